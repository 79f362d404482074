/*
 * Decodes the table's coin, chip, win light, scroll arrow and number images. Sprite strips are cut
 * into separate bitmaps with BitmapSplitter, and each strip is recycled straight after. Grayscale
 * copies of the scroll arrows are drawn once through a zero-saturation color filter. Callers pick
 * frames from the public fields and arrays, and release recycles all of them.
 */
package com.mellario.cac.gangwu.game.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.common.util.BitmapSplitter;

public final class TableBitmaps {

	public Bitmap coinBgLeft = null;
	public Bitmap chip0 = null;
	public Bitmap chip1 = null;
	public Bitmap chip2 = null;
	public Bitmap chip3 = null;
	public Bitmap totalCoinBg = null;
	public Bitmap gold = null;
	public Bitmap coinBgRight = null;
	/**
	 * Frames cut from the winlight strip.
	 */
	public Bitmap[] winLights;
	public Bitmap scrollArrowLeft = null;
	public Bitmap scrollArrowRight = null;
	public Bitmap scrollArrowLeftGray = null;
	public Bitmap scrollArrowRightGray = null;
	/**
	 * Cells cut from the level_number and green_number strips; drawNum fills both arrays.
	 */
	public Bitmap[] levelNumbers = null;
	public Bitmap[] greenNumbers = null;

	public TableBitmaps(Resources res, int order) {
		coinBgLeft = BitmapFactory.decodeResource(res, R.drawable.coin_bg_left);
		coinBgRight = BitmapFactory.decodeResource(res,
				R.drawable.coin_bg_right);

		// Orders 1 to 3 use the red total coin background, the same orders that get red variants
		// in MoneyView.
		if (order == 1 || order == 2 || order == 3) {
			totalCoinBg = BitmapFactory.decodeResource(res,
					R.drawable.total_coin_bg_red);
		} else {
			totalCoinBg = BitmapFactory.decodeResource(res,
					R.drawable.total_coin_bg);
		}
		Bitmap chip = BitmapFactory.decodeResource(res, R.drawable.chip);
		// chip0 to chip3 take the first four pieces of the split chip strip, and the strip itself
		// is recycled afterwards.
		Bitmap[] chips = BitmapSplitter.splitBitmap(chip, 5, 1);
		chip0 = chips[0];
		chip1 = chips[1];
		chip2 = chips[2];
		chip3 = chips[3];
		chip.recycle();
		gold = BitmapFactory.decodeResource(res, R.drawable.gold);
		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.winlight);
		winLights = BitmapSplitter.splitBitmap(bmp, 8, 0);
		bmp.recycle();
		scrollArrowLeft = BitmapFactory
				.decodeResource(res, R.drawable.scroll_arr_left);
		scrollArrowRight = BitmapFactory.decodeResource(res,
				R.drawable.scroll_arr_right);
		// grayscale copies of the scroll arrows
		scrollArrowLeftGray = Bitmap.createBitmap(scrollArrowLeft.getWidth(),
				scrollArrowLeft.getHeight(), Bitmap.Config.ARGB_8888);
		scrollArrowRightGray = Bitmap.createBitmap(scrollArrowRight.getWidth(),
				scrollArrowRight.getHeight(), Bitmap.Config.ARGB_8888);
		// Saturation 0 maps each pixel's color to its luminance and leaves alpha alone, so the
		// gray arrows keep the same shape and size.
		Paint p = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
		p.setColorFilter(colorFilter);
		Canvas canvas = new Canvas(scrollArrowLeftGray);
		canvas.drawBitmap(scrollArrowLeft, 0, 0, p);
		canvas = new Canvas(scrollArrowRightGray);
		canvas.drawBitmap(scrollArrowRight, 0, 0, p);

		// Runs last; levelNumbers and greenNumbers stay null until it does.
		drawNum(res);
	}

	private void drawNum(Resources res) {
		Bitmap numBmp = BitmapFactory.decodeResource(res,
				R.drawable.level_number);
		levelNumbers = BitmapSplitter.splitBitmap(numBmp, 12, 0);
		numBmp.recycle();
		numBmp = BitmapFactory.decodeResource(res, R.drawable.green_number);
		greenNumbers = BitmapSplitter.splitBitmap(numBmp, 12, 0);
		numBmp.recycle();

	}

	/**
	 * Coin backgrounds and chips are null-checked, but the rest are recycled unconditionally, so
	 * this must run once. winLights entries are recycled while the array is kept; the two number
	 * arrays are nulled entry by entry and then as a whole.
	 */
	public final void release() {
		if (coinBgLeft != null) {
			coinBgLeft.recycle();
			coinBgLeft = null;
		}

		if (coinBgRight != null) {
			coinBgRight.recycle();
			coinBgRight = null;
		}
		if (chip0 != null) {
			chip0.recycle();
			chip0 = null;
		}
		if (chip1 != null) {
			chip1.recycle();
			chip1 = null;
		}
		if (chip2 != null) {
			chip2.recycle();
			chip2 = null;
		}
		if (chip3 != null) {
			chip3.recycle();
			chip3 = null;
		}
		totalCoinBg.recycle();
		totalCoinBg = null;
		gold.recycle();
		gold = null;
		for (int i = 0; i < winLights.length; i++) {
			winLights[i].recycle();
		}
		scrollArrowLeft.recycle();
		scrollArrowLeft = null;
		scrollArrowRight.recycle();
		scrollArrowRight = null;
		scrollArrowLeftGray.recycle();
		scrollArrowLeftGray = null;
		scrollArrowRightGray.recycle();
		scrollArrowRightGray = null;
		for (int i = 0; i < levelNumbers.length; i++) {
			levelNumbers[i].recycle();
			levelNumbers[i] = null;
		}
		levelNumbers = null;
		for (int i = 0; i < greenNumbers.length; i++) {
			greenNumbers[i].recycle();
			greenNumbers[i] = null;
		}
		greenNumbers = null;
	}
}
