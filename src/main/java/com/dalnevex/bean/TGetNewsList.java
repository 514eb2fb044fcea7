/*
 * Wraps just a request header in a serializable bean for the news list call.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetNewsList implements Serializable {
	public TReqHeader header;

	public TGetNewsList(TReqHeader header) {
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
