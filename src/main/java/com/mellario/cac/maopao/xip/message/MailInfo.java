/*
 * Carries two long mail identifiers and a creation-time string as a ResultMessage subtype, laid
 * out for byte encoding in ByteField order 3 to 5; orders 0 to 2 are not used by fields here. The
 * accessors are plain and derive nothing. Unlike the string fields in neighbouring messages,
 * createTime has no companion length field kept in step by its setter; its annotation uses
 * lengthRef instead of size.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 邮件详情
 *
 */
@FieldLayout(index = 49928)
public class MailInfo extends ResultMessage {

    /** 邮件编号 */
    @ByteField(order = 3, offset = 4)
    private long sendMailId;
    /** 邮件编号 */
    @ByteField(order = 4, offset = 4)
    private long mailId;
    /** 发送时间 */
    @ByteField(order = 5, lengthRef = 38)
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public long getMailId() {
        return mailId;
    }

    public long getSendMailId() {
        return sendMailId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMailId(long mailId) {
        this.mailId = mailId;
    }

    public void setSendMailId(long sendMailId) {
        this.sendMailId = sendMailId;
    }


}
