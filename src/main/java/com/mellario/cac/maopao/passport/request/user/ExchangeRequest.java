package com.mellario.cac.maopao.passport.request.user;

import com.mellario.cac.maopao.passport.android.bean.tlv.annotation.ProtocolField;
import com.mellario.cac.maopao.passport.request.BaseRequest;

/**
 * 兑换请求
 * 
 */
public final class ExchangeRequest extends BaseRequest {
    @ProtocolField(id = 10010005)
    private int    itemId;

    @ProtocolField(id = 10010006)
    private String orderId;

    @ProtocolField(id = 10010008)
    private byte[] signature;

    @ProtocolField(id = 10010009, charset = "UTF-16BE")
    private String receiverName;

    @ProtocolField(id = 10010010, charset = "UTF-16BE")
    private String receiverAddress;

    /**
     * 构造函数
     * 
     * @param itemId
     *            物品id
     * @param orderId
     *            订单id
     * @param pt
     *            密码
     * @param receiverName
     *            接收地址的人姓名
     * @param receiverAddress
     *            地址
     */
    public ExchangeRequest(int itemId, String orderId, String pt,
            String receiverName, String receiverAddress) {
        this.itemId = itemId;
        this.orderId = orderId;
        this.signature = buildSignature(pt);
        this.receiverName = receiverName;
        this.receiverAddress = receiverAddress;
    }
}
