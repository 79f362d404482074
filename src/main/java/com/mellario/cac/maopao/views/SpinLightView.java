/*
 * View that draws a fan of alternating filled wedges of mAngle degrees around a center point. A
 * sweep gradient shades the wedges from a partly transparent colour to the same colour fully
 * transparent. When mRotate is set, each draw also advances the starting rotation. The center,
 * radius and angle come from the constructor or setVariables, which rebuild the oval and shader
 * through init. Nothing here requests a redraw, so the motion advances only when something else
 * invalidates the view.
 */
package com.mellario.cac.maopao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 
 * 旋转射灯
 *
 */
public class SpinLightView extends View {
	private Paint mPaint;
	private int mStartAngle = 0;
	private RectF mOval;
	private int mStepAngle = 1;
	private int mAngle;
	private int mRadis;
	private boolean mRotate = true;
	private int mCenterX;
	private int mCenterY;
	
	public SpinLightView(Context context) {
		super(context);
		init();
	}
	public SpinLightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public SpinLightView(Context context, int x, int y, int r, int angle) {
		super(context);
		this.mCenterX = x;
		this.mCenterY = y;
		this.mRadis = r;
		this.mAngle = angle;
		init();
	}
	
	private void init() {
		mOval = new RectF();
		mOval.set(mCenterX - mRadis, mCenterY - mRadis, 
				mCenterX + mRadis, mCenterY + mRadis);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		
		int[] arColor = {0x388DBCE1, 0x008DBCE1};
		
		SweepGradient gradient = new SweepGradient(mCenterX, mCenterY, arColor, new float[] {0f, 1f});
		mPaint.setShader(gradient);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (mAngle == 0) return;
		// The loop steps through 360/mAngle slots but draws only the even-indexed ones, which
		// leaves gaps; for example, mAngle 30 gives 12 slots and 6 wedges.
		int nArcCount = 360 / mAngle;
		int nStartAngle = 0;
		
		canvas.save();
		
		if (mRotate) {
			canvas.rotate(mStartAngle, mCenterX, mCenterY);
		}
		
		for (int i = 0; i < nArcCount; i++) {
			if (i%2 == 0) {
				canvas.drawArc(mOval, nStartAngle, mAngle, true, mPaint);
			}
			
			canvas.rotate(mAngle, mCenterX, mCenterY);
		}
		
		canvas.restore();
		// Added after drawing, so the next draw starts mStepAngle further on; the value is never
		// reduced modulo 360.
		mStartAngle += mStepAngle;
	}
	
	public void setVariables(int x, int y, int r, int angle) {
		this.mCenterX = x;
		this.mCenterY = y;
		this.mRadis = r;
		this.mAngle = angle;
		// init must rerun so the oval and the gradient center match the new values.
		init();
	}
	
	public void setVariables(int x, int y, int r, int angle, boolean bState) {
		this.mCenterX = x;
		this.mCenterY = y;
		this.mRadis = r;
		this.mAngle = angle;
		this.mRotate = bState;
		init();
	}
}
