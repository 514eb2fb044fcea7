/*
 * Cash-withdrawal request: a TReqHeader, loginId, sessionId, the money to withdraw as a String, an
 * int bankID and a password value. The single constructor sets all of them together.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TWithdrawsBankcardCash implements Serializable {
    public TReqHeader header;//头
    public String loginId;//登录用户ID
    public String sessionId;//验证ID
    public String money;//要提现的钱
    public int bankID;//用户银行卡ID
    /**
     * The value is stored unchanged; this class does no hashing, so the caller must pass it in
     * whatever form the receiver expects.
     */
    public String hashedPassword;//用户密码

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getBankID() {
        return bankID;
    }

    public void setBankID(int bankID) {
        this.bankID = bankID;
    }

    public String getHashedPassword() {
        return hashedPassword;
    }

    public void setHashedPassword(String hashedPassword) {
        this.hashedPassword = hashedPassword;
    }

    /**
     * Parameter order is header, loginId, sessionId, money, bankID, hashedPassword. An int in a
     * String slot fails to compile, but two swapped Strings such as money and hashedPassword do
     * not.
     */
    public TWithdrawsBankcardCash(TReqHeader header, String loginId, String sessionId, String money, int bankID, String hashedPassword) {
        this.header = header;
        this.loginId = loginId;
        this.sessionId = sessionId;
        this.money = money;
        this.bankID = bankID;
        this.hashedPassword = hashedPassword;
    }
}
