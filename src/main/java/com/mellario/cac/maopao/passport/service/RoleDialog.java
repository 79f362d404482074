/*
 * Posts the given request through DialogTask.post to PassportUrls.modifySecretQuestionUrl and
 * returns the reply decoded as SecurityResultResponse. The task has no fields, so one instance can
 * run any number of requests.
 */
package com.mellario.cac.maopao.passport.service;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.security.SecurityResultResponse;
import com.mellario.cac.maopao.passport.url.PassportUrls;

/**
 * 修改密保：UpdateSecurityRequest → SecurityResultResponse
 */
public class RoleDialog extends DialogTask {

    @Override
    public BaseResponse execute(UuidBean request) throws Exception {
        return post(request, PassportUrls.modifySecretQuestionUrl, SecurityResultResponse.class);
    }
}
