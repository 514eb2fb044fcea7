/*
 * Holds a header plus a phone number; RegistActivity builds one with C.getHeader(1001002, "") to
 * request a code.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetResetPassVCode implements Serializable {
    public TReqHeader header;
    public String loginId;

    public TGetResetPassVCode(TReqHeader header, String loginId) {
        this.header = header;
        this.loginId = loginId;
    }
}
