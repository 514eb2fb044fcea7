/*
 * Request bean holding just a request header, for the SysMsgList call.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetSysMsgList implements Serializable {
	public TReqHeader header;

	public TGetSysMsgList(TReqHeader header) {
		this.header = header;
	}

	public TReqHeader getHeader() {
		return header;
	}

	public void setHeader(TReqHeader header) {
		this.header = header;
	}
}
