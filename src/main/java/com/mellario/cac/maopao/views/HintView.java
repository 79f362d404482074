/*
 * View that draws an optional icon at the left, centered vertically, and hint text PAD pixels to
 * the right of it in a fixed grey 18-size paint. setIconText supplies both, makes the view visible
 * and requests a redraw.
 */
package com.mellario.cac.maopao.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HintView extends View {
	private Bitmap mBitmap;
	private Paint mPaint;
	private String mHintText;
	private float mTextHeight;
	private int mBitmapHeight;
	private int mBitmapWidth;
	private int mTextWidth;
	private Paint.FontMetrics fm;
	private int PAD = 10;

	public HintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setTextSize(18);
		mPaint.setColor(0xff737e87);
		fm = mPaint.getFontMetrics();
		mTextHeight = fm.bottom - fm.top;
	}

	@Override
	public void draw(Canvas canvas) {
		int width = 0;
		float y = 0.0f;
		int height = this.getHeight();
		if (mBitmap != null) {
			y = (height - mBitmapHeight) / 2;
			canvas.drawBitmap(mBitmap, 0, y, null);
			width = mBitmapWidth;
		}
		if (mHintText != null) {
			if (mBitmap != null) {
				// The text is centered vertically only when an icon exists, and subtracting the
				// negative fm.top turns the box top into a baseline. Without an icon, y stays 0,
				// so the baseline sits on the top edge.
				y = (height - mTextHeight) / 2 - fm.top;
			}
			canvas.drawText(mHintText, width + PAD, y, mPaint);
		}
	}

	public void setIconText(int id, String text) {
		mHintText = text;
		if (text != null) {
			mTextWidth = Math.round(mPaint.measureText(text));
		}
		mBitmap = BitmapFactory.decodeResource(getResources(), id);
		if (mBitmap != null) {
			mBitmapWidth = mBitmap.getWidth();
			mBitmapHeight = mBitmap.getHeight();
		}

		setVisibility(View.VISIBLE);
		invalidate();
	}
}
