/*
 * Draws a row of mTotalNum equal cells. Every cell shows the dark frame except the selected one,
 * which cycles through five light frames. Each draw advances the frame and posts a delayed message
 * that invalidates the view, so drawing repeats every 200 ms while mTotalNum is nonzero. mStartX
 * centers the row and is computed from the current view width.
 */
package com.mellario.cac.gangwu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.common.util.BitmapSplitter;

public class ShineGalleryView extends View {

    private Bitmap[] mWhiteBmpArr;
    private Bitmap mBlackBmp;
    private int mTotalNum;
    private int mSelectedPosition;
    private int mStartX;
    private int mBmpWidth;
    private int mHorizontalSpace = 0;
    private int mCurrBmpIndex = 0;
    private boolean mReverse = false;
    /**
     * A Handler built this way uses the looper of the thread that creates the view; message 1 only
     * asks for a redraw.
     */
    private Handler mHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if(msg.what == 1) {
                invalidate();
            }
        }
    };

    public ShineGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRes(context);
    }

    public ShineGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRes(context);
    }

    public ShineGalleryView(Context context) {
        super(context);
        initRes(context);
    }

    private void initRes(Context context) {
        Bitmap src = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.shining);
        // The width of the whole source image serves as every cell's width in the spacing math.
        mBmpWidth = src.getWidth();
        // Of the six pieces, the first is the dark frame and the other five, in order, are the
        // light animation frames.
        Bitmap[] bmps = BitmapSplitter.splitBitmap(src, 6, 1);
        mBlackBmp = bmps[0];
        mWhiteBmpArr = new Bitmap[5];
        for(int i = 0; i < mWhiteBmpArr.length; i++) {
            mWhiteBmpArr[i] = bmps[i + 1];
        }
        src.recycle();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public int getTotalNum() {
        return mTotalNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mTotalNum != 0) {
            for(int i = 0; i < mTotalNum; i++) {
                if(i == mSelectedPosition) {
                    continue;
                }
                canvas.drawBitmap(mBlackBmp,
                        mStartX + i * (mBmpWidth + mHorizontalSpace), 0, null);
            }
            canvas.drawBitmap(mWhiteBmpArr[mCurrBmpIndex], mStartX
                    + mSelectedPosition * (mBmpWidth + mHorizontalSpace), 0,
                    null);
            // The light frames bounce with each end frame held twice: 0,1,2,3,4,4,3,2,1,0,0,1 and
            // so on, because an overflow clamps the index and flips direction without moving on.
            if(!mReverse) {
                mCurrBmpIndex++;
                if(mCurrBmpIndex >= mWhiteBmpArr.length) {
                    mCurrBmpIndex = mWhiteBmpArr.length - 1;
                    mReverse = true;
                }
            } else {
                mCurrBmpIndex--;
                if(mCurrBmpIndex < 0) {
                    mCurrBmpIndex = 0;
                    mReverse = false;
                }
            }
            // Removing the pending message first keeps extra redraws, such as those from
            // setSelectedPosition, from stacking more than one timer.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 200);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(measureSpec);
        int heightSize = MeasureSpec.getSize(measureSpec);
        if(heightMode == MeasureSpec.EXACTLY) {
            result = heightSize;
        } else if(heightMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST the height is the dark frame's height; other modes take the spec size.
            result = mBlackBmp.getHeight();
        } else {
            result = heightSize;
        }
        return result;
    }

    public void setHorizontalSpace(int space) {
        mHorizontalSpace = space;
        measureStartX();
        invalidate();
    }

    public void setSelectedPosition(int position) {
        // Positions at or past mTotalNum are ignored; a new selection restarts at light frame 0.
        if(position < mTotalNum) {
            mSelectedPosition = position;
            mCurrBmpIndex = 0;
            invalidate();
        }
    }

    public void setTotalNum(int num) {
        mTotalNum = num;
        measureStartX();
        invalidate();
    }

    private void measureStartX() {
        // Example: width 200, cells 20 wide, 5 cells and spacing 10 give (200 - 140) / 2 = 30.
        // getWidth() is 0 before layout and no size change recomputes this, so setTotalNum or
        // setHorizontalSpace should be called once the view has its width.
        mStartX = (getWidth() - (mBmpWidth * mTotalNum + mHorizontalSpace
                * (mTotalNum - 1))) / 2;
    }
}
