/*
 * Stores a player-list reply of totalPage, pageSize and an array of PlayerBaseInfo whose byte
 * count playerNum is set by setPlayerList. addPlayer and getPlayerList route through that setter
 * and the lazy empty array, so the count follows the list.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@FieldLayout(index = 49202)
public class PlayerListResponse extends ResultMessage
{

    @ByteField(order = 3)
    private byte totalPage;

    @ByteField(order = 4, offset = 1)
    private int pageSize;

    @ByteField(order = 5)
    private byte playerNum;

    /**
     * The size value 5 matches the order of playerNum, the count setPlayerList keeps in step with
     * this array.
     */
    @ByteField(order = 6, size = 5)
    private PlayerBaseInfo[] playerList;

    /**
     * Copies the list, appends p, and stores a new array through setPlayerList so that playerNum
     * is recounted.
     */
    public void addPlayer(PlayerBaseInfo p)
    {
        List<PlayerBaseInfo> list = new ArrayList<PlayerBaseInfo>(Arrays.asList(getPlayerList()));
        list.add(p);
        setPlayerList(list.toArray(new PlayerBaseInfo[0]));
    }

    public int getPageSize()
    {
        return pageSize;
    }

    /**
     * Replaces null with an empty array on first read, so addPlayer can always copy it.
     */
    public PlayerBaseInfo[] getPlayerList()
    {
        if (playerList == null)
        {
            playerList = new PlayerBaseInfo[0];
        }

        return playerList;
    }

    public byte getPlayerNum()
    {
        return playerNum;
    }

    public byte getTotalPage()
    {
        return totalPage;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setPlayerList(PlayerBaseInfo[] playerList)
    {
        this.playerList = playerList;
        // Counting through getPlayerList makes a null argument count as 0. More than 127 players
        // wrap in the byte cast.
        setPlayerNum((byte) getPlayerList().length);
    }

    public void setPlayerNum(byte playerNum)
    {
        this.playerNum = playerNum;
    }

    public void setTotalPage(byte totalPage)
    {
        this.totalPage = totalPage;
    }
}
