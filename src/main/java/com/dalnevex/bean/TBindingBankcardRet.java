/*
 * Reply to a bank-card binding call, holding a TRetHeader and the bound TBankCardItem by
 * reference. Both are stored without checks, so card may be null.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TBindingBankcardRet implements Serializable{

	public TRetHeader header;
	public TBankCardItem card;
	
	

	public TRetHeader getHeader() {
		return header;
	}



	public void setHeader(TRetHeader header) {
		this.header = header;
	}



	public TBankCardItem getCard() {
		return card;
	}



	public void setCard(TBankCardItem card) {
		this.card = card;
	}



	public TBindingBankcardRet(TRetHeader header, TBankCardItem card) {
		super();
		this.header = header;
		this.card = card;
	}
	
	
}
