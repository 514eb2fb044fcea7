/*
 * Reply bean holding only a reply header, so the header is the whole of the UnbindingVCode reply.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetUnbindingVCodeRet implements Serializable {
    public TRetHeader header;

    public TRetHeader getHeader() {
        return header;
    }

    public void setHeader(TRetHeader header) {
        this.header = header;
    }

    public TGetUnbindingVCodeRet(TRetHeader header)
    {
        this.header=header;
    }
}
