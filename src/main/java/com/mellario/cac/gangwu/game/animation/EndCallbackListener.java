/*
 * Animation listener that, when its animation ends, makes one seat view of the bid panel add a
 * count for a given slot. The start and repeat callbacks do nothing.
 */
package com.mellario.cac.gangwu.game.animation;

import android.view.animation.Animation;

final class EndCallbackListener implements Animation.AnimationListener
{
	private int index;
	private int slot;
	final  BidPanel owner;
	
	public EndCallbackListener(BidPanel panel, int idx, int s)
	{
		owner = panel;
		index = idx;
		slot = s;
	}

	public final void onAnimationEnd(Animation animation)
	{
		// 执行动画结束时的操作
			if (!(owner.seatViews[index] == null))
			{
				owner.seatViews[index].addCount(slot);
			}
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
