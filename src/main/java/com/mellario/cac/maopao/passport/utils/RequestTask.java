/*
 * Background thread that runs one request and reports back through its handler. run posts message
 * 1 to show the loading dialog, then executes the request through a DialogTask chosen by the
 * request's class. It then posts message 3 with the response, or message 2 if the task was
 * cancelled in the meantime. The handler is created together with the task, so the task must be
 * built on a thread with a looper, normally the UI thread, where dialogs and listener calls then
 * run. cancel and release set the cancelled flag that run checks before and after the request.
 */
package com.mellario.cac.maopao.passport.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.account.CodeRequest;
import com.mellario.cac.maopao.passport.request.account.ProfileRequest;
import com.mellario.cac.maopao.passport.request.account.RegisterRequest;
import com.mellario.cac.maopao.passport.request.account2.AccountRequest;
import com.mellario.cac.maopao.passport.request.login.LoginRequest;
import com.mellario.cac.maopao.passport.request.security.UpdateSecurityRequest;
import com.mellario.cac.maopao.passport.request.user.ExchangeRequest;
import com.mellario.cac.maopao.passport.request.user.GameRequest;
import com.mellario.cac.maopao.passport.service.AvatarDialog;
import com.mellario.cac.maopao.passport.service.CodeDialog;
import com.mellario.cac.maopao.passport.service.DialogTask;
import com.mellario.cac.maopao.passport.service.LoginDialog;
import com.mellario.cac.maopao.passport.service.ProfileDialog;
import com.mellario.cac.maopao.passport.service.RegisterDialog;
import com.mellario.cac.maopao.passport.service.RoleDialog;
import com.mellario.cac.maopao.passport.service.SessionDialog;
import com.mellario.cac.maopao.passport.service.StatusDialog;
import com.mellario.cac.maopao.passport.service.TokenDialog;

import java.net.HttpURLConnection;

public class RequestTask extends Thread {

	protected Context context;

	private boolean cancelled;

	Dialog progressDialog;

	protected TaskListener listener;

	String message;

	boolean cancelable;

	boolean showDialog = true;

	Handler handler = new RequestHandler(this);

	private UuidBean request;

	public RequestTask(Context context, String message, UuidBean request) {
		this.context = context;
		this.message = message;
		this.request = request;
	}

	/**
	 * The two RegisterRequest classes map to different dialogs: the account one to SessionDialog
	 * and the user one to StatusDialog.
	 */
	private BaseResponse executeRequest() {
		DialogTask dialogTask = null;
		if (request instanceof AccountRequest) {
			dialogTask = new LoginDialog(context);
		} else if (request instanceof LoginRequest) {
			dialogTask = new TokenDialog(context);
		} else if (request instanceof CodeRequest) {
			dialogTask = new RegisterDialog();
		} else if (request instanceof ProfileRequest) {
			dialogTask = new AvatarDialog();
		} else if (request instanceof RegisterRequest) {
			dialogTask = new SessionDialog();
		} else if (request instanceof GameRequest) {
			dialogTask = new CodeDialog();
		} else if (request instanceof com.mellario.cac.maopao.passport.request.user.RegisterRequest) {
			dialogTask = new StatusDialog();
		} else if (request instanceof ExchangeRequest) {
			dialogTask = new ProfileDialog();
		} else if (request instanceof UpdateSecurityRequest) {
			dialogTask = new RoleDialog();
		}
		BaseResponse response = null;
		try {
			// Any exception becomes an empty response with status 408, which onResult reports as a
			// timeout. This includes the one raised when no class matched and dialogTask stayed
			// null.
			response = dialogTask.execute(request);
		} catch (Exception e) {
			e.printStackTrace();
			response = new BaseResponse();
			response.setStatusCode(HttpURLConnection.HTTP_CLIENT_TIMEOUT);
		}
		return response;
	}

	private void sendFinish() {
		if (handler != null) {
			handler.sendEmptyMessage(2);
		}
	}

	/**
	 * After this call, message 1 creates no dialog and the dismiss steps find nothing to close.
	 */
	public final void detachDialog(Dialog dialog) {
		this.showDialog = false;
		this.progressDialog = null;
	}

	/**
	 * Expects a listener to be set. A null response or a null result is reported as
	 * request_failed, status 408 as request_timeout, and anything else goes to onSuccess; for
	 * example, the response built in the catch of executeRequest ends in onError with the timeout
	 * text.
	 */
	protected void onResult(BaseResponse result) {
		if (result != null) {
			if (result.getStatusCode() == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
				listener.onError(new Exception(context.getString(ResourceIds.request_timeout)));
			} else if (result.getResult() == null) {
				listener.onError(new Exception(context.getString(ResourceIds.request_failed)));
			} else {
				listener.onSuccess(result);
			}
		} else {
			listener.onError(new Exception(context.getString(ResourceIds.request_failed)));
		}
	}

	public final void setListener(TaskListener listener) {
		this.listener = listener;
	}

	public final void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * Interrupts the thread and marks it cancelled, so run either skips the request or discards
	 * its result. It also posts message 2 so the dialog closes and onFinished runs at once.
	 */
	public final void cancel() {
		super.interrupt();
		cancelled = true;
		sendFinish();
	}

	/**
	 * For the owner's onDestroy: dismisses the dialog, drops pending messages and the listener,
	 * and marks the task cancelled so run posts no result afterwards.
	 */
	public final void release() {
		cancelled = true;
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Removing pending messages keeps an already queued dialog or result message from reaching
		// an owner that has been destroyed.
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	@Override
	public void run() {
		if (!cancelled && handler != null) {
			handler.sendEmptyMessage(1);
		}
		BaseResponse result = null;
		if (!cancelled) {
			result = executeRequest();
		}
		// cancelled is checked again after the request, so a cancel that happens during a long
		// request still drops its result.
		if (cancelled) {
			sendFinish();
		} else if (handler != null) {
			Message msg = new Message();
			msg.what = 3; // 控制显示状态
			msg.obj = result; // 返回数据
			handler.sendMessage(msg);
		}
	}

}
