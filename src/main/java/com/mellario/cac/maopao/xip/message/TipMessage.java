/*
 * Carries a tip string preceded by its length in ByteField order 3 and 4, the string's size value
 * naming the length field's order. setTip keeps tipLen in step, and setTipLen can override it
 * afterwards.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * @category 提示
 *
 */
@FieldLayout(index = 49436)
public class TipMessage extends ResultMessage {
	@ByteField(order = 3, offset = 1)
	private int tipLen;
	@ByteField(order = 4, size = 3)
	private String tip;
	
	public String getTip() {
		return tip;
	}

	public int getTipLen() {
		return tipLen;
	}

	public void setTip(String tip) {
		this.tip = tip;
		// Although tipLen is an int, the byte cast limits it to -128..127: "hi" gives 4, while 64
		// characters gives 128, stored as -128.
		this.tipLen = (byte)(tip == null ? 0 : (tip.length() * 2));
	}

	public void setTipLen(int tipLen) {
		this.tipLen = tipLen;
	}
}
