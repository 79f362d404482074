/*
 * Builds one shared set of TLV encoders, one per value type, and hands out a TlvContext for any
 * class and reflected field. Every context shares the same TlvNumberCodec and TlvEncoderRegistry.
 * The single instance is created when the class is initialized, so the registry is filled once
 * before any caller can reach it through getInstance.
 */
package com.mellario.cac.maopao.passport.codec;

import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvContext;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvEncoderRegistry;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvNumberCodec;
import com.mellario.cac.maopao.passport.android.bean.tlv.encoder.BeanTlvEncoder;
import com.mellario.cac.maopao.passport.android.bean.tlv.encoder.ByteTlvEncoder;
import com.mellario.cac.maopao.passport.android.bean.tlv.encoder.IntTlvEncoder;
import com.mellario.cac.maopao.passport.android.bean.tlv.encoder.RawBytesEncoder;
import com.mellario.cac.maopao.passport.android.bean.tlv.encoder.ShortTlvEncoder;
import com.mellario.cac.maopao.passport.android.bean.tlv.encoder.StringTlvEncoder;

import java.lang.reflect.Field;

/**
 * Encoding contexts for passport requests.
 */
public final class RequestCodec {
    private static final RequestCodec instance = new RequestCodec();

    private final TlvNumberCodec codec = new TlvNumberCodec();
    /**
     * The BeanTlvEncoder is passed to the registry's constructor instead of being registered under
     * a type key.
     */
    private final TlvEncoderRegistry encoders = new TlvEncoderRegistry(new BeanTlvEncoder());

    /**
     * This runs only once, from the static field above, and the private constructor keeps other
     * code from building a second registry.
     */
    private RequestCodec() {
        encoders.register(Byte.class, new ByteTlvEncoder());
        encoders.register(Short.class, new ShortTlvEncoder());
        encoders.register(Integer.class, new IntTlvEncoder());
        encoders.register(Long.class, new IntTlvEncoder());
        encoders.register(String.class, new StringTlvEncoder());
        encoders.register(byte[].class, new RawBytesEncoder());
    }

    public static RequestCodec getInstance() {
        return instance;
    }

    /**
     * Each call builds a new TlvContext, and only the codec and registry inside it are shared
     * between calls.
     */
    public final TlvContext createContext(Class<?> type, Field field) {
        return new TlvContext(type, field, codec, encoders);
    }
}
