/*
 * Base for a registration screen whose subclasses supply the form views and the reactions to
 * success and failure. setupListeners wires the submit, cancel and contract-link views; with the
 * agreement box checked, submit validates the form and sends a LoginRequest through a RequestTask
 * whose listener is registerCallback. The callback turns a success response into a stored
 * CurrentUser, keeps the offered usernames when the name is taken, and posts one of three message
 * codes to resultHandler. resultHandler dispatches to onRegisterSucceeded, onRegisterFailed or the
 * username choice dialog built by onCreateDialog. onCreate must run before a response arrives,
 * because the callback saves through accountStore.
 */
package com.mellario.cac.maopao.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.common.service.SoundService;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.passport.android.util.StringUtils;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.login.LoginRequest;
import com.mellario.cac.maopao.passport.request.login.LoginResponse;
import com.mellario.cac.maopao.passport.util.DeviceInfo;
import com.mellario.cac.maopao.passport.utils.InputValidator;
import com.mellario.cac.maopao.passport.utils.PassportHelper;
import com.mellario.cac.maopao.passport.utils.RequestTask;
import com.mellario.cac.maopao.passport.utils.TaskListener;
import com.mellario.cac.maopao.views.WebDialog;

import java.util.List;

/**
 * Base registration screen. It validates the form, sends the request through RequestTask and
 * reports the outcome via resultHandler.
 */
public abstract class AbstractRegisterActivity extends BaseActivity {

    /**
     * Values of Message.what handled by resultHandler.
     */
    final private int msgRegisterSuccess = 1;
    /**
     * Posted for any result code other than codeOk and codeUsernameTaken; the message carries the
     * code and text in its data bundle under keyResponseCode and keyResponseMsg.
     */
    final private int msgRegisterFailure = 2;
    /**
     * Posted when the name is taken; resultHandler then opens the dialog with id dialogChoices.
     */
    final private int msgShowChoices = 3;
    final private String keyResponseCode = "responsecode";
    final private String keyResponseMsg = "responsemsg";
    /**
     * Result code treated as a successful registration.
     */
    final private int codeOk = 200;
    /**
     * Result code for a username that already exists; the response's role list then holds
     * alternative names.
     */
    final private int codeUsernameTaken = 110110;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    final private int dialogChoices = 101;
    /**
     * Created in onCreate; registerCallback saves the new account through it.
     */
    protected AccountStore accountStore;
    /**
     * Filled from the response when the name is taken and read by the choice dialog, both for its
     * rows and for the picked name.
     */
    List<String> usernameChoices;
    /**
     * RequestTask callback. Success and failure outcomes reach the subclass only through resultHandler.
     * Errors show a toast directly.
     */
    TaskListener registerCallback = new TaskListener() {

        @Override
        public void onFinished() {
        }

        @Override
        public void onSuccess(BaseResponse response) {
            // A null response posts no message and shows no toast, so the screen reports no
            // outcome.
            if (response != null) {
                if (response.getResult().getCode() == codeOk) {
                    // A success response is cast to LoginResponse to reach its token, profile
                    // fields and roles.
                    LoginResponse loginResponse = (LoginResponse) response;
                    CurrentUser currentUser = toCurrentUser(loginResponse);
                    // The account is marked logged in and published to the application before
                    // saving, so a failed save is only logged and success is still posted.
                    currentUser.setLoggedIn(true);
                    GameApplication.getInstance().setCurrentUser(currentUser);
                    try {
                        accountStore.saveUser(currentUser);
                    } catch (Exception ex) {
                        Log.w("RegisterActivity", "save account infomation error:"
                                + ex);
                    }
                    Message successMsg = Message.obtain();
                    successMsg.what = msgRegisterSuccess;
                    resultHandler.sendMessage(successMsg);
                } else if (response.getResult().getCode() == codeUsernameTaken) {
                    // show available usernames
                    LoginResponse loginResponse = (LoginResponse) response;
                    // Stored before posting, so the dialog built by the handler sees the new list.
                    usernameChoices = loginResponse.getRoles();
                    Message choicesMsg = Message.obtain();
                    choicesMsg.what = msgShowChoices;
                    resultHandler.sendMessage(choicesMsg);
                } else {
                    Message failureMsg = Message.obtain();
                    // The server's code and message travel in the bundle; resultHandler itself
                    // calls onRegisterFailed without reading them.
                    Bundle failureData = new Bundle();
                    failureData.putInt(keyResponseCode, response.getResult()
                            .getCode());
                    failureData.putString(keyResponseMsg, response.getResult()
                            .getMessage());
                    failureMsg.setData(failureData);
                    failureMsg.what = msgRegisterFailure;
                    resultHandler.sendMessage(failureMsg);
                }
            }

        }

        @Override
        public void onError(Exception e) {
            // Request errors bypass resultHandler and show the exception message as a toast.
            ToastUtil.showToast(AbstractRegisterActivity.this, e.getMessage());
        }
    };

    // 转换用户信息为CurrentUser
    public final CurrentUser toCurrentUser(LoginResponse loginResponse) {
        // Copies identity and profile fields, recovers the password from the result message and
        // fixes the flags so the account is remembered but not auto-logged-in.
        CurrentUser currentUser = new CurrentUser();
        currentUser.setName(loginResponse.getUserId());
        currentUser.setToken(loginResponse.getToken());
        currentUser.setNickname(loginResponse.getNickname());
        currentUser.setEmail(loginResponse.getEmail());
        currentUser.setAvatar(loginResponse.getAvatar());
        if (loginResponse != null && loginResponse.getResult() != null) {
            // The password comes from the result message through PassportHelper.extractValue, not
            // from the form. The stored value is trimmed but its length is taken before trimming,
            // and an empty value falls back to a length of 6; for example " abc" is stored as
            // "abc" with length 4.
            String password = PassportHelper.extractValue(this, loginResponse
                    .getResult().getMessage());
            currentUser.setPassword(password.trim());
            if (StringUtils.isEmpty(password)) {
                currentUser.setPasswordLength(6);
            } else {
                currentUser.setPasswordLength(password.length());
            }
        }
        // New registrations are remembered with auto-login off and login type 0, and the full
        // result message is kept on the user.
        currentUser.setAutoLogin(0);
        currentUser.setRemember(1);
        currentUser.setMessage(loginResponse.getResult().getMessage());
        currentUser.setLoginType(0);
        return currentUser;
    }

    /**
     * Built with the default constructor, this Handler is bound to the looper of the thread
     * creating the activity, so the subclass callbacks and showDialog run there whichever thread
     * posted the message.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgRegisterSuccess:
                    onRegisterSucceeded();
                    break;
                case msgRegisterFailure:
                    onRegisterFailed();
                    break;
                case msgShowChoices:
                    // showDialog builds a dialog through onCreateDialog only the first time for an
                    // id; the choice dialog removes itself on every exit, so the next taken-name
                    // response builds it again with the new list.
                    showDialog(dialogChoices);
                default:
                    break;
            }
        }
    };

    /**
     * The username field: its text is validated and sent as the account name.
     */
    protected abstract EditText usernameInput();

    protected abstract EditText passwordInput();

    protected abstract EditText confirmInput();

    protected abstract CheckBox agreeBox();

    protected abstract View submitButton();

    protected abstract View cancelButton();

    protected abstract TextView contractLink();

    protected abstract void onRegisterSucceeded();

    protected abstract void onRegisterFailed();

    protected final void setupListeners() {
        this.submitButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                SoundService.getInstance().playSound(AbstractRegisterActivity.this, "100001.ogg", true);
                // With the agreement box unchecked, a tap only plays the click sound.
                if (agreeBox().isChecked()) {
                    final String username = usernameInput().getText()
                            .toString();
                    final String password = passwordInput().getText()
                            .toString();
                    final String confirm = confirmInput().getText()
                            .toString();
                    // Checks run in this order and the first failure shows its toast and stops:
                    // empty name, invalid name, empty password, invalid password, empty
                    // confirmation, mismatch.
                    if (StringUtils.isEmpty(username)) {
                        ToastUtil.showToast(AbstractRegisterActivity.this,
                                getString(ResourceIds.msgUsernameEmpty));
                    } else if (!InputValidator.isValidUsername(username)) {
                        ToastUtil.showToast(AbstractRegisterActivity.this,
                                getString(ResourceIds.msgUsernameInvalid));
                    } else if (StringUtils.isEmpty(password)) {
                        ToastUtil.showToast(AbstractRegisterActivity.this,
                                getString(ResourceIds.msgPasswordEmpty));
                    } else if (!InputValidator.isValidPassword(password)) {
                        ToastUtil.showToast(AbstractRegisterActivity.this,
                                getString(ResourceIds.msgPasswordInvalid));
                    } else if (StringUtils.isEmpty(confirm)) {
                        ToastUtil.showToast(AbstractRegisterActivity.this,
                                getString(ResourceIds.msgConfirmEmpty));
                    } else if (!password.equals(confirm)) {
                        ToastUtil.showToast(AbstractRegisterActivity.this,
                                getString(ResourceIds.msgPasswordMismatch));
                    } else {
                        // Device id, IMSI and screen size are read only after every form check
                        // passes.
                        String deviceId = DeviceInfo
                                .getDeviceId(AbstractRegisterActivity.this);
                        String imsi = DeviceInfo
                                .getImsi(AbstractRegisterActivity.this);
                        int width = DeviceInfo
                                .getScreenWidth(AbstractRegisterActivity.this);
                        int height = DeviceInfo
                                .getScreenHeight(AbstractRegisterActivity.this);

                        // Registration is sent as a LoginRequest carrying the username, password,
                        // device id, IMSI and screen size.
                        LoginRequest loginRequest = new LoginRequest(
                                username, password, deviceId, imsi,
                                width, height);
                        RequestTask requestTask = new RequestTask(
                                AbstractRegisterActivity.this,
                                "正在注册", loginRequest);
                        // The listener is set before start, so registerCallback is in place when
                        // the task begins.
                        requestTask.setListener(registerCallback);
                        requestTask.start();
                    }
                }
            }
        });
        // Cancel button
        this.cancelButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                SoundService.getInstance().playSound(AbstractRegisterActivity.this, "100001.ogg", true);
                // Closes the screen without sending anything.
                finish();
            }
        });
        // The contract link is shown as blue text underlined over its whole label.
        contractLink().setTextColor(Color.BLUE);
        SpannableString mContent = new SpannableString("用户手册");
        mContent.setSpan(new UnderlineSpan(), 0, "用户手册".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contractLink().setText(mContent);
        contractLink().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SoundService.getInstance().playSound(AbstractRegisterActivity.this, "100001.ogg", true);
                String url = "http://i.portal.example/commonprofile/userpassport.ftl?method=contract";
                // Tapping the link opens the contract page in a WebDialog over this screen.
                WebDialog dialog = new WebDialog(AbstractRegisterActivity.this, url);
                dialog.show();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any registration response arrives, since registerCallback saves
        // through it.
        this.accountStore = new AccountStore(this);
    }

    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case dialogChoices:
                // Rows come from usernameChoices, with the first row preselected.
                return new AlertDialog.Builder(this)
                        .setTitle(ResourceIds.titleChooseUsername)
                        .setSingleChoiceItems(
                                new ArrayAdapter(this,
                                        android.R.layout.select_dialog_singlechoice,
                                        usernameChoices), 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // Picking a name only fills the username field; the user
                                        // must submit again.
                                        usernameInput().setText(usernameChoices.get(which));
                                        removeDialog(dialogChoices);
                                    }
                                })
                        .setNegativeButton(ResourceIds.textCancel,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        // Each exit path removes the dialog rather than dismissing
                                        // it, which discards the cached instance.
                                        removeDialog(dialogChoices);
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                removeDialog(dialogChoices);
                            }
                        }).create();
            default:
                // Other ids have no dialog here.
                return null;
        }
    }
}
