/*
 * Request body for exchanging a prize for achievement points, carrying the prize ID and the user's
 * entered details. The prize ID is tagged as order 0 and the nested UserAddressInfo as order 1,
 * and both are set through plain setters with no derived fields.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@SuppressWarnings("serial")
@FieldLayout(index = 49260)
public class AchievementExchangeRequest extends Response {

    /** 兑换奖品的ID */
    @ByteField(order = 0, offset = 4)
    private long achievementExchangePrizeId;

    /** 用户需要填写的信息 */
    @ByteField(order = 1)
    private UserAddressInfo userInfo;

    public long getAchievementExchangePrizeId() {
        return achievementExchangePrizeId;
    }

    public UserAddressInfo getUserInfo() {
        return userInfo;
    }

    public void setAchievementExchangePrizeId(long achievementExchangePrizeId) {
        this.achievementExchangePrizeId = achievementExchangePrizeId;
    }

    /**
     * The reference passed in is stored as is, so later changes to that UserAddressInfo object
     * show up in this request.
     */
    public void setUserInfo(UserAddressInfo userInfo) {
        this.userInfo = userInfo;
    }

}
