/*
 * Request bean whose only content is a request header, for the Smkt list call.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetSmktList implements Serializable {
	public TReqHeader header;
	public TGetSmktList(TReqHeader header)
	{
		this.header=header;
	}

	public TReqHeader getHeader() {
		return header;
	}

	public void setHeader(TReqHeader header) {
		this.header = header;
	}
}
