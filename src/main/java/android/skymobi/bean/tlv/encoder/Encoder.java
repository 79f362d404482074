/*
 * Contract for turning one value into its value bytes; EncoderRegistry picks an implementation by
 * class.
 */
package android.skymobi.bean.tlv.encoder;

import java.util.List;

/**
 * Returns the value bytes in pieces, to be joined in list order. The tag and length around them are
 * the caller's.
 */
public interface Encoder {
    List<byte[]> encode(Object value, EncoderContext context);
}
