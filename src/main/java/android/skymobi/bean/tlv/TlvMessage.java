/*
 * Declares nothing beyond UuidHolder; the encoder and codec carry its UUID in the message header.
 */
package android.skymobi.bean.tlv;

import android.skymobi.util.UuidHolder;

public interface TlvMessage extends UuidHolder {
}
