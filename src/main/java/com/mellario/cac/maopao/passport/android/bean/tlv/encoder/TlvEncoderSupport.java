/*
 * Shared base for the numeric encoders: readLength gives the byte width declared on the context's
 * field.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.encoder;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvContext;

import java.lang.reflect.Field;

public class TlvEncoderSupport {

    /** 从域注解上读取长度 */
    protected static int readLength(TlvContext context) {
        // -1 means there is no field or no annotation, and subclasses replace it with their own
        // default width.
        int result = -1;
        Field field = context.field();// 域注解
        if (null != field) {
            ProtocolField protocolField = field
                    .getAnnotation(ProtocolField.class);
            if (null != protocolField) {
                result = protocolField.length();
            }
        }

        return result;
    }

}
