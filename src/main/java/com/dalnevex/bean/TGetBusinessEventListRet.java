/*
 * Reply carrying a TRetHeader, a list of TBusinessEventItem events, the server date-time as a
 * string and an integer total, all public with a getter and setter each.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetBusinessEventListRet implements Serializable{

	// 结果信息头
	public TRetHeader header;
	
	// 经济事件列表
	public List<TBusinessEventItem> eventList;
	// 服务器日期时间
	public String serverDateTime;
	
	/**
	 * Nothing here ties total to eventList.size(); a reply holding three events may carry any
	 * total, including zero.
	 */
	public int total;
	
	
	
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public TRetHeader getHeader() {
		return header;
	}
	public void setHeader(TRetHeader header) {
		this.header = header;
	}
	public List<TBusinessEventItem> getEventList() {
		return eventList;
	}
	public void setEventList(List<TBusinessEventItem> eventList) {
		this.eventList = eventList;
	}
	public String getServerDateTime() {
		return serverDateTime;
	}
	public void setServerDateTime(String serverDateTime) {
		this.serverDateTime = serverDateTime;
	}

	/**
	 * Arguments follow field order; the list is stored by reference, not copied.
	 */
	public TGetBusinessEventListRet(TRetHeader header,
			List<TBusinessEventItem> eventList, String serverDateTime, int total) {
		super();
		this.header = header;
		this.eventList = eventList;
		this.serverDateTime = serverDateTime;
		this.total = total;
	}
	
	
}
