/*
 * Reply to an account query: a TRetHeader followed by the login id, balance, coupon and coupon
 * deadline as strings. The constructor sets all five fields, each field has a getter and setter,
 * and no value is parsed or checked.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetAccountRet implements Serializable{

	 // 结果信息头
	public TRetHeader header;
    /**
     * Stored with the figures as given; it is not compared with anything here.
     */
    public String loginId;
    // 余额
    public String balance;
    // 抵用券
    public String coupon;
    // 过期时间
    public String couponDeadline;
    
	public TGetAccountRet(TRetHeader header, String loginId, String balance,
			String coupon, String couponDeadline) {
		super();
		this.header = header;
		this.loginId = loginId;
		this.balance = balance;
		this.coupon = coupon;
		this.couponDeadline = couponDeadline;
	}
	
	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getCouponDeadline() {
		return couponDeadline;
	}

	public void setCouponDeadline(String couponDeadline) {
		this.couponDeadline = couponDeadline;
	}
    
}
