/*
 * Base class for XIP beans. addHeader stamps the bean with a header whose command id comes from
 * its class's @FieldLayout, toMessage hands the bean itself to the connection, and breakDecode
 * lets subclasses end decoding early.
 */
package com.mellario.cac.maopao.xip;

/**
 * XIP 请求与应答的基类. A request is sent as {@code bean.addHeader(...)} then
 * {@code connection.send(bean.toMessage(), callback)}.
 */
public class Response extends XipMessage {
	private static final long serialVersionUID = 1L;

	/**
	 * Sets the header: this class's command id ({@code @FieldLayout} index) with the module (e.g.
	 * 12800 hall/game, 13312 user), the destination (e.g. 0xC600 hall, or a server id) and the
	 * flags (0x500 or 0x501).
	 */
	public void addHeader(int moduleId, int destId, short flags) {
		// A class without @FieldLayout gets command -1 from commandOf.
		this.header = new AccessHeader(XipRegistry.commandOf(getClass()), moduleId, destId, flags);
	}

	/**
	 * The message the connection sends: this bean itself, with its header (getHeader()). The
	 * connection writes {@code ByteBeanCodec.encode(message)} as the body.
	 */
	public XipMessage toMessage() {
		return this;
	}

	/**
	 * Asked by the decoder after each field; true stops decoding, leaving later fields unset.
	 */
	public boolean breakDecode() {
		// The base never stops decoding; ResultMessage overrides this.
		return false;
	}
}
