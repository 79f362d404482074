/*
 * Decodes and holds the shared card artwork: red and black digit strips, four suit images and
 * three card backs. composeCard reads the digit strips and suit images from here, and release
 * recycles all of them when the table is torn down.
 */
package com.mellario.cac.gangwu.game.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mellario.cac.gangwu.R;

public final class PokerBitmaps {

	// 红色数字
	public Bitmap pokerBigRed = null;
	// 黑色数字
	public Bitmap pokerBigBlack = null;
	// 4个标志
	public Bitmap[] suitBitmaps = null;
	// 背面
	public Bitmap pokerBackBig = null;
	public Bitmap pokerBackSmall = null;
	// 小的背面
	public Bitmap reverseSmallPoker = null;

	/**
	 * All images are decoded at resource density, with no ScreenLayout scaling.
	 */
	public PokerBitmaps(Resources res) {
		// 红色数字
		pokerBigRed= BitmapFactory.decodeResource(res,
				R.drawable.pokernumber_big_red);
		// 黑色数字
		pokerBigBlack= BitmapFactory.decodeResource(res,
					R.drawable.pokernumber_big_black);
		// 4个标志
		suitBitmaps= new Bitmap[4];
		suitBitmaps[0] = BitmapFactory.decodeResource(res, R.drawable.heitao);
		suitBitmaps[1] = BitmapFactory.decodeResource(res, R.drawable.hongtao);
		suitBitmaps[2] = BitmapFactory.decodeResource(res, R.drawable.caohua);
		suitBitmaps[3] = BitmapFactory.decodeResource(res, R.drawable.fangkuai);
		// 背面
		pokerBackBig = BitmapFactory.decodeResource(res,
				R.drawable.pokerback_big);
		pokerBackSmall = BitmapFactory.decodeResource(res,
				R.drawable.pokerback_small);
		// 小的背面
		reverseSmallPoker = BitmapFactory.decodeResource(res,
				R.drawable.reverse_small_poker_fan);

	}

	/**
	 * Each field is nulled after recycling except suitBitmaps, whose array keeps its recycled
	 * entries. The other fields have no null checks, so this must run once.
	 */
	public final void release() {
		for (Bitmap bitmap : suitBitmaps) {
			bitmap.recycle();
		}
		pokerBigRed.recycle();
		pokerBigRed = null;
		pokerBigBlack.recycle();
		pokerBigBlack = null;
		
		pokerBackBig.recycle();
		pokerBackBig = null;
		
		pokerBackSmall.recycle();
		pokerBackSmall = null;
		// 小的背面
		reverseSmallPoker.recycle();
		reverseSmallPoker = null;
				
	}
}
