/*
 * Base of the passport tasks: each subclass implements execute by handing its request, one
 * PassportUrls address and one response class to the shared post, which forwards all three to
 * HttpHelper.post. The tasks have no fields.
 */
package com.mellario.cac.maopao.passport.service;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.request.BaseResponse;
import com.mellario.cac.maopao.passport.utils.HttpHelper;

/**
 * 发送一个passport请求的任务：RequestTask按请求类型选出任务，任务把请求发到它的地址并返回解码后的响应
 */
public abstract class DialogTask {

    public abstract BaseResponse execute(UuidBean request) throws Exception;

    /**
     * The address is read from PassportUrls on each call, so a base URL set later
     * (PassportUrls.setBaseUrl) applies.
     */
    protected static BaseResponse post(UuidBean request, String url,
            Class<? extends BaseResponse> responseClass) {
        // The result of HttpHelper.post is cast to BaseResponse, and anything it throws reaches
        // execute's caller unchanged.
        return (BaseResponse) HttpHelper.post(request, url, responseClass);
    }
}
