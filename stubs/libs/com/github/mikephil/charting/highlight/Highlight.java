// Stand-in for MPAndroidChart: a highlighted x value of one data set, and the pixel point where it was made.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x, xPx, yPx;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex, float xPx, float yPx) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
        this.xPx = xPx;
        this.yPx = yPx;
    }

    public float getX() { return x; }
    public int getDataSetIndex() { return dataSetIndex; }
    public float getXPx() { return xPx; }
    public float getYPx() { return yPx; }
}
