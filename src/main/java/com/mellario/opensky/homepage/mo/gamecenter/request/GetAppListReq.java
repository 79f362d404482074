/*
 * Paged game-list request under tag 1400001 that carries page index, page size, category ID, sort
 * type and filter type, all ints that default to zero.
 */
package com.mellario.opensky.homepage.mo.gamecenter.request;

import android.skymobi.bean.tlv.TlvAttribute;

/**
 * 获取游戏列表
 * 
 * 
 */
@TlvAttribute(tag = 1400001)
public class GetAppListReq extends BaseRequest {

	// Tag 110203 PageIndex
	@TlvAttribute(tag = 110203)
	private int	pageIndex	= 0;

	// Tag 110204 PageSize
	@TlvAttribute(tag = 110204)
	private int	pageSize	= 0;

	// Tag 110205 CategoryId
	@TlvAttribute(tag = 110205)
	private int	categoryId	= 0;

	/**
	 * Sort and filter use the small tags 2 and 3, unlike the 1102xx tags above.
	 */
	@TlvAttribute(tag = 0x00000002)
	private int	sortType	= 0;

	@TlvAttribute(tag = 0x00000003)
	private int	filterType	= 0;

	public GetAppListReq() {
		super();
	}
}
