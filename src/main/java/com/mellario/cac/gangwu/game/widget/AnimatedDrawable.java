/*
 * Drawable wrapper that replays a view Animation while drawing. Each draw samples the animation's
 * transformation at the current animation time and applies its matrix to the canvas. Once a play
 * method has been used, it also applies the animation's alpha to the wrapped drawable. Motion
 * appears only while the owner keeps redrawing, because the animation is sampled once per draw
 * call.
 */
package com.mellario.cac.gangwu.game.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * 绘制时应用视图动画变换的 Drawable 包装
 */
public final class AnimatedDrawable extends DrawableWrapper 
{
	private boolean	shown;

	private Animation animation;
	
	private Transformation transformation = new Transformation();

	private boolean animating = false;
	
	/**
	 * The alpha value for the drawable. 0 means fully transparent, and 255 means fully
	 * opaque.
	 */
	private final int alpha = 0xFF;
    
    public AnimatedDrawable(Drawable drawable) 
    {
		super(drawable);
		shown = true;
	}
	
    public AnimatedDrawable(Drawable drawable, Rect rect) 
	{
		super(drawable);
		shown = true;
		if (drawable != null) 
		{
			drawable.setBounds(rect);
		}
	}

	public void draw(Canvas canvas) 
	{
		if (!shown) 
		{
			return;
		}

		Drawable drawable = getDrawable();
		if (drawable != null) 
		{
			try
			{
				// The save here and the restore in finally keep the animation matrix from leaking
				// into later drawing, even when drawing throws.
				canvas.save();

				if (animation != null) 
				{
					long drawingTime = AnimationUtils.currentAnimationTimeMillis();
					animation.getTransformation(drawingTime, transformation);
					canvas.concat(transformation.getMatrix());
				}

				if (animating) 
				{
					// Scales the animation's 0..1 alpha to 0..255; for example, 0.5 gives 127.
					setAlpha((int) (transformation.getAlpha() * alpha));
				}
				drawable.draw(canvas);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			} 
			finally 
			{
				canvas.restore();
			}
		}
	}

	public void updateBounds(Rect rect) 
	{
		Drawable drawable = getDrawable();
		if (drawable != null) 
		{
			drawable.setBounds(rect);
		}
	}

	public void startAnimation(Animation animation)
	{
		this.animation = animation;
		if (this.animation != null) 
		{
			Rect bounds = getDrawable().getBounds();
			// The animation is sized from the wrapped drawable's bounds with a zero-size parent,
			// so the bounds and the drawable must be set first. startNow begins it at the current
			// animation time.
			this.animation.initialize(bounds.width(), bounds.height(), 0, 0);
			this.animation.startNow();
		}
	}

	public void playAnimation(Animation animation, boolean animating) 
	{
		// This turns on alpha for later draws; nothing in this class turns it off again.
		this.animating = true;
		startAnimation(animation);
	}

	public void playAnimationDelayed(Animation animation, boolean animating, long delay) 
	{
		this.animating = true;
		this.animation = animation;
		if (this.animation != null) 
		{
			Rect bounds = getDrawable().getBounds();
			this.animation.initialize(bounds.width(), bounds.height(), 0, 0);
			// Instead of starting now, the start time is set delay milliseconds ahead on the
			// animation clock.
			this.animation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + delay);
		}
	}

	public void setShown(boolean shown)
	{
		this.shown = shown;
	}
}
