/*
 * Draws a user info panel split into equal-height bands, each underlined with a row of tiled
 * separator bitmaps and labelled with text. The rows show the nickname, then "金豆：" with the
 * assets, then "成就：" with the achievement. When AppConfig reports another game, only the first two
 * bands are drawn. The setters only store strings and nothing here invalidates the view, so new
 * text appears on the next draw.
 */
package com.mellario.cac.maopao.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.DrawableIds;

public class UserInfoBaseView extends View
{

    private Paint mPaint;
    private Bitmap mBitmap;
    private Paint.FontMetrics mFontMetrics;
    private int mBitmapWidth, mBitmapHeight;
    private float mTextHeight;
    private String mNickName;
    private String mAssets;
    private String mAchieve;
    private boolean noTask;

    public UserInfoBaseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mPaint = new Paint();
        mBitmap = BitmapFactory.decodeResource(getResources(),
                DrawableIds.userInfoLine);
        mBitmapWidth = mBitmap.getWidth();
        mBitmapHeight = mBitmap.getHeight();

        mPaint.setFakeBoldText(true);
        // Text size follows AppConfig's vertical scale, e.g. 21 at scale 1.0 becomes 31.5 at 1.5.
        mPaint.setTextSize(21.0F * AppConfig.getInstance().getScaleY());
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setColor(0xff737e87);

        mFontMetrics = mPaint.getFontMetrics();

        // Full line height from the font's top to bottom metrics, used to centre text inside a
        // band.
        mTextHeight = mFontMetrics.bottom - mFontMetrics.top;

        // Read once at construction, so a later config change does not affect an existing view.
        noTask = AppConfig.getInstance().isOtherGame();
    }

    @Override
    public void draw(Canvas canvas)
    {
        int count;
        int width = getWidth();
        int height = getHeight();
        // Each band is one third of the view height; count is how many whole separator bitmaps fit
        // across, e.g. width 500 and bitmap width 64 give 7 tiles covering 448 px with the rest
        // left blank.
        height /= 3;
        count = width / mBitmapWidth;
        width = 0;
        // Vertical padding that centres one line of text in a band.
        float offset = (height - mTextHeight) / 2;

        // Turns on anti-aliasing and bitmap filtering for everything drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (noTask)
        {
            for (int i = 0; i < 2; i++)
            {
                // Aligns the bottom of each separator row with the bottom edge of its band.
                int y = (i + 1) * height - mBitmapHeight;
                width = 0;
                for (int j = 0; j < count; j++)
                {
                    canvas.drawBitmap(mBitmap, width, y, null);
                    width += mBitmapWidth;
                }
                if (i == 0)
                {
                    if (mNickName != null)
                    {
                        // Adding offset minus the font top to y and subtracting one band height
                        // places the text top at i * band + offset - bitmap height. With height
                        // 300, band 100, text height 30 and bitmap height 4, that puts band 0's
                        // text top at 31. Text starts one bitmap width from the left.
                        canvas.drawText(mNickName, mBitmapWidth, y +
                                offset - mFontMetrics.top - getHeight() / 3, mPaint);
                    }
                }
                if (i == 1)
                {
                    if (mAssets != null)
                    {
                        canvas.drawText("金豆：" + mAssets, mBitmapWidth, y +
                                offset - mFontMetrics.top - getHeight() / 3, mPaint);
                    }
                    else
                    {
                        // A null assets value still draws the label with nothing after it, unlike
                        // the nickname, which is skipped entirely.
                        canvas.drawText("金豆：", mBitmapWidth, y + offset
                                - mFontMetrics.top - getHeight() / 3, mPaint);
                    }
                }
            }
        }
        else
        {
            // Same layout as above with a third band for the achievement.
            for (int i = 0; i < 3; i++)
            {
                int y = (i + 1) * height - mBitmapHeight;
                width = 0;
                for (int j = 0; j < count; j++)
                {
                    canvas.drawBitmap(mBitmap, width, y, null);
                    width += mBitmapWidth;
                }
                if (i == 0)
                {
                    if (mNickName != null)
                    {
                        canvas.drawText(mNickName, mBitmapWidth, y +
                                offset - mFontMetrics.top - getHeight() / 3, mPaint);
                    }
                }
                if (i == 1)
                {
                    if (mAssets != null)
                    {
                        canvas.drawText("金豆：" + mAssets, mBitmapWidth, y +
                                offset - mFontMetrics.top - getHeight() / 3, mPaint);
                    }
                    else
                    {
                        canvas.drawText("金豆：", mBitmapWidth, y + offset
                                - mFontMetrics.top - getHeight() / 3, mPaint);
                    }
                }
                if (i == 2)
                {
                    if (mAchieve != null)
                    {
                        canvas.drawText("成就：" + mAchieve, mBitmapWidth, y +
                                offset - mFontMetrics.top - getHeight() / 3, mPaint);
                    }
                    else
                    {
                        // A null achievement draws only its label.
                        canvas.drawText("成就：", mBitmapWidth, y +
                                offset - mFontMetrics.top - getHeight() / 3, mPaint);
                    }
                }
            }
        }

    }

    public void setAchieve(String achieve)
    {
        mAchieve = achieve;
    }

    public void setAssets(String assets)
    {
        mAssets = assets;
    }

    public void setNickName(String nickName)
    {
        mNickName = nickName;
    }
}
