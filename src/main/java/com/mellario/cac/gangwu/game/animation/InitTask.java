/*
 * Builds and starts one LightEffect show for the seat given by index. It loads three images and
 * eight light frames, then sets up four animated drawables in two pairs. The first pair, a
 * rotating light with an image over it, sits at the seat's box. The second pair is shifted right
 * and stays hidden until SwitchTask starts it 500 ms later. The end listener on widgets[2]'s
 * animation ends the show. Last, it sizes the frame-animation rectangle around the seat's corner
 * button and sets playing so draw begins.
 */
package com.mellario.cac.gangwu.game.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.game.ScreenLayout;
import com.mellario.cac.gangwu.game.widget.AnimatedDrawable;
import com.mellario.cac.maopao.common.util.BitmapSplitter;

final class InitTask implements Runnable {
	final int index;
	final LightEffect owner;

	InitTask(LightEffect own, int index) {
		this.owner = own;
		this.index = index;
	}

	public final void run() {
		// 初始化
		owner.bitmaps = new Bitmap[3];
		// Slots 0 and 1 hold the lights, and slots 2 and 3 the images over them. draw paints them
		// in index order, so both lights end up under both images.
		owner.widgets = new AnimatedDrawable[4];

		// 加载图片
		owner.bitmaps[0] = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.suo);
		owner.bitmaps[1] = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.ha);
		owner.bitmaps[2] = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.suoha_light);

		// 加载赢光动画图片
		{
			owner.lightFrames = new Bitmap[8];
			Bitmap image = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.winlight_silver);
			// draw reads these frames modulo 8, so the split must yield eight.
			owner.lightFrames = BitmapSplitter.splitBitmap(image, 8, 0);
			image.recycle();
		}

		{
			Rect bounds0 = new Rect();
			// Light box of intSizeG by intSizeH, placed at the seat's corner taken from boundsA
			// and boundsB.
			bounds0.set(ScreenLayout.boundsA[index], ScreenLayout.boundsB[index], ScreenLayout.boundsA[index]
					+ ScreenLayout.intSizeG, ScreenLayout.boundsB[index] + ScreenLayout.intSizeH);

			owner.widgets[0] = new AnimatedDrawable(new BitmapDrawable(owner.bitmaps[2]), bounds0);
			AnimationSet animationSet = new AnimationSet(false);
			// Both the spin and the entry scale pivot on the box centre; the integer halving drops
			// any odd pixel.
			float pivotX = bounds0.left + bounds0.width() / 2;
			float pivotY = bounds0.top + bounds0.height() / 2;
			RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F, pivotX, pivotY);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			animationSet.addAnimation(rotateAnimation);
			// Over 3000 ms the light spins one full turn while it grows in, holds, then slides
			// right by half of intSizeC and shrinks away.
			animationSet.addAnimation(LightEffect.createEntryAnimation(pivotX, pivotY, ScreenLayout.intSizeC / 2,
					new PhaseInterpolator(owner, 0), new SlideInterpolator(owner, 0)));
			animationSet.setDuration(3000L);
			owner.widgets[0].playAnimation(animationSet, true);

			Rect bounds1 = new Rect();

			// Centres the intSizeC by intSizeD image in the light box: with a box 200 wide and an
			// image 120 wide, it starts 40 in from the left.
			int offsetX = bounds0.left + (ScreenLayout.intSizeG - ScreenLayout.intSizeC) / 2;
			int offsetY = bounds0.top + (ScreenLayout.intSizeH - ScreenLayout.intSizeD) / 2;
			bounds1.set(offsetX, offsetY, offsetX + ScreenLayout.intSizeC, offsetY + ScreenLayout.intSizeD);

			owner.widgets[2] = new AnimatedDrawable(new BitmapDrawable(owner.bitmaps[0]), bounds1);
			Animation animation = LightEffect.createEntryAnimation(pivotX, pivotY, ScreenLayout.intSizeC / 2,
					new PhaseInterpolator(owner, 2), new SlideInterpolator(owner, 2));
			animation.setDuration(3000L);
			// Only this animation has an end listener, so its end stops the whole show and frees
			// the images. The second pair's 500 ms delay plus 2500 ms duration adds up to the same
			// 3000 ms.
			animation.setAnimationListener(new AnimationEndListener(owner));
			owner.widgets[2].playAnimation(animation, true);

		}

		{
			Rect bounds0 = new Rect();
			// The second box lies one light width to the right, pulled back by 60 scaled pixels so
			// the two boxes overlap.
			bounds0.set(ScreenLayout.boundsA[index] + ScreenLayout.intSizeG - (int) (60F * ScreenLayout.scale),
					ScreenLayout.boundsB[index], ScreenLayout.boundsA[index] + ScreenLayout.intSizeG * 2
							- (int) (60F * ScreenLayout.scale), ScreenLayout.boundsB[index] + ScreenLayout.intSizeH);

			owner.widgets[1] = new AnimatedDrawable(new BitmapDrawable(owner.bitmaps[2]), bounds0);
			AnimationSet animationSet = new AnimationSet(false);
			float pivotX = bounds0.left + bounds0.width() / 2;
			float pivotY = bounds0.top + bounds0.height() / 2;
			// This light turns 300 degrees, and its entry slides left by half of intSizeE,
			// opposite to the first pair, over 2500 ms.
			RotateAnimation rotateAnimation = new RotateAnimation(0F, 300F, pivotX, pivotY);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			animationSet.addAnimation(rotateAnimation);
			animationSet.addAnimation(LightEffect.createEntryAnimation(pivotX, pivotY, -ScreenLayout.intSizeE / 2,
					new PhaseInterpolator(owner, 1), new SlideInterpolator(owner, 1)));
			animationSet.setDuration(2500L);
			// Hidden until SwitchTask shows it and starts its animations.
			owner.widgets[1].setShown(false);

			Rect bounds1 = new Rect();

			int offsetX = bounds0.left + (ScreenLayout.intSizeG - ScreenLayout.intSizeE) / 2;
			int offsetY = bounds0.top + (ScreenLayout.intSizeH - ScreenLayout.intSizeF) / 2;
			bounds1.set(offsetX, offsetY, offsetX + ScreenLayout.intSizeE, offsetY + ScreenLayout.intSizeF);

			Animation animation = LightEffect.createEntryAnimation(pivotX, pivotY, -ScreenLayout.intSizeE / 2,
					new PhaseInterpolator(owner, 3), new SlideInterpolator(owner, 3));
			animation.setDuration(2500L);
			owner.widgets[3] = new AnimatedDrawable(new BitmapDrawable(owner.bitmaps[1]), bounds1);
			owner.widgets[3].setShown(false);
			owner.handler.postDelayed(new SwitchTask(owner, animationSet, animation), 500L);
		}

		// 初始化游戏赢(赢，赢光)
		{
			owner.frameIndex = 0;
			owner.bounds = new RectF();
			// The frame animation covers the seat's corner button, grown by 4 scaled pixels on
			// every side.
			owner.bounds.set(ScreenLayout.cornerButtons[index].left - ScreenLayout.scale * 4F,
					ScreenLayout.cornerButtons[index].top - ScreenLayout.scale * 4F,
					ScreenLayout.cornerButtons[index].right + ScreenLayout.scale * 4F,
					ScreenLayout.cornerButtons[index].bottom + ScreenLayout.scale * 4F);
			// Set last, after the frames and bounds are ready, because draw only reads them while
			// playing is true.
			owner.playing = true;
		}
	}
}
