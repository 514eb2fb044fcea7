// Stand-in for MPAndroidChart: candles' entries and settings.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends BaseDataSet<CandleEntry> {
    private float mShadowWidth, mBarSpace;
    private int mIncreasingColor, mDecreasingColor, mNeutralColor, mShadowColor;
    private Paint.Style mIncreasingPaintStyle, mDecreasingPaintStyle;
    private boolean mShadowColorSameAsCandle;

    public CandleDataSet(List<CandleEntry> entries, String label) { super(entries, label); }

    public void setShadowWidth(float width) { mShadowWidth = width; }
    /**
     * Stored as given; the library clamps bar space to between 0 and 0.45.
     */
    public void setBarSpace(float space) { mBarSpace = space; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    public void setNeutralColor(int color) { mNeutralColor = color; }
    public void setShadowColor(int color) { mShadowColor = color; }
    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
    public void setShadowColorSameAsCandle(boolean same) { mShadowColorSameAsCandle = same; }
}
