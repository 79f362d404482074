/*
 * Carries an int user id, a byte token length and a token byte array at @ByteField orders 0, 1 and
 * 2. The class and all its accessors are final.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 登录口令。
 */
@FieldLayout(index = 41258)
public final class LoginToken extends Response {

	/** 用户Id */
	@ByteField(order = 0)
	private int skyId;

	/** 登录口令 */
	@ByteField(order = 2, size = 1)
	private byte[] token;

	/** 登录口令长度 */
	@ByteField(order = 1)
	private byte tokenLen;

	/**
	 * 构造函数。
	 */
	public LoginToken() {
		super();
	}

	public final int getSkyId() {
		return skyId;
	}

	public final byte[] getToken() {
		return token;
	}

	public final byte getTokenLen() {
		return tokenLen;
	}

	public final void setSkyId(int skyId) {
		this.skyId = skyId;
	}

	/**
	 * Stores the array reference and sets tokenLen to its length cast to byte, with null giving 0.
	 * For example, 3 bytes give 3, while 300 bytes wrap to 44.
	 */
	public final void setToken(byte[] token) {
		this.token = token;
		tokenLen = (byte) (token == null ? 0 : token.length);
	}

	public final void setTokenLen(byte tokenLen) {
		this.tokenLen = tokenLen;
	}

}
