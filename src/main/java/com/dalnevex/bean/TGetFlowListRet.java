/*
 * Reply holding a TRetHeader and a list of TAccountFlowItem records, both set by the constructor
 * and stored by reference without copying. An empty list and null both pass through as given.
 */
package com.dalnevex.bean;

import java.io.Serializable;
import java.util.List;

public class TGetFlowListRet implements Serializable{

	// 结果信息头
	public TRetHeader header;
	
	// 资金流水列表
	public List<TAccountFlowItem> accountFlowList;

	public TGetFlowListRet(TRetHeader header,
			List<TAccountFlowItem> accountFlowList) {
		super();
		this.header = header;
		this.accountFlowList = accountFlowList;
	}

	public TRetHeader getHeader() {
		return header;
	}

	public void setHeader(TRetHeader header) {
		this.header = header;
	}

	public List<TAccountFlowItem> getAccountFlowList() {
		return accountFlowList;
	}

	public void setAccountFlowList(List<TAccountFlowItem> accountFlowList) {
		this.accountFlowList = accountFlowList;
	}
}
