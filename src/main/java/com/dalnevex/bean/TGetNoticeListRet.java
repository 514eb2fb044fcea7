/*
 * Reply bean joining a reply header with the list of notice items it carries.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetNoticeListRet implements Serializable {
	public TRetHeader header;
	public List<TNoticeItem> noticeList;

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public List<TNoticeItem> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List<TNoticeItem> noticeList) {
		this.noticeList = noticeList;
	}

	/**
	 * This is the only constructor, so a header and a list must be given up front, though either
	 * may be null.
	 */
	public TGetNoticeListRet(TRetHeader header, List<TNoticeItem> noticeList) {
		this.header = header;
		this.noticeList = noticeList;
	}

}
