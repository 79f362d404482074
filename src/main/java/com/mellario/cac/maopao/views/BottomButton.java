package com.mellario.cac.maopao.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.mellario.cac.maopao.DrawableIds;

/**
 * view based button
 *
 */
public class BottomButton extends View {
	private Bitmap mBitmapSrc;
	private Bitmap mBitmapFocus;
	private Bitmap mBitmapText;
	private boolean mIsClick = false;
	private int mViewWidth;
	private int mViewHeight;
	
	public BottomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		//load image resource
		mBitmapFocus = BitmapFactory.decodeResource(getResources(), DrawableIds.bottomButtonFocus);
		//get view's size which their will be the same with the picture width and height
		mViewWidth = mBitmapFocus.getWidth();
		mViewHeight = mBitmapFocus.getHeight();
		// The background must be a BitmapDrawable, or this cast throws. The view's size comes from
		// the focus bitmap, not from the background.
		mBitmapSrc = ((BitmapDrawable)getBackground()).getBitmap();
	}
	
	@Override
	public void draw(Canvas canvas) {
		// The clicked state draws mBitmapText, so setBackGroundImage must have been called first.
		// The background is centred inside the focus image: focus 100 wide and background 60 wide
		// gives x = 20.
		if (mIsClick) {
			//focus image
			int srcWidth  = mBitmapSrc.getWidth();
			int srcHeight = mBitmapSrc.getHeight();
			canvas.drawBitmap(mBitmapFocus, 0, 0, null);
			canvas.drawBitmap(mBitmapSrc, (mViewWidth - srcWidth) / 2, (mViewHeight - srcHeight) / 2, null);
			int textHeight = mBitmapText.getHeight();
			int textWidth  = mBitmapText.getWidth();
			//draw text image on the button
			canvas.drawBitmap(mBitmapText, (mViewWidth - textWidth) / 2, mViewHeight - textHeight, null);
		} else {
			//normal image
			int srcWidth  = mBitmapSrc.getWidth();
			int srcHeight = mBitmapSrc.getHeight();
			// The normal state aligns the background to the bottom edge, while the clicked state
			// centres it vertically.
			canvas.drawBitmap(mBitmapSrc, (mViewWidth - srcWidth) / 2, mViewHeight - srcHeight, null);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measure specs are overridden, so the button is always the size of the focus bitmap.
		this.setMeasuredDimension(mViewWidth, mViewHeight);//set view's size
	}
	
	/**
	 * set text image to bottom button
	 * @param resourceId
	 */
	public void setBackGroundImage(int resourceId) {
		// Only the first call has any effect; later resource ids are ignored.
		if (mBitmapText == null) {
			mBitmapText = BitmapFactory.decodeResource(getResources(), resourceId);
		}
	}
	
	/**
	 * set button's focus state
	 * @param isClick
	 */
	public void setIsClick(boolean isClick) {
		// This does not invalidate the view, so the caller must trigger a redraw.
		mIsClick = isClick;
	}
	
}
