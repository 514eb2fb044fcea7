/*
 * Holds one financial-calendar event: an integer id, a date-time, the country, the content and
 * three value strings. It extends the empty BaseEntity, so it inherits nothing beyond Object.
 * TGetBusinessEventListRet carries a list of these events. Values are kept as strings, so a
 * missing or non-numeric reading passes through without parsing.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/*
 * 财务日历实体类
 */
public class TBusinessEventItem extends BaseEntity implements Serializable{

	
	// 序列号
	public int ID;
	
	// 日期时间
	public String DateTime;
	// 国家
	public String Country;
	// 内容
	public String Content;
	// 之前值
	public String PreValue; 
	// 猜测值
	public String GuessValue; 
	// 当前值
	public String CurValue;
	
	
	
	/**
	 * ID is an int here, unlike the long ID of TAccountFlowItem.
	 */
	public int getID() {
		return ID;
	}



	public void setID(int iD) {
		ID = iD;
	}



	public String getDateTime() {
		return DateTime;
	}



	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}



	public String getCountry() {
		return Country;
	}



	public void setCountry(String country) {
		Country = country;
	}



	public String getContent() {
		return Content;
	}



	public void setContent(String content) {
		Content = content;
	}



	public String getPreValue() {
		return PreValue;
	}



	public void setPreValue(String preValue) {
		PreValue = preValue;
	}



	public String getGuessValue() {
		return GuessValue;
	}



	public void setGuessValue(String guessValue) {
		GuessValue = guessValue;
	}



	public String getCurValue() {
		return CurValue;
	}



	public void setCurValue(String curValue) {
		CurValue = curValue;
	}



	/**
	 * Sets all seven fields in declaration order; super() reaches BaseEntity's default
	 * constructor, which does nothing.
	 */
	public TBusinessEventItem(int iD, String dateTime, String country,
			String content, String preValue, String guessValue, String curValue) {
		super();
		ID = iD;
		DateTime = dateTime;
		Country = country;
		Content = content;
		PreValue = preValue;
		GuessValue = guessValue;
		CurValue = curValue;
	}
	
}
