/*
 * Reply to an account request that adds the account's identity, token and profile data to the base
 * result. All fields are read-only through getters.
 */
package com.mellario.cac.maopao.passport.request.account2;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseResponse;

/**
 * 帐号响应对象
 * 
 */
public class AccountResponse extends BaseResponse {

    @ProtocolField(id = 10010005)
    private int    userId;

    @ProtocolField(id = 10010006)
    private String token;

    /**
     * Only the nickname is decoded as UTF-16BE; token and extraInfo carry no charset setting.
     */
    @ProtocolField(id = 10010007, charset = "UTF-16BE")
    private String nickname;

    @ProtocolField(id = 10010008)
    private byte[] signature;

    @ProtocolField(id = 10010012)
    private int    level;

    /**
     * A protocol field separate from the inherited statusCode and from the result code.
     */
    @ProtocolField(id = 10010017)
    private int    status;

    @ProtocolField(id = 10010018)
    private String extraInfo;

    /**
     * token
     * 
     * @return token
     */
    public final String getToken() {
        return token;
    }

    /**
     * 昵称
     * 
     * @return 昵称
     */
    public final String getNickname() {
        return nickname;
    }

    /**
     * 用户签名
     * 
     * @return 签名的原始字节数组
     */
    public final byte[] getSignature() {
        // Returns the array itself, so a caller that changes it also changes this response.
        return signature;
    }

    /**
     * 用户级别
     * 
     * @return 用户级别
     */
    public final int getLevel() {
        return level;
    }

    /**
     * 扩展信息
     * 
     * @return 扩展信息
     */
    public final String getExtraInfo() {
        return extraInfo;
    }

    /**
     * 状态码
     * 
     * @return 状态码
     */
    public final int getStatus() {
        return status;
    }

    /**
     * 用户id
     * 
     * @return 用户id
     */
    public final int getUserId() {
        return userId;
    }

}
