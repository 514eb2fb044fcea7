/*
 * Lays its children side by side at the first child's width and pages through them by moving its
 * own scroll offset. A Timer fires every two seconds on a background thread and posts message 0 to
 * a Handler on the view's thread. That handler advances mIndex with wrap-around, jumps to the page
 * and notifies the listener. Touch pauses auto-advance through isAuto. Dragging scrolls directly,
 * and release snaps to the nearest page with a Scroller driven by computeScroll. mIndex, children
 * and mChildrenWidth are shared by the measure, timer and touch paths, and the listener must be
 * set before the first tick or touch.
 */
package com.dalnevex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 实现图片自轮播功能
 */
public class ImageCarouselLayout extends ViewGroup {
    public static final String TAG = "ImageCarouselLayout";
    /**
     * Current page, kept within 0..children-1 by both the tick handler and the release logic.
     */
    private int mIndex = 0;
    private boolean isAuto = true;
    private Timer mTimer = new Timer();
    private TimerTask mTask;
    /**
     * Tick period in milliseconds; the first tick comes 200 ms after scheduling.
     */
    private long duration = 2000L;
    private int lastX;
    private boolean isClick;
    /**
     * 1.获取子类的个数 2.height:拿到第一个子类的高度 3.mChildrenWidth：拿到第一个子类的宽度
     */
    private int children, height, width, mChildrenWidth;
    /* 为滚动控件添加一个幕布 */
    private Scroller mScroller;
    /**
     * Created without an explicit Looper, so it runs on the thread that builds the view. Timer
     * ticks hop here so that scrollTo and the listener run there and not on the timer thread.
     */
    private Handler autoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                Log.i(TAG, "++" + mIndex);
                mIndex++;
                // Wraps around, e.g. with 3 children the index goes 2 to 3 and resets to 0. Before
                // the first measure children is 0, so the index stays 0.
                if (mIndex >= children) {
                    mIndex = 0;
                }
                Log.i(TAG, "--" + mIndex);
                // Jumps without animation, e.g. page width 1080 and index 2 give scroll x 2160.
                int descX = mChildrenWidth * mIndex;
                scrollTo(descX, 0);
                lisener.selectImage(mIndex);
                break;

            default:
                break;
            }
            return false;
        }
    });
    private ImageCarouselLayoutLisener lisener;
    public interface ImageCarouselLayoutLisener{
        void selectImage(int index);
        void onClickImage(int mIndex);
    }
    public ImageCarouselLayout(Context context) {
        this(context, null);
    }

    public ImageCarouselLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCarouselLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        // Auto-play starts as soon as the view is constructed, not when it is attached.
        mTask = new TimerTask() {
            @Override
            public void run() {
                if (isAuto) {
                    autoHandler.sendEmptyMessage(0);
                }
            }
        };

        mTimer.schedule(mTask, 200, duration);

    }
    public boolean isStartTimer(){
        // True until onDetachedFromWindow nulls the timer.
        return mTimer!=null;
    }
    public void startTimer(){
        // A cancelled Timer cannot be scheduled again, so a new Timer and task are built with the
        // same 200 ms delay and period as the constructor.
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                if (isAuto) {
                    autoHandler.sendEmptyMessage(0);
                }
            }
        };

        mTimer.schedule(mTask, 200, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.i(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Cancelling stops the timer thread, and pending ticks are dropped. The null timer makes
        // isStartTimer return false; the handler stays for startTimer.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
        autoHandler.removeMessages(0);
        mTask = null;
    }
    
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // 会走onDraw方法
            invalidate();
        }
    }

    /**
     * 开启自动播放
     */
    private void startAuto() {
        // Only flips the flag; the timer keeps firing and ticks are simply skipped while it is
        // false.
        isAuto = true;
    }

    /**
     * 停止自动播放
     */
    private void stopAuto() {
        isAuto = false;
    }

    /**
     * 测量尺寸：先测量所有子类，再以第一个子类的宽高计算整体尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size set by super is overwritten below in both branches.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 1.获取子类个数
        children = getChildCount();
        // 没有子类时为空布局
        if (children == 0) {
            setMeasuredDimension(0, 0);
        } else {
            // 2.获取子类宽高 - 测量所有子类宽高
            measureChildren(widthMeasureSpec, heightMeasureSpec);

            /**
             * 获取子类高度：拿第一个子类的高度 计算公式：mChildrenHeight=第一个子类高度
             */
            View view = getChildAt(0);
            // Every child is assumed to share the first child's size, e.g. 3 children 1080 wide
            // give a measured width of 3240.
            height = view.getMeasuredHeight();
            mChildrenWidth = view.getMeasuredWidth();

            /**
             * 获取布局宽度：所有子类宽度总和 计算公式：所有子类的宽度总和=子类个数*第一个子类的宽度
             */
            width = mChildrenWidth * children;
            setMeasuredDimension(width, height);
        }
    }

    /**
     * 布局摆放 onMeasure方法后会执行onLayout方法
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.i(TAG, "children:=" + children);
        // 子类个数是大于0的情况下
        if (children > 0) {
            int leftMargin = 0;
            for (int m = 0; m < children; m++) {
                View view = getChildAt(m);
                // Child m is placed at m times mChildrenWidth, whatever its own measured width.
                view.layout(leftMargin, 0, mChildrenWidth + leftMargin, height);
                leftMargin += mChildrenWidth;
            }
        }
    }

    /**
     * 将touch事件先传递给这个布局
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting means children never see touches; onTouchEvent handles taps and
        // drags for the whole strip.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Pausing and aborting any snap animation lets the drag start from the current offset
            // without the timer or Scroller moving it.
            stopAuto();
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            lastX = (int) event.getX();
            // isClick becomes true once any move arrives, so on release true means a drag and
            // false means a tap.
            isClick = false;
            break;
        case MotionEvent.ACTION_MOVE:
            int x = (int) event.getX();
            int dx = x - lastX;
            // Scrolls opposite to the finger: moving right by 30 px calls scrollBy(-30) and
            // reveals content to the left.
            scrollBy(-dx, 0);
            lastX = x;
            isClick = true;
            break;

        case MotionEvent.ACTION_UP:
            if(isClick){
                int scrollX = getScrollX();
                // Rounds to the nearest page, e.g. width 1080: scroll x 1700 gives (1700+540)/1080
                // = 2, and 1500 gives 1. The clamps below catch drags past either end.
                mIndex = (scrollX + mChildrenWidth / 2) / mChildrenWidth;
                if (mIndex < 0) {
                    mIndex = 0;
                } else if (mIndex >= children) {
                    mIndex = children - 1;
                }
                int dx1 = mIndex * mChildrenWidth - scrollX;
                // Animates the remaining distance over 2000 ms; postInvalidate starts the
                // computeScroll loop that applies it.
                mScroller.startScroll(scrollX, 0, dx1, 0, 2000);
                postInvalidate();
                
                lisener.selectImage(mIndex);
            } else {
                // A tap reports whichever page is currently showing.
                lisener.onClickImage(mIndex);
            }
            
            // Auto-advance resumes after both release and cancel, so a pause lasts only as long as
            // the touch.
            startAuto();
            break;
        case MotionEvent.ACTION_CANCEL:
            startAuto();
            break;
        }
        // Every event is consumed, including the first ACTION_DOWN, so the later events keep
        // arriving here.
        return true;
    }
    public ImageCarouselLayoutLisener getLisener() {
        return lisener;
    }
    public void setLisener(ImageCarouselLayoutLisener lisener) {
        this.lisener = lisener;
    }

}
