/*
 * Reply bean for the position list: a reply header plus the list of position items.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetTradesPositionListRet implements Serializable {
	public TRetHeader header;
	public List<TPositionItem> positionList;
	/**
	 * Takes both values as given; the list is shared with the caller, so edits on either side show
	 * on both.
	 */
	public TGetTradesPositionListRet(TRetHeader header,List<TPositionItem> positionList)
	{
		this.header=header;
		this.positionList=positionList;
	}

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public List<TPositionItem> getPositionList() {
		return positionList;
	}

	public void setPositionList(List<TPositionItem> positionList) {
		this.positionList = positionList;
	}
}
