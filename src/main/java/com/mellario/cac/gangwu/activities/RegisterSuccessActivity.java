/*
 * Shows the newly registered account's username, password and nickname, taken from the
 * application's current user. The continue button opens EnterGameLoadingActivity and finishes this
 * screen, so Back does not return to it. Unlike the other registration screens, it does not check
 * the logged-in state before showing.
 */
package com.mellario.cac.gangwu.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.passport.api.CurrentUser;

public class RegisterSuccessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register_success);
        GameApplication app = GameApplication.getInstance();
        // The values are read once in onCreate and are not refreshed later.
        CurrentUser curUser = app.getCurrentUser();
        String username = curUser.getUsername();
        String password = curUser.getPassword();
        String nickName = curUser.getNickname();
        ((TextView) this.findViewById(R.id.reg_username)).setText(username);
        ((TextView) this.findViewById(R.id.reg_pwd)).setText(password);
        ((TextView) this.findViewById(R.id.reg_nickname)).setText(nickName);

        ((Button) this.findViewById(R.id.enter_game)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An explicit intent built with setClass, the same target RegisterActivity opens
                // on success.
                intent.setClass(RegisterSuccessActivity.this, EnterGameLoadingActivity.class);
                startActivity(intent);
                RegisterSuccessActivity.this.finish();
            }
        });
    }
}
