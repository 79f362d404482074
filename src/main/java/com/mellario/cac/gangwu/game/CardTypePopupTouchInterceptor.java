/*
 * Touch listener that closes the table's cardTypePopup when a touch lands outside it. Every other
 * action returns false, so normal touch handling goes on.
 */
package com.mellario.cac.gangwu.game;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击弹窗外部时关闭聊天记录弹窗
 * 
 */
final class CardTypePopupTouchInterceptor
	implements android.view.View.OnTouchListener
{

	CardTypePopupTouchInterceptor(GangWuGameTable gangwugametable)
	{
		super();
		table = gangwugametable;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{

		int action = motionevent.getAction();
		boolean handled = false;
		// Action 4 is ACTION_OUTSIDE. The touch is consumed even when there is no history popup.
		if (action == MotionEvent.ACTION_OUTSIDE)
		{
			// The popup may not exist yet, so it is checked for null before dismiss.
			if (table.cardTypePopup != null)
				table.cardTypePopup.dismiss();
			handled = true;
		}
		return handled;
	}

	final GangWuGameTable	table;
}
