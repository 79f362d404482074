/*
 * Base lobby screen that talks to the server through the application's client and manages an idle
 * heartbeat and the OpenSky companion app. Three request methods send messages and pass their
 * replies on. The first-login reply goes into a caller's Message and is re-requested on timeout.
 * The room-status reply also goes into a Message. The entry-info reply fills AppConfig.allowedIds
 * and then calls one of two subclass hooks. The heartbeat uses the Message and Handler from
 * getHeartbeatMessage: onPause removes it, onResume re-queues it, and checkHeartbeat re-schedules
 * itself until idle time passes nine seconds. On first window focus an account popup may be shown.
 * The OpenSky helpers save login data to the installed app, check the bundled installer and
 * install it.
 */
package com.mellario.cac.maopao.activities;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.domains.HideMoudleEnum;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.EntryInfoRequest;
import com.mellario.cac.maopao.xip.message.EntryInfoResponse;
import com.mellario.cac.maopao.xip.message.FirstLoginRequest;
import com.mellario.cac.maopao.xip.message.GameConfigResponse;
import com.mellario.cac.maopao.xip.message.GameIdRequest;
import com.mellario.cac.maopao.xip.message.RoomStyleOnlineResponse;
import com.mellario.opensky.androidho.common.LoginInfoUtil;
import com.mellario.opensky.androidho.datamanager.UserHistoryDataBaseManager;
import com.mellario.opensky.androidho.entity.LoginInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;

public abstract class AbstractLobbyActivity extends BaseActivity{
	
	/**
	 * Asset chunks of one installer; copyOpenSkyApk joins them in this array order, and
	 * ensureOpenSkyApk checks only the first.
	 */
	private static final String[] apkChunkNames = { // apk 的存储名
			"open_sky.apk.chunk001", "open_sky.apk.chunk002",
			"open_sky.apk.chunk003", "open_sky.apk.chunk004", };

	/**
	 * 发送首次登录请求，收到回复后把结果放入message发出；没有回复时提示超时并重新请求。
	 * 
	 *@param message 要响应的信息
	 */
	protected final void sendRequestWithReply(final Message message){
		FirstLoginRequest request = new FirstLoginRequest();
		request.setGameId((short) AppConfig.getInstance().getGameId());
		request.setVersion((short) 7);
		request.setAppId(AppConfig.getInstance().getAppId());
		request.setFirstLogIn((short) 1);
		// The first two header values are the same in all three requests here; the third is 1281
		// for first-login and status requests and 1280 for entry info.
		request.addHeader(12800, 50688, (short) 1281);

		((GameApplication) getApplication()).getClient().sendMessage(
				request.toMessage(), new ResponseCallback() {
					@Override
					public final void onResponse(Response response) {
						EntryInfoResponse entryInfoResponse = (EntryInfoResponse) response;
						// A null reply is treated as a timeout: a toast is shown and a fresh
						// request is sent with the same Message. This repeats until a reply
						// arrives, so the Message goes to its target only once.
						if (entryInfoResponse == null) {
							ToastUtil.showToast(getApplicationContext(),
									"获取大厅信息超时", Toast.LENGTH_SHORT);
							sendRequestWithReply(message);
						} else {
							message.obj = entryInfoResponse;
							message.sendToTarget();
						}
					}
				});
	}
	
	protected abstract void onIdleTimeout();
	
	/**
	 * 返回用于心跳检测的消息
	 * @return  心跳检测的消息
	 */
	protected abstract Message getHeartbeatMessage();
	
	/**
	 * 发起查询房间类型的状态
	 * 
	 * @param message 要响应的信息
	 */
	protected final void sendStatusRequest(final Message message) {
		GameIdRequest request = new GameIdRequest();
		request.setGameId(AppConfig.getInstance().getGameId());
		request.addHeader(12800, 50688, (short) 1281);

		((GameApplication) getApplication()).getClient().sendMessage(
				request.toMessage(), new ResponseCallback() {
					@Override
					public final void onResponse(Response response) {
						RoomStyleOnlineResponse styleOnlineResponse = (RoomStyleOnlineResponse) response;
						// A null reply is dropped; the Message is never sent and no retry follows.
						if (styleOnlineResponse != null) {
							message.obj = styleOnlineResponse;
							message.sendToTarget();
						}
					}
				});
	}
	
	/**
	 * checkHeartbeat subtracts this from System.currentTimeMillis(), so it holds a time in that
	 * clock's milliseconds; this class never assigns it.
	 */
	public long lastActivityTime;
	
	/** 待处理的Bundle列表，不为空时在onResume中发送心跳消息 */
	public List<Bundle> pendingBundles;

	/**
	 * Keeps the account popup to the first time this activity instance gains focus.
	 */
	private boolean firstFocus = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes any queued heartbeat by its what code, so no check runs while the activity is
		// paused.
		getHeartbeatMessage().getTarget().removeMessages(getHeartbeatMessage().what);
	}

	@Override
	protected void onResume() {
		super.onResume();
		((GameApplication) getApplication()).playMusicList(new String[] { "lobby.mp3", });
		if(pendingBundles != null && !pendingBundles.isEmpty()){
			// Restarts the heartbeat 200 ms after resuming, but only when pendingBundles is
			// non-null and non-empty; otherwise it stays stopped.
			getHeartbeatMessage().getTarget().sendMessageDelayed(getHeartbeatMessage(), 200);
		}
		
	}
	
	/**
	 * 请求需要隐藏的模块配置
	 */
	protected final void requestEntryInfo() {
		EntryInfoRequest entryInfoRequest = new EntryInfoRequest();
		entryInfoRequest.setAppId(AppConfig.getInstance().getAppId());
		entryInfoRequest.setEntryId(AppConfig.getInstance().getEnterId());
		entryInfoRequest.setGameId(AppConfig.getInstance().getGameId());
		entryInfoRequest.addHeader(12800, 50688, (short) 1280);

		((GameApplication) getApplication()).getClient().sendMessage(
				entryInfoRequest.toMessage(), new ResponseCallback() {
					@Override
					public final void onResponse(Response response) {
						GameConfigResponse gameConfigResponse = (GameConfigResponse) response;
						// A null reply or a non-zero error code leaves allowedIds unchanged and
						// calls neither hook.
						if (gameConfigResponse == null
								|| gameConfigResponse.getErrorCode() != 0) {
							return;
						}
						String configList = gameConfigResponse.getConfigList();
						// An empty or null list replaces allowedIds with an empty set and then
						// calls onHideConfigReady.
						if (configList == null || configList.length() == 0) {
							AppConfig.getInstance().allowedIds = new HashSet<String>();
						} else {
							// For example, "a,b" gives the set {a, b}; duplicate keys collapse in
							// the HashSet. The old set is cleared rather than replaced when one
							// exists.
							String[] hideList = configList.split(",");

							if (AppConfig.getInstance().allowedIds == null) {
								AppConfig.getInstance().allowedIds = new HashSet<String>();
							} else {
								AppConfig.getInstance().clearAllowedIds();
							}

							for (String hide : hideList) {
								AppConfig.getInstance().allowedIds.add(hide);
							}

							// When the GoldBeanCharge key is allowed, onGoldBeanChargeHidden runs
							// instead of onHideConfigReady; only one of the two hooks is called
							// per reply.
							if (AppConfig.getInstance().isAllowed(
									HideMoudleEnum.GoldBeanCharge.moduleKey)) {
								onGoldBeanChargeHidden();
								return;
							}
						}
						onHideConfigReady();
					}
				});
	}
	
	/**
	 * 需要隐藏金豆充值的回调
	 */
	protected abstract void onGoldBeanChargeHidden();
	
	/**
	 * 隐藏配置拿到之后的回调
	 */
	protected abstract void onHideConfigReady();
	
	/**
	 * 检测心跳：超过9秒没有活动时调用onIdleTimeout()，否则10秒后再检测
	 */
	public final void checkHeartbeat(){
		// If idle for more than 9000 ms, onIdleTimeout is called and no further check is queued.
		// Otherwise any pending check is removed first, so only one is ever queued. For example,
		// with 5 s idle the next check runs 10 s later, at 15 s idle, and then calls
		// onIdleTimeout.
		long idleTime = System.currentTimeMillis() - lastActivityTime;
		// Exactly 9000 ms of idle time still counts as active and schedules another check.
		if (idleTime> 9 * 1000) {
			// 没有活动的时间超过了9秒
			onIdleTimeout();
		}else {
			// 10秒后再检查
			getHeartbeatMessage().getTarget().removeMessages(getHeartbeatMessage().what);
			getHeartbeatMessage().getTarget().sendEmptyMessageDelayed(getHeartbeatMessage().what,
					10000);
		}
	}

	/**
	 * 创建显示帐号信息的Popup
	 */
	protected abstract PopupWindow createAccountPopup();

	/**
	 * 把open sky的apk拷贝到文件
	 * 
	 * @return 保存的文件，失败时为null
	 */
	private File copyOpenSkyApk() {
		// Writes every chunk, read in 1 KB blocks, into one open_sky.apk under the common path,
		// replacing any earlier file. Any IOException returns null. On success the finally block
		// closes the output before the caller gets the file.
		AssetManager assetManager = getAssets();
		InputStream in = null;
		OutputStream out = null;

		try {
			File targetFile = new File(AppConfig.getInstance().getCommonPath()
					+ File.separatorChar + "open_sky.apk");
			out = new FileOutputStream(targetFile);

			byte[] data = new byte[1024];
			int length = 0;

			for (String chunkName : apkChunkNames) {
				in = assetManager.open(chunkName);

				while ((length = in.read(data)) != -1) {
					out.write(data, 0, length);
				}

				// Each chunk's stream is closed before the next one opens, so only one asset
				// stream is open at a time.
				in.close();
			}
			return targetFile;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (firstFocus) {
				firstFocus = false;
				final GameApplication application = (GameApplication) getApplication();
				if (application.getCurrentUser().shouldShowAccountInfo()) {
					// The popup takes focus and swallows touches outside it by dismissing itself,
					// so taps outside do not reach the lobby behind it.
					final PopupWindow msgPopup = createAccountPopup();
					msgPopup
							.setBackgroundDrawable(new ColorDrawable(
									Color.TRANSPARENT));
					msgPopup.setOutsideTouchable(false);
					msgPopup.setFocusable(true);
					msgPopup.setTouchInterceptor(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
								if (msgPopup != null) {
									msgPopup.dismiss();
								}
								return true;
							}

							return false;
						}
					});

					TextView loginId = (TextView) msgPopup.getContentView()
							.findViewById(ViewIds.loginIdText);
					TextView pwdDetail = (TextView) msgPopup.getContentView()
							.findViewById(ViewIds.passwordDetailText);
					TextView nickName = (TextView) msgPopup.getContentView()
							.findViewById(ViewIds.nicknameText);

					loginId.setText(application.getCurrentUser().getLoginName());
					pwdDetail.setText(application.getCurrentUser().getPasswordDetail());
					nickName.setText(application.getCurrentUser().getNickname());
					// Centered over the activity's content view with no offset.
					msgPopup.showAtLocation((View) getWindow().getDecorView()
							.findViewById(android.R.id.content), Gravity.CENTER,
							0, 0);
				}
			}
		}
	}
	
	/**
	 * 把当前用户的登录信息保存到openSky
	 * @return openSky是否已安装
	 */
	public final boolean  saveLoginToOpenSky(){
		// OpenSky counts as installed when its start activity resolves. Its cached login info for
		// this login name is reused, or a new one is made with the name and sky ID. Nickname and
		// encrypted password are then updated, the name is added to its user history and the cache
		// saved.
		boolean openSkyAvalivable = false;

		Intent it = new Intent();
		it.setClassName("com.mellario.opensky.androidho",
				"com.mellario.opensky.androidho.activities.ApplicationStartActivity");
		if (getPackageManager().resolveActivity(it, 0) != null) {
			openSkyAvalivable = true;
			GameApplication application = (GameApplication) this
					.getApplication();

			try {
				LoginInfo loginInfo = LoginInfoUtil.readLoginInfoCache(this,
						application.getCurrentUser().getLoginName());

				if (loginInfo == null) {
					loginInfo = new LoginInfo();
					loginInfo.setUserName(application.getCurrentUser().getLoginName());
					loginInfo.setSkyid(application.getCurrentUser().getSkyId());
				}

				loginInfo.setNickname(application.getCurrentUser().getNickname());
				loginInfo.setEncrypcpassword(application.getCurrentUser().getEncryptedPassword());

				UserHistoryDataBaseManager.saveUserHistory(this, application
						.getCurrentUser().getLoginName());

				LoginInfoUtil.saveLoginInfoCache(this, loginInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return openSkyAvalivable;
	}
	
	/**
	 * 检查openSky是否可用
	 * @return openSky已安装或者安装包资源存在时为true
	 */
	public final boolean ensureOpenSkyApk(){
		// Returns true when OpenSky is installed, after saving the login to it as a side effect.
		// Otherwise it returns true only if the first installer chunk can be opened from assets.
		if (!saveLoginToOpenSky()) {
			InputStream in = null;
			AssetManager assetManager = this.getAssets();
			try {
				in = assetManager.open(apkChunkNames[0]);
				return true;
			} catch (IOException e) {
				return false;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * 安装openSKy大厅
	 */
	public final void installOpenSkyApk() {

		// A failed copy is only logged. On success the package installer is opened on a file URI
		// with the APK MIME type, in a new task.
		File installFile = copyOpenSkyApk(); // 拷贝openSky安装包

		if (installFile == null) {
			Log.e("LobbyActivity", "无法拷贝open sky apk到文件");
		} else {
			Uri uri = Uri.parse("file://" + installFile.getAbsolutePath());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

}
