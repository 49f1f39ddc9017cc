/*
 * Stacks a hidden header, the inflated content and a footer vertically; onFinishInflate adds the
 * two text views so the content sits between them. onInterceptTouchEvent takes a vertical move
 * only when the content cannot scroll further in the pull direction. onTouchEvent then measures
 * the pull from mDownY. On release the pull length chooses refresh, load-more or nothing, calling
 * the slide listener before the refresh listener. mRefreshing stays true from a refresh release
 * until finishRefresh, and while it is set no gesture is intercepted.
 */
package com.zenbenia.ui.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around one list: pulling the list down from its top past the refresh distance
 * and releasing starts a refresh; pulling it up at its end starts a load-more (when the footer
 * shows). A refresh runs until finishRefresh.
 */
public class SwipeRefreshLoadLayout extends LinearLayout {

    private Swipe.OnRefreshAndLoadListener mRefreshAndLoadListener;
    private Swipe.OnSlideActionListener mSlideActionListener;
    private final TextView mHeadView;
    private final TextView mFootView;
    /**
     * Pull threshold in pixels, used for both down and up pulls.
     */
    private int mRefreshDistance = 150;
    private boolean mRefreshing;
    private float mDownY;
    /**
     * Signed pull from the down point, positive downward and negative upward; cleared on each down
     * and each release.
     */
    private float mPull;

    public SwipeRefreshLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeadView = new TextView(context);
        mHeadView.setGravity(Gravity.CENTER);
        mHeadView.setVisibility(GONE);
        mFootView = new TextView(context);
        mFootView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 puts the header above the content, and the footer is appended last.
        addView(mHeadView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The pull distance in pixels that starts a refresh or load-more.
     */
    public void setRefreshStyle(int refreshDistance) {
        mRefreshDistance = refreshDistance;
    }

    public void setOnRefreshAndLoadListener(Swipe.OnRefreshAndLoadListener listener) {
        mRefreshAndLoadListener = listener;
    }

    public void setOnSlideActionListener(Swipe.OnSlideActionListener listener) {
        mSlideActionListener = listener;
    }

    public void setFootViewVisibility(int visibility) {
        mFootView.setVisibility(visibility);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void finishRefresh() {
        mRefreshing = false;
        mHeadView.setVisibility(GONE);
    }

    /**
     * Returns the first child that is neither header nor footer, or null when there is none.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeadView && child != mFootView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                // Not intercepting on down lets the child keep the gesture until a move qualifies.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // canScrollVertically(-1) being false means the content is at its top, and (1)
                // false means at its bottom; upward pulls count only while the footer is visible.
                return (dy > 0 && !content.canScrollVertically(-1))
                        || (dy < 0 && !content.canScrollVertically(1) && mFootView.getVisibility() == VISIBLE);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point rather than the previous move; the slide listener
                // is called on every move.
                mPull = ev.getY() - mDownY;
                if (mSlideActionListener != null) {
                    if (mPull > 0) {
                        mSlideActionListener.downRefreshAction();
                    } else {
                        mSlideActionListener.upLoadAction();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With the default 150, a 160 px pull down refreshes, a 160 px pull up loads more
                // only if the footer shows, and a 100 px pull either way does nothing.
                if (mPull >= mRefreshDistance) {
                    if (mSlideActionListener != null) {
                        mSlideActionListener.releaseRefreshAction();
                    }
                    // Set before refresh() so the listener already sees isRefreshing true, and
                    // SwipeLinearLayoutManager blocks scrolling until finishRefresh.
                    mRefreshing = true;
                    mHeadView.setVisibility(VISIBLE);
                    if (mRefreshAndLoadListener != null) {
                        mRefreshAndLoadListener.refresh();
                    }
                } else if (-mPull >= mRefreshDistance && mFootView.getVisibility() == VISIBLE) {
                    if (mSlideActionListener != null) {
                        mSlideActionListener.releaseLoadAction();
                    }
                    if (mRefreshAndLoadListener != null) {
                        mRefreshAndLoadListener.loadMore();
                    }
                }
                mPull = 0;
                return true;
            default:
                return true;
        }
    }
}
