/*
 * Request to unbind a bank card: a TReqHeader, loginId, sessionId, the bankCardId to act on and a
 * vCode, all stored as given with public fields and accessors.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TUnbindingBankcard implements Serializable {
    public TReqHeader header;//头
    public String loginId;//登录用户ID
    public String sessionId;//验证ID
    /**
     * bankCardId is a String here, whereas TWithdrawsBankcardCash identifies the card with an int
     * bankID, so code moving between the two must parse or format the value.
     */
    public String bankCardId;//银行卡ID
    public String vCode;//验证码


    public TReqHeader getHeader() {
        return header;
    }

    public void setHeader(TReqHeader header) {
        this.header = header;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getvCode() {
        return vCode;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }

    /**
     * This is the only constructor, so every field must be supplied when an instance is created.
     */
    public TUnbindingBankcard(TReqHeader header, String loginId, String sessionId, String bankCardId, String vCode) {
        this.header = header;
        this.loginId = loginId;
        this.sessionId = sessionId;
        this.bankCardId = bankCardId;
        this.vCode = vCode;
    }
}
