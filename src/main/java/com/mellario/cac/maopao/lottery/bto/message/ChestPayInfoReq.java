/*
 * A message tagged with layout index 51982 that carries a chest payment type code, a version, an
 * app id and a terminal type. These are byte fields in order 0 to 3, reached through plain getters
 * and setters.
 */
package com.mellario.cac.maopao.lottery.bto.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 获取开宝箱支付详细信息
 */
@FieldLayout(index = 51982)
public class ChestPayInfoReq extends Response {

    /**
     * 支付方式
     */
    @ByteField(order = 0, offset = 1)
    private int payType;

    /**
     * 版本号
     */
    @ByteField(order = 1, offset = 4)
    private long version;

    @ByteField(order = 2, offset = 4)
    private long  appId;

    @ByteField(order = 3, offset = 4)
    private long  terminalType;

    public long getAppId() {
        return appId;
    }

    public int getPayType() {
        return payType;
    }

    public long getTerminalType() {
        return terminalType;
    }

    public long getVersion() {
        return version;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    /**
     * Takes any int; the codes defined in ChestPayEnum run from 1 to 4.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setTerminalType(long terminalType) {
        this.terminalType = terminalType;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
