/*
 * Holds one chart point: four prices kept as the text they arrived in, its timestamp, and the MACD
 * figures for the same point. Nothing is parsed or checked here, so any caller that draws the
 * point must convert the prices itself.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/**
 * One K-line or time-line point. PriceDateTime has a 'T' between date and time.
 */
public class TPriceKChartItem implements Serializable {
    public String Open;
    public String Close;
    public String High;
    public String Low;
    public String PriceDateTime;
    /**
     * Nested object so that a point's MACD values travel with its prices; TMacdItem is itself
     * Serializable, so serialising the point serialises it too.
     */
    public TMacdItem MacdItem;

    public TPriceKChartItem(String Open, String Close, String High, String Low, String PriceDateTime, TMacdItem MacdItem) {
        this.Open = Open;
        this.Close = Close;
        this.High = High;
        this.Low = Low;
        this.PriceDateTime = PriceDateTime;
        this.MacdItem = MacdItem;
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

    public String getPriceDateTime() {
        return PriceDateTime;
    }

    public TMacdItem getMacdItem() {
        return MacdItem;
    }
}
