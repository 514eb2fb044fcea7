/*
 * Holds one customer's profile and account summary: ids, nickname, registration time, the superior
 * member, mediacy and agent numbers with their names, the balance, the coupon and the coupon
 * deadline. Every value is a string, including the balance, so no arithmetic or formatting happens
 * here. Each field is public and also has a getter and setter.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/*
 * 客户信息实体类
 */
public class TCustomerItem implements Serializable {

	// 客户id
    public String ID;
    // 昵称
    public String nickName;
    // 登录id
    public String LoginId;
    // 注册时间
    public String RegistTime;
    // 上级
	public String MemberNo;
	// 上级名称
	public String MemberName;
  
    /**
     * MediacyNo and MediacyName pair a number with a name, in the same way as the member and agent
     * pairs.
     */
    public String MediacyNo;
    public String MediacyName;
    // 代理
    public String AgentNo;
    // 上级代理
    public String AgentName;
    // 余额
    public String Balance;
    // 抵用券
    public String Coupon;
    // 抵用券期限
    public String CouponDeadline;
    
    
    
	/**
	 * Unlike the field order, the nickname is the last parameter, NickName, after couponDeadline,
	 * yet it is assigned second. Because all thirteen parameters are strings, a caller that passes
	 * it in another position gets no compile error, and the values land in the wrong fields.
	 */
	public TCustomerItem(String iD, String loginId,
			String registTime, String memberNo, String memberName,
			String mediacyNo, String mediacyName, String agentNo,
			String agentName, String balance, String coupon,
			String couponDeadline, String NickName) {
		super();
		ID = iD;
		this.nickName = NickName;
		LoginId = loginId;
		RegistTime = registTime;
		MemberNo = memberNo;
		MemberName = memberName;
		MediacyNo = mediacyNo;
		MediacyName = mediacyName;
		AgentNo = agentNo;
		AgentName = agentName;
		Balance = balance;
		Coupon = coupon;
		CouponDeadline = couponDeadline;
	}
	
	
	
	/**
	 * getNickName and setNickName map to nickName, the only field in this class whose name starts
	 * in lower case.
	 */
	public String getNickName() {
		return nickName;
	}



	public void setNickName(String NickName) {
		this.nickName = NickName;
	}



	/**
	 * The other accessors read and replace the public fields as they are.
	 */
	public  String getID() {
		return ID;
	}

	public  void setID(String iD) {
		ID = iD;
	}

	public  String getLoginId() {
		return LoginId;
	}

	public  void setLoginId(String loginId) {
		LoginId = loginId;
	}

	public  String getRegistTime() {
		return RegistTime;
	}

	public  void setRegistTime(String registTime) {
		RegistTime = registTime;
	}

	public  String getMemberNo() {
		return MemberNo;
	}

	public  void setMemberNo(String memberNo) {
		MemberNo = memberNo;
	}

	public  String getMemberName() {
		return MemberName;
	}

	public  void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public  String getMediacyNo() {
		return MediacyNo;
	}

	public  void setMediacyNo(String mediacyNo) {
		MediacyNo = mediacyNo;
	}

	public  String getMediacyName() {
		return MediacyName;
	}

	public  void setMediacyName(String mediacyName) {
		MediacyName = mediacyName;
	}

	public  String getAgentNo() {
		return AgentNo;
	}

	public  void setAgentNo(String agentNo) {
		AgentNo = agentNo;
	}

	public  String getAgentName() {
		return AgentName;
	}

	public  void setAgentName(String agentName) {
		AgentName = agentName;
	}

	public  String getBalance() {
		return Balance;
	}

	public  void setBalance(String balance) {
		Balance = balance;
	}

	public  String getCoupon() {
		return Coupon;
	}

	public  void setCoupon(String coupon) {
		Coupon = coupon;
	}

	public  String getCouponDeadline() {
		return CouponDeadline;
	}

	public  void setCouponDeadline(String couponDeadline) {
		CouponDeadline = couponDeadline;
	}

}
