/*
 * Request to change the position with the given long positionId, using new limit and stop strings
 * and an int deferred. These travel with the header, login id and session id, all set by the
 * constructor.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TModifyTradesPosition implements Serializable {
    public TReqHeader header;
    public String loginId;
    public String sessionId;
    public long positionId;
    public String limit;
    public String stop;
    public int deferred;

    public TModifyTradesPosition(TReqHeader header, String loginId, String sessionId, long positionId, String limit, String stop, int deferred) {
        this.header = header;
        this.loginId = loginId;
        this.sessionId = sessionId;
        this.positionId = positionId;
        this.limit = limit;
        this.stop = stop;
        this.deferred = deferred;
    }
}
