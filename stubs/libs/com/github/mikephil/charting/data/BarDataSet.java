// Stand-in for MPAndroidChart: bars' entries and settings.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends BaseDataSet<BarEntry> {
    private int mHighLightAlpha;

    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    public void setHighLightAlpha(int alpha) { mHighLightAlpha = alpha; }
}
