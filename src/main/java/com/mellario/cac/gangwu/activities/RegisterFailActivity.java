/*
 * Shows the registration failure screen with its reason text underlined and a back button that
 * only finishes the activity, returning to the screen that opened it. Like the registration form,
 * it is shown only when the application reports a logged-in session; otherwise it finishes
 * immediately.
 */
package com.mellario.cac.gangwu.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.GameApplication;

public class RegisterFailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameApplication app = (GameApplication) this.getApplication();
        if (app.isLoggedIn()) {
            this.setContentView(R.layout.activity_register_fail);
            TextView help = (TextView) this.findViewById(R.id.reg_fail_reason);
            SpannableString sp = new SpannableString("网络原因");
            // The underline covers the whole string, from index 0 to its length.
            sp.setSpan(new UnderlineSpan(), 0, "网络原因".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            help.setText(sp);
            ((Button) this.findViewById(R.id.reg_fail_back)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Finishing returns to the screen below, which RegisterActivity keeps open
                    // when it starts this one.
                    RegisterFailActivity.this.finish();
                }

            });
        } else {
            this.finish();
        }
    }

    /**
     * These lifecycle overrides only call through to Activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
