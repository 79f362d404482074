/*
 * Acts as the process-wide application object. At startup it loads settings and network endpoints,
 * and it holds the game connection and the current user. It also manages two bound services: a
 * remote message service and a music service. onCreate reads AppConfig and an optional ipaddr.ini,
 * publishes the static instance, binds the message service only if it is already running, and
 * always binds the music service. When the message service connects, its binder is wired into the
 * GameConnection and the current user is synced. Request helpers send packets over that connection
 * and turn successful responses into broadcasts. Login state is cached in a flag, backed by a
 * check for the running message service.
 */
package com.mellario.cac.maopao;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.mellario.cac.maopao.activities.SettingsActivity;
import com.mellario.cac.maopao.broadcast.BroadcastHelper;
import com.mellario.cac.maopao.common.service.MusicService;
import com.mellario.cac.maopao.common.service.musicaidl.IMusicService;
import com.mellario.cac.maopao.common.service.musicaidl.MusicServiceStub;
import com.mellario.cac.maopao.communication.aidl.MsgCallbackStub;
import com.mellario.cac.maopao.communication.aidl.MsgService;
import com.mellario.cac.maopao.communication.aidl.MsgServiceStub;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.communication.client.ServiceConnector;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.url.PassportUrls;
import com.mellario.cac.maopao.settings.GameSettings;
import com.mellario.cac.maopao.xip.AccessHeader;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.EmptyResponse49923;
import com.mellario.cac.maopao.xip.message.MailCounts;
import com.mellario.cac.maopao.xip.message.MoneyResponse;
import com.mellario.cac.maopao.xip.message.RequestPacket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

public class GameApplication extends Application {

	/**
	 * Assigned in onCreate once configuration has loaded, so it is null before then.
	 */
	private static GameApplication instance;
	GameConnection client;
	CurrentUser currentUser;
	MsgService remoteService;
	/**
	 * Null until the music connection completes and again after it drops; every music call checks
	 * it first.
	 */
	IMusicService musicService = null;

	private boolean loggedIn = false;
	private boolean ready = false;

	public static String getLoginFinishAction() {
		return "com.mellario.cac.maopao.loginfinishbroadcast";
	}

	private ServiceConnection remoteConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			remoteService = MsgServiceStub.asInterface(service);
			try {
				if (remoteService != null) {
					// Reuses any existing client and creates a ServiceConnector only when none was
					// set, then attaches it to the service.
					if (client == null) {
						client = new ServiceConnector();
					}
					client.attach(remoteService, true);
					remoteService.addCallback(clientListener);
					// Syncs the user in one direction: a user already known here is pushed to the
					// service; otherwise the service's user is adopted.
					if (currentUser != null)
						remoteService.setCurrentUser(currentUser);
					else
						currentUser = remoteService.getCurrentUser();
				}
			} catch (RemoteException e) {
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the service handle is cleared; client is left as it is.
			remoteService = null;
		}

	};

	private ServiceConnection musicConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			musicService = MusicServiceStub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			musicService = null;
		}

	};

	/**
	 * Registered with the message service on connect; errors are logged, and the other callbacks
	 * do nothing.
	 */
	MsgCallbackStub clientListener = new MsgCallbackStub() {

		@Override
		public void onPacket(int command, AccessHeader header, byte[] data) {
			
		}

		@Override
		public void onError(int code, String msg) {
			Log.e("GameApplication", "msg level:" + code
					+ " detail:" + msg);
		}

		@Override
		public void onDisconnected() {
			
		}

		@Override
		public void onConnected() {

		}
	};

	public static GameApplication getInstance() {
		return instance;
	}

	public Class<?> getLaunchClass() {
		return null;
	}

	public Class<?> getLoginClass() {
		return null;
	}

	public Class<?> getSettingsActivityClass() {
		return SettingsActivity.class;
	}

	public GameConnection getClient() {
		return client;
	}

	/**
	 * Closes any previous client before storing the new one, so this setter never holds two
	 * clients.
	 */
	public void setClient(GameConnection client) {
		if (this.client != null) {
			this.client.close();
			this.client = null;
		}
		this.client = client;
	}

	public CurrentUser getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(CurrentUser currentUser) {
		this.currentUser = currentUser;
	}

	// Records whether the user is logged in.
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * Only calls clearPlaylist() on the music service, and only when it is bound.
	 */
	public void clearPlaylist() {
		if (musicService != null) {
			try {
				musicService.clearPlaylist();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void stopServices() {

		// Unbinds only while a service handle is held, so after a disconnect the unbind is
		// skipped.
		if (remoteService != null) {
			unbindService(remoteConnection);
			remoteService = null;
		}
		
		try {
			// Stops the message service by the class name configured in AppConfig; if that class
			// cannot be found, the error is printed and ignored.
			stopService(new Intent(getApplicationContext(),
					Class.forName(AppConfig.getInstance().msgClass)));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		stopService(new Intent(this, MusicService.class));

	}

	public void disconnectClient() {

		if (client != null) {
			client.close();
		}
	}

	public boolean isLoggedIn() {
		if (loggedIn)
			return true;

		// A true flag returns at once; otherwise a running message service counts as logged in,
		// and the flag is cached so later calls skip the service scan.
		if (isServiceRunning(this, AppConfig.getInstance().msgClass)) {
			loggedIn = true;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// AppConfig is initialised first because the game path and msgClass used below are read
		// from it.
		AppConfig.getInstance().init(getApplicationContext());

		GameSettings.getInstance().loadSettings(getApplicationContext());

		//加载配置文件
		String configPath = AppConfig.getInstance().getGamePath()
				+ File.separator + "ipaddr.ini";
		File file = new File(configPath);
		// The ini file is optional, and when it is absent the NetworkConfig values are left
		// untouched. Keys missing from the file give null; the login base URL, port and update URL
		// are applied only when present.
		if (file.exists()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				Properties prop = new Properties();
				prop.load(inputStream);
				NetworkConfig.loginUri = prop.getProperty("loginURI");
				if (NetworkConfig.loginUri != null) {
					PassportUrls.setBaseUrl(NetworkConfig.loginUri);
				}
				NetworkConfig.accessIp = prop.getProperty("accessIp");
				String port = prop.getProperty("accessPort");
				if (port != null) {
					NetworkConfig.accessPort = Integer.parseInt(port);
				}
				NetworkConfig.notifyUrl = prop.getProperty("chargeMerchantId");
				NetworkConfig.channelVersion = prop.getProperty("chargeMerchantPwd");

				NetworkConfig.chargeUrl = prop.getProperty("chargeURL");
				NetworkConfig.updateUrl = prop.getProperty("updateURL");
				if (NetworkConfig.updateUrl != null)
					AppConfig.updateUrl = NetworkConfig.updateUrl;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closed in finally so the stream is released even when loading fails; an error on
				// close is ignored.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}

		// Published only after configuration has loaded.
		instance = this;

		if (AppConfig.getInstance().msgClass != null) {
			// 判断服务是否存在
			if (isServiceRunning(this, AppConfig.getInstance().msgClass)) {
				try {
					bindRemoteService(Class
							.forName(AppConfig.getInstance().msgClass));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		// The music service is bound on every launch and created if needed.
		bindService(new Intent(this, MusicService.class), musicConnection,
				BIND_AUTO_CREATE);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public void bindRemoteService(Class serviceClass) {
		Intent intent = new Intent(this, serviceClass);

		// Credentials are added to the intent only when a user is known, with the token sent as
		// bytes.
		if (currentUser != null) {
			intent.putExtra("skyId", currentUser.getSkyId());
			intent.putExtra("token", currentUser.getToken().getBytes());
		}

		bindService(intent, remoteConnection, BIND_AUTO_CREATE);
	}

	public void playMusic(String music) {
		if (musicService != null) {
			try {
				musicService.addSong(music);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void playMusicList(String[] musics) {
		if (musicService != null) {
			try {
				musicService.addSongs(musics);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private static boolean isServiceRunning(Context context, String serviceName) {
		boolean running = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			// Compares against the fully qualified class name exactly and stops at the first
			// match.
			if (serviceList.get(i).service.getClassName().equals(serviceName) == true) {
				running = true;
				break;
			}
		}
		return running;
	}

	public void requestAssets() {
		RequestPacket packet = new RequestPacket();
		packet.addHeader(13312, 50688, (short) 1280);
		
		// client must be set before this call. On a zero error code, the current user's money and
		// achievement are updated and the base info is broadcast.
		client.send(packet.toMessage(), new ResponseCallback() {
			@Override
			public void onResponse(Response response) {
				MoneyResponse assets = (MoneyResponse)response;
				if(assets != null && assets.getErrorCode() == 0){	
					getCurrentUser().updateAssets(assets.getMoney(), assets.getAchievement());
					BroadcastHelper.sendBaseInfo(getApplicationContext()); 
				}
			}
		});		
	}

	public void requestMailCount() {
		EmptyResponse49923 emptyResp = new EmptyResponse49923();
		emptyResp.addHeader(14080, 49920, (short) 1280);

		client.send(emptyResp.toMessage(), new ResponseCallback() {
			@Override
			public void onResponse(Response response) {
				MailCounts mailCounts = (MailCounts)response;
				if(mailCounts != null && mailCounts.getErrorCode() == 0){
					Context context = getApplicationContext();
					int countNum = mailCounts.getCounts();
					// The broadcast count is personal plus public mail, so 2 personal and 3 public
					// send 5.
					int mailNum = countNum + mailCounts.getPublicMailCounts();
					Intent intent = new Intent();
					intent.setAction(
							"com.mellario.cac.maopao.intent.action.mailnum");
					intent.putExtra("com.mellario.cac.maopao.newmailnum", mailNum);
					context.sendBroadcast(intent);
				}
			}
		});	
	}
	
	/**
	 * Returns true when logged in. Otherwise it opens the login activity with
	 * FLAG_ACTIVITY_CLEAR_TOP, finishes the calling activity and returns false, so a false result
	 * means the caller is already finishing.
	 */
	public boolean requireLogin(Activity activity) {
		if (!isLoggedIn()) {
			Intent intent = new Intent(activity, getLoginClass());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			return false;
		}

		return true;
	}

	/**
	 * This is the only place that sets ready, and it only ever sets it to true.
	 */
	public void markReady() {
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}
}
