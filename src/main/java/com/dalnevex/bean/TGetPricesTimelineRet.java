/*
 * Reply bean for timeline prices: a reply header, the list of K-chart price items and the previous
 * day's closing price as a string.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetPricesTimelineRet implements Serializable {
	public TRetHeader header;
	public List<TPriceKChartItem> priceItemList;
	/**
	 * Held as a String, not a number, so any arithmetic on it needs parsing first.
	 */
	public String lastDayClosePrice;
	/**
	 * Nothing is checked, and null values are stored as given.
	 */
	public TGetPricesTimelineRet(TRetHeader header,List<TPriceKChartItem> priceItemList,String lastDayClosePrice)
	{
		this.header=header;
		this.priceItemList=priceItemList;
		this.lastDayClosePrice=lastDayClosePrice;
	}

	public String getLastDayClosePrice() {
		return lastDayClosePrice;
	}

	public void setLastDayClosePrice(String lastDayClosePrice) {
		this.lastDayClosePrice = lastDayClosePrice;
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
