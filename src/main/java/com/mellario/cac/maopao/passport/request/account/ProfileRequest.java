/*
 * Request holding account type, username, nickname and age, each tagged by a ProtocolField id for
 * encoding. Unlike the other request classes here, it extends UuidBean directly.
 */
package com.mellario.cac.maopao.passport.request.account;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;

/**
 * 填写昵称请求接口
 */
public final class ProfileRequest extends UuidBean {

	@ProtocolField(id = 10010005)
	private int type;

	@ProtocolField(id = 10010006)
	private String username;

	/**
	 * Only the nickname is given the UTF-16BE charset; username has no charset set on its
	 * annotation.
	 */
	@ProtocolField(id = 10010007, charset = "UTF-16BE")
	private String nickname;

	@ProtocolField(id = 10010012)
	private int age;

	/**
	 * @param type (int): 账号种类
	 * @param username (String): 用户名
	 * @param nickname (String): 昵称
	 */
	public ProfileRequest(int type, String username, String nickname, int age) {
		this.type = type;
		this.username = username;
		this.nickname = nickname;
		this.age = age;
	}

}
