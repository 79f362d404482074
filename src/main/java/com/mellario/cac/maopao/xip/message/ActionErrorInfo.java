/*
 * Reports an error tied to an action id, together with an error message. By order value the action
 * comes first, then the message length, then the message, whose size value 1 equals that length's
 * order.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 49207)
public class ActionErrorInfo extends Response {

    @ByteField(size = 1, order = 2)
    private String errMsg;       // 错误描述

    @ByteField(offset = 1, order = 0)
    private int action;          // 导致错误的动作id //

    @ByteField(offset = 1, order = 1)
    private int errMsgLen;       // 错误描述长度

    public int getAction() {
        return action;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrMsgLen() {
        return errMsgLen;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        // Doubled char count: a 12-character message gives 24, and null gives 0.
        this.errMsgLen = (errMsg == null) ? 0 : errMsg.length() * 2;
    }

}
