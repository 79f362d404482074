/*
 * Shows a dialog naming an item with its icon and offering two choices, continue or market. Each
 * button forwards its view to the optional ContinueMarketListener and then dismisses. Pressing
 * back counts as continue: the listener receives the continue button's view before the default
 * back handling runs.
 */
package com.mellario.cac.maopao.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ThemeIds;
import com.mellario.cac.maopao.ViewIds;

public final class ContinueMarketDialog extends Dialog
{
    ContinueMarketListener listener;

    public void setListener(ContinueMarketListener l)
    {
        listener = l;
    }

    @Override
    public void onBackPressed()
    {
        if (listener != null)
        {
            // Back passes the continue button's view, so a listener cannot tell a back press from
            // a real tap.
            listener.onClickToContinue(findViewById(ViewIds.continueButton));
        }
        super.onBackPressed();
    }

    public ContinueMarketDialog(Context context, String itemName, int iconResId)
    {
        super(context, ThemeIds.dialog);
        setContentView(LayoutIds.continueMarketDialog);
        // The listener is read at click time, so setListener can be called after construction.
        this.findViewById(ViewIds.continueButton).
                setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v)
                    {
                        if (listener != null)
                        {
                            listener.onClickToContinue(v);
                        }
                        dismiss();
                    }
                });
        this.findViewById(ViewIds.marketButton).
                setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v)
                    {
                        if (listener != null)
                        {
                            listener.onClickToMarket(v);
                        }
                        dismiss();
                    }
                });

        TextView itemNameView = (TextView) findViewById(ViewIds.itemName);
        TextView tipsView = (TextView) findViewById(ViewIds.itemTips);
        String name = itemName;
        itemNameView.setText(name);
        // The tip line reuses the item name with "!!" appended.
        tipsView.setText(name + "!!");
        ImageView itemImageView = (ImageView) findViewById(ViewIds.itemImage);
        itemImageView.setImageResource(iconResId);
    }
}
