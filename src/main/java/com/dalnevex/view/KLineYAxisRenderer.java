/*
 * Draws the y-axis labels inside the chart's content area, 2 px from its left edge. A label whose
 * text equals the formatted axis maximum is pinned to the top edge, and one equal to the minimum
 * is pinned to the bottom edge. Other labels are centred on their grid positions.
 */
package com.dalnevex.view;

import android.graphics.Canvas;
import android.util.Log;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class KLineYAxisRenderer extends YAxisRenderer {
    public static final String TAG = "KLineYAxisRenderer";
    public static final int margin  = 2;
    public KLineYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis,
            Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }
    
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition,
            float[] positions, float offset) {
        
        for (int i = 0; i < mYAxis.mEntryCount; i++) {

            String text = mYAxis.getFormattedLabel(i);
            // With the top label disabled, the loop stops before the last entry.
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1)
                break;
            int height = Utils.calcTextHeight(mAxisLabelPaint, text);
            // Float.valueOf parses the label text for the log line, so a label that is not a plain
            // number throws here.
            Log.i(TAG, "text=" + Float.valueOf(text));
            Log.i(TAG, "max=" + mYAxis.getAxisMaximum());
            Log.i(TAG, "min=" + mYAxis.getAxisMinimum());
            Log.i(TAG, "========================");
            // Max and min are formatted with at most two decimals, e.g. 12.5 becomes "12.5". A
            // label is pinned only when the axis formatter produced exactly that string.
            DecimalFormat format = new DecimalFormat("#####.##");
            String max = format.format(mYAxis.getAxisMaximum());
            String min = format.format(mYAxis.getAxisMinimum());
            if(text.equals(max)){
                // The baseline is placed one text height plus the margin below the top edge, so
                // the text stays inside the content area.
                c.drawText(text, mViewPortHandler.contentLeft()+margin, mViewPortHandler.contentTop()+margin+height, mAxisLabelPaint);
            }else if(text.equals(min)){
                c.drawText(text, mViewPortHandler.contentLeft()+margin, mViewPortHandler.contentBottom()-margin, mAxisLabelPaint);
            }else{
                // positions holds x,y pairs, so index i*2+1 is entry i's y value; adding half the
                // text height centres the label on that line.
                c.drawText(text, mViewPortHandler.contentLeft()+margin, positions[i * 2 + 1] + height/2, mAxisLabelPaint);
            }
            
        }
    
    
    }
    
}
