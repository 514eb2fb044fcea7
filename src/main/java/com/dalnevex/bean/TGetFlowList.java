/*
 * Paged request for fund-flow records: a header, the login and session ids, a skip offset, a page
 * size and a flow-type filter. All fields are public and set by one constructor, with a getter and
 * setter for each, and no value is checked.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/*
 * 获取资金流水列表传递实体类
 */
public class TGetFlowList implements Serializable{

	 // 请求头
	public TReqHeader header;
    public String loginId;
    // 会话id
    public String sessionId;
    // 起始index
    public int    skip;
    /**
     * skip is the start index, so skip 20 with pagesize 10 names the ten entries from index 20 to
     * 29; neither value is range-checked, so zero or negative values are sent as given.
     */
    public int    pagesize;
    
    
    // 资金类型
    public String flowType;

	/**
	 * flowType is a string here, while TAccountFlowItem.FlowType is an int, so a caller moving
	 * between the two must convert the value itself.
	 */
	public TGetFlowList(TReqHeader header, String loginId, String sessionId,
			int skip, int pagesize, String flowType) {
		super();
		this.header = header;
		this.loginId = loginId;
		this.sessionId = sessionId;
		this.skip = skip;
		this.pagesize = pagesize;
		this.flowType = flowType;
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

	public int getSkip() {
		return skip;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getFlowType() {
		return flowType;
	}

	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}
}
