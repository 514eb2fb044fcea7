/*
 * Has the same three fields as TGetAccount: header, login id and session id, all set by the
 * constructor.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetUnbindingVCode implements Serializable {
    public TReqHeader header;
    public String loginId;
    public String sessionId;

    public TGetUnbindingVCode(TReqHeader header, String loginId, String sessionId) {
        this.header = header;
        this.loginId = loginId;
        this.sessionId = sessionId;
    }
}
