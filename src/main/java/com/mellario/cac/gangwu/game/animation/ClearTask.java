/*
 * Frees the effect's bitmaps and widgets and clears its light bounds once its animation has ended.
 */
package com.mellario.cac.gangwu.game.animation;

final class ClearTask implements Runnable {
	final AnimationEndListener owner;
	
	ClearTask(AnimationEndListener own) {
		this.owner = own;
	}
	
	public final void run() {
		owner.owner.recycleBitmaps();
		owner.owner.bounds = null;
	}
}
