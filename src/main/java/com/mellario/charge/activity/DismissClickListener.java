/*
 * Closes the controller's dialog as it is at click time, so one listener class serves both the
 * startup warning and the network-timeout warning.
 */
package com.mellario.charge.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
	final ChargeCenterController controller;

	DismissClickListener(ChargeCenterController controller)
	{
		this.controller = controller;
	}

	public final void onClick(View v)
	{
		controller.dialog.dismiss();
	}
}
