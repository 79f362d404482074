/*
 * Account request that carries the username as UTF-16BE text and a signature from buildSignature,
 * along with a UAInfo built from the device arguments.
 */
package com.mellario.cac.maopao.passport.request.account2;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseRequest;
import com.mellario.cac.maopao.passport.request.UAInfo;

/**
 * 帐号请求对象
 * 
 */
public final class AccountRequest extends BaseRequest {
    @ProtocolField(id = 10010003, charset = "UTF-16BE")
    private String username;

    /**
     * Shares its id with the signature in AccountResponse and ExchangeRequest, while
     * RegisterRequest uses a different id.
     */
    @ProtocolField(id = 10010008)
    private byte[] signature;

    /**
     * 构造函数
     * 
     * @param username
     *            帐号
     * @param password
     *            密码
     */
    public AccountRequest(String username, String password, String deviceId,
            String subscriberId, int screenWidth, int screenHeigt) {
        // The UA block is set first, then the fields; with an empty password, buildSignature
        // reuses the current user's stored signature.
        super.setUaInfo(new UAInfo(deviceId, subscriberId, screenWidth,
                screenHeigt));
        this.username = username;
        this.signature = buildSignature(password);
    }
}
