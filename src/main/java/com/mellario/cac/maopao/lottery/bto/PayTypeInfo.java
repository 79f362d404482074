/*
 * Describes one payment option as a byte bean: a name with its length field ahead of it, then a
 * payment type code. The name's size value, 0, equals the order of payNameLen.
 */
package com.mellario.cac.maopao.lottery.bto;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class PayTypeInfo implements ByteBean {

    /**
     * 支付名字长度
     */
    @ByteField(order = 0, offset = 1)
    private int                      payNameLen;

    /**
     * 支付名字
     */
    @ByteField(order = 1, size = 0)
    private String                   payName;

    /**
     * 支付类型 枚举: LOTTERY_PAY_GB = 1; //金豆 LOTTERY_PAY_KB = 2; //K币 LOTTERY_PAY_SMS = 3; //短信
     * LOTTERY_PAY_VIP = 4; //会员
     */
    @ByteField(order = 2, offset = 1)
    private int                      payType;

    public String getPayName() {
        return payName;
    }

    public int getPayNameLen() {
        return payNameLen;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayName(String payName) {
        this.payName = payName;
        // The length is twice the char count, so "短信" gives 4 and null gives 0. No other method
        // here writes payNameLen, so setting the name is the only way to change it.
        this.payNameLen = payName == null ? 0 : payName.length() * 2;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
