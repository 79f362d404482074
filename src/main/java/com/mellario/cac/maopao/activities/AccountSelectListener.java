/*
 * Handles a pick in the saved-account dialog by loading that account from the login screen's
 * store, making it the application's current user and copying its name, password and checkbox
 * flags into the form.
 */
package com.mellario.cac.maopao.activities;

import android.content.DialogInterface;

import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.util.DeviceInfo;

final class AccountSelectListener implements DialogInterface.OnClickListener {
    final AbstractLoginActivity activity;
    final String[] accountNames;

    AccountSelectListener(AbstractLoginActivity abstractLoginActivity, String[] accountNames) {
        this.activity = abstractLoginActivity;
        this.accountNames = accountNames;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which indexes the same array that was shown as dialog items.
        CurrentUser user = this.activity.accountManager.getUser(this.accountNames[which]);
        GameApplication.getInstance().setCurrentUser(user);
        // The name is set before the password, because the login screen's name watcher clears the
        // password field on every name change.
        this.activity.accountInput().setText(user.getName());
        // Remembered accounts show the decoded stored password; others get an empty field and an
        // unchecked box.
        if (user.getRemember() == 1) {
            this.activity.pwdInput().setText(DeviceInfo.decodePassword(user.getPassword()));
            this.activity.rememberPwdBox().setChecked(true);
        } else {
            this.activity.pwdInput().setText("");
            this.activity.rememberPwdBox().setChecked(false);
        }
        if (user.getAutoLogin() == 1) {
            this.activity.autoLoginBox().setChecked(true);
        } else {
            this.activity.autoLoginBox().setChecked(false);
        }
        this.activity.playClickSound();
    }
}
