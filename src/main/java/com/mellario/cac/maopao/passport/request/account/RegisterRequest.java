/*
 * Registration request that keeps the type and username as given. It stores the password and the
 * extra value only as the byte arrays returned by buildSignature.
 */
package com.mellario.cac.maopao.passport.request.account;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseRequest;

/**
 * 账号注册请求
 */
public final class RegisterRequest extends BaseRequest {

	@ProtocolField(id = 10010005)
	private int type;

	@ProtocolField(id = 10010006)
	private String username;

	@ProtocolField(id = 10010008)
	private byte[] encodedPassword;

	@ProtocolField(id = 10010004)
	private byte[] encodedExtra;

	/**
	 * @param type 验证码类型
	 * @param username 注册用户名
	 * @param password 注册密码
	 * @param extra 请求的验证码
	 */
	public RegisterRequest(int type, String username, String password, String extra) {
		this.type = type;
		this.username = username;
		// After construction, the plain password and extra strings are not held in any field; only
		// their buildSignature bytes remain.
		this.encodedPassword = buildSignature(password);
		this.encodedExtra = buildSignature(extra);
	}

}
