/*
 * Draws a number as two digit bitmaps side by side, centered in the view with a 1-pixel gap
 * between them. The digit images come from setNumBmps, which must run before the view is first
 * sized, because onSizeChanged builds the two target rectangles from the first bitmap's size.
 * setNum then only stores the value and asks for a redraw.
 */
package com.mellario.cac.gangwu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class LevelNumView extends View {

    private Bitmap[] mNumBmps;
    private int mNum;
    private Rect mDst1;
    private Rect mDst2;
    private int mWidth;
    private int mHeight;

    public LevelNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LevelNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelNumView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mNumBmps != null) {
            // digit n is drawn with bitmap n - 1, digit 0 with the tenth bitmap
            int index1 = mNum / 10;
            int index2 = mNum % 10;
            index1--;
            if(index1 < 0) {
                index1 = 9;
            }
            index2--;
            if(index2 < 0) {
                index2 = 9;
            }
            canvas.drawBitmap(mNumBmps[index1], mDst1.left, mDst1.top, null);
            canvas.drawBitmap(mNumBmps[index2], mDst2.left, mDst2.top, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Any mode other than EXACTLY on either axis, such as wrap_content, throws here.
        if(widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalArgumentException(
                    "You must define exect width and height.");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initRect(w, h);
    }

    private void initRect(final int w, final int h) {
        // Example: w 50, h 30 and 20x20 digits give startX (50 - 41) / 2 = 4 and startY 5, so the
        // digits fill x 4 to 24 and 25 to 45.
        int startX = (w - 2 * mWidth - 1) / 2;
        int startY = (h - mHeight) / 2;
        mDst1 = new Rect(startX, startY, startX + mWidth, startY + mHeight);
        mDst2 = new Rect(mDst1.right + 1, mDst1.top, mDst1.right + 1 + mWidth, mDst1.bottom);
    }

    public void setNum(int num) {
        mNum = num;
        invalidate();
    }

    public void setNumBmps(Bitmap[] numBmps) {
        mNumBmps = numBmps;
        mWidth = mNumBmps[0].getWidth();
        mHeight = mNumBmps[0].getHeight();
    }
}
