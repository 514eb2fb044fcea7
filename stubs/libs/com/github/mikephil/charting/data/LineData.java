// Stand-in for MPAndroidChart: line data sets.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... sets) {
        for (LineDataSet set : sets) addDataSet(set);
    }
}
