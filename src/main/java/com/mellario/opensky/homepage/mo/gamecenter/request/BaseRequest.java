/*
 * Base for the game-center requests here, adding to AbstractRequest one token string under tag
 * 0x1fa that starts null.
 */
package com.mellario.opensky.homepage.mo.gamecenter.request;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;

import java.io.Serializable;

/**
 * Request 请求基础类
 * 
 * 
 */
public class BaseRequest extends AbstractRequest implements Serializable {

	// Tag 0x1fa 用户Token
	@TlvAttribute(tag = 0x1fa)
	private String	token2	= null;

	/**
	 * Subclasses reach this through super() in their own constructors.
	 */
	public BaseRequest() {
	}
}
