/*
 * Dispatches login-screen clicks by matching the clicked view's id against each button the
 * activity exposes. The submit button first checks the account, the password and the available
 * memory, and it calls login only if all three pass.
 */
package com.mellario.cac.maopao.activities;

import android.view.View;

import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.passport.android.util.StringUtils;
import com.mellario.cac.maopao.passport.util.DeviceInfo;

/**
 * Click listener for the login screen.
 * */
final class LoginClickListener implements View.OnClickListener {
	final AbstractLoginActivity activity;

	LoginClickListener(AbstractLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == activity.submitButton().getId()) {
			if (StringUtils.isEmpty(activity.getAccountName())) {
				ToastUtil.showToast(activity,
				        activity.getString(ResourceIds.account_empty));
				return;
			}

			if (StringUtils.isEmpty(activity.getPassword())) {
				ToastUtil.showToast(activity,
				        activity.getString(ResourceIds.password_empty));
				return;
			}

			// Login is refused when getAvailableMemory reports less than 500.
			if (DeviceInfo.getAvailableMemory(activity) < 500) {
				ToastUtil
				        .showToast(activity, activity.getString(ResourceIds.memory_low));
				return;
			}

			activity.login();
		} else if (v.getId() == activity.registerButton().getId()) {
			activity.openRegister();
		} else if (v.getId() == activity.forgotPwdButton().getId()) {
			activity.openFindPassword();
		} else if (v.getId() == activity.fastLoginButton().getId()) {
			activity.startLoadingInModeThree();
		} else if (v.getId() == activity.accountListButton().getId()) {
			activity.showAccountChooser();
		}
		// Reached after any other button or after a submit that passed its checks; a failed check
		// returns early, so no click sound plays then.
		activity.playClickSound();
	}
}
