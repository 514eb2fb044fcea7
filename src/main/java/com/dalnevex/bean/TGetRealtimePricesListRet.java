/*
 * Reply bean joining a reply header with the list of realtime price items.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetRealtimePricesListRet implements Serializable {
	public TRetHeader header;
	public List<TPriceRealtimeItem> priceList;

	/**
	 * Assigns both arguments directly, so the list is shared with the caller rather than copied.
	 */
	public TGetRealtimePricesListRet(TRetHeader header, List<TPriceRealtimeItem> priceList) {
		this.header = header;
		this.priceList = priceList;
	}

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public List<TPriceRealtimeItem> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<TPriceRealtimeItem> priceList) {
		this.priceList = priceList;
	}

}
