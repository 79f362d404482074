/*
 * Decoded response with a UTF-16BE message and an integer status, both exposed unchanged through
 * the getters.
 */
package com.mellario.cac.maopao.passport.request.account;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseResponse;

/**
 * 用户名字检测响应
 */
public class StatusResponse extends BaseResponse {

	@ProtocolField(id = 10010007, charset = "UTF-16BE")
	private String message;

	@ProtocolField(id = 10010012)
	private int status;

	public final String getMessage() {
		return message;
	}

	public final int getStatus() {
		return status;
	}

}
