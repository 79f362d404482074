/*
 * Draws a dark track with a yellow fill over the middle third of the view's height, the fill width
 * following progress. progress starts at -1 and is read from GameSettings on the first draw. After
 * that, every down, move and up event clamps a new value, stores it and redraws, so the setting
 * follows the finger.
 */
package com.mellario.cac.gangwu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.settings.GameSettings;

/**
 * Seek bar of the in-game settings (layout game_setting). Bar 0 (GameSeekBar_Setting1) sets the
 * back light, bar 1 the sound volume, bar 2 the music volume, each 0 to 100. A drag saves the
 * value in GameSettings, then tells the listener (seekBarId, progress).
 */
public class GameSeekBar extends View {

    private ProgressChangedListener listener;
    /**
     * -1 means not yet read; getProgress loads it lazily.
     */
    private int progress = -1;
    private Paint trackPaint = new Paint();
    private Paint progressPaint = new Paint();

    public GameSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.DKGRAY);
        progressPaint.setColor(Color.YELLOW);
    }

    public void setOnProgressChangedListener(ProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped; the bar no longer reports.
     */
    public void destroy() {
        listener = null;
    }

    private int getSeekBarId() {
        if (getId() == R.id.GameSeekBar_Setting1) {
            return 0;
        } else if (getId() == R.id.GameSeekBar_Setting2) {
            return 1;
        }
        // Any id other than the first two, including no id, is treated as the music bar.
        return 2;
    }

    private int getProgress() {
        if (progress < 0) {
            GameSettings settings = GameSettings.getInstance();
            int id = getSeekBarId();
            progress = id == 0 ? settings.getBackLight() : id == 1 ? settings.getSoundVolume() : settings.getMusicVolume();
        }
        return progress;
    }

    private void setProgress(int value) {
        // Clamped to 0..100: x of -10 on a 200-wide bar gives -5, stored as 0.
        progress = Math.max(0, Math.min(100, value));
        GameSettings settings = GameSettings.getInstance();
        int id = getSeekBarId();
        if (id == 0) {
            settings.setBackLight(getContext(), progress);
        } else if (id == 1) {
            settings.setSoundVolume(getContext(), progress);
        } else {
            settings.setMusicVolume(getContext(), progress);
        }
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(id, progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2f / 3f;
        canvas.drawRect(0, top, getWidth(), bottom, trackPaint);
        // Example: width 300 and progress 50 fill up to x 150.
        canvas.drawRect(0, top, getWidth() * getProgress() / 100f, bottom, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The width check keeps a zero width out of the divisor before layout.
        if (getWidth() > 0 && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP)) {
            // Example: a touch at x 150 on a 300-wide bar gives 50; the float result is truncated.
            setProgress((int) (event.getX() * 100 / getWidth()));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
