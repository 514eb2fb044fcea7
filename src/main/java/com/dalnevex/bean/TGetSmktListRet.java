/*
 * Reply bean pairing a reply header with the list of TSmktItem entries in the smkts field.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetSmktListRet implements Serializable {
	public TRetHeader header;
	public List<TSmktItem> smkts;
	/**
	 * Keeps the caller's list reference, not a copy.
	 */
	public TGetSmktListRet(TRetHeader header,List<TSmktItem> smkts)
	{
		this.header=header;
		this.smkts=smkts;
	}

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public List<TSmktItem> getSmkts() {
		return smkts;
	}

	public void setSmkts(List<TSmktItem> smkts) {
		this.smkts = smkts;
	}
}
