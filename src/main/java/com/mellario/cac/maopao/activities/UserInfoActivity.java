/*
 * Shows and edits the signed-in player's account screen, which has four tabs: game statistics,
 * profile (nickname and gender), password change and security question. Four tab flags record the
 * current tab. Each tab click first calls submitChanges for the tab being left, and when no submit
 * request is started it fetches the target tab's data or shows its form. Statistics come over the
 * game connection; all other calls run as RequestTask instances sharing taskListener. Callbacks
 * pass their results as Messages to handler, which updates the views and CurrentUser. After a
 * successful submit, handler calls restoreTab(true), which clicks the current tab button again so
 * that tab's data loads.
 */
package com.mellario.cac.maopao.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.ArrayIds;
import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.ViewIds;
import com.mellario.cac.maopao.broadcast.BroadcastHelper;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.common.util.UserInfoBinder;
import com.mellario.cac.maopao.common.widget.BaseActivity;
import com.mellario.cac.maopao.common.widget.LoadingDialog;
import com.mellario.cac.maopao.communication.client.GameConnection;
import com.mellario.cac.maopao.domains.Game;
import com.mellario.cac.maopao.domains.HideMoudleEnum;
import com.mellario.cac.maopao.passport.android.util.StringUtils;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.account.CodeRequest;
import com.mellario.cac.maopao.passport.request.account.DataResponse;
import com.mellario.cac.maopao.passport.request.account.EmptyResponse;
import com.mellario.cac.maopao.passport.request.account.ProfileRequest;
import com.mellario.cac.maopao.passport.request.account.RegisterRequest;
import com.mellario.cac.maopao.passport.request.account.StatusResponse;
import com.mellario.cac.maopao.passport.request.user.ExchangeRequest;
import com.mellario.cac.maopao.passport.request.user.GameRequest;
import com.mellario.cac.maopao.passport.request.user.GameResponse;
import com.mellario.cac.maopao.passport.request.security.SecurityResultResponse;
import com.mellario.cac.maopao.passport.request.user.SimpleResponse;
import com.mellario.cac.maopao.passport.request.security.UpdateSecurityRequest;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.passport.util.DeviceInfo;
import com.mellario.cac.maopao.passport.utils.InputValidator;
import com.mellario.cac.maopao.passport.utils.RequestTask;
import com.mellario.cac.maopao.passport.utils.TaskListener;
import com.mellario.cac.maopao.views.BottomButton;
import com.mellario.cac.maopao.views.HintView;
import com.mellario.cac.maopao.views.UserInfoBaseView;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.ResponseCallback;
import com.mellario.cac.maopao.xip.message.UserInfoRequest;
import com.mellario.cac.maopao.xip.message.UserStatsResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * After any tab click exactly one of infoTab, questionTab, passwordTab and protectTab is true. All
 * four are false only before the first tab is chosen, and every click path treats that state as a
 * first visit that skips submitChanges.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message.what codes sent from the request callbacks to handler. Each code pairs a success
     * with a failure for one kind of request.
     */
    private final int msgUserInfoLoaded = 0x1;
    private final int msgUserInfoFailed = 0x2;
    private final int msgUpdateSuccess = 0x3;
    private final int msgUpdateFailed = 0x4;
    private final int msgProfileLoaded = 0x5;
    private final int msgProfileFailed = 0x6;
    private final int msgPasswordSuccess = 0x7;
    private final int msgPasswordFailed = 0x8;
    private final int msgGameLoaded = 0x9;
    private final int msgGameFailed = 0xA;
    /**
     * Both SimpleResponse and SecurityResultResponse successes use msgStatusOk, so handler checks
     * the object type before reading it.
     */
    private final int msgStatusOk = 0xB;
    private final int msgStatusFailed = 0xC;
    /**
     * Every passport response branch in taskListener compares its result code with this value. Any
     * other code is handled as a failure.
     */
    private final int successCode = 200;
    /**
     * Dialog ids used with showDialog/removeDialog. onCreateDialog turns each one into a
     * LoadingDialog.
     */
    private final int dialogLoadingUser = 100;
    private final int dialogLoadingGame = 101;
    /**
     * Copied from CurrentUser near the end of onCreate and later passed to the request
     * constructors in requestCode and submitChanges.
     */
    private int accountType;
    private String username;
    private String playerName;
    private String orderId;
    /**
     * Connection that carries the statistics request. It is taken from the application in
     * onCreate.
     */
    private GameConnection gameConnection;
    /**
     * Baseline profile values loaded by showProtectInfo. submitChanges compares the form against
     * them to decide whether anything changed.
     */
    String nickname;
    int gender;
    /**
     * Values sent in the last profile update. They are copied into nickname/gender only when
     * handler receives msgUpdateSuccess, so a failed update keeps the old baseline.
     */
    String newNickname;
    int newGender;
    /**
     * Current-tab flags. The click handlers set them only after submitChanges has run, so
     * submitChanges sees the tab being left, not the tab being entered.
     */
    boolean infoTab = false;
    boolean questionTab = false;
    boolean passwordTab = false;
    boolean protectTab = false;
    /**
     * Set by showGameInfo. It picks which protect form submitChanges reads and which question
     * field the question chooser fills.
     */
    boolean hasSecretInfo = false;
    /**
     * Token from the last GameResponse that carried one. It goes into UpdateSecurityRequest when
     * an existing security question is modified.
     */
    String gameToken;
    /**
     * Length of the new password, recorded just before the password request. On success it builds
     * the stored password mask.
     */
    int passwordLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the login check fails the method returns before any layout is set, so none of the
        // views or fields below exist.
        if (!checkLogin()) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.userInfo);
        gameConnection = GameApplication.getInstance().getClient();
        Intent intent = getIntent();

        // Missing extras default to 0 and null. A missing to_protect_pwd (0) therefore opens the
        // statistics tab.
        int itemId = intent.getIntExtra("portrait_id", 0);
        String bitmapFile = intent.getStringExtra("portrait_bitmap_path");
        int type = intent.getIntExtra("to_protect_pwd", 0);

        // 设置用户的头像
        ImageView iconImage = (ImageView) findViewById(ViewIds.imgPortrait);
        // The background image is replaced only for the NIUNIUSZ game id; other games keep the
        // layout's background.
        if (AppConfig.getInstance().getGameId() == Game.NIUNIUSZ.getId()) {
            ImageView bgImage = (ImageView) findViewById(ViewIds.imgBackground);
            bgImage.setImageResource(DrawableIds.niuniuBackground);
        }
        // An itemId above 0x70000000 is passed straight to setImageResource. Otherwise a non-empty
        // bitmap path is opened from the assets, and with neither the portrait keeps its layout
        // image.
        if (itemId > 0x70000000) {
            iconImage.setImageResource(itemId);
        } else if (!TextUtils.isEmpty(bitmapFile)) {
            AssetManager assetManager = getResources().getAssets();
            InputStream in = null;
            Bitmap bitmap = null;
            try {
                in = assetManager.open(bitmapFile);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                iconImage.setImageBitmap(bitmap);
            }
        }

        // All of these buttons use this activity as listener. onClick tells them apart by view id,
        // so the button with id btnMarket opens MarketActivity.
        Button backButton = (Button) findViewById(ViewIds.btnMarket);
        backButton.setOnClickListener(this);

        Button marketButton = (Button) findViewById(ViewIds.btnCharge);
        marketButton.setOnClickListener(this);

        BottomButton infoBtn = (BottomButton) findViewById(ViewIds.btnTabInfo);
        infoBtn.setOnClickListener(this);

        Button rankButton = (Button) findViewById(ViewIds.btnRank);
        rankButton.setOnClickListener(this);

        BottomButton pwdBtn = (BottomButton) findViewById(ViewIds.btnTabPassword);
        pwdBtn.setOnClickListener(this);

        BottomButton protectBtn = (BottomButton) findViewById(ViewIds.btnTabProtect);
        protectBtn.setOnClickListener(this);

        BottomButton questionBtn = (BottomButton) findViewById(ViewIds.btnTabProfile);
        questionBtn.setOnClickListener(this);

        // playerName must be set before the tab selection below, because the protect tab path
        // passes it to requestGameInfo.
        playerName = GameApplication.getInstance().getCurrentUser().getPlayerName();

        // For type 1, performClick goes through onClick with all flags false, so requestGameInfo
        // runs directly. Any value other than 0 or 1 selects no tab and leaves all four flags
        // false.
        if (1 == type) {
            protectBtn.performClick();
        } else if (0 == type) {
            // 显示玩家资料界面
            onInfoTabClick(infoBtn);
        }
        UserInfoBinder.bindUserInfo(UserInfoActivity.this);

        // These fields are assigned only after the first tab request has started. That request
        // uses only the game id or playerName, but requestCode and submitChanges read these
        // fields, so a profile or submit path must not run earlier in onCreate.
        accountType = GameApplication.getInstance().getCurrentUser().getAccountType();
        username = GameApplication.getInstance().getCurrentUser().getUsername();
        orderId = GameApplication.getInstance().getCurrentUser().getOrderId();

        if (AppConfig.getInstance().isOtherGame()) {
            findViewById(ViewIds.btnMarket)
                    .setVisibility(View.GONE);
        } else {
            findViewById(ViewIds.btnMarket).setVisibility(
                    View.VISIBLE);
        }

        // INVISIBLE hides the charge button but keeps its layout space, unlike the GONE used for
        // the market button above.
        if (AppConfig.getInstance().isAllowed(HideMoudleEnum.GoldBeanCharge.moduleKey)) {
            findViewById(ViewIds.btnCharge)
                    .setVisibility(View.INVISIBLE);
        }
    }

    /**
     * These lifecycle overrides only forward to the superclass and add no behaviour.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case dialogLoadingUser:
            dialog = new LoadingDialog(this, "正在获取用户信息");
            break;

        case dialogLoadingGame:
            dialog = new LoadingDialog(this, "正在获取游戏信息");
            break;

        default:
            break;
        }
        return dialog;
    }

    /**
     * Loads win/loss statistics over the game connection. The result reaches showUserStats through
     * handler, and then restoreTab(false) marks the tab button without reloading.
     */
    private void requestUserInfo() {
        // handler removes this same dialog id on both success and failure. A null response posts
        // no message, so in that case the dialog stays up.
        showDialog(dialogLoadingGame);
        UserInfoRequest request = new UserInfoRequest();
        request.setGameId((short) AppConfig.getInstance().getGameId());
        request.addHeader(13312, 50688, (short) 1280);

        // The callback touches no views; it only posts Messages. A non-zero error code sends the
        // error text, which handler discards after removing the dialog.
        gameConnection.send(request.toMessage(), new ResponseCallback() {
            @Override
            public void onResponse(Response message) {
                UserStatsResponse response = (UserStatsResponse) message;
                if (response != null) {
                    if (response.getErrorCode() == 0) {
                        Message msg = Message.obtain();
                        msg.what = msgUserInfoLoaded;
                        msg.obj = response;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = msgUserInfoFailed;
                        msg.obj = response.getErrorMessage();
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Fetches the profile tab's data for this account. taskListener routes the response by its
     * runtime type, and a StatusResponse success reaches showProtectInfo.
     */
    private void requestCode(int type, String userName) {
        CodeRequest request = new CodeRequest(type, userName);
        RequestTask task = new RequestTask(UserInfoActivity.this, "正在获取用户信息",
                request);
        task.setCancelable(true);
        task.setListener(taskListener);
        task.start();
    }

    /**
     * Submits the form of the tab being left. It returns true only when a profile or password
     * request was started, which tells the caller to skip loading the target tab's data. The
     * statistics tab never submits, and the protect branches start requests without setting mask.
     */
    private boolean submitChanges() {
        boolean mask = false;
        if (infoTab) {
            // 战绩页没有可提交的内容
        } else if (questionTab) {
            EditText nicknameEditText = (EditText) findViewById(ViewIds.edtNickname);
            RadioButton btnSecret = (RadioButton) findViewById(ViewIds.rbGenderSecret);
            RadioButton btnMan = (RadioButton) findViewById(ViewIds.rbGenderMale);
            RadioButton btnFemale = (RadioButton) findViewById(ViewIds.rbGenderFemale);
            // Maps the radio buttons to the numeric gender sent to the server: male 1, female 2,
            // secret 3, and 0 when none is checked. showProtectInfo applies the same numbers in
            // reverse.
            int gender = 0;
            if (btnSecret.isChecked()) {
                gender = 3;
            } else if (btnMan.isChecked()) {
                gender = 1;
            } else if (btnFemale.isChecked()) {
                gender = 2;
            } else {
                gender = 0;
            }
            // newGender is recorded even when no request follows; it matters only once
            // msgUpdateSuccess copies it into gender.
            newGender = gender;

            String name = nicknameEditText.getText().toString();

            // 不为空
            boolean notChanged = false;
            // An empty or invalid-length nickname counts as "not changed", so nothing is sent and
            // the caller goes on to load the next tab.
            if (StringUtils.isEmpty(name)
                    || !InputValidator.isValidLength(name)) {
                notChanged = true;
            } else {
                // 没有任何信息的改变
                if (name.equalsIgnoreCase(nickname) && gender == this.gender) {
                    notChanged = true;
                }
            }

            if (!notChanged) {
                mask = true;
                newNickname = nicknameEditText.getText().toString();

                ProfileRequest request = new ProfileRequest(accountType,
                        username, newNickname, gender);
                RequestTask task = new RequestTask(UserInfoActivity.this,
                        "正在更新用户信息", request);
                task.setCancelable(true);
                task.setListener(taskListener);
                task.start();
            }
        } else if (passwordTab) {
            EditText edtOld = (EditText) findViewById(ViewIds.edtOldPassword);
            EditText edtNew = (EditText) findViewById(ViewIds.edtNewPassword);
            EditText edtConfirm = (EditText) findViewById(ViewIds.edtConfirmPassword);

            String oldPassword = edtOld.getText().toString();
            String newPassword = edtNew.getText().toString();
            String confirmPassword = edtConfirm.getText().toString();

            // Every field must be non-empty and pass isValidPassword, and the confirmation must
            // equal the new password exactly. Any failure sends nothing and returns false.
            if (!StringUtils.isEmpty(oldPassword)
                    && InputValidator.isValidPassword(oldPassword)
                    && !StringUtils.isEmpty(newPassword)
                    && InputValidator.isValidPassword(newPassword)
                    && !StringUtils.isEmpty(confirmPassword)
                    && InputValidator.isValidPassword(confirmPassword)
                    && newPassword.equals(confirmPassword)) {
                mask = true;
                RegisterRequest request = new RegisterRequest(accountType,
                        username, oldPassword, newPassword);
                // 更改密码之前保存更改后的密码长度
                passwordLength = newPassword == null ? 0 : newPassword.length();
                RequestTask task = new RequestTask(UserInfoActivity.this,
                        "正在更新密码", request);
                task.setCancelable(true);
                task.setListener(taskListener);
                task.start();
            }

        } else if (protectTab) {
            // Neither protect branch sets mask. When a security request is sent, the caller still
            // loads the target tab's data at the same time.
            if (hasSecretInfo) {
                // The request gets the old answer, then the new question, then the new answer,
                // after the stored gameToken.
                EditText oldAnswerView = (EditText) findViewById(ViewIds.edtOldAnswer);
                EditText newQuestionView = (EditText) findViewById(ViewIds.edtModifyQuestion);
                EditText newAnswerView = (EditText) findViewById(ViewIds.edtModifyAnswer);

                String oldAnswer = oldAnswerView.getText().toString();
                String newQuestion = newQuestionView.getText().toString();
                String newAnswer = newAnswerView.getText().toString();
                // Any field longer than 32 characters blocks the request without a message. A
                // 33-character answer is rejected, while exactly 32 is accepted.
                if ((oldAnswer != null && oldAnswer.length() > 32)
                        || (newQuestion != null && newQuestion.length() > 32)
                        || (newAnswer != null && newAnswer.length() > 32)) {
                    // 有些东东很长
                    // 不给更改
                } else {
                    // 有为null的就不给动
                    if (StringUtils.isEmpty(oldAnswer)
                            || StringUtils.isEmpty(newAnswer)
                            || StringUtils.isEmpty(newQuestion)) {
                    } else {
                        UpdateSecurityRequest request = new UpdateSecurityRequest(
                                accountType, gameToken, oldAnswer, newQuestion, newAnswer);
                        RequestTask task = new RequestTask(UserInfoActivity.this,
                                "正在更新密保信息", request);
                        task.setCancelable(true);
                        task.setListener(taskListener);
                        task.start();
                    }
                }
            } else {
                // The first-time path identifies the account by username and orderId instead of
                // gameToken.
                EditText secretView = (EditText) findViewById(ViewIds.edtSetQuestion);
                EditText answerView = (EditText) findViewById(ViewIds.edtSetAnswer);

                String secret = secretView.getText().toString();
                String answer = answerView.getText().toString();
                if ((secret != null && secret.length() > 32)
                        || (answer != null && answer.length() > 32)) {
                    // 有些东东很长
                    // 不给更改
                } else {
                    // 有为null的就不给动
                    if (StringUtils.isEmpty(secret)
                            || StringUtils.isEmpty(answer)) {
                    } else {
                        ExchangeRequest request = new ExchangeRequest(
                                accountType, username, orderId, secret, answer);
                        RequestTask task = new RequestTask(UserInfoActivity.this,
                                "正在更新密保信息", request);
                        task.setCancelable(true);
                        task.setListener(taskListener);
                        task.start();
                    }
                }
            }
        }
        return mask;
    }

    /**
     * Shared result handler for every RequestTask on this screen. It picks a message pair by the
     * response's runtime type and by whether its code equals successCode. A null response, or a
     * type matching none of the branches, posts nothing.
     */
    private TaskListener taskListener = new TaskListener() {

        @Override
        public void onSuccess(BaseResponse response) {
            if (response != null) {
                if (response instanceof EmptyResponse) {
                    EmptyResponse resp = (EmptyResponse) response;
                    // On failure the server's message is preferred. The updateUserInfoFailed
                    // string is used only when that message is null.
                    if (resp.getResult().getCode() == successCode) {
                        Message msg = Message.obtain();
                        msg.what = msgUpdateSuccess;
                        msg.obj = resp;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = msgUpdateFailed;
                        if (resp.getResult().getMessage() != null) {
                            msg.obj = resp.getResult().getMessage();
                        } else {
                            msg.obj = getString(ResourceIds.updateUserInfoFailed);
                        }
                        handler.sendMessage(msg);
                    }
                } else if (response instanceof DataResponse) {
                    DataResponse resp = (DataResponse) response;
                    // On success the returned data replaces the CurrentUser data, and the password
                    // mask is rebuilt from the length saved in submitChanges.
                    if (resp.getResult().getCode() == successCode) {
                        GameApplication app = (GameApplication) getApplication();
                        CurrentUser user = app.getCurrentUser();
                        user.setData(resp.getData());
                        // 修改密码时特殊处理
                        user.setPasswordMask(CurrentUser.passwordMask(passwordLength));
                        // A failed save is only printed. The success message is still sent, so the
                        // in-memory user and the stored account can differ.
                        AccountStore store = new AccountStore(UserInfoActivity.this);
                        try {
                            // 更新成功之后保存用户信息
                            store.save(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        msg.what = msgPasswordSuccess;
                        msg.obj = resp;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = msgPasswordFailed;
                        msg.obj = getString(ResourceIds.updatePasswordFailed);
                        handler.sendMessage(msg);
                    }
                } else if (response instanceof StatusResponse) {
                    StatusResponse resp = (StatusResponse) response;
                    // A successful StatusResponse carries the profile fields. handler has no case
                    // for msgProfileFailed, so a failure here produces no toast.
                    if (resp.getResult().getCode() == successCode) {
                        Message msg = Message.obtain();
                        msg.what = msgProfileLoaded;
                        msg.obj = resp;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = msgProfileFailed;
                        msg.obj = resp.getResult().getMessage();
                        handler.sendMessage(msg);
                    }
                } else if (response instanceof GameResponse) {
                    GameResponse resp = (GameResponse) response;
                    if (resp.getResult().getCode() == successCode) {
                        Message msg = Message.obtain();
                        msg.what = msgGameLoaded;
                        msg.obj = resp;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = msgGameFailed;
                        msg.obj = resp.getResult().getMessage();
                        handler.sendMessage(msg);
                    }
                } else if (response instanceof SimpleResponse) {
                    SimpleResponse resp = (SimpleResponse) response;
                    // On failure the toast text is the updateProtectFailed string, a colon, then
                    // the server message, for example "failure text:reason". A null result leaves
                    // only the resource text.
                    if (resp.getResult().getCode() == successCode) {
                        Message msg = Message.obtain();
                        msg.what = msgStatusOk;
                        msg.obj = resp;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = msgStatusFailed;
                        String result = getString(ResourceIds.updateProtectFailed);
                        if (resp != null) {
                            if (resp.getResult() != null) {
                                result = result + ":" + resp.getResult().getMessage();
                            }
                        }
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                } else if (response instanceof SecurityResultResponse) {
                    SecurityResultResponse resp = (SecurityResultResponse) response;
                    // Unlike the SimpleResponse branch, a failure here shows only the resource
                    // text and no server message.
                    if (resp.getResult().getCode() == successCode) {
                        Message msg = Message.obtain();
                        msg.what = msgStatusOk;
                        msg.obj = resp;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = msgStatusFailed;
                        msg.obj = getString(ResourceIds.updateProtectFailed);
                        handler.sendMessage(msg);
                    }
                }
            }
        }

        // Exceptions and task completion post nothing, so after an exception no toast appears and
        // no tab is restored.
        @Override
        public void onError(Exception ex) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * Dispatches every click on this screen by view id. The tab branches first submit the tab
     * being left and then switch the flags, and the question buttons open the security-question
     * chooser.
     */
    public void onClick(View v) {
        int btnId = v.getId();
        if (btnId == ViewIds.btnMarket) {
            // getIntent() returns this activity's own Intent object, so the started screen also
            // receives the portrait and protect extras. The key_index extra put here stays on that
            // object for later launches.
            Intent intent = getIntent();
            intent.setClass(this, MarketActivity.class);
            intent.putExtra("key_index", 2);
            startActivity(intent);

        } else if (btnId == ViewIds.btnCharge) {

            Intent intent = getIntent();
            intent.setClass(this, ChargeMainMenuActivity.class);
            startActivity(intent);

        } else if (btnId == ViewIds.btnRank) {
            Intent intent = getIntent();
            intent.setClass(this, RankActivity.class);
            startActivity(intent);

        } else if (btnId == ViewIds.btnTabInfo) {
            onInfoTabClick(v);
        } else if (btnId == ViewIds.btnTabProtect) {
            // When a tab is already active, a started submit suppresses requestGameInfo. The data
            // then loads later, when the submit's success handler calls restoreTab(true) and
            // clicks this button again.
            if (passwordTab || infoTab || protectTab
                    || questionTab) {
                if (!submitChanges()) {
                    // 没有提交更改时直接请求数据
                    requestGameInfo(playerName);
                }
            } else {
                // 第一次进来直接请求数据
                requestGameInfo(playerName);
            }

            // The flags are switched only after submitChanges, because that method reads them to
            // know which tab's form to send.
            passwordTab = false;
            infoTab = false;
            protectTab = true;
            questionTab = false;

        } else if (btnId == ViewIds.btnTabProfile) {
            // Same pattern as the protect tab, except the profile data is fetched with
            // requestCode.
            if (passwordTab || infoTab || protectTab
                    || questionTab) {
                if (!submitChanges()) {
                    requestCode(accountType, username);
                }
            } else {
                requestCode(accountType, username);
            }
            passwordTab = false;
            infoTab = false;
            protectTab = false;
            questionTab = true;

        } else if (btnId == ViewIds.btnTabPassword) {
            // The password tab has no data to fetch, so when nothing was submitted the form is
            // shown and the button marked right away. After a started submit both wait for the
            // restoreTab(true) click.
            if (passwordTab || infoTab || protectTab
                    || questionTab) {
                if (!submitChanges()) {
                    // 只显示界面
                    showPasswordLayout();
                    // 重新选中
                    selectTab(btnId, (BottomButton) v);
                }
            } else {
                // 只显示界面
                showPasswordLayout();
                // 重新选中
                selectTab(btnId, (BottomButton) v);
            }
            passwordTab = true;
            infoTab = false;
            protectTab = false;
            questionTab = false;

        } else if (btnId == ViewIds.btnModifyQuestion || btnId == ViewIds.btnSetQuestion) {
            // The chooser starts with item 0 checked. Picking an item writes to the
            // modify-question field when hasSecretInfo is true, and to the set-question field
            // otherwise.
            new AlertDialog.Builder(this)
                    .setTitle("请选择密保问题")
                    .setSingleChoiceItems(
                            ArrayIds.securityQuestions,
                                    0,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    EditText questionView;
                                    if (hasSecretInfo) {
                                        questionView = (EditText) findViewById(ViewIds.edtModifyQuestion);
                                    } else {
                                        questionView = (EditText) findViewById(ViewIds.edtSetQuestion);
                                    }
                                    // Any item except index 8 copies the array text into the field
                                    // and makes the field non-focusable, so it cannot be typed
                                    // over. Index 8 clears the field and makes it editable again.
                                    if (which != 8) {
                                        String content = getResources()
                                                .getStringArray(
                                                        ArrayIds.securityQuestions)[which];
                                        if (questionView != null) {
                                            questionView.setText(content);
                                            questionView
                                            .setFocusable(false);
                                            questionView
                                            .setFocusableInTouchMode(false);
                                        }
                                    } else {
                                        questionView.setFocusable(true);
                                        questionView
                                        .setFocusableInTouchMode(true);
                                        questionView.setText("");
                                    }
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }

    /**
     * Same submit-then-load pattern as the other tabs. requestUserInfo runs only when nothing was
     * submitted or on the first visit, and the flags are set afterwards so submitChanges sees the
     * previous tab.
     */
    private void onInfoTabClick(View v) {
        if (passwordTab || infoTab || protectTab
                || questionTab) {
            if (!submitChanges()) {
                requestUserInfo();
            }
        } else {
            // 第一次进来直接请求数据
            requestUserInfo();
        }
        passwordTab = false;
        infoTab = true;
        protectTab = false;
        questionTab = false;
    }

    /**
     * Asks for the security-question data, sending device details with the name. A GameResponse
     * success or failure both end in showGameInfo, with null on failure.
     */
    private void requestGameInfo(String userName) {
        String imei = DeviceInfo.getImei(this);
        String imsi = DeviceInfo.getImsi(this);
        int screenWidth = DeviceInfo.getScreenWidth(this);
        int screenHeight = DeviceInfo.getScreenHeight(this);

        GameRequest request = new GameRequest(userName, imei, imsi,
                screenWidth, screenHeight);
        RequestTask task = new RequestTask(UserInfoActivity.this,
                "正在获取密保信息", request);
        task.setCancelable(true);
        task.setListener(taskListener);
        task.start();
    }

    /**
     * Shows only the password layout, hides its three hints and empties the fields. selectTab is
     * not called here; callers mark the tab themselves.
     */
    private void showPasswordLayout() {
        ((LinearLayout) findViewById(ViewIds.layoutStats))
        .setVisibility(View.GONE);
        ((RelativeLayout) findViewById(ViewIds.layoutProfile))
        .setVisibility(View.GONE);
        ((RelativeLayout) findViewById(ViewIds.layoutPassword))
        .setVisibility(View.VISIBLE);

        ((RelativeLayout) findViewById(ViewIds.layoutSetProtect))
        .setVisibility(View.GONE);
        ((RelativeLayout) findViewById(ViewIds.layoutModifyProtect))
        .setVisibility(View.GONE);

        ((HintView) findViewById(ViewIds.hintOldPassword))
        .setVisibility(View.GONE);
        ((HintView) findViewById(ViewIds.hintNewPassword))
        .setVisibility(View.GONE);
        ((HintView) findViewById(ViewIds.hintConfirmPassword))
        .setVisibility(View.GONE);

        // The hint changes only for non-empty text. Cleared text leaves the hint in its hidden
        // state.
        EditText original = (EditText) findViewById(ViewIds.edtOldPassword);
        original.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString())) {
                    HintView hintView = (HintView) findViewById(ViewIds.hintOldPassword);
                    if (!InputValidator.isValidPassword(s
                            .toString())) {
                        String input = getString(ResourceIds.passwordInvalid);
                        hintView.setIconText(DrawableIds.iconHintError,
                                input);
                    } else {
                        hintView.setIconText(DrawableIds.iconHintOk, null);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });
        // Clearing fires afterTextChanged with empty text. The watcher skips empty text, so the
        // hint stays hidden after this reset.
        original.setText(null);

        EditText neo = (EditText) findViewById(ViewIds.edtNewPassword);
        neo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString())) {
                    HintView hintView = (HintView) findViewById(ViewIds.hintNewPassword);
                    if (!InputValidator.isValidPassword(s
                            .toString())) {
                        String input = getString(ResourceIds.passwordInvalid);
                        hintView.setIconText(DrawableIds.iconHintError,
                                input);
                    } else {
                        hintView.setIconText(DrawableIds.iconHintOk, null);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });
        neo.setText(null);

        EditText confirm = (EditText) findViewById(ViewIds.edtConfirmPassword);
        // The mismatch check runs only when the confirmation is itself a valid password and the
        // new-password field is non-empty. Editing the new password afterwards does not re-check
        // this field.
        confirm.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString())) {
                    HintView hintView = (HintView) findViewById(ViewIds.hintConfirmPassword);
                    if (!InputValidator.isValidPassword(s
                            .toString())) {
                        String input = getString(ResourceIds.passwordInvalid);
                        hintView.setIconText(DrawableIds.iconHintError,
                                input);
                    } else {
                        EditText view = (EditText) findViewById(ViewIds.edtNewPassword);
                        String content = view.getText().toString();
                        if (!StringUtils.isEmpty(content)
                                && !content.equals(s.toString())) {
                            String input = getString(ResourceIds.passwordMismatch);
                            hintView.setIconText(DrawableIds.iconHintError,
                                    input);
                        } else {

                            hintView.setIconText(DrawableIds.iconHintOk, null);
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        });
        confirm.setText(null);
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper and does all
     * the view and CurrentUser updates posted by the callbacks. Codes without a case fall to
     * default and are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case msgUserInfoLoaded:
                // The loading dialog shown by requestUserInfo is dropped here. restoreTab(false)
                // only marks the tab button, so no new request follows.
                removeDialog(UserInfoActivity.this.dialogLoadingGame);
                UserInfoActivity.this.showUserStats((UserStatsResponse) msg.obj);
                // 恢复自动选中
                restoreTab(false);
                break;

            case msgUserInfoFailed:
                // 移除进度对话框
                removeDialog(UserInfoActivity.this.dialogLoadingGame);
                break;

            case msgStatusOk:
                String des;
                // msgStatusOk is posted for both protect response types, so the object type
                // decides which cast is safe. The server message becomes the toast.
                if (msg.obj instanceof SecurityResultResponse) {
                    SecurityResultResponse resp = (SecurityResultResponse) msg.obj;
                    des = resp.getResult().getMessage();
                } else {
                    SimpleResponse resp = (SimpleResponse) msg.obj;
                    des = resp.getResult().getMessage();
                }
                ToastUtil.showToast(UserInfoActivity.this, des);
                // Clicks the current tab again, which reloads its data. For the protect tab this
                // refreshes whether a question now exists.
                restoreTab(true);
                break;

            case msgStatusFailed:
                String info = (String) msg.obj;
                ToastUtil.showToast(UserInfoActivity.this, info, 2000);
                break;

            case msgUpdateSuccess:
                UserInfoBaseView infoView = (UserInfoBaseView) findViewById(ViewIds.userInfoBaseView);
                // The sent values become the new baseline, so the next submitChanges sees no
                // change unless the form is edited again.
                UserInfoActivity.this.nickname = UserInfoActivity.this.newNickname;
                UserInfoActivity.this.gender = UserInfoActivity.this.newGender;
                GameApplication app = (GameApplication) getApplication();
                app.getCurrentUser().setNickname(nickname);
                infoView.setNickName(nickname);
                infoView.invalidate();
                // 刷新性别数据
                GameApplication passport = (GameApplication) getApplication();
                passport.getCurrentUser().setGender(gender);

                // 进行恢复一些界面
                restoreTab(true);
                // 发送更新头像昵称广播
                BroadcastHelper.sendBaseInfo(
                        UserInfoActivity.this);
                ToastUtil.showToast(UserInfoActivity.this, "更新用户信息成功",
                        2000);
                break;

            case msgUpdateFailed:
                String text = (String) msg.obj;
                ToastUtil.showToast(UserInfoActivity.this,
                        text, 2000);
                break;

            case msgProfileLoaded:
                // Fills the profile form, which also resets the nickname and gender baseline used
                // by submitChanges.
                StatusResponse profile = (StatusResponse) msg.obj;
                UserInfoActivity.this.showProtectInfo(profile);
                // 恢复自动选中
                restoreTab(false);
                break;

            case msgPasswordSuccess:
                ((EditText) findViewById(ViewIds.edtOldPassword)).setText(null);
                // 进行恢复一些界面
                restoreTab(true);
                ToastUtil.showToast(UserInfoActivity.this, "密码更新成功",
                        2000);
                break;

            case msgPasswordFailed:
                String errMsg = (String) msg.obj;
                ToastUtil.showToast(
                        UserInfoActivity.this,
                        errMsg,
                                2000);
                break;

            case msgGameLoaded:
                // restoreTab(false) only marks the tab button; this path does not click it again.
                GameResponse game = (GameResponse) msg.obj;
                UserInfoActivity.this.showGameInfo(game);
                // 恢复自动选中
                restoreTab(false);
                break;

            case msgGameFailed:
                // 其实没有信息,
                UserInfoActivity.this.showGameInfo(null);
                restoreTab(false);
                break;

            default:
                break;
            }
        }
    };

    /**
     * Gives the chosen tab button its selected background and click state, and clears the click
     * state on the other three. Only the selected button's background image is set here; the
     * others are only redrawn.
     */
    private void selectTab(int id, BottomButton tabButton) {
        if (id == ViewIds.btnTabInfo) {
            tabButton.setBackGroundImage(DrawableIds.tabInfoSelected);
            tabButton.setIsClick(true);
            tabButton.invalidate();
            BottomButton questionBtn = (BottomButton) findViewById(ViewIds.btnTabProfile);
            questionBtn.setIsClick(false);
            questionBtn.invalidate();
            BottomButton pswBtn = (BottomButton) findViewById(ViewIds.btnTabPassword);
            pswBtn.setIsClick(false);
            pswBtn.invalidate();
            BottomButton protectBtn = (BottomButton) findViewById(ViewIds.btnTabProtect);
            protectBtn.setIsClick(false);
            protectBtn.invalidate();
        } else if (id == ViewIds.btnTabProtect) {
            tabButton.setBackGroundImage(DrawableIds.tabProtectSelected);
            tabButton.setIsClick(true);
            tabButton.invalidate();
            BottomButton infoBtn = (BottomButton) findViewById(ViewIds.btnTabInfo);
            infoBtn.setIsClick(false);
            infoBtn.invalidate();
            BottomButton questionBtn = (BottomButton) findViewById(ViewIds.btnTabProfile);
            questionBtn.setIsClick(false);
            questionBtn.invalidate();
            BottomButton pswBtn = (BottomButton) findViewById(ViewIds.btnTabPassword);
            pswBtn.setIsClick(false);
            pswBtn.invalidate();
        } else if (id == ViewIds.btnTabProfile) {
            tabButton.setBackGroundImage(DrawableIds.tabProfileSelected);
            tabButton.setIsClick(true);
            tabButton.invalidate();
            BottomButton infoBtn = (BottomButton) findViewById(ViewIds.btnTabInfo);
            infoBtn.setIsClick(false);
            infoBtn.invalidate();
            BottomButton pswBtn = (BottomButton) findViewById(ViewIds.btnTabPassword);
            pswBtn.setIsClick(false);
            pswBtn.invalidate();
            BottomButton protectBtn = (BottomButton) findViewById(ViewIds.btnTabProtect);
            protectBtn.setIsClick(false);
            protectBtn.invalidate();
        } else if (id == ViewIds.btnTabPassword) {
            tabButton.setBackGroundImage(DrawableIds.tabPasswordSelected);
            tabButton.setIsClick(true);
            tabButton.invalidate();
            BottomButton infoBtn = (BottomButton) findViewById(ViewIds.btnTabInfo);
            infoBtn.setIsClick(false);
            infoBtn.invalidate();
            BottomButton questionBtn = (BottomButton) findViewById(ViewIds.btnTabProfile);
            questionBtn.setIsClick(false);
            questionBtn.invalidate();
            BottomButton protectBtn = (BottomButton) findViewById(ViewIds.btnTabProtect);
            protectBtn.setIsClick(false);
            protectBtn.invalidate();
        }
    }

    /**
     * Marks the button for whichever flag is set, checking info, password, protect and profile in
     * that order. With isSubmit it also clicks that button, which goes through onClick again and
     * loads that tab's data.
     */
    private void restoreTab(boolean isSubmit) {
        BottomButton temp = null;
        if (infoTab) {
            temp = (BottomButton) findViewById(ViewIds.btnTabInfo);
            selectTab(ViewIds.btnTabInfo, temp);
        } else if (passwordTab) {
            temp = (BottomButton) findViewById(ViewIds.btnTabPassword);
            selectTab(ViewIds.btnTabPassword, temp);
        } else if (protectTab) {
            temp = (BottomButton) findViewById(ViewIds.btnTabProtect);
            selectTab(ViewIds.btnTabProtect, temp);
        } else if (questionTab) {
            temp = (BottomButton) findViewById(ViewIds.btnTabProfile);
            selectTab(ViewIds.btnTabProfile, temp);
        }
        if (isSubmit) { // 只有在提交后才会从新选中
            if (temp != null) {
                // The click re-enters onClick for the current tab. submitChanges then reads that
                // tab's own form, and in the usual case it sends nothing, so the load or show path
                // runs.
                temp.performClick();
            }
        }
    }

    /**
     * Shows the statistics layout and fills its counts. Both rates are whole-number percentages of
     * the total rounds.
     */
    private void showUserStats(UserStatsResponse response) {
        ((LinearLayout) findViewById(ViewIds.layoutStats))
        .setVisibility(View.VISIBLE);
        ((RelativeLayout) findViewById(ViewIds.layoutProfile))
        .setVisibility(View.GONE);
        ((RelativeLayout) findViewById(ViewIds.layoutPassword))
        .setVisibility(View.GONE);

        ((RelativeLayout) findViewById(ViewIds.layoutSetProtect))
        .setVisibility(View.GONE);
        ((RelativeLayout) findViewById(ViewIds.layoutModifyProtect))
        .setVisibility(View.GONE);

        TextView winView = (TextView) findViewById(ViewIds.txtWinRound);
        winView.setText(response.getWinRound() + "");

        TextView rateView = (TextView) findViewById(ViewIds.txtWinRate);

        TextView loseView = (TextView) findViewById(ViewIds.txtLoseRound);
        loseView.setText(response.getLoseRound() + "");

        TextView disconView = (TextView) findViewById(ViewIds.txtDisconnRound);
        disconView.setText(response.getDisconnRound() + "");

        TextView fleeView = (TextView) findViewById(ViewIds.txtEscapeRound);
        fleeView.setText(response.getEscapeRound() + "");

        TextView fleeRateView = (TextView) findViewById(ViewIds.txtEscapeRate);

        // Equal rounds count toward the total but are not shown, and disconnected rounds are shown
        // but not counted. For example, 7 wins, 2 losses, 1 equal and 0 escapes give a total of
        // 10, a 70% win rate and a 0% escape rate. Integer division truncates, so 1 win in 3
        // rounds shows 33%.
        int total = response.getWinRound() + response.getLoseRound()
                + response.getEqualRound() + response.getEscapeRound();
        // A zero total shows 0% for both rates instead of dividing by zero.
        if (total != 0) {
            rateView.setText((response.getWinRound() * 100) / total + "%");
            fleeRateView.setText((response.getEscapeRound() * 100) / total
                    + "%");
        } else {
            rateView.setText("0%");
            fleeRateView.setText("0%");
        }
    }

    /**
     * Shows the profile layout and loads the server's nickname and gender into the form. These
     * become the baseline that submitChanges compares against.
     */
    private void showProtectInfo(StatusResponse profile) {
        ((LinearLayout) findViewById(ViewIds.layoutStats))
        .setVisibility(View.GONE);
        ((RelativeLayout) findViewById(ViewIds.layoutProfile))
        .setVisibility(View.VISIBLE);
        ((RelativeLayout) findViewById(ViewIds.layoutPassword))
        .setVisibility(View.GONE);

        ((RelativeLayout) findViewById(ViewIds.layoutSetProtect))
        .setVisibility(View.GONE);
        ((RelativeLayout) findViewById(ViewIds.layoutModifyProtect))
        .setVisibility(View.GONE);

        HintView nicknameHint = (HintView) findViewById(ViewIds.hintNickname);
        nicknameHint.setVisibility(View.GONE);

        EditText nickView = (EditText) findViewById(ViewIds.edtNickname);
        // The text is set before the watcher is added, so loading the stored nickname does not
        // update the hint.
        nickname = profile.getMessage();
        nickView.setText(nickname);

        nicknameHint = (HintView) findViewById(ViewIds.hintNickname);
        nicknameHint.setVisibility(View.GONE);
        nickView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                HintView hintView = (HintView) findViewById(ViewIds.hintNickname);
                if (StringUtils.isEmpty(s.toString())) {
                    String input = getString(ResourceIds.nicknameEmpty);
                    hintView.setIconText(DrawableIds.iconHintError,
                            input);
                } else if (!InputValidator.isValidLength(s.toString())) {
                    String input = getString(ResourceIds.nicknameInvalid);
                    hintView.setIconText(DrawableIds.iconHintError,
                            input);
                } else {
                    hintView.setIconText(DrawableIds.iconHintOk, null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                    int before, int count) {
            }
        });

        RadioButton btnSecret = (RadioButton) findViewById(ViewIds.rbGenderSecret);
        RadioButton btnMan = (RadioButton) findViewById(ViewIds.rbGenderMale);
        RadioButton btnFemale = (RadioButton) findViewById(ViewIds.rbGenderFemale);

        // Only 1, 2 and 3 change the radio buttons. Any other status leaves the buttons as they
        // were, but still becomes the baseline gender.
        gender = profile.getStatus();

        if (gender == 1) {
            btnMan.setChecked(true);
            btnSecret.setChecked(false);
            btnFemale.setChecked(false);
        } else if (gender == 2) {
            btnMan.setChecked(false);
            btnSecret.setChecked(false);
            btnFemale.setChecked(true);
        } else if (gender == 3) {
            btnMan.setChecked(false);
            btnSecret.setChecked(true);
            btnFemale.setChecked(false);
        }
    }

    /**
     * Shows either the modify form or the first-time setup form for the security question. It also
     * sets hasSecretInfo, which steers submitChanges and the question chooser.
     */
    private void showGameInfo(GameResponse response) {
        ((LinearLayout) findViewById(ViewIds.layoutStats))
        .setVisibility(View.GONE);
        ((RelativeLayout) findViewById(ViewIds.layoutProfile))
        .setVisibility(View.GONE);
        ((RelativeLayout) findViewById(ViewIds.layoutPassword))
        .setVisibility(View.GONE);

        // A non-null token means a question already exists. The token is shown and stored for
        // UpdateSecurityRequest.
        if (response != null && response.getGameToken() != null) {
            hasSecretInfo = true;
            String token = response.getGameToken();
            ((RelativeLayout) findViewById(ViewIds.layoutSetProtect))
            .setVisibility(View.GONE);
            ((RelativeLayout) findViewById(ViewIds.layoutModifyProtect))
            .setVisibility(View.VISIBLE);
            TextView tokenView = (TextView) findViewById(ViewIds.txtGameToken);
            tokenView.setText(token);
            gameToken = token;
            EditText answerOneText = (EditText) findViewById(ViewIds.edtOldAnswer);
            answerOneText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        HintView hintView = (HintView) findViewById(ViewIds.hintOldAnswer);
                        // Only length is checked here. Text over 32 characters shows the error,
                        // which matches the limit submitChanges enforces.
                        if (!StringUtils.isEmpty(s.toString())
                                && s.toString().length() > 32) {
                            String input = getString(ResourceIds.answerTooLong);
                            hintView.setIconText(
                                    DrawableIds.iconHintError, input);
                        } else {
                            hintView.setIconText(DrawableIds.iconHintOk, null);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }
            });
            // The reset fires the watcher with empty text, which it skips, and the hint is hidden
            // just after.
            answerOneText.setText(null);
            final HintView hintViewOne = (HintView) findViewById(ViewIds.hintOldAnswer);
            hintViewOne.setVisibility(View.GONE);

            EditText questionText = (EditText) findViewById(ViewIds.edtModifyQuestion);
            questionText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        HintView hintView = (HintView) findViewById(ViewIds.hintModifyQuestion);
                        if (!StringUtils.isEmpty(s.toString())
                                && s.toString().length() > 32) {
                            String input = getString(ResourceIds.questionTooLong);
                            hintView.setIconText(
                                    DrawableIds.iconHintError, input);
                        } else {
                            hintView.setIconText(DrawableIds.iconHintOk, null);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }
            });
            questionText.setText(null);
            final HintView hintViewTwo = (HintView) findViewById(ViewIds.hintModifyQuestion);
            hintViewTwo.setVisibility(View.GONE);

            EditText answerTwoText = (EditText) findViewById(ViewIds.edtModifyAnswer);
            answerTwoText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        HintView hintView = (HintView) findViewById(ViewIds.hintModifyAnswer);
                        if (!StringUtils.isEmpty(s.toString())
                                && s.toString().length() > 32) {
                            String input = getString(ResourceIds.answerTooLong);
                            hintView.setIconText(
                                    DrawableIds.iconHintError, input);
                        } else {
                            hintView.setIconText(DrawableIds.iconHintOk, null);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }
            });
            answerTwoText.setText(null);
            final HintView hintViewThird = (HintView) findViewById(ViewIds.hintModifyAnswer);
            hintViewThird.setVisibility(View.GONE);

            // This button opens the question chooser through onClick. The chooser writes into the
            // modify-question field because hasSecretInfo is now true.
            View changeProtectCode = findViewById(ViewIds.btnModifyQuestion);
            changeProtectCode.setOnClickListener(UserInfoActivity.this);
        } else {
            // A null response or a null token both land here, so the first-time form is shown in
            // either case.
            hasSecretInfo = false;
            ((RelativeLayout) findViewById(ViewIds.layoutModifyProtect))
            .setVisibility(View.GONE);
            ((RelativeLayout) findViewById(ViewIds.layoutSetProtect))
            .setVisibility(View.VISIBLE);
            // 初次设置密保问题
            EditText edtProblem = (EditText) findViewById(ViewIds.edtSetQuestion);
            edtProblem.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        HintView hintView = (HintView) findViewById(ViewIds.hintSetQuestion);
                        if (!StringUtils.isEmpty(s.toString())
                                && s.toString().length() > 32) {
                            String input = getString(ResourceIds.questionTooLong);
                            hintView.setIconText(
                                    DrawableIds.iconHintError, input);
                        } else {
                            hintView.setIconText(DrawableIds.iconHintOk, null);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }
            });
            edtProblem.setText(null);
            final HintView edtProblemTip = (HintView) findViewById(ViewIds.hintSetQuestion);
            edtProblemTip.setVisibility(View.GONE);

            EditText edtAnswer = (EditText) findViewById(ViewIds.edtSetAnswer);
            edtAnswer.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        HintView hintView = (HintView) findViewById(ViewIds.hintSetAnswer);
                        if (!StringUtils.isEmpty(s.toString())
                                && s.toString().length() > 32) {
                            String input = getString(ResourceIds.answerTooLong);
                            hintView.setIconText(
                                    DrawableIds.iconHintError, input);
                        } else {
                            hintView.setIconText(DrawableIds.iconHintOk, null);
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                        int before, int count) {
                }
            });
            edtAnswer.setText(null);
            final HintView edtAnswerTip = (HintView) findViewById(ViewIds.hintSetAnswer);
            edtAnswerTip.setVisibility(View.GONE);

            // Opens the same chooser as the modify button. With hasSecretInfo false, the choice
            // goes into the set-question field.
            View set = findViewById(ViewIds.btnSetQuestion);
            set.setOnClickListener(UserInfoActivity.this);
        }
    }

    /**
     * Only forwards to the superclass; nothing here stops pending tasks or clears the handler's
     * queue.
     */
    protected void onDestroy() {
        super.onDestroy();
    }

}
