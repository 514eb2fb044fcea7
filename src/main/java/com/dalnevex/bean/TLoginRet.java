/*
 * Reply bean for a login: the reply header, the customer record and a session id string, plus
 * three more values, upLimit, downStop and deferred, each with a getter and setter.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TLoginRet implements Serializable {
	public TRetHeader header;
	public TCustomerItem customer;
	/**
	 * Stored as given; this bean neither creates nor checks it.
	 */
	public String sessionId;
	
	public String upLimit;
	public String downStop;
	public int deferred;
	
	
	public String getUpLimit() {
		return upLimit;
	}

	public void setUpLimit(String upLimit) {
		this.upLimit = upLimit;
	}

	public String getDownStop() {
		return downStop;
	}

	public void setDownStop(String downStop) {
		this.downStop = downStop;
	}

	public int getDeferred() {
		return deferred;
	}

	public void setDeferred(int deferred) {
		this.deferred = deferred;
	}

	/**
	 * upLimit and downStop come in as Strings but deferred comes in as an int, matching the field
	 * types, so argument order matters for the two adjacent Strings.
	 */
	public TLoginRet(TRetHeader header, TCustomerItem customer, String sessionId,String upLimit,String downStop,int deferred) {
		this.header = header;
		this.customer = customer;
		this.sessionId = sessionId;
		this.upLimit=upLimit;
		this.downStop=downStop;
		this.deferred=deferred;
	}

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public TCustomerItem getCustomer() {
		return customer;
	}

	public void setCustomer(TCustomerItem customer) {
		this.customer = customer;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
