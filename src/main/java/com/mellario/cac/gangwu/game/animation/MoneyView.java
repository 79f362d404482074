/*
 * Loads and draws the table backdrop: a background, a portrait, two money images and an optional
 * VIP badge. The constructor picks red or blue image variants by order, decodes them, and scales
 * them to ScreenLayout sizes when needed. draw paints them at fixed ScreenLayout positions, and
 * release recycles them. ScreenLayout must be set up before construction, and draw must not run
 * after release, because the bitmap fields are then null.
 */
package com.mellario.cac.gangwu.game.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.game.ScreenLayout;

public final class MoneyView extends BaseView {

	public MoneyView(Context context, int order, boolean vip) {
		super();
		int baseMoneyRes, totalMoneyRes, gameBgRes;
		totalMoneyRes = R.drawable.total_money_red;
		// Orders 1, 2 and 3 choose a red background variant with the red base money image. Every
		// other order uses the blue background and the plain money images.
		if (order == 1) {
			gameBgRes = R.drawable.game_bg_red;
			baseMoneyRes = R.drawable.base_money_red;
		} else if (order == 2) {
			gameBgRes = R.drawable.game_bg_red_two;
			baseMoneyRes = R.drawable.base_money_red;
		} else if (order == 3) {
		    gameBgRes = R.drawable.game_bg_wood_red;
			baseMoneyRes = R.drawable.base_money_red;
		} else {
			totalMoneyRes = R.drawable.total_money;
			gameBgRes = R.drawable.game_bg_blue;
			baseMoneyRes = R.drawable.base_money;
		}

		Bitmap result = BitmapFactory.decodeResource(context.getResources(),
				gameBgRes);
		Bitmap beau = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.meizi);
		Bitmap baseMoney = BitmapFactory.decodeResource(context.getResources(),
				baseMoneyRes);
		Bitmap totalMoney = BitmapFactory.decodeResource(context.getResources(),
				totalMoneyRes);
		// Resized whenever scale is not 1 or exactScale is false. The background takes the full
		// screen, the portrait takes topBarRect, and both money images take dialogHeight by
		// dialogGap. Each source is recycled after its copy is made, unless the copy is the source itself.
		if (ScreenLayout.scale != 1.0f || !ScreenLayout.exactScale) {
			this.gameBg = Bitmap.createScaledBitmap(result,
					(int) ScreenLayout.screenWidth,
					(int) ScreenLayout.screenHeight, false);
			if (this.gameBg != result) {
				result.recycle();
			}
			// 头像
			this.beauty = Bitmap.createScaledBitmap(beau,
					(int) ScreenLayout.topBarRect.width(),
					(int) ScreenLayout.topBarRect.height(), false);
			if (this.beauty != beau) {
				beau.recycle();
			}

			// 基础金币
			this.baseMoney = Bitmap.createScaledBitmap(baseMoney,
					(int) ScreenLayout.dialogHeight,
					(int) ScreenLayout.dialogGap, false);
			if (this.baseMoney != baseMoney) {
				baseMoney.recycle();
			}
			
			// 玩家拥有金币
			this.totalMoney = Bitmap.createScaledBitmap(totalMoney,
					(int) ScreenLayout.dialogHeight,
					(int) ScreenLayout.dialogGap, false);
			if (this.totalMoney != totalMoney) {
				totalMoney.recycle();
			}
		} else {
			this.gameBg = result;
			this.beauty = beau;
			this.baseMoney = baseMoney;
			this.totalMoney = totalMoney;
		}
		// The badge is decoded at its own size; draw stretches it into bannerRect.
		if (vip) {
			vipBadge = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.vip);
		}
		// The portrait is drawn at topBarRect's top-left corner, the same rectangle its scaled
		// size comes from.
		offsetX = ScreenLayout.topBarRect.left;
		offsetY = ScreenLayout.topBarRect.top;
	}

	private Bitmap gameBg; // 主界面背景

	private Bitmap beauty;// 头像
	private Bitmap baseMoney;// 基础金额
	private Bitmap totalMoney;// 拥有的金币
	private Bitmap vipBadge = null;

	private float offsetX;
	private float offsetY;

	/**
	 * Must run at most once, because baseMoney and totalMoney are recycled without null checks.
	 */
	public final void release() {
		if (gameBg != null) {
			gameBg.recycle();
		}
		gameBg = null;
		
		if (beauty != null) {
			beauty.recycle();
		}
		beauty = null;

		
		baseMoney.recycle();
		baseMoney = null;
		
		totalMoney.recycle();
		totalMoney = null;

		if (vipBadge != null) {
			vipBadge.recycle();
			vipBadge = null;
		}
	}

	/**
	 * The order of calls sets the layering: background first, then the portrait, the two money
	 * images and the badge on top.
	 */
	public final synchronized void draw(Canvas canvas) {
		// 背景
		canvas.drawBitmap(gameBg, 0, 0, null);
		// 头像
		canvas.drawBitmap(beauty, offsetX, offsetY, null);

		// 基础金币
		canvas.drawBitmap(baseMoney, ScreenLayout.dialogX,
				ScreenLayout.dialogYA, null);
		// 玩家拥有金币
		canvas.drawBitmap(totalMoney, ScreenLayout.dialogWidth,
				ScreenLayout.dialogYB, null);
		if (vipBadge != null) {
			canvas.drawBitmap(vipBadge, null, ScreenLayout.bannerRect, null);

		}
	}
}
