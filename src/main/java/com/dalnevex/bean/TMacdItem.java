/*
 * Holds three MACD figures as strings, each set once by the constructor and read back through its
 * getter, with no parsing or checks.
 */
package com.dalnevex.bean;

import java.io.Serializable;

/**
 * MACD values of one K-line point, as text.
 */
public class TMacdItem implements Serializable {
    public String DIF;
    public String DEA;
    public String MACD;

    public TMacdItem(String DIF, String DEA, String MACD) {
        this.DIF = DIF;
        this.DEA = DEA;
        this.MACD = MACD;
    }

    public String getDIF() {
        return DIF;
    }

    public String getDEA() {
        return DEA;
    }

    public String getMACD() {
        return MACD;
    }
}
