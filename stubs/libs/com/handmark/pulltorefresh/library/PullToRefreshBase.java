// Stand-in for Android-PullToRefresh: a small working replacement. It holds one scrolling view under
// a label. A drag down that starts at the view's top calls onPullDownToRefresh, and a drag up that
// starts at its end calls onPullUpToRefresh, as the mode allows; the label (the last updated text)
// shows until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { DISABLED, PULL_FROM_START, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mLabel;
    private Mode mMode = Mode.BOTH;
    private OnRefreshListener2<T> mListener;
    private float mDownY;
    private boolean mAtStart, mAtEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLabel = new TextView(context);
        mLabel.setVisibility(GONE);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() { return mRefreshableView; }
    public void setMode(Mode mode) { mMode = mode; }
    public void setOnRefreshListener(OnRefreshListener2<T> listener) { mListener = listener; }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) { mLabel.setText(label); }
        };
    }

    /** Ends a refresh; harmless when none runs. */
    public void onRefreshComplete() { mLabel.setVisibility(GONE); }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mAtStart = !mRefreshableView.canScrollVertically(-1);
            mAtEnd = !mRefreshableView.canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null && mMode != Mode.DISABLED
                && mLabel.getVisibility() == GONE) {
            float dY = ev.getY() - mDownY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dY > slop && mAtStart) {
                mLabel.setVisibility(VISIBLE);
                mListener.onPullDownToRefresh(this);
            } else if (-dY > slop && mAtEnd && mMode == Mode.BOTH) {
                mLabel.setVisibility(VISIBLE);
                mListener.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
