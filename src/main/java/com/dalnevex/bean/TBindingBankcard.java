/*
 * Request to bind a card. It carries the header, the login id and session id, then bank,
 * branchBank, province, city, cardNo, name and vCode. All fields are public and set only by the
 * constructor, in that order.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TBindingBankcard implements Serializable {
    public TReqHeader header;
    public String loginId;
    public String sessionId;
    public String bank;
    public String branchBank;
    public String province;
    public String city;
    public String cardNo;
    public String name;
    public String vCode;

    public TBindingBankcard(TReqHeader header, String loginId, String sessionId, String bank, String branchBank, String province, String city, String cardNo, String name, String vCode) {
        this.header = header;
        this.loginId = loginId;
        this.sessionId = sessionId;
        this.bank = bank;
        this.branchBank = branchBank;
        this.province = province;
        this.city = city;
        this.cardNo = cardNo;
        this.name = name;
        this.vCode = vCode;
    }
}
