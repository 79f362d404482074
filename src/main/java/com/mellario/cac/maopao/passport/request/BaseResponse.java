/*
 * Common base for reply messages: the decoded result block plus a status code kept apart from the
 * protocol fields.
 */
package com.mellario.cac.maopao.passport.request;

import com.mellario.cac.maopao.passport.android.bean.UuidBean;
import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;

/**
 * 
 * 基本响应消息
 * 
 */
public class BaseResponse extends UuidBean {

    @ProtocolField(id = 10020001)
    protected ResultBean result;

    /**
     * Has no ProtocolField id, unlike result, so it is set only through setStatusCode.
     */
    private int statusCode;
    
    /**
     * @return the result
     */
    public final ResultBean getResult() {
        return result;
    }

    // 设置状态码
    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final int getStatusCode() {
        return statusCode;
    }

}
