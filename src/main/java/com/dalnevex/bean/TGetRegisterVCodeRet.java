/*
 * Reply bean with only a reply header and no other payload, for the RegisterVCode call.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetRegisterVCodeRet implements Serializable {
	public TRetHeader header;

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}
	public TGetRegisterVCodeRet(TRetHeader header)
	{
		this.header=header;
	}
}
