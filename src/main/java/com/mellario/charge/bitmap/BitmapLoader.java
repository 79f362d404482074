/*
 * Loads and caches images and defines layout sizes, all multiplied by EnterChargeCenter.scale /
 * 1.5, so at scale 1.5 images keep their pixel size. reloadResources must run first: it creates
 * both caches, which loadResBitmap and setBackground dereference directly. It also preloads the
 * bundled drawables. Classpath images go through loadDrawable into drawableCache, and SD-card
 * images go through loadResBitmap into bitmapCache.
 */
package com.mellario.charge.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;

import com.mellario.charge.activity.EnterChargeCenter;
import com.mellario.charge.storage.LogUtil;
import com.mellario.charge.storage.SdCardStorage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class BitmapLoader {
	private static Map<String, BitmapDrawable> drawableCache;
	/**
	 * Keyed by file name alone, without the path, so the same name under two paths returns
	 * whichever was cached first.
	 */
	private static Map<String, Bitmap> bitmapCache;
	/**
	 * These finals are computed once, when the class initializes, from EnterChargeCenter's values
	 * at that moment. With scale 2.0, BUTTON_HEIGHT is 63 * 2.0 / 1.5 = 84.
	 */
	public static final int BASE_SIZE = EnterChargeCenter.screenWidth;
	public static final int SMALL_MARGIN = (int) (2 * EnterChargeCenter.scale / 1.5);
	/**
	 * Only the 35 is scaled, because multiplication binds first: with screenWidth 800 and scale
	 * 1.5 this gives 800 - 35 = 765.
	 */
	public static final int BOTTOM_OFFSET = (int) (EnterChargeCenter.screenWidth - 35
			* EnterChargeCenter.scale / 1.5);
	public static final int BUTTON_HEIGHT = (int) (63 * EnterChargeCenter.scale / 1.5);
	public static final int PANEL_WIDTH = (int) (105 * EnterChargeCenter.scale / 1.5);
	public static final int ICON_SIZE = (int) (45 * EnterChargeCenter.scale / 1.5);
	public static final int LIST_WIDTH = (int) (760 * EnterChargeCenter.scale / 1.5);
	public static final int TAB_HEIGHT = (int) (63 * EnterChargeCenter.scale / 1.5);
	public static final int INPUT_WIDTH = (int) (150 * EnterChargeCenter.scale / 1.5);
	public static final int INPUT_HEIGHT = (int) (45 * EnterChargeCenter.scale / 1.5);
	public static final int BOX_WIDTH = (int) (382 * EnterChargeCenter.scale / 1.5);
	public static final int BOX_HEIGHT = (int) (46 * EnterChargeCenter.scale / 1.5);
	public static final int LOGO_WIDTH = (int) (178 * EnterChargeCenter.scale / 1.5);
	public static final int LOGO_HEIGHT = (int) (178 * EnterChargeCenter.scale / 1.5);
	public static final int BANNER_WIDTH = (int) (382 * EnterChargeCenter.scale / 1.5);
	public static final int BANNER_HEIGHT = (int) (46 * EnterChargeCenter.scale / 1.5);
	public static final int SCREEN_HEIGHT = EnterChargeCenter.screenWidth;
	public static final int TINY_GAP = (int) (90 * EnterChargeCenter.scale / 1.5);
	public static final int CARD_WIDTH = (int) (204 * EnterChargeCenter.scale / 1.5);
	public static final int CARD_HEIGHT = (int) (61 * EnterChargeCenter.scale / 1.5);
	public static final int DIALOG_WIDTH = (int) (457 * EnterChargeCenter.scale / 1.5);
	public static final int DIALOG_HEIGHT = (int) (217 * EnterChargeCenter.scale / 1.5);
	public static final int TAB_WIDTH = (int) (55 * EnterChargeCenter.scale / 1.5);
	public static final int TEXT_WIDTH = (int) (55 * EnterChargeCenter.scale / 1.5);
	public static final int TEXT_GAP = (int) (55 * EnterChargeCenter.scale / 1.5);
	public static final int TEXT_HEIGHT = (int) (55 * EnterChargeCenter.scale / 1.5);
	public static final int WIDE_WIDTH = (int) (192 * EnterChargeCenter.scale / 1.5);
	public static final int CLOSE_SIZE = (int) (44 * EnterChargeCenter.scale / 1.5);
	public static final int HAIRLINE = (int) (10 * EnterChargeCenter.scale / 1.5);
	public static final int LARGE_GAP = (int) (72 * EnterChargeCenter.scale / 1.5);

	/**
	 * Returns null, caching nothing, when the file is missing (which is logged) or cannot be
	 * decoded, so the next call retries. mono only affects the first load: a cached hit ignores
	 * it. mono is unboxed, so null throws on a miss.
	 */
	public static Bitmap loadResBitmap(SdCardStorage sdCard, String path,
			String filename, Boolean mono) {
		Bitmap bitmap = bitmapCache.get(filename);
		if (bitmap == null) {
			File file = sdCard.getFile(path + filename);
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				bitmap = BitmapFactory
						.decodeStream(new BufferedInputStream(inputStream));
				if (bitmap == null) {
					return null;
				}
				// For example, a 90x60 image at scale 1.0 becomes 60x40.
				int scaleWidth = (int) (bitmap.getWidth() * EnterChargeCenter.scale / 1.5);
				int scaleHeight = (int) (bitmap.getHeight() * EnterChargeCenter.scale / 1.5);
				// The positive-size check matters for tiny images: 1 px at scale 1.0 truncates to
				// 0, which createScaledBitmap rejects.
				if ((EnterChargeCenter.scale != 1.5f) && scaleWidth > 0
						&& scaleHeight > 0) {
					bitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth,
							scaleHeight, true);
				}
				if (bitmap != null) {
					if (mono) {
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						Bitmap bmpGrayscale = Bitmap.createBitmap(width,
								height, Bitmap.Config.ARGB_8888);
						Canvas c = new Canvas(bmpGrayscale);
						Paint paint = new Paint();
						ColorMatrix cm = new ColorMatrix();
						cm.setSaturation(0);
						ColorMatrixColorFilter f = new ColorMatrixColorFilter(
								cm);
						paint.setColorFilter(f);
						c.drawBitmap(bitmap, 0, 0, paint);
						bitmap = bmpGrayscale;
					}
					bitmapCache.put(filename, bitmap);
				}
			} catch (FileNotFoundException e) {
				LogUtil.logError(
						"[getLoadResBitmap]FileInputStream bmpFile exception：",
						e);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						LogUtil.logError(
								"[getLoadResBitmap]Close bmpFile inputStream exception：",
								e);
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Loads a bundled image resource, scales it to the screen and caches it
	 * under the given key.
	 */
	private static BitmapDrawable loadDrawable(Object object, String key) {
		InputStream inputStream = object.getClass().getResourceAsStream(
				"/com/mellario/charge/res/" + key);
		BitmapDrawable img = new BitmapDrawable(inputStream);
		// Scale
		float macroScale = EnterChargeCenter.scale / 1.5f;
		// Skips scaling when the factor is exactly 1 or is not positive. At scale 3.0 the factor
		// is 2, so a 40x20 image becomes 80x40.
		if ((macroScale != 1) && !(macroScale <= 0)) {
			int scaleWidth = (int) (img.getIntrinsicWidth() * macroScale);
			int scaleHeight = (int) (img.getIntrinsicHeight() * macroScale);
			if (scaleWidth > 0 && scaleHeight > 0) {
				Bitmap bitmap = img.getBitmap();
				bitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth,
						scaleHeight, true);
				img = new BitmapDrawable(bitmap);
			}
		}
		// Stores the drawable unconditionally, replacing any earlier entry for the same key.
		drawableCache.put(key, img);
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				LogUtil.logError("[putMap] [" + key
						+ "]Close bmpFile inputStream exception：", e);
			}
		}
		return img;
	}

	/**
	 * Recycles every cached bitmap before dropping both maps, so images handed out earlier must
	 * not be drawn afterwards. It then creates fresh maps and preloads 23 bundled images.
	 */
	public static void reloadResources(Object object) {
		if (drawableCache != null || bitmapCache != null) {
			if (drawableCache != null) {
				for (BitmapDrawable bitmapDrawable : drawableCache.values()) {
					Bitmap bitmap = bitmapDrawable.getBitmap();
					bitmap.recycle();
				}
				drawableCache.clear();
				drawableCache = null;
			}

			if (bitmapCache != null) {
				for (Bitmap bitmap : bitmapCache.values()) {
					bitmap.recycle();
				}
				bitmapCache.clear();
				bitmapCache = null;
			}
		}
		drawableCache = new HashMap<String, BitmapDrawable>();
		bitmapCache = new HashMap<String, Bitmap>();
		loadDrawable(object, "main_bg.png");
		loadDrawable(object, "main_title.png");
		loadDrawable(object, "mainbutton_normal.png");
		loadDrawable(object, "mainbutton_selected.png");
		loadDrawable(object, "banner_bg.png");
		loadDrawable(object, "banner_effect.png");
		loadDrawable(object, "button_normal.png");
		loadDrawable(object, "button_selected.png");
		loadDrawable(object, "commbox_normal.png");
		loadDrawable(object, "commbox_selected.png");
		loadDrawable(object, "icon_Success.png");
		loadDrawable(object, "textinput_normal.png");
		loadDrawable(object, "textinput_selected.png");
		loadDrawable(object, "input_title.png");
		loadDrawable(object, "input_bg.png");
		loadDrawable(object, "logo.png");
		loadDrawable(object, "start_dialog.png");
		loadDrawable(object, "woring.png");
		loadDrawable(object, "success.png");
		loadDrawable(object, "tab_normal.png");
		loadDrawable(object, "tab_selected.png");
		loadDrawable(object, "line.png");
		loadDrawable(object, "more_button.png");

	}

	/**
	 * On a cache miss it logs an error and loads the drawable. tiled mutates the shared cached
	 * drawable, so other views using this key tile too, and a later false does not undo it.
	 */
	public static void setBackground(Object object, View view, String key,
			Boolean tiled) {
		BitmapDrawable img = drawableCache.get(key);
		if (img == null) {
			Log.e("log.e", "[resMap] [" + key + "] have not loaded!!");
			img = loadDrawable(object, key);
		}
		if (tiled) {
			img.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			img.setDither(true);
		}
		view.setBackgroundDrawable(img);
	}

}
