/*
 * An XAxis that also carries a SparseArray of label strings keyed by int, stored and returned as
 * given through its accessors.
 */
package com.dalnevex.view;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

public class KLineXAxis extends XAxis{

    private SparseArray<String> lables;

    public SparseArray<String> getLables() {
        return lables;
    }

    public void setLables(SparseArray<String> lables) {
        this.lables = lables;
    }
    
}
