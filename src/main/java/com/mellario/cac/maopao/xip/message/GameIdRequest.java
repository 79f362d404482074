/*
 * Request carrying a single game ID, tagged as order 1 with offset 2. The setter stores the value
 * as given, and the class holds no other state.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@SuppressWarnings("serial")
@FieldLayout(index = 50691)
public class GameIdRequest extends Response {

    /** 游戏ID */
    @ByteField(order=1,offset=2)
    private int gameId;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

}
