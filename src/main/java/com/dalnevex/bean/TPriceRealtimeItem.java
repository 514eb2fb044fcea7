/*
 * Holds one quote as eight strings set by the constructor, each with a getter. The prices stay as
 * text, so any arithmetic such as comparing CurPrice with Close needs parsing first. For example,
 * CommonUtils.customDecimalFormat(String) runs Double.parseDouble on its input.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/**
 * Real-time quote of one goods type. Close is the previous day's close; prices are text.
 */
public class TPriceRealtimeItem implements Serializable {
    public String TypeCode;
    public String TypeName;
    /**
     * Text as received; a non-numeric value only fails once some caller parses it.
     */
    public String CurPrice;
    public String Open;
    public String Close;
    public String High;
    public String Low;
    /**
     * Quote time as text, kept unparsed.
     */
    public String PriceTime;

    public TPriceRealtimeItem(String TypeCode, String TypeName, String CurPrice, String Open, String Close, String High, String Low, String PriceTime) {
        this.TypeCode = TypeCode;
        this.TypeName = TypeName;
        this.CurPrice = CurPrice;
        this.Open = Open;
        this.Close = Close;
        this.High = High;
        this.Low = Low;
        this.PriceTime = PriceTime;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public String getTypeName() {
        return TypeName;
    }

    public String getCurPrice() {
        return CurPrice;
    }

    public String getOpen() {
        return Open;
    }

    public String getClose() {
        return Close;
    }

    public String getHigh() {
        return High;
    }

    public String getLow() {
        return Low;
    }

    public String getPriceTime() {
        return PriceTime;
    }
}
