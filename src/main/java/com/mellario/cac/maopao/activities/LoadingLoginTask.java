/*
 * Login task for the loading screen that turns each server reply into one of three outcomes. A
 * missing reply, an HTTP 408 status or an unhandled result code shows a toast and finishes the
 * activity. Result code 200 goes to the inherited handleLogin, which leads to onLoginSuccess and
 * the activity's enterGame. Code 110110 is handed to the inherited listener and leaves the
 * activity open.
 */
package com.mellario.cac.maopao.activities;

import android.app.Dialog;
import android.content.Context;

import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.login.LoginResponse;
import com.mellario.cac.maopao.passport.utils.BaseLoginTask;

import java.net.HttpURLConnection;

/**
 * 加载界面进行登陆任务
 * */
final class LoadingLoginTask extends BaseLoginTask {
	/** Activity. */
	final AbstractGameLoadingActivity activity;

	/**
	 * 加载界面自动登录任务
	 * 
	 * @param activity
	 *            AbstractGameLoadingActivity
	 * @param context
	 *            Context
	 * @param cookie
	 *            玩家唯一识别key
	 * @param loginUuidBean
	 *            uuid信息持久化对象
	 */
	public LoadingLoginTask(AbstractGameLoadingActivity activity,
	        final Context context, final String cookie,
	        final UuidBean loginUuidBean) {
		super(context, cookie, loginUuidBean);
		this.activity = activity;
		detachDialog((Dialog) null);
		setFinished(true);
	}

	@Override
	public void onLoginSuccess() {
		// Called by handleLogin once the user is set and saved: on to the activity's enterGame().
		activity.enterGame();
	}

	@Override
	public void onResult(BaseResponse response) {
		if (response != null) {
			// Checked before getResult, so a timed-out reply is handled without reading its result
			// code.
			if (response.getStatusCode() == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
				ToastUtil.showToast(context,
				        context.getString(ResourceIds.login_timeout));
				activity.finish();
				return;
			}
			if (response.getResult().getCode() == 200) {
				// The cast assumes every code-200 reply is a LoginResponse.
				handleLogin((LoginResponse) response);
			} else if (response.getResult().getCode() == 110110) {
				// With no listener set, code 110110 does nothing and the activity stays open.
				if (listener != null) {
					listener.onSuccess(response);
				}
				return;
			} else {
				ToastUtil.showToast(context, response.getResult().getMessage());
				activity.finish();
			}
		} else {
			ToastUtil.showToast(context, context.getString(ResourceIds.login_failed));
			activity.finish();
		}
	}

}
