/*
 * Gives AbstractRegisterActivity the registration screen's views through the overridden lookup
 * methods and decides where to go when registration ends. onCreate shows the layout and calls
 * setupListeners only if the application reports a logged-in session; otherwise the activity
 * closes at once. Success opens EnterGameLoadingActivity and finishes this screen. Failure opens
 * RegisterFailActivity but keeps this one on the back stack.
 */
package com.mellario.cac.gangwu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.activities.AbstractRegisterActivity;

public class RegisterActivity extends AbstractRegisterActivity {

    @Override
    final protected EditText usernameInput() {
        return (EditText) (this.findViewById(R.id.reg_username_edit));
    }

    @Override
    final protected EditText passwordInput() {
        return (EditText) (this.findViewById(R.id.reg_pwd_edit));
    }

    @Override
    final protected EditText confirmInput() {
        return (EditText) (this.findViewById(R.id.reg_confirm_pwd_edit));
    }

    @Override
    final protected CheckBox agreeBox() {
        return (CheckBox) (this.findViewById(R.id.check_agree));
    };

    @Override
    final protected View submitButton() {
        return this.findViewById(R.id.reg_ok);
    }

    @Override
    final protected View cancelButton() {
        return this.findViewById(R.id.reg_cancel);
    };

    @Override
    final protected TextView contractLink() {
        return (TextView) (this.findViewById(R.id.gangwu_help));
    }

    @Override
    final protected void onRegisterSucceeded() {
        this.startActivity(new Intent(this, EnterGameLoadingActivity.class));
        // Finishing here means Back from the loading screen does not return to the form.
        this.finish();
    }

    @Override
    final protected void onRegisterFailed() {
        // No finish here, so closing the failure screen brings the user back to this form.
        this.startActivity(new Intent(this, RegisterFailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameApplication app = (GameApplication) this.getApplication();
        if (app.isLoggedIn()) {
            this.setContentView(R.layout.activity_register);
            // Runs after setContentView so that the layout's views exist when listeners are
            // attached.
            this.setupListeners();
        } else {
            this.finish();
        }
    }

}
