package com.mellario.cac.maopao.common.util;

import android.graphics.Bitmap;

import com.mellario.cac.maopao.AppConfig;

/**
 * Splits a bitmap vertically or horizontally into the number of pieces
 * you want.
 */
public final class BitmapSplitter {

	/**
	 * @param src
	 *            source bitmap
	 * @param num
	 *            num to split
	 * @param type
	 *            vertical = 1 horizontal != 1
	 * @return a bitmap array
	 */
	public static Bitmap[] splitBitmap(Bitmap src, int num, int type) {
		Bitmap[] array = null;

		int sx = 0;
		int sy = 0;

		// The piece size comes from the density-scaled dimensions.
		int width = src.getScaledWidth(AppConfig.getInstance().displayMetrics);
		int height = src.getScaledHeight(AppConfig.getInstance().displayMetrics);

		if (type == 1) {
			// num must be greater than 0, or this throws ArithmeticException. With height 300 and
			// num 3, each piece is 100 high. A remainder, as in 301/3, leaves the last row out.
			height /= num;
		} else {
			width /= num;
		}

		array = new Bitmap[num];

		for (int i = 0; i < num; i++) {
			Bitmap bitmap = Bitmap.createBitmap(src, sx, sy, width, height);
			array[i] = bitmap;

			// Type 1 lays pieces out top to bottom; any other type lays them out left to right.
			if (type == 1) {
				sy += height;
			} else {
				sx += width;
			}
		}

		return array;
	}

	/**
	 * Splits the bitmap and scales the pieces down when the density is
	 * below 1.
	 * 
	 * @param src
	 *            source bitmap
	 * @param num
	 *            num to split
	 * @param type
	 *            vertical = 1 horizontal != 1
	 * @return a bitmap array
	 */
	public static Bitmap[] splitAndScale(Bitmap src, int num, int type) {
		Bitmap[] array = splitBitmap(src, num, type);

		// At density 0.75, a 100x80 piece becomes 75x60 and the unscaled piece is recycled. At
		// density 1 or more, no scaling happens.
		if (AppConfig.getInstance().getDensity() >= 1) {
			return array;
		} else {
			Bitmap[] result = new Bitmap[num];

			for (int i = 0; i < num; i++) {
				result[i] = Bitmap.createScaledBitmap(array[i],
						(int) (array[i].getWidth() * AppConfig.getInstance().getDensity()),
						(int) (array[i].getHeight() * AppConfig.getInstance().getDensity()),
						true);

				array[i].recycle();
				array[i] = null;
			}

			return result;
		}
	}
}
