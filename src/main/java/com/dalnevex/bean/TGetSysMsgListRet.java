/*
 * Reply bean pairing a reply header with a list of TSysMsgItem entries, held in a field named
 * eventList.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetSysMsgListRet implements Serializable {
	public TRetHeader header;
	public List<TSysMsgItem> eventList;
	/**
	 * The list reference is stored directly, so null or empty lists pass through unchanged.
	 */
	public TGetSysMsgListRet(TRetHeader header,List<TSysMsgItem> eventList)
	{
		this.header=header;
		this.eventList=eventList;
	}

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public List<TSysMsgItem> getEventList() {
		return eventList;
	}

	public void setEventList(List<TSysMsgItem> eventList) {
		this.eventList = eventList;
	}
}
