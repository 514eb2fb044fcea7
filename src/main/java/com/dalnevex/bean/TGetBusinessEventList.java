/*
 * Request for financial-calendar events, made of a TReqHeader and a reqDate string.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetBusinessEventList implements Serializable{

	// 请求头
	public TReqHeader header;
    // 请求日期
    public String reqDate;

	/**
	 * reqDate is stored with no date-format check, so its format is whatever the caller supplies.
	 */
	public TGetBusinessEventList(TReqHeader header, String reqDate) {
		super();
		this.header = header;
		this.reqDate = reqDate;
	}
	public TReqHeader getHeader() {
		return header;
	}
	public void setHeader(TReqHeader header) {
		this.header = header;
	}
	public String getReqDate() {
		return reqDate;
	}
	public void setReqDate(String reqDate) {
		this.reqDate = reqDate;
	}
    
	
}
