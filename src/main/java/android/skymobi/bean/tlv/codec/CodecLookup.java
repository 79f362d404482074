/*
 * Lets decoders find the Decoder for a Java type; CodecRegistry answers lookups by walking
 * superclasses.
 */
package android.skymobi.bean.tlv.codec;

public interface CodecLookup {
    Decoder findCodec(Class<?> cls);
}
