/*
 * Caches the image, title and progress views of one grid cell, so GridAdapter can rebind a
 * recycled cell.
 */
package com.mellario.cac.maopao.activities;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class GridViewHolder {
    final ChargeMainMenuActivity activity;
    ImageView image;
    TextView title;
    ProgressBar progress;
    GridViewHolder(ChargeMainMenuActivity activity){
        this.activity = activity;
    }
}
