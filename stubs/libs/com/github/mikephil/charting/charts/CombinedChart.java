// Stand-in for MPAndroidChart: a chart of candle, bar and line data together; keeps its draw order.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends Chart<CombinedData> {
    public enum DrawOrder { BAR, CANDLE, LINE }

    private DrawOrder[] mDrawOrder;
    private boolean mHighlightFullBarEnabled;

    public CombinedChart(Context context) { super(context); }
    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public CombinedChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * Both values are only stored; the library uses them to draw and to highlight.
     */
    public void setDrawOrder(DrawOrder[] order) { mDrawOrder = order; }
    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBarEnabled = enabled; }
}
