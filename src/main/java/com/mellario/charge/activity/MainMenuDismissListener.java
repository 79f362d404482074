/*
 * Unregisters the page's pending broadcast receiver whenever the loading dialog closes, whether a
 * reply handler dismisses it or the user cancels it.
 */
package com.mellario.charge.activity;

import android.content.DialogInterface;

final class MainMenuDismissListener
	implements android.content.DialogInterface.OnDismissListener
{

	final MainMenuActivity activity;

	MainMenuDismissListener(MainMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialoginterface)
	{
		activity.activity.unregisterReceiver(activity.receiver);
	}
}
