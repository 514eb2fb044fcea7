// Stand-in for MPAndroidChart: the data sets of a chart, their x and y bounds and highlight lookup.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends BaseDataSet<?>> {
    protected final List<T> mDataSets = new ArrayList<T>();
    protected boolean mDrawValues = true;

    public void addDataSet(T set) { mDataSets.add(set); }
    public List<T> getDataSets() { return mDataSets; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    public T getDataSetByIndex(int index) {
        List<T> sets = getDataSets();
        return index >= 0 && index < sets.size() ? sets.get(index) : null;
    }

    /** The entry the highlight points at, or null when this data has none there. */
    public Entry getEntryForHighlight(Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForX(h.getX());
    }

    public float getXMin() { return bound(true, false); }
    public float getXMax() { return bound(true, true); }
    public float getYMin() { return bound(false, false); }
    public float getYMax() { return bound(false, true); }

    private float bound(boolean x, boolean max) {
        float b = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (T set : getDataSets()) {
            for (Entry e : set.getEntries()) {
                float v = x ? e.getX() : e.getY();
                b = max ? Math.max(b, v) : Math.min(b, v);
            }
        }
        return b;
    }
}
