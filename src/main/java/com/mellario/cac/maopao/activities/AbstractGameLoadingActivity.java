/*
 * Logs in, stores the account, then reconnects the game's message service before play starts.
 * onCreate reads the login extras from the launching intent and picks a path by mode. Mode 1 sends
 * an account request whose loginCallback builds the current user, saves it and calls enterGame.
 * Mode 3 starts a tourist LoadingLoginTask. Any other mode calls enterGame directly. enterGame
 * replaces the application's client with a new ServiceConnector bound to the subclass's service
 * class. notifyLoadFinished then runs the subclass's onGameReady and broadcasts the login-finish
 * action.
 */
package com.mellario.cac.maopao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.communication.client.ServiceConnector;
import com.mellario.cac.maopao.communication.service.WanMsgService;
import com.mellario.cac.maopao.passport.android.util.StringUtils;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.account2.AccountRequest;
import com.mellario.cac.maopao.passport.request.account2.AccountResponse;
import com.mellario.cac.maopao.passport.request.login.LoginRequest;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.passport.util.DeviceInfo;
import com.mellario.cac.maopao.passport.utils.RequestTask;
import com.mellario.cac.maopao.passport.utils.TaskListener;

/**
 * 主用于进入游戏时，进行进入游戏时的数据处理
 */
public abstract class AbstractGameLoadingActivity extends BaseActivity {

	/** 登录帐号 */
	protected String loginName;
	/** 登录密码 */
	protected String password;
	/** AccountStore账户存储类 */
	protected AccountStore accountStore;
	/** 登录模式 */
	protected int mode;
	/** 是否输入 */
	protected boolean inputFlag;
	/**自动登录 */
	protected boolean autoLogin;
	/** 记住密码  */
	protected boolean rememberPassword;
	/**
	 * Set only in mode 3, so onDestroy can release it; the mode 1 RequestTask is not kept in a
	 * field.
	 */
	protected LoadingLoginTask loginTask;

	private final int timeout = 200;
	/**
	 * Listener for the mode 1 account request only. Code 200 builds and stores the user and then
	 * calls enterGame. Any other result shows the server message and closes the activity, as do
	 * onError, with the exception message, and onFinished.
	 */
	private TaskListener loginCallback = new TaskListener() {

		@Override
		public void onSuccess(BaseResponse response) {
			// A null response does nothing here, so the activity stays open unless another
			// callback closes it.
			if (response != null) {
				// 登录成功，保存当前用户信息
				if (response.getResult().getCode() == 200) {
					// The cast holds because this listener is attached only to the task that sends
					// an AccountRequest.
					AccountResponse accountResponse = (AccountResponse) response;
					GameApplication application = (GameApplication) getApplication();
					CurrentUser user = buildCurrentUser(
							AbstractGameLoadingActivity.this, accountResponse);
					application.setCurrentUser(user);
					// The user is already set on the application, so a failed save is only logged
					// and the game is still entered.
					try {
						accountStore.saveUser(user);
					} catch (Exception e) {
						Log.w("EnterGameLoadingActivity",
								"save account infomation error:" + e);
					}
					enterGame();
				} else {
					// Code 110102 and any other non-200 result with a result object take the same
					// path: toast the server message, then finish.
					if (response.getResult().getCode() == 110102) {
						ToastUtil.showToast(AbstractGameLoadingActivity.this,
								response.getResult().getMessage());
						finish();
					} else if (response.getResult() != null) {
						ToastUtil.showToast(AbstractGameLoadingActivity.this,
								response.getResult().getMessage());
						finish();
					} else {
						ToastUtil.showToast(AbstractGameLoadingActivity.this,
								"无法连接服务器");
						finish();
					}

				}
			}
		}

		@Override
		public void onFinished() {
			finish();
		}

		@Override
		public void onError(Exception e) {
			ToastUtil
					.showToast(AbstractGameLoadingActivity.this, e.getMessage());
			finish();
		}

	};

	/**
	 * 返回需要启动的消息服务类
	 * 
	 * @return 消息服务的类型
	 */
	public abstract Class<? extends WanMsgService> getServiceClass();

	/**
	 * Final, so subclasses hook in through onGameReady instead; the login-finish broadcast goes
	 * out only after onGameReady has run.
	 */
	@Override
	public final void notifyLoadFinished() {
		super.notifyLoadFinished();
		onGameReady();

		Intent intent = new Intent();
		intent.setAction(GameApplication.getLoginFinishAction());
		sendBroadcast(intent);
	}

	/**
	 * 需要初始化登录完毕的场景函数
	 */
	public abstract void onGameReady();

	/**
	 * 进入游戏：重新建立与消息服务的连接
	 */
	public final void enterGame() {
		// The old client is disconnected and the running message service stopped before a new
		// connector, tied to this activity, is set on the application and the service is bound
		// again.
		GameApplication application = (GameApplication) getApplication();
		application.disconnectClient();
		// stop the message service
		Intent serviceIntent = new Intent(getApplicationContext(),
				getServiceClass());
		stopService(serviceIntent);

		ServiceConnector connector = new ServiceConnector();
		// 设置远程的activity
		connector.setActivity(this);

		application.setClient(connector);
		// start the message service and bind with it
		application.bindRemoteService(getServiceClass());
	}

	@Override
	public void onBackPressed() {
		// Besides closing itself, it broadcasts the finish-all-activities action and calls
		// markReady on the application.
		super.onBackPressed();
		finish();
		// 给通知消息的广播
		final Intent finishIntent = new Intent();
		finishIntent.setAction("com.mellario.cac.maopao.finish_all_activities");
		sendBroadcast(finishIntent);
		((GameApplication) getApplication()).markReady();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		accountStore = new AccountStore(this);

		// Missing extras give null strings, false flags and mode 2; mode 2, or any value other
		// than 1 and 3, skips login and calls enterGame.
		loginName = getIntent().getStringExtra("loginName");
		password = getIntent().getStringExtra("pwd");
		mode = getIntent().getIntExtra("mode", 2);
		inputFlag = getIntent().getBooleanExtra("isInput", false);
		autoLogin = getIntent().getBooleanExtra("isAutoLogin", false);
		rememberPassword = getIntent().getBooleanExtra("isRemPwd", false);

		// Mode 1 logs in with the passed name and password plus IDs cached in AppConfig; mode 3
		// sends only device IMEI, IMSI and screen size read through DeviceInfo.
		if (mode == 1) {
			// 再根据登录信息去LOGIN接口请求
			AccountRequest request = new AccountRequest(loginName, password,
					AppConfig.getInstance().imei,
					AppConfig.getInstance().imsi,
					AppConfig.getInstance().getScreenWidth(),
					AppConfig.getInstance().getScreenHeight());

			RequestTask task = new RequestTask(this, "正在登录...", request);
			task.setCancelable(true);
			task.detachDialog((Dialog) null);
			task.setListener(loginCallback);
			task.start();
		} else if (mode == 3) {
			loginTask = new LoadingLoginTask(this, this,
					getString(ResourceIds.touristLoginMessage), new LoginRequest(DeviceInfo
							.getImei(this), DeviceInfo.getImsi(this),
							DeviceInfo.getScreenWidth(this), DeviceInfo
									.getScreenHeight(this)));
			loginTask.start();
		} else {
			enterGame();
		}
	}

	/**
	 * Copies server fields and this activity's flags into a new CurrentUser, turning autoLogin and
	 * rememberPassword into 1 when true and 0 when false. The stored account for loginName, if one
	 * exists, also supplies accountId.
	 */
	private static CurrentUser buildCurrentUser(
			AbstractGameLoadingActivity activity, AccountResponse response) {
		CurrentUser user = new CurrentUser();
		user.setUserId(response.getUserId());
		user.setToken(response.getToken());
		user.setExtraInfo(response.getExtraInfo());
		user.setNickname(response.getNickname());
		user.setResultMessage(response.getResult().getMessage());
		user.setStatus(response.getStatus());
		user.setLoginName(activity.loginName);
		user.setAutoLogin(activity.autoLogin ? 1 : 0);
		user.setRememberPassword(!activity.rememberPassword ? 0 : 1);
		user.setSignature(response.getSignature());
		user.setLevel(response.getLevel());
		// 已保存过密码且本次不是手动输入时，沿用保存的密码信息
		CurrentUser savedUser = activity.accountStore.findUser(activity.loginName);
		// The stored password detail is reused only when it is non-empty and the password was not
		// typed this time. Otherwise a mask sized to the current password is used: a 6-character
		// password gives maskPassword(6) and length 6. That branch needs password to be non-null.
		if (savedUser != null
				&& !StringUtils.isEmpty(savedUser.getPasswordDetail())
				&& !activity.inputFlag) {
			String passwordDetail = DeviceInfo.convertPassword(savedUser
					.getPasswordDetail());
			user.setPasswordDetail(passwordDetail);
			user.setPasswordLength(passwordDetail.length());
		} else {
			user.setPasswordDetail(CurrentUser.maskPassword(activity.password
					.length()));
			user.setPasswordLength(activity.password.length());
		}
		if (savedUser != null) {
			user.setAccountId(String.valueOf(savedUser.getAccountId()));
		}
		return user;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The reference is cleared after release, so a later call finds null and does not release
		// the task again.
		if (loginTask != null) {
			loginTask.release();
			loginTask = null;
		}
	}

}
