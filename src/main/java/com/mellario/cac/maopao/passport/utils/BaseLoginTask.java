/*
 * Login task that turns a server reply into the signed-in user. onResult sorts the reply by status
 * and result code. On success, handleLogin builds a CurrentUser from the LoginResponse, sets it on
 * GameApplication, saves a copy through AccountStore and then calls the subclass hook
 * onLoginSuccess. Other codes either go to the listener or end in a dialog or toast.
 */
package com.mellario.cac.maopao.passport.utils;

import android.content.Context;

import com.mellario.cac.maopao.DrawableIds;
import com.mellario.cac.maopao.GameApplication;
import com.mellario.cac.maopao.ResourceIds;
import com.mellario.cac.maopao.common.util.ToastUtil;
import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.android.util.StringUtils;
import com.mellario.cac.maopao.passport.api.CurrentUser;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.login.LoginResponse;
import com.mellario.cac.maopao.passport.store.AccountStore;
import com.mellario.cac.maopao.passport.util.DialogUtil;

import java.net.HttpURLConnection;

public abstract class BaseLoginTask extends RequestTask {

    private final int successCode = 200;
    private final int failureCode = 500;
    private boolean finished;

    public BaseLoginTask(Context context, String message, UuidBean request) {
        super(context, message, request);
    }

    /**
     * 构建当前用户
     */
    private CurrentUser buildCurrentUser(LoginResponse response) {
        CurrentUser currentUser = new CurrentUser();
        currentUser.setUserId(response.getUserId());
        // the account is the number the server gives (as for a registered account)
        currentUser.setName(response.getUserId());
        currentUser.setToken(response.getToken());
        currentUser.setNickname(response.getNickname());
        currentUser.setEmail(response.getEmail());
        currentUser.setAvatar(response.getAvatar());

        // The password is taken from the text between the message tags in the result message, as
        // cut out by PassportHelper.extractValue; this step is skipped when context or the result
        // is missing.
        if (context != null && response != null && response.getResult() != null) {
            String resultMessage = response.getResult().getMessage();
            String extract = PassportHelper.extractValue(context, resultMessage);
            currentUser.setPassword(extract.trim());
            // The stored length counts the untrimmed extract, while an empty extract gets 6; for
            // example, an extract of "abc1234" gives a length of 7.
            if (StringUtils.isEmpty(extract)) {
                currentUser.setPasswordLength(6);
            } else {
                currentUser.setPasswordLength(extract.length());
            }
        }
        // These four flags are set to the same fixed values for every login built here, whatever
        // the response holds.
        currentUser.setAutoLogin(0);
        currentUser.setRemember(1);
        currentUser.setServerMessage(response.getResult().getMessage());
        currentUser.setLoginType(0);
        currentUser.setLoggedIn(true);
        return currentUser;
    }

    public abstract void onLoginSuccess();

    @Override
    public void onResult(BaseResponse result) {
        if (result != null) {
            // RequestTask sets status 408 when its request threw, so any failure during the call
            // ends here as the timeout toast.
            if (result.getStatusCode() == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                ToastUtil.showToast(context, context.getString(ResourceIds.request_timeout));
            } else if (result.getResult().getCode() == successCode) {
                handleLogin((LoginResponse) result);
            } else if (result.getResult().getCode() == 110110) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            } else {
                // Any other code shows the server's own message in an image dialog.
                DialogUtil.showImageDialog(context, result.getResult().getMessage(), context.getString(ResourceIds.dialog_button),
                        context.getString(ResourceIds.dialog_title), DrawableIds.dialog_icon);
            }
        } else {
            // A null result means no response was produced at all and is shown as request_failed.
            ToastUtil.showToast(context, context.getString(ResourceIds.request_failed));
        }
    }

    /**
     * The application user is set before the store save. A save failure is only logged, so the
     * user stays signed in and onLoginSuccess is still called.
     */
    public final void handleLogin(LoginResponse response) {
        CurrentUser user = buildCurrentUser(response);
        GameApplication application = GameApplication.getInstance();
        application.setCurrentUser(user);
        try {
            AccountStore accountStore = new AccountStore(context);
            // The store receives a second CurrentUser built from the same response, not the
            // instance held by the application.
            accountStore.save(buildCurrentUser(response));
        } catch (Exception e) {
            e.printStackTrace();
        }
        onLoginSuccess();
    }

    public final void setFinished(boolean finished) {
        this.finished = true;
    }

}
