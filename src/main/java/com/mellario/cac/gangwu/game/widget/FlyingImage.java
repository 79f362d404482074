/*
 * Chip image whose picture depends on a money amount, drawn through an AnimatedDrawable. Two
 * constructors fly the chip from a start rectangle to a destination while it fades in over 500 ms:
 * one waits a delay, the other reports to a listener. The third constructor just places the chip.
 * origin records where the chip currently shows, and moveTo slides it from there to a new spot.
 */
package com.mellario.cac.gangwu.game.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.mellario.cac.gangwu.game.bitmaps.TableBitmaps;

public final class FlyingImage
{

	/**
	 * Where the chip last ended up; moveTo measures its slide from here.
	 */
	private RectF origin;
	private AnimatedDrawable drawable;
	
	public FlyingImage(Rect r, RectF des, TableBitmaps bitmaps, int money, long delay)
    {
		origin = new RectF();
		
		loadBitmap(bitmaps, money);
        drawable.updateBounds(r);

        Animation a = buildAnimation(r, des);
        drawable.playAnimationDelayed(a, true, delay);
        origin.set(des);
    }
	
	public FlyingImage(Rect r, RectF des, TableBitmaps bitmaps, int money, Animation.AnimationListener l)
    {
		origin = new RectF();
		
		loadBitmap(bitmaps, money);
        drawable.updateBounds(r);

        Animation a = buildAnimation(r, des);
        a.setAnimationListener(l);
        drawable.playAnimation(a, true);
        origin.set(des);
    }
	
	/**
	 * 不带动画，直接描摹到某个位置好了
	 */
	public FlyingImage(RectF r, TableBitmaps bitmaps, int money)
    {
		origin = new RectF();
		loadBitmap(bitmaps, money);
		Rect rect = new Rect();
		rect.set((int)r.left, (int)r.top, (int)r.right, (int)r.bottom);
        drawable.updateBounds(rect);
        origin.set(r);
    }
	
	private static Animation buildAnimation(Rect src, RectF des)
	{
		// The translation is relative to the start bounds: a start left of 100 and a destination
		// left of 300 move the chip 200 px.
		TranslateAnimation translate = new TranslateAnimation(0, des.left - src.left, 0, des.top - src.top);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        AnimationSet anim = new AnimationSet(true);
        anim.addAnimation(translate);
        anim.addAnimation(alpha);
        anim.setDuration(500);
        
        // fillAfter holds the final offset after the animation ends, because the drawable's bounds
        // stay at the start rectangle.
        anim.setFillAfter(true);
        
        return anim;
	}
	
	private void loadBitmap(TableBitmaps bitmaps, int money)
	{
		Bitmap b;
		// Below 500 picks chip0, 500-999 chip1, 1000-4999 chip2, and 5000 or more chip3; for
		// example, 750 picks chip1.
		if (money < 500)
		{
			b = bitmaps.chip0;
		}
		else if (money < 1000)
		{
			b = bitmaps.chip1;
		}
		else if (money < 5000)
		{
			b = bitmaps.chip2;
		}
		else
		{
			b = bitmaps.chip3;
		}
		drawable = new AnimatedDrawable(new BitmapDrawable(b));
	}
	
	public final void draw(Canvas canvas)
	{
		drawable.draw(canvas);
	}
	
	public final void moveTo(RectF pos, int money, Animation.AnimationListener l)
	{
		TranslateAnimation translate = new TranslateAnimation(0, pos.left - origin.left, 0, pos.top - origin.top);
        translate.setDuration(500);
        translate.setInterpolator(new DecelerateInterpolator(2));
        translate.setFillAfter(true);
        translate.setAnimationListener(l);
        // Bounds are reset to the previous destination because the new translation replaces the
        // old fillAfter offset. The new delta is then measured from that point.
        drawable.updateBounds(new Rect((int)origin.left, (int)origin.top, (int)origin.right, (int)origin.bottom));
        origin.set(pos);
        drawable.startAnimation(translate);
	}
}
