/*
 * Holds the text and image views of one ranking row, so RankAdapter can refill a recycled row
 * without looking them up again.
 */
package com.mellario.cac.maopao.activities;

import android.widget.ImageView;
import android.widget.TextView;

public final class RankViewHolder {
    public TextView money;
    public TextView nickName;
    public TextView level;
    public TextView gender;
    public ImageView avatar;
    public ImageView rankIcon;
    public TextView skyId;
    final RankActivity activity;
    public RankViewHolder(RankActivity activity){
        this.activity = activity;
    }
}
