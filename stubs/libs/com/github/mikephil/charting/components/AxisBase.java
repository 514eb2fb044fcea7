// Stand-in for MPAndroidChart: an axis; keeps its range, labels, lines and formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    /** The number of labels. */
    public int mEntryCount = 6;
    protected boolean mForceLabels;
    protected float mAxisMinimum, mAxisMaximum;
    protected boolean mDrawAxisLine = true, mDrawGridLines = true, mDrawLabels = true;
    protected int mGridColor;
    protected float[] mAxisLineDash;
    protected IAxisValueFormatter mAxisValueFormatter;
    protected final List<LimitLine> mLimitLines = new ArrayList<LimitLine>();

    public void setLabelCount(int count, boolean force) { mEntryCount = count; mForceLabels = force; }

    /** The formatter's text for label index of the labels spread evenly from minimum to maximum. */
    public String getFormattedLabel(int index) {
        // Spreads labels evenly from minimum to maximum and ignores mForceLabels; the library
        // formats label values it computed at rounded steps. For example, minimum 0, maximum 10
        // and 6 labels give index 2 the value 4.
        float step = mEntryCount > 1 ? (mAxisMaximum - mAxisMinimum) / (mEntryCount - 1) : 0;
        return mAxisValueFormatter.getFormattedValue(mAxisMinimum + index * step, this);
    }

    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }
    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public void setGridColor(int color) { mGridColor = color; }
    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) { mAxisLineDash = new float[] { lineLength, spaceLength, phase }; }
}
