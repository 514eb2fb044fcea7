/*
 * Request carrying a TReqHeader, loginId, sessionId and money. Its field list and constructor
 * order are the same as those of TYoyipayPay.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TTestPay implements Serializable {
    public TReqHeader header;
    public String loginId;
    public String sessionId;
    /**
     * money is a String, so its number format is decided by whoever builds the request; this class
     * does not parse or check it.
     */
    public String money;

    public TTestPay(TReqHeader header, String loginId, String sessionId, String money) {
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
