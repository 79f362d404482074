/*
 * Models a room password check under layout index 0XC005, holding a room id, a page size, the
 * password length and the password at orders 0 to 3. Only setPassword links two fields: it fills
 * passwordLen from the text.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 房间密码检测
 * 
 */
@FieldLayout(index = 0XC005)
public class RoomPasswordRequest extends Response {

	/**
	 * 房间ID
	 */
	@ByteField(order = 0)
	private int roomId;

	/**
	 * 显示分页大小
	 */
	@ByteField(order = 1, offset = 1)
	private int pageSize;

	/**
	 * 密码长度（bytes*2）
	 */
	@ByteField(order = 2, offset = 1)
	private int passwordLen;

	/**
	 * 密码
	 */
	@ByteField(order = 3, size = 2)
	private String password;

	public int getPageSize() {
		return pageSize;
	}

	public String getPassword() {
		return password;
	}

	public int getPasswordLen() {
		return passwordLen;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPassword(String password) {
		this.password = password;
		// A 6-character password gives 12, and null gives 0. Calling setPasswordLen after this
		// replaces the derived value.
		this.passwordLen = password == null ? 0 : password.length() * 2;
	}

	public void setPasswordLen(int passwordLen) {
		this.passwordLen = passwordLen;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
}
