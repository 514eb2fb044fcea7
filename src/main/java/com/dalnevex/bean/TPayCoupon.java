/*
 * Request bean for paying with a coupon: a request header, then a login id, a session id and a
 * coupon id, all three of them strings.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TPayCoupon implements Serializable {
	public TReqHeader header;
	public String loginId;
	public String sessionId;
	public String couponID;
	/**
	 * Takes four arguments, the last three of them Strings in a row, so the loginId, sessionId,
	 * couponID order must be kept; none is checked.
	 */
	public TPayCoupon(TReqHeader header,String loginId,String sessionId,String couponID)
	{
		this.header=header;
		this.loginId=loginId;
		this.sessionId=sessionId;
		this.couponID=couponID;
	}
	public TReqHeader getHeader() {
		return header;
	}
	public void setHeader(TReqHeader header) {
		this.header = header;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getCouponID() {
		return couponID;
	}
	public void setCouponID(String couponID) {
		this.couponID = couponID;
	}
}
