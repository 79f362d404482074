/*
 * Closes the page's current dialog when a warning button is clicked; it reads the dialog field at
 * click time, not when the listener is built.
 */
package com.mellario.charge.activity;

import android.view.View;

final class DismissDialogClickListener
	implements android.view.View.OnClickListener
{

	final MainMenuActivity activity;

	DismissDialogClickListener(MainMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.dialog.dismiss();
	}
}
