/*
 * Reply carrying a game token decoded as UTF-16BE, alongside the inherited result and status code.
 */
package com.mellario.cac.maopao.passport.request.user;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseResponse;

/**
 * 获取gameToken的响应
 * 
 */
public class GameResponse extends BaseResponse {
    @ProtocolField(id = 10010009, charset = "UTF-16BE")
    private String gameToken;

    public final String getGameToken() {
        return gameToken;
    }
}
