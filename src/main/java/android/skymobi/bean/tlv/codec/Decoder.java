/*
 * Contract for every value decoder: bytes, a length and a field context in, and a decoded value
 * out.
 */
package android.skymobi.bean.tlv.codec;

public interface Decoder {
    Object decode(int length, byte[] bytes, FieldContext fieldContext);
}
