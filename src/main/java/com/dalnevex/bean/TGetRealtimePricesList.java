/*
 * Request bean for realtime prices: a request header plus a goods type string, each settable after
 * construction.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetRealtimePricesList implements Serializable {
	public TReqHeader header;
	public String goodsType;
	
	/**
	 * Neither argument is checked.
	 */
	public TGetRealtimePricesList(TReqHeader header,String goodsType)
	{
		this.header=header;
		this.goodsType=goodsType;
	}
	public TReqHeader getHeader() {
		return header;
	}
	public void setHeader(TReqHeader header) {
		this.header = header;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	
	
}
