/*
 * Holds the child views of one room row; ZoneRoomAdapter.getView creates it and keeps it in the
 * row's tag for reuse.
 */
package com.mellario.cac.gangwu.activities;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.cac.maopao.common.widget.NumImageView;

public final class ZoneRoomViewHolder {
    final ZoneActivity activity;

    public ZoneRoomViewHolder(ZoneActivity activity) {
        this.activity = activity;
    }

    public NumImageView logoImage;
    public TextView nameText;
    public TextView onlineText;
    public ImageView lineImage;
    public RelativeLayout itemLayout;

}
