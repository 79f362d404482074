/*
 * Draws a chip bitmap through an AnimatedDrawable and moves it with TranslateAnimations. The chip
 * keeps a resting point in x and y. Each flight starts from that point and records the destination
 * as the new resting point at once, so getPosition and the next moveTo see the end of a flight
 * that is still running.
 */
package com.mellario.cac.gangwu.game.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * A chip that flies across the table: drawn at its resting place, or on its way to the next one.
 */
public final class FlyingChip
{
	private AnimatedDrawable drawable;
	/**
	 * Floats, so relative moves add up without rounding; the bounds take them truncated to whole
	 * pixels.
	 */
	private float x;
	private float y;
	private int width;
	private int height;
	private boolean visible = true;

	public FlyingChip(Bitmap bitmap, int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		drawable = new AnimatedDrawable(new BitmapDrawable(bitmap), new Rect(x, y, x + width, y + height));
	}

	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public final void draw(Canvas canvas)
	{
		if (visible)
		{
			// setVisible(false) only skips drawing; fly still updates the resting point.
			drawable.draw(canvas);
		}
	}

	/**
	 * The resting place (x, y): where the chip lies, or where its flight ends.
	 */
	public final float[] getPosition()
	{
		return new float[] { x, y };
	}

	/**
	 * Flies by (dx, dy) from the resting place.
	 */
	public final void moveTo(float dx, float dy, int ms, Animation.AnimationListener listener)
	{
		// Example: resting at 100,40, moveTo(30,-10) flies to 130,30; a second moveTo(30,0) right
		// after goes on to 160,30.
		fly(x + dx, y + dy, ms, listener);
	}

	/**
	 * Flies to (toX, toY).
	 */
	public final void flyTo(int toX, int toY, int ms, Animation.AnimationListener listener)
	{
		fly(toX, toY, ms, listener);
	}

	private void fly(float toX, float toY, int ms, Animation.AnimationListener listener)
	{
		// Like FlyingImage.moveTo: the bounds go back to the resting place, the animation carries
		// the delta and holds the end, and the end becomes the next resting place.
		drawable.updateBounds(new Rect((int) x, (int) y, (int) x + width, (int) y + height));
		TranslateAnimation translate = new TranslateAnimation(0, toX - x, 0, toY - y);
		translate.setDuration(ms);
		// Decelerate: fast at the start, slowing into the end point.
		translate.setInterpolator(new DecelerateInterpolator());
		translate.setFillAfter(true);
		translate.setAnimationListener(listener);
		x = toX;
		y = toY;
		drawable.startAnimation(translate);
	}
}
