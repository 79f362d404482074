package com.mellario.charge.activity;

import android.view.View;

final class BackClickListener
	implements android.view.View.OnClickListener
{

	final MainMenuActivity activity;

	BackClickListener(MainMenuActivity this$0)
	{
		activity = this$0;
	}

	@Override
	public final void onClick(View view)
	{
		activity.onResume();
		activity.activity.finish();
	}
}
