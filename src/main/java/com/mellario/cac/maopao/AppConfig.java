/*
 * Holds process-wide app and display settings in one eagerly created singleton. init reads
 * key-value pairs from the "game.db" asset. It then measures the default display to derive screen
 * size and scale factors against an 800x480 reference, reads the package version, creates storage
 * folders and picks up the subscriber and device ids. Only the first init call does this work;
 * later calls return at once. Getters return field defaults until init has run.
 */
package com.mellario.cac.maopao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.mellario.cac.maopao.common.util.FileUtils;
import com.mellario.cac.maopao.domains.Game;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppConfig {
	private static final AppConfig instance = new AppConfig();
	/**
	 * getAndSet(true) in init lets exactly one caller through, even when calls are concurrent.
	 */
	private static AtomicBoolean initialized = new AtomicBoolean(false);
	public static String updateUrl = "http://203.0.113.1:8183/androidUpdate.do";
	private boolean landscape = true;
	private String gameName = "";
	private String versionName = "0.0.0";
	public String imei = "354316034817173";
	public String imsi = "460031234567890";
	private String platform = "Android";
	private int appId;
	private int enterId;
	private int screenHeight;
	private int screenWidth;
	private int layoutHeight;
	private int layoutWidth;
	private String gamePath;
	private String commonPath;
	protected int gameId;
	public long sessionTime;
	private float density = 1.0f;
	private float scaleX;
	private float minScale;
	private float scaleY;
	public DisplayMetrics displayMetrics = new DisplayMetrics();
	public String msgClass;
	public int state = 0;
	public AtomicBoolean ready = new AtomicBoolean(true);
	/**
	 * Null means every id is allowed. After clearAllowedIds the set is empty but not null, so
	 * isAllowed then rejects every id.
	 */
	public HashSet<String> allowedIds = null;

	private AppConfig() {

	}

	public static AppConfig getInstance() {
		return instance;
	}

	public final String getGamePath() {
		return this.gamePath;
	}

	public final void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public final void init(Context context) {
		if (!this.initialized.getAndSet(true)) {

			Properties properties = new Properties();
			InputStream inputStream = null;
			try {
				// If the asset is missing or cannot be read, the process exits, so no later step
				// runs with unparsed values.
				inputStream = context.getAssets().open("game.db");
				properties.load(inputStream);
				String appId = properties.getProperty("APP_ID");
				String enterId = properties.getProperty("ENTER_ID");
				String landscape = properties
						.getProperty("LAND_SCAPE");
				this.gameName = properties
						.getProperty("GAME_NAME");
				this.msgClass = properties
						.getProperty("MSG_CLASS");
				// Absent keys keep the field defaults: appId and enterId stay 0 and landscape
				// stays true. A non-numeric id throws NumberFormatException out of init, because
				// only IOException is caught.
				if (appId != null) {
					this.appId = Integer.parseInt(appId);
				}
				if (enterId != null) {
					this.enterId = Integer.parseInt(enterId);
				}
				if (landscape != null) {
					this.landscape = Boolean.parseBoolean(landscape);
				}

			} catch (IOException e) {
				e.printStackTrace();
				System.exit(0);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {

					}
				}
			}
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// 得到当前屏幕的显示宽，高和分辨率
			Display display = windowManager.getDefaultDisplay();

			display.getMetrics(this.displayMetrics);

			if (display != null) {
				this.screenHeight = display.getHeight();
				this.screenWidth = display.getWidth();
				// 交换长宽。
				if (this.landscape) {
					if (this.screenHeight > this.screenWidth) {
						int t = this.screenHeight;
						this.screenHeight = this.screenWidth;
						this.screenWidth = t;
					}
				}
				this.layoutHeight = this.screenHeight;
				this.layoutWidth = this.screenWidth;
				// Scales are relative to an 800x480 layout. A 1280x720 screen gives scaleX 1.6,
				// scaleY 1.5 and minScale 1.5. A densityDpi of 240 gives density 1.0, and 320
				// gives about 1.33.
				this.scaleX = this.screenWidth * 1.0f / 800.0f;
				this.scaleY = this.screenHeight * 1.0f / 480.0f;
				this.minScale = Math.min(scaleX, scaleY);
				this.density = displayMetrics.densityDpi * 1.0f
						/ 240.0f;
			}

			PackageManager packageManager = context.getPackageManager();
			try {
				this.versionName = packageManager.getPackageInfo(
						context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Without external storage, game files go under the internal files directory and
			// commonPath stays null. Otherwise both paths sit under Android/data, and the game
			// folder is named after GAME_NAME from the asset.
			File externalDir = FileUtils.getExternalStorageDir();
			if (externalDir == null) {
				this.gamePath = context.getFilesDir().getAbsolutePath();
			} else {
				this.commonPath = externalDir.getAbsolutePath() + File.separator
						+ "Android" + File.separator + "data"
						+ File.separator + "vendor_common";
				this.gamePath = externalDir.getAbsolutePath() + File.separator
						+ "Android" + File.separator + "data"
						+ File.separator + "vendor_games"
						+ File.separator + gameName;

				File file = new File(this.gamePath);
				// A failed mkdirs is only logged; init goes on and the path is still stored.
				if ((!file.exists()) && (!file.mkdirs())) {
					Log.e("GameConstants", "create game folder failed. "
							+ this.gamePath);
				}
				file = new File(this.commonPath);
				if ((!file.exists()) && (!file.mkdirs())) {
					Log.e("GameConstants", "create common folder failed. "
							+ this.commonPath);
				}
			}
			TelephonyManager telephoneMngr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The device values replace the built-in defaults only when the telephony service
			// returns non-null.
			if (telephoneMngr.getSubscriberId() != null) {
				imsi = telephoneMngr.getSubscriberId();
			}
			if (telephoneMngr.getDeviceId() != null) {
				imei = telephoneMngr.getDeviceId();
			}
		}
	}

	public final boolean isAllowed(String appId) {
		if (allowedIds == null) {
			return true;
		} else {
			return allowedIds.contains(appId);
		}
	}

	public final int getAppId() {
		return this.appId;
	}

	public final int getEnterId() {
		return this.enterId;
	}

	public final int getScreenHeight() {
		return screenHeight;
	}

	public final int getScreenWidth() {
		return this.screenWidth;
	}

	public final String getPlatform() {
		return platform;
	}

	public final String getGameName() {
		return gameName;
	}

	public final float getScaleY() {
		return this.scaleY;
	}

	public final DisplayMetrics getDisplayMetrics() {
		return this.displayMetrics;
	}

	public final String getCommonPath() {
		return this.commonPath;
	}

	public final int getGameId() {
		return this.gameId;
	}

	/**
	 * True when the screen is narrower than the 800 px reference width, or when the display
	 * density is exactly 2.0.
	 */
	public final boolean isLowResolution() {
		return this.scaleX < 1.0f || this.displayMetrics.density == 2.0f;
	}

	/**
	 * True for any game id other than DDZ and SHENGJI. This includes the default gameId of 0
	 * before setGameId is called.
	 */
	public final boolean isOtherGame() {
		return gameId != Game.DDZ.getId() && gameId != Game.SHENGJI.getId();
	}

	public final float getDensity() {
		return density;
	}

	public final void clearAllowedIds() {
		if (allowedIds != null)
			allowedIds.clear();
	}
}
