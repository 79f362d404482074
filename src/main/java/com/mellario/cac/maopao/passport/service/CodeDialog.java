/*
 * Posts the given request through DialogTask.post to PassportUrls.getSecretQuestionUrl and returns
 * the reply decoded as GameResponse. It passes the bean through unchanged and keeps no state.
 */
package com.mellario.cac.maopao.passport.service;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.request.user.GameResponse;
import com.mellario.cac.maopao.passport.url.PassportUrls;

/**
 * 获取密保问题：GameRequest → GameResponse（问题在gameToken里）
 */
public class CodeDialog extends DialogTask {

    @Override
    public BaseResponse execute(UuidBean request) throws Exception {
        return post(request, PassportUrls.getSecretQuestionUrl, GameResponse.class);
    }
}
