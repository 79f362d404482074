/*
 * Holds the room style id, room id and password for a private room, with passwordLen kept in step
 * with the password by setPassword.
 */
package com.mellario.cac.maopao.xip.bto.privateroom;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 私人房间密码
 * 
 * @ClassName: PrivateRoomPassword
 */
@FieldLayout(index = 50725)
public class PrivateRoomPassword extends Response {
    /**
     * Room Style ID
     */
    @ByteField(order = 0)
    private int roomStyleId;

    /**
     * Room ID
     */
    @ByteField(order = 1)
    private int roomId;

    /**
     * Password length
     */
    @ByteField(order = 2, offset = 1)
    private int passwordLen;

    /**
     * Room password
     */
    @ByteField(order = 3, size = 2)
    private String password;

    public String getPassword() {
        return this.password;
    }

    public int getPasswordLen() {
        return this.passwordLen;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public int getRoomStyleId() {
        return this.roomStyleId;
    }

    /**
     * Sets passwordLen to two per character, so "ab" gives 4 and null gives 0. A later
     * setPasswordLen call replaces that count, so the order of calls decides which length the
     * object keeps.
     */
    public void setPassword(String password) {
        this.password = password;
        int length = 0;
        if (password != null) {
            length = password.length() * 2;
        }
        this.passwordLen = length;
    }

    /**
     * Stores the value as given, with no check against the current password.
     */
    public void setPasswordLen(int passwordLen) {
        this.passwordLen = passwordLen;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomStyleId(int roomStyleId) {
        this.roomStyleId = roomStyleId;
    }
}
