/*
 * Holds a request carrying one short gameId at ByteField order 0, exposed through a plain getter
 * and setter.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

//用户基础信息(即用户钱包、账目信息）
@FieldLayout(index = 49188)
public class UserInfoRequest extends Response
{
    @ByteField(order = 0)
    private short gameId;

	public short getGameId() {
		return gameId;
	}

	public void setGameId(short gameId) {
		this.gameId = gameId;
	}
    
}
