/*
 * Byte-bean pairing a skyId with a balance, both held as long and tagged offset 4 at orders 0 and
 * 1. The setters store values as given with no range checks.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class UserBalance4Byte implements ByteBean {

    /** skyid **/
    @ByteField(order = 0,offset = 4)
    private long skyId;

    /** 余额 */
    @ByteField(order = 1, offset = 4)
    private long balance;

    public long getBalance() {
        return balance;
    }

    public long getSkyId() {
        return skyId;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setSkyId(long skyId) {
        this.skyId = skyId;
    }

}
