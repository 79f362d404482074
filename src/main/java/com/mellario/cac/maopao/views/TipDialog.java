/*
 * Shows the tip layout with a bolded title; the close button dismisses it.
 */
package com.mellario.cac.maopao.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ThemeIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.common.util.TextStyler;

public final class TipDialog extends Dialog
{

    public TipDialog(Context context)
    {
        super(context, ThemeIds.dialog);
        setContentView(LayoutIds.tipDialog);

        findViewById(ViewIds.closeButton).
                setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v)
                    {
                        dismiss();
                    }
                });
        TextView tv = (TextView) findViewById(ViewIds.title);
        TextStyler.setBold(tv);
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling cancels only a cancelable dialog, so the explicit dismiss
        // closes it on back even if it was made non-cancelable.
        super.onBackPressed();
        this.dismiss();
    }
}
