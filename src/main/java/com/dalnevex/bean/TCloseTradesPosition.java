/*
 * Request to close one trade position: a request header, the login and session ids, the position
 * id and a price string. All fields are public and set at once by the constructor, with a getter
 * and setter for each.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TCloseTradesPosition implements Serializable {

	public TReqHeader header;
    /**
     * Stored as given alongside sessionId; no format is enforced.
     */
    public String loginId;
    // 会话id
    public String sessionId;
    // 仓位id
    public long  positionId;
    // 价格
    public String price;

	/**
	 * positionId is a primitive long, so it can never be null, while price stays a string with no
	 * parsing.
	 */
	public TCloseTradesPosition(TReqHeader header, String loginId,
			String sessionId, long positionId, String price) {
		super();
		this.header = header;
		this.loginId = loginId;
		this.sessionId = sessionId;
		this.positionId = positionId;
		this.price = price;
	}
	
	

	public TReqHeader getHeader() {
		return header;
	}



	public void setHeader(TReqHeader header) {
		this.header = header;
	}



	public String getLoginId() {
		return loginId;
	}



	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}



	public String getSessionId() {
		return sessionId;
	}



	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}



	public long getPositionId() {
		return positionId;
	}



	public void setPositionId(long positionId) {
		this.positionId = positionId;
	}



	public String getPrice() {
		return price;
	}



	public void setPrice(String price) {
		this.price = price;
	}

}
