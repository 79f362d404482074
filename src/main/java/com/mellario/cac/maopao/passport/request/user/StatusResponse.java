/*
 * Declares another empty BaseResponse subclass with no state or behaviour of its own.
 */
package com.mellario.cac.maopao.passport.request.user;

import com.mellario.cac.maopao.passport.request.BaseResponse;

public class StatusResponse extends BaseResponse {
}
