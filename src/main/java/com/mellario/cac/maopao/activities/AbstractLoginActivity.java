/*
 * Base for a login screen whose subclasses provide the form views, the register and find-password
 * actions, and the loading activity that performs the login. onCreate reads the stored accounts
 * and registers a receiver that closes this screen on the login-finish broadcast, which onDestroy
 * unregisters. restoreSavedUser fills the form from the store's current user, may start auto-login
 * at once, then wires the buttons and two text watchers. login passes the form state to the
 * loading activity as intent extras, guarded by loginInProgress, which onResume clears.
 * isInputMode and savedPassword record whether the password field holds a restored password or one
 * the user typed.
 */
package com.mellario.cac.maopao.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.passport.util.DeviceInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractLoginActivity extends BaseActivity {

	/**
	 * Read once in onCreate; showAccountChooser builds its list from this snapshot.
	 */
	protected List<CurrentUser> users;
	/**
	 * Set by login and cleared in onResume, so between a start of the loading activity and the
	 * next resume, further login calls do nothing.
	 */
	protected AtomicBoolean loginInProgress;
	protected AccountStore accountManager;

	protected abstract EditText accountInput();

	protected abstract EditText pwdInput();

	protected abstract CheckBox autoLoginBox();

	protected abstract CheckBox rememberPwdBox();

	protected final String getAccountName() {
		return this.accountInput().getText().toString();
	}

	protected final String getPassword() {
		return this.pwdInput().getText().toString();
	}

	protected abstract View submitButton();
	protected abstract View registerButton();
	protected abstract View fastLoginButton();
	protected abstract View forgotPwdButton();
	protected abstract View accountListButton();

	/**
	 * False while the password field shows a decoded saved password, true once the user edits it;
	 * sent to the loading activity as "isInput".
	 */
	protected boolean isInputMode;
	/**
	 * Decoded password last placed in the field by restoreSavedUser, or empty; the password
	 * watcher compares edits against it.
	 */
	protected String savedPassword;

	protected abstract void openFindPassword();

	protected abstract void openRegister();


	protected final void login() {
		// getAndSet returns the old value, so only the first call after a reset builds and starts
		// the intent.
		if (!loginInProgress.getAndSet(true)) {
			Intent intent = new Intent(this, this.getLoadingActivityClass());
			// The extras carry mode 1, the input flag, both checkbox states and the raw account
			// name and password text.
			intent.putExtra("mode", 1);
			intent.putExtra("isInput", this.isInputMode);
			intent.putExtra("isAutoLogin", this.autoLoginBox().isChecked());
			intent.putExtra("isRemPwd", this.rememberPwdBox().isChecked());
			intent.putExtra("loginName", this.getAccountName());
			intent.putExtra("pwd", this.getPassword());
			this.startActivity(intent);
		}
	}

	protected abstract Class<? extends AbstractGameLoadingActivity> getLoadingActivityClass();

	public AbstractLoginActivity() {
		this.loginInProgress = new AtomicBoolean(false);
		this.isInputMode = true;
		this.savedPassword = "";
	}

	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.accountManager = new AccountStore(this);
		this.users = this.accountManager.getUsers();
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(GameApplication.getLoginFinishAction());
		// Registered here and unregistered in onDestroy, so the broadcast can close this screen
		// for as long as it exists.
		this.registerReceiver(this.finishReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.finishReceiver);
		final GameApplication gameApplication = (GameApplication) getApplication();
		// When the application reports itself ready, destroying the login screen ends the whole
		// process, not just this activity.
		if (gameApplication.isReady()) {
			System.exit(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to this screen, for example from the loading activity, re-enables login.
		this.loginInProgress.set(false);
		final GameApplication gameApplication = (GameApplication) getApplication();
		gameApplication.playMusic("welcome.mp3");
		// Returning to login clears the playlist, disconnects the client and stops services.
		gameApplication.clearPlaylist();
		final GameApplication gameApplication2 = (GameApplication) getApplication();
		gameApplication2.disconnectClient();
		gameApplication2.stopServices();
	}

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		public final void onReceive(final Context c, final Intent it) {
			if (it.getAction().equals(GameApplication.getLoginFinishAction())) {
				finish();
			}
		}
	};

	protected final void restoreSavedUser() {
		// The store's current user becomes the application's current user even when it is null.
		final CurrentUser currentUser = this.accountManager.getCurrentUser();
		GameApplication.getInstance().setCurrentUser(currentUser);
		// The account list button is shown only when at least one account is stored;
		// otherwise it is hidden (INVISIBLE).
		if (this.accountManager.getUsers() != null && !this.accountManager.getUsers().isEmpty()) {
			this.accountListButton().setVisibility(View.VISIBLE);
		} else {
			this.accountListButton().setVisibility(View.INVISIBLE);
		}
		// Reset first so an earlier restore cannot leave an old password to compare against.
		savedPassword = "";
		if (currentUser != null) {
			if (currentUser.getName() != null) {
				// Set before the watchers below are attached, so filling the name does not clear
				// the password.
				accountInput().setText(currentUser.getName());
			}
			if(currentUser.getRemember() == 1) {
				savedPassword = DeviceInfo.decodePassword(currentUser.getPassword());
				this.pwdInput().setText(savedPassword);
				this.rememberPwdBox().setChecked(true);
				// Marks the field as holding the restored password; the password watcher drops it
				// on the first edit.
				this.isInputMode = false;
			} else {
				this.pwdInput().setText(null);
			}
			// Auto-login runs here, before the click listeners are attached. It needs the saved
			// signature, which the login request uses when no password is filled in.
			if (currentUser.getAutoLogin() == 1 && currentUser.getSignature() != null) {
				this.autoLoginBox().setChecked(true);
				this.login();
			}
		}
		// One listener instance handles all five buttons.
		final LoginClickListener loginClickListener = new LoginClickListener(this);
		this.submitButton().setOnClickListener(loginClickListener);
		this.registerButton().setOnClickListener(loginClickListener);
		this.fastLoginButton().setOnClickListener(loginClickListener);
		this.forgotPwdButton().setOnClickListener(loginClickListener);
		this.accountListButton().setOnClickListener(loginClickListener);
		this.accountInput().addTextChangedListener(new TextWatcher() {
			public final void afterTextChanged(final Editable editable) {
			}

			public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
			}

			public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
				// Any edit to the account name empties the password field; if it held a restored
				// password, this also flips isInputMode through the password watcher.
				pwdInput().setText(null);
			}
		});
		this.pwdInput().addTextChangedListener(new TextWatcher() {
			public final void afterTextChanged(final Editable editable) {
			}

			public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
			}

			public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
				// Runs only when the text first departs from the restored password, keeping just
				// the characters this edit inserted. Example: with "abc123" restored, typing "x"
				// at the end gives start 6 and count 1, so the field becomes "x" with the cursor
				// at 1. The nested setText re-enters this method, but isInputMode is already true,
				// so it stops there.
				if (!charSequence.toString().equals(savedPassword) && !isInputMode) {
					isInputMode = true;
					CharSequence subSequence = null;
					if (charSequence != null) {
						subSequence = charSequence.subSequence(start, start + count);
					}
					pwdInput().setText(subSequence);
					pwdInput().setSelection(count);
				}
			}
		});
		if (currentUser != null) {
			// Applied after the listeners, this also unchecks the box when the stored flag is off.
			this.autoLoginBox().setChecked(currentUser.getAutoLogin() == 1);
		}
	}

	// Opens the loading activity in mode 3
	final void startLoadingInModeThree() {
		// Unlike login, this sends only the mode and does not consult loginInProgress.
		Intent intent = new Intent(this, this.getLoadingActivityClass());
		intent.putExtra("mode", 3);
		this.startActivity(intent);
	}

	// Lets the user pick one of the saved accounts
	final void showAccountChooser() {
		// Names are copied in list order, so a dialog index maps straight back to this array.
		final String[] accountNames = new String[this.users.size()];
		int index = 0;
		for (CurrentUser user : this.users) {
			accountNames[index] = user.getName();
			index++;
		}
		new AlertDialog.Builder(this).setTitle("请选择账户")
				.setItems(accountNames, new AccountSelectListener(this, accountNames))
				.setNegativeButton("取消", new AccountListCancelListener(this)).show();
	}

	public final void playClickSound() {
		SoundService.getInstance().playSound(this, "100001.ogg", true);
	}
}
