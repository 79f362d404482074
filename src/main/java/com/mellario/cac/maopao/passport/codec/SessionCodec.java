/*
 * Holds one shared TlvNumberCodec and hands out TlvContexts for a type and field with a null
 * encoder registry, where RequestCodec passes its encoders. The single instance is built when the
 * class is initialized.
 */
package com.mellario.cac.maopao.passport.codec;

import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvContext;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvNumberCodec;

import java.lang.reflect.Field;

/**
 * Decoding contexts for passport replies.
 */
public final class SessionCodec {
    private static final SessionCodec instance = new SessionCodec();

    private final TlvNumberCodec codec = new TlvNumberCodec();

    private SessionCodec() {
    }

    public static SessionCodec getInstance() {
        return instance;
    }

    public final TlvContext createContext(Class<?> type, Field field) {
        return new TlvContext(type, field, codec, null);
    }
}
