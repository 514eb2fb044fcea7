/*
 * Holds a reply header and the goods item list that comes with it, as a serializable bean.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetGoodsListRet implements Serializable{
	public TRetHeader header;
	public List<TGoodsItem> goodsItemList;
	/**
	 * Keeps the given list itself, not a copy, so later edits to it show here.
	 */
	public TGetGoodsListRet(TRetHeader header,List<TGoodsItem> goodsItemList)
	{
		this.header=header;
		this.goodsItemList=goodsItemList;
	}
	public TRetHeader getHeader() {
		return header;
	}
	public void setHeader(TRetHeader header) {
		this.header = header;
	}
	public List<TGoodsItem> getGoodsItemList() {
		return goodsItemList;
	}
	public void setGoodsItemList(List<TGoodsItem> goodsItemList) {
		this.goodsItemList = goodsItemList;
	}


}
