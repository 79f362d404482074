/*
 * Login request in two forms. The guest constructor sets only the UAInfo built from device id,
 * subscriber id and screen size, and leaves the account and password fields unset. The account
 * constructor also stores the account and the buildSignature bytes of the password.
 */
package com.mellario.cac.maopao.passport.request.login;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseRequest;
import com.mellario.cac.maopao.passport.request.UAInfo;

/**
 * 请求令牌-登录接口
 */
public final class LoginRequest extends BaseRequest {

	@ProtocolField(id = 10010003, charset = "UTF-16BE")
	private String account;

	@ProtocolField(id = 10010004)
	private byte[] encodedPassword;

	/**
	 * 以访客身份登录游戏，不要求输入帐号和密码
	 */
	public LoginRequest(String deviceId, String subscriberId, int screenWidth, int screenHeight) {
        setUaInfo(new UAInfo(deviceId, subscriberId, screenWidth, screenHeight));
	}
	
	/**
	 * 以用户身份登录游戏，使用给定的帐号和密码进行登录
	 */
	public LoginRequest(String account, String password, String deviceId, String subscriberId, int screenWidth, int screenHeight) {
        setUaInfo(new UAInfo(deviceId, subscriberId, screenWidth, screenHeight));
		this.account = account;
		this.encodedPassword = buildSignature(password);
	}

}
