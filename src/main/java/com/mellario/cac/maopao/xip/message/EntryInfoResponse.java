/*
 * Stores the fields of one entry-info reply, each tagged with a ByteField order and, for some, an
 * offset or size. Two derived fields are kept in step by setters: setRoomStyles recounts
 * roomStylesNum from the array, and setMessage computes messageLen from the string. addRoomStyle
 * goes through getRoomStyles and setRoomStyles, so the count follows every append.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@FieldLayout(index = 49154)
public class EntryInfoResponse extends ResultMessage
{

    @ByteField(order = 3, offset = 1)
    private short autoPair;

    @ByteField(order = 4)
    private byte roomStylesNum;

    /**
     * The size value 4 matches the order of roomStylesNum, the count that setRoomStyles keeps in
     * step with this array.
     */
    @ByteField(order = 5, size = 4)
    private RoomStyleInfo[] roomStyles;

    @ByteField(order = 6)
    private int trainingRoomId;

    @ByteField(order = 7, offset = 1)
    private int messageLen;

    @ByteField(order = 8, size = 7)
    private String message;

    @ByteField(order = 9, offset = 2)
    private int srvHallModInstId;

    @ByteField(order = 10, offset = 1)
    private int heartBeatInterval;

    /**
     * Copies the current styles into a new list, appends p, and stores a fresh array through
     * setRoomStyles so that roomStylesNum grows too. A caller still holding the old array does not
     * see the new element.
     */
    public void addRoomStyle(RoomStyleInfo p)
    {
        List<RoomStyleInfo> list = new ArrayList<RoomStyleInfo>(Arrays.asList(getRoomStyles()));
        list.add(p);
        setRoomStyles(list.toArray(new RoomStyleInfo[0]));
    }

    public short getAutoPair()
    {
        return autoPair;
    }

    public int getHeartBeatInterval()
    {
        return heartBeatInterval;
    }

    public String getMessage()
    {
        return message;
    }

    public int getMessageLen()
    {
        return messageLen;
    }

    /**
     * Turns a null field into an empty array on first read, so addRoomStyle and setRoomStyles
     * never work on null.
     */
    public RoomStyleInfo[] getRoomStyles()
    {
        if (roomStyles == null)
        {
            roomStyles = new RoomStyleInfo[0];
        }

        return roomStyles;
    }

    public byte getRoomStylesNum()
    {
        return roomStylesNum;
    }

    public int getSrvHallModInstId()
    {
        return srvHallModInstId;
    }

    public int getTrainingRoomId()
    {
        return trainingRoomId;
    }

    public void setAutoPair(short autoPair)
    {
        this.autoPair = autoPair;
    }

    public void setHeartBeatInterval(int heartBeatInterval)
    {
        this.heartBeatInterval = heartBeatInterval;
    }

    public void setMessage(String message)
    {
        this.message = message;
        // This counts two per character and gives 0 for null, so "hi" gives 4. The class has no
        // setter for messageLen, so this is where it gets its value.
        this.messageLen = (message == null ? 0 : 2 * message.length());
    }

    public void setRoomStyles(RoomStyleInfo[] roomStyles)
    {
        this.roomStyles = roomStyles;
        // The length is read back through getRoomStyles, so a null argument is stored as an empty
        // array and counted as 0. The byte cast wraps above 127: 200 styles give -56.
        setRoomStylesNum((byte) getRoomStyles().length);
    }

    public void setRoomStylesNum(byte roomStylesNum)
    {
        this.roomStylesNum = roomStylesNum;
    }

    public void setSrvHallModInstId(int srvHallModInstId)
    {
        this.srvHallModInstId = srvHallModInstId;
    }

    public void setTrainingRoomId(int trainingRoomId)
    {
        this.trainingRoomId = trainingRoomId;
    }
}
