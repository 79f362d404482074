/*
 * Builds card images from drawable resources. decodeCardFace returns a stored face for codes 1 to
 * 21. composeCard paints a suit image and one cell of a digit strip from PokerBitmaps onto a new
 * tileSize by tileLargeSize bitmap. Neither method caches its result, so each call allocates a new
 * bitmap.
 */
package com.mellario.cac.gangwu.game.bitmaps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.game.ScreenLayout;
import com.mellario.cac.maopao.AppConfig;

public final class CardBitmaps {

	/**
	 * Codes outside 1 to 21 leave resId at 0 and return null without decoding anything.
	 */
	public static Bitmap decodeCardFace(Context ctx, int suitValue) {
		Resources res = ctx.getResources();
		int resId = 0;
		switch (suitValue) {
		case 1:
			resId = R.drawable.d1;
			break;
		case 2:
			resId = R.drawable.d2;
			break;
		case 3:
			resId = R.drawable.d3;
			break;
		case 4:
			resId = R.drawable.d4;
			break;
		case 5:
			resId = R.drawable.d5;
			break;
		case 6:
			resId = R.drawable.d6;
			break;
		case 7:
			resId = R.drawable.d7;
			break;
		case 8:
			resId = R.drawable.d8;
			break;
		case 9:
			resId = R.drawable.d9;
			break;
		case 10:
			resId = R.drawable.d10;
			break;
		case 11:
			resId = R.drawable.d11;
			break;
		case 12:
			resId = R.drawable.d12;
			break;
		case 13:
			resId = R.drawable.d13;
			break;
		case 14:
			resId = R.drawable.d14;
			break;
		case 15:
			resId = R.drawable.d15;
			break;
		case 16:
			resId = R.drawable.d16;
			break;
		case 17:
			resId = R.drawable.d17;
			break;
		case 18:
			resId = R.drawable.d18;
			break;
		case 19:
			resId = R.drawable.d19;
			break;
		case 20:
			resId = R.drawable.d20;
			break;
		case 21:
			resId = R.drawable.d21;
			break;
		}
		return resId > 0 ? BitmapFactory.decodeResource(res, resId) : null;
	}

	public static BitmapDrawable composeCard(PokerBitmaps pokerBitmaps, int suitValue, boolean isBigPoker) {
		Bitmap card = Bitmap.createBitmap(ScreenLayout.tileSize,ScreenLayout.tileLargeSize,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(card);
		// 花色是红色的，还是甘色的 
		int pokerType = 0;	
		// Integer division picks the suit image. The four-entry suitBitmaps array accepts results
		// 0 to 3, which means suitValue 0 to 51. Results 0 and 2 use the black digit strip, 1 and
		// 3 the red one.
		pokerType = suitValue/13;
		
		Bitmap[] suitBitmaps = null;
		Bitmap numberBitmap = null;
		suitBitmaps = pokerBitmaps.suitBitmaps; 
		if(pokerType== 0 || pokerType == 2){
			numberBitmap = pokerBitmaps.pokerBigBlack;
		} else{
			numberBitmap = pokerBitmaps.pokerBigRed;
		}
		// 贴花色
		Rect desRect = new Rect();
		desRect.set(0, 0, ScreenLayout.tileSize,ScreenLayout.tileLargeSize);
		canvas.drawBitmap(suitBitmaps[pokerType], null, desRect, null);
		// 取决于是什么数字
		// 第几个数字
		int numberValue = suitValue % 13;
		// Example: suitValue 20 gives type 1 and remainder 7, so row 7 % 7 = 0. suitValue 26 gives
		// remainder 0, which is replaced by 6, so row 6.
		if(numberValue == 0){
			numberValue =6; 
		}
		int iNumber = numberValue % 7;
		int iLeft = 0;
		int iRight = iLeft + numberBitmap.getScaledWidth(AppConfig
				.getInstance().displayMetrics);
		// The digit strip is cut into seven equal rows using its height scaled to AppConfig's
		// display metrics.
		int h = numberBitmap.getScaledHeight(AppConfig.getInstance().displayMetrics) / 7;
		int iTop = h * iNumber;
		int iBottom = iTop + h;
		iTop += 0; // offsetY
		iBottom += 0;// offsetY;
		// 要贴什么数字
		Rect numberSuitRect = new Rect();
		numberSuitRect.set(iLeft, iTop, iRight, iBottom);
		// The chosen row is scaled into hitboxRect on top of the suit image.
		canvas.drawBitmap(numberBitmap, numberSuitRect, ScreenLayout.hitboxRect, null);
		return new BitmapDrawable(card);
	}
}
