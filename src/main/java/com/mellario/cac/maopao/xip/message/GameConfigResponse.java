/*
 * Result message holding configuration text and a count field at orders 3 and 4. The size
 * attribute of configList, 3, equals the order of configListLen.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 配置信息返回
 */
@SuppressWarnings("serial")
@FieldLayout(index = 50738)
public class GameConfigResponse extends ResultMessage {

    @ByteField(order = 3)
    private int configListLen;

    /** 配置信息列表 */
    @ByteField(order = 4, size = 3)
    private String configList;

    public String getConfigList() {
        return configList;
    }

    public int getConfigListLen() {
        return configListLen;
    }

    /**
     * Unlike the array setters in the other messages here, this leaves configListLen unchanged, so
     * the count must be set separately.
     */
    public void setConfigList(String configList) {
        this.configList = configList;
    }

    public void setConfigListLen(int configListLen) {
        this.configListLen = configListLen;
    }

}
