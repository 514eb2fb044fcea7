/*
 * Reply bean for a position change, holding the reply header and a single position item.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TModifyTradesPositionRet implements Serializable {
	public TRetHeader header;
	public TPositionItem position;
	/**
	 * Nothing here stops either argument from being null.
	 */
	public TModifyTradesPositionRet(TRetHeader header,TPositionItem position)
	{
		this.header=header;
		this.position=position;
	}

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
}
