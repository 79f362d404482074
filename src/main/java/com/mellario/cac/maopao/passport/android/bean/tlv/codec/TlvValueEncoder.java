/*
 * Turns one value into the parts of its TLV value bytes, without tag or length.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.codec;

import java.util.List;

/**
 * Turns one value into its TLV value bytes (no tag, no length).
 */
public interface TlvValueEncoder {

    List<byte[]> encode(Object value, TlvContext context);
}
