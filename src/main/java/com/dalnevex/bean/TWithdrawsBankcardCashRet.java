/*
 * Withdrawal result pairing a TRetHeader with a long withdrawID. The only constructor requires
 * both, and both are exposed as public fields and through accessors.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TWithdrawsBankcardCashRet implements Serializable {
    public TRetHeader header;//头
    /**
     * It is a long, so ids beyond the int range fit.
     */
    public long withdrawID;//提现ID

    public TRetHeader getHeader() {
        return header;
    }

    public void setHeader(TRetHeader header) {
        this.header = header;
    }

    public long getWithdrawID() {
        return withdrawID;
    }

    public void setWithdrawID(long withdrawID) {
        this.withdrawID = withdrawID;
    }

    public TWithdrawsBankcardCashRet(TRetHeader header, long withdrawID) {
        this.header = header;
        this.withdrawID = withdrawID;
    }
}
