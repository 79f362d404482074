/*
 * Gallery that pushes each child back along the camera's z axis in proportion to how far the
 * child's center is from the gallery's center, which gives a depth effect.
 * getChildStaticTransformation turns that distance into a signed angle and clamps it to
 * mRotationAngle. transformGalleryItem then turns the angle into a camera translation applied
 * around the child's layout center. mCoverFlowCenter is refreshed in onSizeChanged and read on
 * every transformation.
 */
package com.mellario.cac.maopao.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class GalleryEx extends Gallery {

	// store camera info
	private Camera mCamera = new Camera();
	// in degree
	private int mRotationAngle = 45;
	/**
	 * Center x used for the distance comparisons; it stays 0 until the first onSizeChanged.
	 */
	private int mCoverFlowCenter;

	public GalleryEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must set this flag, otherwise the static transformation will not be
		// called in getChildStaticTransformation()
		setStaticTransformationsEnabled(true);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returns false without calling the superclass, so fling gestures do not scroll the
		// gallery.
		return false;
	}

	private int getCenterOfCoverFlow() {
		// Example: width 480 with 10px padding on each side gives 460/2 - 10 = 220.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				- getPaddingLeft();
	}

	private int getCenterOfView(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mCoverFlowCenter = getCenterOfCoverFlow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Moves the item along the camera's z axis by its distance from the center.
	 * 
	 * @param child
	 * @param t
	 * @param rotationAngle
	 */
	private void transformGalleryItem(View child, Transformation t,
			int rotationAngle) {
		mCamera.save();
		final Matrix imageMatrix = t.getMatrix();
		final int imageHeight = child.getLayoutParams().height;
		final int imageWidth = child.getLayoutParams().width;

		if (0 != rotationAngle) {// 根据当前图片与中心图片之间的距离计算出图片的移动距离及事物，制作特效
			// Depth grows linearly with the clamped angle, and float division keeps fractions. An
			// item 20 degrees off with a layout width of 200 moves back 20/45*200 ≈ 88.9, and one
			// at the full 45 moves back 200.
			mCamera.translate(0.0f, 0.0f, (float) Math.abs(rotationAngle)
					/ mRotationAngle * imageWidth);
		}
		mCamera.getMatrix(imageMatrix);
		// Shifting by half the layout size before and after the camera matrix applies the
		// transform around the item's center rather than its top-left corner.
		imageMatrix.preTranslate(-imageWidth / 2, -imageHeight / 2);
		imageMatrix.postTranslate(imageWidth / 2, imageHeight / 2);
		mCamera.restore();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		final int childCenter = getCenterOfView(child);
		final int childWidth = child.getWidth();
		int rotationAngle = 0;

		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		if (childCenter == mCoverFlowCenter) {// 图片位置正中间
			transformGalleryItem(child, t, rotationAngle);

		} else {
			// The distance is measured in child widths and scaled to degrees. For example, center
			// 240, child center 340 and width 200 give -100/200*45 = -22.5, and the int cast
			// truncates that to -22.
			rotationAngle = (int) (((float) (mCoverFlowCenter - childCenter) / childWidth) * mRotationAngle);
			if (Math.abs(rotationAngle) > mRotationAngle) {// 左or右最外侧图片只以mRotationAngle角度显示
				rotationAngle = (rotationAngle < 0) ? -mRotationAngle
						: mRotationAngle;
			}
			transformGalleryItem(child, t, rotationAngle);
		}
		return true;
	}

	public int getRotationAngle() {
		return mRotationAngle;
	}

	public void setRotationAngle(int rotation) {
		mRotationAngle = rotation;
	}
	
	public void setSelectedPosition(int month, int year) {
		// Uses year*100+month directly as the adapter position; year 12 and month 5 select
		// position 1205.
		int totalMonth = year * 100 + month;
		setSelection(totalMonth);
	}
}
