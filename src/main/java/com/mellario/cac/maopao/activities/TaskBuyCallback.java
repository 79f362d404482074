/*
 * Turns the server's answer to a task purchase, sent from MarketActivity.handleItemAction, into a
 * message for the activity's messageHandler. On success the message carries a fixed text, and on
 * failure it carries the server's error text.
 */
package com.mellario.cac.maopao.activities;

import android.os.Message;

import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.AchievementTaskListResponse;

/**
 * Result of a task purchase. It posts MSG_TASK_BUY_SUCCESS or MSG_TASK_BUY_FAILED. On success it
 * first asks the application to refresh assets.
 */
final class TaskBuyCallback extends ResponseCallback {
	final MarketActivity activity;

	TaskBuyCallback(MarketActivity marketActivity) {
		super();
		this.activity = marketActivity;
	}

	@Override
	public final void onResult(Response rsp) {
		AchievementTaskListResponse response = (AchievementTaskListResponse) rsp;
		if (response != null) {
			int errorCode = response.getErrorCode();

			// Assets are requested before the success message is posted. The activity's handler
			// then only removes DIALOG_TASK_BUY for either code, and does nothing with the text in
			// obj.
			if (errorCode == 0) {
				((GameApplication) activity.getApplication())
						.requestAssets();
				Message message = Message.obtain();
				message.what = activity.MSG_TASK_BUY_SUCCESS;
				message.obj = "购买成功，请至相应的金豆场完成任务";
				activity.messageHandler.sendMessage(message);
			} else {
				Message message = Message.obtain();
				message.obj = response.getErrorMessage();
				message.what = activity.MSG_TASK_BUY_FAILED;
				activity.messageHandler.sendMessage(message);
			}
		}
	}
}
