/*
 * Result message carrying a list of PayTypeInfo entries plus their count; the array's size value 3
 * equals the order of payTypeListLen.
 */
package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.message.PayTypeInfo;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 50736)
public class PayTypeListInfo extends ResultMessage {

    @ByteField(size = 3, order = 4)
    private PayTypeInfo[] payTypeList;

    @ByteField(offset = 1, order = 3)
    private int payTypeListLen;

    public PayTypeInfo[] getPayTypeList() {
        return payTypeList;
    }

    public int getPayTypeListLen() {
        return payTypeListLen;
    }

    public void setPayTypeList(PayTypeInfo[] payTypeList) {
        this.payTypeList = payTypeList;
        // Unlike the string lengths elsewhere, this is the plain element count, not doubled: three
        // entries give 3, and null gives 0.
        this.payTypeListLen = (payTypeList == null) ? 0 : payTypeList.length;
    }

}
