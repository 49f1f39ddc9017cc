/*
 * A single-line TextView that scrolls its text sideways with a Scroller when the measured text is
 * wider than the view. Each setText measures the text and calls startScroll. startScroll waits for
 * the next pre-draw pass to read the view width and, if scrolling is needed, calls resumeScroll,
 * which posts the first run with a delay and starts later runs at once. computeScroll lets the
 * superclass move the text while running. When the Scroller finishes, it either stops (once mode)
 * or restarts from one view width to the left. mPaused, mFirst and mXPaused carry state between
 * these calls.
 */
package com.zenbenia.ui.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenbenia.ui.R;

public class EsAutoMarqueeTextView extends AppCompatTextView {
    private static final int ROLLING_INTERVAL_DEFAULT = 10000;
    private int mRollingInterval; // 滚动周期
    private static final int FIRST_SCROLL_DELAY_DEFAULT = 1000;
    private int mFirstScrollDelay; // the scrolling delay will be initially applied to the first time
    /**
     * These values come from the scroll_mode attribute; any value other than SCROLL_ONCE makes
     * computeScroll start the scroll again.
     */
    public static final int SCROLL_FOREVER = 100;
    public static final int SCROLL_ONCE = 101;
    private int mScrollMode; // SCROLL_FOREVER or SCROLL_ONCE



    /**
     * Created lazily by resumeScroll and handed to the TextView with setScroller; stopScroll drops
     * it, so the next resume builds a new one.
     */
    private Scroller mScroller;
    /**
     * Scroll x where the next run starts: 0 after startScroll, the current x after pauseScroll, or
     * minus the view width before a repeat.
     */
    private int mXPaused = 0;
    private boolean mPaused = true;
    private boolean mFirst = true;
    protected float mTextWidth;
    protected float mViewMaxWidth;
    /**
     * Non-null only while the delayed first run is pending, which blocks a second post.
     */
    private Runnable mFirstRunnable;

    public EsAutoMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    public EsAutoMarqueeTextView(Context context) {
        this(context, null);
    }

    public EsAutoMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EsAutoMarqueeTextView);

        mRollingInterval = a.getInt(R.styleable.EsAutoMarqueeTextView_scroll_interval, ROLLING_INTERVAL_DEFAULT);
        mScrollMode = a.getInt(R.styleable.EsAutoMarqueeTextView_scroll_mode, SCROLL_FOREVER);
        mFirstScrollDelay = a.getInt(R.styleable.EsAutoMarqueeTextView_scroll_first_delay, FIRST_SCROLL_DELAY_DEFAULT);
        a.recycle();

        // One line with no ellipsis keeps the full text on a single line so it can be scrolled
        // sideways.
        setSingleLine();
        setEllipsize(null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        //针对文本，获取对应的Paint
        Paint paint = new Paint(getPaint());
        String str = text == null ? "" : text.toString();
        //获取文本的实际宽度
        mTextWidth = paint.measureText(str);

        startScroll();
    }

    public void startScroll() {
        mXPaused = 0;
        mPaused = true;
        mFirst = true;
        final ViewTreeObserver observer = getViewTreeObserver();
        // The listener removes itself on its first call, so it runs once per startScroll; the
        // width is read there because it is only known after measuring. Calling startScroll again
        // before a draw adds another listener, but resumeScroll does nothing while the first
        // delayed run is still pending.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);

                mViewMaxWidth = getMeasuredWidth();

                // 判断宽度是否需要启动滚动
                if (mTextWidth > mViewMaxWidth && mViewMaxWidth > 0) {
                    resumeScroll(); // 开始滚动！
                }

                return true;
            }
        });
    }

    public void resumeScroll() {

        if (!mPaused) {
            return;
        }

    /*
     * This function start from the mXPaused , scrolling with rolling interval,
     * and rese mPaused state.
     */

        setHorizontallyScrolling(true);

        // 创建用于自动滚动的Scroller
        if (mScroller == null) {
            mScroller = new Scroller(this.getContext(), new LinearInterpolator());
            setScroller(mScroller);
        }

        // 计算从“从mXPaused开始的滚动 到 正好显示正行文字 的距离
        int scrollingLen = calculateScrollingLen();
        // Example: interval 10000, text bounds 400 px, resumed at x 100 gives distance 300 and
        // duration 10000*300/400 = 7500 ms, so the speed stays the same across a pause.
        final int distance = scrollingLen - mXPaused;
        // 计算滚动时间，与滚动区间长度和滚动周期成正比
        final int duration = Double.valueOf(mRollingInterval * distance * 1.0 / scrollingLen).intValue();

        if (mFirst) {
            if (mFirstRunnable == null) {
                // first scroll with a delay, set mFirst be false
                mFirstRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mScroller == null) {
                            mFirstRunnable = null;
                            return;
                        }
                        mScroller.startScroll(mXPaused, 0, distance, 0, duration);
                        invalidate();
                        mPaused = false;
                        mFirst = false;
                        mFirstRunnable = null;
                    }
                };
                // 延迟一段时间后再“第一次”开始滚动
                new Handler().postDelayed(mFirstRunnable, mFirstScrollDelay);
            }
        } else {
            mScroller.startScroll(mXPaused, 0, distance, 0, duration);
            invalidate();
            mPaused = false;
        }
    }


    public void pauseScroll() {
    /*
     * This function stop the text scrolling, and store the last scrolling position to mXPaused.
     * To restart/resume the scrolling, callthe resumeScroll()
     */
        if (null == mScroller) {
            return;
        }

        if (mPaused) {
            return;
        }
        mPaused = true;
        // Remembers where the scroll stopped so resumeScroll continues from there with a
        // proportionally shorter duration.
        mXPaused = mScroller.getCurrX();
        mScroller.abortAnimation();
    }

    public void stopScroll() {
    /*
     * This function stop the text scrolling, and remove the previous scrolling information
     */

        if (null == mScroller) {
            return;
        }

        mPaused = true;
        // A zero-length scroll at 0 before dropping the Scroller; mXPaused and mFirst are not
        // reset here, only by startScroll.
        mScroller.startScroll(0, 0, 0, 0);
        mScroller = null;
    }

    // 计算屏幕(单屏)滚动长度：一屏正好显示所有文字时，对应的startScroll的dx距离
    private int calculateScrollingLen() {
        TextPaint tp = getPaint();
        Rect rect = new Rect();
        String strTxt = getText().toString();
        tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
        // Width of the painted glyph bounds, which can differ slightly from the measureText width
        // used to decide whether to scroll.
        return rect.width();
    }

    @Override
    public void computeScroll() {

        if (mScroller == null) {
            return;
        }

        //不需要滚动则不重写
        if (mPaused || mTextWidth <= mViewMaxWidth || mViewMaxWidth <= 0.0f) {
            return ;
        }
        super.computeScroll();
        if(mScroller.isFinished()) {

            if(mScrollMode == SCROLL_ONCE) {
                stopScroll();
                return;
            }

            mPaused = true;
            // Example: view width 300 and text bounds 600 give a next run from x -300 to 600,
            // distance 900 and duration 1.5 intervals, so the text re-enters from the right edge.
            mXPaused = -1 * getWidth(); // 从视图宽度之外重新开始滚动
            resumeScroll();
        }

    }




    /*********************************************************
     * Getter/Setter
     *********************************************************/
    public int getRndDuration() {
        return mRollingInterval;
    }

    /**
     * Affects only runs started after the change; a running scroll keeps its duration.
     */
    public void setRndDuration(int duration) {
        this.mRollingInterval = duration;
    }

    public void setScrollMode(int mode) {
        this.mScrollMode = mode;
    }

    public int getScrollMode() {
        return mScrollMode;
    }

    public void setScrollFirstDelay(int scrollFirstDelay) {
        this.mFirstScrollDelay = scrollFirstDelay;
    }

    public int getScrollFirstDelay() {
        return mFirstScrollDelay;
    }

    public boolean isPaused() {
        return mPaused;
    }


}
