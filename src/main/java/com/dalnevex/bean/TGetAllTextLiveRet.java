/*
 * Reply holding a TRetHeader and a list of TTextLiveItem entries. The list reference is stored as
 * passed, not copied, so later changes to the caller's list show through getTextLives.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetAllTextLiveRet implements Serializable{

	public TRetHeader          header;
	public List<TTextLiveItem> textLives;
	
	public TGetAllTextLiveRet(TRetHeader header, List<TTextLiveItem> textLives) {
		super();
		this.header = header;
		this.textLives = textLives;
	}

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public List<TTextLiveItem> getTextLives() {
		return textLives;
	}

	public void setTextLives(List<TTextLiveItem> textLives) {
		this.textLives = textLives;
	}
	
}
