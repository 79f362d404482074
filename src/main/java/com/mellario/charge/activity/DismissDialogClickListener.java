package com.mellario.charge.activity;

import android.view.View;

final class DismissDialogClickListener
	implements android.view.View.OnClickListener
{

	final MainMenuActivity activity;

	DismissDialogClickListener(MainMenuActivity this$0)
	{
		activity = this$0;
	}

	@Override
	public final void onClick(View view)
	{
		activity.dialog.dismiss();
	}
}
