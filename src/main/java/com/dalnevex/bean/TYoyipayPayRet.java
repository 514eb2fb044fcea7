/*
 * Holds the gateway reply to a deposit request: the header, the target url, five string values to
 * post there, and depositID. Nothing is encoded or checked here, so the values go on exactly as
 * received.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/**
 * Deposit-gateway reply: the form fields to post to url, and the id of the pending deposit.
 */
public class TYoyipayPayRet implements Serializable {
    public TRetHeader header;
    public String url;
    public String interfaceName;
    public String version;
    public String merchantId;
    public String tranData;
    public String merSignMsg;
    /**
     * The one numeric field, kept as a long.
     */
    public long depositID;

    public TYoyipayPayRet(TRetHeader header, String url, String interfaceName, String version, String merchantId, String tranData, String merSignMsg, long depositID) {
        this.header = header;
        this.url = url;
        this.interfaceName = interfaceName;
        this.version = version;
        this.merchantId = merchantId;
        this.tranData = tranData;
        this.merSignMsg = merSignMsg;
        this.depositID = depositID;
    }

    /**
     * Check this header's statusCode before using the other fields, as RegistActivity does with
     * its replies.
     */
    public TRetHeader getHeader() {
        return header;
    }

    public String getUrl() {
        return url;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getVersion() {
        return version;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getTranData() {
        return tranData;
    }

    public String getMerSignMsg() {
        return merSignMsg;
    }

    public long getDepositID() {
        return depositID;
    }
}
