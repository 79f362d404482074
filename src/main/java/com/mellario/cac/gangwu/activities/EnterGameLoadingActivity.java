/*
 * Loading screen that gives GangWuService to the base loading activity as the service to use. When
 * the base reports the game ready through onGameReady, it opens LobbyActivity and closes itself.
 * On creation it closes straight away if no user is logged in. Otherwise it shows a heart image
 * that spins endlessly. Pressing back also releases the shared SoundService after the base handles
 * the key.
 */
package com.mellario.cac.gangwu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.gangwu.service.GangWuService;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.activities.AbstractGameLoadingActivity;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.communication.service.WanMsgService;

public class EnterGameLoadingActivity extends AbstractGameLoadingActivity {

    @Override
    public final Class<? extends WanMsgService> getServiceClass() {
        return GangWuService.class;
    }

    @Override
    public final void onGameReady() {
        Intent intent = new Intent();
        intent.setClass(this, LobbyActivity.class);
        startActivity(intent);
        // Finishing drops the loading screen from the back stack, so back from the lobby does not
        // come here.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SoundService.getInstance().release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final GameApplication app = (GameApplication) getApplication();
        // Returning before setContentView means no layout exists, so the image lookup and
        // animation below never run for a logged-out user.
        if (!app.isLoggedIn()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_enter_game_loading);
        // start animation
        RotateAnimation spinAnim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // One full 0-to-360 turn around the view's centre takes 5000 ms. With the
        // LinearInterpolator set below, the speed is a steady 72 degrees per second.
        spinAnim.setDuration(5000);
        spinAnim.setRepeatCount(Animation.INFINITE);
        spinAnim.setInterpolator(new LinearInterpolator());

        ImageView iv = (ImageView) findViewById(R.id.ImageView_Loading_Heart);
        iv.startAnimation(spinAnim);

    }

}
