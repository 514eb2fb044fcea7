/*
 * Holds one fund-flow record as public fields, with getters and setters and a constructor that
 * sets all nine fields at once. Money values and the timestamp are kept as strings exactly as
 * given, so no parsing, rounding or format check happens here. TGetFlowListRet carries a list of
 * these records.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/*
 * 资金流水项实体类
 */
public class TAccountFlowItem implements Serializable {

    // 序列号
    public long       ID;
    // 类型
    public int        FlowType;
    // 名称
    public String     FlowName;

    // 收支标志
    public int        InOut;
    /**
     * Amount is a string stored unparsed, so null, empty or non-numeric text passes through
     * unchanged.
     */
    public String     Amount;
    // 账户余额
    public String     AccountBalance;
    // 日期时间
    public String     FlowTime;
    // 说明
    public String     Comment;
	/**
	 * Set from the last constructor argument, named grossprofit in lower case; its accessors are
	 * placed before all the others.
	 */
	public String     GrossProfit;
    
	/**
	 * Assigns each argument straight to its public field in declaration order; nothing is copied
	 * or checked, so nulls are kept.
	 */
	public TAccountFlowItem(long iD, int flowType, String flowName,
			int inOut, String amount, String accountBalance, String flowTime,
			String comment, String grossprofit) {
		super();
		ID = iD;
		FlowType = flowType;
		FlowName = flowName;
		InOut = inOut;
		Amount = amount;
		AccountBalance = accountBalance;
		FlowTime = flowTime;
		Comment = comment;
		GrossProfit = grossprofit;
	}
	
		

	public String getGrossProfit() {
			return GrossProfit;
		}

		public void setGrossProfit(String GrossProfit) {
			this.GrossProfit = GrossProfit;
		}

	/**
	 * Each getter returns the public field as it is and each setter overwrites it; because the
	 * fields are public, callers can also bypass these methods.
	 */
	public  long getID() {
		return ID;
	}

	public  void setID(long ID) {
		this.ID = ID;
	}

	public  int getFlowType() {
		return FlowType;
	}

	public  void setFlowType(int flowType) {
		FlowType = flowType;
	}

	public  String getFlowName() {
		return FlowName;
	}

	public  void setFlowName(String flowName) {
		FlowName = flowName;
	}

	public  int getInOut() {
		return InOut;
	}

	public  void setInOut(int inOut) {
		InOut = inOut;
	}

	public  String getAmount() {
		return Amount;
	}

	public  void setAmount(String amount) {
		Amount = amount;
	}

	public  String getAccountBalance() {
		return AccountBalance;
	}

	public  void setAccountBalance(String accountBalance) {
		AccountBalance = accountBalance;
	}

	public  String getFlowTime() {
		return FlowTime;
	}

	public  void setFlowTime(String flowTime) {
		FlowTime = flowTime;
	}

	public  String getComment() {
		return Comment;
	}

	public  void setComment(String comment) {
		Comment = comment;
	}

}
