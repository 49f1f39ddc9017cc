/*
 * Shows a quote table made of a fixed top-left name cell, a horizontally scrolling row of sortable
 * column headers, a divider line and a vertical RecyclerView of contract rows supplied by
 * EsQuoteAdapter. Callers must set the titles, column widths, sizes, sort listener and plate-sort
 * flag before setAdapter or updateHeader, because both build the child views from those fields at
 * that moment. The horizontal offset mFixX is shared with the adapter and, once vertical scrolling
 * goes idle, is snapped to a multiple of the first column width across every row scroll view. A
 * sort request shows a spinner and starts a ten-second timeout on a main-looper handler, which
 * refreshSort or cancelAskSortData clear. Long-pressing a row opens a menu for favorites, cloud
 * arbitrage, price warnings and trading, and the visible row range drives quote subscriptions.
 */
package com.zenbenia.ui.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsIntentHelper;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.quote.EsQuoteListData;
import com.zenbenia.ui.right.monitor.EsPriceWarningEditActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.quote.EsAddFavoritePlateDialog;
import com.zenbenia.ui.widget.dialog.quote.EsDeleteFavoriteDialog;
import com.zenbenia.ui.widget.popup.EsMultiSelectPopupWindow;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.List;

/**
 * Long presses, visible-range changes and horizontal offset updates arrive through the two
 * implemented interfaces and are handled near the end of the class.
 */
public class EsQuoteRecyclerView extends RelativeLayout implements EsQuoteAdapter.OnAdapterListener,
        EsHorizontalScrollView.OnScrollListener {

    /**
     * While false, onInterceptTouchEvent takes every touch away from the rows and headers.
     * showPopupWindowMenu sets it false and the popup's dismiss callback sets it back to true.
     */
    protected boolean mCanSurfaceSlide = true;

    // region 合约显示的列（滑动列）
    private int mScrollTotalWidth;
    /**
     * Column widths in pixels, indexed like mTitleList, so it needs at least as many entries as
     * there are titles. Its first entry is the step used to snap the horizontal offset.
     */
    private List<Integer> mHeaderItemWidth;
    //endregion

    //region Adapter
    private EsHorizontalScrollView mTitleLayout;
    protected Activity mActivity;
    /**
     * Horizontal scroll views owned by the adapter's rows. flingRightPosition casts each one to
     * EsHorizontalScrollView and scrolls them all to the same offset.
     */
    private List<View> mMoveViewList;
    private EsQuoteAdapter mAdapter;
    private EsFixTextView mNameTextView;
    private EsQuoteSortView.EsQuoteSortViewListener mSortListener;
    private List<String> mTitleList;
    //endregion

    public static final int SORT_QUOTE = 1;
    /**
     * Delay in milliseconds before the SORT_QUOTE timeout fires, which is ten seconds.
     */
    public static final int SORT_WAIT_TIME = 10000;

    // region 合约显示的行  （RecyclerView）
    private RecyclerView mRecyclerView;
    /**
     * Row height, handed to the adapter when the list is built.
     */
    private int mItemViewHeight;
    //endregion

    //region 合约显示的列(固定头部)
    private int mNameViewHeight;
    /**
     * Width of the fixed name column. It is used both for the header cell and, through the
     * adapter, for each row's name cell.
     */
    private int mNameViewWidth;
    //endregion

    private static final String TAG = "EsQuoteRecyclerView";

    private VelocityTracker mVelocityTracker;

    //region 初始化
    public EsQuoteRecyclerView(Context context) {
        this(context, null);
    }

    public EsQuoteRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. Sizes, titles and the adapter are supplied later by
     * setters, so no child view exists until setAdapter runs.
     */
    public EsQuoteRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        this.mMaximumVelocity = ViewConfiguration.get(mContext).getScaledMaximumFlingVelocity();
        this.mMinimumVelocity = ViewConfiguration.get(mContext).getScaledMinimumFlingVelocity();
        // The handler runs on the main looper, so the timeout can touch views directly. A
        // SORT_QUOTE message means no sort result arrived within SORT_WAIT_TIME.
        this.mSortHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == SORT_QUOTE) {
                    if (mProgressBar != null) {
                        // The timeout hides the spinner with GONE, whereas cancelAskSortData and
                        // refreshSort use INVISIBLE.
                        mProgressBar.setVisibility(GONE);
                    }

                    ToastHelper.showLongOnBlueBg(getContext().getResources().getString(R.string.es_sort_error_text));
                }
                return false;
            }
        });
    }

    /**
     * Requires mAdapter to be set. With data, the header, divider and list are stacked vertically
     * inside a FrameLayout, and the spinner layer is added after them so it draws on top at full
     * size.
     */
    private void initView() {
        if (mAdapter.getDataList().size() > 0) {
            //有数据，初始化
            FrameLayout frameLayout = new FrameLayout(getContext());
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.addView(createHeadLayout());
            container.addView(createLineLayout());
            container.addView(createMoveRecyclerView());
            frameLayout.addView(container);
            frameLayout.addView(createProgressBarView());
            addView(frameLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            //没数据
            initDefaultView();
        }
    }

    /**
     * The list and spinner are still built so that mRecyclerView, mProgressBar and the adapter
     * wiring exist. Because the frame only wraps its content, it takes just the header and divider
     * height.
     */
    private void initDefaultView() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(createHeadLayout());
        container.addView(createLineLayout());
        // list and progress bar are created but not shown while there is no data
        createMoveRecyclerView();
        frameLayout.addView(container);
        createProgressBarView();
        addView(frameLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * The listener is handed to each sort view only while the header is built, so it must be set
     * before setAdapter or updateHeader.
     */
    public void setSortListener(EsQuoteSortView.EsQuoteSortViewListener sortListener) {
        mSortListener = sortListener;
    }

    /**
     * The spinner starts invisible. askSortData shows it; refreshSort, cancelAskSortData and the
     * timeout hide it.
     */
    public View createProgressBarView() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        // Each build replaces mProgressBar, so askSortData and refreshSort always act on the
        // spinner from the latest build.
        mProgressBar = new ProgressBar(getContext());
        mProgressBar.setMax((int) getResources().getDimension(R.dimen.x150));
        mProgressBar.setVisibility(INVISIBLE);
        layout.addView(mProgressBar);
        return layout;
    }

    /**
     * The divider's height comes from R.dimen.x1 and its colour from the skin engine, so theme
     * changes go through EsSkinEngine.
     */
    public View createLineLayout() {
        LinearLayout lineLayout = new LinearLayout(getContext());
        View view = new View(getContext());
        EsSkinEngine.getInstance().setBackgroundColor(view, R.color.es_theme_color_frame_edge_line_color);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources()
                .getDimension(R.dimen.x1));
        lineLayout.setLayoutParams(layoutParams);
        lineLayout.addView(view);
        return lineLayout;
    }

    /**
     * description:创建头部view
     */
    public View createHeadLayout() {
        // mTitleLayout is replaced on every build, and createMoveRecyclerView hands it to the
        // adapter afterwards. For that reason initView must build the header before the list.
        LinearLayout headLayout = new LinearLayout(getContext());
        LinearLayout nameLinear = new LinearLayout(getContext());

        //头部左上角
        addNameHeaderTextView(mNameViewWidth, nameLinear);
        nameLinear.setLayoutParams(new LinearLayout.LayoutParams(mNameViewWidth, mNameViewHeight));
        nameLinear.setClickable(true);
        headLayout.addView(nameLinear);

        //头部标题滚动部分
        mTitleLayout = new EsHorizontalScrollView(getContext());
        mTitleLayout.setOnScrollListener(this);

        LinearLayout horizontalScrollViewLayout = new LinearLayout(getContext());
        mTitleLayout.addView(horizontalScrollViewLayout);

        // Each title takes the width at the same index of mHeaderItemWidth. For titles A and B
        // with widths 200 and 300, the scroll content is 500 px wide.
        int length = mTitleList.size();
        for (int i = 0; i < length; i++) {
            addTitleHeaderTextView(mTitleList.get(i), mHeaderItemWidth.get(i), horizontalScrollViewLayout);
        }

        // MATCH_PARENT lets the scrolling header take whatever width is left beside the fixed name
        // cell in the horizontal headLayout.
        FrameLayout.LayoutParams titleLayoutParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, mNameViewHeight);
        mTitleLayout.setLayoutParams(titleLayoutParam);
        headLayout.addView(mTitleLayout);
        return headLayout;
    }

    /**
     * Copied into every sort view when the header is built, so a later change only takes effect on
     * the next build.
     */
    private boolean mSupportSortPlate;

    //endregion

    /**
     * description:创建滚动RecyclerView
     */
    private View createMoveRecyclerView() {
        // With a null item animator, notifyItemChanged rebinds a row without the default change
        // animation. OVER_SCROLL_NEVER removes the edge glow.
        RelativeLayout layout = new RelativeLayout(getContext());
        EsSkinEngine.getInstance().setBackgroundColor(layout, R.color.es_theme_color_bg_main_color);
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        // The adapter receives the sizes and the header scroll view first. Only after setAdapter
        // is its move-view list read and shared with the header scroll view, so both hold the same
        // list.
        if (mAdapter != null) {
            //左上角宽高
            mAdapter.setNameViewWidth(mNameViewWidth);
            mAdapter.setNameViewHeight(mNameViewHeight);

            mAdapter.setItemViewWidth(mHeaderItemWidth);
            mAdapter.setItemViewHeight(mItemViewHeight);

            //标题滚动部分
            mAdapter.addTitleMoveView(mTitleLayout);

            mAdapter.setRecyclerView(EsQuoteRecyclerView.this);
            mRecyclerView.setAdapter(mAdapter);
            mMoveViewList = mAdapter.getMoveViewList();
            mTitleLayout.setMoveViewList(mMoveViewList);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled. The listener is told the list stopped, and the
                // columns are snapped to a column boundary.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mQuoteListener != null) {
                        mQuoteListener.scrollStateChanged(true);
                    }

                    flingRightPosition();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        layout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    //region QuoteAdapter
    public void setAdapter(Activity activity, EsQuoteAdapter adapter) {
        // The adapter is bound before initView, because initView checks its data size and hands it
        // the sort views.
        this.mActivity = activity;
        this.mAdapter = adapter;
        mAdapter.setAdapterListener(this);
        initView();
    }

    public EsQuoteAdapter getAdapter() {
        return mAdapter;
    }

    public void setSupportSortPlate(boolean marketSupportSortPlate) {
        mSupportSortPlate = marketSupportSortPlate;
    }

    /**
     * Rebuilds every child from the current fields. markFixX then records the new header's offset
     * in the adapter, and clearing mScrollTotalWidth makes headerTitleTotalWidth sum the widths
     * again.
     */
    public void updateHeader() {
        removeAllViews();
        initView();

        markFixX();
        mScrollTotalWidth = 0;
    }
    //endregion


    //region 标题
    private void addNameHeaderTextView(int layoutWidth, LinearLayout nameLinear) {
        // The header font size is capped by getHeaderTextSize, so it follows the quote text-size
        // setting. A height of -1 is MATCH_PARENT, filling the header height.
        mNameTextView = new EsFixTextView(getContext());
        mNameTextView.setText(getResources().getString(R.string.es_quote_title_activity_single_contract));
        mNameTextView.setMaxTextSize(getHeaderTextSize());
        mNameTextView.setGravity(Gravity.CENTER_VERTICAL);
        mNameTextView.setPadding((int) getResources()
                .getDimension(R.dimen.x36), 0, 0, 0);

        EsSkinEngine.getInstance().setTextColor(mNameTextView, R.color.es_theme_color_text_main_gray);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(layoutWidth, -1);
        nameLinear.addView(mNameTextView, 0, params);
    }

    private void addTitleHeaderTextView(String contractName, int layoutWidth, LinearLayout fatherView) {

        // The raw column key becomes the view id, and EsQuoteHeaderSettings supplies the displayed
        // name. Registering the view with the adapter lets recoverNameView cancel its sort marker
        // later.
        EsQuoteSortView sortQuoteView = new EsQuoteSortView(getContext());
        // The one-dimension right padding keeps neighbouring header columns apart.
        sortQuoteView.setPadding(0, 0, (int) getResources().getDimension(R.dimen.x1), 0);
        sortQuoteView.setTextSize(getHeaderTextSize());
        sortQuoteView.setName(EsQuoteHeaderSettings
                .getInstance().getHeaderName(getContext(), contractName), Gravity.END);
        sortQuoteView.setViewId(contractName);
        sortQuoteView.setListener(mSortListener);
        sortQuoteView.setSupportSortPlate(mSupportSortPlate);
        mAdapter.addSortView(sortQuoteView);
        ViewGroup.LayoutParams params = new ViewGroup
                .LayoutParams(layoutWidth, -1);
        fatherView.addView(sortQuoteView, params);
    }
    //endregion

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true intercepts the gesture. Children then receive a cancel, and the events go
        // to onTouchEvent, which consumes them.
        if (!mCanSurfaceSlide) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger going down while the list is still dragging or settling stops it before the
        // event is dispatched, so the new gesture starts from rest.
        if ((ev.getAction() == MotionEvent.ACTION_DOWN) && isScrolling()) {
            mRecyclerView.stopScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    //region 变量

    /*滑动总宽度*/
    public int headerTitleTotalWidth() {
        // The sum is computed lazily and cached, with zero meaning "not computed". For widths 200,
        // 200 and 300 it returns 700. An empty width list leaves it at zero, so it is summed again
        // on every call.
        if (0 == mScrollTotalWidth) {
            for (int i = 0; i < mHeaderItemWidth.size(); i++) {
                mScrollTotalWidth += mHeaderItemWidth.get(i);
            }
        }
        return mScrollTotalWidth;
    }

    private float mStartX = 0;
    /**
     * Last recorded horizontal offset of the columns. It is passed to the adapter on every change
     * through setFixX.
     */
    private int mFixX = 0;
    //endregion

    //region 手势处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so touches reaching this view, including intercepted ones, are
        // consumed here and not passed on to the parent.
        super.onTouchEvent(event);
        return true;
    }

    /*记录固定位置*/
    private void markFixX() {
        // Reads the offset from the header scroll view, not from any row.
        mFixX = mTitleLayout.getScrollX();
        mAdapter.setFixX(mFixX);
    }

    /**
     * For a column total of 700 and a visible header width of 500, the furthest offset is 200. It
     * is negative when the columns are narrower than the header.
     */
    private int getMaxSlideX() {
        return headerTitleTotalWidth() - mTitleLayout.getWidth();
    }

    private void rightScrollTo(int x, int y) {
        mTitleLayout.scrollTo(x, y);
    }

    private void rightScrollBy(int x, int y) {
        mTitleLayout.scrollBy(x, y);
    }

    /*是否正在滑动*/
    private boolean isScrolling() {
        // Any state other than idle, whether dragging or settling, counts as scrolling.
        return mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    public void smoothScrollBodyRecycler(int x, int y) {
        // mRecyclerView exists only after setAdapter has built the views, hence the null check.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollBy(x, y);
        }
    }

    public void scrollToPosition(int y) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(y);
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(y, 0);
        }
    }

    private boolean isCurrentPositionRight() {
        // True at the furthest offset or within 10 px of a first-column boundary. With a width of
        // 200, an offset of 405 leaves 5 and 395 leaves 195, and both count as aligned.
        if (0 == mHeaderItemWidth.size()) return false;

        int firstItemWidth = mHeaderItemWidth.get(0);
        int offsetX = mFixX % firstItemWidth;
        int maxX = getMaxSlideX();
        return mFixX == maxX ||
                offsetX < 10 ||
                (firstItemWidth - offsetX < 10);
    }

    /**
     * Rounds mFixX to the nearest multiple of the first column width. With a width of 200, 330 has
     * offset 130, which is more than 100, so it snaps forward to 400. 250 has offset 50 and snaps
     * back to 200, and an offset of exactly half also snaps back.
     */
    private void flingRightPosition() {
        if (0 == mHeaderItemWidth.size()) return;

        Integer firstWidth = mHeaderItemWidth.get(0);
        int offsetX = mFixX % firstWidth;
        int pages = mFixX / firstWidth;
        int backward = mFixX - offsetX;
        int forward = mFixX - offsetX + firstWidth;

        if (offsetX > firstWidth / 2) {
            for (View view : mMoveViewList) {
                ((EsHorizontalScrollView) view).smoothScrollTo(forward, 0);
            }
            mFixX = forward;
        } else {
            for (View view : mMoveViewList) {
                ((EsHorizontalScrollView) view).smoothScrollTo(backward, 0);
            }
            mFixX = backward;
        }
        // The adapter receives the snapped offset, so later bound rows use it.
        mAdapter.setFixX(mFixX);
    }
    //endregion

    public void notifyChanged() {
        // A change that arrives during scrolling is not queued. The rows show it only after a
        // later call made while the list is idle.
        if (isScrolling()) {
            return;
        }
        mAdapter.notifyDataSetChanged();
    }


    //region 恢复初始状态（无排序，无添加）
    public void notifyItemChanged(int position) {
        mAdapter.notifyItemChanged(position);
    }

    public void recoverNameView() {
        // The name cell exists only once the header has been built.
        if (mNameTextView == null) {
            return;
        }

        mNameTextView.setText(getResources().getString(R.string.es_quote_title_activity_single_contract));
        mNameTextView.setGravity(Gravity.CENTER_VERTICAL);
        EsSkinEngine.getInstance().setBackgroundColor(mNameTextView, R.color.es_theme_color_bg_main_color);
        mNameTextView.setPadding((int) getResources()
                .getDimension(R.dimen.x36), 0, 0, 0);

        // Removing the click listener undoes updateNameView, so the corner cell stops acting as a
        // cancel button.
        mNameTextView.setOnClickListener(null);
        // Sort views from every header build stay in the adapter's list, and each one gets
        // cancelSort.
        for (View view : mAdapter.getSortViewList()) {
            if (view instanceof EsQuoteSortView) {
                ((EsQuoteSortView) view).cancelSort();
            }
        }
    }
    //endregion

    //region 排序或更新hearder时（变化到取消按钮）
    public void updateNameView() {
        // Turns the corner cell into a cancel-sort button whose click goes to
        // OnQuoteListener.cancelSort. recoverNameView restores it.
        if (mNameTextView == null) {
            return;
        }
        mNameTextView.setText(getResources().getString(R.string.es_quote_fragment_cancel_sort));
        mNameTextView.setGravity(Gravity.CENTER);
        mNameTextView.setPadding(0, 0, 0, 0);

        EsSkinEngine.getInstance().setBackgroundColor(mNameTextView, R.color.es_theme_color_bg_box_color);
        mNameTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mQuoteListener != null) {
                    mQuoteListener.cancelSort();
                }
            }
        });
    }
    //endregion

    //region 标题/高度/宽度
    public void setHeaderListData(List<String> headerData) {
        // A null list is ignored and the previous titles are kept. createHeadLayout reads the
        // list's size, so a non-null list must be set before the first build.
        if (headerData == null) {
            return;
        }
        mTitleList = headerData;
    }

    /**
     * This and the other size setters below only take effect at the next build through setAdapter
     * or updateHeader.
     */
    public void setHeaderHeight(int height) {
        mNameViewHeight = height;
    }

    public void setItemViewHeight(int height) {
        this.mItemViewHeight = height;
    }

    public void setNameWidth(int width) {
        this.mNameViewWidth = width;
    }

    /**
     * The list is kept by reference. Its cached total survives until updateHeader clears
     * mScrollTotalWidth.
     */
    public void setHeaderWidth(List<Integer> headWidth) {
        this.mHeaderItemWidth = headWidth;
    }
    //endregion

    public int getFirstVisibleItemPosition() {
        // Returns -1 (RecyclerView.NO_POSITION) when no row is visible, which onViewAttachWindow
        // checks for.
        return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    public int getLastVisibleItemPosition() {
        return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }


    //region 长按菜单
    public EsAddFavoritePlateDialog mAddDialog;
    /**
     * Both dialogs are created on first use and then reused for later menus.
     */
    public EsDeleteFavoriteDialog mDeleteDialog;

    /**
     * Despite its name, lastVisible holds the first visible row. With the first visible row at 10,
     * rows 12 and below open the popup upward, while rows 10 and 11 do not.
     */
    protected boolean showUpOnItem(int position) {
        int lastVisible = getFirstVisibleItemPosition();
        return position > lastVisible + 1;
    }

    /**
     * Returns without a menu when no activity was given to setAdapter. Otherwise touches are
     * blocked until the popup's dismiss callback.
     */
    protected void showPopupWindowMenu(View parent, int position, final Contract contract) {
        if (mActivity == null) {
            return;
        }

        mCanSurfaceSlide = false;

        String[] names;
        String[] icons;
        String favStr;
        String favIcon;
        // The favorite item's label and icon switch between add and remove depending on whether
        // the contract is already a favorite.
        boolean isFav = EsFavoriteListData.getInstance().isFavoriteContract(contract);
        boolean isAdd = false;

        if (isFav) {
            favStr = getContext().getString(R.string.es_quote_fragment_delete_favorite);
            favIcon = getContext().getString(R.string.es_icon_favorite_cancel);
        } else {
            favStr = getContext().getString(R.string.es_quote_fragment_join_favorite);
            favIcon = getContext().getString(R.string.es_icon_favorite_add);
        }

        String spreadText = "";
        String spreadIcon = "";

        // 判断是否添加了云套利
        List<Contract> list = EsCouldArbitrageUtil.getChooseCloudContract();
        // contains relies on Contract.equals to decide whether the contract is already among the
        // cloud arbitrage choices.
        if (list.contains(contract)) {
            isAdd = true;
        }

        // Only the two spread plates get the cloud arbitrage item, placed second. That is why the
        // menu has four items there and three elsewhere.
        if (EsQuoteListData.getInstance().getCurrentPlate().getPlateNo().equals("ZenbeniaSpread")
                || (EsQuoteListData.getInstance().getCurrentPlate().getPlateNo().equals("SPREAD"))) {
            if (isAdd) {
                spreadText = getContext().getString(R.string.es_quote_fragment_delete_cloud_arbitrage);
                spreadIcon = getContext().getString(R.string.es_icon_cloud_arbitrage_delete);
            } else {
                spreadText = getContext().getString(R.string.es_quote_fragment_join_cloud_arbitrage);
                spreadIcon = getContext().getString(R.string.es_icon_cloud_arbitrage_add);
            }
            names = new String[]{
                    favStr,  // 收藏
                    spreadText, // 添加云套利
                    getContext().getString(R.string.es_quote_fragment_quote_warning),
                    getContext().getString(R.string.es_quote_fragment_trade)
            };
            icons = new String[]{
                    favIcon,  // 收藏
                    spreadIcon, // 添加云套利
                    getContext().getString(R.string.es_icon_quote_warning),
                    getContext().getString(R.string.es_icon_tab_trade_new)
            };
        } else {
            names = new String[]{
                    favStr,
                    getContext().getString(R.string.es_quote_fragment_quote_warning),
                    getContext().getString(R.string.es_quote_fragment_trade)
            };

            icons = new String[]{
                    favIcon,
                    getContext().getString(R.string.es_icon_quote_warning),
                    getContext().getString(R.string.es_icon_tab_trade_new)
            };
        }

        // Copied into final locals so the anonymous callback can capture them.
        final String[] finalNames = names;
        final String[] finalIcons = icons;
        // When the setting returns 1, favorite add and remove act on the default favorites
        // directly and skip the plate dialogs.
        final boolean isSimpleMode = EsSettingApi.getSystemElderlyOriented() == 1;
        // The popup is sized to the pressed row's height and anchored to that row by show(parent).
        EsMultiSelectPopupWindow.create(mActivity)
                .setShowUp(showUpOnItem(position))
                .setNames(finalNames)
                .setIcons(finalIcons)
                .setHeight(parent.getHeight())
                .bind()
                .setCallback(new EsMultiSelectPopupWindow.PopupWindowCallback() {
                    @Override
                    public void onClickItem(int pos) {
                        // The choice is matched by label, not by index, because item positions
                        // differ between the three- and four-item menus.
                        String name = finalNames[pos];
                        if (name.equals(getContext().getString(R.string.es_quote_fragment_delete_favorite))) {
                            //删除收藏
                            if (isSimpleMode) {
                                //长辈模式，直接常合约收藏删除
                                EsFavoriteListData.getInstance().removeDefaultFavoriteContract(contract);
                                ToastHelper.showLongOnBlueBg(contract.getContractName()
                                        + " " + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                                notifyItemChanged(position);
                                if (mQuoteListener != null) {
                                    mQuoteListener.favoriteContractChanged();
                                }
                                return;
                            }

                            // This local list of plate names shadows the outer names array. Only
                            // exactly one plate is removed from directly; zero or several plates
                            // fall through to the dialog.
                            List<String> names = EsFavoriteListData.getInstance().getContainContractPlate(contract);
                            if (names.size() == 1) {
                                //只有一个常合约板块，直接从该板块中删除
                                EsFavoriteListData.getInstance().removeContractFromPlate(names.get(0), contract);
                                ToastHelper.showLongOnBlueBg(contract.getContractName()
                                        + " " + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                                notifyItemChanged(position);
                                if (mQuoteListener != null) {
                                    mQuoteListener.favoriteContractChanged();
                                }
                                return;
                            }
                            //多个常合约板块，从指定板块中删除

                            if (mDeleteDialog == null) {
                                mDeleteDialog = new EsDeleteFavoriteDialog(mActivity);
                            }
                            mDeleteDialog.setContract(contract);
                            // The row refresh and listener notification run whenever the dialog is
                            // dismissed, while the toast comes only through the dialog's own
                            // listener.
                            mDeleteDialog.addDismissListener(dialogInterface -> {
                                notifyItemChanged(position);
                                if (mQuoteListener != null) {
                                    mQuoteListener.favoriteContractChanged();
                                }
                            });
                            mDeleteDialog.setListener(list -> ToastHelper.showLongOnBlueBg(contract.getContractName()
                                    + " " + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite)));
                            mDeleteDialog.show();

                        } else if (name.equals(getContext().getString(R.string.es_quote_fragment_join_favorite))) {
                            //添加收藏

                            if (isSimpleMode) {
                                //长辈模式，直接添加到常合约中
                                EsFavoriteListData.getInstance().addFavoriteContract(contract);
                                ToastHelper.showLongOnBlueBg(contract.getContractName()
                                        + " " + getContext().getString(R.string.es_quote_fragment_toast_join_favorite));
                                notifyItemChanged(position);
                                if (mQuoteListener != null) {
                                    mQuoteListener.favoriteContractChanged();
                                }
                                return;
                            }

                            //选择常合约板块
                            if (mAddDialog == null) {
                                mAddDialog = new EsAddFavoritePlateDialog(mActivity);
                            }
                            // The row is refreshed and the listener notified only when the dialog
                            // reports a result through this callback.
                            mAddDialog.setListener(list -> {
                                notifyItemChanged(position);
                                if (mQuoteListener != null) {
                                    mQuoteListener.favoriteContractChanged();
                                }
                                ToastHelper.showLongOnBlueBg(contract.getContractName() +
                                        " " + getContext().getString(R.string.es_quote_fragment_toast_join_favorite));
                            });
                            mAddDialog.show(contract);
                        } else if (name.equals(getContext().getString(R.string.es_quote_fragment_delete_cloud_arbitrage))) {
                            // 取消云套利添加的合约
                            List<Contract> contracts = EsCouldArbitrageUtil.getChooseCloudContract();
                            // The list is changed and then written back through
                            // setChooseCloudContract, so whatever that setter does with it is
                            // applied.
                            contracts.remove(contract);
                            EsCouldArbitrageUtil.setChooseCloudContract(contracts);
                            ToastHelper.showOnBlueBg(contract.getContractName() + getContext().getString(R.string.es_could_arbitrage_add_contract_delete_successs));
                        } else if (name.equals(getContext().getString(R.string.es_quote_fragment_join_cloud_arbitrage))) {
                            // 添加云套利
                            List<Contract> contracts = EsCouldArbitrageUtil.getChooseCloudContract();
                            // The check keeps the same contract from being added twice.
                            if (!contracts.contains(contract)) {
                                contracts.add(contract);
                            }
                            EsCouldArbitrageUtil.setChooseCloudContract(contracts);
                            ToastHelper.showOnBlueBg(contract.getContractName() + getContext().getString(R.string.es_could_arbitrage_add_contract_add_successs));
                        } else if (name.equals(getContext().getString(R.string.es_quote_fragment_quote_warning))) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, EsPriceWarningEditActivity.class);
                            // The price-warning screen receives the contract number under the
                            // "contractNo" extra, and EsIntentHelper decides whether to start it.
                            intent.putExtra("contractNo", contract.getContractNo());
                            EsIntentHelper.getInstance().goTargetWhenQuoteLogin(mActivity, intent);

                        } else if (name.equals(getContext().getString(R.string.es_quote_fragment_trade))) {
                            // 去交易
                            EsEventMessage messageTrd = new EsEventMessage.Builder(3).setSender(0)
                                    .setContent(contract.getContractNo())
                                    .buildEvent();
                            // The contract number is the event content, and EsIntentHelper decides
                            // how the trade event is delivered.
                            EsIntentHelper.getInstance().goTargetWhenTradeLogin(mActivity, messageTrd);
                        }
                    }

                    @Override
                    public void onDialogDismiss() {
                        // Restores touch handling that showPopupWindowMenu turned off.
                        mCanSurfaceSlide = true;
                    }
                }).show(parent);
    }
    //endregion

    private ProgressBar mProgressBar;
    private final Handler mSortHandler;
    private final Context mContext;
    private final int mTriggerMoveDis = 50;


    private final int mMinimumVelocity;
    private final int mMaximumVelocity;

    /**
     * Each call queues its own timeout without removing earlier ones. removeMessages in
     * refreshSort or cancelAskSortData clears all pending timeouts at once.
     */
    public void askSortData() {

        if (mProgressBar != null) {
            mProgressBar.setVisibility(VISIBLE);
        }

        mSortHandler.sendEmptyMessageDelayed(SORT_QUOTE, SORT_WAIT_TIME);
    }

    /**
     * Ends a pending sort without a reply: cancels the timeout and hides the spinner.
     */
    public void cancelAskSortData() {
        mSortHandler.removeMessages(SORT_QUOTE);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(INVISIBLE);
        }
    }

    /**
     * Called when sorted data is ready. It cancels the timeout, jumps to the first row,
     * smooth-scrolls 1 px up, hides the spinner and rebinds every row.
     */
    public void refreshSort() {
        mSortHandler.removeMessages(SORT_QUOTE);
        scrollToPosition(0);
        smoothScrollBodyRecycler(0, -1);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(INVISIBLE);
        }

        mAdapter.notifyDataSetChanged();
    }

    public void setListener(OnQuoteListener listener) {
        this.mQuoteListener = listener;
    }

    /**
     * Has effect only after the list exists, and applies to the RecyclerView's shared pool for
     * that view type.
     */
    public void setRecyclerViewPools(int viewType, int pools) {

        if (mRecyclerView != null) {
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, pools);
        }

    }

    /**
     * scrollStateChanged is only called with true, when vertical scrolling goes idle.
     * favoriteContractChanged follows favorite edits from the menu, and cancelSort comes from the
     * corner button.
     */
    public interface OnQuoteListener {
        void scrollStateChanged(boolean idleState);

        void favoriteContractChanged();

        void cancelSort();
    }

    protected OnQuoteListener mQuoteListener;
    /**
     * Visible range from the previous call, starting at 0. onViewAttachWindow compares against it
     * to find rows that entered or left.
     */
    private int mFirstVisiblePosition;
    private int mLastVisiblePosition;

    @Override
    public void onLongClick(View v, int position, Contract contract) {
        showPopupWindowMenu(v, position, contract);
    }

    @Override
    public void onViewAttachWindow() {

        List<Contract> dataList = mAdapter.getDataList();
        int firstVisiblePosition = getFirstVisibleItemPosition();
        int lastVisiblePosition = getLastVisibleItemPosition();

        // -1 means no row is laid out yet, so nothing is compared or recorded.
        if (firstVisiblePosition == -1 || lastVisiblePosition == -1) {
            return;
        }

        // When the last visible row is 0, this edge is skipped. The size check stops an old index
        // from reading past a list that has shrunk.
        if (mLastVisiblePosition != lastVisiblePosition && lastVisiblePosition != 0) {
            //可视范围显示最后一部分
            Contract beginContract = dataList.get(lastVisiblePosition);
            if (lastVisiblePosition > mLastVisiblePosition) {
                //  正在往上滑，订阅行情
                EsDataApi.subQuote(beginContract.getContractNo());
            } else if (mLastVisiblePosition < dataList.size()) {
                //  正在往下滑，取消订阅
                EsDataApi.unSubQuote(dataList.get(mLastVisiblePosition).getContractNo());
            }
        }

        // Unlike the last-edge branch, there is no size check here on mFirstVisiblePosition before
        // it is read.
        if (mFirstVisiblePosition != firstVisiblePosition) {
            //可视范围显示头部
            Contract endContract = dataList.get(firstVisiblePosition);

            if (firstVisiblePosition > mFirstVisiblePosition) {
                //  正在往上滑，取消订阅
                EsDataApi.unSubQuote(dataList.get(mFirstVisiblePosition).getContractNo());
            } else {
                //  正在往下滑，订阅行情
                EsDataApi.subQuote(endContract.getContractNo());
            }

        }

        mFirstVisiblePosition = firstVisiblePosition;
        mLastVisiblePosition = lastVisiblePosition;
    }

    private float getHeaderTextSize() {
        // Settings 1 to 4 map to increasing dimensions from x40 to x55. Any other value gets the
        // same size as setting 2.
        switch (EsSettingApi.getQuoteTextSize()) {
            case 1:
                return getContext().getResources().getDimension(R.dimen.x40);
            case 2:
                return getContext().getResources().getDimension(R.dimen.x45);
            case 3:
                return getContext().getResources().getDimension(R.dimen.x50);
            case 4:
                return getContext().getResources().getDimension(R.dimen.x55);
            default:
                return getContext().getResources().getDimension(R.dimen.x45);
        }
    }

    @Override
    public void markFixX(int fixX) {
        markFixX();
    }

    @Override
    public void markIdle(int position) {
        markFixX();
        flingRightPosition();
    }
}
