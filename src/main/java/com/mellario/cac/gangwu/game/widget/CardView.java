/*
 * Draws one card into a canvas at its bounds, composing up to two Android animations: a move or
 * effect animation and a flip half, both sampled at one timestamp per draw. turn builds the flip
 * from two chained ScaleAnimations whose listeners switch faceShown and start the second half, so
 * a flip only advances while the owner keeps calling draw. The bounds are the card's resting rect;
 * moveTo leaves them unchanged and relies on the held animation.
 */
package com.mellario.cac.gangwu.game.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * 一张牌: its back, its face once known, and the animations drawn on it. A flip runs in two
 * halves, each a horizontal squeeze; the side changes between them, and the flip-end callback is
 * told at that middle and again at the end. Animations are sampled when the card is drawn.
 */
public final class CardView
{
	/** One half of a flip. */
	private static final int FLIP_HALF_MS = 150;

	private BitmapDrawable back;
	private BitmapDrawable face;
	private boolean faceShown = false;
	private boolean dimmed = false;
	private Rect bounds = new Rect();

	/** A move, shake or wobble; null when none. */
	private Animation animation;
	private Transformation transformation = new Transformation();

	/** The half of a flip in progress; null when none. */
	private Animation flip;
	private Transformation flipTransformation = new Transformation();

	private AnimationEndCallback flipEndCallback;

	/** False: a flip turns about the card's centre; true: about its left edge. */
	private boolean flipMode = false;

	public CardView(BitmapDrawable back, Rect bounds)
	{
		this.back = back;
		this.bounds.set(bounds);
	}

	public final void draw(Canvas canvas)
	{
		// A face-up card whose face drawable is null draws its back; with both drawables null,
		// nothing is drawn.
		BitmapDrawable side = (faceShown && face != null) ? face : back;
		if (side == null)
		{
			return;
		}
		// save, with restore in finally, keeps the animation matrices from reaching whatever the
		// canvas draws next.
		canvas.save();
		try
		{
			long now = AnimationUtils.currentAnimationTimeMillis();
			// Read into a local, since getTransformation may run a listener that replaces the
			// field.
			Animation current = animation;
			if (current != null)
			{
				current.getTransformation(now, transformation);
				// The move matrix is concatenated first, so the flip squeezes the card about its
				// own bounds and the result is then moved.
				canvas.concat(transformation.getMatrix());
			}
			current = flip;
			if (current != null)
			{
				// An ended half may start the next one from its listener; this frame still draws
				// the ended half at its last value.
				current.getTransformation(now, flipTransformation);
				canvas.concat(flipTransformation.getMatrix());
			}
			side.setBounds(bounds);
			// 0x80 draws a dimmed side at about half opacity; dimmed applies to whichever side is
			// drawn.
			side.setAlpha(dimmed ? 0x80 : 0xFF);
			side.draw(canvas);
		}
		finally
		{
			canvas.restore();
		}
	}

	/**
	 * Turns the card face up, flipping when animate is true.
	 */
	public final void showFace(BitmapDrawable face, boolean animate)
	{
		this.face = face;
		turn(true, animate);
	}

	/**
	 * Turns the card face down, flipping when animate is true. dim draws the back half
	 * transparent (the table passes true for a fold it forces or restores).
	 */
	public final void showBack(boolean animate, boolean dim)
	{
		this.dimmed = dim;
		turn(false, animate);
	}

	private void turn(final boolean toFace, boolean animate)
	{
		if (!animate)
		{
			// Dropping flip cancels a flip in progress: its listeners only fire from
			// getTransformation in draw, so no further half runs and the callback is not told.
			flip = null;
			faceShown = toFace;
			return;
		}
		// The first half narrows the card to zero width, where the side can change unseen.
		Animation first = squeeze(1.0F, 0.0F);
		first.setAnimationListener(new FlipListener()
		{
			@Override
			public void onAnimationEnd(Animation a)
			{
				faceShown = toFace;
				Animation second = squeeze(0.0F, 1.0F);
				second.setAnimationListener(new FlipListener()
				{
					@Override
					public void onAnimationEnd(Animation a)
					{
						flip = null;
						notifyFlip();
					}
				});
				start(second);
				// flip is set before notifyFlip, so the callback sees the second half already
				// running.
				flip = second;
				notifyFlip();
			}
		});
		start(first);
		flip = first;
	}

	private Animation squeeze(float from, float to)
	{
		// With flipMode the card narrows toward its left edge, otherwise toward its centre; the y
		// pivot has no effect because the y scale stays 1.
		float pivotX = flipMode ? bounds.left : bounds.exactCenterX();
		Animation a = new ScaleAnimation(from, to, 1.0F, 1.0F, pivotX, bounds.exactCenterY());
		a.setDuration(FLIP_HALF_MS);
		// fillAfter keeps the end scale once a half has ended.
		a.setFillAfter(true);
		return a;
	}

	private void notifyFlip()
	{
		AnimationEndCallback callback = flipEndCallback;
		if (callback != null)
		{
			callback.onAnimationEnd();
		}
	}

	private void start(Animation a)
	{
		// Initialized with the card size and a zero parent size, since the pivots are absolute
		// pixels; startNow sets the start to the current animation time, the same clock draw
		// samples.
		a.initialize(bounds.width(), bounds.height(), 0, 0);
		a.startNow();
	}

	/**
	 * Moves (and scales) the card from its bounds onto target in ms milliseconds and holds it
	 * there; the bounds stay as they were until setBounds.
	 */
	public final void moveTo(Rect target, int ms, Animation.AnimationListener listener)
	{
		AnimationSet set = new AnimationSet(false);
		// Zero-size bounds keep scale 1 instead of dividing by zero. Example: 40x60 onto 80x120
		// gives 2 and 2, and moving left/top 100,50 to 300,200 translates by 200,150.
		float scaleX = bounds.width() == 0 ? 1.0F : target.width() / (float) bounds.width();
		float scaleY = bounds.height() == 0 ? 1.0F : target.height() / (float) bounds.height();
		// Scaled about the top-left corner first, then moved, so that corner lands on target's.
		set.addAnimation(new ScaleAnimation(1.0F, scaleX, 1.0F, scaleY, bounds.left, bounds.top));
		set.addAnimation(new TranslateAnimation(0, target.left - bounds.left, 0, target.top - bounds.top));
		set.setDuration(ms);
		set.setFillAfter(true);
		set.setAnimationListener(listener);
		// This replaces any move or effect animation already playing; a flip keeps running in its
		// own field.
		playAnimation(set, false);
	}

	/**
	 * Plays an animation on the card (null stops the one playing).
	 */
	public final void playAnimation(Animation a, boolean animating)
	{
		// null just clears the field, so the card draws untransformed at its bounds.
		if (a != null)
		{
			start(a);
		}
		animation = a;
	}

	public final void setFlipEndCallback(AnimationEndCallback callback)
	{
		flipEndCallback = callback;
	}

	public final void setFlipMode(boolean mode)
	{
		flipMode = mode;
	}

	public final void setBounds(Rect bounds)
	{
		// Copied into the card's own Rect, so the caller may reuse its object. Setting the moveTo
		// target while the held move animation remains would offset the card twice.
		this.bounds.set(bounds);
	}

	/**
	 * Drops the animations drawn on the card; with face true it shows its face again.
	 */
	public final void resetTransform(boolean face)
	{
		// Both animations are dropped without telling any listener or the flip callback; a flip
		// cut short keeps the side it had reached.
		animation = null;
		flip = null;
		if (face && this.face != null)
		{
			faceShown = true;
		}
	}

	private abstract static class FlipListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation a)
		{
		}

		@Override
		public void onAnimationRepeat(Animation a)
		{
		}
	}
}
