/*
 * Request for a game token: a player name as UTF-16BE text plus a UAInfo built from the device
 * arguments, with no signature.
 */
package com.mellario.cac.maopao.passport.request.user;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseRequest;
import com.mellario.cac.maopao.passport.request.UAInfo;

/**
 * 获取gameToken
 * 
 */
public final class GameRequest extends BaseRequest {
    @ProtocolField(id = 10010003, charset = "UTF-16BE")
    private String playerName;

    /**
     * 构造函数
     * 
     * @param playerName
     *            帐号
     */
    public GameRequest(String playerName, String deviceId,
            String subscriberId, int screenWidth, int screenHeigt) {
        // Built as in AccountRequest, so the userId inside it comes from AppConfig.
        super.setUaInfo(new UAInfo(deviceId, subscriberId, screenWidth,
                screenHeigt));
        this.playerName = playerName;
    }
}
