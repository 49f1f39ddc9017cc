/*
 * Builds a table whose first column stays fixed while the other columns scroll sideways together,
 * with a header row above the rows of an RecyclerView. Callers set sizes and item widths, call
 * setHeaderListData, then setAdapter, which builds the header, a divider and the list. Horizontal
 * drags are taken from the list and applied to the header layout and to every scrollable row
 * layout the adapter exposes, so all columns stay aligned. The settled offset is pushed to the
 * adapter as its fix X. Single-item refreshes are batched and flushed 200 ms later.
 */
package com.zenbenia.ui.widget.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.widget.layout.FlingLinearLayout;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 列固定，行滑动
 */
public class EsRecyclerView extends RelativeLayout implements FlingLinearLayout.LinearLayoutFlingListener {

    protected final Context context;
    /**
     * Only element 0 is read; each setHeaderListData overload clears it and adds one title.
     */
    protected final List<ListTitle> mLeftTitleList;
    protected List<ListTitle> mRightTitleList;
    /**
     * Replaced by a fresh layout each time createHeadLayout runs, so a layout given to
     * setRightTitleLayout is kept only until the next build.
     */
    protected FlingLinearLayout mRightTitleLayout;
    //左边栏固定宽度
    protected int[] mLeftTextWidthList;
    //右边栏宽度
    protected int[] mRightTitleWidthList;
    protected float mTextSize;
    /**
     * Default is in pixels; it sets the width of the fixed header cell and is sent to the adapter
     * in setAdapter.
     */
    protected int mLeftViewWidth = 50;
    protected int mViewHeight = 30;
    private RecyclerView mRecyclerView;
    private EsFormCommonAdapter mAdapter;
    /**
     * After a build this holds the adapter's own list, so rows the adapter adds to it are scrolled
     * too; every element is cast to FlingLinearLayout during touch handling.
     */
    private List<View> mMoveViewList = new ArrayList<>();
    private float mStartX = 0;
    private final int mMoveOffsetX = 0;
    /**
     * Last header scroll X sent to the adapter so rows bound later can start at the same offset.
     */
    private int mFixX = 0;
    private boolean mLeftSort = true;
    /**
     * Per-column widths for the right titles; setHeaderListData reads it, so it must be set first.
     */
    private int[] mRightItemWidth = null;
    private onRecyclerViewListener mListener;

    public EsRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public EsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // The default text size comes from the care engine's dimension, which may differ from the
        // plain resource value.
        mTextSize = EsCareEngine.getInstance().getDimenSize(R.dimen.x45);

        //初始化参数
        mLeftTitleList = new ArrayList<>();
        mRightTitleList = new ArrayList<>();
        // Both limits are scaled for the screen and bound the fling velocity measured in
        // onTouchEvent.
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    private VelocityTracker mVelocityTracker;
    private final int mMaximumVelocity;
    private final int mMinimumVelocity;

    /**
     * Needs the header data already set: createHeadLayout reads element 0 of the left title list
     * and the width arrays, and throws if they are missing.
     */
    private void initView() {
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(createHeadLayout());                                         //表格头部
        rootLayout.addView(createLineLayout());                                         //与下级分割线
        rootLayout.addView(createMoveRecyclerView());                                   //表格内容部分
        addView(rootLayout, new LayoutParams(-1, -1));
    }


    /**
     * Size setters only take effect on the next build (setAdapter or updateHeader), because the
     * header reads them at that point.
     */
    public void setViewHeight(int height) {
        this.mViewHeight = height;
    }

    public void setLeftViewWidth(int leftViewWidth) {
        this.mLeftViewWidth = leftViewWidth;
    }

    public void setRightItemWidth(int[] rightItemWidth) {
        this.mRightItemWidth = rightItemWidth;
    }

    public void setRightTitleLayout(FlingLinearLayout rightTitleLayout) {
        this.mRightTitleLayout = rightTitleLayout;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }

    public View createHeadLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        EsSkinEngine.getInstance().setBackgroundColor(linearLayout, R.color.es_theme_color_bg_main_color);
        // Half padding on each side, so the fixed cell and the scrolling titles start inside the
        // row edges.
        int xHalf = (int) getContext().getResources().getDimension(R.dimen.x20);
        linearLayout.setPadding(xHalf, 0, xHalf, 0);
        LinearLayout llHead = new LinearLayout(getContext());
        addListLeftHeaderTextView(mLeftTitleList.get(0), mLeftTextWidthList[0], llHead);     //第一列表头
        // The fixed cell gets the left width and the header height; its title fills that height.
        ViewGroup.LayoutParams llHeadLayoutParams = new ViewGroup.LayoutParams(mLeftViewWidth, mViewHeight); //设置第一列宽度、表头高度
        linearLayout.addView(llHead, 0, llHeadLayoutParams);
        mRightTitleLayout = new FlingLinearLayout(getContext());
        //根据传入的title，循环动态添加序列标题
        for (int i = 0; i < mRightTitleList.size(); i++) {
            addListHeaderTextView(mRightTitleList.get(i), mRightTitleWidthList[i], mRightTitleLayout);
        }
        // Registering this view makes the header report the end of a fling through scrollOver,
        // which records the final offset.
        mRightTitleLayout.setListener(this);
        linearLayout.addView(mRightTitleLayout);
        return linearLayout;
    }

    public View createLineLayout() {
        View view = new View(getContext());
        EsSkinEngine.getInstance().setBackgroundColor(view, R.color.es_theme_color_frame_edge_line_color);
        ViewGroup.LayoutParams lineLayout = new ViewGroup.LayoutParams(-1, (int) getContext().getResources().getDimension(R.dimen.x1));
        view.setLayoutParams(lineLayout);
        return view;
    }

    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 滚动变化联动
     */
    private View createMoveRecyclerView() {
        RelativeLayout layout = new RelativeLayout(getContext());
        EsSkinEngine.getInstance().setBackgroundColor(layout, R.color.es_theme_color_bg_main_color);
        mRecyclerView = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With no item animator, changed rows are redrawn in place, so a row cannot animate out of
        // step with the header's scroll.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(layoutManager);
        // The list gets an adapter only if setAdapter has already stored one; the row list is then
        // shared with the adapter.
        if (null != mAdapter && mAdapter instanceof EsFormCommonAdapter) {
            mRecyclerView.setAdapter(mAdapter);
            mMoveViewList = mAdapter.getMoveViewList();
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The listener is called with true only when scrolling settles into the idle
                // state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mListener != null) {
                        mListener.scrollStateChanged(true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        layout.addView(mRecyclerView, new LayoutParams(-1, -1));
        return layout;
    }

    /**
     * 更新表头(局部)
     */
    public void updateHeader() {
        // Rebuilds the whole tree, so the new header starts at scroll 0 and markFixX then sends 0
        // to the adapter.
        removeAllViews();
        initView();
        markFixX();
    }

    /**
     * 集成所有数据
     */
    public void setAdapter(EsFormCommonAdapter mAdapter) {
        this.mAdapter = mAdapter;
        // The rebuild below registers each sortable title again, so the old sort views are cleared
        // first to avoid duplicates.
        mAdapter.clearSortViewList();
        // New rows start unscrolled to match the freshly built header, whose scroll X is 0.
        this.mAdapter.setFixX(0);
        this.mAdapter.setLeftViewWidth(mLeftViewWidth);
        removeAllViews();
        initView();
    }

    /**
     * 获取对应的adapter
     */
    public EsFormCommonAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 设置排序
     * 左边列还是右边列需要
     */
    public void setLeftSort(boolean leftSort) {
        mLeftSort = leftSort;
    }

    /**
     * 主力动态添加TextView方法，必须仔细检查！
     */
    protected void addListHeaderTextView(ListTitle listTitle, int textWidth, LinearLayout mTitleLayout) {

        // A sortable title needs a non-null adapter, since the adapter is both its listener and
        // the store of sort views.
        if (listTitle.isSort) {
            EsQuoteSortView textView = new EsQuoteSortView(this.getContext());
            textView.setName(listTitle.title, Gravity.CENTER);
            textView.setTextSize(mTextSize);
            textView.setViewId(listTitle.titleId);
            textView.setListener(mAdapter);
            mAdapter.addSortView(textView);
            // Right header cells take their height from this dimension, not from mViewHeight.
            float width = EsCareEngine.getInstance().getDimenSize(R.dimen.x80);
            //设置标题栏宽度、高度
            mTitleLayout.addView(textView, textWidth, (int) width);
        } else {
            EsFixTextView textView = new EsFixTextView(this.getContext());
            textView.setText(listTitle.title);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxTextSize(mTextSize);
            EsSkinEngine.getInstance().setTextColor(textView, R.color.es_theme_color_text_main_gray);
            //设置标题栏宽度、高度
            float width = EsCareEngine.getInstance().getDimenSize(R.dimen.x80);
            mTitleLayout.addView(textView, textWidth, (int) width);
            textView.setOnClickListener((View v) -> {

            });
        }

    }

    /**
     * 主力动态添加TextView方法，必须仔细检查！
     */
    protected void addListLeftHeaderTextView(ListTitle listTitle, int textWidth, LinearLayout mTitleLayout) {


        if (listTitle.isSort) {
            EsQuoteSortView textView = new EsQuoteSortView(this.getContext());
            // Left titles align to the start; the right titles above are centred.
            textView.setName(listTitle.title, Gravity.START);
            textView.setTextSize(mTextSize);
            textView.setViewId(listTitle.titleId);
            textView.setListener(mAdapter);
            mAdapter.addSortView(textView);
            // MATCH_PARENT makes the title fill the fixed cell, whose height is mViewHeight.
            mTitleLayout.addView(textView, textWidth, LayoutParams.MATCH_PARENT);
        } else {
            EsFixTextView textView = new EsFixTextView(this.getContext());
            textView.setText(listTitle.title);
            textView.setMaxTextSize(mTextSize);
            textView.setGravity(Gravity.CENTER);
            EsSkinEngine.getInstance().setTextColor(textView, R.color.es_theme_color_text_main_gray);
            mTitleLayout.addView(textView, textWidth, LayoutParams.MATCH_PARENT);
        }

    }

    /**
     * RecyclerViewPools，如果RecyclerView的Type有变化，需要设置，否则尽可能少申请
     */
    public void setRecyclerViewPools(int type, int number) {
        // This does nothing before the first build, because the RecyclerView is created in
        // initView.
        if (null != mRecyclerView) {
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(type, number);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start X is the reference for the drag threshold here and for the deltas in
                // onTouchEvent.
                mStartX = ev.getX();
                // A new touch halts any running fling on the header and every row, so they stop at
                // the same offset.
                mRightTitleLayout.stop();
                if (mMoveViewList != null) {
                    for (int i = 0; i < mMoveViewList.size(); i++) {
                        FlingLinearLayout layout = (FlingLinearLayout) mMoveViewList.get(i);
                        layout.stop();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The move is taken from the children only after more than 30 px of horizontal
                // travel: from 100 to 125 it stays with the list, at 135 it is intercepted.
                return (int) (Math.abs(ev.getX() - mStartX)) > mTriggerMoveDis;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Total scrollable content width, e.g. widths {200, 200, 300} give 700.
     */
    public int rightTitleTotalWidth() {
        int totalWidth = 0;
        for (int width : mRightTitleWidthList) {
            totalWidth += width;
        }
        return totalWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN keeps later MOVE and UP events coming here when no child
                // handles them.
                return true;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) (Math.abs(event.getX() - mStartX));
                // Same 30 px threshold as the intercept check, so small jitters do not scroll.
                if (offsetX > 30) {
                    float moveX = event.getX() - mStartX;
                    float scrollX = mRightTitleLayout.getScrollX();
                    // The target offset is the current scroll minus the finger's travel; dragging
                    // right lowers it.
                    float scroll = scrollX - moveX;
                    if (moveX > 0) {
                        // Clamped at the start: scroll 20 with a 50 px right drag gives -30, so
                        // everything snaps to 0.
                        if (scroll <= 0) {
                            rvScrollTo(0, 0);
                        } else {
                            rvScrollBy((int) -moveX, 0);
                        }
                    } else if (moveX < 0) {
                        // The largest offset is content width minus visible width: 700 - 400 =
                        // 300; from 280 a 40 px left drag targets 320 and is clamped to 300.
                        // Math.max keeps 0 when the content is narrower than the view.
                        int totalWidth = rightTitleTotalWidth() - mRightTitleLayout.getWidth();
                        if (scroll >= totalWidth) {
                            rvScrollTo(Math.max(0, totalWidth), 0);
                        } else {
                            rvScrollBy((int) -moveX, 0);
                        }
                    }
                    // Resetting the start makes each later MOVE apply only the new travel.
                    mStartX = event.getX();
                    // The offset is pushed on each step so rows bound while dragging take the
                    // current position.
                    markFixX();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second, capped at the scaled maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int crossX = (int) mVelocityTracker.getXVelocity();
                if (Math.abs(crossX) > mMinimumVelocity) {
                    int startX = mRightTitleLayout.getScrollX();
                    int endX = rightTitleTotalWidth() - mRightTitleLayout.getWidth();
                    // A fling runs only when the content is wider than the view; the header and
                    // every row get the same four arguments so they move together.
                    if (endX > 0) {
                        mRightTitleLayout.start(startX, crossX, startX, endX);
                        if (mMoveViewList != null) {
                            for (int i = 0; i < mMoveViewList.size(); i++) {
                                FlingLinearLayout layout = (FlingLinearLayout) mMoveViewList.get(i);
                                layout.start(startX, crossX, startX, endX);
                            }
                        }
                    }
                }
                if (mVelocityTracker != null) {
                    // The tracker is recycled after each gesture and obtained again on the next
                    // event.
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Header and rows always get the same absolute or relative scroll, which keeps the columns
     * aligned.
     */
    private void rvScrollTo(int x, int y) {
        mRightTitleLayout.scrollTo(x, y);
        if (mMoveViewList != null) {
            for (int index = 0; index < mMoveViewList.size(); index++) {
                mMoveViewList.get(index).scrollTo(x, y);
            }
        }
    }

    private void rvScrollBy(int x, int y) {
        mRightTitleLayout.scrollBy(x, y);
        if (mMoveViewList != null) {
            for (int i = 0; i < mMoveViewList.size(); i++) {
                mMoveViewList.get(i).scrollBy(x, y);
            }
        }
    }

    /**
     * Needs a built header and a non-null adapter.
     */
    private void markFixX() {
        mFixX = mRightTitleLayout.getScrollX();
        mAdapter.setFixX(mFixX);
    }

    private final int mTriggerMoveDis = 30;

    public void setHeaderListData(String leftTitle, List<ListTitle> rightTitle) {
        mRightTitleList = rightTitle;
        // A column with no width of its own uses the first width: {240, 180} with four titles
        // gives {240, 180, 240, 240}. mRightItemWidth must be non-null, and non-empty when there
        // are titles.
        mRightTitleWidthList = new int[rightTitle.size()];
        for (int i = 0; i < rightTitle.size(); i++) {
            if (i >= mRightItemWidth.length) {
                mRightTitleWidthList[i] = mRightItemWidth[0];
            } else {
                mRightTitleWidthList[i] = mRightItemWidth[i];
            }
        }
        // The left title replaces any earlier one. createHeadLayout reads only element 0.
        mLeftTextWidthList = new int[]{mLeftViewWidth};
        // A plain string becomes a sortable title, so setting up the header needs a non-null
        // adapter.
        ListTitle title = new ListTitle();
        title.setTitle(leftTitle);
        title.setSort(true);
        mLeftTitleList.clear();
        mLeftTitleList.add(title);
    }

    /**
     * Same width mapping as the string overload, but the given left title keeps its own sort flag.
     */
    public void setHeaderListData(ListTitle leftTitle, List<ListTitle> rightTitle) {
        mRightTitleList = rightTitle;
        mRightTitleWidthList = new int[rightTitle.size()];
        for (int i = 0; i < rightTitle.size(); i++) {
            if (i >= mRightItemWidth.length) {
                mRightTitleWidthList[i] = mRightItemWidth[0];
            } else {
                mRightTitleWidthList[i] = mRightItemWidth[i];
            }
        }
        mLeftTextWidthList = new int[]{mLeftViewWidth};
        mLeftTitleList.clear();
        mLeftTitleList.add(leftTitle);
    }

    @Override
    public void scrollOver() {
        // Called once a header fling has ended, so the adapter learns where the fling stopped.
        super.computeScroll();
        markFixX();
    }

    public void scrollToPosition(int position) {
        if (null != mRecyclerView) {
            mRecyclerView.scrollToPosition(position);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // The second call puts the target item at the very top with zero offset, not just
            // somewhere on screen.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private boolean isScrolling() {
        return mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || !mRightTitleLayout.isFinished();
    }

    public void notifyChanged() {
        // Redraws every row at once; notifyItemChanged below batches single rows.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A set, so repeated positions in one window are refreshed once: 3, 5, 3 leads to two
     * notifications.
     */
    private Set<Integer> mWaitRefreshSet = new HashSet<>();
    /**
     * The handler is bound to the looper of the thread that creates the view, so the flush runs
     * there.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null) {
                for (Integer index : mWaitRefreshSet) {
                    mAdapter.notifyItemChanged(index);
                }
                mWaitRefreshSet.clear();
            }
            // Clearing the flag lets the next notifyItemChanged start a new 200 ms window.
            mDuringRefresh = false;
        }
    };
    private final int mRefreshTime = 200;
    private boolean mDuringRefresh = false;

    public void notifyItemChanged(int position) {
        mWaitRefreshSet.add(position);
        // Only the first change in a window posts the flush; later ones just join the set.
        if (!mDuringRefresh) {
            mDuringRefresh = true;
            mHandler.postDelayed(mRunnable, mRefreshTime);
        }
    }

    public int getFirstVisibleItemPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Returns RecyclerView.NO_POSITION (-1) when no item is visible; the layout manager must
        // be the LinearLayoutManager set in initView.
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int getLastVisibleItemPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        return layoutManager.findLastVisibleItemPosition();
    }

    public void setListener(onRecyclerViewListener listener) {
        this.mListener = listener;
    }

    public interface onRecyclerViewListener {
        void scrollStateChanged(boolean isScroll);
    }

}
