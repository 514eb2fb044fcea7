/*
 * Reply bean for opening a position, holding the reply header and one position item, the same
 * shape as the position change reply.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TOpenTradesPositionRet implements Serializable {
	public TRetHeader header;
	public TPositionItem position;
	public TOpenTradesPositionRet(TRetHeader header,TPositionItem position)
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
