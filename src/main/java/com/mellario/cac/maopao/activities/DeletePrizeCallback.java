/*
 * Turns the server's answer to a prize delete, sent from MarketActivity.handleItemAction, into a
 * message for the activity's messageHandler. On success the message carries a fixed toast text,
 * and on failure it carries the server's error text.
 */
package com.mellario.cac.maopao.activities;

import android.os.Message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.EmptyRequest;

/**
 * Result of a prize delete. It posts MSG_DELETE_SUCCESS or MSG_DELETE_FAIL. A null response posts
 * nothing.
 */
final class DeletePrizeCallback extends ResponseCallback {
	final MarketActivity activity;

	DeletePrizeCallback(MarketActivity marketActivity) {
		super();
		this.activity = marketActivity;
	}

	@Override
	public final void onResult(Response rsp) {
		EmptyRequest response = (EmptyRequest) rsp;
		if (response != null) {

			int errorCode = response.getErrorCode();

			if (errorCode == 0) {
				Message message = Message.obtain();
				message.obj = "删除成功";
				message.what = activity.MSG_DELETE_SUCCESS;
				activity.messageHandler.sendMessage(message);
			} else {
				// On failure the row saved by handleItemAction is dropped. On success it is kept,
				// so the handler's MSG_DELETE_SUCCESS case can remove that same Bundle from
				// myPrizes.
				activity.pendingBundle = null;
				Message message = Message.obtain();
				message.obj = response.getErrorMessage();
				message.what = activity.MSG_DELETE_FAIL;
				activity.messageHandler.sendMessage(message);
			}
		}
	}
}
