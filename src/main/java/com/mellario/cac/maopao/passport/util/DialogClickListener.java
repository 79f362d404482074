/*
 * Click handler for the image dialog's buttons. Cancel, confirm and any other view only dismiss
 * the dialog. The login button also starts targetActivity from context.
 */
package com.mellario.cac.maopao.passport.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mellario.cac.maopao.ViewIds;

/**
 * 对话框按钮点击监听器
 */
final class DialogClickListener implements View.OnClickListener {

    private AlertDialog dialog;

    private Context     context;

    private Class<? extends Activity> targetActivity;

    /**
     * 构造函数
     * 
     * @param dialog
     *            dialog
     */
    public DialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        // Every branch dismisses the dialog first, so no click leaves it open.
        if (view.getId() == ViewIds.dialogCancelButton || view.getId() == ViewIds.dialogConfirmButton) {
            dialog.dismiss();
        } else if (view.getId() == ViewIds.dialogLoginButton) {
            dialog.dismiss();

            Intent intent = new Intent(context, targetActivity);
            context.startActivity(intent);
        } else {
            dialog.dismiss();
        }

    }

}
