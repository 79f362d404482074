/*
 * Decodes a framed message: a 20-byte header of a 4-byte tag and a UUID, then a payload handed to
 * an ObjectDecoder. The constructor fills a CodecRegistry with per-type decoders. It wires that
 * registry and the shared NumberCodec into a DefaultFieldContextFactory, which the ObjectDecoder
 * uses to build per-class contexts.
 */
package android.skymobi.bean.tlv;

import android.skymobi.bean.tlv.codec.CodecRegistry;
import android.skymobi.bean.tlv.codec.DefaultFieldContextFactory;
import android.skymobi.bean.tlv.codec.basic.ByteDecoder;
import android.skymobi.bean.tlv.codec.basic.BytesDecoder;
import android.skymobi.bean.tlv.codec.basic.DateDecoder;
import android.skymobi.bean.tlv.codec.basic.ObjectDecoder;
import android.skymobi.bean.tlv.codec.basic.IntDecoder;
import android.skymobi.bean.tlv.codec.basic.LongDecoder;
import android.skymobi.bean.tlv.codec.basic.ShortDecoder;
import android.skymobi.bean.tlv.codec.basic.StringDecoder;
import android.skymobi.bean.tlv.meta.ClassMetaLoader;
import android.skymobi.bean.type.TypeDescriptor;
import android.skymobi.util.NumberCodec;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class TlvCodec {
    private TypeDescriptor descriptor;
    private ObjectDecoder objectDecoder;

    public TlvCodec(List<String> packages) {
        // Metadata for the given packages is loaded once, when the codec is constructed.
        this.descriptor = ClassMetaLoader.load(packages);
        CodecRegistry registry = new CodecRegistry();
        registry.register(String.class, new StringDecoder());
        registry.register(Byte.TYPE, new ByteDecoder());
        registry.register(byte[].class, new BytesDecoder());
        registry.register(Byte.class, new ByteDecoder());
        registry.register(Short.TYPE, new ShortDecoder());
        registry.register(Short.class, new ShortDecoder());
        registry.register(Integer.TYPE, new IntDecoder());
        registry.register(Integer.class, new IntDecoder());
        registry.register(Long.TYPE, new LongDecoder());
        registry.register(Long.class, new LongDecoder());
        registry.register(Date.class, new DateDecoder());
        DefaultFieldContextFactory fieldContextFactory = new DefaultFieldContextFactory();
        fieldContextFactory.setCodecLookup(registry);
        fieldContextFactory.setPrimitiveCodec(NumberCodec.getInstance());
        this.objectDecoder = new ObjectDecoder();
        this.objectDecoder.setFieldContextFactory(fieldContextFactory);
        // With the ObjectDecoder under Object, findCodec falls back to it for any class type with
        // no closer entry, such as a nested message bean; interfaces do not reach this entry.
        registry.register(Object.class, this.objectDecoder);
    }

    public final TlvMessage decode(byte[] bytes, Class<? extends TlvMessage> cls) {
        // Input must be longer than 20 bytes, so a header with an empty payload is rejected along
        // with null.
        if (bytes == null || bytes.length <= 20) {
            throw new IllegalArgumentException("Invalid argument, null or length < 4.");
        }
        // Header: 4-byte tag, then the UUID as two 8-byte halves
        byte[] longBytes = new byte[8];
        // Bytes 4 to 11 give the UUID's high half and bytes 12 to 19 its low half; the tag in
        // bytes 0 to 3 is not checked against cls.
        System.arraycopy(bytes, 4, longBytes, 0, longBytes.length);
        long mostSignificant = NumberCodec.getInstance().bytesToLong(longBytes, longBytes.length);
        longBytes = new byte[8];
        System.arraycopy(bytes, 12, longBytes, 0, longBytes.length);
        UUID uuid = new UUID(mostSignificant, NumberCodec.getInstance().bytesToLong(longBytes, longBytes.length));
        // Everything from offset 20 onward is the payload; for a 30-byte input that is 10 bytes.
        byte[] payload = new byte[(bytes.length - 20)];
        System.arraycopy(bytes, 20, payload, 0, bytes.length - 20);
        // The top-level context has no Field, so field annotations such as charset do not apply at
        // this level.
        TlvMessage tlvMessage = (TlvMessage) this.objectDecoder.decode(payload.length, payload, this.objectDecoder.getFieldContextFactory().newContext(cls, null));
        // The header UUID overwrites any UUID the decoded object was given while it was being
        // built.
        tlvMessage.setUuid(uuid);
        return tlvMessage;
    }
}
