/*
 * Carries a long site mail id at @ByteField order 0 and an int mail type at order 1, as a Response
 * under @FieldLayout index 49925. The accessors store and return the values unchanged.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 站内信ID。
 */
@FieldLayout(index = 49925)
public class SiteMailInfo extends Response {
	
	/** 邮件类型 */
	@ByteField(order = 1, offset = 1)
	private int mailType;

	/** 站内信ID */
	@ByteField(order = 0, offset = 4)
	private long siteMailId;
	public SiteMailInfo(){
		super();
	}

	public int getMailType() {
		return mailType;
	}

	public long getSiteMailId() {
		return siteMailId;
	}

	public void setMailType(int mailType) {
		this.mailType = mailType;
	}

	public void setSiteMailId(long siteMailId) {
		this.siteMailId = siteMailId;
	}

	

}
