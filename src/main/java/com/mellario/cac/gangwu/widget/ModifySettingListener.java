package com.mellario.cac.gangwu.widget;

/**
 * roomId echoes setRoomId and pwd may be empty.
 */
public interface ModifySettingListener {

    void onModifyConfirmed(int roomId, String pwd);
}
