/*
 * Request header used as the header field of the request beans shown here, such as TResetPass and
 * TWithdrawsBankcardCash. It holds a message id, a guid, the request URI, the user id, a channel
 * code and smktCode. All six are set through one constructor and read as public fields or through
 * accessors.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TReqHeader implements Serializable{
    public int msgId;//消息包id
    public String guid;//guid
    public String reqURI;//请求uri
    public String userId;//用户id
    public String channelCode;//渠道
    public String smktCode;

    /**
     * Parameter order is msgId, guid, reqURI, userId, channelCode, smktCode. The five trailing
     * Strings can be swapped without a compile error, so callers must match this order.
     */
    public TReqHeader(int msgId, String guid, String reqURI, String userId, String channelCode, String smktCode) {
        super();
        this.msgId = msgId;
        this.guid = guid;
        this.reqURI = reqURI;
        this.userId = userId;
        this.channelCode = channelCode;
        this.smktCode = smktCode;
    }

    public String getSmktCode() {
        return smktCode;
    }

    public void setSmktCode(String smktCode) {
        this.smktCode = smktCode;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getReqURI() {
        return reqURI;
    }

    public void setReqURI(String reqURI) {
        this.reqURI = reqURI;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
