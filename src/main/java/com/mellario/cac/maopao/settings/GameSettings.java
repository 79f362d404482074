/*
 * Keeps the game's settings in one shared instance, mirrors them into the "gameSettings"
 * preferences file and tells registered listeners of each change. loadSettings fills the fields
 * from that file; until it runs, the getters return the field defaults. Each setter updates its
 * field, writes it with a synchronous commit, and only then notifies every listener with the key
 * and new value, so a listener that reads the preferences sees the new value.
 */
package com.mellario.cac.maopao.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Game settings.
 */
public final class GameSettings {

	public static GameSettings instance;
	/**
	 * Starts true. The first getInstance call flips it to false through compareAndSet and builds
	 * the instance, and later calls skip construction.
	 */
	public static AtomicBoolean created = new AtomicBoolean(true);

	private boolean enableVibrate = true;
	private boolean enableAnimation = true;
	/**
	 * Starting level for the backlight and, below, both volumes; it stays in place whenever the
	 * preferences hold no value.
	 */
	private int backLight = 50;
	private int soundVolume = 50;
	private int musicVolume = 50;
	private boolean enableTeaching = true;
	private boolean enableHint = true;

	private List<SettingsListener> listeners;

	private GameSettings() {
		// A copy-on-write list lets a listener register others during a notification without a
		// ConcurrentModificationException; each notification walks the list as it was when
		// iteration began.
		listeners = new CopyOnWriteArrayList<SettingsListener>();
	}

	public static GameSettings getInstance() {
		if (GameSettings.created.compareAndSet(true, false)) {
			GameSettings.instance = new GameSettings();
		}
		return GameSettings.instance;
	}

	private void notifyListeners(String key, Object value) {
		// Listeners run in registration order on the caller's thread, and a listener added twice
		// is called twice.
		for (SettingsListener listener : listeners) {
			listener.onSettingChanged(key, value);
		}
	}

	/**
	 * The file name must match the one used in loadSettings.
	 */
	private static Editor openEditor(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"gameSettings", Context.MODE_PRIVATE);
		return settings.edit();
	}

	/**
	 * load game settings.
	 */
	public void loadSettings(Context context) {
		// Missing int keys keep the current field values, while missing boolean keys become true.
		SharedPreferences settings = context.getSharedPreferences(
				"gameSettings", Context.MODE_PRIVATE);

		// back light
		backLight = settings.getInt("gameSetting.backLight", backLight);

		// vibration
		enableVibrate = settings.getBoolean("gameSetting.enableVibrate", true);

		// sound volume
		soundVolume = settings
				.getInt("gameSetting.soundVolume", soundVolume);

		// music volume
		musicVolume = settings
				.getInt("gameSetting.musicVolume", musicVolume);

		// teaching
		enableTeaching = settings.getBoolean("gameSetting.enableTeaching", true);

		// hint
		enableHint = settings.getBoolean("gameSetting.enableHint", true);

		// animation
		enableAnimation = settings.getBoolean("gameSetting.enableAnimation", true);
	}

	public void setBackLight(Context context, int backLight) {
		this.backLight = backLight;

		Editor editor = openEditor(context);
		editor.putInt("gameSetting.backLight", backLight);
		editor.commit();

		notifyListeners("gameSetting.backLight", backLight);
	}

	public void setEnableVibrate(Context context, boolean enableVibrate) {
		this.enableVibrate = enableVibrate;

		Editor editor = openEditor(context);
		editor.putBoolean("gameSetting.enableVibrate", enableVibrate);
		editor.commit();
		
		notifyListeners("gameSetting.enableVibrate", this.enableVibrate);
	}

	public boolean isEnableVibrate() {
		return enableVibrate;
	}

	public int getBackLight() {
		return backLight;
	}

	/**
	 * Add settings listener.
	 * 
	 * @param listener
	 */
	public void addListener(SettingsListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Set sound volumes.
	 */
	public void setSoundVolume(Context context, int soundVolume) {
		this.soundVolume = soundVolume;

		Editor editor = openEditor(context);
		// remember the last non-zero volume
		if (soundVolume != 0) {
			// For example, setting 70 and then 0 leaves the previous-volume key at 70 while the
			// live key holds 0.
			editor.putInt("gameSetting.privious.soundVolume", soundVolume);
		}
		editor.putInt("gameSetting.soundVolume", soundVolume);
		editor.commit();

		notifyListeners("gameSetting.soundVolume", this.soundVolume);
	}

	public int getSoundVolume() {
		return soundVolume;
	}

	/**
	 * Set music volume.
	 */

	public void setMusicVolume(Context context, int musicVolume) {
		this.musicVolume = musicVolume;

		Editor editor = openEditor(context);
		// remember the last non-zero volume
		if (musicVolume != 0) {
			editor.putInt("gameSetting.privious.musicVolume", musicVolume);
		}
		editor.putInt("gameSetting.musicVolume", musicVolume);
		editor.commit();

		notifyListeners("gameSetting.musicVolume", this.musicVolume);
	}

	public int getMusicVolume() {
		return musicVolume;
	}

	/**
	 * set teaching enable
	 * 
	 * @param context
	 * @param teaching
	 */
	public void setEnableTeaching(Context context, boolean teaching) {
		this.enableTeaching = teaching;

		Editor editor = openEditor(context);
		editor.putBoolean("gameSetting.enableTeaching", teaching);
		editor.commit();

		notifyListeners("gameSetting.enableTeaching", this.enableTeaching);
	}

	public boolean isEnableTeaching() {
		return this.enableTeaching;
	}

	/**
	 * set hint enable
	 * 
	 * @param context
	 * @param hint
	 */
	public void setEnableHint(Context context, boolean hint) {
		this.enableHint = hint;

		Editor editor = openEditor(context);
		editor.putBoolean("gameSetting.enableHint", hint);
		editor.commit();

		notifyListeners("gameSetting.enableHint", this.enableHint);
	}

	public void setEnableAnimation(Context context, boolean enable) {
		this.enableAnimation = enable;
		Editor editor = openEditor(context);
		editor.putBoolean("gameSetting.enableAnimation", enable);
		editor.commit();
		notifyListeners("gameSetting.enableAnimation", enable);
	}

	/**
	 * Returns the same field as isEnableTeaching.
	 */
	public boolean isTeachingOn() {
		return enableTeaching;
	}

	public boolean isEnableAnimation() {
		return enableAnimation;
	}
}
