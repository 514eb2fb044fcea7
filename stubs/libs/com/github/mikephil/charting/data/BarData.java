// Stand-in for MPAndroidChart: bar data sets and their bar width.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float mBarWidth = 0.85f;

    public void setBarWidth(float width) { mBarWidth = width; }
}
