/*
 * Serializable ranking row: a position, a customer value and two return rates, stored as strings
 * exactly as supplied, with public fields and matching accessors.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TRankItem extends BaseEntity implements Serializable {
    /**
     * Ranking is an int that the constructor stores unchanged, with no range check.
     */
    public int Ranking;//默认：0 排名
    public String Customer;//客户
    public String ReturnRate;//总收益率
    public String YearReturnRate;//年化收益率

    public TRankItem(int ranking, String customer, String returnRate, String yearReturnRate){
        // Explicitly runs BaseEntity's no-argument constructor before the fields are set, so
        // BaseEntity must keep an accessible one for this class to compile.
        super();
        Ranking = ranking;
        Customer = customer;
        ReturnRate = returnRate;
        YearReturnRate = yearReturnRate;
    }

    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int ranking) {
        Ranking = ranking;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String customer) {
        Customer = customer;
    }

    public String getReturnRate() {
        return ReturnRate;
    }

    public void setReturnRate(String returnRate) {
        ReturnRate = returnRate;
    }

    public String getYearReturnRate() {
        return YearReturnRate;
    }

    public void setYearReturnRate(String yearReturnRate) {
        YearReturnRate = yearReturnRate;
    }
}
