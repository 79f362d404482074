/*
 * Prepares shared game state behind the splash screen and then moves on to LoginActivity. onCreate
 * registers a fixed list of sound files with SoundService and seeds ScreenLayout's static size
 * from AppConfig. Once the window gains focus, the measured size of the splash layout replaces
 * those values, because by then the layout has real dimensions. onSplashDone starts LoginActivity
 * and finishes the splash so Back does not return to it.
 */
package com.mellario.cac.gangwu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.game.ScreenLayout;
import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.activities.AbstractSplashActivity;
import com.mellario.cac.maopao.common.service.SoundService;

public class SplashActivity extends AbstractSplashActivity {

    private boolean isFirstRun = true;

    @Override
    protected final void onSplashDone() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sound files are handed to SoundService in this order.
        String[] sounds = new String[] { "1.ogg", "2.ogg", "3.ogg", "4.ogg", "5.ogg", "6.ogg", "7.ogg", "8.ogg",
                "9.ogg", "10.ogg", "11.ogg", "12.ogg", "13.ogg", "14.ogg", "15.ogg", "16.ogg", "16_5.ogg", "17.ogg",
                "18.ogg", "19.ogg", "20.ogg", "21.ogg", "22.ogg", "23.ogg", "24.ogg", "25.ogg", "26.ogg", "27.ogg",
                "28.ogg", "29.ogg", "101.ogg", "102.ogg", "103.ogg", "104.ogg", "105.ogg", "106.ogg", "107.ogg",
                "108.ogg", "109.ogg", "110.ogg", "201.ogg", "202.ogg", "203.ogg", "204.ogg", "205.ogg", "206.ogg",
                "207.ogg", "208.ogg", "209.ogg", "210.ogg", "211.ogg", "212.ogg" };
        SoundService.getInstance().init(sounds);
        // Starting values only; onWindowFocusChanged replaces them with the measured layout size
        // when it is available.
        ScreenLayout.screenWidth = AppConfig.getInstance().getScreenWidth();
        ScreenLayout.screenHeight = AppConfig.getInstance().getScreenHeight();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            View splashLayout = this.findViewById(R.id.RelativeLayout_Splash);
            int width = splashLayout.getWidth();
            int height = splashLayout.getHeight();
            // A zero width or height means layout has not happened yet, so the AppConfig values
            // are kept.
            if (width != 0 && height != 0) {
                ScreenLayout.screenWidth = width;
                ScreenLayout.screenHeight = height;
            }
        }
    }
}
