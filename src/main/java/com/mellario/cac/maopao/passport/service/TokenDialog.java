/*
 * Posts the given request through DialogTask.post to PassportUrls.registerUrl and returns the
 * reply decoded as LoginResponse. The constructor keeps nothing, so the task has no fields and the
 * Context plays no part in execute.
 */
package com.mellario.cac.maopao.passport.service;

import android.content.Context;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.login.LoginResponse;
import com.mellario.cac.maopao.passport.url.PassportUrls;

/**
 * 注册或游客登录（令牌）：LoginRequest → LoginResponse，生成的密码在结果消息里
 */
public class TokenDialog extends DialogTask {

    /**
     * The callers pass their context; the request needs nothing from it.
     */
    public TokenDialog(Context context) {
    }

    @Override
    public BaseResponse execute(UuidBean request) throws Exception {
        return post(request, PassportUrls.registerUrl, LoginResponse.class);
    }
}
