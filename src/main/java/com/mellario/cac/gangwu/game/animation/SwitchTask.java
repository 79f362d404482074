/*
 * Shows the second light and image pair and starts their animations. It runs 500 ms after InitTask
 * and needs widgets[1] and widgets[3] to still exist.
 */
package com.mellario.cac.gangwu.game.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class SwitchTask implements Runnable {
	final Animation animation;
	final LightEffect owner;
	final AnimationSet set;
	
	 SwitchTask(LightEffect own, AnimationSet set, Animation animation) {
		this.owner = own;
		this.set = set;
		this.animation = animation;
	}
	
	public final void run() {
		owner.widgets[1].setShown(true);
		owner.widgets[1].playAnimation(set, true);
		owner.widgets[3].setShown(true);
		owner.widgets[3].playAnimation(animation, true);
	}
}
