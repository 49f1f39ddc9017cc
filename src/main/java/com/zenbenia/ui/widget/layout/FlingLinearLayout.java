/*
 * Scrolls this layout's content horizontally from a Scroller fling, one step per Runnable posted
 * to the UI thread, and can mirror each step in the opposite direction on a paired layout. start
 * and startAbsorb both abort any running fling and reset the shared position and bounds. Each then
 * posts a run method that reposts itself until the fling ends or a bound is hit. The listener's
 * scrollOver is called once when a run ends.
 */
package com.zenbenia.ui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Describe: LinearLayout的弹性效果的实现 可单独也可组合使用
 */
public class FlingLinearLayout extends LinearLayout {


    /**
     * Holds the fling state; start, startAbsorb, stop and isFinished all act on this one scroller.
     */
    private final Scroller mScroller;

    private Runnable mRunnable;
    private Runnable mAbsorbRunnable;


    private int mMinX;
    private int mMaxX;

    /**
     * Scroller x at the previous step; each step scrolls by the difference to the new x and then
     * stores the new x here.
     */
    private int mInitX;
    private int mVelocityX;

    /**
     * Paired layout that receives every step negated, so the two scroll offsets move in opposite
     * directions.
     */
    private FlingLinearLayout other;
    private LinearLayoutFlingListener mListener;

    public interface LinearLayoutFlingListener {
        void scrollOver();
    }


    public FlingLinearLayout(Context context) {
        this(context, null);
    }

    public FlingLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // 默认插值器，不启用 flywheel
        mScroller = new Scroller(context, null, false);
    }


    public void start(int initX, int velocityX, int minX, int maxX) {
        mInitX = initX;
        mVelocityX = velocityX;
        mMinX = minX;
        mMaxX = maxX;

        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }

        // The scroller's x is bounded to 0..maxX; minX is kept only for the clamps in the run
        // methods.
        mScroller.fling(initX, 0, velocityX, 0, 0, maxX, 0, 0);
        // Kept in a field so that commonRun can repost the same Runnable on each step.
        mRunnable = this::commonRun;
        post(mRunnable);
    }

    //带有吸附效果的弹性效果实现
    public void startAbsorb(int initX, int velocityX, int absorbX,int minX, int maxX) {
        mInitX = initX;
        mVelocityX = velocityX;
        mMinX = minX;
        mMaxX = maxX;

        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }

        mScroller.fling(initX, 0, velocityX, 0, 0, maxX, 0, 0);
        mAbsorbRunnable = this::absorbRun;
        post(mAbsorbRunnable);

    }


    public void setOtherFlingLinearLayout(FlingLinearLayout otherFlingLinearLayout) {
        other = otherFlingLinearLayout;
    }

    public void setListener(LinearLayoutFlingListener mLinearLayoutFlingListener) {
        mListener = mLinearLayoutFlingListener;
    }


    private void commonRun() {
        if (!mScroller.computeScrollOffset()) {
            //若判断滑动结束 则会给出一个滑动接口 方便后面的操作
            if (mListener != null) {
                mListener.scrollOver();
            }
            return;
        }

        boolean isOver = false;

        final int currX = mScroller.getCurrX();
        // Content moves opposite to the scroller: if mInitX is 100 and currX is 130, diffX is -30
        // and scrollX drops by 30.
        int diffX = mInitX - currX;
        if (diffX != 0) {

            // Clamps so that scrollX lands exactly on mMaxX and ends the run; scrollX 180, diffX
            // 40 and max 200 give diffX 20.
            if (getScrollX() + diffX >= mMaxX) {
                diffX = mMaxX - getScrollX();
                isOver = true;
            }

            // This clamps at 0 and ends the run there.
            if (getScrollX() + diffX <= 0) {
                diffX = -getScrollX();
                isOver = true;
            }

            // A step is applied only while the scroller still reports itself running.
            if (!mScroller.isFinished()) {

                scrollBy(diffX, 0);
                if (other != null) {
                    other.scrollBy(-diffX, 0);
                }
            }

            mInitX = currX;
        }

        // Reposting goes on until a bound is hit; when the scroller itself finishes, the check at
        // the top of the next run calls the listener instead.
        if (!isOver) {
            post(mRunnable);
        } else {
            //若判断滑动结束 则会给出一个滑动接口 方便后面的操作
            if (mListener != null) {
                mListener.scrollOver();
            }
        }
    }

    private void absorbRun(){
        if (!mScroller.computeScrollOffset()) {

            //若判断滑动结束 则会给出一个滑动接口 方便后面的操作
            if (mListener != null) {
                mListener.scrollOver();
            }
            return;
        }

        boolean isOver = false;
        final int currX = mScroller.getCurrX();
        int diffX = mInitX - currX;

        if (diffX != 0) {

            if (getScrollX() + diffX >= mMaxX) {
                diffX = mMaxX - getScrollX();
                isOver = true;
            }
            // At or below mMinX, the step takes scrollX back to 0 and the run ends.
            if (getScrollX() + diffX <= mMinX) {
                diffX = -getScrollX();
                isOver = true;
            }

            if (!mScroller.isFinished()) {

                scrollBy(diffX, 0);
                if (other != null) {
                    other.scrollBy(-diffX, 0);
                }
            }

            mInitX = currX;
        }

        if (!isOver) {
            post(mAbsorbRunnable);
        } else {
            if (mListener != null) {
                mListener.scrollOver();
            }
        }
    }


    /**
     * 停止滑动
     */
    public void stop() {
        // After aborting, the next posted run finds computeScrollOffset false, so the loop stops
        // and scrollOver is still called once.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    /**
     * 获取是否结束滑动
     */
    public boolean isFinished() {
        return mScroller.isFinished();
    }

}
