package com.mellario.cac.maopao.lottery.bto.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 汇总所有开宝箱获取奖品信息
 */
@FieldLayout(index = 51980)
public class ChestPayListReq extends Response {

}
