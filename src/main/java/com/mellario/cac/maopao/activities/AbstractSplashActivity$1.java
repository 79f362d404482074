package com.mellario.cac.maopao.activities;

import android.app.AlertDialog;
import android.view.View;

final class AbstractSplashActivity$1
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        activity.finish();
        System.exit(0);
    }

    final AbstractSplashActivity activity;
    final AlertDialog dialog;

    AbstractSplashActivity$1(AbstractSplashActivity abstractsplashactivity, AlertDialog alertdialog)
    {
        activity = abstractsplashactivity;
        dialog = alertdialog;
    }
}
