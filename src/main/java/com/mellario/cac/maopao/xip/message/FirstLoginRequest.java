/*
 * Holds a first-login request made of gameId, version, appId and firstLogIn, each with a ByteField
 * order and offset, stored through plain getters and setters. The orders run 0, 1, 3, 4, and no
 * field here takes order 2.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

@FieldLayout(index = 49153)
public class FirstLoginRequest extends Response
{

    @ByteField(order = 0, offset = 2)
    private short gameId;

    @ByteField(order = 1, offset = 2)
    private short version;

    @ByteField(order = 3, offset = 4)
    private long appId;

    @ByteField(order = 4, offset = 1)
    private short firstLogIn;

    public long getAppId()
    {
        return appId;
    }

    public short getFirstLogIn()
    {
        return firstLogIn;
    }

    public short getGameId()
    {
        return gameId;
    }

    public short getVersion()
    {
        return version;
    }

    public void setAppId(long appId)
    {
        this.appId = appId;
    }

    public void setFirstLogIn(short firstLogIn)
    {
        this.firstLogIn = firstLogIn;
    }

    public void setGameId(short gameId)
    {
        this.gameId = gameId;
    }

    public void setVersion(short version)
    {
        this.version = version;
    }

}
