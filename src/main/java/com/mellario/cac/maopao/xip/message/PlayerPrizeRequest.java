/*
 * Carries one long prize identifier as a Response subtype at ByteField order 0; the accessors
 * store and return it unchanged, with no check on zero or negative ids.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 领取奖励
 *
 */
@FieldLayout(index = 49252)
public class PlayerPrizeRequest extends Response {

    /** 奖励id */
    @ByteField(order = 0, offset = 4)
    private long playerPrizeId;

    public long getPlayerPrizeId() {
        return playerPrizeId;
    }

    public void setPlayerPrizeId(long playerPrizeId) {
        this.playerPrizeId = playerPrizeId;
    }


}
