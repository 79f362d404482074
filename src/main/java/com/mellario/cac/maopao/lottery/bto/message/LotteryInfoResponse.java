/*
 * Carries the reply to the turntable-info request: a turntable count, a gift list and a
 * payment-type list, with each list paired with its own count field. The ByteField order values,
 * not the declaration order, set the layout: the pay-type count and list come at orders 3 and 4,
 * ahead of the turntable count, gift count and gift list at 5 to 7. The array setters keep each
 * count equal to the array's length, with null giving 0, while the plain count setters change only
 * the count.
 */
package com.mellario.cac.maopao.lottery.bto.message;

import com.mellario.cac.maopao.lottery.bto.LotteryPrizeBTO;
import com.mellario.cac.maopao.lottery.bto.PayTypeInfo;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 
 * Code = 51991请求转盘信息消息返回<br>
 * <br>
 * 
 */
@FieldLayout(index = 51991)
public class LotteryInfoResponse extends ResultMessage {

    /**
     * 转盘数量
     */
    @ByteField(order = 5, offset = 1)
    private int              turnplateNumber;
    /**
     * 礼品数量
     */
    @ByteField(order = 6, offset = 1)
    private int              lotteryPrizeSize;

    /**
     * 礼品list
     */
    @ByteField(order = 7, size = 6)
    private LotteryPrizeBTO[] lotteryPrizes;

    /**
     * 扭蛋支付方式数量
     */
    @ByteField(order = 3, offset = 1)
    private int              payTypeListSize;

    /**
     * 扭蛋支付方式list
     */
    @ByteField(order = 4, size = 3)
    private PayTypeInfo[]    payTypeList;

    public int getLotteryPrizeSize() {
        return lotteryPrizeSize;
    }

    public LotteryPrizeBTO[] getLotteryPrizes() {
        return lotteryPrizes;
    }

    public PayTypeInfo[] getPayTypeList() {
        return payTypeList;
    }

    public int getPayTypeListSize() {
        return payTypeListSize;
    }

    public int getTurnplateNumber() {
        return turnplateNumber;
    }

    public void setLotteryPrizeSize(int lotteryPrizeSize) {
        this.lotteryPrizeSize = lotteryPrizeSize;
    }



    /**
     * The count is derived from the array, so an earlier setLotteryPrizeSize call is overwritten.
     * For example, setLotteryPrizeSize(3) followed by a six-element array leaves the count at 6,
     * while a later count call replaces the derived value.
     */
    public void setLotteryPrizes(LotteryPrizeBTO[] lotteryPrizes) {
        this.lotteryPrizeSize=lotteryPrizes==null?0:lotteryPrizes.length;
        this.lotteryPrizes = lotteryPrizes;
    }

    public void setPayTypeList(PayTypeInfo[] payTypeList) {
        this.payTypeList = payTypeList;
        this.payTypeListSize = payTypeList == null ? 0 : payTypeList.length;
    }



    public void setPayTypeListSize(int payTypeListSize) {
        this.payTypeListSize = payTypeListSize;
    }


    public void setTurnplateNumber(int turnplateNumber) {
        this.turnplateNumber = turnplateNumber;
    }

}
