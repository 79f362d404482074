/*
 * Runs the splash screen. On creation it builds a DownloadInfo describing the installed version
 * and the device, starts a DownloadManager update check, and, when launched with the PLATFORM
 * extra "opensky", imports a stored login into AccountStore. UpdateListener turns each download
 * callback into a numbered message on uiHandler. When an optional update fails,
 * enterAfterSplashDelay waits out the rest of SPLASH_DELAY, counted from the first onResume, and
 * then EnterHandler calls the subclass's onSplashDone. A finished download goes to
 * installDownloadedApk, and a failed mandatory update ends the process.
 */
package com.mellario.cac.maopao.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.StringIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.service.SignatureChecker;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.common.util.FileUtils;
import com.mellario.cac.maopao.common.util.ShortcutHelper;
import com.mellario.cac.maopao.common.util.VersionUtil;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.download.domain.DownloadInfo;
import com.mellario.cac.maopao.download.listener.DownloadListener;
import com.mellario.cac.maopao.download.listener.DownloadManager;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.passport.util.DialogUtil;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.datamanager.UserHistoryDataBaseManager;
import com.mellario.opensky.androidho.entity.LoginInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractSplashActivity extends BaseActivity {

	/**
	 * Receives the codes posted by UpdateListener: 1 forced update, 2 optional update, 5 no
	 * update, 4 start, 6 progress with the byte count in arg1, 3 error with the message in obj,
	 * and 7 success with the file path in obj.
	 */
	SplashHandler uiHandler = new SplashHandler(this);
	/**
	 * Both dialogs are dismissed in onDestroy when they are set.
	 */
	AlertDialog dialog;
	AlertDialog secondDialog;
	DownloadManager downloader;

	/**
	 * Stays 0 until the first onResume. If enterAfterSplashDelay runs before that, SPLASH_DELAY
	 * minus (now - 0) is hugely negative, so the game is entered at once.
	 */
	private long startTime = 0L;
	/**
	 * Makes only the first onResume record startTime and start the looping splash sound, so a
	 * pause and resume neither restarts the timer nor replays the sound.
	 */
	private AtomicBoolean resumed = new AtomicBoolean(false);

	private Handler splashHandler = new EnterHandler(this);

	// Update failed: go on to the game unless the update is mandatory, then quit
	static void onUpdateFailed(AbstractSplashActivity activity, String message) {
		Log.e("SplashActivity", message);
		// A mandatory update that cannot be applied ends the whole process with finish plus
		// System.exit, not just this activity.
		if (!activity.downloadInfo.forceUpdate) {
			activity.enterAfterSplashDelay();
		} else {
			activity.finish();
			System.exit(0);
		}
	}

	/**
	 * Waits only for what is left of the splash time. If resumed at t and called at t+1500, 2500
	 * ms is posted. If called at t+5000, the result is -1000, so onSplashDone runs immediately.
	 * Exactly 0 still goes through the handler with no delay.
	 */
	final void enterAfterSplashDelay() {
		long delay = SPLASH_DELAY
				- (System.currentTimeMillis() - startTime);
		if (delay < 0L)
			onSplashDone();
		else
			splashHandler.sendEmptyMessageDelayed(MSG_ENTER_DELAY, delay);
	}

	/**
	 * Returns the host address of a non-loopback address, or "" when there is none or on
	 * SocketException. The break leaves only the inner loop, so the last interface that has such
	 * an address supplies the result.
	 */
	private static String getLocalIpAddress() {
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			// 遍历所用的网络接口
			while (en.hasMoreElements()) {
				// 得到每一个网络接口绑定的所有ip
				Enumeration<InetAddress> inet = en.nextElement()
						.getInetAddresses();
				// 遍历每一个接口绑定的所有ip
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress()) {
						ipaddress = ip.getHostAddress().toString();
						break;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return ipaddress;
	}

	// Installs the downloaded apk; on a signature mismatch it is copied to the SD card instead
	static void installDownloadedApk(AbstractSplashActivity activity) {
		// Nothing happens when no apk path has been recorded.
		if (activity.downloadInfo.apkPath != null) {
			Uri uri = Uri.parse("file://" + activity.downloadInfo.apkPath);
			// On a signature mismatch the apk is copied to the external storage root under the
			// game name. The user is then told to uninstall and install by hand, and the dialog's
			// button exits the process. A failed copy is only printed, and the dialog still
			// appears. When there is no external storage, nothing is copied.
			if (!SignatureChecker.isSignatureValid(activity,
					activity.downloadInfo.apkPath)) {
				String apkPath = activity.downloadInfo.apkPath;
				String apkName = "/" + AppConfig.getInstance().getGameName() + ".apk";
				if (FileUtils.getExternalStorageDir() != null) {
					File source = new File(apkPath);
					File target = new File(FileUtils.getExternalStorageDir()
							.getAbsolutePath() + apkName);
					try {
						FileUtils.copyFile(source, target);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				AlertDialog dialog = DialogUtil.createImageDialog(activity,
						"签名不一致，请卸载后到SD卡上手动安装" + apkName,
						activity.getString(StringIds.dialogButton),
						activity.getString(StringIds.dialogTitle),
						DrawableIds.dialogIcon);
				DialogUtil.setConfirmListener(dialog,
						new ExitListener(activity, dialog));
			} else {
				// On a valid signature, hands the file to the system package installer through its
				// MIME type. NEW_TASK is set because the splash screen finishes right after.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}

	protected abstract void onSplashDone();

	/**
	 * Minimum time in milliseconds that the splash stays visible, counted from the first onResume.
	 */
	final static int SPLASH_DELAY = 4000;
	static final int MSG_ENTER_DELAY = 1234231231;
	protected DownloadInfo downloadInfo;

	/**
	 * Shows sizes in whole thousands and the bar in percent of downloadInfo.size. For example,
	 * progress 250000 of size 1000000 shows "(250/1000K)" and sets the bar to 25.
	 */
	protected final void showUpdateProgress(int progress, String text) {
		ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.updateProgressBar);
		TextView textView = (TextView) findViewById(ViewIds.updateProgressText);
		findViewById(ViewIds.updateProgressLayout).setVisibility(View.VISIBLE);
		textView.setText("正在更新游戏" + "(" + progress / 1000 + "/"
				+ (downloadInfo.size / 1000) + "K)");
		progressBar.setProgress((int) (progress / (1f * downloadInfo.size) * 100));
	};

	/**
	 * Back leaves the app entirely rather than just closing the splash screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		System.exit(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((GameApplication) getApplication()).setLoggedIn(true);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.splash);
		ShortcutHelper.createShortcut(this);

		int gameId = AppConfig.getInstance().getGameId();
		DownloadInfo fileInfo = new DownloadInfo();
		fileInfo.appId = AppConfig.getInstance().getAppId();

		String versionName = VersionUtil.getVersionName(this);
		versionName = versionName.trim();
		// Drops the dots from the version name, so "1.2.3" is sent as "123".
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < versionName.length(); i++) {
			if (versionName.charAt(i) == '.')
				continue;
			b.append(versionName.charAt(i));
		}

		fileInfo.versionName = b.toString();
		fileInfo.url = AppConfig.updateUrl;
		fileInfo.gameId = gameId;

		TelephonyManager tele = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// These TelephonyManager calls need the phone-state permission.
		fileInfo.imsi = tele.getSubscriberId();
		fileInfo.imei = tele.getDeviceId();
		fileInfo.localIp = getLocalIpAddress();
		downloadInfo = fileInfo;
		// The downloader is created only once. Its files go under
		// Android/data/mellario_games/upgrade/<appId>, and start() reports back through
		// downloadListener.
		if (downloader == null) {
			downloader = new DownloadManager(downloadInfo, "Android/data/"
					+ "mellario_games" + "/" + "upgrade" + "/"
					+ AppConfig.getInstance().getAppId(), downloadListener);
		}
		downloader.start();
		// if start from doudou, add a new account to AccountStore
		String platFrom = getIntent().getStringExtra("PLATFORM");
		// Only the "opensky" launch imports an account: the first name in the user history is
		// copied into a CurrentUser with auto-login off and saved. Any exception, including a
		// missing cached LoginInfo, is printed, and the splash continues.
		if (platFrom != null) {
			if (platFrom.equals("opensky")) {
				try {
					List<String> userName = UserHistoryDataBaseManager
							.queryUserNames(this);
					if (userName != null && !userName.isEmpty()) {
						// add first userName to currentUser
						LoginInfo loginInfo = LoginInfoUtil
								.readLoginInfoCache(this, userName.get(0));
						CurrentUser currentUser = new CurrentUser();
						currentUser.setUserName(loginInfo.getUserName());
						currentUser.setEncryptedPassword(loginInfo
								.getEncrypcpassword());
						currentUser.setNickname(loginInfo.getNickname());
						currentUser.setAutoLogin(false);
						currentUser.setLoginType(0);
						currentUser.setStatus(1);
						currentUser.setSkyId((int) loginInfo.getSkyid());
						// A fixed mask is shown instead of the real password.
						currentUser.setDisplayPassword("××××××");

						AccountStore accountStore = new AccountStore(this);
						accountStore.saveUser(currentUser);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null)
			dialog.dismiss();
		if (secondDialog != null)
			secondDialog.dismiss();
		// Stops the update download so it does not report to a destroyed activity.
		if (downloader != null)
			downloader.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (resumed.compareAndSet(false, true)) {
			startTime = System.currentTimeMillis();
			SoundService.getInstance().playSound(this, "100002.ogg", true);
		}
	}

	/**
	 * Initialised during construction, so it is non-null by the time onCreate passes it to
	 * DownloadManager.
	 */
	DownloadListener downloadListener = new UpdateListener(this);

	/**
	 * Dialog button handler that dismisses its dialog and terminates the process.
	 */
	private static final class ExitListener implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			dialog.dismiss();
			activity.finish();
			System.exit(0);
		}

		final AbstractSplashActivity activity;
		final AlertDialog dialog;

		ExitListener(AbstractSplashActivity activity, AlertDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}
	}

	/**
	 * Ignores every message except MSG_ENTER_DELAY.
	 */
	private static final class EnterHandler extends Handler {

		EnterHandler(AbstractSplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message message) {
			if (message.what == AbstractSplashActivity.MSG_ENTER_DELAY)
				activity.onSplashDone();
		}

		final AbstractSplashActivity activity;
	}

	/**
	 * Forwards each DownloadListener callback to the activity's uiHandler as a numbered message,
	 * leaving all screen work to that handler.
	 */
	private static final class UpdateListener implements DownloadListener {

		@Override
		public final void onStart() {
			activity.uiHandler.sendEmptyMessage(4);
		}

		@Override
		public final void onProgress(int downloadSize) {
			Message msg = new Message();
			msg.what = 6;
			msg.arg1 = downloadSize;
			activity.uiHandler.sendMessage(msg);
		}

		@Override
		public final void onError(int eCode, String eMsg) {
			Message message = new Message();
			message.what = 3;
			message.obj = eMsg;
			activity.uiHandler.sendMessage(message);
		}

		@Override
		public final void onSuccess(String filePath) {
			Message message = new Message();
			message.what = 7;
			message.obj = filePath;
			activity.uiHandler.sendMessage(message);
		}

		@Override
		public final void onStateChanged(boolean needUpdate, String title,
				boolean forceUpdate, long size) {
			// A needed update posts 1 when forced and 2 otherwise, and no update posts 5. The
			// title and size arguments are not forwarded.
			if (needUpdate) {
				if (forceUpdate) {
					activity.uiHandler.sendEmptyMessage(1);
				} else {
					activity.uiHandler
							.sendEmptyMessage(2);
				}
			} else {
				activity.uiHandler.sendEmptyMessage(5);
			}
		}

		UpdateListener(AbstractSplashActivity activity) {
			this.activity = activity;
		}

		final AbstractSplashActivity activity;
	}
}
