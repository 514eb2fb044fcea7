// Stand-in for MPAndroidChart: the chart base. A View that keeps its data, axes, legend, listeners
// and highlights; it draws no chart, only the app's markers. A tap highlights the entry under it and
// tells the selection listener; a drag moves the visible x window and tells the gesture listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LegendRenderer;
import com.github.mikephil.charting.renderer.Renderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Unlike MPAndroidChart, this stub draws no data, axes, legend or no-data text, and it handles
 * only a one-finger drag and a tap: there is no pinch or double-tap zoom and no fling.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T mData;
    protected Highlight[] mIndicesToHighlight;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Legend mLegend;
    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected LegendRenderer mLegendRenderer;
    protected XAxisRenderer mXAxisRenderer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Renderer mRenderer;

    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    private String mDescription, mNoDataText, mNoDataTextDescription;
    private boolean mDrawMarkers = true, mTouchEnabled = true, mDragEnabled = true, mDragDecelerationEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true, mScaleEnabled = true, mScaleYEnabled = true;
    private boolean mAutoScaleMinMaxEnabled, mDrawBorders, mDrawGridBackground = true;
    private int mBorderColor, mMaxVisibleValueCount = 100;
    private float mBorderWidth = 1f, mVisibleXRangeMinimum, mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mLowestVisibleX, mLastTouchX;
    private boolean mDragged;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
    }

    public void setData(T data) { mData = data; }
    /**
     * Only re-clamps the left visible x to the data; the library recomputes data bounds, axes and
     * legend here.
     */
    public void notifyDataSetChanged() { moveViewToX(mLowestVisibleX); }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }

    /** Sets the highlights (null clears them) without telling the selection listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() { return mIndicesToHighlight; }
    protected boolean valuesToHighlight() { return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null; }
    public boolean isDrawMarkersEnabled() { return mDrawMarkers; }
    public void setDrawMarkers(boolean enabled) { mDrawMarkers = enabled; }

    /** The pixel point where the highlight was made. */
    protected float[] getMarkerPosition(Highlight high) { return new float[] { high.getXPx(), high.getYPx() }; }

    /**
     * Empty, so markers show only where a subclass overrides this; the library draws the marker
     * for each highlight here.
     */
    protected void drawMarkers(Canvas canvas) { }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData != null) drawMarkers(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) { }

    /** The number of x values shown: the visible range maximum, or all data when it is smaller. */
    private float visibleXRange() { return Math.min(mVisibleXRangeMaximum, mData.getXMax() - mData.getXMin() + 1); }

    public float getLowestVisibleX() { return mLowestVisibleX; }

    /** Puts xValue at the left edge, as far as the data reaches. */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = mData == null ? xValue : Math.max(mData.getXMin(), Math.min(xValue, mData.getXMax() + 1 - visibleXRange()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled || mData == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = ev.getX();
                mDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = ev.getX() - mLastTouchX;
                if (mDragEnabled && (mDragged || Math.abs(dX) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
                    mDragged = true;
                    mLastTouchX = ev.getX();
                    moveViewToX(mLowestVisibleX - dX / getWidth() * visibleXRange());
                    if (mGestureListener != null) mGestureListener.onChartTranslate(ev, dX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragged) highlightTouch(ev);
                break;
        }
        return true;
    }

    /** Highlights the first highlight-enabled data set's entry at the tapped x, or clears. */
    private void highlightTouch(MotionEvent ev) {
        // Takes only the entry whose x equals the floored tap position, and a repeat tap keeps it
        // highlighted; the library finds the nearest entry and clears the highlight on a repeat
        // tap.
        float x = (float) Math.floor(mLowestVisibleX + ev.getX() / getWidth() * visibleXRange());
        List<? extends BaseDataSet<?>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            Entry e = sets.get(i).getEntryForX(x);
            if (e != null && sets.get(i).isHighlightEnabled()) {
                Highlight h = new Highlight(x, i, ev.getX(), ev.getY());
                highlightValues(new Highlight[] { h });
                if (mSelectionListener != null) mSelectionListener.onValueSelected(e, h);
                return;
            }
        }
        highlightValues(null);
        if (mSelectionListener != null) mSelectionListener.onNothingSelected();
    }

    /**
     * Apart from touch, drag and the visible range maximum, these setters only store a value that
     * nothing here reads; in the library they change drawing and gestures.
     */
    public void setDescription(String description) { mDescription = description; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setNoDataTextDescription(String text) { mNoDataTextDescription = text; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setDragDecelerationEnabled(boolean enabled) { mDragDecelerationEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMaxEnabled = enabled; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setBorderColor(int color) { mBorderColor = color; }
    public void setBorderWidth(float width) { mBorderWidth = width; }
    public void setMaxVisibleValueCount(int count) { mMaxVisibleValueCount = count; }
    public void setVisibleXRangeMaximum(float range) { mVisibleXRangeMaximum = range; }
    public void setVisibleXRangeMinimum(float range) { mVisibleXRangeMinimum = range; }
}
