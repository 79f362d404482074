/*
 * Plays a timed win effect for one seat. startAt schedules an InitTask that loads the images and
 * starts the animated drawables. draw paints the light frames and the drawables while playing is
 * set. The package-private fields are shared state, written by InitTask, SwitchTask,
 * AnimationEndListener and ClearTask.
 */
package com.mellario.cac.gangwu.game.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.mellario.cac.gangwu.game.bitmaps.TableBitmaps;
import com.mellario.cac.gangwu.game.widget.AnimatedDrawable;

public final class LightEffect extends BaseView {
	Bitmap[] bitmaps;
	Bitmap[] lightFrames;
	AnimatedDrawable[] widgets;
	RectF bounds;
	Context context;
	Handler handler;
	private TableBitmaps gameSession;
	int frameIndex = 0;
	boolean playing;

	public LightEffect(Context context, Handler handler, TableBitmaps gameSession) {
		this.context = context;
		this.handler = handler;
		this.gameSession = gameSession;
	}

	/**
	 * Drops the widgets and recycles the loaded images and light frames. The arrays are left null,
	 * so a second call finds nothing to free.
	 */
	final void recycleBitmaps() {
		if (widgets != null) {
			for (int i = 0; i < widgets.length; i++)
				widgets[i] = null;
			widgets = null;
		}
		if (bitmaps != null) {
			for (int i = 0; i < bitmaps.length; i++) {
				Bitmap bitmap = bitmaps[i];
				bitmaps[i] = null;
				bitmap.recycle();
			}
			bitmaps = null;
		}
		if (lightFrames != null) {
			for (int i = 0; i < lightFrames.length; i++) {
				Bitmap bitmap = lightFrames[i];
				lightFrames[i] = null;
				if (bitmap != null)
					bitmap.recycle();
			}
			lightFrames = null;
		}
	}

	public final synchronized void release() {
		recycleBitmaps();
		context = null;
		gameSession = null;
		handler = null;
		bounds = null;
	}

	public final void startAt(int index) {
		// Setup runs 450 ms after this call, on the handler's thread.
		handler.postDelayed(new InitTask(this, index), 450);
	}

	/**
	 * Scales and fades in from nothing around the pivot using the same phase interpolator. The
	 * slide by offsetX follows its own interpolator. AnimationSet(false) keeps each child's own
	 * interpolator.
	 */
	static Animation createEntryAnimation(float pivotX, float pivotY, float offsetX, Interpolator scaleInterpolator,
			Interpolator moveInterpolator) {
		AnimationSet animationSet = new AnimationSet(false);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, pivotX, pivotY);
		scaleAnimation.setInterpolator(scaleInterpolator);
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, offsetX, 0.0F, 0.0F);
		translateAnimation.setInterpolator(moveInterpolator);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setInterpolator(scaleInterpolator);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

	/**
	 * Each draw advances frameIndex, so the light cycles through its eight frames at the redraw
	 * rate, each frame stretched to bounds.
	 */
	public final synchronized void draw(Canvas canvas) {
		if (playing) {
			Bitmap frame = this.lightFrames[frameIndex % 8];
			canvas.drawBitmap(frame, null, bounds, null);
			frameIndex += 1;
			if (widgets != null) {
				for (int i = 0; i < widgets.length; i++) {
					AnimatedDrawable widget = widgets[i];
					if (widget != null) {
						widget.draw(canvas);
					}
				}
			}
		}
	}
}
