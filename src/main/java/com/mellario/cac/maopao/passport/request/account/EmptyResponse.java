package com.mellario.cac.maopao.passport.request.account;

import com.mellario.cac.maopao.passport.request.BaseResponse;

/**
 * 昵称填写响应
 */
public class EmptyResponse extends BaseResponse {
}
