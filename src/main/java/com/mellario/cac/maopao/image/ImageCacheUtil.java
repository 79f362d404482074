/*
 * Derives pixel sizes for the charge screens and caches decoded bitmaps, all scaled by
 * EnterChargeCenter.scale relative to a design scale of 1.5. The size constants are fixed once,
 * when the class is first loaded, so scale and screenWidth must be set before any access.
 * loadBitmap decodes files from SdCardStorage, rescales them, optionally turns them gray and keeps
 * them by file name. clearCache recycles every cached bitmap and drops both maps; initCache starts
 * again with empty maps.
 */
package com.mellario.cac.maopao.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.mellario.charge.activity.EnterChargeCenter;
import com.mellario.charge.storage.LogUtil;
import com.mellario.charge.storage.SdCardStorage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ImageCacheUtil {

	public static final int cellHeight;
	public static final int dialogHeight;
	public static final int logoSize;
	public static final int closeSize;
	public static final int borderWidth;
	public static final int marginLeft;
	public static final int marginTop;
	public static final int rowHeight;
	public static final int smallIconSize;
	public static final int buttonWidth;
	public static final int buttonTop;
	public static final int iconSize;
	public static final int bannerWidth;
	public static final int keyWidth;
	public static final int keyHeight;
	public static final int keyPadding;
	public static final int keySpacing;
	public static final int labelWidth;
	public static final int labelHeight;
	public static final int bannerHeight;
	public static final int listHeight;
	public static final int listWidth;
	public static final int dialogWidth;
	public static final int bodyWidth;
	public static final int bodyHeight;
	public static final int tabHeight;
	public static final int thumbWidth;
	public static final int panelWidth;
	public static final int cardHeight;
	public static final int cardWidth;

	// Sizes are designed for a scale of 1.5 and adjusted to the current scale
	static {
		// The int cast truncates. At scale 1.0, cellHeight is 63/1.5 = 42; at scale 2.0 it is 84.
		cellHeight = (int) (EnterChargeCenter.scale * 63 / 1.5);
		// The dialog height and width both take screenWidth unscaled.
		dialogHeight = EnterChargeCenter.screenWidth;
		logoSize = (int) (EnterChargeCenter.scale * 192 / 1.5);
		closeSize = (int) (EnterChargeCenter.scale * 44 / 1.5);
		borderWidth = (int) (EnterChargeCenter.scale * 10 / 1.5);
		marginLeft = (int) (72 * EnterChargeCenter.scale / 1.5);
		marginTop = (int) (2 * EnterChargeCenter.scale / 1.5);
		rowHeight = (int) (105 * EnterChargeCenter.scale / 1.5);
		smallIconSize = (int) (45 * EnterChargeCenter.scale / 1.5);
		buttonWidth = (int) (61 * EnterChargeCenter.scale / 1.5);
		// Measured back from screenWidth. With screenWidth 800 and scale 1.5, buttonTop is 800 -
		// 35 = 765.
		buttonTop = (int) (EnterChargeCenter.screenWidth - 35 * EnterChargeCenter.scale / 1.5);
		iconSize = (int) (63 * EnterChargeCenter.scale / 1.5);
		bannerWidth = (int) (204 * EnterChargeCenter.scale / 1.5);
		keyWidth = (int) (55 * EnterChargeCenter.scale / 1.5);
		keyHeight = (int) (55 * EnterChargeCenter.scale / 1.5);
		keyPadding = (int) (55 * EnterChargeCenter.scale / 1.5);
		keySpacing = (int) (55 * EnterChargeCenter.scale / 1.5);
		labelWidth = (int) (46 * EnterChargeCenter.scale / 1.5);
		labelHeight = (int) (46 * EnterChargeCenter.scale / 1.5);
		bannerHeight = (int) (90 * EnterChargeCenter.scale / 1.5);
		listHeight = (int) (382 * EnterChargeCenter.scale / 1.5);
		listWidth = (int) (382 * EnterChargeCenter.scale / 1.5);
		dialogWidth = EnterChargeCenter.screenWidth;
		bodyWidth = (int) (457 * EnterChargeCenter.scale / 1.5);
		bodyHeight = (int) (217 * EnterChargeCenter.scale / 1.5);
		tabHeight = (int) (45 * EnterChargeCenter.scale / 1.5);
		thumbWidth = (int) (150 * EnterChargeCenter.scale / 1.5);
		panelWidth = (int) (760 * EnterChargeCenter.scale / 1.5);
		cardHeight = (int) (178 * EnterChargeCenter.scale / 1.5);
		cardWidth = (int) (178 * EnterChargeCenter.scale / 1.5);
	}

	/**
	 * Both maps are created lazily or by initCache, and set to null by clearCache.
	 */
	private static Map<String, BitmapDrawable> drawableCache;
	private static Map<String, Bitmap> bitmapCache;

	public static Bitmap loadBitmap(SdCardStorage sdCardStorage,String path,String fileName,Boolean isGray) {
		if (bitmapCache == null) {
			bitmapCache = new HashMap<String, Bitmap>();
		}
		// The key is fileName alone. A later call with the same name but another path or gray flag
		// gets the bitmap that was cached first.
		Bitmap bitMap = bitmapCache.get(fileName);
		if (bitMap == null) {
			File bmpFile = sdCardStorage.getFile(path + fileName);
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(bmpFile);
				bitMap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
				// A failed decode returns null without caching, so the next call tries again.
				if (bitMap == null) {
					return null;
				}
				// A 300x90 image at scale 1.0 becomes 200x60. At scale 1.5 the decoded bitmap is
				// kept as it is. If a computed size truncates to 0, scaling is skipped.
				int w = (int) (bitMap.getWidth() * EnterChargeCenter.scale / 1.5);
				int h = (int) (bitMap.getHeight() * EnterChargeCenter.scale / 1.5);
				if (EnterChargeCenter.scale != 1.5f && w > 0 && h > 0) {
					bitMap = Bitmap.createScaledBitmap(bitMap, w, h, true);
				}
				if (bitMap != null) {
					// Draws onto a new ARGB_8888 bitmap through a zero-saturation color matrix;
					// this removes color but keeps alpha.
					if (isGray) {
						w = bitMap.getWidth();
						h = bitMap.getHeight();
						Bitmap bmpGray = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
						Canvas c = new Canvas(bmpGray);
						Paint paint = new Paint();
						ColorMatrix cm = new ColorMatrix();
						cm.setSaturation(0);
						ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
						paint.setColorFilter(f);
						c.drawBitmap(bitMap, 0, 0, paint);
						bitMap = bmpGray;
					}
					bitmapCache.put(fileName, bitMap);
				}
			} catch (FileNotFoundException e) {
				// A missing file is logged, and null is returned.
				LogUtil.logError("[getLoadResBitmap]FileInputStream bmpFile exception：", e);
			} finally {
				if (null != inputStream) {
					try {
						inputStream.close();
					} catch (Exception e) {
						LogUtil.logError("[getLoadResBitmap]Close bmpFile inputStream exception：", e);
					}
				}
			}
		}
		return bitMap;
	}

	/**
	 * Recycled bitmaps that were handed out earlier become unusable. loadBitmap recreates its map
	 * lazily after this.
	 */
	public static void clearCache() {
		if (drawableCache != null) {
			for (BitmapDrawable drawable : drawableCache.values()) {
				drawable.getBitmap().recycle();
			}
			drawableCache.clear();
			drawableCache = null;
		}
		if (bitmapCache != null) {
			for (Bitmap bitMap : bitmapCache.values()) {
				bitMap.recycle();
			}
			bitmapCache.clear();
			bitmapCache = null;
		}
	}

	/**
	 * parent is not used. Any existing caches are recycled before the new empty maps are made.
	 */
	public static void initCache(final Object parent) {
		if (drawableCache != null || bitmapCache != null) {
			clearCache();
		}
		drawableCache = new HashMap<String, BitmapDrawable>();
		bitmapCache = new HashMap<String, Bitmap>();
	}
}
