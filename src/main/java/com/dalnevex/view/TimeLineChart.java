/*
 * Swaps MPAndroidChart's stock renderer, axes and axis renderers for the TimeLine versions, and
 * draws up to three marker views for each highlighted entry. The marker text comes from a list of
 * minute items read at the same index as the highlighted entry. setCustomMarkView must supply the
 * markers and that list before a highlight is drawn, and setHightValue sets a highlight from code
 * and forces a redraw.
 */
package com.dalnevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.dalnevex.model.TempPriceKChartItem;

import java.util.ArrayList;

public class TimeLineChart extends LineChart {
	

	private TimeLineleftMarkerView leftMarkerView;
	private TimeLineRightMarkerView rightMarkerView;
	private TimeLineTopMarkerView topMarkerView;
	private ArrayList<TempPriceKChartItem> minuteList;
	private static final String TAG="TimeLineChart";
	
	
	public TimeLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimeLineChart(Context context) {
		super(context);
	}
	
	public TimeLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void init() {
		super.init();
		// super.init() runs first, so mAnimator, mViewPortHandler and both axis transformers
		// already exist when these replacements are built.
		mRenderer=new TimeLineChartRenderer(this,mAnimator, mViewPortHandler);
		mXAxis=new TimeLineXAxis();
		// The X axis renderer uses the left transformer, so x positions map through the left axis
		// scale.
		mXAxisRenderer=new TimeLineXAxisRenderer(mViewPortHandler,mXAxis,mLeftAxisTransformer,this);
		mAxisLeft=new TimeLineYAxis(YAxis.AxisDependency.LEFT);
		// The boolean selects the label mode in TimeLineYAxisRenderer: true draws plain values on
		// the left, false draws percentage labels on the right.
		mAxisRendererLeft=new TimeLineYAxisRenderer(mViewPortHandler,mAxisLeft,this.mLeftAxisTransformer,true);
		mAxisRight=new TimeLineYAxis(YAxis.AxisDependency.RIGHT);
		mAxisRendererRight=new TimeLineYAxisRenderer(mViewPortHandler,mAxisRight,this.mRightAxisTransformer,false);
	}
	
	/**
	 * The list is read at each highlighted entry's index, so it needs an item for every entry
	 * index of the highlighted data set. Any marker passed as null is skipped in drawMarkers.
	 */
	public void setCustomMarkView(TimeLineleftMarkerView leftMarkerView,TimeLineRightMarkerView rightMarkerView,
			TimeLineTopMarkerView topMarkerView,ArrayList<TempPriceKChartItem> list) {	
		this.leftMarkerView=leftMarkerView;
		this.rightMarkerView=rightMarkerView;
		this.topMarkerView=topMarkerView;
		this.minuteList=list;
	}
	
	/**
	 * Replaces any current highlights with exactly this one, or clears them when no data is set.
	 * invalidate() schedules a redraw, which reaches drawMarkers.
	 */
	public void setHightValue(Highlight highlight){
		if (mData == null)
			mIndicesToHighlight = null;
		else {
			mIndicesToHighlight = new Highlight[] {highlight };
		}
		invalidate();
	}
	
	@Override
	protected void drawMarkers(Canvas canvas) {	
		Log.i(TAG, "drawMarkers start");
		
		// if drawing markers is disabled or nothing is highlighted
		if (!isDrawMarkersEnabled() || !valuesToHighlight())
			return;

		for (int i = 0; i < mIndicesToHighlight.length; i++) {
			Highlight highlight = mIndicesToHighlight[i];
			
			IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
			
			Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
			// entryIndex is used both to skip entries the X animation has not reached yet and to
			// pick the matching item in minuteList.
			int entryIndex = set.getEntryIndex(e);
			

			// make sure entry not null and already animated in
			if (e == null || entryIndex > set.getEntryCount()
					* mAnimator.getPhaseX())
				continue;

			// Pixel x and y of the highlighted point, used to place all three markers.
			float[] pos = getMarkerPosition(highlight);

			// check bounds
			if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
				continue;
			}

			// callbacks to update the content
			if(topMarkerView!=null){
				String time= minuteList.get(entryIndex).getPriceKChartItem().getPriceDateTime();
				topMarkerView.setData(time);
				topMarkerView.refreshContent(e, mIndicesToHighlight[i]);
				// Clamps the top marker inside the content area. With contentLeft 0, contentRight
				// 300 and a marker 80 wide, x = 30 pins it to the left edge (0 + 40 > 30), x = 280
				// pins it at 220, and x = 200 centres it at 160.
				if(mViewPortHandler.contentLeft()+topMarkerView.getMeasuredWidth()/2>pos[0]){
					topMarkerView.draw(canvas, mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
				}else if(mViewPortHandler.contentRight()-topMarkerView.getMeasuredWidth()/2<pos[0]){
					topMarkerView.draw(canvas, mViewPortHandler.contentRight()-topMarkerView.getMeasuredWidth(), mViewPortHandler.contentTop());
				}else{
					topMarkerView.draw(canvas, pos[0]-topMarkerView.getMeasuredWidth()/2, mViewPortHandler.contentTop());
				}
			}
			if(leftMarkerView!=null){
				// The close value is parsed from the item with Double.valueOf. The left marker
				// sits at the content's left edge and is centred vertically on the point.
				double yleft=Double.valueOf(minuteList.get(entryIndex).getPriceKChartItem().getClose());
				leftMarkerView.setData(yleft);
				leftMarkerView.refreshContent(e, mIndicesToHighlight[i]);
				leftMarkerView.draw(canvas, mViewPortHandler.contentLeft(), pos[1]-leftMarkerView.getMeasuredHeight()/2);
			}
			if(rightMarkerView!=null){
				// The item's getPer() value goes to the right marker, which shows it as a
				// percentage.
				double per=minuteList.get(entryIndex).getPer();
				rightMarkerView.setData(per);
				rightMarkerView.refreshContent(e, mIndicesToHighlight[i]);
				// Right-aligned to the content edge and vertically centred on the point.
				rightMarkerView.draw(canvas, mViewPortHandler.contentRight()-rightMarkerView.getMeasuredWidth(), pos[1]-rightMarkerView.getMeasuredHeight()/2);
			}
			
		}	
		Log.i(TAG, "drawMarkers end");
	}
	
	@Override
	public TimeLineXAxis getXAxis() {
		return (TimeLineXAxis) super.getXAxis();
	}
	
	@Override
	public TimeLineYAxis getAxisLeft() {
		return (TimeLineYAxis) super.getAxisLeft();
	}

	@Override
	public TimeLineYAxis getAxisRight() {
		return (TimeLineYAxis) super.getAxisRight();
	}
}
