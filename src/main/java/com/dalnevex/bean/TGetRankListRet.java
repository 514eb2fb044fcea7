/*
 * Reply bean pairing a reply header with the list of rank items.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetRankListRet implements Serializable {
	public TRetHeader header;
	public List<TRankItem> rankList;
	/**
	 * Stores the list reference as passed, so it may be empty or null.
	 */
	public TGetRankListRet(TRetHeader header,List<TRankItem> rankList)
	{
		this.header=header;
		this.rankList=rankList;
	}

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public List<TRankItem> getRankList() {
		return rankList;
	}

	public void setRankList(List<TRankItem> rankList) {
		this.rankList = rankList;
	}

}
