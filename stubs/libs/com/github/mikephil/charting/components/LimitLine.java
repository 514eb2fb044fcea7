// Stand-in for MPAndroidChart: a labelled line at one value of an axis.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = 2f;
    private int mLineColor;
    private float[] mDash;

    public LimitLine(float limit, String label) { mLimit = limit; mLabel = label; }

    /**
     * Stored as given; the library clamps the width and converts dp to pixels.
     */
    public void setLineWidth(float width) { mLineWidth = width; }
    public void setLineColor(int color) { mLineColor = color; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) { mDash = new float[] { lineLength, spaceLength, phase }; }
}
