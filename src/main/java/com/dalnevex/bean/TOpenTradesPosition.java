package com.dalnevex.bean;

import java.io.Serializable;

/**
 * buySell 1 is up, 2 down; amount in lots; the app sends price as null; limit and stop are
 * fractions as text (".20").
 */
public class TOpenTradesPosition implements Serializable {
    public TReqHeader header;
    public String loginId;
    public String sessionId;
    public String goodsCode;
    public int buySell;
    public int amount;
    public String price;
    public String limit;
    public String stop;
    public int deferred;

    public TOpenTradesPosition(TReqHeader header, String loginId, String sessionId, String goodsCode, int buySell, int amount, String price, String limit, String stop, int deferred) {
        this.header = header;
        this.loginId = loginId;
        this.sessionId = sessionId;
        this.goodsCode = goodsCode;
        this.buySell = buySell;
        this.amount = amount;
        this.price = price;
        this.limit = limit;
        this.stop = stop;
        this.deferred = deferred;
    }
}
