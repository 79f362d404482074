/*
 * Posts the given request through DialogTask.post to PassportUrls.setUserInfoUrl and returns the
 * reply decoded as EmptyResponse. The task has no fields, so one instance can run any number of
 * requests.
 */
package com.mellario.cac.maopao.passport.service;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.account.EmptyResponse;
import com.mellario.cac.maopao.passport.url.PassportUrls;

/**
 * 修改用户资料：account.ProfileRequest → EmptyResponse
 */
public class AvatarDialog extends DialogTask {

    @Override
    public BaseResponse execute(UuidBean request) throws Exception {
        return post(request, PassportUrls.setUserInfoUrl, EmptyResponse.class);
    }
}
