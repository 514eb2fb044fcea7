// Stand-in for MPAndroidChart: the value-to-pixel transformer of an axis; keeps its view port.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }
}
