/*
 * EditText that draws a row of tiled line bitmaps under every text line before the normal EditText
 * drawing, so the text is painted on top of the lines.
 */
package com.mellario.cac.maopao.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.mellario.cac.maopao.DrawableIds;

public class EditTextEx extends EditText {
	private Rect mRect;
	private Bitmap mBitmap;

	public EditTextEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRect = new Rect();
		mBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.textLine);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getLineCount();
		Rect r = mRect;
		// xCount counts whole tiles that fit. The inner loop runs xCount+1 times, so a partial
		// tile covers the rest; for example, width 100 with a 30px tile gives 3 and draws 4 tiles.
		int xCount = getWidth() / mBitmap.getWidth();

		for (int i = 0; i < count; i++) {
			int baseline = getLineBounds(i, r);
			int x = r.left;
			// Moves the tiles one pixel below the baseline that getLineBounds returns.
			baseline++;
			for (int j = 0; j <= xCount; j++) {
				canvas.drawBitmap(mBitmap, x, baseline, null);
				x += mBitmap.getWidth();
			}
		}

		super.onDraw(canvas);
	}
}
