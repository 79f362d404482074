/*
 * Base request for this package's TLV messages, adding a client token (tag 506) and a session key
 * (tag 102) to AbstractRequest.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import com.mellario.opensky.andriodho.coder.message.AbstractRequest;
import com.mellario.opensky.andriodho.coder.message.ClientInfo;

/****
 * 请求基础
 */
public class FollowRequest extends AbstractRequest {
    @TlvAttribute(tag = 506)
    private String clientToken = null;
    @TlvAttribute(tag = 102)
    private String sessionKey = null;
    
    /**
     * Final, so no subclass can skip copying the channel into clientToken; a null clientInfo keeps
     * the previous token but is still passed on to the superclass.
     */
    @Override
    public final void setClientInfo(ClientInfo clientInfo){
    		if(clientInfo != null){
    			clientToken = clientInfo.getChannel();
    		}
    		super.setClientInfo(clientInfo);
    }

	
}
