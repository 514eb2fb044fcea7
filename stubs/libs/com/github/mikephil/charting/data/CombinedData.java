// Stand-in for MPAndroidChart: bar, candle and line data together; their sets count in that order.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub lists bar, candle, then line sets, but MPAndroidChart lists line data first, so set
 * indices differ.
 */
public class CombinedData extends ChartData<BaseDataSet<?>> {
    private BarData mBarData;
    private CandleData mCandleData;
    private LineData mLineData;

    public void setData(BarData data) { mBarData = data; }
    public void setData(CandleData data) { mCandleData = data; }
    public void setData(LineData data) { mLineData = data; }

    @Override
    public List<BaseDataSet<?>> getDataSets() {
        List<BaseDataSet<?>> sets = new ArrayList<BaseDataSet<?>>();
        for (ChartData<?> data : new ChartData<?>[] { mBarData, mCandleData, mLineData }) {
            if (data != null) sets.addAll(data.getDataSets());
        }
        return sets;
    }
}
