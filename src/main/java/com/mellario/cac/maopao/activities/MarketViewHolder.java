/*
 * Caches the views of one market row, including the button and the prize status that MarketAdapter
 * shows one at a time.
 */
package com.mellario.cac.maopao.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class MarketViewHolder {
    TextView award;
    Button button;
    TextView prizeStatus;
    ImageView icon;
    TextView name;
    TextView description;
    
    final MarketActivity activity;
    
    MarketViewHolder(MarketActivity activity){
        this.activity = activity;
    }

}
