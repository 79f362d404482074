/*
 * Request for entry configuration, carrying game, app and entry IDs as orders 0 to 2. gameId is
 * tagged with offset 2 and the other two with offset 4. Each setter stores its int unchanged, with
 * no checks on zero or negative IDs.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 请求服务器端入口配置信息
 */
@SuppressWarnings("serial")
@FieldLayout(index = 50737)
public class EntryInfoRequest extends Response {

    /** 游戏ID */
    @ByteField(order = 0, offset = 2)
    private int gameId;

    /**  应用ID */
    @ByteField(order = 1, offset = 4)
    private int appId;

    /** 入口ID */
    @ByteField(order = 2, offset = 4)
    private int entryId;

    public int getAppId() {
        return appId;
    }

    public int getEntryId() {
        return entryId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

}
