/*
 * Order request bean laid out in field orders 0 to 12. It holds a player id, then four strings,
 * each preceded by a byte-length field, then card type, amount, app id and version. Each string's
 * size names the order of its length field (1, 3, 5, 7). The lengths have no setters of their own;
 * each string setter derives its length as twice the char count.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.Response;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 创建充值订单, sent to the order module (0xC200); the reply is CreateOrderResponse.
 */
@FieldLayout(index = 49665)
public class CreateOrderRequest extends Response {
	/** 玩家id */
	@ByteField(order = 0, offset = 4)
	private long skyId;

	/**
	 * This is the byte length of productId, with no getter or setter, so it changes only through
	 * setProductId.
	 */
	@ByteField(order = 1, offset = 1)
	private int productIdLen;

	/** 商品id */
	@ByteField(order = 2, size = 1)
	private String productId;

	@ByteField(order = 3, offset = 1)
	private int productNameLen;

	/** 商品名称 */
	@ByteField(order = 4, size = 3)
	private String productName;

	@ByteField(order = 5, offset = 1)
	private int cardNumLen;

	/** 充值卡号 */
	@ByteField(order = 6, size = 5)
	private String cardNum;

	/**
	 * cardPwdLen sits at order 7, the value cardPwd's size points to, so the two must stay paired
	 * when fields are renumbered.
	 */
	@ByteField(order = 7, offset = 1)
	private int cardPwdLen;

	/** 充值卡密码 */
	@ByteField(order = 8, size = 7)
	private String cardPwd;

	/** 充值卡类型 */
	@ByteField(order = 9, offset = 1)
	private int cardType;

	/** 金额 */
	@ByteField(order = 10)
	private int amount;

	@ByteField(order = 11)
	private int appId;

	@ByteField(order = 12, offset = 2)
	private int version;

	public int getAmount() {
		return amount;
	}

	public int getAppId() {
		return appId;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public int getCardType() {
		return cardType;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public long getSkyId() {
		return skyId;
	}

	public int getVersion() {
		return version;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	/**
	 * The string setters also set their lengths, two bytes per char; null gives 0.
	 */
	public void setCardNum(String cardNum) {
		// For example, a 16-char card number gives cardNumLen 32.
		this.cardNum = cardNum;
		this.cardNumLen = (cardNum == null ? 0 : cardNum.length() * 2);
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
		this.cardPwdLen = (cardPwd == null ? 0 : cardPwd.length() * 2);
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public void setProductId(String productId) {
		this.productId = productId;
		this.productIdLen = (productId == null ? 0 : productId.length() * 2);
	}

	public void setProductName(String productName) {
		this.productName = productName;
		this.productNameLen = (productName == null ? 0 : productName.length() * 2);
	}

	public void setSkyId(long skyId) {
		this.skyId = skyId;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
