// Stand-in for MPAndroidChart: a y axis renderer; keeps its axis, transformer and label paint.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends Renderer {
    protected YAxis mYAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler);
        mYAxis = yAxis;
        mTrans = trans;
    }

    /** Hook for drawing the labels at the given (x, y) pixel pairs; the stand-in draws none. */
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) { }
}
