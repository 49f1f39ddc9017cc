/*
 * A horizontally scrolling option quote table: a header row with a left title strip, a fixed
 * strike-price sort column and a right title strip, above a vertical RecyclerView whose rows carry
 * left and right move views supplied by EsOptionAdapter. Horizontal drags anywhere on the view are
 * intercepted and applied to the header strips and every row's move views at once, with the left
 * side always scrolled by the negative of the right side so the two halves mirror around the
 * strike column. mOptionModel picks which halves are shown (1 both, 2 left only, 3 right only).
 * The shared offset mFixX is handed to the adapter, refreshes are held back while scrolling, and a
 * long press opens a favorite/warning/trade/ask-price popup. The header data, widths and height
 * setters must be called before setAdapter, because setAdapter builds the layout from them.
 */
package com.zenbenia.ui.option;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsIntentHelper;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.right.monitor.EsPriceWarningEditActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.quote.EsAddFavoritePlateDialog;
import com.zenbenia.ui.widget.dialog.quote.EsDeleteFavoriteDialog;
import com.zenbenia.ui.widget.layout.FlingLinearLayout;
import com.zenbenia.ui.widget.popup.EsMultiSelectPopupWindow;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * option listView(包含单独滑动和全体滑动，头部菜单切换，横竖屏适配)
 */
public class EsOptionRecyclerView extends RelativeLayout implements FlingLinearLayout.LinearLayoutFlingListener, EsOptionAdapter.OnLongClickListener {

    private static final String TAG = "EsOptionRecyclerView";

    private final Context context;
    //滑动的起始点
    private float mStartX = 0;
    private RecyclerView mRecyclerView;
    private FlingLinearLayout mLeftTitleLayout;
    private FlingLinearLayout mRightTitleLayout;
    /**
     * Width of one side's visible strip, measured lazily by saveSingleListWidth on the first touch
     * and then kept while nonzero.
     */
    private int mSingleListWidth;
    private final int mMoveOffsetX = 0;
    /**
     * Current horizontal offset as a non-negative distance: the right strip's scrollX, or the
     * negated left scrollX in model 2; passed to the adapter on every change.
     */
    private int mFixX = 0;
    //列表item高度
    private int mBodyItemHeight;

    /**
     * 1 shows both halves, 2 only the left half, 3 only the right half; starts at 1.
     */
    private int mOptionModel;
    private List<String> mTitleList;
    private List<Integer> mBodyItemWidth;
    private int mMiddleViewWidth;
    private int mHeaderViewHeight;

    //添加自选弹窗
    private EsAddFavoritePlateDialog mAddDialog;
    //删除自选弹窗
    private EsDeleteFavoriteDialog mDeleteDialog;

    //移动区域的view列表
    private List<View> mLeftMoveViewList;
    private List<View> mRightMoveViewList;

    private Activity mActivity;

    // 记录是否在滑动区域开始滑动
    private int mSlideArea;
    /**
     * Which half the current gesture began in, chosen on ACTION_DOWN by touchInSlideArea and read
     * by the move and fling logic.
     */
    private static final int SLIDE_NOT_IN_AREA = 0;
    private static final int SLIDE_IN_LEFT_AREA = 1;
    private static final int SLIDE_IN_RIGHT_AREA = 2;

    /**
     * Horizontal distance in pixels a finger must travel before a drag is intercepted and treated
     * as a horizontal scroll.
     */
    private static final int mTriggerMoveDis = 30;

    private EsOptionAdapter mAdapter;

    /**
     * Cached sum of mBodyItemWidth; 0 means not yet computed, and updateHeader resets it so new
     * widths are summed again.
     */
    private int mScrollTotalWidth;

    private VelocityTracker mVelocityTracker;
    private final int mMaximumVelocity;
    private final int mMinimumVelocity;

    /**
     * Set false while the long-press popup is showing so the table swallows all touches, and set
     * back to true when the popup is dismissed.
     */
    private boolean canSurfaceSlide = true;

    /**
     * Told true when the vertical list settles and false when a horizontal fling ends.
     */
    private OnScrollListener mScrollListener;

    private EsOptionSortView.EsOptionSortViewListener mSortListener;

    public EsOptionRecyclerView(Context context) {
        this(context, null);
    }

    public EsOptionRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fling velocities are bounded by the platform's density-scaled limits; a release slower than
     * mMinimumVelocity does not fling.
     */
    public EsOptionRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mOptionModel = 1;
        mMaximumVelocity = ViewConfiguration.get(this.context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(this.context).getScaledMinimumFlingVelocity();
    }

    /**
     * Stacks the header row above the list; createHeadLayout must run first because the list
     * creation reads nothing from it but the vertical order depends on it.
     */
    private void initView() {

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.addView(createHeadLayout());
        layout.addView(createMoveRecyclerView());
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSortListener(EsOptionSortView.EsOptionSortViewListener listener) {

        mSortListener = listener;
    }

    /**
     * Reads mTitleList and mBodyItemWidth index by index, so both must be set and the width list
     * must have at least as many entries as the title list.
     */
    public View createHeadLayout() {

        LinearLayout layout = new LinearLayout(getContext());
        //头部布局背景
        EsSkinEngine.getInstance().setBackgroundColor(layout, R.color.es_theme_color_bg_option_header_color);

        //左右滑动的area
        mLeftTitleLayout = new FlingLinearLayout(getContext());
        // Left titles are inserted at index 0, so the list is reversed on screen: the first title
        // sits rightmost, next to the strike column.
        for (int i = 0; i < mTitleList.size(); i++) {

            addListLeftHeaderTextView(mTitleList.get(i), mBodyItemWidth.get(i), mLeftTitleLayout);
        }
        mLeftTitleLayout.setListener(this);
        // END gravity keeps the reversed left titles packed against the middle column when the
        // strip is wider than its content.
        mLeftTitleLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mLeftTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight, 1.0f));
        layout.addView(mLeftTitleLayout);

        //中间固定区域
        LinearLayout middleLayout = new LinearLayout(getContext());
        addListMiddleHeaderTextView(mMiddleViewWidth, middleLayout);
        middleLayout.setGravity(Gravity.CENTER);
        middleLayout.setLayoutParams(new LinearLayout.LayoutParams(mMiddleViewWidth, mHeaderViewHeight));
        layout.addView(middleLayout);

        //右侧滑动区域
        mRightTitleLayout = new FlingLinearLayout(getContext());
        // The left strip is handed to the right strip here, since only the right side's fling is
        // started on release.
        mRightTitleLayout.setOtherFlingLinearLayout(mLeftTitleLayout);
        // Right titles are appended, so the first title sits leftmost, again next to the strike
        // column, mirroring the left side.
        for (int i = 0; i < mTitleList.size(); i++) {

            addListRightHeaderTextView(mTitleList.get(i), mBodyItemWidth.get(i), mRightTitleLayout);
        }
        mRightTitleLayout.setListener(this);
        mRightTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight, 1.0f));
        layout.addView(mRightTitleLayout);

        return layout;
    }

    private View createMoveRecyclerView() {

        RelativeLayout layout = new RelativeLayout(getContext());

        mRecyclerView = new RecyclerView(getContext());
        // No item animator, so notifyItemChanged redraws rows in place without change animations
        // during frequent quote updates.
        mRecyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // The move view lists come from the adapter once here; without an adapter they stay null
        // and every scroll helper skips the rows.
        if (mAdapter != null && mAdapter instanceof EsOptionAdapter) {

            mAdapter.setItemViewWidth(mBodyItemWidth);
            mRecyclerView.setAdapter(mAdapter);

            mLeftMoveViewList = mAdapter.getLeftMoveViewList();
            mRightMoveViewList = mAdapter.getRightMoveViewList();
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the idle transition is reported, so the listener hears once per vertical
                // scroll, after it has fully stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (mScrollListener != null) {

                        mScrollListener.scrollStateChanged(true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        layout.addView(mRecyclerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Registers this view for long clicks and builds the whole layout, so the header and width
     * setters must already have been called.
     */
    public void setAdapter(Activity activity, EsOptionAdapter adapter) {

        mActivity = activity;
        mAdapter = adapter;
        mAdapter.setLongClickListener(this);
        initView();
    }

    public EsOptionAdapter getAdapter() {

        return mAdapter;
    }

    /**
     * Rebuilds header and list from the current setters, then recomputes mFixX from the new strips
     * and clears the width cache so bodyTitleTotalWidth sums the new widths.
     */
    public void updateHeader() {

        removeAllViews();
        initView();
        markFixX();
        mScrollTotalWidth = 0;
    }

    private void addListMiddleHeaderTextView(int totalWidth, LinearLayout linearLayout) {

        EsOptionSortView sortView = new EsOptionSortView(getContext());
        sortView.setIsIncrease(EsSPHelper.getOptionDefaultStrikeIncrease(mActivity));
        sortView.setName(getResources().getString(R.string.es_fragment_option_strike_price));
        sortView.setListener(mSortListener);
        // The strike column's sort order starts from the saved preference and sort events go to
        // mSortListener, which must be set before the layout is built to take effect.
        linearLayout.addView(sortView, 0, new ViewGroup.LayoutParams(totalWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void addListLeftHeaderTextView(String str, int totalWidth, LinearLayout linearLayout) {

        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));

        EsSkinEngine.getInstance().setTextColor(textView, R.color.es_theme_color_text_option_heard_color);
        linearLayout.addView(textView, 0, new ViewGroup.LayoutParams(totalWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void addListRightHeaderTextView(String str, int totalWidth, LinearLayout linearLayout) {

        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));

        EsSkinEngine.getInstance().setTextColor(textView, R.color.es_theme_color_text_option_heard_color);
        linearLayout.addView(textView, new ViewGroup.LayoutParams(totalWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows or hides each strip and each row's move views for the current model, then pulls the
     * offset back in range, since a single side can scroll further than when both sides share the
     * width.
     */
    private void showTitleAndBodyList() {

        switch (mOptionModel) {

            case 2:
                //看涨模式

                mLeftTitleLayout.setVisibility(View.VISIBLE);
                mRightTitleLayout.setVisibility(View.GONE);

                for (View view : mLeftMoveViewList) {

                    view.setVisibility(View.VISIBLE);
                }

                for (View view : mRightMoveViewList) {

                    view.setVisibility(View.GONE);
                }
                break;

            case 1:

                //所有期权
                mLeftTitleLayout.setVisibility(View.VISIBLE);
                mRightTitleLayout.setVisibility(View.VISIBLE);

                for (View view : mLeftMoveViewList) {

                    view.setVisibility(View.VISIBLE);
                }

                for (View view : mRightMoveViewList) {

                    view.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
                mLeftTitleLayout.setVisibility(View.GONE);
                mRightTitleLayout.setVisibility(View.VISIBLE);

                for (View view : mLeftMoveViewList) {

                    view.setVisibility(View.GONE);
                }

                for (View view : mRightMoveViewList) {

                    view.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }

        // Must run after the visibility change so the new range applies to the new model.
        checkCurrentPosition();
    }

    /**
     * With one side hidden, the visible strip spans both halves' room, so half of it is the single
     * width: a right strip of 800 with the left gone gives 400; with both shown the left width is
     * used as is.
     */
    private void saveSingleListWidth() {

        if (mSingleListWidth != 0) {

            return;
        }

        int leftWidth = mLeftTitleLayout.getWidth();
        int rightWidth = mRightTitleLayout.getWidth();

        if (leftWidth == 0) {

            mSingleListWidth = rightWidth / 2;
        } else if (rightWidth == 0) {

            mSingleListWidth = leftWidth / 2;
        } else {

            mSingleListWidth = leftWidth;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Intercepting every event while the popup is open keeps rows from receiving touches until
        // it closes.
        if (!canSurfaceSlide) {

            return true;
        }

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();

                // A new touch halts any running fling in the header strips and every row so the
                // drag starts from a still position.
                mLeftTitleLayout.stop();
                mRightTitleLayout.stop();

                if (mLeftMoveViewList != null && mRightMoveViewList != null) {

                    for (int i = 0; i < mLeftMoveViewList.size(); i++) {
                        ((FlingLinearLayout) mLeftMoveViewList.get(i)).stop();
                    }

                    for (int i = 0; i < mRightMoveViewList.size(); i++) {
                        ((FlingLinearLayout) mRightMoveViewList.get(i)).stop();
                    }
                }

                //点击时记录滑动的区域可以判断是否已经滑到底部
                mSlideArea = touchInSlideArea(ev.getX());
                //仅在手指按下时记录一次单个区域的宽度，因为可能会因为横竖屏切换发生改变
                saveSingleListWidth();
                break;

            // Only a horizontal travel beyond 30 px steals the gesture; smaller moves stay with
            // the RecyclerView for vertical scrolling and row clicks.
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) Math.abs(ev.getX() - mStartX);
                return moveX > mTriggerMoveDis;

            case MotionEvent.ACTION_UP:
                break;

            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Example: column widths 200, 150 and 150 give 500, the full content width one side can scroll
     * across.
     */
    public int bodyTitleTotalWidth() {

        //仅返回所有title加一起的总宽度用于衡量移动的最大范围
        if (mScrollTotalWidth != 0) {
            return mScrollTotalWidth;
        }

        for (int i = 0; i < mBodyItemWidth.size(); i++) {

            mScrollTotalWidth += mBodyItemWidth.get(i);
        }
        return mScrollTotalWidth;
    }

    /**
     * Each drag step scrolls both sides by equal and opposite amounts and clamps at the ends; on
     * release a fast enough gesture starts a fling on the right side and its rows.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!canSurfaceSlide) {

            return true;
        }

        // The tracker lives for one gesture; it is recycled and nulled on ACTION_UP.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        int mMaxSlideX = getMaxSlideX();

        switch (event.getAction()) {

            // Returning true on down keeps this view receiving the rest of the gesture.
            case MotionEvent.ACTION_DOWN:
                return true;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int) Math.abs(event.getX() - mStartX);
                if (moveX > mTriggerMoveDis) {

                    if (mSlideArea == SLIDE_NOT_IN_AREA) {
                        //不在点击区域则return
                        return true;
                    }

                    // Signed step since the previous event; mStartX is moved to the current x
                    // after each step, so each move applies only the increment.
                    int move = (int) (event.getX() - mStartX);

                    int mLeftLayoutScrollX = mLeftTitleLayout.getScrollX();
                    int mRightLayoutScrollX = mRightTitleLayout.getScrollX();

                    Log.d(TAG, "mSlideArea值: " + mSlideArea);

                    // Left scrollX is negative as more left columns are revealed, right scrollX
                    // positive as more right columns are revealed.
                    if (move > 0) {

                        //向右滑动
                        if (mSlideArea == SLIDE_IN_LEFT_AREA) {

                            // Visible left extent after this step is width plus the hidden part
                            // (-scrollX) plus move; example width 400, scrollX -50, move 60, total
                            // 500 gives 510, so both sides clamp to the maximum instead of
                            // overscrolling.
                            if (mLeftTitleLayout.getWidth() - mLeftLayoutScrollX + move >= bodyTitleTotalWidth()) {

                                Log.d(TAG, "向右滑动 左侧已滑到底: ");
                                leftScrollTo(-mMaxSlideX, 0);
                                rightScrollTo(mMaxSlideX, 0);
                            } else {

                                Log.d(TAG, "向右滑动 左界面: " + move);
                                leftScrollBy(-move, 0);
                                rightScrollBy(move, 0);
                            }
                        } else {

                            // Dragging right over the right half pulls its content back toward 0;
                            // once at or past 0 both sides are pinned at 0.
                            if (mRightLayoutScrollX <= 0) {

                                Log.d(TAG, "向右滑动 右侧已滑到底: ");
                                leftScrollTo(0, 0);
                                rightScrollTo(0, 0);
                            } else {

                                Log.d(TAG, "向右滑动 右界面: " + move);
                                leftScrollBy(move, 0);
                                rightScrollBy(-move, 0);
                            }
                        }
                    }

                    if (move < 0) {

                        if (mSlideArea == SLIDE_IN_LEFT_AREA) {

                            // Dragging left over the left half moves its negative scrollX toward 0
                            // and stops there.
                            if (mLeftLayoutScrollX >= 0) {

                                Log.d(TAG, "向左滑动 左侧已滑到底: ");
                                leftScrollTo(0, 0);
                                rightScrollTo(0, 0);
                            } else {

                                Log.d(TAG, "向左滑动 左界面: " + move);
                                leftScrollBy(-move, 0);
                                rightScrollBy(move, 0);
                            }
                        } else {

                            // Mirrors the left-area check: width plus scrollX minus the negative
                            // move is the visible right extent after the step; reaching the total
                            // pins both sides at the maximum.
                            if (mRightTitleLayout.getWidth() + mRightLayoutScrollX - move >= bodyTitleTotalWidth()) {

                                Log.d(TAG, "向左滑动 右侧已滑到底: ");
                                leftScrollTo(-mMaxSlideX, 0);
                                rightScrollTo(mMaxSlideX, 0);
                            } else {

                                Log.d(TAG, "向左滑动 右界面: " + move);
                                leftScrollBy(move, 0);
                                rightScrollBy(-move, 0);
                            }
                        }
                    }

                    mStartX = event.getX();

                    markFixX();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the platform maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int vX = (int) mVelocityTracker.getXVelocity();
                if (Math.abs(vX) > mMinimumVelocity) {

                    if (mSlideArea == SLIDE_NOT_IN_AREA) {
                        //不在点击区域则return
                        return true;
                    }

                    // A left-area gesture moves content opposite to the right side, so its
                    // velocity is negated before driving the right side's fling.
                    if (mSlideArea == SLIDE_IN_LEFT_AREA) {

                        //当前滑动在左边时,需要反向
                        vX = -vX;
                    }

                    // The fling is started from the current offset with mMaxSlideX as its limit,
                    // on the right strip and on each row's right move view.
                    mRightTitleLayout.start(mFixX, vX, mFixX, mMaxSlideX);

                    if (mRightMoveViewList != null) {
                        for (int i = 0; i < mRightMoveViewList.size(); i++) {
                            ((FlingLinearLayout) mRightMoveViewList.get(i)).start(mFixX, vX, mFixX, mMaxSlideX);
                        }
                    }
                }

                // The null check also covers a release after an early return that skipped
                // recycling.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                markFixX();
                break;

            case MotionEvent.ACTION_CANCEL:
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Model 2 has only the left strip visible, so the offset is read from it and negated to stay
     * positive; other models read the right strip.
     */
    private void markFixX() {

        if (mOptionModel == 2) {

            mFixX = -mLeftTitleLayout.getScrollX();
        } else {

            mFixX = mRightTitleLayout.getScrollX();
        }
        mAdapter.setFixX(mFixX);
    }

    /**
     * Both sides share the width in model 1, leaving total minus one strip; otherwise one strip
     * spans 2*mSingleListWidth. Example total 500, single 200 in model 2: max 100.
     */
    private int getMaxSlideX() {

        int mMaxSlideX;
        if (mOptionModel == 1) {
            //所有期权模式
            mMaxSlideX = bodyTitleTotalWidth() - mSingleListWidth;
        } else {
            mMaxSlideX = bodyTitleTotalWidth() - mSingleListWidth * 2;
        }
        return mMaxSlideX;
    }

    /**
     * Example total 1000, single 300: threshold 400, so an offset of 500 in model 2 or 3 is moved
     * back to -400/400.
     */
    private void checkCurrentPosition() {

        if (Math.abs(mFixX) > bodyTitleTotalWidth() - mSingleListWidth * 2) {
            //出界时需要移动到界内
            int mMaxSlideX = getMaxSlideX();

            if (mOptionModel != 1) {
                //全体模式不需要移动

                leftScrollTo(-mMaxSlideX, 0);
                rightScrollTo(mMaxSlideX, 0);
                markFixX();
            }
        }
    }

    /**
     * The four scroll helpers move a header strip and the matching move view of every row the
     * adapter has supplied, keeping the whole column set aligned.
     */
    private void leftScrollTo(int scrollX, int scrollY) {

        mLeftTitleLayout.scrollTo(scrollX, scrollY);
        if (mLeftMoveViewList != null) {
            for (int i = 0; i < mLeftMoveViewList.size(); i++) {
                mLeftMoveViewList.get(i).scrollTo(scrollX, scrollY);
            }
        }
    }

    private void leftScrollBy(int scrollX, int scrollY) {

        mLeftTitleLayout.scrollBy(scrollX, scrollY);
        if (mLeftMoveViewList != null) {
            for (int i = 0; i < mLeftMoveViewList.size(); i++) {
                mLeftMoveViewList.get(i).scrollBy(scrollX, scrollY);
            }
        }
    }

    private void rightScrollTo(int scrollX, int scrollY) {

        mRightTitleLayout.scrollTo(scrollX, scrollY);
        if (mRightMoveViewList != null) {
            for (int i = 0; i < mRightMoveViewList.size(); i++) {
                mRightMoveViewList.get(i).scrollTo(scrollX, scrollY);
            }
        }
    }

    private void rightScrollBy(int scrollX, int scrollY) {

        mRightTitleLayout.scrollBy(scrollX, scrollY);
        if (mRightMoveViewList != null) {
            for (int i = 0; i < mRightMoveViewList.size(); i++) {
                mRightMoveViewList.get(i).scrollBy(scrollX, scrollY);
            }
        }
    }

    /**
     * Example model 1 with left strip 400 and middle 200: x 100 is left, x 500 is none, x 700 is
     * right.
     */
    private int touchInSlideArea(float x) {

        switch (mOptionModel) {

            case 2:

                return x < mLeftTitleLayout.getWidth() ? SLIDE_IN_LEFT_AREA : SLIDE_NOT_IN_AREA;

            case 1:

                if (x < mLeftTitleLayout.getWidth()) {

                    return SLIDE_IN_LEFT_AREA;
                } else if (x > mLeftTitleLayout.getWidth() + mMiddleViewWidth) {

                    return SLIDE_IN_RIGHT_AREA;
                } else {

                    return SLIDE_NOT_IN_AREA;
                }

            case 3:
            default:

                // With the left half hidden the strike column starts at x 0, so anything past its
                // width is the right half.
                return x > mMiddleViewWidth ? SLIDE_IN_RIGHT_AREA : SLIDE_NOT_IN_AREA;
        }
    }

    /**
     * 检查recyclerView是否在滑动（或飞滑）
     * @return 是否在滑动
     */
    private boolean isScrolling() {

        // Counts both vertical scrolling and an unfinished horizontal fling of the right strip.
        return mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || !mRightTitleLayout.isFinished();
    }

    public void smoothScrollBodyRecycler(int dx, int dy) {

        if (mRecyclerView != null) {

            mRecyclerView.smoothScrollBy(dx, dy);
        }
    }

    public void scrollToPosition(int position) {

        if (mRecyclerView != null) {

            // scrollToPositionWithOffset with 0 puts the item's top at the list's top rather than
            // just bringing it into view.
            mRecyclerView.scrollToPosition(position);
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Called through FlingLinearLayout's listener when a fling finishes; records the resting
     * offset for the adapter before notifying.
     */
    @Override
    public void scrollOver() {
        mFixX = mRightTitleLayout.getScrollX();
        mAdapter.setFixX(mFixX);
        if (mScrollListener != null) {
            mScrollListener.scrollStateChanged(false);
        }
    }

    /**
     * Row positions whose updates arrived while scrolling; the set drops duplicate positions.
     */
    private final Set<Integer> mRefreshCache = new HashSet<>();

    /**
     * A full refresh requested while scrolling is skipped, not queued in mRefreshCache.
     */
    public void notifyChanged() {

        if (isScrolling()) {

            return;
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Single-row updates during scrolling are parked in mRefreshCache; refreshCacheItem must be
     * called later to apply them.
     */
    public void notifyItemChanged(int position) {

        if (isScrolling()) {

            mRefreshCache.add(position);
            return;
        }

        mAdapter.notifyItemChanged(position);
    }

    public void refreshCacheItem() {

        for (Integer integer : mRefreshCache) {
            mAdapter.notifyItemChanged(integer);
        }
        mRefreshCache.clear();
    }

    /**
     * Order matters: visibility and range clamping use the new model, then the adapter learns it,
     * then rows are redrawn unless scrolling.
     */
    public void changeOptionModel(int model) {

        mOptionModel = model;

        showTitleAndBodyList();

        mAdapter.setOptionModel(mOptionModel);

        notifyChanged();
    }

    /**
     * A null list is ignored and the previous titles are kept.
     */
    public void setHeaderListData(List<String> headerList) {

        if (headerList == null) {
            return;
        }
        mTitleList = headerList;
    }

    public void setHeaderHeight(int height) {

        mHeaderViewHeight = height;
    }

    public void setMiddleWidth(int width) {

        this.mMiddleViewWidth = width;
    }

    /**
     * Widths per title column, in pixels, in the same order as the title list; also the basis of
     * bodyTitleTotalWidth.
     */
    public void setHeaderWidth(List<Integer> itemWidth) {

        this.mBodyItemWidth = itemWidth;
    }

    public void setBodyItemHeight(int height) {

        this.mBodyItemHeight = height;
    }

    public int getFirstVisibleItemPosition() {

        return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    public int getLastVisibleItemPosition() {

        return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    /**
     * 弹窗是否在该项上方显示
     * @return true: 在上方显示
     */
    private boolean showUpOnItem(int position) {

        // Example first visible 10: position 12 opens above, 11 opens below.
        return position  > getFirstVisibleItemPosition() + 1;
    }

    /**
     * 展示合约普通右键多选框
     * @param view 被点击的view
     * @param contract 被点击的合约
     */
    private void showPopupWindowMenu(final View view, int position, final Contract contract) {

        // Without an activity set through setAdapter, a long press does nothing.
        if (mActivity == null) {

            return;
        }

        // Touch handling stays blocked until onDialogDismiss restores it.
        canSurfaceSlide = false;

        boolean isDelete;
        String favoriteStr;
        String favoriteIcon;
        // Favorite state is read once when the menu opens; the chosen action uses this snapshot.
        isDelete = EsFavoriteListData.getInstance().isFavoriteContract(contract);
        if (isDelete) {

            favoriteStr = getContext().getString(R.string.es_quote_fragment_delete_favorite);
            favoriteIcon = getContext().getString(R.string.es_icon_favorite_cancel);
        } else {

            favoriteStr = getContext().getString(R.string.es_quote_fragment_join_favorite);
            favoriteIcon = getContext().getString(R.string.es_icon_favorite_add);
        }

        // The popup is built for the left or right side depending on which move view was
        // long-pressed.
        boolean isLeft = view.getId() == R.id.id_left_move_layout;

        EsMultiSelectPopupWindow.create(mActivity, isLeft)
                .setShowUp(showUpOnItem(position))
                .setNames(favoriteStr,
                        getContext().getString(R.string.es_quote_fragment_quote_warning),
                        getContext().getString(R.string.es_quote_fragment_trade),
                        getContext().getString(R.string.es_view_option_popup_window_qty_price))
                .setIcons(favoriteIcon,
                        getContext().getString(R.string.es_icon_quote_warning),
                        getContext().getString(R.string.es_icon_tab_trade_new),
                        getContext().getString(R.string.es_icon_ask))
                .setHeight(view.getHeight())
                .bind()
                .setCallback(new EsMultiSelectPopupWindow.PopupWindowCallback() {
                    @Override
                    public void onClickItem(int position) {
                        switch (position) {

                            //自选操作
                            case 0:

                                // When the system setting returns 1, favorites are added to or
                                // removed from the default list directly with no plate dialog.
                                boolean isElderlyOriented = EsSettingApi.getSystemElderlyOriented() == 1;
                                if (isElderlyOriented) {
                                    if (isDelete) {
                                        EsFavoriteListData.getInstance().removeDefaultFavoriteContract(contract);
                                        ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                                    } else {
                                        EsFavoriteListData.getInstance().addFavoriteContract(contract);
                                        ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_join_favorite));
                                    }
                                } else {
                                    if (isDelete) {
                                        //存在的处理和自选列表关联的数据处理
                                        List<String> plateList = EsFavoriteListData.getInstance().getContainContractPlate(contract);
                                        // A contract in exactly one plate is removed from it
                                        // directly; otherwise the delete dialog lets the user
                                        // choose.
                                        if (plateList.size() == 1) {
                                            EsFavoriteListData.getInstance().removeContractFromPlate(plateList.get(0), contract);
                                            ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                                        } else {
                                            if (mDeleteDialog == null) {

                                                mDeleteDialog = new EsDeleteFavoriteDialog(mActivity);
                                            }

                                            //弹窗逻辑
                                            mDeleteDialog.setContract(contract);
                                            mDeleteDialog.setListener(plate -> ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite)));
                                            mDeleteDialog.show();
                                        }
                                    } else {
                                        //不存在的自选逻辑

                                        if (mAddDialog == null) {

                                            mAddDialog = new EsAddFavoritePlateDialog(mActivity);
                                        }

                                        mAddDialog.setListener(plate -> ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_join_favorite)));
                                        mAddDialog.show(contract);
                                    }
                                }
                                break;

                            //风险预警操作
                            case 1:
                                //跳转到风险报警信息编辑界面
                                Intent intent = new Intent();
                                // The price-warning editor gets the contract number as
                                // "contractNo" and opens through the quote-login gate.
                                intent.setClass(mActivity, EsPriceWarningEditActivity.class);
                                intent.putExtra("contractNo", contract.getContractNo());
                                EsIntentHelper.getInstance().goTargetWhenQuoteLogin(mActivity, intent);
                                break;

                            //下单
                            case 2:
                                // The contract number is sent as the event content and delivered
                                // through the trade-login gate.
                                EsEventMessage message = new EsEventMessage.Builder(3)
                                        .setSender(0)
                                        .setContent(contract.getContractNo()).buildEvent();

                                EsIntentHelper.getInstance().goTargetWhenTradeLogin(mActivity, message);
                                break;

                            //询价
                            case 3:
                                // Ask price is offered only when trading is available; the request
                                // runs after trade login, using the current account's company,
                                // user and address numbers.
                                if (!EsDataApi.isContainTrade()) {

                                    return;
                                }

                                EsIntentHelper.getInstance().goTargetWhenTradeLogin(mActivity, () -> {
                                    EsLoginAccountData.LoginAccount currentAccount = EsLoginAccountData.getInstance().getCurrentAccount();
                                    EsTradeOrderInsertUtil.askPrice(mActivity, currentAccount.getCompanyNo(), currentAccount.getUserNo(),
                                            currentAccount.getAddrTypeNo(), contract.getContractNo());
                                });
                                break;

                            default:
                                break;
                        }
                    }

                    // Fires however the popup closes, so touches are restored on every dismissal.
                    @Override
                    public void onDialogDismiss() {

                        canSurfaceSlide = true;
                    }
                })
                .show(view);
    }

    public void setScrollListener(OnScrollListener scrollListener) {

        this.mScrollListener = scrollListener;
    }

    /**
     * finish is true when the vertical list becomes idle and false when a horizontal fling ends.
     */
    public interface OnScrollListener {

        void scrollStateChanged(boolean finish);
    }

    /**
     * Adapter long-click callback; hands the row view, its position and contract to the popup.
     */
    @Override
    public void onLongClick(View view, int position, Contract contract) {

        showPopupWindowMenu(view, position, contract);
    }

}
