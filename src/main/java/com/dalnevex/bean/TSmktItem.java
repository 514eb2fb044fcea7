/*
 * Serializable list entry for a smkt record with its ID, code and name, plus an isSelected flag
 * for selection state.
 */
package com.dalnevex.bean;

import java.io.Serializable;

public class TSmktItem implements Serializable{
    /**
     * The constructor does not set isSelected, so it starts false until setSelected is called. The
     * field and its getter share one name, which Java allows.
     */
    public boolean isSelected;
    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int ID;//证券交易所的ID
    public String SmktCode;//证券交易所编码
    public String SmktName;//证券交易所名称

    public TSmktItem(int ID, String smktCode, String smktName) {
        super();
        this.ID = ID;
        SmktCode = smktCode;
        SmktName = smktName;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getSmktCode() {
        return SmktCode;
    }

    public void setSmktCode(String smktCode) {
        SmktCode = smktCode;
    }

    public String getSmktName() {
        return SmktName;
    }

    public void setSmktName(String smktName) {
        SmktName = smktName;
    }
}
