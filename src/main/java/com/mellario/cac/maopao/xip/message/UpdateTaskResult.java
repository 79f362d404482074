/*
 * Byte-bean element reporting one player's task update: the skyId, a result code and the gold
 * awarded, at orders 0 to 2. skyId is a long and rewardGold an int, both tagged offset 4, and the
 * setters store values without checks.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class UpdateTaskResult implements ByteBean {
    /** 玩家skyId */
    @ByteField(order = 0, offset = 4)
    private long skyId;
    /** 更新结果码 */
    @ByteField(order = 1, offset = 1)
    private int resultCode;
    /** 赠送的金币数 */
    @ByteField(order = 2, offset = 4)
    private int rewardGold;

    public int getResultCode() {
        return resultCode;
    }

    public int getRewardGold() {
        return rewardGold;
    }

    public long getSkyId() {
        return skyId;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setRewardGold(int rewardGold) {
        this.rewardGold = rewardGold;
    }

    public void setSkyId(long skyId) {
        this.skyId = skyId;
    }

}
