/*
 * Posts the given request through DialogTask.post to PassportUrls.resetPasswordUrl and returns the
 * reply decoded as PlainResponse. The task has no fields, so one instance can run any number of
 * requests.
 */
package com.mellario.cac.maopao.passport.service;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.user.PlainResponse;
import com.mellario.cac.maopao.passport.url.PassportUrls;

/**
 * 凭密保答案重设密码：user.RegisterRequest → PlainResponse
 */
public class StatusDialog extends DialogTask {

    @Override
    public BaseResponse execute(UuidBean request) throws Exception {
        return post(request, PassportUrls.resetPasswordUrl, PlainResponse.class);
    }
}
