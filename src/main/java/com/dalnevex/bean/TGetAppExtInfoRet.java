/*
 * Reply holding a TRetHeader and the string redirctUrl, both stored as given with no check on the
 * value. The accessors are named getRedirctUrl and setRedirctUrl, so callers must use that same
 * spelling.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetAppExtInfoRet implements Serializable{

	 public TRetHeader header;
	 public String redirctUrl;

	public TGetAppExtInfoRet(TRetHeader header, String redirctUrl) {
		super();
		this.header = header;
		this.redirctUrl = redirctUrl;
	}

	public TRetHeader getHeader() {
		return header;
	}



	public void setHeader(TRetHeader header) {
		this.header = header;
	}



	public String getRedirctUrl() {
		return redirctUrl;
	}



	public void setRedirctUrl(String redirctUrl) {
		this.redirctUrl = redirctUrl;
	}

	 
	
}
