/*
 * Serves as the base for the game's screens. It shows server messages as a loading dialog, a toast
 * or an error dialog, and it registers each screen for a shared finish-all broadcast. onResume and
 * onPause attach and detach the activity as a listener on the application's client, switch music
 * on or off by broadcast, and on pause queue a background check five minutes ahead. That check
 * shares AppConfig's ready flag, sessionTime and state counter across activities. It warns the
 * user while the game stays in the background and exits the process once the counter reaches
 * three.
 */
package com.mellario.cac.maopao.common.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.broadcast.BroadcastHelper;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.communication.MsgLevel;
import com.mellario.cac.maopao.communication.client.MessageListener;
import com.mellario.cac.maopao.passport.util.DialogUtil;
import com.mellario.cac.maopao.settings.GameSettings;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.MoneyResponse;
import com.mellario.cac.maopao.xip.message.RequestPacket;

public abstract class BaseActivity extends Activity implements MessageListener {
	public LoadingDialog loadingDialog = null;
	private FinishAllReceiver finishReceiver = new FinishAllReceiver(this);

	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			// Code -1025967 carries a server message, with the MsgLevel code in arg1 and the text
			// in obj. WARN shows a non-cancelable loading dialog, NORMAL shows a toast, and any
			// other level shows the error dialog.
			if (msg.what == -1025967) {
				if (msg.arg1 == MsgLevel.WARN.getCode()) {
					showLoading((String) msg.obj, false);
				} else if (msg.arg1 == MsgLevel.NORMAL.getCode()) {
					ToastUtil.showToast(BaseActivity.this, (String) msg.obj);
				} else {
					showErrorDialog((String) msg.obj);
				}
			} else if (msg.what == -1025968) {
				// 可能多次调用，只由其中一次处理就好
				if (AppConfig.getInstance().ready.getAndSet(false)) {
					// 间隔5分钟以上，才发生
					if ((System.currentTimeMillis() - AppConfig.getInstance().sessionTime) >= 5 * 60 * 1000) {
						AppConfig.getInstance().sessionTime = System.currentTimeMillis();

						if (!BaseActivity.this.isTopActivity()) { // 前台不在本游戏
							// state counts checks in a row that found another app in front.
							// onResume, or a check that finds the game in front, resets it to 0.
							// At 1 a reminder toast shows, at 2 a closing warning, and at 3 the
							// process exits.
							AppConfig.getInstance().state++;
							if (AppConfig.getInstance().state >= 3) {
								// 退出，结束所有activity
								Intent intent = new Intent();
								intent.setAction("com.mellario.cac.maopao.finish_all_activities");
								BaseActivity.this.sendBroadcast(intent);
								GameApplication appl = (GameApplication) BaseActivity.this.getApplication();
								appl.disconnectClient();
								System.exit(0);
								return;
							}

							String tip;
							if (AppConfig.getInstance().state == 2) {
								tip = "300秒内未返回游戏界面，游戏将自动关闭以便省电";
							} else {
								tip = "游戏还在后台运行中。。。";
							}
							ToastUtil.showToast(BaseActivity.this, tip);

							handler.sendEmptyMessageDelayed(-1025968, 5 * 60 * 1000);
						} else {
							AppConfig.getInstance().state = 0;
						}
					}

					AppConfig.getInstance().ready.set(true);
				}
			}
		}
	};

	@Override
	public final void onMessage(MsgLevel level, String msg) {
		// Routes the level and text through the handler, so the dialogs and toasts are shown on
		// the handler's thread.
		handler.sendMessage(handler.obtainMessage(-1025967, level.getCode(), 0, msg));
	}

	/** The alert dialog used by the activity, only one instance. */
	AlertDialog alertDialog;

	/**
	 * The dialog is built once. Later calls only replace its text and show it again, and the
	 * confirm listener is attached anew each time. Confirming also dismisses the loading dialog,
	 * then finishes all activities and opens the launch class with CLEAR_TOP. If this activity is
	 * the launch class it stays put, and if no launch class is configured the process exits.
	 */
	protected final void showErrorDialog(String errmsg) {
		if (alertDialog == null) {
			alertDialog = DialogUtil.createImageDialog(this, errmsg, getString(ResourceIds.dialogButton),
					getString(ResourceIds.dialogTitle), DrawableIds.dialogIcon);
		} else {
			((TextView) alertDialog.findViewById(ViewIds.dialogMessageText)).setText(errmsg);
			alertDialog.show();
		}
		DialogUtil.setConfirmListener(alertDialog, new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				alertDialog.dismiss();

				// goto the login screen
				GameApplication appl = (GameApplication) BaseActivity.this.getApplication();
				if (appl.getLaunchClass() == null) {
					Log.e("BaseActivity", "no login class configured when need to return to login screen.");
					System.exit(0);
				} else if (appl.getLaunchClass().getCanonicalName().equals(BaseActivity.this.getClass().getCanonicalName())) {
					Log.e("BaseActivity", "current in login screen, no need to jump.");
					return;
				}
				// 结束所有activity
				Intent intent = new Intent();
				intent.setAction("com.mellario.cac.maopao.finish_all_activities");
				BaseActivity.this.sendBroadcast(intent);

				Intent launchIntent = new Intent();
				launchIntent.setClass(BaseActivity.this, appl.getLaunchClass());
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				BaseActivity.this.startActivity(launchIntent);
				BaseActivity.this.finish();
			}
		});
		alertDialog.setCancelable(false);
	}

	/**
	 * A single LoadingDialog is reused per activity. cancelable is reapplied on every call, so a
	 * WARN message always leaves it non-cancelable.
	 */
	public final void showLoading(String message, boolean cancelable) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, message);
		} else {
			loadingDialog.updateMessage(message);
		}
		loadingDialog.setCancelable(cancelable);
		loadingDialog.show();
	}

	@Override
	public void dismissWaiting() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Sends a fixed-header request whose reply is read as a MoneyResponse. With error code 0, the
	 * current user's money and achievement are updated and broadcast. Any non-null reply, error or
	 * not, is placed in message.obj and sent to the message's target, so the caller must pass a
	 * Message that has a target Handler. A null reply sends nothing.
	 */
	public final void sendRequest(final Message message) {
		RequestPacket packet = new RequestPacket();
		packet.addHeader(13312, 50688, (short) 1280);
		GameApplication app = (GameApplication) this.getApplication();
		app.getClient().send(packet.toMessage(), new ResponseCallback() {
			@Override
			public final void onResponse(Response rsp) {
				MoneyResponse moneyRsp = (MoneyResponse) rsp;
				if (moneyRsp != null) {
					if (moneyRsp.getErrorCode() == 0) {
						BaseActivity.this.getGameApplication().getCurrentUser()
								.updateMoney(moneyRsp.getMoney(), moneyRsp.getAchievement());
						BroadcastHelper.sendBaseInfo(BaseActivity.this);
					}
					message.obj = moneyRsp;
					message.sendToTarget();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mellario.cac.maopao.finish_all_activities");
		registerReceiver(finishReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();

		handler.removeMessages(-1025968);

		unregisterReceiver(finishReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Music is switched off only when another app is in front, so moving between the game's
		// own screens keeps it playing.
		if (!isTopActivity()) {
			Intent intent = new Intent("com.mellario.cac.maopao.common.service.MusicService.MUSIC_DISABLED");
			sendBroadcast(intent);

		}

		// Every pause queues a check. The ready flag and sessionTime in the handler keep
		// overlapping checks from acting twice.
		handler.sendEmptyMessageDelayed(-1025968, 5 * 60 * 1000);

		GameApplication appl = (GameApplication) this.getApplication();
		// The listener is removed only while the game's package is still in front. When the app
		// goes to the background, this activity stays registered.
		if (isTopActivity()) {
			if (appl.getClient() != null) {
				appl.getClient().removeMessageListener(this);
			}
		}
	}

	private boolean isTopActivity() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo taskInfo = activityManager.getRunningTasks(1).get(0);
		return taskInfo.topActivity.getPackageName().equals(getPackageName());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Coming back to the foreground clears the background counter, so the exit countdown
		// starts over.
		AppConfig.getInstance().state = 0;

		Intent intent = new Intent("com.mellario.cac.maopao.common.service.MusicService.MUSIC_ENABLED");
		sendBroadcast(intent);

		applyBrightness();

		GameApplication appl = (GameApplication) this.getApplication();
		if (appl.getClient() != null) {
			appl.getClient().addMessageListener(this);
		}
	}

	/**
	 * Divides the backlight setting by 100 to get the window brightness, with a floor of 0.1. For
	 * example, 50 gives 0.5, and 5 gives 0.05, which is raised to 0.1.
	 */
	public final void applyBrightness() {
		int value = GameSettings.getInstance().getBackLight();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.screenBrightness = ((float) value * 1) / 100;
		if (lp.screenBrightness < 0.1f) {
			lp.screenBrightness = 0.1f;
		}
		this.getWindow().setAttributes(lp);
	}

	public final boolean checkLogin() {
		return ((GameApplication) getApplication()).requireLogin(this);
	}

	protected final void finishActivity() {
		finish();
	}

	public final void hideLoading() {
		loadingDialog.hide();
	}

	protected final GameApplication getGameApplication() {
		return (GameApplication) this.getApplication();
	}
}
