/*
 * Registration request with username, signature, security question and answer, plus a UAInfo built
 * from the device arguments.
 */
package com.mellario.cac.maopao.passport.request.user;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseRequest;
import com.mellario.cac.maopao.passport.request.UAInfo;

/**
 * 注册帐号
 * 
 */
public final class RegisterRequest extends BaseRequest {
    @ProtocolField(id = 10010003, charset = "UTF-16BE")
    private String username;

    /**
     * The signature goes under a different id here than in AccountRequest and ExchangeRequest.
     */
    @ProtocolField(id = 10010004)
    private byte[] signature;

    @ProtocolField(id = 10010009, charset = "UTF-16BE")
    private String question;

    @ProtocolField(id = 10010010, charset = "UTF-16BE")
    private String answer;

    /**
     * 构造函数
     * 
     * @param username
     *            帐号
     * @param password
     *            密码
     * @param question
     *            密保问题
     */
    public RegisterRequest(String username, String password, String question,
            String answer, String deviceId, String subscriberId, int screenWidth,
            int screenHeigt) {
        super.setUaInfo(new UAInfo(deviceId, subscriberId, screenWidth,
                screenHeigt));
        this.username = username;
        // Gives a zero byte plus the UTF-16BE password bytes; with an empty password it reuses the
        // current user's stored signature, or null when no user is set.
        this.signature = buildSignature(password);
        this.question = question;
        this.answer = answer;
    }
}
