/*
 * Request bean for a ranking list: a request header, a ranking kind code and a period code.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetRankList implements Serializable {
	public TReqHeader header;
	//0利润排行，1亏损排行
	public int rankType;
	//1 日排行，2 周排行 3 月排行
	public String rankDay;

	/**
	 * rankType goes in as an int code while rankDay is a String, so a weekly ranking is passed as
	 * "2", not 2; neither is checked.
	 */
	public TGetRankList(TReqHeader header,int rankType,String rankDay)
	{
		this.header=header;
		this.rankType=rankType;
		this.rankDay=rankDay;
	}

	public TReqHeader getHeader() {
		return header;
	}

	public void setHeader(TReqHeader header) {
		this.header = header;
	}




	public int getRankType() {
		return rankType;
	}

	public void setRankType(int rankType) {
		this.rankType = rankType;
	}

	public String getRankDay() {
		return rankDay;
	}

	public void setRankDay(String rankDay) {
		this.rankDay = rankDay;
	}

}
