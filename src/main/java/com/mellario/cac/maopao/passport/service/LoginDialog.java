/*
 * Posts the given request through DialogTask.post to PassportUrls.loginUrl and returns the reply
 * decoded as AccountResponse. The constructor keeps nothing, so the task has no fields and the
 * Context plays no part in execute.
 */
package com.mellario.cac.maopao.passport.service;

import android.content.Context;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.account2.AccountResponse;
import com.mellario.cac.maopao.passport.url.PassportUrls;

/**
 * 帐号登录：AccountRequest → AccountResponse
 */
public class LoginDialog extends DialogTask {

    /**
     * The callers pass their context; the request needs nothing from it.
     */
    public LoginDialog(Context context) {
    }

    @Override
    public BaseResponse execute(UuidBean request) throws Exception {
        return post(request, PassportUrls.loginUrl, AccountResponse.class);
    }
}
