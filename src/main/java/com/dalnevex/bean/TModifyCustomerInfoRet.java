/*
 * Reply bean for a customer info change, returning the reply header and a customer record.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TModifyCustomerInfoRet implements Serializable {
	public TRetHeader header;
	public TCustomerItem customer;
	/**
	 * Both references are stored as passed, with no copying.
	 */
	public TModifyCustomerInfoRet(TRetHeader header,TCustomerItem customer)
	{
		this.header=header;
		this.customer=customer;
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
}
