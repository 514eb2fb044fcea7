/*
 * Carries a sign-up request: a TReqHeader plus the mobile number, hashed password, verification
 * code, agent, member and referrer identifiers and the client OS, all held as strings. The
 * constructor fills every field in one call, and each field also has a public getter and setter.
 * No value is validated, trimmed or transformed, so whatever the caller supplies, including null,
 * is what gets sent on.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/*
 * 用戶注册传递实体类
 */
public class TAccountRegister implements Serializable{

	 // 请求头
	public TReqHeader header;
    // 手机
    public String mobile;
    // 密碼
    public String hashedPassword;
    // 验证码
    public String vCode;
  
    /**
     * The agent mobile and id are plain strings and may be left null; nothing here checks that
     * they match each other.
     */
    public String agentMobile;
    public String agentId;
    
    /**
     * Passed through unchanged, like the other identifiers.
     */
    public String mediacyId;
    // 上级
    public String memberId;
    
    // 介绍人
    public String recommendCustomer;
    
    
    // 客户端系统 
    public String clientOS;

	/**
	 * Takes the ten values in declaration order and assigns each directly, without a copy or a
	 * check.
	 */
	public TAccountRegister(TReqHeader header, String mobile,
			String hashedPassword, String vCode, String agentMobile,
			String agentId, String mediacyId, String memberId,
			String recommendCustomer, String clientOS) {
		super();
		this.header = header;
		this.mobile = mobile;
		this.hashedPassword = hashedPassword;
		this.vCode = vCode;
		this.agentMobile = agentMobile;
		this.agentId = agentId;
		this.mediacyId = mediacyId;
		this.memberId = memberId;
		this.recommendCustomer = recommendCustomer;
		this.clientOS = clientOS;
	}
	
	

	/**
	 * The recommendCustomer and clientOS accessors come first; like the rest, they read and write
	 * the public field directly.
	 */
	public String getRecommendCustomer() {
		return recommendCustomer;
	}



	public void setRecommendCustomer(String recommendCustomer) {
		this.recommendCustomer = recommendCustomer;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getHashedPassword() {
		return hashedPassword;
	}

	public void setHashedPassword(String hashedPassword) {
		this.hashedPassword = hashedPassword;
	}

	/**
	 * The accessor names keep the field's lower-case v, so they are getvCode and setvCode rather
	 * than getVCode.
	 */
	public String getvCode() {
		return vCode;
	}

	public void setvCode(String vCode) {
		this.vCode = vCode;
	}

	public String getAgentMobile() {
		return agentMobile;
	}

	public void setAgentMobile(String agentMobile) {
		this.agentMobile = agentMobile;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getMediacyId() {
		return mediacyId;
	}

	public void setMediacyId(String mediacyId) {
		this.mediacyId = mediacyId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
    
}
