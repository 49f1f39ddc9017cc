/*
 * Lays its visible children side by side in one row: the first child is measured exactly as wide
 * as the layout and sets the height, and the widths of the others are summed into mMenuWidth,
 * which bounds the horizontal scroll. onInterceptTouchEvent records the down position and takes
 * the gesture once horizontal travel passes the touch slop. onTouchEvent then scrolls by each
 * move's delta and snaps open or shut on release. mDownX, mLastX and mDragging carry the gesture
 * state between the two handlers.
 */
package com.zenbenia.ui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List row whose first child is the content, as wide as the row, and whose other children are menu
 * buttons laid out to its right. A left swipe slides the menu in; on release the row snaps open
 * when more than half of the menu shows, else closed.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int mTouchSlop;
    /**
     * Total measured width of the visible menu children, recomputed on every measure pass; it is
     * the upper scroll bound, so 0 means the row cannot open.
     */
    private int mMenuWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Menu children get an unspecified width so each takes the width it wants; the content
            // child is forced to the row's width, so the menu starts just off the right edge.
            measureChild(child, i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            if (i == 0) {
                height = child.getMeasuredHeight();
            } else {
                mMenuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Every child spans the full measured height; with a 300 px row and menus of 80 and
            // 100 px, the children sit at x 0, 300 and 380.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // Stops the parent list from taking the gesture back once this row starts
                    // dragging.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A leftward move makes ev.getX() smaller than mLastX, so the scroll grows: scroll
                // 40, last x 200 and current x 180 give 60, then clamped to 0..mMenuWidth.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 180 px menu, a release at scroll 91 opens fully to 180, and at 90 it
                // closes to 0, because 90 is not greater than 180 / 2.
                scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
