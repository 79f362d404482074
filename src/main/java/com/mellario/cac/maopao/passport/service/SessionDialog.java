/*
 * Posts the given request through DialogTask.post to PassportUrls.setPasswordUrl and returns the
 * reply decoded as DataResponse. The task has no fields, so one instance can run any number of
 * requests.
 */
package com.mellario.cac.maopao.passport.service;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.account.DataResponse;
import com.mellario.cac.maopao.passport.url.PassportUrls;

/**
 * 修改密码：account.RegisterRequest → DataResponse（新的签名）
 */
public class SessionDialog extends DialogTask {

    @Override
    public BaseResponse execute(UuidBean request) throws Exception {
        return post(request, PassportUrls.setPasswordUrl, DataResponse.class);
    }
}
