/*
 * Abstract password-recovery screen that looks up an account's security question and submits a new
 * password, routing both network replies through one shared listener into a Handler.
 * fetchSecurityInfo and updatePassword each build a request carrying the same device fields and
 * start a cancelable RequestTask wired to progressListener. The listener tells the two replies
 * apart only by their concrete response type and the result code, and posts one of four messages
 * to resultHandler. The handler either stores the question and calls the subclass hook
 * onSecurityInfoReady, or shows a dialog, so subclasses must implement that hook.
 */
package com.mellario.cac.maopao.activities;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.user.GameRequest;
import com.mellario.cac.maopao.passport.request.user.GameResponse;
import com.mellario.cac.maopao.passport.request.user.PlainResponse;
import com.mellario.cac.maopao.passport.request.user.RegisterRequest;
import com.mellario.cac.maopao.passport.util.DialogUtil;
import com.mellario.cac.maopao.passport.util.DeviceInfo;
import com.mellario.cac.maopao.passport.utils.RequestTask;
import com.mellario.cac.maopao.passport.utils.TaskListener;

public abstract class FindPwdActivity extends Activity {

	/**
	 * Message codes that tell resultHandler which of the four outcomes a posted message carries.
	 */
	private final int MSG_SECURITY_INFO = 0;
	private final int MSG_NO_SECURITY_INFO = 1;
	private final int MSG_PASSWORD_UPDATED = 2;
	private final int MSG_PASSWORD_UPDATE_FAILED = 3;
	
	/**
	 * Result codes are compared against this value; any other code counts as failure.
	 */
	private final int HTTP_OK = 200;

	protected String account = null;

	protected String securityQuestion = null;

	protected String securityAnswer = null;

	protected String newPassword = null;
	/**
	 * 当密保信息就绪后的回调函数
	 */
	protected abstract void onSecurityInfoReady();

	/**
	 * Shared by both requests; onFinished and onError are empty, so an error delivered to onError
	 * posts nothing and the user sees no dialog for it.
	 */
	TaskListener progressListener = new TaskListener() {

		@Override
		public final void onFinished() {
		}

		@Override
		public final void onSuccess(final BaseResponse response) {
			// The response type, not the method that started the task, selects the branch; a
			// response of any other type is silently ignored.
			if (response instanceof GameResponse) {
				final GameResponse rsp = (GameResponse) response;
				if (response.getResult().getCode() == HTTP_OK) {
					Message msg = Message.obtain();
					msg.obj = rsp;
					msg.what = MSG_SECURITY_INFO;
					resultHandler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					// Any non-200 code on the security query shows this fixed text; the server's
					// own message is not used here.
					msg.obj = "未设置过密保";
					msg.what = MSG_NO_SECURITY_INFO;
					resultHandler.sendMessage(msg);
				}
			} else if (response instanceof PlainResponse) {
				final PlainResponse rsp = (PlainResponse) response;
				if (response.getResult().getCode() == HTTP_OK) {
					Message msg = Message.obtain();
					msg.obj = rsp;
					msg.what = MSG_PASSWORD_UPDATED;
					resultHandler.sendMessage(msg);
				} else{
					Message msg = Message.obtain();
					// Unlike the security-query failure, a failed update shows the message
					// returned by the server.
					msg.obj = response.getResult().getMessage();
					msg.what = MSG_PASSWORD_UPDATE_FAILED;
					resultHandler.sendMessage(msg);
				}
			}
		}

		@Override
		public final void onError(final Exception e) {
		}

	};
	/**
	 * Created without a Looper, so it is bound to the thread that constructs the activity; dialogs
	 * and the subclass hook run there, not on the request thread.
	 */
	Handler resultHandler = new Handler() {
		@Override
		public final void handleMessage(final Message msg) {
			switch (msg.what) {
			case MSG_SECURITY_INFO:
				final GameResponse rsp = (GameResponse)msg.obj;
				// The question is read from getGameToken of the response, and it is stored before
				// onSecurityInfoReady runs so the hook can read securityQuestion.
				securityQuestion = rsp.getGameToken();
				onSecurityInfoReady();
				break;
			case MSG_NO_SECURITY_INFO:
				String message = (String)msg.obj;
				DialogUtil.showImageDialog(FindPwdActivity.this, message, "确定", "提示", DrawableIds.dialog_icon);
				break;
			case MSG_PASSWORD_UPDATED:
				DialogUtil.showImageDialog(FindPwdActivity.this, "更新密码成功", "确定", "提示", DrawableIds.dialog_icon);
				break;
			case MSG_PASSWORD_UPDATE_FAILED:
				// Reuses the variable declared in the MSG_NO_SECURITY_INFO case, since all cases
				// share one switch scope.
				message = (String)msg.obj;
				DialogUtil.showImageDialog(FindPwdActivity.this, message, "确定", "提示", DrawableIds.dialog_icon);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取密保信息
	 * 
	 * @param account
	 *            帐号
	 */
	protected final void fetchSecurityInfo(final String account) {
		// Both requests send the same device id, IMSI and screen size, gathered freshly on each
		// call.
		final String deviceId = DeviceInfo.getDeviceId(this);
		final String subscriberId = DeviceInfo.getImsi(this);
		final int screenWidth = DeviceInfo.getScreenWidth(this);
		final int screenHeight = DeviceInfo.getScreenHeight(this);
		final GameRequest request = new GameRequest(account, deviceId, subscriberId, screenWidth, screenHeight);
		final RequestTask requestTask = new RequestTask(this, "正在获取密保信息", request);
		requestTask.setCancelable(true);
		requestTask.setListener(progressListener);
		requestTask.start();
	}

	/**
	 * 修改密码
	 */
	protected final void updatePassword(final String username, final String password, final String question, final String answer) {
		final String deviceId = DeviceInfo.getDeviceId(this);
		final String subscriberId = DeviceInfo.getImsi(this);
		final int screenWidth = DeviceInfo.getScreenWidth(this);
		final int screenHeight = DeviceInfo.getScreenHeight(this);
		// Arguments are passed in constructor order: user fields first, then the device fields.
		final RegisterRequest request = new RegisterRequest(username, password, question, answer, deviceId, subscriberId, screenWidth, screenHeight);
		final RequestTask task = new RequestTask(this, "正在更新密码", request);
		task.setCancelable(true);
		task.setListener(progressListener);
		task.start();
	}

}
