package com.mellario.cac.gangwu.activities;

import android.os.Bundle;
import android.view.View;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.activities.SettingsActivity;

/**
 * Gangwu setting activity which contains a list of options about gangwu game.
 */
public class GangwuSettingActivity extends SettingsActivity {

    /**
     * This runs after super.onCreate, since the checkboxes only exist once it has run. INVISIBLE
     * keeps their space in the layout, unlike GONE.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hide the hint and teaching checkboxes
        findViewById(R.id.checkbox_hint).setVisibility(View.INVISIBLE);
        findViewById(R.id.checkbox_teching).setVisibility(View.INVISIBLE);
    }

  
}
