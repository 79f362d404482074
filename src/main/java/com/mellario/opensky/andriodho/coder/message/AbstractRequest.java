/*
 * Base for outgoing requests, holding the common header fields that the TLV encoder writes under
 * the tag on each field: session, client info, timestamp, app id, token, user id and ticket.
 * Values enter only through setters, most of which are final so subclasses cannot change them.
 */
package com.mellario.opensky.andriodho.coder.message;

import android.skymobi.bean.UuidBean;
import android.skymobi.bean.tlv.TlvAttribute;
import android.skymobi.bean.tlv.TlvMessage;

/**
 * 请求 如果不喜欢单继承，不用该类
 */
public abstract class AbstractRequest extends UuidBean implements TlvMessage, Message {

	// ****************************请求*****************************//

	/**
	 * 登陆到服务器拿的SessionId
	 */
	@TlvAttribute(tag = 4)
	private String sessionId;

	/**
	 * Holds the nested client details bean under its own large tag.
	 */
	@TlvAttribute(tag = 10000002)
	private ClientInfo clientInfo;

	/**
	 * 客户端发起请求时的时间戳
	 */
	@TlvAttribute(tag = 100)
	private Long timestamp;

	/**
	 * 应用Id
	 */
	@TlvAttribute(tag = 102)
	private String appId;

	@TlvAttribute(tag = 1004)
	private String token;

	/**
	 * 用户的skyId
	 */
	@TlvAttribute(tag = 105)
	private Long skyId;

	/**
	 * 登陆得到的ticketId
	 */
	@TlvAttribute(tag = 107)
	private String ticketId;

	public void setClientInfo(ClientInfo clientInfo) {
		this.clientInfo = clientInfo;
	}

	public final void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Stores the number as text, e.g. 1205 becomes "1205", by going through the overridable String
	 * setter.
	 */
	public void setAppId(int appId) {
		setAppId(String.valueOf(appId));
	}

	public final void setSkyId(Long skyId) {
		this.skyId = skyId;
	}

	public final void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
