/*
 * Player profile record in which each TLV tag maps one field, and the last played game is nested
 * as a RecentPlayGame.
 */
package com.mellario.opensky.social.mo;

import android.skymobi.bean.tlv.TlvAttribute;

import java.io.Serializable;

/**
 * The fields rank and fansCount have no TlvAttribute tag, unlike the others. Java serialization of
 * a non-null recentPlayGame works only because RecentPlayGame is Serializable too.
 */
public class PlayerInfo implements Serializable {
	/**用户ID**/
	@TlvAttribute(tag = 100)
	private long userId=0;
	/**等级**/
	@TlvAttribute(tag = 1001)
	private int level=0;
	/**排行*/
	private int rank=0;
	/**状态信息**/
	@TlvAttribute(tag = 1002)	
	private int status=0;
	/**昵称**/	
	@TlvAttribute(tag = 1003)	
	private String nickname=null;
	/**最近一次玩的游戏**/
	@TlvAttribute(tag = 1004)
	private RecentPlayGame recentPlayGame=null;
	/**粉丝数**/
	private int fansCount=0;

	/**头像**/
	@TlvAttribute(tag = 1005)	
	private String avatarUrl=null;
	/**性别**/ 
	@TlvAttribute(tag = 1006)
	private int gender=0;
	/**地区*/
	@TlvAttribute(tag = 1007)
	private String region=null;
	/**签名*/
	@TlvAttribute(tag = 1008)
	private String signature=null;
}
