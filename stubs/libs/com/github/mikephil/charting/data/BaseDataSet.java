// Stand-in for MPAndroidChart: a data set, its entries and the settings common to all sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {
    protected final List<T> mEntries;
    protected final String mLabel;
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected int mColor, mHighLightColor;
    protected boolean mDrawValues = true, mHighlightEnabled = true, mDrawHorizontalHighlightIndicator = true;
    protected float mValueTextSize, mHighlightLineWidth;

    public BaseDataSet(List<T> entries, String label) { mEntries = entries; mLabel = label; }

    public List<T> getEntries() { return mEntries; }
    @Override public int getEntryCount() { return mEntries.size(); }
    @Override public int getEntryIndex(T e) { return mEntries.indexOf(e); }

    /** The entry at x, or null. */
    public T getEntryForX(float x) {
        // Finds only an exact match, the first in list order, and otherwise returns null; the
        // library binary-searches sorted entries and returns the closest one.
        for (T e : mEntries) if (e.getX() == x) return e;
        return null;
    }

    public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    public void setColor(int color) { mColor = color; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    public void setHighlightLineWidth(float width) { mHighlightLineWidth = width; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlightIndicator = enabled; }
}
