/*
 * Carries every field of a card payment order that CardOrderApi.submitCardOrder sends as a JSON
 * body. These cover user and app identity, business and product details, buyer details, the
 * portal, and the card's type, amount, number and password. Apart from getters and setters there
 * is no logic. Every field starts at 0 or null until it is set.
 */
package com.mellario.pay.model;

import java.io.Serializable;

/**
 * 点卡支付订单
 */
public class CardOrder implements Serializable {

	private static final long serialVersionUID = -8833672377692900413L;

	/**
	 * Gson skips static fields, so this constant is never sent in the JSON body.
	 */
	public final static String CARD_ORDER_TYPE = "card_order_type";

	/**
	 * skyid is a long, the same type SdkInitializer parses its string argument into.
	 */
	private long skyid;
	private int appId;
	
	/**
	 * 业务ID
	 */
	private int businessId;
	private String businessName;
	private int instanceID;
	private int appVersion;
	/**
	 * productID is a String while appId and businessId are ints, so the JSON carries the first as
	 * a string and the others as numbers.
	 */
	private String productID;
	private String productName;
	/**
	 * 应用名
	 */
	private String appName;
	
	/**
	 * 子商戶號
	 */
	private String merchantID;
	/**
	 * 子訂單號
	 */
	private String orderID;
	private String notifyAddress;
	/**
	 * 买家名称
	 */
	private String buyerName;
	/**
	 * 买家昵称
	 */
	private String buyerNickName;
	/**
	 * 买家id
	 */
	private String buyerId;
	/**
	 * 买家银行城市
	 */
	private String buyerBankCity;
	/**
	 * ext1 to ext3 are free extension strings, sent as they are set.
	 */
	private String ext1;
	private String ext2;
	private String ext3;
	/**
	 * 門戶Id
	 */
	private int portalId;
	/**
	 * productPrice is an int; this class fixes no unit for it.
	 */
	private int productPrice;
	/**
	 * 綁定手機號碼
	 */
	private String mobiPhone;
	/**
	 * 門戶名﹐如官網
	 */
	private String portalName;

	/**
	 * 卡类型
	 */
	protected int cardIndex;
	/**
	 * 卡面额
	 */
	protected int cardAmount;
	/**
	 * cardPasswd and cardNum are serialized into the body along with every other field;
	 * CardConstraint describes their expected lengths.
	 */
	private String cardPasswd;
	private String cardNum;
	
	/**
	 * Gson reads and writes the fields directly, not through these accessors.
	 */
	public int getAppId() {
		return appId;
	}
	public String getAppName() {
		return appName;
	}
	public int getAppVersion() {
		return appVersion;
	}
	
	public int getBusinessId() {
		return businessId;
	}
	
	public String getBusinessName() {
		return businessName;
	}
	
	public String getBuyerBankCity() {
		return buyerBankCity;
	}
	public String getBuyerId() {
		return buyerId;
	}
	public String getBuyerName() {
		return buyerName;
	}
	public String getBuyerNickName() {
		return buyerNickName;
	}
	/**
	 * cardAmount is a primitive int, unlike the boxed Integer in AmountMap, so an unset amount is
	 * sent as 0.
	 */
	public int getCardAmount() {
		return cardAmount;
	}
	public int getCardIndex() {
		return cardIndex;
	}
	public String getCardNum() {
		return cardNum;
	}
	public String getCardPasswd() {
		return cardPasswd;
	}
	public String getExt1() {
		return ext1;
	}
	public String getExt2() {
		return ext2;
	}
	public String getExt3() {
		return ext3;
	}

	public int getInstanceID() {
		return instanceID;
	}
	public String getMerchantID() {
		return merchantID;
	}
	public String getMobiPhone() {
		return mobiPhone;
	}
	public String getNotifyAddress() {
		return notifyAddress;
	}
	public String getOrderID() {
		return orderID;
	}
	public int getPortalId() {
		return portalId;
	}
	public String getPortalName() {
		return portalName;
	}
	public String getProductID() {
		return productID;
	}
	public String getProductName() {
		return productName;
	}
	public int getProductPrice() {
		return productPrice;
	}
	public long getSkyid() {
		return skyid;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}
	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public void setBuyerBankCity(String buyerBankCity) {
		this.buyerBankCity = buyerBankCity;
	}
	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public void setBuyerNickName(String buyerNickName) {
		this.buyerNickName = buyerNickName;
	}
	public void setCardAmount(int cardAmount) {
		this.cardAmount = cardAmount;
	}
	public void setCardIndex(int cardIndex) {
		this.cardIndex = cardIndex;
	}
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}
	public void setCardPasswd(String cardPasswd) {
		this.cardPasswd = cardPasswd;
	}
	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}
	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}
	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}

	public void setInstanceID(int instanceID) {
		this.instanceID = instanceID;
	}
	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}
	public void setMobiPhone(String mobiPhone) {
		this.mobiPhone = mobiPhone;
	}
	public void setNotifyAddress(String notifyAddress) {
		this.notifyAddress = notifyAddress;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public void setPortalId(int portalId) {
		this.portalId = portalId;
	}

	public void setPortalName(String portalName) {
		this.portalName = portalName;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductPrice(int productPrice) {
		this.productPrice = productPrice;
	}
	public void setSkyid(long skyid) {
		this.skyid = skyid;
	}

}
