/*
 * Reply bean pairing a reply header with the list of news items it returns.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetNewsListRet implements Serializable {
	public TRetHeader header;
	public List<TNewsItem> newsList;

	/**
	 * Stores the list reference unchanged, so a null list stays null.
	 */
	public TGetNewsListRet(TRetHeader header,List<TNewsItem> newsList)
	{
		this.header=header;
		this.newsList=newsList;
	}
	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public List<TNewsItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<TNewsItem> newsList) {
		this.newsList = newsList;
	}
}
