/*
 * Response to a password reset, pairing a TRetHeader with the loginId it applies to.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TResetPassRet implements Serializable {
    public TRetHeader header;//返回包
    public String loginId;//登录ID

    public TRetHeader getHeader() {
        return header;
    }

    public void setHeader(TRetHeader header) {
        this.header = header;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * This is the only constructor and it needs both values, so no instance can be created without
     * arguments.
     */
    public TResetPassRet(TRetHeader header, String loginId) {
        this.header = header;
        this.loginId = loginId;
    }
}
