/*
 * Request that carries an account type, a signature and the old and new question and answer, all
 * set at once by the constructor. The @ProtocolField ids do not follow declaration order:
 * oldAnswer is 10010011 but is declared before question at 10010009. The four text fields name
 * UTF-16BE as their charset.
 */
package com.mellario.cac.maopao.passport.request.security;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseRequest;

/**
 * 修改密保请求
 * 
 */
public final class UpdateSecurityRequest extends BaseRequest {
    @ProtocolField(id = 10010005)
    private int    type;

    /**
     * The signature of the signed-in user names the account, as in ExchangeRequest.
     */
    @ProtocolField(id = 10010008)
    private byte[] signature;

    @ProtocolField(id = 10010007, charset = "UTF-16BE")
    private String oldQuestion;

    @ProtocolField(id = 10010011, charset = "UTF-16BE")
    private String oldAnswer;

    @ProtocolField(id = 10010009, charset = "UTF-16BE")
    private String question;

    @ProtocolField(id = 10010010, charset = "UTF-16BE")
    private String answer;

    /**
     * 构造函数
     * 
     * @param type
     *            帐号种类
     * @param oldQuestion
     *            原密保问题
     * @param oldAnswer
     *            原密保答案
     * @param question
     *            新密保问题
     * @param answer
     *            新密保答案
     */
    public UpdateSecurityRequest(int type, String oldQuestion, String oldAnswer,
            String question, String answer) {
        this.type = type;
        // buildSignature comes from BaseRequest and is called with null; no other shown line sets
        // signature, so it is taken once, here.
        this.signature = buildSignature(null);
        this.oldQuestion = oldQuestion;
        this.oldAnswer = oldAnswer;
        this.question = question;
        this.answer = answer;
    }
}
