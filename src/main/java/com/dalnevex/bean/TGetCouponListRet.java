/*
 * Reply holding a TRetHeader and a list of TCouponItem coupons, both set together by the
 * constructor. The accessors read and replace the references directly, and the list is not copied.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetCouponListRet implements Serializable{

	public TRetHeader header;
	public List<TCouponItem> couponList;
	public TRetHeader getHeader() {
		return header;
	}
	public void setHeader(TRetHeader header) {
		this.header = header;
	}
	public List<TCouponItem> getCouponList() {
		return couponList;
	}
	public void setCouponList(List<TCouponItem> couponList) {
		this.couponList = couponList;
	}

	public TGetCouponListRet(TRetHeader header, List<TCouponItem> couponList) {
		super();
		this.header = header;
		this.couponList = couponList;
	}
	
	
}
