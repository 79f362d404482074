/*
 * Three-step password recovery screen built on FindPwdActivity. The account step, question step
 * and reset step are each a RelativeLayout, and every transition sets one visible and the other
 * two GONE. OK on the account step calls the inherited fetchSecurityInfo. The override
 * onSecurityInfoReady then shows the question step. OK there stores securityAnswer and opens the
 * reset step, where both password entries are checked before updatePassword is called. The steps
 * share state through the inherited fields account, securityQuestion, securityAnswer and
 * newPassword, so values set in one step are read by later ones.
 */
package com.mellario.cac.gangwu.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.cac.gangwu.R;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.activities.FindPwdActivity;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.passport.android.util.StringUtils;
import com.mellario.cac.maopao.passport.utils.InputValidator;

/**
 * Activity for Find Back Account's password[找回密码]
 */
public class FindPasswordActivity extends FindPwdActivity implements
        View.OnClickListener {
    /**
     * The three step layouts. onClick finds the current step by testing isShown on them in the
     * order account, question, reset.
     */
    private RelativeLayout resetLayout;
    private RelativeLayout accountLayout;
    private RelativeLayout questionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When requireLogin returns false the method stops before any layout is set, so the step
        // fields stay null.
        if (!((GameApplication) getApplication()).requireLogin(this)) {
            return;
        }

        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_findpwd);

        // getExtras is used without a null check, so the starting intent must carry extras. When
        // the account entry is empty, the account box keeps the text from its layout.
        final Bundle b = getIntent().getExtras();
        account = b.getString("account");
        resetLayout = (RelativeLayout) findViewById(R.id.findpwd_reset_layout);
        accountLayout = (RelativeLayout) findViewById(R.id.findpwd_account_layout);
        questionLayout = (RelativeLayout) findViewById(R.id.findpwd_question_layout);

        // The activity itself handles both OK and Cancel, and onClick tells them apart by view id.
        View.OnClickListener listener = this;
        ImageButton view = null;
        view = (ImageButton) findViewById(R.id.findpwd_ok);
        view.setOnClickListener(listener);
        view = (ImageButton) findViewById(R.id.findpwd_cancel);
        view.setOnClickListener(listener);

        // The screen always opens on the account step.
        accountLayout.setVisibility(View.VISIBLE);
        resetLayout.setVisibility(View.GONE);
        questionLayout.setVisibility(View.GONE);

        final EditText text = (EditText) findViewById(R.id.findpwd_account);
        if (!StringUtils.isEmpty(account)) {
            text.setText(account);
        }
    }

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

    /**
     * Moves to the question step and shows securityQuestion as the question text. Cancel also uses
     * this to step back from the reset step.
     */
    @Override
    protected final void onSecurityInfoReady() {
        accountLayout.setVisibility(View.GONE);
        resetLayout.setVisibility(View.GONE);
        questionLayout.setVisibility(View.VISIBLE);
        final TextView question = (TextView) findViewById(R.id.findpwd_question);
        question.setText(securityQuestion);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.findpwd_ok:
            // Only one step layout is visible at a time, so at most one of these branches runs per
            // click.
            if (accountLayout.isShown()) {
                account = ((EditText) findViewById(R.id.findpwd_account))
                        .getText().toString();
                // The step does not change here. The switch to the question step happens when
                // onSecurityInfoReady runs.
                this.fetchSecurityInfo(account);
            } else if (questionLayout.isShown()) {
                // The answer is kept in securityAnswer and passed to updatePassword later. An empty
                // answer stays on this step.
                securityAnswer = ((EditText) findViewById(R.id.findpwd_answer))
                        .getText().toString();
                if (StringUtils.isEmpty(securityAnswer)) {
                    ToastUtil.showToast(this,
                            getString(R.string.ppa_toast_answer));
                    break;
                }
                // Only a non-empty answer reaches this point. The account typed in the first step
                // is shown read-only on the reset step.
                accountLayout.setVisibility(View.GONE);
                resetLayout.setVisibility(View.VISIBLE);
                questionLayout.setVisibility(View.GONE);

                ((TextView) findViewById(R.id.pwd_account_textview))
                        .setText(account);
            } else if (resetLayout.isShown()) {
                final String password = ((EditText) findViewById(R.id.findpwd_reset_password))
                        .getText().toString();
                final String confirmPassword = ((EditText) findViewById(R.id.findpwd_confirm_password))
                        .getText().toString();
                // Checks run in a fixed order and stop at the first failure, so only one toast
                // appears: empty new password, invalid new password, empty confirmation, invalid
                // confirmation, then mismatch. Example: "abc123" and "abc124", both accepted by
                // isValidPassword, pass the first four checks and show the not-same toast.
                if (StringUtils.isEmpty(password)) {
                    ToastUtil.showToast(this,
                            getString(R.string.ppa_toast_newpwd));
                    break;
                }
                if (!InputValidator.isValidPassword(password)) {
                    ToastUtil.showToast(this,
                            getString(R.string.ppa_toast_illegal));
                    break;
                }
                if (StringUtils.isEmpty(confirmPassword)) {
                    ToastUtil.showToast(this,
                            getString(R.string.ppa_toast_repwd));
                    break;
                }
                if (!InputValidator.isValidPassword(confirmPassword)) {
                    ToastUtil.showToast(this,
                            getString(R.string.ppa_toast_illegal));
                    break;
                }
                // String.equals is exact and case-sensitive, so "Abc123" and "abc123" do not
                // match.
                if (!password.equals(confirmPassword)) {
                    ToastUtil.showToast(this,
                            getString(R.string.ppa_toast_pwdnotsame));
                    break;
                }

                // The new password goes into newPassword. updatePassword receives it together with
                // account, securityQuestion and the answer held in securityAnswer.
                this.newPassword = password;
                this.updatePassword(account, newPassword, securityQuestion, securityAnswer);
            }
            break;
        case R.id.findpwd_cancel:
            // From the reset step, Cancel goes back to the question step and keeps securityAnswer.
            // From the account or question step, it closes the screen.
            if (resetLayout.isShown()) {
                this.onSecurityInfoReady();
            } else {
                finish();
            }
            break;
        default:
            break;
        }
    }

}
