/*
 * Request carrying a code type and a code; the ProtocolField ids identify each field when the
 * request is encoded, and the constructor only stores the two values as given.
 */
package com.mellario.cac.maopao.passport.request.account;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseRequest;

/**
 * 发送验证码请求
 */
public final class CodeRequest extends BaseRequest {

	@ProtocolField(id = 10010005)
	private int codeType;

	@ProtocolField(id = 10010006)
	private String code;

	/**
	 * @param codeType 验证码类型
	 * @param code 验证码
	 */
	public CodeRequest(int codeType, String code) {
		this.codeType = codeType;
		this.code = code;
	}

}
