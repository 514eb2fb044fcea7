/*
 * Verification request identifying a deposit by its long depositID, alongside the TReqHeader,
 * loginId and sessionId used by the other request beans here.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TYoyipayPayVerify implements Serializable {
    public TReqHeader header;
    public String loginId;
    public String sessionId;
    public long depositID;

    /**
     * All four values are required. depositID accepts any long, including 0 or a negative number,
     * with no check.
     */
    public TYoyipayPayVerify(TReqHeader header, String loginId, String sessionId, long depositID) {
        this.header = header;
        this.loginId = loginId;
        this.sessionId = sessionId;
        this.depositID = depositID;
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

    public long getDepositID() {
        return depositID;
    }

    public void setDepositID(long depositID) {
        this.depositID = depositID;
    }
}
