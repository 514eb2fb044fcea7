package com.dalnevex.bean;

import java.io.Serializable;

/**
 * Reply header at the front of each *Ret bean: statusCode "I001" is success, "EC03" an
 * expired session; statusMsg is the text shown to the user.
 */
public class TRetHeader implements Serializable {
    public String statusCode;
    public String statusMsg;

    public TRetHeader(String statusCode, String statusMsg) {
        this.statusCode = statusCode;
        this.statusMsg = statusMsg;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }
}
