/*
 * Reply holding a TRetHeader and a list of TBankCardItem cards. The constructor and the setter
 * store the list reference without copying it, so an empty or null list passes through unchanged.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetBankcardListRet implements Serializable{

	public TRetHeader header;
	   public List<TBankCardItem> cardList;
	   
	public TRetHeader getHeader() {
		return header;
	}



	public void setHeader(TRetHeader header) {
		this.header = header;
	}



	public List<TBankCardItem> getCardList() {
		return cardList;
	}



	public void setCardList(List<TBankCardItem> cardList) {
		this.cardList = cardList;
	}



	public TGetBankcardListRet(TRetHeader header,
			List<TBankCardItem> cardList) {
		super();
		this.header = header;
		this.cardList = cardList;
	}

}
