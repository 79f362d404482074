/*
 * Draws a number as three digit bitmaps side by side, centered in the view with one pixel between
 * digits. mNumBmps is indexed by digit value. setNumBmps must run before setNum can draw anything:
 * it takes the digit size from the first bitmap and computes the three target rectangles from the
 * given view size. setNum only stores the value and triggers a redraw.
 */
package com.mellario.cac.maopao.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NumImageView extends ImageView {
	private int mWidth;
	private int mHeight;

	private Rect mDst1;
	private Rect mDst2;
	private Rect mDst3;

	private Bitmap[] mNumBmps;

	private int mNum;

	public NumImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NumImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumImageView(Context context) {
		super(context);
	}

	private void initRect(int width, int height) {
		// For example, a 100x40 view with 20x30 digits gives left (100-60-2)/2=19 and top 5. The
		// digits then start at x = 19, 40 and 61.
		mDst1 = new Rect((width - mWidth * 3 - 2) / 2, (height - mHeight) / 2,
				(width - mWidth * 3 - 2) / 2 + mWidth,
				(height - mHeight) / 2 + mHeight);
		mDst2 = new Rect(mDst1.right + 1, mDst1.top, mDst1.right + 1 + mWidth,
				mDst1.bottom);
		mDst3 = new Rect(mDst2.right + 1, mDst2.top, mDst2.right + 1 + mWidth,
				mDst1.bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mNumBmps != null) {
			// For example, 307 splits into 3, 0 and 7. Leading zeros are drawn, so 7 shows as 007.
			int hundreds = mNum / 100;
			int belowHundred = mNum % 100;
			int tens = belowHundred / 10;
			int ones = belowHundred % 10;

			canvas.drawBitmap(mNumBmps[hundreds], mDst1.left, mDst1.top, null);
			canvas.drawBitmap(mNumBmps[tens], mDst2.left, mDst2.top, null);
			canvas.drawBitmap(mNumBmps[ones], mDst3.left, mDst3.top, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

	}

	public void setNum(int mNum) {
		this.mNum = mNum;
		invalidate();
	}

	public void setNumBmps(Bitmap[] mNumBmps, int width, int height) {
		this.mNumBmps = mNumBmps;
		mWidth = this.mNumBmps[0].getWidth();
		mHeight = this.mNumBmps[0].getHeight();
		initRect(width, height);
	}
}
