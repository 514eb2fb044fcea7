/*
 * Request bean asking for the newest app build: a request header plus the client's version and
 * operating system strings, both passed through unchanged.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetNewestApp implements Serializable {
	public TReqHeader header;
	public String clientVersion;
	public String clientOS;
	
	/**
	 * Takes the values in field order; nothing is checked, so null strings are stored as given.
	 */
	public TGetNewestApp(TReqHeader header,String clientVersion,String clientOS)
	{
		this.header=header;
		this.clientVersion=clientVersion;
		this.clientOS=clientOS;
	}

	public String getClientOS() {
		return clientOS;
	}

	public void setClientOS(String clientOS) {
		this.clientOS = clientOS;
	}

	public TReqHeader getHeader() {
		return header;
	}

	public void setHeader(TReqHeader header) {
		this.header = header;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
}
