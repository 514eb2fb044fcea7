// Stand-in for MPAndroidChart: candle data sets.
package com.github.mikephil.charting.data;

public class CandleData extends ChartData<CandleDataSet> {
}
