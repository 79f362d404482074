/*
 * Describes a prize by id and name as a byte bean, and derives the name's length field whenever
 * the name is set. The name's size value, 1, equals the order of prizeNameLength.
 */
package com.mellario.cac.maopao.lottery.bto;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class PrizeBaseInfo implements ByteBean {

    /**
     * 奖品ID
     */
    @ByteField(order = 0, offset = 4)
    private long   prizeId;

    /**
     * 奖品名字长度
     */
    @ByteField(order = 1, offset = 1)
    private int    prizeNameLength;

    /**
     * 奖品名字
     */
    @ByteField(order = 2, size = 1)
    private String prizeName;

    /**
     * Leaves the id at 0, the name null and the length 0, for a caller to fill in through the
     * setters.
     */
    public PrizeBaseInfo() {
    }

    public PrizeBaseInfo(long prizeId, String prizeName) {

        // Goes through the setters so the length is derived; for example, (5, "金豆") gives
        // prizeNameLength 4.
        this.setPrizeId(prizeId);
        this.setPrizeName(prizeName);
    }

    public long getPrizeId() {
        return prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeNameLength() {
        return prizeNameLength;
    }

    public void setPrizeId(long prizeId) {
        this.prizeId = prizeId;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
        // The length is twice the char count, and a null name gives 0.
        this.prizeNameLength = prizeName == null ? 0 : prizeName.length() * 2;
    }

    public void setPrizeNameLength(int prizeNameLength) {
        // Replaces the derived length, and a later setPrizeName call overwrites it again.
        this.prizeNameLength = prizeNameLength;
    }
}
