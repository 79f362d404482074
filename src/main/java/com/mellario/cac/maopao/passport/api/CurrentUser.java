/*
 * Holds the state of the logged-in user that the login, register and guest flows fill in and that
 * AccountStore saves and reads back. Many setters and getters are aliases: each alias group writes
 * or reads one private field, so a value set under one name is seen under every name of its group.
 * Static helpers build and recognise the password mask that a remembered account keeps in place of
 * the password. The class is Serializable with a fixed serialVersionUID.
 */
package com.mellario.cac.maopao.passport.api;

import java.io.Serializable;

/**
 * 当前登录用户
 * <p>
 * The login flows name the same value differently (setUserId/setSkyId, setLoginName/setUserName/
 * setName, setPassword/setPasswordDetail/setPasswordMask, ...); each group below reads and
 * writes one field, so what one flow saves in AccountStore another flow reads back.
 */
public class CurrentUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Mask character; InputValidator allows no such character in a password. */
    private static final char MASK = '×';

    /**
     * Written by setUserId, setSkyId and setName.
     */
    private int skyId;
    private String token;
    private String nickname;
    /**
     * Written by setLoginName, setUserName and setName; read by getLoginName, getUsername, getName
     * and getPlayerName.
     */
    private String loginName;
    /**
     * Written by setPassword, setPasswordDetail, setPasswordMask and setDisplayPassword; the last
     * call wins.
     */
    private String password;
    private int passwordLength;
    private byte[] encryptedPassword;
    private int autoLogin;
    private int remember;
    /**
     * Written by setMessage, setServerMessage and setResultMessage.
     */
    private String message;
    private int loginType;
    /**
     * Read back through shouldShowAccountInfo.
     */
    private boolean loggedIn;
    private String email;
    /** Passport field 10010008: the server signature (login reply, password change reply). */
    private byte[] signature;
    private int level;
    private int status;
    private String extraInfo;
    private String accountId;
    private int pushEnabled;
    private int messageEnabled;
    private int refreshInterval;
    private int gender;
    /**
     * Written by setMoney and updateAssets; read by getGoldBean and getAssets.
     */
    private long money;
    private long achieve;
    private int points;
    private int accountType;
    private String orderId;

    /**
     * 密码掩码，如 6 位密码为 "××××××"
     */
    public static String maskPassword(int length) {
        // Example: length 6 gives six MASK characters; 0 or a negative length gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(MASK);
        }
        return builder.toString();
    }

    public static String passwordMask(int length) {
        // Same as maskPassword.
        return maskPassword(length);
    }

    /**
     * 没有密码：空，或只是密码掩码（记住的帐号只保存掩码，BaseRequest 此时用保存的签名）
     */
    public static boolean isEmpty(String text) {
        // Removes every MASK character first. Example: "××××××" leaves "" and counts as empty;
        // "ab×" leaves "ab" and does not.
        return text == null || text.replace(String.valueOf(MASK), "").length() == 0;
    }

    // ---- sky id

    public void setUserId(int userId) {
        // Same field as setSkyId.
        this.skyId = userId;
    }

    public void setSkyId(int skyId) {
        this.skyId = skyId;
    }

    public int getSkyId() {
        return skyId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // ---- nickname

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNickName() {
        return nickname;
    }

    // ---- login name

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setUserName(String userName) {
        this.loginName = userName;
    }

    /**
     * 注册返回的帐号是数字: the user id, so it is the sky id as well
     */
    public void setName(int name) {
        // Example: 12345 sets loginName to "12345" and skyId to 12345.
        this.loginName = String.valueOf(name);
        this.skyId = name;
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * Returns loginName, like getLoginName, getName and getPlayerName.
     */
    public String getUsername() {
        return loginName;
    }

    public String getName() {
        return loginName;
    }

    public String getPlayerName() {
        return loginName;
    }

    // ---- password, as the flows store it: the password a new account was given (register,
    // guest), or a mask of a typed one (mode-1 login, password change); the login form is filled
    // with it and the lobby shows it

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
    }

    public void setPasswordDetail(String passwordDetail) {
        // Overwrites whatever setPassword or setPasswordMask stored.
        this.password = passwordDetail;
    }

    public void setPasswordMask(String mask) {
        // Usually a maskPassword result, which isEmpty then treats as no password.
        this.password = mask;
    }

    public void setDisplayPassword(String displayPassword) {
        this.password = displayPassword;
    }

    public String getPasswordDetail() {
        return password;
    }

    public byte[] getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(byte[] encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    // ---- auto login: 1 on, 0 off

    public void setAutoLogin(int autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        // Stored as 1 for true and 0 for false, the values getAutoLogin returns.
        this.autoLogin = autoLogin ? 1 : 0;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    // ---- remember password: 1 on, 0 off

    public void setRemember(int remember) {
        this.remember = remember;
    }

    /**
     * Same field as setRemember.
     */
    public void setRememberPassword(int remember) {
        this.remember = remember;
    }

    public int getRemember() {
        return remember;
    }

    // ---- server message

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServerMessage(String message) {
        this.message = message;
    }

    public void setResultMessage(String message) {
        this.message = message;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Set by the flows that create an account (guest login, register); the lobby then shows the
     * new account's details once.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean shouldShowAccountInfo() {
        // True only after setLoggedIn(true).
        return loggedIn;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    // ---- signature

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setAvatar(byte[] avatar) {
        // Writes the signature field, replacing any signature stored before.
        this.signature = avatar;
    }

    public void setData(byte[] data) {
        // Also writes the signature field.
        this.signature = data;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(int pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public int getMessageEnabled() {
        return messageEnabled;
    }

    public void setMessageEnabled(int messageEnabled) {
        this.messageEnabled = messageEnabled;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    // ---- gender: 1 male

    public int getGender() {
        return gender;
    }

    public int getSex() {
        // Same field as getGender.
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    // ---- gold beans

    public void setMoney(long money) {
        this.money = money;
    }

    public long getGoldBean() {
        return money;
    }

    public long getAssets() {
        return money;
    }

    public void updateAssets(int money, long achieve) {
        // The int amount is widened to long; achieve is set in the same call.
        this.money = money;
        this.achieve = achieve;
    }

    public void updateMoney(int money, long achieve) {
        // Same as updateAssets.
        updateAssets(money, achieve);
    }

    public long getAchieve() {
        return achieve;
    }

    public int getPoints() {
        return points;
    }

    public void setPoint(int point) {
        // Stores the value that getPoints returns.
        this.points = point;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getOrderId() {
        return orderId;
    }
}
