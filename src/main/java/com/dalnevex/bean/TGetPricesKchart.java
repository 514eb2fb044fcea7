/*
 * Request with a header, a goodsType string and an int type, and no login or session id; all three
 * fields are set by the constructor.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/**
 * type: 1, 2, 3, 4, 5 = 1, 5, 15, 30, 60 minutes, 6 = day.
 */
public class TGetPricesKchart implements Serializable {
    public TReqHeader header;
    public String goodsType;
    public int type;

    public TGetPricesKchart(TReqHeader header, String goodsType, int type) {
        this.header = header;
        this.goodsType = goodsType;
        this.type = type;
    }
}
