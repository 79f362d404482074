/*
 * Cancel-button listener for the saved-account dialog: it closes the dialog and plays the login
 * screen's click sound.
 */
package com.mellario.cac.maopao.activities;

import android.content.DialogInterface;

final class AccountListCancelListener implements DialogInterface.OnClickListener {
    final AbstractLoginActivity activity;

    AccountListCancelListener(AbstractLoginActivity abstractLoginActivity) {
        this.activity = abstractLoginActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.activity.playClickSound();
    }
}
