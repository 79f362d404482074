/*
 * A lottery wheel drawn on a SurfaceView. Pressing the centre button starts a power meter that
 * swings between 30 and 100 percent. Releasing it freezes the power, starts the spin and calls the
 * listener. setGetPrize then picks a final angle that lands on the chosen prize sector, and a
 * duration for the spin. changePercentage and turnTable compute the meter value and the wheel
 * angle from the time elapsed since mRecordLastTime, and drawView renders those shared fields.
 * Bitmaps live in a static map of soft references: the wheel face is prerendered under BG_NAME,
 * and a copy rotated to the resting angle under BG_NAME_INIT_DEGREE.
 */
package com.mellario.cac.maopao.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.domains.RewardCodes;
import com.mellario.cac.maopao.lottery.bto.LotteryPrizeBTO;

import dalvik.system.VMRuntime;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * GestureDetector delivers onDown and onSingleTapUp here, and the SurfaceHolder callbacks start
 * and stop the drawing thread along with the surface.
 */
public class TurntableView extends SurfaceView implements GestureDetector.OnGestureListener,
        SurfaceHolder.Callback {

    /** 百分比最小值 */
    private final int MIN_PERCENTAGE = 30;
    /** 百分比最大值 */
    private final int MAX_PERCENTAGE = 100;
    /** 百分比从最小到最大的转动时间 */
    private final int PERCENTAGE_ALL_TIME = 3000;

    /** 转动一圈时间 */
    private final int TURN_AROUND_ONE_TIME = 3000;
    /** 圆周角度 */
    private final int AROUND_DEGREE = 360;

    private String TAG = "TurntableView";

    /**
     * MOVE_W is read against a 353-wide power bar and MOVE_H against a 261-high one, so the bar
     * offsets scale with the bar image; onMeasure uses the same ratios.
     */
    private final int MOVE_W = 60;
    private final int MOVE_H = 18;

    /**
     * BTN_MOVE_H out of 187 of the button height is how far the button is lifted above the plate
     * centre.
     */
    private final int BTN_MOVE_H = 121;

    private DialogActionListener mListener;

    /** 转盘上转的总角度 */
    private int turn_all_degree = 0;
    /** 实际转盘的实时角度 */
    private float mDegree = 0;
    /** 进入的初始角度 */
    private int mInitDegree = 0;
    /** 每个扇形的角度 */
    private float mSweepAngle;

    /**
     * Turns on anti-aliasing and bitmap filtering for rotated draws, so rotated edges and icons
     * are smoothed.
     */
    private final PaintFlagsDrawFilter mPaintFDF = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private int mWidth;

    private int mHeight;

    private Context mContext;

    private GestureDetector mGestureDetector;

    /** 百分比进度条距离最左边距离 */
    private float mArticlePowerLeft;
    /** 百分比进度条距离最上边距离 */
    private float mArticlePowerTop;

    /**
     * While this is null or empty, touches are ignored and no wheel face is built.
     */
    ArrayList<LotteryPrizeBTO> mLotteryPrizeBTOList;
    /**
     * True only while the finger is down and the meter is oscillating.
     */
    boolean isChangePercentage;
    /** 长按百分比时，按钮变大，松开手，按钮恢复原大小 */
    private boolean isButtonChange = false;
    private Matrix mMatrix = new Matrix();

    private final String BG_NAME = "turntable_bg";
    private final String BG_NAME_INIT_DEGREE = "turntable_bg_init_degree";

    /**
     * Button enlargement in hundredths above 1x, kept between 0 and 12.
     */
    private int mBtnScale = 0;

    /**
     * Static, so every instance shares it, and detaching any instance recycles and clears all
     * cached bitmaps.
     */
    private static HashMap<String, SoftReference<Bitmap>> mMapBitmap;


    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mGestureDetector = new GestureDetector(this);

        // 获取转盘背景图
        Bitmap plate = loadImage(mContext, DrawableIds.TURNTABLE_PLATE);
        // If the plate fails to decode, mWidth and mHeight stay 0.
        if (plate != null) {
            mWidth = plate.getWidth();
            mHeight = plate.getHeight();
        }

        /*
            百分比进度条初始化坐标
            竖项贯穿，靠右边
             */
        Bitmap powerBar = loadImage(mContext, DrawableIds.POWER_BAR);
        if (powerBar != null) {
            // With a bar 353 wide and a plate 471 wide, left = 471 + 60 - 353 = 178, so the bar
            // sticks out 60 px past the plate's right edge.
            mArticlePowerLeft = mWidth + powerBar.getWidth() * MOVE_W / 353 - powerBar.getWidth();
            // With a bar 261 high, the bar top sits 18 px above the plate's vertical centre.
            mArticlePowerTop = mHeight / 2 - powerBar.getHeight() * MOVE_H / 261;
        }

        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases every shared cached bitmap and drops the thread reference.
        clearMapImage();
        if (mThread != null) {
            mThread = null;
        }
    }

    /**
     * True from finger release until stopTurnTable finishes the spin.
     */
    boolean isTurnTable;
    private boolean isTurnBack;
    /**
     * Extra degrees overshot before settling back, 5 to 10 when a turn-back is chosen and 0
     * otherwise.
     */
    private int turn_back_degree;

    /** 加速阶段所占的时间比率 */
    private final float TIME_ACCELERATE_RADIO = 0.1f;
    /** 加速阶段结束时的进度 */
    private final float TIME_ACCELERATE = 0.1f;

    /** 用户实际看到的百分比值，用户自己设置的百分比 */
    private float mUserPercentage;
    /** 实时百分比 */
    private float mPercentage;
    /** 记录开始时间，用于计算插值 */
    private long mRecordLastTime;
    /** 转动总时间，单位ms */
    private int mTurnAllTime;

    private SurfaceHolder mSurfaceHolder;

    private TurntableThread mThread;

    /**
     * Returns 0 to size-1; a size of 0 returns 0.
     */
    private int getRandom(int size) {
        return (int) (Math.random() * size);
    }

    /**
     * Sets both values so the drawn meter and the remembered user power agree.
     */
    private void setPercentage(float percentage) {
        mPercentage = percentage;
        mUserPercentage = mPercentage;
    }

    public void init() {
        isTurnTable = false;
        isChangePercentage = false;
        isTurnBack = false;
        turn_back_degree = 0;
        setPercentage(0);
    }

    public boolean onDown(MotionEvent e) {
        touchDown();
        return false;
    }

    private void touchDown() {
        // Without prizes the wheel cannot be laid out, so a press does nothing.
        if (mLotteryPrizeBTOList == null
                || mLotteryPrizeBTOList.size() == 0) {
            return;
        }
        // Only an idle wheel starts a new press; each accepted press starts a fresh
        // TurntableThread.
        if (!isChangePercentage && !isTurnTable) {
            isChangePercentage = true;
            // The meter restarts at 30 percent, and the oscillation phase is timed from now.
            setPercentage(MIN_PERCENTAGE);
            mRecordLastTime = System.currentTimeMillis();

            isButtonChange = true;

            mThread = new TurntableThread(this, mSurfaceHolder, mContext);
            mThread.start();
        }
    }

    /**
     * 获取转动结束时需要转过的角度
     * @param prizeNum 奖品在转盘上的位置
     */
    private int getEndUserDegreeRotation(int prizeNum) {

        /**
         * 第一部分，60 - 95 之间的随机数
         */
        float baseDegree = (getRandom(36) + 60) * 720 / 100F;

        /**
         * 第二部分，根据实际百分比而定
         */
        float powerDegree = (mPercentage - MIN_PERCENTAGE) * 30F * (getRandom(36) + 60) / 100F;

        // 总角度 转的圈数，floor了，至少两圈
        int circle = (int) (powerDegree + baseDegree) / AROUND_DEGREE;
        circle = circle < 2 ? 2 : circle;

        // 总角度除去整圈后是否超过180度
        boolean isDegreeOver180 = ((int) (baseDegree + powerDegree) % AROUND_DEGREE) > (AROUND_DEGREE / 2);

        int size = mLotteryPrizeBTOList.size();
        // 当角度超过180度，而且指针在上部两个的情况下，转动圈数需要多一圈
        if (isDegreeOver180 && prizeNum < size / 2) {
            ++circle;
        }

        // 从270°开始，加上奖品所在扇形的角度
        int degree = (int) (circle * AROUND_DEGREE + 270
                + (size - 1 - prizeNum) * mSweepAngle + getRandom((int) mSweepAngle) - 2F);

        degree += 2;

        // turnTable adds mInitDegree back, so the rotation is returned relative to the current
        // resting angle.
        return degree - mInitDegree;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        touchUp();
        return false;
    }

    /**
     * Can run twice per release, from onSingleTapUp and from ACTION_UP in onTouchEvent; clearing
     * isChangePercentage makes the second call a no-op.
     */
    private void touchUp() {
        if (isChangePercentage) {
            isChangePercentage = false;
            isTurnTable = true;
            // Freezes the power at the moment of release; turnTable drains the meter from this
            // value.
            mUserPercentage = mPercentage;
            /** -1 表示尚未设置中奖结果 */
            turn_all_degree = -1;
            if (mListener != null) {
                mListener.onTurnStarted();
            }
        }
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    /**
     * Must follow touchUp, because it restarts the clock so the spin animation begins now. It
     * matches only the first entry of each getPrizeIndex. If nothing matches, sector 0 is used.
     */
    public void setGetPrize(int prizeIndex) {
        mRecordLastTime = System.currentTimeMillis();

        int num = mLotteryPrizeBTOList.size();

        int prizeNum = 0;
        /** 服务端传递过来的奖品类型值，找出本机 */
        for (int i = 0; i < num; i++) {
            if (prizeIndex == mLotteryPrizeBTOList.get(i).getPrizeIndex()[0]) {
                prizeNum = i;
                break;
            }
        }

        turn_all_degree = getEndUserDegreeRotation(prizeNum);


        /**
         * 超过70%的百分比后，有20%的概率有回头现象
         */
        if (mPercentage > MAX_PERCENTAGE * 0.7
                && getRandom(MAX_PERCENTAGE) < 20) {
            isTurnBack = true;
            turn_back_degree = getRandom(6) + 5;
        } else {
            turn_back_degree = 0;
        }

        // 3000 ms per full turn in integer maths; 1310 degrees gives 1310*3000/360 = 10916 ms.
        mTurnAllTime = (turn_all_degree + turn_back_degree) * TURN_AROUND_ONE_TIME / AROUND_DEGREE;
    }

    /**
     * Triangle wave with a period of 2: 0.5 gives 0.5, 1.25 gives 0.75 and 2.25 gives 0.25, so the
     * meter rises for 3 s and falls for 3 s.
     */
    private float getLinearInterpolation(float fraction) {
        int num = (int) fraction;

        if (num % 2 == 0) {
            return fraction - num;
        }
        return 1 - (fraction - num);
    }

    /**
     * 二次方减速
     * @param fraction
     * @return
     */
    private float getInterpolationDecelerate(float fraction) {
        return 1 - (1 - fraction) * (1 - fraction);
    }

    /**
     * 二次方加速
     * @param fraction
     * @return
     */
    private float getInterpolationAccelerate(float fraction) {
        return fraction * fraction;
    }

    /**
     * 转动的插值，先加速后减速，比率0.1
     * @param fraction
     * @return
     */
    private float getInterpolation(float fraction) {
        // The first 10% of the time covers 10% of the progress, accelerating; the rest
        // decelerates, and both pieces give 0.1 at fraction 0.1. Example: 0.55 maps to 0.1 +
        // 0.9*0.75 = 0.775. Past 1 the decelerating square makes the value fall again (1.1 gives
        // about 0.989), which the turn-back branch relies on.
        if (fraction <= TIME_ACCELERATE_RADIO) {
            return TIME_ACCELERATE * getInterpolationAccelerate(fraction / TIME_ACCELERATE_RADIO);
        } else {
            return TIME_ACCELERATE + (1 - TIME_ACCELERATE) * getInterpolationDecelerate((fraction - TIME_ACCELERATE_RADIO) / (1 - TIME_ACCELERATE_RADIO));
        }
    }

    /**
     * 百分比在最小值和最大值之间来回变化
     */
    final void changePercentage() {
        float linear = getLinearInterpolation((float) (System
                .currentTimeMillis() - mRecordLastTime)
                / PERCENTAGE_ALL_TIME);
        // Maps the wave onto 30 to 100 percent.
        mPercentage = MIN_PERCENTAGE + (float) (MAX_PERCENTAGE - MIN_PERCENTAGE) * linear;
    }

    final void turnTable() {
        if (turn_all_degree < 0) {
            mDegree = mInitDegree;
            return;
        }
        float time = (float) (System.currentTimeMillis() - mRecordLastTime) / mTurnAllTime;
        float interpolation = getInterpolation(time);
        // The meter empties in step with spin progress, starting from the frozen user power.
        if (mPercentage > 0) {
            mPercentage = mUserPercentage - mUserPercentage * interpolation;
        }

        // At the end of the spin the meter shows 0, and the next press starts again at 30.
        if (time >= 1f || mPercentage <= 0) {
            mUserPercentage = MIN_PERCENTAGE;
            mPercentage = 0;
        }

        if (!isTurnBack) {
            if (time < 1) {
                mDegree = turn_all_degree * interpolation + mInitDegree;
            } else {
                mDegree = turn_all_degree + mInitDegree;
            }

            // Once time reaches 1, mDegree equals the target exactly, so the spin always stops
            // here.
            if (mDegree >= turn_all_degree + mInitDegree) {
                stopTurnTable();
            }
        } else {
            // Peaks at the target plus the turn-back at time 1; after that the falling
            // interpolation swings the wheel back. It stops once the angle drops to the true
            // target.
            mDegree = (interpolation * (turn_all_degree + turn_back_degree)) + mInitDegree;
            if (time > 1 && mDegree <= turn_all_degree + mInitDegree) {
                mDegree = turn_all_degree + mInitDegree;
                stopTurnTable();
            }
        }
    }

    private void stopTurnTable() {

        // Normalises the resting angle to 0 to 359 and rebuilds the rotated face, so drawView can
        // use the cached image while mDegree equals mInitDegree.
        mInitDegree = (int) mDegree % 360;
        getBitmapBG4InitDegree();
        mDegree = mInitDegree;

        Log.e(TAG, "       stopTurnTable     " + mInitDegree +
                 "        ,       mUserPercentage = " + mUserPercentage);
        if (mListener != null) {
            mListener.onTurnFinished();
        }
        // The listener is told first, then the thread is stopped, then one final frame is drawn
        // directly.
        stopThread();
        drawOnSurface();
    }

    /**
     * Expects mThread to be non-null; it asks the thread to stop, interrupts it and waits for it
     * to end.
     */
    public void stopThread() {
        isTurnTable = false;
        mThread.stop(false);
        try {
            mThread.interrupt();
            mThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mThread = null;
    }

    /**
     * 直接在SurfaceHolder上绘制
     */
    public void drawOnSurface() {
        if (mSurfaceHolder != null) {
            onDraw(mSurfaceHolder);
        }
    }

    /**
     * Recycles every bitmap still reachable, then empties the shared map.
     */
    private void clearMapImage() {
        if (mMapBitmap != null) {
            Set<String> keys = mMapBitmap.keySet();
            Iterator<String> iter = keys.iterator();
            while (iter.hasNext()) {
                SoftReference<Bitmap> val = mMapBitmap.get(iter.next());
                if (val == null || val.get() == null) {
                    continue;
                }
                val.get().recycle();
            }
            mMapBitmap.clear();
        }
    }

    /**
     * Keys are "pic" plus the resource id. A recycled entry is dropped and the image decoded
     * again, and a cleared soft reference also leads to a fresh decode.
     */
    private Bitmap loadImage(Context context, int id) {
        if (mMapBitmap == null) {
            mMapBitmap = new HashMap<String, SoftReference<Bitmap>>();
        }

        String imageName = "pic" + id;

        SoftReference<Bitmap> val = mMapBitmap.get(imageName);
        if (val != null && val.get() != null) {
            if (val.get().isRecycled()) {
                mMapBitmap.remove(imageName);
                val = null;
            } else {
                return val.get();
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
        mMapBitmap.put(imageName, new SoftReference<Bitmap>(bitmap));
        return bitmap;
    }

    private void putImage(String imageName, Bitmap bitmap) {
        if (mMapBitmap == null) {
            mMapBitmap = new HashMap<String, SoftReference<Bitmap>>();
        }
        mMapBitmap.put(imageName, new SoftReference<Bitmap>(bitmap));
    }

    /** 初始化对转盘的绘制 */
    private void getBitmapBG() {

        if (mLotteryPrizeBTOList == null || mLotteryPrizeBTOList.size() == 0) {
            return;
        }

        Bitmap bitmap_bg = loadImage(mContext, DrawableIds.TURNTABLE_PLATE);
        int width = bitmap_bg.getWidth();
        int height = bitmap_bg.getHeight();

        Bitmap background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        {
            Canvas canvas = new Canvas(background);

            canvas.drawBitmap(bitmap_bg, 0, 0, null);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x66612929);

            int size = mLotteryPrizeBTOList.size();
            // With 8 prizes, each sector spans 45 degrees.
            mSweepAngle = (float) AROUND_DEGREE / size;
            RectF rect = new RectF();
            // The pie rectangle is inset from the plate edges in proportions of a 471-px-wide
            // design.
            rect.left = (22 * width / (float)471);
            rect.top = (23 * height / (float)471);
            rect.right = (width - 24 * width / (float)471);
            rect.bottom = (height - 23 * height / (float)471);

            for (int i = 0; i < size; ++i) {
                // Only even sectors are shaded; with an even count, neighbouring sectors always
                // differ, including where the last meets the first.
                if (i % 2 == 0) {
                    drawFan(canvas, rect, i, mSweepAngle, paint);
                }
                LotteryPrizeBTO lpb = mLotteryPrizeBTOList.get(i);

                Bitmap image = getPrizeImage(lpb.getPrizeUnit(), size);
                drawPrize(canvas, image, width / (float) 2, height / (float) 2, i, mSweepAngle);
            }
            putImage(BG_NAME, background);
        }
    }

    /** 根据初始化角度，对转盘的绘制 */
    private void getBitmapBG4InitDegree() {

        if (mLotteryPrizeBTOList == null || mLotteryPrizeBTOList.size() == 0) {
            return;
        }

        Bitmap rotated = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

        {
            Canvas canvas = new Canvas(rotated);

            canvas.save();
            canvas.setDrawFilter(mPaintFDF);
            canvas.rotate(mInitDegree, mWidth / (float) 2, mHeight / (float) 2);

            Bitmap bitmap = getMapImage(BG_NAME);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
            putImage(BG_NAME_INIT_DEGREE, rotated);
        }
    }

    /**
     * Caches under "picprize" plus the id, separate from loadImage's "pic" key. From 12 prizes up,
     * icons are shrunk once and the unscaled original is recycled. Any count from 12 up that isn't
     * listed gets 0.5.
     */
    private Bitmap getPrizeImage(String prizeName, int num) {
        int id = RewardCodes.getCode(prizeName);
        String name = "picprize" + id;
        SoftReference<Bitmap> val = mMapBitmap.get(name);
        Bitmap image;
        if (val != null && val.get() != null) {
            image = val.get();
        } else {
            image = loadImage(mContext, id);

            if (num < 12) {
                mMapBitmap.put(name, new SoftReference<Bitmap>(image));
            } else {
                float scale = (num == 12) ? 0.88f :
                                (num == 14) ? 0.8f :
                                (num == 16) ? 0.7f :
                                (num == 18) ? 0.62f :
                                (num == 20) ? 0.58f : 0.5f;
                // 缩放一次的图片
                Bitmap scaledImage = Bitmap.createScaledBitmap(image, (int)(image.getWidth() * scale),
                        (int)(image.getHeight() * scale), true);

                mMapBitmap.put(name, new SoftReference<Bitmap>(scaledImage));
                if (image != null && !image.isRecycled()) {
                    image.recycle();
                }
                image = scaledImage;
            }
        }
        return image;
    }

    /**
     * Layers the base colour, backdrop, wheel, cover, button, power bar and the clipped progress
     * fill. moveX and moveY centre the plate inside the backdrop.
     */
    private void drawView(Canvas canvas) {

        canvas.drawColor(0xFFF3F0E7);

        Bitmap bitmap_bg = loadImage(mContext, DrawableIds.TURNTABLE_BACKGROUND);
        int bgWidth = bitmap_bg.getWidth();
        int bgHeight = bitmap_bg.getHeight();
        float moveX = (bgWidth - mWidth) / (float)2;
        float moveY = (bgHeight - mHeight) / (float)2;
        canvas.drawBitmap(bitmap_bg, 0, 0, null);

        canvas.save();
        // At rest the prerotated face is drawn. While spinning, BG_NAME is rotated by mDegree
        // modulo 360, so 1305.7 degrees draws at 225.7.
        if (mDegree != mInitDegree) {
            // Rotation is skipped only when mDegree is exactly 0.
            if (mDegree != 0 || (((int) mDegree) % AROUND_DEGREE) != 0) {
                canvas.setDrawFilter(mPaintFDF);
                int num = ((int) mDegree / AROUND_DEGREE);
                float degree = mDegree - num * AROUND_DEGREE;
                canvas.rotate(degree, moveX + mWidth / (float) 2, moveY + mHeight
                        / (float) 2);
            }
            canvas.drawBitmap(getMapImage(BG_NAME), moveX, moveY, null);
        } else {
            canvas.drawBitmap(getMapImage(BG_NAME_INIT_DEGREE), moveX, moveY, null);
        }
        canvas.restore();

        bitmap_bg = loadImage(mContext, DrawableIds.TURNTABLE_COVER);
        canvas.drawBitmap(bitmap_bg, moveX, moveY, null);

        drawButton(canvas, moveX, moveY);

        // 百分比进度条原图
        bitmap_bg = loadImage(mContext, DrawableIds.POWER_BAR);
        canvas.drawBitmap(bitmap_bg, mArticlePowerLeft + moveX,
                mArticlePowerTop + moveY, null);

        // 百分比进度条截取图
        canvas.save();
        bitmap_bg = loadImage(mContext, DrawableIds.POWER_BAR_PROGRESS);

        // 初始坐标
        float left = mArticlePowerLeft + moveX;
        // The fill region starts at the plate's vertical centre.
        float top = mHeight / 2f + moveY;

        // The fillable height is 240/261 of the progress image height.
        clipRect(canvas, mPercentage, left, top, bitmap_bg.getWidth(), 240f * bitmap_bg.getHeight() / 261f);

        canvas.drawBitmap(bitmap_bg, mArticlePowerLeft + moveX,
                mArticlePowerTop + moveY, null);
        canvas.restore();
    }

    /**
     * Clamps to 0 to 100 and keeps the bottom part of the region: at 30 percent of a 240-px
     * height, it spans top+168 to top+240.
     */
    private void clipRect(Canvas canvas, float percentage, float left, float top, float width, float height) {
        if (percentage > 100f) {
            percentage = 100f;
        }
        if (percentage < 0) {
            percentage = 0;
        }

        canvas.clipRect(left, top + (100f - percentage) * height / 100f, left + width, top + height);
    }

    /**
     * 绘制扇形
     * @param canvas
     * @param fan_region 扇形所在的矩形区域
     * @param index 扇形第几个位置
     * @param sweepAngle 圆周角度除以扇形总数
     */
    private void drawFan(Canvas canvas, RectF fan_region, int index,
            float sweepAngle, Paint paint) {

        // Angles start at three o'clock and run clockwise; useCenter set to true closes each arc
        // into a pie slice.
        canvas.drawArc(fan_region, sweepAngle * index, sweepAngle, true, paint);
    }

    /**
     * 绘制 奖品图的位置
     * @param canvas
     * @param prize_bg 奖品图
     * @param centerX 转盘中心横坐标
     * @param centerY 转盘中心纵坐标
     * @param index 第几个位置
     * @param sweepAngle 圆周角度除以扇形总数
     */
    private void drawPrize(Canvas canvas, Bitmap prize_bg, float centerX, float centerY,
            int index, float sweepAngle) {
        canvas.save();
        canvas.setDrawFilter(mPaintFDF);
        // The icon is drawn at twelve o'clock, and rotating by the sector mid-angle plus 90 moves
        // that spot to the middle of the sector, facing outward.
        canvas.rotate(sweepAngle * index + sweepAngle / (float) 2 + 90,
                centerX, centerY);
        // The vertical offset is 32/471 of the plate width, taken from centerX, so it assumes a
        // square plate.
        canvas.drawBitmap(prize_bg, centerX - prize_bg.getWidth() / 2.0f,
                centerX * 2.0f * 32f / 471f, null);
        canvas.restore();
    }

    /**
     * If a composed face is missing, it rebuilds it; if that also fails, it falls back to the bare
     * plate.
     */
    private Bitmap getMapImage(String imageName) {
        SoftReference<Bitmap> val = mMapBitmap.get(imageName);
        Bitmap bitmap;
        if (val != null && val.get() != null) {
            bitmap = val.get();
        } else {
            if (imageName.equals(BG_NAME)) {
                getBitmapBG();
                val = mMapBitmap.get(imageName);
                if (val != null && val.get() != null) {
                    return val.get();
                }
            } else if (imageName.equals(BG_NAME_INIT_DEGREE)) {
                getBitmapBG4InitDegree();
                val = mMapBitmap.get(imageName);
                if (val != null && val.get() != null) {
                    return val.get();
                }
            }

            bitmap = loadImage(mContext, DrawableIds.TURNTABLE_PLATE);
        }

        return bitmap;
    }

    /**
     * While pressed, the scale grows by 0.04 per frame up to 1.12. After release, it shrinks by
     * 0.03 per frame back to 1.
     */
    private void drawButton(Canvas canvas, float moveX, float moveY) {
        Bitmap bitmap_bg = loadImage(mContext, DrawableIds.TURNTABLE_BUTTON);

        // 按钮水平居中，垂直方向偏上
        float left = moveX + (mWidth - bitmap_bg.getWidth()) / (float) 2;
        float top = mHeight / (float) 2 + moveY - bitmap_bg.getHeight() * BTN_MOVE_H / (float)187;

        if (isButtonChange) {
            canvas.save();
            canvas.setDrawFilter(mPaintFDF);
            float btnScale;
            if (isChangePercentage) {

                mBtnScale += 4;
                btnScale = 1 + mBtnScale / (float) 100;

                if (btnScale >= 1.12f) {
                    mBtnScale = 12;
                    btnScale = 1.12f;
                }

            } else {
                mBtnScale -= 3;
                btnScale = 1 + mBtnScale / (float) 100;
                if (btnScale <= 1.00f) {
                    isButtonChange = false;
                    mBtnScale = 0;
                    btnScale = 1.00f;
                }
            }


            mMatrix.setScale(btnScale, btnScale);
            // Shifts left and up by half the growth, so the button stays centred: at 1.12 a 100-px
            // button moves 6 px.
            mMatrix.postTranslate(left - ((btnScale - 1) * bitmap_bg.getWidth() / (float) 2), top - ((btnScale - 1) * bitmap_bg.getHeight() / (float) 2));
            canvas.drawBitmap(bitmap_bg, mMatrix, null);
            canvas.restore();
        } else {
            canvas.drawBitmap(bitmap_bg, left, top, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        Bitmap bitmap = loadImage(mContext, DrawableIds.TURNTABLE_BACKGROUND);

        // The hit circle sits at the backdrop centre, with half the button width as its radius.
        boolean bTouch = isPointInRound(x, y, bitmap.getWidth() / 2,
                bitmap.getHeight() / 2, loadImage(mContext, DrawableIds.TURNTABLE_BUTTON).getWidth() / 2);
        if (bTouch) {
            int action = event.getAction();
            if (mGestureDetector == null) {
                mGestureDetector = new GestureDetector(this);
            }
            mGestureDetector.onTouchEvent(event);
            // Release is also handled here, so a release after a long hold, which doesn't produce
            // onSingleTapUp, still starts the spin.
            if (action == MotionEvent.ACTION_UP) {
                touchUp();
            }
        } else {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                touchUp();
            }
            // Returning false means a press that starts outside the circle receives no further
            // events for that gesture.
            return false;
        }
        return true;
    }

    private boolean isPointInRound(float pointX, float pointY, float round_x,
            float round_y, float radius) {
        return (pointX - round_x) * (pointX - round_x)
                + (pointY - round_y) * (pointY - round_y) <= radius * radius;
    }

    /**
     * Ignores the measure specs. Width is the backdrop plus the bar overhang; height is half the
     * backdrop plus the part of the bar below its anchor.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap powerBar = loadImage(mContext, DrawableIds.POWER_BAR);
        Bitmap background = loadImage(mContext, DrawableIds.TURNTABLE_BACKGROUND);

        setMeasuredDimension(
                (background.getWidth() + MOVE_W * powerBar.getWidth() / 353),
                (background.getHeight() / 2 + powerBar.getHeight() - MOVE_H * powerBar.getHeight() / 261));
    }

    /**
     * 通过SurfaceHolder锁定画布并绘制整个转盘
     */
    public void onDraw(SurfaceHolder holder) {
        // lockCanvas can return null when the surface isn't ready, and then nothing is drawn or
        // posted.
        Canvas canvas = null;

        synchronized (holder) {
            canvas = holder.lockCanvas();
        }
        if (canvas != null) {
            drawView(canvas);
        }
        if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void setOnTurnTableListener(DialogActionListener listener) {
        mListener = listener;
    }

    /**
     * Adds to the caller's list when it has an odd size, picks a random resting angle from 0 to
     * 359 and prebuilds both faces. If the soft references are cleared during the collection,
     * getMapImage rebuilds the faces on the next draw.
     */
    public void setLotteryPrizeBTOList(ArrayList<LotteryPrizeBTO> lotteryPrizeBTOList) {
        this.mLotteryPrizeBTOList = lotteryPrizeBTOList;

        // 奖品个数为奇数时，补一个神秘礼物
        if (mLotteryPrizeBTOList.size() % 2 != 0) {
            LotteryPrizeBTO bto = new LotteryPrizeBTO();
            bto.setPrizeIndex(new int[] { -1 });
            bto.setPrizeNum(0L);
            bto.setPrizeUnit("神秘礼物");

            mLotteryPrizeBTOList.add(bto);
        }

        this.mInitDegree = getRandom(AROUND_DEGREE);

        getBitmapBG();
        mDegree = mInitDegree;
        getBitmapBG4InitDegree();

        VMRuntime.getRuntime().gcSoftReferences();

        drawOnSurface();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * If the surface comes back while a thread exists, the thread is restarted, or recreated when
     * it isn't running; otherwise one static frame is drawn.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        if (mThread != null) {
            if (!mThread.running) {
                mThread = new TurntableThread(this, mSurfaceHolder, mContext);
            }
            mThread.start();
        } else {
            drawOnSurface();
        }
    }

    /**
     * Stops the thread and waits for it, but keeps the reference so surfaceCreated can resume the
     * animation.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mThread != null) {
            mThread.stop(false);
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
