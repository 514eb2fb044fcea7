// Stand-in for MPAndroidChart: a line's entries and settings.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Line width defaults to 1 and circle radius to 0 here, where MPAndroidChart uses 2.5 and 8.
 */
public class LineDataSet extends BaseDataSet<Entry> {
    private float mLineWidth = 1f, mCircleRadius;
    private int mCircleColor, mCircleColorHole;
    private boolean mDrawCircles = true;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setLineWidth(float width) { mLineWidth = width; }
    public void setCircleRadius(float radius) { mCircleRadius = radius; }
    public void setCircleColor(int color) { mCircleColor = color; }
    public void setCircleColorHole(int color) { mCircleColorHole = color; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
}
