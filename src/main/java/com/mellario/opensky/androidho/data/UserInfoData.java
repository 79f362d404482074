/*
 * Holds the signed-in user's details as an AbstractData, so a data manager can pass a
 * CurrentUserInfo to its listener.
 */
package com.mellario.opensky.androidho.data;

import com.mellario.opensky.androidho.common.CurrentUserInfo;
import com.mellario.opensky.androidho.datamanager.AbstractData;

/**
 * 
 * 用户信息数据
 * 
 */
public class UserInfoData extends AbstractData {
    private CurrentUserInfo currentUserInfo;

    public CurrentUserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setCurrentUserInfo(CurrentUserInfo currentUserInfo) {
        this.currentUserInfo = currentUserInfo;
    }

}
