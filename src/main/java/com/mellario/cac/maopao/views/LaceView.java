/*
 * View that tiles its background bitmap horizontally, drawing only the right quarter of the image
 * at x=0 so the pattern starts offset. It measures itself as the display width by one bitmap high.
 */
package com.mellario.cac.maopao.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class LaceView extends View {
	private Bitmap mBitmap;
	private int mBitmapHeight;
	private int mBitmapWidth;
	private int mViewWidth;

	public LaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//load image
		mBitmap = ((BitmapDrawable) getBackground()).getBitmap();
		mBitmapHeight = mBitmap.getHeight();
		mBitmapWidth = mBitmap.getWidth();
		mViewWidth = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	@Override
	public void draw(Canvas canvas) {
		int width = getWidth();//get view's width
		// The loop makes xCount+1 passes: the first draws the quarter tile and the rest draw full
		// tiles. For example, width 480 and a 100px bitmap give xCount 5, so a 25px quarter tile
		// is followed by five tiles that end at 525, past the edge.
		int xCount = width / mBitmapWidth + 1;
		int nextX = 0;
		//draw image
		for (int i = 0; i <= xCount ; i++) {
			if (i == 0) {
				nextX += mBitmapWidth / 4;
				Rect src = new Rect(mBitmapWidth * 3 / 4, 0, mBitmapWidth, mBitmapHeight);
				Rect dst = new Rect(0, 0, mBitmapWidth / 4, mBitmapHeight);
				canvas.drawBitmap(mBitmap, src, dst, null);
			} else {
				canvas.drawBitmap(mBitmap, nextX, 0, null);
				nextX += mBitmapWidth;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the size comes from the display width and bitmap height
		// read in the constructor.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//reset view's width and height
		setMeasuredDimension(mViewWidth, mBitmapHeight);
	}
}
