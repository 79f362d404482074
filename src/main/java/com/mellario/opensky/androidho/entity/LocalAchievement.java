/*
 * Serializable holder that groups a list of UnlockAchievementInfo entries under an imei and an
 * appid; the accessors store and return the list reference itself, so changes made through either
 * side show in the held list.
 */
package com.mellario.opensky.androidho.entity;

import com.mellario.opensky.andriodho.mo.UnlockAchievementInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class LocalAchievement implements Serializable {

    private static final long              serialVersionUID = -4648482660507636008L;

    private String                         imei;
    /**
     * Primitive int, so an unset appid reads as 0.
     */
    private int                            appid;
    private ArrayList<UnlockAchievementInfo> achlist;

    public ArrayList<UnlockAchievementInfo> getAchlist() {
        return achlist;
    }

    public int getAppid() {
        return appid;
    }

    public String getImei() {
        return imei;
    }

    public void setAchlist(ArrayList<UnlockAchievementInfo> achlist) {
        this.achlist = achlist;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

}
