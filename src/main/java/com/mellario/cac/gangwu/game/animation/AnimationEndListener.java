/*
 * Listens to a LightEffect animation. When the animation ends it clears the effect's playing flag,
 * so draw stops, and posts a ClearTask to the effect's handler 80 ms later to free its images.
 */
package com.mellario.cac.gangwu.game.animation;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	final LightEffect owner;

	AnimationEndListener(LightEffect own) {
		this.owner = own;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		owner.playing = false;
		owner.handler.postDelayed(new ClearTask(this), 80L);
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}
