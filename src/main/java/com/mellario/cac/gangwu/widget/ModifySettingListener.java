package com.mellario.cac.gangwu.widget;

/**
 * seatSetting echoes setSeatSetting and pwd may be empty.
 */
public interface ModifySettingListener {

    void onModifyConfirmed(int seatSetting, String pwd);
}
