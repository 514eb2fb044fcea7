// Stand-in for MPAndroidChart: the chart's content area, the whole view.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public void setChartDimens(float width, float height) { mContentRect.set(0, 0, width, height); }

    public float contentLeft() { return mContentRect.left; }
    public float contentTop() { return mContentRect.top; }
    public float contentRight() { return mContentRect.right; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public boolean isInBounds(float x, float y) { return mContentRect.contains(x, y); }
}
