/*
 * Shapes scale and fade as a rise, a hold and a fall, with the phase edges set by mode. Mode 0
 * reaches 1 at 0.25 and falls from 0.75 to 0 at the end. Mode 1 reaches 1 at 0.3 and falls from
 * 0.7 to 0. Modes 2 and 3 fall late and stop at about 0.2.
 */
package com.mellario.cac.gangwu.game.animation;

import android.view.animation.Interpolator;

final class PhaseInterpolator implements Interpolator {
	final LightEffect owner;
	private int mode;

	public PhaseInterpolator(LightEffect own, int mode) {
		this.owner = own;
		this.mode = mode;
	}

	public final float getInterpolation(float factor) {
		float fraction = 1.0F;
		if (mode == 0) {
			if (factor < 0.25F) {
				fraction = factor * 4.0F;
			} else if (!(factor < 0.75F)) {
				fraction = 1.0F - 4.0F * (factor - 0.75F);
			}
		} else if (mode == 1) {
			if (factor < 0.3F) {
				fraction = 3.3333333F * factor;
			} else if (!(factor < 0.7F)) {
				fraction = 1.0F - 3.3333333F * (factor - 0.7F);
			}
		} else if (mode == 2) {
			if (factor < 0.25F) {
				fraction = factor * 4.0F;
			} else if (!(factor < 0.8666666F)) {
				fraction = 1.0F - 6.0F * (factor - 0.8666666F);
			}
		} else if (mode == 3) {
			if (factor < 0.3F) {
				fraction = 3.3333333F * factor;
			} else if (!(factor < 0.84F)) {
				fraction = 1.0F - 5.0F * (factor - 0.84F);
			}
		}
		return fraction;
	}
}
