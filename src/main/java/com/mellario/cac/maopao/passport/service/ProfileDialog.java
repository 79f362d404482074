/*
 * Posts the given request through DialogTask.post to PassportUrls.setSecretQuestionUrl and returns
 * the reply decoded as SimpleResponse. The task has no fields, so one instance can run any number
 * of requests.
 */
package com.mellario.cac.maopao.passport.service;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.user.SimpleResponse;
import com.mellario.cac.maopao.passport.url.PassportUrls;

/**
 * 首次设置密保：ExchangeRequest → SimpleResponse
 */
public class ProfileDialog extends DialogTask {

    @Override
    public BaseResponse execute(UuidBean request) throws Exception {
        return post(request, PassportUrls.setSecretQuestionUrl, SimpleResponse.class);
    }
}
