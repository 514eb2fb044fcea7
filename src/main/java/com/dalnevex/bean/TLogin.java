/*
 * Login request holding a header, a login id and hashedPassword; no hashing happens here, so
 * callers supply the finished value.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TLogin implements Serializable {
    public TReqHeader header;
    public String loginId;
    public String hashedPassword;

    public TLogin(TReqHeader header, String loginId, String hashedPassword) {
        this.header = header;
        this.loginId = loginId;
        this.hashedPassword = hashedPassword;
    }
}
