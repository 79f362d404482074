/*
 * Byte-bean element describing one table: its ID, its status, and the seated players with their
 * count. getPlayerList replaces a null array with an empty one. Both addPlayer and setPlayerList
 * rewrite playerListNum from the array length, so the count tracks the array whenever those paths
 * are used. The player array's size attribute equals 2, the order of playerListNum.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableInfo implements ByteBean {

    /** 桌子id 1字节 */
    @ByteField(order = 0, offset = 1)
    private int tableId;

    /** 桌子状态 1字节 */
    @ByteField(order = 1, offset = 1)
    private int tableStatus;

    /** 桌子上玩家个数 */
    @ByteField(order = 2)
    private byte playerListNum;

    /** 桌子上的玩家 */
    @ByteField(order = 3, size = 2)
    private PlayerSeatInfo[] playerList;

    /**
     * Copies the current players into a new list, appends the new one, and stores a fresh array,
     * so the previous array object is not modified. For example, two players become three and the
     * count becomes 3.
     */
    public void addPlayer(PlayerSeatInfo seatInfo) {
        List<PlayerSeatInfo> list = new ArrayList<PlayerSeatInfo>(Arrays.asList(getPlayerList()));
        list.add(seatInfo);
        this.setPlayerList(list.toArray(new PlayerSeatInfo[0]));
        this.setPlayerListNum((byte) getPlayerList().length);

    }

    /**
     * Lazily stores an empty array, so this getter and addPlayer never return or iterate a null
     * list.
     */
    public PlayerSeatInfo[] getPlayerList() {
        if (playerList == null) {
            playerList = new PlayerSeatInfo[0];
        }
        return playerList;
    }

    public byte getPlayerListNum() {
        return playerListNum;
    }

    public int getTableId() {
        return tableId;
    }

    public int getTableStatus() {
        return tableStatus;
    }

    public void setPlayerList(PlayerSeatInfo[] playerList) {
        this.playerList = playerList;
        this.setPlayerListNum((byte) playerList.length);
    }

    public void setPlayerListNum(byte playerListNum) {
        this.playerListNum = playerListNum;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public void setTableStatus(int tableStatus) {
        this.tableStatus = tableStatus;
    }
}
