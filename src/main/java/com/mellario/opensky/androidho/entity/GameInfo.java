/*
 * Serializable data holder for one game: an appid plus package, class and game name strings, each
 * set and read through plain accessors with no checks, so any field may be null until set.
 */
package com.mellario.opensky.androidho.entity;

import java.io.Serializable;

/**
 *
 * 游戏基本信息实体类
 *
 *
 */
public class GameInfo implements Serializable {

    private static final long serialVersionUID = -1962444753062685144L;

    /**
     * Boxed Integer, so an unset appid reads as null rather than 0.
     */
    private Integer appid;

    private String  packageName;

    private String  className;

    private String  gameName;

    public Integer getAppid() {
        return appid;
    }

    public String getClassName() {
        return className;
    }

    public String getGameName() {
        return gameName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppid(Integer appid) {
        this.appid = appid;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
