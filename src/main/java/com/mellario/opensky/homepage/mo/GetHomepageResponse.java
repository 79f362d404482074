package com.mellario.opensky.homepage.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractResponse;

/**
 * @ClassName: GetHomepageResponse
 * @Description: 服务器返回大厅数据主消息
 */
@TlvAttribute(tag = 2200005)
public class GetHomepageResponse extends AbstractResponse {

}
