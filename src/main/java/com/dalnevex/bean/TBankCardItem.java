/*
 * Holds one bank card as six public fields set once by the constructor, with a getter for each
 * field. It is Serializable, so a whole card can go into an Intent extra or Bundle.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TBankCardItem implements Serializable {
    /**
     * Numeric id, the only field that is not text.
     */
    public int ID;
    public String CardNo;
    public String Name;
    public String Bank;
    public String Province;
    public String BranchBank;

    public TBankCardItem(int ID, String CardNo, String Name, String Bank, String Province, String BranchBank) {
        this.ID = ID;
        this.CardNo = CardNo;
        this.Name = Name;
        this.Bank = Bank;
        this.Province = Province;
        this.BranchBank = BranchBank;
    }

    public int getID() {
        return ID;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getName() {
        return Name;
    }

    public String getBank() {
        return Bank;
    }

    public String getProvince() {
        return Province;
    }

    public String getBranchBank() {
        return BranchBank;
    }
}
