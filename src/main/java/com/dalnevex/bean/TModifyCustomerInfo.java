/*
 * Pairs a header and login id with a new nickName; unlike TGetAccount, it carries no session id.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TModifyCustomerInfo implements Serializable {
    public TReqHeader header;
    public String loginId;
    public String nickName;

    public TModifyCustomerInfo(TReqHeader header, String loginId, String nickName) {
        this.header = header;
        this.loginId = loginId;
        this.nickName = nickName;
    }
}
