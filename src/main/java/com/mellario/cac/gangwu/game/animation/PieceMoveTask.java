/*
 * Runnable that takes one flying chip out of the bid panel's chip grid, adds it to a loser group
 * and sends it flying to a stored point. Its animation-listener callbacks are empty, so all the
 * work happens in run.
 */
package com.mellario.cac.gangwu.game.animation;

import android.view.animation.Animation;

import com.mellario.cac.gangwu.game.widget.FlyingChip;

final class PieceMoveTask implements Animation.AnimationListener, Runnable
{
	final  BidPanel owner;
	private FlyingChip	view;
	
	private int	fromX;
	private int	fromY;
	
	private int	row;
	private int	col;
	
	private int group;
	
	public PieceMoveTask(BidPanel panel, int x, int y, int row, int col, FlyingChip v, int g)
	{
		owner = panel;
		fromX = x;
		fromY = y;
		this.view = v;
		this.row = row;
		this.col = col;
		group = g;
	}

	public final void onAnimationEnd(Animation animation)
	{
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}

	public final void run()
	{
		// 从筹码格子中移除，加入对应的组
		if (!(owner.chipGrid == null))
		{
			{
				owner.chipGrid[row][col] = null;
				// The group lists are appended under the loserChips array's monitor; the grid cell
				// is cleared before the lock is taken.
				synchronized (owner.loserChips)
				{
					owner.loserChips[group].add(view);
				}
			}
			// Flies back to the coordinates given at construction with a duration argument of 500
			// and no end callback.
			view.flyTo(fromX, fromY, 500, null);
		}
	}
}
