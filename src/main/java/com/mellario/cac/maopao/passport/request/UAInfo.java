/*
 * Device and client description sent inside requests. The full constructor gathers it from its
 * arguments, the platform Build model and brand, and AppConfig values. The empty constructor sets
 * only clientType and osType and leaves the other fields at zero or null.
 */
package com.mellario.cac.maopao.passport.request;

import com.mellario.cac.maopao.AppConfig;
import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;

/**
 * UA信息
 * 
 */
public class UAInfo {
    @ProtocolField(id = 10000001)
    private int    userId;

    @ProtocolField(id = 10000002)
    private String appVersion;

    @ProtocolField(id = 10000004)
    private int    clientType;

    @ProtocolField(id = 10000005)
    private String brand;

    @ProtocolField(id = 10000006)
    private String model;

    @ProtocolField(id = 10000007)
    private String osType;

    @ProtocolField(id = 10000008)
    private int    screenWidth;

    @ProtocolField(id = 10000009)
    private int    screenHeight;

    @ProtocolField(id = 10000012)
    private String deviceId;

    /**
     * SIM卡id
     */
    @ProtocolField(id = 10000013)
    private String subscriberId;

    /**
     * 版本id
     */
    @ProtocolField(id = 10000018)
    private int versionCode;

    public UAInfo() {
        // Same clientType as the full constructor, but the osType string differs from the one set
        // there.
        clientType = 15;
        osType = "Android-Doudizhu";
    }

    public UAInfo(String deviceId, String subscriberId, int screenWidth,
            int screenHeight) {
        // userId, appVersion and versionCode are all taken from AppConfig, through getAppId,
        // getGameName and getEnterId, and not from the logged-in user.
        this.userId = AppConfig.getInstance().getAppId();
        this.deviceId = deviceId;
        this.subscriberId = subscriberId;
        // 机型和品牌最多取20个字符
        this.model = android.os.Build.MODEL.length() > 20 ? android.os.Build.MODEL
                .substring(0, 20) : android.os.Build.MODEL;
        // Like the model above, the brand keeps only its first 20 characters, so a 25-character
        // value keeps characters 0 to 19; shorter values pass unchanged.
        this.brand = android.os.Build.BRAND.length() > 20 ? android.os.Build.BRAND
                .substring(0, 20) : android.os.Build.BRAND;
        this.clientType = 15;
        this.osType = "Android";
        this.appVersion = AppConfig.getInstance().getGameName();
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.versionCode = AppConfig.getInstance().getEnterId();
    }

}
