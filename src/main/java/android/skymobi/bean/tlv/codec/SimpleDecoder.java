/*
 * Marker subtype of Decoder that declares no methods of its own.
 */
package android.skymobi.bean.tlv.codec;

public interface SimpleDecoder extends Decoder {
}
