/*
 * Immutable bundle passed to TLV encoders and decoders: the value class, its field, the number
 * codec and the encoder registry. BeanTlvDecoder reads type() to know what to build and codec() to
 * read tags, lengths and numbers.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.codec;

import java.lang.reflect.Field;

/**
 * What an encoder or decoder works with: the value class, the field it belongs to (null at the
 * top level), the number codec, and the value encoders (null on the decoding side).
 */
public final class TlvContext {
    private final Class<?> type;
    private final Field field;
    /**
     * Used for every tag, length and number value.
     */
    private final TlvNumberCodec codec;
    /**
     * Lets an encoder find the encoder of a nested value.
     */
    private final TlvEncoderRegistry encoders;

    public TlvContext(Class<?> type, Field field, TlvNumberCodec codec, TlvEncoderRegistry encoders) {
        this.type = type;
        this.field = field;
        this.codec = codec;
        this.encoders = encoders;
    }

    public final Class<?> type() {
        return type;
    }

    public final Field field() {
        return field;
    }

    public final TlvNumberCodec codec() {
        return codec;
    }

    public final TlvEncoderRegistry encoders() {
        return encoders;
    }
}
