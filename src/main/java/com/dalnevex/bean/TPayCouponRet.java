/*
 * Response bean holding only a TRetHeader, exposed both as a public field and through its getter
 * and setter.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TPayCouponRet implements Serializable {

    public TRetHeader header;

    public TRetHeader getHeader() {
        return header;
    }

    public void setHeader(TRetHeader header) {
        this.header = header;
    }
}
