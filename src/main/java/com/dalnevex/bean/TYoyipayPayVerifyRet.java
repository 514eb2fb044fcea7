/*
 * Holds a header and an int depositStatus; only depositStatus has a getter, so header is read as a
 * field.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/**
 * Deposit verification reply; depositStatus 1 means paid.
 */
public class TYoyipayPayVerifyRet implements Serializable {
    public TRetHeader header;
    public int depositStatus;

    public TYoyipayPayVerifyRet(TRetHeader header, int depositStatus) {
        this.header = header;
        this.depositStatus = depositStatus;
    }

    public int getDepositStatus() {
        return depositStatus;
    }
}
