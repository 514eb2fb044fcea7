/*
 * Request bean for price timeline data: a request header plus a goods type string.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/**
 * Marked Cloneable, so Object.clone succeeds and gives a shallow copy sharing the header object.
 */
public class TGetPricesTimeline implements Serializable,Cloneable {
	public TReqHeader header;
	public String goodsType;//商品类型
	
	public TGetPricesTimeline(TReqHeader header,String goodsType)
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
