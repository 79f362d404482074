/*
 * Cancel listener for the loading dialog that takes no action of its own; the dismissal that
 * follows a cancel is handled by MainMenuDismissListener.
 */
package com.mellario.charge.activity;

import android.content.DialogInterface;

final class MainMenuCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	final MainMenuActivity activity;

	MainMenuCancelListener(MainMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
	}
}
