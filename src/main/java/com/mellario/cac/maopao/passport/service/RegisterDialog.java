/*
 * Posts the given request through DialogTask.post to PassportUrls.getUserInfoUrl and returns the
 * reply decoded as account.StatusResponse. The task has no fields, so one instance can run any
 * number of requests.
 */
package com.mellario.cac.maopao.passport.service;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.account.StatusResponse;
import com.mellario.cac.maopao.passport.url.PassportUrls;

/**
 * 获取用户资料：CodeRequest → account.StatusResponse（昵称、性别）
 */
public class RegisterDialog extends DialogTask {

    @Override
    public BaseResponse execute(UuidBean request) throws Exception {
        return post(request, PassportUrls.getUserInfoUrl, StatusResponse.class);
    }
}
