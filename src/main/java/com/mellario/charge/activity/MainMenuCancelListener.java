package com.mellario.charge.activity;

import android.content.DialogInterface;

final class MainMenuCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	final MainMenuActivity activity;

	MainMenuCancelListener(MainMenuActivity this$0)
	{
		activity = this$0;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
	}
}
