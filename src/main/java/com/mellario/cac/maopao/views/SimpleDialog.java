/*
 * Dialog that only inflates the simpleDialog layout with the caller's theme; its contents come
 * from that layout.
 */
package com.mellario.cac.maopao.views;

import android.app.Dialog;
import android.content.Context;

import com.mellario.cac.maopao.LayoutIds;

public final class SimpleDialog extends Dialog
{

    public SimpleDialog(Context context, int theme)
    {
        super(context, theme);
        this.setContentView(LayoutIds.simpleDialog);

    }

}
