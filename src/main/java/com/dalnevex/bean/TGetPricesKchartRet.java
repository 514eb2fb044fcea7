/*
 * Reply bean holding a reply header and a list of price K-chart items, the same item type the
 * timeline reply uses.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetPricesKchartRet implements Serializable {
	public TRetHeader header;
	public List<TPriceKChartItem> priceItemList;
	/**
	 * Both arguments are stored as given, with no copy of the list.
	 */
	public TGetPricesKchartRet(TRetHeader header,List<TPriceKChartItem> priceItemList)
	{
		this.header=header;
		this.priceItemList=priceItemList;
	}
	public TRetHeader getHeader() {
		return header;
	}
	public void setHeader(TRetHeader header) {
		this.header = header;
	}
	public List<TPriceKChartItem> getPriceItemList() {
		return priceItemList;
	}
	public void setPriceItemList(List<TPriceKChartItem> priceItemList) {
		this.priceItemList = priceItemList;
	}
	
}
