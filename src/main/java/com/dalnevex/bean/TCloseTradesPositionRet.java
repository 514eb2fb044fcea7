/*
 * Reply to a close-position request, holding a TRetHeader and the resulting TPositionItem by
 * reference. The constructor assigns both directly, and the accessors read and replace them.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TCloseTradesPositionRet implements Serializable{

	 public TRetHeader header;
	 public TPositionItem position;
	 
	 
	 
	public TRetHeader getHeader() {
		return header;
	}



	public void setHeader(TRetHeader header) {
		this.header = header;
	}



	public TPositionItem getPosition() {
		return position;
	}



	public void setPosition(TPositionItem position) {
		this.position = position;
	}



	public TCloseTradesPositionRet(TRetHeader header, TPositionItem position) {
		super();
		this.header = header;
		this.position = position;
	}
	
	 
	
}
