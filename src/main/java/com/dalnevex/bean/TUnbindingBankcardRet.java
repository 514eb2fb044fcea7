/*
 * Response to an unbind request, holding a bankCardId as a String next to the TRetHeader; the only
 * constructor takes both values.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TUnbindingBankcardRet implements Serializable {
    public TRetHeader header;//头
    /**
     * Its String type matches bankCardId in TUnbindingBankcard, so the two can be compared
     * directly with equals.
     */
    public String bankCardId;//银行卡ID

    public TUnbindingBankcardRet(TRetHeader header, String bankCardId) {
        this.header = header;
        this.bankCardId = bankCardId;
    }

    public TRetHeader getHeader() {
        return header;
    }

    public void setHeader(TRetHeader header) {
        this.header = header;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }
}
