/*
 * Encodes a String as one chunk of its bytes in the charset named by the field's ProtocolField, or
 * in UTF-8 when there is no field, no annotation, or an empty charset.
 */
package com.mellario.cac.maopao.passport.android.bean.tlv.encoder;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvContext;
import com.mellario.cac.maopao.passport.android.bean.tlv.codec.TlvValueEncoder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public final class StringTlvEncoder implements TlvValueEncoder {

    @Override
    public final List<byte[]> encode(Object value, TlvContext context) {
        // A value that is not a String fails here with ClassCastException.
        String string = (String) value;

        // 字符编码
        String charset = "UTF-8";
        Field field = context.field();// 域注解
        if (null != field) {
            ProtocolField protocolField = field
                    .getAnnotation(ProtocolField.class);
            if (null != protocolField) {
                if (!"".equals(protocolField.charset())) {
                    charset = protocolField.charset();
                }
            }
        }

        List<byte[]> result = null;
        try {
            // If getBytes rejects the charset name, null is returned instead of a list.
            byte[] byteArray = string.getBytes(charset);
            result = Arrays.asList(byteArray);
        } catch (UnsupportedEncodingException e) {
            // 编码不支持
            result = null;
        }

        return result;
    }

}
