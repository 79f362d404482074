/*
 * Login result decoded from the server reply: token, user id, nickname, email, avatar bytes and a
 * list of role strings, with token, email and roles read as UTF-16BE. BaseLoginTask copies these
 * values into a CurrentUser. The getters return the stored array and list themselves, so changes
 * made by callers affect this object.
 */
package com.mellario.cac.maopao.passport.request.login;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseResponse;

import java.util.ArrayList;

public class LoginResponse extends BaseResponse {
	
	@ProtocolField(id = 10010003, charset = "UTF-16BE")
	private String token;

	@ProtocolField(id = 10010005)
	private int userId;

	@ProtocolField(id = 10010006)
	private String nickname;

	@ProtocolField(id = 10010007, charset = "UTF-16BE")
	private String email;

	@ProtocolField(id = 10010008)
	private byte[] avatar;
	
	@ProtocolField(id = 10010027, charset = "UTF-16BE")
	private ArrayList<String> roles;

	public final byte[] getAvatar() {
		return avatar;
	}

	public final String getEmail() {
		return email;
	}

	public final String getNickname() {
		return nickname;
	}

	public final int getUserId() {
		return userId;
	}

	public final String getToken() {
		return token;
	}
	
	public final ArrayList<String> getRoles() {
		return roles;
	}
}
