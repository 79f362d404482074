/*
 * TextView that draws a row of tiled line bitmaps below each line of text before the normal
 * TextView drawing, so the text appears on top.
 */
package com.mellario.cac.maopao.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mellario.cac.maopao.DrawableIds;

public class TextViewEx extends TextView {
	private Rect mRect;
	private Bitmap mBitmap;
	public TextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRect = new Rect();
		mBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.textLine);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int count = getLineCount();
		Rect r = mRect;
		int xCount = getWidth() / mBitmap.getWidth();
		
		for (int i = 0; i < count; i++) {
			int baseline = getLineBounds(i, r);
			int x = r.left;
			// Places the tiles two bitmap heights below each baseline; for example, a 3px tile
			// sits 6px down.
			baseline += mBitmap.getHeight() * 2;
			// Runs xCount+1 times so the last partial tile reaches the right edge.
			for (int j = 0; j <= xCount; j++) {
				canvas.drawBitmap(mBitmap, x, baseline, null);
				x += mBitmap.getWidth();
			}
		}
		
		super.onDraw(canvas);
	}
}
