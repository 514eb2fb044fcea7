/*
 * Reply holding only a TRetHeader, so the header alone carries the result; there is no payload
 * field.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetBindingVCodeRet implements Serializable{

	public TRetHeader header;

	public TGetBindingVCodeRet(TRetHeader header) {
		super();
		this.header = header;
	}

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}
	
}
