/*
 * Result bean holding a TRetHeader, a long depositID, the amount and the deposit time, with the
 * amount and time kept as strings.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TTestPayRet implements Serializable {
    public TRetHeader header;
    /**
     * depositID is a long, the same type TYoyipayPayVerify takes for its depositID, so a value
     * read here can be passed there without conversion.
     */
    public long depositID;
    public String amount;
    public String depositTime;

    public TTestPayRet(TRetHeader header, long depositID, String amount, String depositTime) {
        this.header = header;
        this.depositID = depositID;
        this.amount = amount;
        this.depositTime = depositTime;
    }

    public TRetHeader getHeader() {
        return header;
    }

    public void setHeader(TRetHeader header) {
        this.header = header;
    }

    public long getDepositID() {
        return depositID;
    }

    public void setDepositID(long depositID) {
        this.depositID = depositID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDepositTime() {
        return depositTime;
    }

    public void setDepositTime(String depositTime) {
        this.depositTime = depositTime;
    }
}
