/*
 * Holds the slide at 0, then ramps it to 1 by the end. Modes 0 and 2 start at 0.8667 with slope
 * 7.5; modes 1 and 3 start at 0.84 with slope 6.25, so 6.25 × 0.16 = 1. Other modes give 1
 * throughout.
 */
package com.mellario.cac.gangwu.game.animation;

import android.view.animation.Interpolator;

final class SlideInterpolator implements Interpolator {
	final LightEffect owner;
	private int mode;

	public SlideInterpolator(LightEffect own, int mode) {
		this.owner = own;
		this.mode = mode;
	}

	public final float getInterpolation(float factor) {
		float fraction = 0.0F;
		if (mode == 0) {
			if (!(factor < 0.8666666666666667)) {
				fraction = 7.5F * (factor - 0.8666666F);
			}
		} else if (mode == 1) {
			if (!(factor < 0.84F)) {
				fraction = 6.25F * (factor - 0.84F);
			}
		} else if (mode == 2) {
			if (!(factor < 0.8666666F)) {
				fraction = 7.5F * (factor - 0.8666666F);
			}
		} else if (mode == 3) {
			if (!(factor < 0.84F)) {
				fraction = 6.25F * (factor - 0.84F);
			}
		} else {
			fraction = 1.0F;
		}
		return fraction;
	}
}
