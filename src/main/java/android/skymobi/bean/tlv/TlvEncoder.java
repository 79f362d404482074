/*
 * Encodes a TlvMessage into the frame that TlvCodec reads: a 4-byte tag from the class's
 * @TlvAttribute, the UUID as two 8-byte halves, then the encoded fields. The constructor fills an
 * EncoderRegistry with per-type encoders and wires it, with the shared NumberCodec, into an
 * EncoderFactory. It then registers the ObjectEncoder under Object, mirroring the decoder setup.
 * encode runs the ObjectEncoder over the message first and builds the header afterward.
 */
package android.skymobi.bean.tlv;

import android.skymobi.bean.tlv.encoder.EncoderFactory;
import android.skymobi.bean.tlv.encoder.EncoderRegistry;
import android.skymobi.bean.tlv.encoder.basic.ByteEncoder;
import android.skymobi.bean.tlv.encoder.basic.BytesEncoder;
import android.skymobi.bean.tlv.encoder.basic.DateEncoder;
import android.skymobi.bean.tlv.encoder.basic.IntEncoder;
import android.skymobi.bean.tlv.encoder.basic.LongEncoder;
import android.skymobi.bean.tlv.encoder.basic.ObjectEncoder;
import android.skymobi.bean.tlv.encoder.basic.ShortEncoder;
import android.skymobi.bean.tlv.encoder.basic.StringEncoder;
import android.skymobi.util.ByteArrayUtil;
import android.skymobi.util.ByteListUtil;
import android.skymobi.util.NumberCodec;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TlvEncoder {
    private static final Logger log = LoggerFactory.getLogger(TlvEncoder.class.getSimpleName());
    private ObjectEncoder objectEncoder = null;

    public TlvEncoder() {
        EncoderRegistry registry = new EncoderRegistry();
        registry.register(String.class, new StringEncoder());
        registry.register(byte[].class, new BytesEncoder());
        registry.register(Byte.TYPE, new ByteEncoder());
        registry.register(Byte.class, new ByteEncoder());
        registry.register(Short.TYPE, new ShortEncoder());
        registry.register(Short.class, new ShortEncoder());
        registry.register(Integer.TYPE, new IntEncoder());
        registry.register(Integer.class, new IntEncoder());
        registry.register(Long.TYPE, new LongEncoder());
        registry.register(Long.class, new LongEncoder());
        registry.register(Date.class, new DateEncoder());
        EncoderFactory encoderFactory = new EncoderFactory();
        encoderFactory.setRegistry(registry);
        encoderFactory.setPrimitiveCodec(NumberCodec.getInstance());
        this.objectEncoder = new ObjectEncoder();
        this.objectEncoder.setFactory(encoderFactory);
        registry.register(Object.class, this.objectEncoder);
    }

    public final byte[] encode(TlvMessage tlvSignal) {
        // Field encoding runs before the annotation check below; the resulting list of byte chunks
        // is joined after the header.
        List encodedFields = this.objectEncoder.encode(tlvSignal, this.objectEncoder.getFactory().newContext(tlvSignal.getClass(), null));
        log.debug("signal.getClass()" + tlvSignal.getClass().getName() + ":signal" + tlvSignal.getClass().getCanonicalName());
        TlvAttribute annotation = tlvSignal.getClass().getAnnotation(TlvAttribute.class);
        // Only the top-level class needs the annotation here; its tag becomes the first four
        // header bytes.
        if (annotation == null) {
            throw new RuntimeException("invalid top tlv object, missing @TLVAttribute.");
        }
        byte[] header = new byte[0];
        int tag = annotation.tag();
        UUID uuid = tlvSignal.getUuid();
        // The header grows from 0 to 4, 12 and then 20 bytes: the tag, the high UUID bits, then
        // the low bits, matching the offsets TlvCodec.decode reads. A null UUID fails here with a
        // NullPointerException.
        header = ByteArrayUtil.concat(ByteArrayUtil.concat(ByteArrayUtil.concat(header, NumberCodec.getInstance().toBytes(tag, 4)), NumberCodec.getInstance().toBytes(uuid.getMostSignificantBits(), 8)), NumberCodec.getInstance().toBytes(uuid.getLeastSignificantBits(), 8));
        // The output length is 20 plus the total length of all encoded field chunks.
        return ByteArrayUtil.concat(header, ByteListUtil.join(encodedFields));
    }
}
