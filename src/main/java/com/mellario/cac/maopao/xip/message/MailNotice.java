/*
 * Holds a notice type byte plus a title and a content string, each string placed in ByteField
 * order right after its length field. The size value on each string equals the order of that
 * length field: 1 for title, 3 for content. setTitle and setContent recompute the matching length,
 * so calling setTitleLen or setContentLen afterwards overrides that value.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 邮件提醒
 *
 */
@FieldLayout(index = 49209)
public class MailNotice extends Response {

	// 类型
	@ByteField(order = 0)
	private byte type;
	// 标题长度
	@ByteField(order = 1)
	private byte titleLen;
	// 标题
	@ByteField(order = 2, size = 1)
	private String title;
	// 内容长度
	@ByteField(order = 3, offset = 2)
	private int contentLen;
	// 内容
	@ByteField(order = 4, size = 3)
	private String content;

	public String getContent() {
		return content;
	}

	public int getContentLen() {
		return contentLen;
	}

	public String getTitle() {
		return title;
	}

	public byte getTitleLen() {
		return titleLen;
	}

	public byte getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
		// Counts two bytes per character: "Hello" gives 10, and null gives 0.
		this.contentLen = (content == null ? 0 : (content.length() * 2));
	}

	public void setContentLen(int contentLen) {
		this.contentLen = contentLen;
	}

	public void setTitle(String title) {
		this.title = title;
		// The byte cast keeps the length positive only up to 63 characters; 64 characters gives
		// 128, which is stored as -128.
		this.titleLen = (byte) (title == null ? 0 : (title.length() * 2));
	}

	public void setTitleLen(byte titleLen) {
		this.titleLen = titleLen;
	}

	public void setType(byte type) {
		this.type = type;
	}
}
