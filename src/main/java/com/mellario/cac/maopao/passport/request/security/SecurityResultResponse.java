package com.mellario.cac.maopao.passport.request.security;

import com.mellario.cac.maopao.passport.request.BaseResponse;

/**
 * 修改密保响应
 */
public class SecurityResultResponse extends BaseResponse {
}
