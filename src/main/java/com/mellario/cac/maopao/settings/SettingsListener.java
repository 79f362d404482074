package com.mellario.cac.maopao.settings;

/**
 * Game setting listener.
 */
public interface SettingsListener {

	/**
	 * Setting value changed.
	 * 
	 * @param key
	 */
	void onSettingChanged(String key, Object value);
}
