/*
 * Request holding only a TReqHeader, which is set by the constructor and exposed through a getter
 * and setter.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetAllTextLive implements Serializable{

	public TReqHeader  header;

	public TGetAllTextLive(TReqHeader header) {
		super();
		this.header = header;
	}

	public TReqHeader getHeader() {
		return header;
	}

	public void setHeader(TReqHeader header) {
		this.header = header;
	}

	
}
