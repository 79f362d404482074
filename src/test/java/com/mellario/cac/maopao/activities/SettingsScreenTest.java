/*
 * Opens the Gangwu settings screen for a logged-in user and checks that its seek bars and check
 * boxes change the global GameSettings, notify a listener added to it, and persist the push and
 * message flags on the saved account. Expected values are taken relative to the settings read
 * before the screen opens, because GameSettings is a shared instance.
 */
package com.mellario.cac.maopao.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.mellario.cac.gangwu.activities.GangwuSettingActivity;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.settings.GameSettings;
import com.mellario.cac.maopao.settings.SettingsListener;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class SettingsScreenTest {

	@Test
	public void barsAndBoxesChangeTheSettingsAndTheAccountFlags() throws Exception {
		GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
		CurrentUser user = new CurrentUser();
		user.setLoginName("alice");
		app.setCurrentUser(user);
		app.setLoggedIn(true);
		// Collects each key and value the settings report, so the asserts can see what listeners
		// were told; values arrive boxed, so an int setting must come as an Integer to equal the
		// expected value.
		final Map<String, Object> told = new HashMap<String, Object>();
		GameSettings.getInstance().addListener(new SettingsListener() {
			public void onSettingChanged(String key, Object value) {
				told.put(key, value);
			}
		});
		int music = GameSettings.getInstance().getMusicVolume();
		boolean vibrate = GameSettings.getInstance().isEnableVibrate();

		GangwuSettingActivity screen = Robolectric.buildActivity(GangwuSettingActivity.class).setup().get();
		// On this screen the hint and teaching boxes are hidden with INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, screen.findViewById(ViewIds.cb_show_hint).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(ViewIds.cb_enable_teaching).getVisibility());

		// the user moves the bars one step (max 100: 5) to the right
		slide(screen.findViewById(ViewIds.seekbar_music));
		assertEquals(music + 5, GameSettings.getInstance().getMusicVolume());
		assertEquals(music + 5, told.get("gameSetting.musicVolume"));
		SeekBar light = screen.findViewById(ViewIds.seekbar_back_light);
		slide(light);
		assertEquals(light.getProgress(), told.get("gameSetting.backLight"));
		// Brightness is the bar's progress scaled to 0..1, so progress 55 gives 0.55 in the window
		// attributes.
		assertEquals(light.getProgress() / 100f, screen.getWindow().getAttributes().screenBrightness, 0.001f);

		screen.findViewById(ViewIds.cb_vibrate).performClick();
		assertEquals(!vibrate, told.get("gameSetting.enableVibrate"));
		screen.findViewById(ViewIds.cb_allow_push).performClick();
		screen.findViewById(ViewIds.cb_allow_message).performClick();
		// A new AccountStore reads the account back by its login name, so the flags must have been
		// saved to storage, not only set in memory.
		CurrentUser saved = new AccountStore(app).findUser("alice");
		assertEquals(1, saved.getPushEnabled());
		assertEquals(1, saved.getMessageEnabled());
	}

	/**
	 * onKeyDown moves a SeekBar by its key step, which by default is max / 20, so 100 / 20 = 5;
	 * assertTrue fails if the bar does not handle the key.
	 */
	private static void slide(SeekBar bar) {
		assertTrue(bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
	}
}
