/*
 * Describes one coupon: its id, title, price, activation window, counts, comment, background image
 * address and a paid flag. Dates and price are strings while the three counts are ints, so any
 * comparison of dates or prices needs parsing outside this class. TGetCouponListRet carries a list
 * of these coupons.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TCouponItem implements Serializable{

	// 优惠券id
    public String  ID;
    /**
     * Title is a plain string with no length or content check.
     */
    public String  Title;
    /**
     * Price is kept as text and never parsed here.
     */
    public String  Price;
    // 激活开始时间
    public String  ActiveStartDt;
    /**
     * End of the activation window, paired with ActiveStartDt; nothing checks that the end comes
     * after the start.
     */
    public String  ActiveEndDt;
    /**
     * Integer count with no range check, so zero or negative values are kept.
     */
    public int  Amount;
    // 1用户限领数量 正整数
    public int  CustomerAmount;
    // 1用户已领数量
    public int  ReceiveAmount;
    /**
     * Free text, stored as given.
     */
    public String  Comment;
    
    // 背景图地址
    public String backImgUrl;
    
    // 是否完成支付
    public boolean isPay;
    
    
    /**
     * The boolean field isPay gets the accessors isPay() and setPay(), which is the bean form for
     * a property named pay, so the field name and the property name differ.
     */
    public boolean isPay() {
		return isPay;
	}



	public void setPay(boolean isPay) {
		this.isPay = isPay;
	}



	public String getBackImgUrl() {
		return backImgUrl;
	}



	public void setBackImgUrl(String backImgUrl) {
		this.backImgUrl = backImgUrl;
	}



	/**
	 * Takes eleven arguments in declaration order; only backImgUrl and isPay need this. because
	 * their parameters share the field names, while the other parameters differ from their fields
	 * by case.
	 */
	public TCouponItem(String iD, String title, String price,
			String activeStartDt, String activeEndDt, int amount,
			int customerAmount, int receiveAmount, String comment, String backImgUrl,boolean isPay) {
		super();
		ID = iD;
		Title = title;
		Price = price;
		ActiveStartDt = activeStartDt;
		ActiveEndDt = activeEndDt;
		Amount = amount;
		CustomerAmount = customerAmount;
		ReceiveAmount = receiveAmount;
		Comment = comment;
		this.backImgUrl = backImgUrl;
		this.isPay = isPay;
	}



	/**
	 * The remaining accessors read and overwrite the public fields directly.
	 */
	public  String getID() {
		return ID;
	}

	public  void setID(String iD) {
		ID = iD;
	}

	public  String getTitle() {
		return Title;
	}

	public  void setTitle(String title) {
		Title = title;
	}

	public  String getPrice() {
		return Price;
	}

	public  void setPrice(String price) {
		Price = price;
	}

	public  String getActiveStartDt() {
		return ActiveStartDt;
	}

	public  void setActiveStartDt(String activeStartDt) {
		ActiveStartDt = activeStartDt;
	}

	public  String getActiveEndDt() {
		return ActiveEndDt;
	}

	public  void setActiveEndDt(String activeEndDt) {
		ActiveEndDt = activeEndDt;
	}

	public  int getAmount() {
		return Amount;
	}

	public  void setAmount(int amount) {
		Amount = amount;
	}

	public  int getCustomerAmount() {
		return CustomerAmount;
	}

	public  void setCustomerAmount(int customerAmount) {
		CustomerAmount = customerAmount;
	}

	public  int getReceiveAmount() {
		return ReceiveAmount;
	}

	public  void setReceiveAmount(int receiveAmount) {
		ReceiveAmount = receiveAmount;
	}

	public  String getComment() {
		return Comment;
	}

	public  void setComment(String comment) {
		Comment = comment;
	}
    
}
