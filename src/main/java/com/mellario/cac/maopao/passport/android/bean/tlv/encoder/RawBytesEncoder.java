/*
 * Passes a byte array through unchanged as one chunk; the context is ignored.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.encoder;

import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvContext;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvValueEncoder;

import java.util.Arrays;
import java.util.List;

public final class RawBytesEncoder implements TlvValueEncoder {

    @Override
    public final List<byte[]> encode(Object value, TlvContext context) {
        // A value that is not a byte[] fails here with ClassCastException.
        byte[] bytes = (byte[]) value;
        return Arrays.asList(bytes);
    }

}
