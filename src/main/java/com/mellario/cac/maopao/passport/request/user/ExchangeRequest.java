/*
 * Request carrying an account type, username, signature, and a security question and answer. It
 * never calls setUaInfo, so uaInfo stays null unless the caller sets it.
 */
package com.mellario.cac.maopao.passport.request.user;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseRequest;

/**
 * 兑换请求
 * 
 */
public final class ExchangeRequest extends BaseRequest {
    @ProtocolField(id = 10010005)
    private int    type;

    /**
     * This username has no charset setting, unlike the UTF-16BE question and answer.
     */
    @ProtocolField(id = 10010006)
    private String username;

    @ProtocolField(id = 10010008)
    private byte[] signature;

    @ProtocolField(id = 10010009, charset = "UTF-16BE")
    private String question;

    @ProtocolField(id = 10010010, charset = "UTF-16BE")
    private String answer;

    /**
     * 构造函数
     * 
     * @param type
     *            帐号种类
     * @param username
     *            帐号
     * @param password
     *            密码
     * @param question
     *            密保问题
     * @param answer
     *            密保答案
     */
    public ExchangeRequest(int type, String username, String password,
            String question, String answer) {
        this.type = type;
        this.username = username;
        // An empty password reuses the current user's stored signature, which is null when there
        // is no current user.
        this.signature = buildSignature(password);
        this.question = question;
        this.answer = answer;
    }
}
