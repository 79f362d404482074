package com.mellario.cac.maopao.passport.android.bean.tlv.codec;

/**
 * Encoder of a whole bean: the tag, length and value entries of its ProtocolField fields.
 */
public interface TlvBeanEncoder extends TlvValueEncoder {
}
