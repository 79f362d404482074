/*
 * Serializable bundle of a client's account and session values, each set and read through plain
 * accessors with no validation, and no field is checked against another;
 * HttpVersionCheck.getRequest reads its session id when one is given.
 */
package com.mellario.opensky.androidho.entity;

import java.io.Serializable;

/**
 *
 * 客户端用于向服务器进行通信认证的信息
 *
 *
 */
public class LoginInfo implements Serializable {

    private static final long serialVersionUID = 3016958269878909844L;

    private String            nickname;

    /**
     * Primitive long, so an unset skyid reads as 0 and cannot be told apart from a real zero.
     */
    private long              skyid;

    private String            sessionid;

    /**
     * The array is stored and returned as the same reference, not copied, so changing it through
     * either accessor changes the value held here.
     */
    private byte[]            encrypcpassword;

    /**
     * Integer, so an unset appId reads as null.
     */
    private Integer           appId;
    
    private String            token;

    private String            userName;

    private String            ticketId;

    public Integer getAppId() {
        return appId;
    }

    public byte[] getEncrypcpassword() {
        return encrypcpassword;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public long getSkyid() {
        return skyid;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getToken() {
        return token;
    }
    
    public String getUserName() {
        return userName;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setEncrypcpassword(byte[] encrypcpassword) {
        this.encrypcpassword = encrypcpassword;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setSkyid(long skyid) {
        this.skyid = skyid;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setToken(String token) {
        this.token = token;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }

}
