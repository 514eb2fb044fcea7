// Stand-in for MPAndroidChart: told when a drag moves the chart's visible x window.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
