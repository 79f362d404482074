/*
 * Timer task for CountdownButtons. Each second it lowers the countdown and updates the digit
 * indices that draw uses. Once the count passes zero it stops itself and sends message 22 if the
 * handler still exists.
 */
package com.mellario.cac.gangwu.game.animation;

import java.util.TimerTask;

final class CountdownTick extends TimerTask {
	final CountdownButtons owner;

	CountdownTick(CountdownButtons own) {
		this.owner = own;
	}

	public final void run() {
		try {
			owner.countdown--;
			// Ticks count 29 down to 0. The 31st tick goes below zero, clamps to 0 and fires the
			// message.
			if (owner.countdown < 0) {
				owner.countdown = 0;
				if (owner.countdownTask != null) {
					owner.countdownTask.cancel();
					owner.countdownTask = null;
				}
				if (owner.handler != null)
					owner.handler.sendEmptyMessage(22);
			} else {
				// For 29 the indices become 1 and 8. For 5, tens digit 0 wraps to index 9 and the
				// ones index is 4.
				int tenss = owner.countdown / 10;
				int tenssRemains = owner.countdown % 10;
				int tenssIndex;
				int tenssRemainsIndex;
				// image index is one below the digit, wrapping to 9
				if (tenss - 1 < 0) {
					tenssIndex = 9;
				} else {
					tenssIndex = tenss - 1;
				}

				if (tenssRemains - 1 < 0) {
					tenssRemainsIndex = 9;
				} else {
					tenssRemainsIndex = tenssRemains - 1;
				}
				owner.tensDigit = tenssIndex;
				owner.onesDigit = tenssRemainsIndex;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
