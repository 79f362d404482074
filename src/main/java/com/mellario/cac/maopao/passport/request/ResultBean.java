/*
 * Result block carried in replies: an integer code and a message decoded as UTF-16BE text, both
 * readable only through getters.
 */
package com.mellario.cac.maopao.passport.request;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;

/**
 * 结果信息
 * 
 */
public class ResultBean {
    @ProtocolField(id = 10010001)
    private int    code;

    @ProtocolField(id = 10010002, charset = "UTF-16BE")
    private String message;

    /**
     * 获取结果代码
     * 
     * @return 结果代码
     */
    public final int getCode() {
        return code;
    }

    /**
     * 获取错误信息
     * 
     * @return 错误信息
     */
    public final String getMessage() {
        return message;
    }

}
