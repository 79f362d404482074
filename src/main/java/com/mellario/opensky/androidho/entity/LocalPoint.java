/*
 * Serializable holder pairing an imei and an appid with a list of PointUploadInfo entries; the
 * list is kept by reference, so a caller who changes it after setPointList changes this object
 * too.
 */
package com.mellario.opensky.androidho.entity;

import com.mellario.opensky.andriodho.mo.PointUploadInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class LocalPoint implements Serializable {
    private static final long       serialVersionUID = 3357038915475599247L;

    private String                  imei;

    /**
     * Integer rather than int, so an unset appid reads as null, unlike the int appid in
     * LocalAchievement.
     */
    private Integer                 appid;

    private ArrayList<PointUploadInfo> pointList;

    public Integer getAppid() {
        return appid;
    }

    public String getImei() {
        return imei;
    }

    public ArrayList<PointUploadInfo> getPointList() {
        return pointList;
    }

    public void setAppid(Integer appid) {
        this.appid = appid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPointList(ArrayList<PointUploadInfo> pointList) {
        this.pointList = pointList;
    }

}
