/*
 * Request carrying a header with avatarUrl and nickName; unlike TGetAccount, it has no login or
 * session id.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TGetRongToken implements Serializable {
    public TReqHeader header;
    public String avatarUrl;
    public String nickName;

    public TGetRongToken(TReqHeader header, String avatarUrl, String nickName) {
        this.header = header;
        this.avatarUrl = avatarUrl;
        this.nickName = nickName;
    }
}
