/*
 * GameSettings setters are run against a plain Robolectric application. Each setter must tell
 * registered listeners the key and the new value, and must also save it to the "gameSettings"
 * shared preferences. A second instance that calls loadSettings on the same context then reads the
 * saved values back. Muting the sound also keeps the last non-zero level under its own key.
 */
package com.mellario.cac.maopao.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// a plain Application: GangWuApplication's start-up would load the settings this test saves and loads
@Config(application = Application.class)
public class GameSettingsTest {

	@Test
	public void savedSettingsLoadAgainAndReachListeners() {
		Context context = RuntimeEnvironment.getApplication();
		GameSettings settings = GameSettings.getInstance();
		// The anonymous listener can only write through an effectively final variable, so it
		// stores the last key in slot 0 and the last value in slot 1.
		final Object[] told = new Object[2];
		settings.addListener(new SettingsListener() {
			public void onSettingChanged(String key, Object value) {
				told[0] = key;
				told[1] = value;
			}
		});
		settings.setMusicVolume(context, 30);
		assertEquals("gameSetting.musicVolume", told[0]);
		assertEquals(30, told[1]);
		// Setting 40 and then 0 mutes after a level that was heard. The loaded sound volume must
		// be 0, while the previous-volume key must still hold 40.
		settings.setSoundVolume(context, 40);
		settings.setSoundVolume(context, 0);
		settings.setEnableVibrate(context, false);
		settings.setEnableAnimation(context, false);

		// a new instance starts from the defaults and reads back what was saved
		GameSettings.created.set(true);
		GameSettings loaded = GameSettings.getInstance();
		assertNotSame(settings, loaded);
		loaded.loadSettings(context);
		assertEquals(30, loaded.getMusicVolume());
		assertEquals(0, loaded.getSoundVolume());
		assertFalse(loaded.isEnableVibrate());
		assertFalse(loaded.isEnableAnimation());
		// muting keeps the last level heard
		assertEquals(40, context.getSharedPreferences("gameSettings", 0)
				.getInt("gameSetting.privious.soundVolume", -1));
	}
}
