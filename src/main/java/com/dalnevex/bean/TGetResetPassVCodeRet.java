/*
 * Reply bean holding nothing but a reply header, so the header is all the ResetPassVCode reply
 * carries.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetResetPassVCodeRet implements Serializable {
    public TRetHeader header;

    public TRetHeader getHeader() {
        return header;
    }

    public void setHeader(TRetHeader header) {
        this.header = header;
    }

    public TGetResetPassVCodeRet(TRetHeader header)
    {
        this.header=header;
    }
}
