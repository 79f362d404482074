package com.mellario.cac.maopao.lottery.bto.message;

import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 
 * Code = 51990请求转盘信息消息<br>
 * <br>
 * 类说明:对应Code = 51990返回:@see LotteryInfoResponse
 */
@FieldLayout(index = 51990)
public class LotteryInfoRequest extends Response {
}
