/*
 * A HorizontalScrollView that keeps a group of sibling scroll views at the same horizontal offset
 * and reports when scrolling stops. On touch down, every other view in the shared list has its
 * fling stopped and is aligned to this one. While the finger moves, each of them is moved to this
 * view's scrollX. On release, a fast enough gesture makes the others fling with the matching
 * velocity. After release, a Runnable checks scrollX every 50 ms and calls markIdle once the value
 * stops changing. setMoveViewList must be called before touch events arrive, because every loop
 * iterates that list without a null check.
 */
package com.zenbenia.ui.quote;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import java.util.List;

/**
 * 自定义HorizontalScrollView, 能够多个View进行联动,自定义惯性（fling）处理
 */

public class EsHorizontalScrollView extends HorizontalScrollView {

    /**
     * Raw scroll-change callback, forwarded from onScrollChanged on every offset change.
     */
    private EsHorizontalScrollView.OnScrollChangeListener listener;

    /**
     * Receives the fixed-offset updates during touch and the idle notice after scrolling stops.
     */
    private OnScrollListener mListener;
    /**
     * Last scrollX sampled by scrollRunnable; it starts at -1, so the first sample after a release
     * never counts as idle.
     */
    private int mCurrentX = -1;
    private ScrollType mScrollType = ScrollType.IDLE;
    /**
     * Shared list of views scrolled together; it may include this view, which the loops skip. The
     * fling loops cast each other entry, so those entries must be EsHorizontalScrollView
     * instances.
     */
    private List<View> mMoveViewList;
    private float mLastX;
    private float mLastY;
    private final Handler mHandler;
    private final int mMinimumVelocity;
    private VelocityTracker mVelocityTracker;

    enum ScrollType {
        IDLE,
        TOUCH_SCROLL,
        FLING
    }

    public EsHorizontalScrollView(Context context) {
        this(context, null);
    }

    public EsHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EsHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOverScrollMode(OVER_SCROLL_NEVER);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        // Created on the constructing thread, so scrollRunnable runs on that thread's looper,
        // normally the UI thread.
        mHandler = new Handler();
    }

    /**
     * Scroll到一定位置时调用
     * @param l 当前的位置x
     * @param t y
     * @param oldl 之前的位置x
     * @param oldt y
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChange(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        /**
         * 回调方法，获取Scrollview滑动的距离
         */
        void onScrollChange(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangeListener(EsHorizontalScrollView.OnScrollChangeListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener {
        void markIdle(int x);
        void markFixX(int x);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    public void setMoveViewList(List<View> list) {
        mMoveViewList = list;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // On touch down, stopping the siblings' flings with fling(0) and snapping them to this
        // offset means a new gesture starts with all views aligned.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = event.getRawX();
            for (View view : mMoveViewList) {
                if (view != this) {
                    ((EsHorizontalScrollView)view).fling(0);
                    view.scrollTo(getScrollX(), 0);
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 解决上下滑动出现左右滑动
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // The deltas are measured against the last position stored by onTouchEvent, so
                // they cover roughly one move step.
                int diffX = (int) Math.abs(event.getRawX() - mLastX);
                int diffY = (int) Math.abs(event.getY() - mLastY);
                // Both deltas must be non-zero, which also prevents a division by zero.
                if (diffX != 0 && diffY != 0) {
                    // Integer division is below 1 only when diffX < diffY. For example, 3/10 gives
                    // 0, so for a mostly vertical move the parent is allowed to intercept and
                    // scroll vertically.
                    if (diffX / diffY < 1) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;

            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained on demand and recycled on ACTION_UP, so each gesture starts a
        // fresh velocity sample.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(event.getRawX() - mLastX);
                float deltaY = Math.abs(event.getY() - mLastY);
                // Each move step copies this view's current offset onto every sibling, which keeps
                // them in step while the finger drags.
                for (View view : mMoveViewList) {
                    if (view != this) {
                        view.scrollTo(getScrollX(), 0);
                    }
                }
                mLastX = event.getRawX();
                mLastY = event.getY();

                if (mListener != null) {
                    mListener.markFixX(getScrollX());
                }
                // Stops any pending idle check while the finger is still moving.
                mHandler.removeCallbacks(scrollRunnable);
                break;

            case MotionEvent.ACTION_UP:
                // A units value of 1000 gives the velocity in pixels per second, the same unit as
                // the system's minimum fling velocity.
                mVelocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int)mVelocityTracker.getXVelocity();
                if ((Math.abs(xVelocity)) > mMinimumVelocity) {
                    for (View view : mMoveViewList) {
                        if (view != this) {
                            ((EsHorizontalScrollView)view).fling(-xVelocity);
                        }
                    }
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                if (mListener != null) {
                    mListener.markFixX(getScrollX());
                }
                // Starts idle polling; the fling may still be running, so the first check usually
                // finds the offset changed.
                mHandler.post(scrollRunnable);
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Compares scrollX with the previous sample every 50 ms. For example, after release at 300
     * with mCurrentX at 120, it sets FLING, stores 300 and checks again; if the next sample is
     * still 300, it sets IDLE and calls markIdle(300). mCurrentX is not reset afterwards.
     */
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == mCurrentX) {
                mScrollType = ScrollType.IDLE;
                if (mListener != null) {
                    mListener.markIdle(getScrollX());
                }
                mHandler.removeCallbacks(this);
            } else {
                mScrollType = ScrollType.FLING;
                mCurrentX = getScrollX();
                mHandler.postDelayed(this, 50);
            }
        }
    };
}
