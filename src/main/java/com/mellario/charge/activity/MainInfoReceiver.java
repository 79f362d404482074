/*
 * Handles the main menu reply broadcast for ChargeCenterController. A non-null MainMenu is stored
 * in ChargeState and the main menu page is built on the host. The loading dialog is then
 * dismissed, which also unregisters this receiver.
 */
package com.mellario.charge.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.charge.models.ChargeState;
import com.mellario.charge.storage.DialogFactory;
import com.mellario.pay.model.MainMenu;

/**
 * 接收主菜单数据的广播：成功时进入主菜单，失败时提示网络超时
 * 
 * */
final class MainInfoReceiver extends BroadcastReceiver
{
	final ChargeCenterController controller;

	MainInfoReceiver(ChargeCenterController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// get mainMenu objects and then save them for later use
		controller.mainMenu = (MainMenu) intent.getSerializableExtra("mainMenuType");
		if (controller.mainMenu != null)
		{
			ChargeState.setMainMenu(controller.mainMenu);
			new MainMenuActivity(controller.activity).onCreate(null);
			controller.dialog.dismiss();
		} else
		{
			// Dismissing the loading dialog unregisters this receiver. controller.dialog is then
			// pointed at the warning so DismissClickListener closes it, and closing it finishes
			// the host.
			Dialog tempDialog = controller.dialog;
			tempDialog.dismiss();
			tempDialog = DialogFactory.createWarningDialog(this, controller.activity, "提示", "网络超时，请稍后再试…",
					new DismissClickListener(controller));
			tempDialog.setOnDismissListener(new NetworkTimeoutDismissListener(this));
			controller.dialog = tempDialog;
		}
	}
}
