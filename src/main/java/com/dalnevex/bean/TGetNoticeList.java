/*
 * Serializable request bean holding only a request header, with a getter and setter, for the
 * notice list call.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetNoticeList implements Serializable {
	public TReqHeader header;

	public TGetNoticeList(TReqHeader header) {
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
