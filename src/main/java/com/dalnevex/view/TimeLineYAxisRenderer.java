/*
 * Draws y-axis labels inside the chart's content area: plain values on the left axis and
 * percentage strings on the right. Each label is coloured against the axis base value: white when
 * equal, green when below and red when above. A label matching the axis maximum or minimum is
 * pinned just inside the top or bottom edge. Other labels are centred on their tick position.
 */
package com.dalnevex.view;

import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class TimeLineYAxisRenderer extends YAxisRenderer {

	/**
	 * Pixel inset of every label from the content edges.
	 */
	public static final int margin=2;
	public static final String TAG="TimeLineYAxisRenderer";
	private TimeLineYAxis  myLineYAxis;
	private boolean isLeft=true;
	
	private DecimalFormat format;
	public TimeLineYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis,
			Transformer trans,boolean left) {
		super(viewPortHandler, yAxis, trans);
		myLineYAxis=(TimeLineYAxis) yAxis;
		isLeft=left;
		// Used to format the axis max and min the same way as the right-axis labels, so they can
		// be matched as strings.
		format=new DecimalFormat("#0.00%");
	}

	/**
	 * draws the y-labels on the specified x-position
	 * 
	 * @param fixedPosition
	 * @param positions
	 */
	@Override
	protected void drawYLabels(Canvas c, float fixedPosition, float[] positions,
			float offset) {
		if(isLeft){
			for (int i = 0; i < myLineYAxis.mEntryCount; i++) {

				String text = myLineYAxis.getFormattedLabel(i);

				// When the top label is disabled, the last entry ends the method before anything
				// is drawn for it.
				if (!myLineYAxis.isDrawTopYLabelEntryEnabled() && i >= myLineYAxis.mEntryCount - 1)
					return;

				// Each label must parse as a float, and the equality test needs the parsed value
				// to be exactly the base value.
				if(myLineYAxis.getBaseValue()==Float.valueOf(text)){
					mAxisLabelPaint.setColor(Color.WHITE);
				}else if(myLineYAxis.getBaseValue()>Float.valueOf(text)){
					mAxisLabelPaint.setColor(Color.GREEN);
				}else{
					mAxisLabelPaint.setColor(Color.RED);
				}
				int height=Utils.calcTextHeight(mAxisLabelPaint, text);
				// A baseline one text height below the top keeps the max label inside the content.
				// The min label's baseline sits just above the bottom edge.
				if(Float.valueOf(text)==myLineYAxis.getAxisMaximum()){
					c.drawText(text, mViewPortHandler.contentLeft()+margin,
							mViewPortHandler.contentTop()+margin+height,
							mAxisLabelPaint);
				}else if(Float.valueOf(text)==myLineYAxis.getAxisMinimum()){
					c.drawText(text, mViewPortHandler.contentLeft()+margin,
							mViewPortHandler.contentBottom()-margin,
							mAxisLabelPaint);
				}else{
					// positions holds x,y pairs, so entry i's y value is at index i*2+1. Adding
					// half the text height centres the label on that y.
					c.drawText(text, mViewPortHandler.contentLeft()+margin,
							positions[i * 2 + 1] + height/2, mAxisLabelPaint);
				}
				
			}
		}else{
			for (int i = 0; i < myLineYAxis.mEntryCount; i++) {

				String labelText = myLineYAxis.getFormattedLabel(i);
				
				int height=Utils.calcTextHeight(mAxisLabelPaint, labelText);
				
				// Strips the % sign so the label parses. For example, "1.50%" becomes 1.5, and
				// that number is compared with the base value.
				String text=labelText.replace("%", "");

				if (!myLineYAxis.isDrawTopYLabelEntryEnabled() && i >= myLineYAxis.mEntryCount - 1)
					return;

				if(myLineYAxis.getBaseValue()==Float.valueOf(text)){
					mAxisLabelPaint.setColor(Color.WHITE);
				}else if(myLineYAxis.getBaseValue()>Float.valueOf(text)){
					mAxisLabelPaint.setColor(Color.GREEN);
				}else{
					mAxisLabelPaint.setColor(Color.RED);
				}
				
				// With a maximum of 0.05, maxValue is "5.00%", which equals the label produced for
				// that tick.
				String maxValue=format.format(myLineYAxis.getAxisMaximum());
				String minValue=format.format(myLineYAxis.getAxisMinimum());
				if(labelText.equals(maxValue)){
					c.drawText(labelText, mViewPortHandler.contentRight()-margin,
							mViewPortHandler.contentTop()+margin+height,
							mAxisLabelPaint);
				}else if(labelText.equals(minValue)){
					c.drawText(labelText, mViewPortHandler.contentRight()-margin,
							mViewPortHandler.contentBottom()-margin,
							mAxisLabelPaint);
				}else{
					c.drawText(labelText, mViewPortHandler.contentRight()-margin,
							positions[i * 2 + 1] + height/2, mAxisLabelPaint);
				}
				
			}
		}
	}
	
	

}
