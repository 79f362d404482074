/*
 * Handles the back button on the main menu page: it stops image prefetching through onResume, then
 * finishes the host activity.
 */
package com.mellario.charge.activity;

import android.view.View;

final class BackClickListener
	implements android.view.View.OnClickListener
{

	final MainMenuActivity activity;

	BackClickListener(MainMenuActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.onResume();
		activity.activity.finish();
	}
}
