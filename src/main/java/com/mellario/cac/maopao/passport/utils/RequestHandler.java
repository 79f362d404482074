/*
 * Runs a RequestTask's UI steps on the thread whose looper the handler was created on. Message 1
 * shows the loading dialog, 2 dismisses it and calls onFinished, 3 dismisses it and passes the
 * response to onResult, and 4 only dismisses it.
 */
package com.mellario.cac.maopao.passport.utils;

import android.os.Handler;
import android.os.Message;

import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.passport.request.BaseResponse;

final class RequestHandler extends Handler {

	final RequestTask task;

	RequestHandler(RequestTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// After detachDialog, showDialog is false and progressDialog is null, so no dialog is
			// created or shown.
			if (task.showDialog) {
				task.progressDialog = new LoadingDialog(task.context, task.message);
			}
            
            if (task.progressDialog != null) {
                task.progressDialog.setCancelable(task.cancelable);
		        if (task.cancelable) {
					// Cancelling the dialog cancels the task through CancelListener, which posts
					// message 2.
					task.progressDialog.setOnCancelListener(new CancelListener(this));
				}
				task.progressDialog.show();
            }
			break;
		case 2:
			if (task.progressDialog != null)
				task.progressDialog.dismiss();
			if (task.listener != null)
				task.listener.onFinished();
			break;
		case 3:
			if (task.progressDialog != null)
				task.progressDialog.dismiss();
			task.onResult((BaseResponse) msg.obj);
			break;
		case 4:
			if (task.progressDialog != null)
				task.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
