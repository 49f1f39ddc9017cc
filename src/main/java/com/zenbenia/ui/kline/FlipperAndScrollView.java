/*
 * Hosts one KLineView child inside a ViewFlipper and sorts each touch stream between vertical
 * scrolling of this container and forwarding to the child. onTouchEvent feeds a gesture detector
 * first, so onScroll and onLongPress can set direction and long-press flags before the switch
 * reads them. Swipes that end without scrolling post KLineEvents on the EventBus to change
 * contract or tab. Changing contract builds a fresh KLineView, flips to it with a slide animation
 * and then removes the previous child. The vertical offset mOffsetY is shared by scrolling, title
 * switching and the fling scroller, and resetView returns it to zero.
 */
package com.zenbenia.ui.kline;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;
import android.widget.ViewFlipper;

import androidx.core.view.GestureDetectorCompat;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.dm.EsKLineData;

import org.greenrobot.eventbus.EventBus;

public class FlipperAndScrollView extends ViewFlipper
        implements GestureDetector.OnGestureListener {

    /**
     * The current chart child; it is replaced on every contract change and receives forwarded
     * touches.
     */
    private KLineView mView;

    private static final int TIME_FLIPPER_ANIMATION_DURATION = 150;

    private OverScroller mScroller;

    private KLineListener mListener;
    private GestureDetectorCompat mDetector;

    /**
     * mTouchChild decides at the end of onTouchEvent whether the event also goes to the chart;
     * mIsDoubleTitle tracks which title event was last posted so updateTitle posts only on
     * transitions.
     */
    private boolean mIsFling, mIsTouch, mIsDoubleTitle, mTouchChild;
    private boolean mIsMulPress, mIsLongPress;
    private boolean mMoveX, mIsScrollable, mIsScrolledY;

    /**
     * mOffsetY is this view's vertical scroll position and is kept within 0..getMaxScrollValue()
     * while dragging.
     */
    private int mMaxOffsetY;
    private int mLastX, mFirstY;
    private int mLastY, mOffsetY;

    public FlipperAndScrollView(Context context) {
        this(context, null);
    }

    public FlipperAndScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Touches go to the child by default, and vertical scrolling is enabled until
     * setScrollable(false).
     */
    private void init() {
        mTouchChild = true;
        mIsFling = false;
        mIsScrollable = true;

        mScroller = new OverScroller(getContext());

        mDetector = new GestureDetectorCompat(getContext(), this);

        mView = initChildView();
        addView(mView);
    }

    public void setKLineListener(KLineListener listener) {
        mListener = listener;
    }

    /**
     * Only the in/out animations depend on isOpen; the tab change itself is delegated to the
     * child's switchView.
     */
    public void switchTabView(int showNext, boolean isOpen) {
        if (isOpen) {
            Animation showAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.es_kline_view_slide_in_right);
            showAnimation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
            setInAnimation(showAnimation);

            Animation hideAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.es_kline_view_slide_out_left);
            hideAnimation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
            setOutAnimation(hideAnimation);
        } else {
            Animation showAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.es_kline_view_slide_in_left);
            showAnimation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
            setInAnimation(showAnimation);

            Animation hideAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.es_kline_view_slide_out_right);
            hideAnimation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
            setOutAnimation(hideAnimation);
        }

        if (mView != null) {
            mView.switchView(showNext);
        }
    }

    /**
     * Order matters: the quote is unregistered and the new contract stored before the new child is
     * created, so it starts on the new contract. Any child left over from an earlier flip is
     * dropped first, so at most the outgoing and incoming views coexist during the animation.
     */
    public void switchView(Contract contract, boolean isScrollTop) {
        EsKLineData.getInstance().unregisterQuote(false);
        if (getChildCount() > 1) {
            removeViewAt(0);
        }
        EsKLineData.getInstance().setContract(contract);

        mView.resetView();
        stopView();
        EsKLineData.getInstance().refreshTimeCount();

        KLineView oldView = mView;
        // initChildView destroys and detaches the current child before returning the new one.
        mView = initChildView();

        addView(mView);
        // isScrollTop picks the slide direction of the vertical flip animation.
        if (isScrollTop) {
            Animation showAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.es_kline_view_slide_in_top);
            showAnimation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
            setInAnimation(showAnimation);

            Animation hideAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.es_kline_view_slide_out_bottom);
            hideAnimation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
            setOutAnimation(hideAnimation);
        } else {
            Animation showAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.es_kline_view_slide_in_bottom);
            showAnimation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
            setInAnimation(showAnimation);

            Animation hideAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.es_kline_view_slide_out_top);
            hideAnimation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
            setOutAnimation(hideAnimation);
        }

        // Flips to the newly added last child, playing the animations set just above.
        showNext();

        registerEvent();

        startView();

        // The outgoing view is removed only after the new one is registered and started.
        removeView(oldView);
    }

    /**
     * Same sequence as switchView, but the flip uses whatever animations were last set.
     */
    public void changeContract(Contract contract) {
        EsKLineData.getInstance().unregisterQuote(false);

        if (getChildCount() > 1) {
            removeViewAt(0);
        }
        EsKLineData.getInstance().setContract(contract);

        mView.resetView();

        stopView();

        EsKLineData.getInstance().refreshTimeCount();

        KLineView oldView = mView;
        mView = initChildView();

        addView(mView);

        showNext();

        registerEvent();

        startView();

        removeView(oldView);
    }

    public void startView() {
        if (mView != null) {
            mView.startView();
        }
    }

    public void registerEvent() {
        if (mView != null) {
            mView.registerEvent();
        }
    }

    public void stopView() {
        if (mView != null) {
            mView.stopView();
        }
    }

    public void showViewByIndex(int index) {
        if (mView != null) {
            mView.switchView(index);
        }
    }

    /**
     * Destroys the old child before returning a new one, so callers must keep their own reference
     * if they still need it.
     */
    private KLineView initChildView() {
        if (mView != null) {
            mView.destroyView();
            removeView(mView);
            mView = null;
        }

        return new KLineView(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used so the readings do not shift as this view scrolls its
        // own content.
        final int newPosY = (int) event.getRawY();
        final int newPosX = (int) event.getRawX();

        // The detector runs before the switch so flags set in onScroll and onLongPress apply to
        // this same event.
        mDetector.onTouchEvent(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastY = newPosY;
                mFirstY = newPosY;
                mLastX = newPosX;
                mIsTouch = true;
                mTouchChild = true;
                mMoveX = false;
                mIsScrolledY = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a second pointer appears, the rest of the gesture stays multi-touch until
                // ACTION_UP clears it.
                if (event.getPointerCount() > 1) {
                    mIsMulPress = true;
                }
                // Any of these conditions hands the move to the chart instead of scrolling the
                // container; getMaxScrollValue returns 0 in landscape, so no scroll happens there.
                if (mIsMulPress || mIsLongPress
                        || mMoveX
                        || EsKLineData.getInstance().isDrawCross()
                        || !mIsScrollable) {
                    mTouchChild = true;
                } else {
                    // mFirstY is set on down and again on every move. For example, mFirstY 500
                    // and newPosY 480 add 20 px to the offset.
                    int offsetY = mFirstY - newPosY;
                    int startOffsetY = mOffsetY;
                    mOffsetY = mOffsetY + offsetY;

                    // Clamping example: offset 100 plus a 30 px move is 130; with a maximum of 110
                    // it is clamped to 110.
                    if (mOffsetY < 0) {
                        mOffsetY = 0;
                    } else if (mOffsetY > getMaxScrollValue()) {
                        mOffsetY = getMaxScrollValue();
                    }

                    scrollTo(0, mOffsetY);
                    // Only a real change of offset counts as scrolling, so a drag pinned at a
                    // limit can still end as a contract swipe.
                    if (mOffsetY != startOffsetY) {
                        mIsScrolledY = true;
                    }
                    mTouchChild = false;
                }
                // Re-anchors the reference so the next move adds only its own delta.
                mFirstY = newPosY;

                updateTitle();

                break;
            case MotionEvent.ACTION_UP:
                // Totals are measured from ACTION_DOWN, except that mLastY is reset in onScroll
                // when a horizontal drag is detected.
                int offsetX = mLastX - newPosX;
                int offsetY = mLastY - newPosY;

                // Example: down at (100, 900), up at (120, 500) gives offsetY 400 against offsetX
                // -20, so the vertical branch runs; 400 exceeds 280, so the next-contract event is
                // posted.
                if (Math.abs(offsetY) > Math.abs(offsetX)) {
                    if (!mIsScrolledY) {
                        slideToChangeContract(offsetY);
                    }
                } else if (!mView.isTouchKLineChart(mLastX, mLastY) && !mIsLongPress) {
                    slideToChangeTab(offsetX);
                }
                mIsLongPress = false;
                mIsMulPress = false;
                mIsTouch = false;
                mTouchChild = true;
                mMoveX = false;
                break;
            default:
                break;
        }

        // Forwarded events carry the fling flag and current offset, so the chart can account for
        // the container's scroll.
        if (mTouchChild && mView !=null) {
            mView.onKLineTouchEvent(event, mIsFling, mOffsetY);
        }

        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Thresholds are in raw pixels; a positive distance means the finger moved up.
     */
    private void slideToChangeContract(int distanceY) {
        if (mIsMulPress) {
            return;
        }

        if (distanceY > 280) {
            slideToNextContract();
        } else if (distanceY < -280) {
            slideToPreviousContract();
        }
    }

    /**
     * Positive offsetX means the finger moved left by more than 360 px.
     */
    private void slideToChangeTab(int offsetX) {
        if (mIsMulPress) {
            return;
        }

        if (offsetX > 360) {
            slideToNextTab();
        } else if (offsetX < -360) {
            slideToPreviousTab();
        }
    }

    /**
     * Each slide helper posts a KLineEvent with sender 2 and its own action code.
     */
    private void slideToNextTab() {
        KLineEvent event = new KLineEvent.Builder()
                .setSender(2)
                .setAction(1901)
                .buildEvent();

        EventBus.getDefault().post(event);
    }

    private void slideToPreviousTab() {
        KLineEvent event = new KLineEvent.Builder()
                .setSender(2)
                .setAction(1902)
                .buildEvent();

        EventBus.getDefault().post(event);
    }

    private void slideToNextContract() {
        KLineEvent event = new KLineEvent.Builder()
                .setSender(2)
                .setAction(17)
                .buildEvent();

        EventBus.getDefault().post(event);
    }

    private void slideToPreviousContract() {
        KLineEvent event = new KLineEvent.Builder()
                .setSender(2)
                .setAction(18)
                .buildEvent();

        EventBus.getDefault().post(event);
    }

    /**
     * 根据滚动偏移切换标题显示
     */
    public void updateTitle() {
        // Posts action 16 once when the offset reaches the x180 dimension and action 15 once when
        // it drops below it again; the flag stops repeat posts on every move.
        if (!mIsDoubleTitle && !isBetShow()) {
            KLineEvent event = new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(16)
                    .buildEvent();

            EventBus.getDefault().post(event);

            mIsDoubleTitle = true;
        } else if (mIsDoubleTitle && isBetShow()) {
            KLineEvent event = new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(15)
                    .buildEvent();

            EventBus.getDefault().post(event);

            mIsDoubleTitle = false;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) { }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mMoveX) {
            return false;
        }

        // Ties count as horizontal, and mLastY is moved to the current Y so ACTION_UP measures
        // vertical travel from here.
        if (Math.abs(e2.getRawX() - e1.getRawX()) >= Math.abs(e2.getRawY() - e1.getRawY())) {
            mMoveX = true;
            mLastY = (int) e2.getRawY();
        } else {
            mMoveX = false;
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (mView == null) {
            return;
        }

        // Stays set until ACTION_UP, blocking container scrolling and tab swipes for the rest of
        // the gesture.
        mIsLongPress = true;
        mView.setLongPress(true);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mIsFling = false;

            if (!mIsTouch) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                mOffsetY = mScroller.getCurrY();
            } else {
                mScroller.forceFinished(true);
            }

            updateTitle();
        }
    }

    /**
     * Landscape disables vertical scrolling by making the maximum 0.
     */
    private int getMaxScrollValue() {
        if (EsKLineData.getInstance().isLand()) {
            return 0;
        }

        return mMaxOffsetY;
    }

    public void setMaxScrollValue(int maxScrollValue) {
        mMaxOffsetY = maxScrollValue;
        mMaxOffsetY = Math.max(maxScrollValue, mMaxOffsetY);

        largeTouchArea(mMaxOffsetY);
    }

    public boolean getIsDoubleTitle() {
        return mIsDoubleTitle;
    }

    /**
     * Installs a TouchDelegate built from this view's current hit rectangle, with this view as the
     * delegate.
     */
    private void largeTouchArea(float value) {
        Rect rect = new Rect();
        setEnabled(true);

        getHitRect(rect);

        TouchDelegate touchDelegate = new TouchDelegate(rect, this);
        setTouchDelegate(touchDelegate);
    }

    @Override
    public void showNext() {
        // Stops any running scroll animation before flipping, so it does not keep moving the
        // content during the flip.
        if (mOffsetY != 0) {
            mScroller.forceFinished(true);
        }
        super.showNext();
    }

    /**
     * Returns to the top only when scrolled, stopping any scroller animation first.
     */
    public void resetView() {
        if (mOffsetY != 0) {
            mScroller.forceFinished(true);
            scrollTo(0, 0);
            mOffsetY = 0;
        }
    }

    public void resetTCNews() {
    }

    public void changeScreen() {
        resetView();

        if (mView != null) {
            mView.resetView();
        }
    }

    /**
     * True while the scroll offset is below the x180 dimension, which is the threshold updateTitle
     * switches on.
     */
    public boolean isBetShow() {
        return this.mOffsetY < getResources().getDimension(R.dimen.x180);
    }

    public void setScrollable(boolean isScrollable) {
        this.mIsScrollable = isScrollable;

        // Turning scrolling off also scrolls back to the top, so content is never left offset.
        if (!mIsScrollable) {
            resetView();
        }
    }

    public void setColor() {
        mView.setColor();
    }

    public interface KLineListener {
        void updateToolbarUI(boolean isDoubleTitle);
    }

}
