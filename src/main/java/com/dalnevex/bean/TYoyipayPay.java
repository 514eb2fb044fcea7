/*
 * Request carrying a TReqHeader, loginId, sessionId and money, with the same fields and
 * constructor order as TTestPay. TYoyipayPayVerify repeats the first three fields and replaces
 * money with a depositID.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TYoyipayPay implements Serializable {
    public TReqHeader header;
    public String loginId;
    public String sessionId;
    /**
     * money stays a String, and no parsing or range check happens here, so an empty or negative
     * value is passed on unchanged.
     */
    public String money;

    public TYoyipayPay(TReqHeader header, String loginId, String sessionId, String money) {
        super();
        this.header = header;
        this.loginId = loginId;
        this.sessionId = sessionId;
        this.money = money;
    }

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
}
