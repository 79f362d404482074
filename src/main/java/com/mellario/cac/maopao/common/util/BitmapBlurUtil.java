/*
 * Scales the source to the target size and reads its pixels. It then runs the same box average
 * twice, along rows into tmp and along columns back into pixels, and writes the result into a
 * fresh ARGB_8888 bitmap.
 */
package com.mellario.cac.maopao.common.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap into a new one of the given size.
 */
public final class BitmapBlurUtil {

	/**
	 * @param src
	 *            source bitmap, left untouched
	 * @param width
	 *            width of the result
	 * @param height
	 *            height of the result
	 * @param radius
	 *            box radius in pixels
	 * @return a new blurred bitmap of width x height
	 */
	public static Bitmap blur(Bitmap src, int width, int height, int radius) {
		Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
		int[] pixels = new int[width * height];
		scaled.getPixels(pixels, 0, width, 0, 0, width, height);
		// The scaled copy is recycled only when it is a new bitmap, never the caller's src.
		if (scaled != src) {
			scaled.recycle();
		}
		int[] tmp = new int[pixels.length];
		// a horizontal pass then a vertical one
		boxBlur(pixels, tmp, width, height, radius, 1, width);
		// The swapped arguments make columns the lines: for width 10, the pixel at column 3 of row
		// 2 is index 3 + 2 * 10 = 23.
		boxBlur(tmp, pixels, height, width, radius, width, 1);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	// Averages each line of length len over +-radius; step moves along a line, lineStep to the
	// next line.
	private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is cut at the edges: radius 1 averages 2 pixels at an end and 3
				// inside.
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int c = in[base + k * step];
					// >>> keeps the alpha byte from sign-extending; each channel is averaged
					// separately with truncating division.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
