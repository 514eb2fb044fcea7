/*
 * A ScrollView that logs its vertical scroll offset each time it is asked whether to intercept a
 * touch, and otherwise leaves the decision to ScrollView. The public float h and its accessors are
 * not read by the shown code.
 */
package com.dalnevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dalnevex.util.L;

/**
 * 首页中使用的滚动视图，拦截触摸事件时记录当前滚动位置。
 */
public class IndexScrollView extends ScrollView {
	public static final String TAG = "IndexScrollView";
	public float h = 0;

	public IndexScrollView(Context context) {
		super(context);
	}

	public IndexScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public float getH() {
		return h;
	}

	public void setH(float h) {
		this.h = h;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = this.getScrollY();
		L.info(TAG, "y="+y);
		return super.onInterceptTouchEvent(ev);
	}

}
