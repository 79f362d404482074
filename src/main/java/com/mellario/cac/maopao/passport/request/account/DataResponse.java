/*
 * Response with a single byte-array field that is filled when the reply is decoded; getData
 * returns that array itself, not a copy.
 */
package com.mellario.cac.maopao.passport.request.account;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseResponse;

public class DataResponse extends BaseResponse {
	
	@ProtocolField(id = 10010008)
	private byte[] data;

	public final byte[] getData() {
		return data;
	}
}
