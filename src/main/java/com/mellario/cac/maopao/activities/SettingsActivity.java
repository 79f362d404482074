/*
 * Settings screen that shows values from GameSettings and the current user's push and message
 * flags on three seek bars and six checkboxes, and stores every change at once. onCreate attaches
 * the listeners first and then sets each control from the stored value. onCheckedChanged picks the
 * setting by view id and writes it to GameSettings, or for push and message updates CurrentUser
 * and saves it through AccountStore. onProgressChanged stores only changes made by the user and
 * applies the brightness when the backlight bar moves.
 */
package com.mellario.cac.maopao.activities;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.settings.GameSettings;

/**
 * 设置页面
 * 
 */
public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before any view is set up when the login check fails.
		if (!checkLogin()) {
			return;
		}
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.layout_settings);

		final SeekBar sbMusicVolume = (SeekBar) findViewById(ViewIds.seekbar_music);
		// Listeners are attached before setProgress, but progress set from code arrives with
		// fromUser false and is ignored.
		sbMusicVolume.setOnSeekBarChangeListener(this);
		final SeekBar sbSoundVolume = (SeekBar) findViewById(ViewIds.seekbar_sound);
		sbSoundVolume.setOnSeekBarChangeListener(this);
		final SeekBar sbBackLight = (SeekBar) findViewById(ViewIds.seekbar_back_light);
		sbBackLight.setOnSeekBarChangeListener(this);
		
		// All three bars use 0 to 100, the range passed straight to the GameSettings setters.
		sbMusicVolume.setMax(100);
		sbSoundVolume.setMax(100);
		sbMusicVolume.setProgress(GameSettings.getInstance().getMusicVolume());
		sbSoundVolume.setProgress(GameSettings.getInstance().getSoundVolume());
		sbBackLight.setMax(100);
		sbBackLight.setProgress(GameSettings.getInstance().getBackLight());

		final CheckBox chkShowHint = (CheckBox) findViewById(ViewIds.cb_show_hint);
		// The listener is attached before setChecked, so when the stored state differs from the
		// layout default the listener runs and stores the same value again.
		chkShowHint.setOnCheckedChangeListener(this);
		if (GameSettings.getInstance().isTeachingOn()) {
			chkShowHint.setChecked(true);
		} else {
			chkShowHint.setChecked(false);
		}

		final CheckBox chkVibrate = (CheckBox) findViewById(ViewIds.cb_vibrate);
		chkVibrate.setOnCheckedChangeListener(this);
		if (GameSettings.getInstance().isEnableVibrate()) {
			chkVibrate.setChecked(true);
		} else {
			chkVibrate.setChecked(false);
		}

		final CheckBox chkEnableTeaching = (CheckBox) findViewById(ViewIds.cb_enable_teaching);
		chkEnableTeaching.setOnCheckedChangeListener(this);
		if (GameSettings.getInstance().isEnableTeaching()) {
			chkEnableTeaching.setChecked(true);
		} else {
			chkEnableTeaching.setChecked(false);
		}

		final CheckBox chkEnableAnimation = (CheckBox) findViewById(ViewIds.cb_enable_animation);
		chkEnableAnimation.setOnCheckedChangeListener(this);
		if (GameSettings.getInstance().isEnableAnimation()) {
			chkEnableAnimation.setChecked(true);
		} else {
			chkEnableAnimation.setChecked(false);
		}

		final CheckBox chkAllowPush = (CheckBox) findViewById(ViewIds.cb_allow_push);
		chkAllowPush.setOnCheckedChangeListener(this);		
		final CheckBox chkAllowMessage = (CheckBox) findViewById(ViewIds.cb_allow_message);
		chkAllowMessage.setOnCheckedChangeListener(this);
		
		// Push and message flags are ints on the current user: 1 means on and any other value off.
		final CurrentUser currentUser = GameApplication.getInstance().getCurrentUser();
		if (currentUser.getPushEnabled() == 1) {
			chkAllowPush.setChecked(true);
		} else {
			chkAllowPush.setChecked(false);
		}
		if (currentUser.getMessageEnabled() == 1) {
			chkAllowMessage.setChecked(true);
		} else {
			chkAllowMessage.setChecked(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// Branches compare view ids, so each checkbox must have a distinct id in the layout.
		if (buttonView.getId() == ViewIds.cb_enable_animation) {
			GameSettings.getInstance().setEnableAnimation(this, isChecked);
		} else if (buttonView.getId() == ViewIds.cb_vibrate) {
			GameSettings.getInstance().setEnableVibrate(this, isChecked);
		} else if (buttonView.getId() == ViewIds.cb_allow_push) {
			final CurrentUser currentUser = GameApplication.getInstance().getCurrentUser();
			// The flag changes on the shared user object first; a failed save is only logged, so
			// memory and storage can disagree until the next successful save.
			currentUser.setPushEnabled(isChecked ? 1 : 0);
			final AccountStore accountStore = new AccountStore(this);
			try {
				accountStore.save(currentUser);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else if (buttonView.getId() == ViewIds.cb_allow_message) {
			final CurrentUser currentUser = GameApplication.getInstance().getCurrentUser();
			currentUser.setMessageEnabled(isChecked ? 1 : 0);
			final AccountStore accountStore = new AccountStore(this);
			try {
				accountStore.save(currentUser);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else if (buttonView.getId() == ViewIds.cb_enable_teaching) {
			GameSettings.getInstance().setEnableTeaching(this, isChecked);
		} else if (buttonView.getId() == ViewIds.cb_show_hint) {
			GameSettings.getInstance().setEnableHint(this, isChecked);
		}
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Ignores changes made from code, such as the initial setProgress calls in onCreate.
		if (fromUser) {
			if (seekBar.getId() == ViewIds.seekbar_music) {
				GameSettings.getInstance().setMusicVolume(this, progress);
			} else if (seekBar.getId() == ViewIds.seekbar_sound) {
				GameSettings.getInstance().setSoundVolume(this, progress);
			} else if (seekBar.getId() == ViewIds.seekbar_back_light) {
				GameSettings.getInstance().setBackLight(this, progress);
				// Called after the new value is stored.
				applyBrightness();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}

}
