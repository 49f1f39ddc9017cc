/*
 * Lays out a quote table: a fixed left column of contract names and a horizontally scrollable body
 * of quote columns scroll vertically in step, under a header row of column titles.
 * setContractAndHead must run first, because it stores the activity, list and titles and then
 * builds the views, adapters, scroll mirroring, header snapping and sort handlers that every later
 * call relies on. The contract list is one reference shared by this view and both adapters, and a
 * repeated header click reverses it in place. A first click on a sortable title maps it to a sort
 * character and hands it, with the contract numbers, to an OnSlipViewListener. A 10-second timer
 * shows an error toast unless refreshSort or cancelSort clears it first. Long-pressing a row opens
 * a favorite/warning/trade popup, and while it is open this view intercepts every touch event.
 */
package com.zenbenia.ui.quote.chosen.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.header.EsQuotationHeaderData;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.quote.chosen.adapter.EsChosenContractAdapter;
import com.zenbenia.ui.quote.chosen.adapter.EsChosenNameAdapter;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.pickerview.style.citylist.Toast.ToastUtils;
import com.zenbenia.ui.widget.popup.EsMultiSelectPopupWindow;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 左移动 Recycler/上下移动Recycler
 * <p>
 * 左移动的Recycler对应了报价的标题信息
 */

public class EsSlippingRecyclersView extends RelativeLayout {
    private static final String TAG = "EsSlippingRecyclersView";

    /**
     * 当前fragment的来源，是自选还是报价，因为代码复用了，可以在不同地方根据来源做出区分
     */
    public final static char ES_FROM_CHOSEN = 'A';
    public final static char ES_FROM_QUOTE = 'B';
    /**
     * Message code of the sort timeout that askForSort posts to mSortHandler, and that askForSort,
     * refreshSort and cancelSort remove.
     */
    public static final int SORT_QUOTE = 1;// 排序
    /**
     * Column width in px, starting at 74dp; initHeadData may overwrite it with a share of the
     * screen width before initBodyRecycler passes it to the body adapter.
     */
    private int DEFAULT_HORIZON_VIEW_WIDTH = dip2px(getContext(), 74);
    // HorizontalScrollView 最后面的一个View（用于滑到最右侧时进行吸附定位）
    private final int DEFAULT_HORIZON_TAIL_VIEW = dip2px(getContext(), 82);

    /**
     * Raw pixels rather than dp; it is subtracted from the screen width in initHeadData without
     * conversion.
     */
    private final int DEFAULT_TITLE_PADDING = 25;
    private Activity mActivity;
    private List<String> mHeadList = null;
    protected List<Contract> mContractList;
    private LinearLayout mHeadLayout;//头部，用来展示第一个Recycler的标题

    private ProgressBar mProgressBar;


    private View mTitleView;//默认合约名称的TextView
    private TextView mSortTextView;//当前正在排序的TextView

    private RecyclerView mNameRecycler;//左侧固定合约名称
    private RecyclerView mBodyRecycler;//右侧可滑动栏目

    private RecyclerView.OnScrollListener mNameScrollListener;
    private RecyclerView.OnScrollListener mBodyScrollListener;

    private EsChosenContractAdapter mBodyAdapter;
    private EsChosenNameAdapter mNameAdapter;

    private Handler mHorizonHandler;
    private HorizontalScrollView mRightScroll;
    private Handler mSortHandler;

    /**
     * Mirrors only the body recycler's scroll state, which is updated in both of its listener
     * callbacks; every notify method skips adapter refreshes while it is not idle.
     */
    private int mBodyState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Copied from the first header view's layout width by setHorizonItemWidth; while it is 0 the
     * touch listener never starts snapping, which also keeps the modulo in the snap handler from
     * dividing by zero.
     */
    private int mHorizonItemWidth = 0;//单个条目宽度
    /**
     * Scroll offset seen at the previous poll of the snap handler; a poll that finds the same
     * offset treats the scroll as stopped.
     */
    private int mHorizonLastX = 0;//x滑动监听用的上一次的x值
    private int mHorizonStartX = 0;
    private boolean isHorizonMove = false;

    /**
     * A space means no sort column has been chosen yet, and askForSort returns without doing
     * anything.
     */
    private char mSortCode = ' ';
    private ConstraintLayout mNoContractLayout;//没有自选合约时显示的View
    private View mStopSortView;//终止排序View

    /**
     * Defaults to the zero char when setSource is not called, which matches neither constant; it
     * must be set before setContractAndHead, because the name adapter and the empty-list check
     * read it while the views are built.
     */
    private char mSource;//来源，是来自于自选/报价，不同来源处理方式不同
    private boolean mNeedSort = true;//是否需要进行排序
    private OnScrollListener mScrollListener;
    private static final int SORT_WAIT_TIME = 10 * 1000;//拉取排序行情的等待时间
    private OnSlipViewListener mSlipViewListener;
    /**
     * Number of items at the end of the list that a repeated header click leaves out of the
     * reversal; 0 or a value larger than the list means the whole list is reversed.
     */
    private int mSortLeaveNumber = 0;//排序后保留的数据条数
    /**
     * Cleared while the long-press popup is open, so that onInterceptTouchEvent takes every touch
     * away from the children.
     */
    private boolean canSurfaceSlide = true;

    /**
     * Neither constructor builds any views; the layout exists only after setContractAndHead is
     * called.
     */
    public EsSlippingRecyclersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsSlippingRecyclersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called once the body recycler settles to idle, right after both adapters have been
     * refreshed.
     */
    public interface OnScrollListener {
        /**
         * 滑动停止时触发
         */
        void scrollStateChanged();
    }

    /**
     * Passing no activity leaves mActivity null, so long-pressing a row never opens the popup.
     */
    public void setContractAndHead(List<Contract> contractList, List<String> head) {
        setContractAndHead(null, contractList, head);
    }

    /**
     * 初次设置自选和标题信息，自选可传入null
     *
     * @param contractList 自选合约
     * @param head         标题
     */
    public void setContractAndHead(Activity activity, List<Contract> contractList, List<String> head) {
        mActivity = activity;
        mContractList = contractList;
        mHeadList = head;
        initView();
    }

    public List<Contract> getDataList() {
        return mContractList;
    }

    public void setSortListener(OnSlipViewListener listener) {
        mSlipViewListener = listener;
    }

    public void setSource(char source) {
        mSource = source;
    }

    public void setNeedSort(boolean needSort) {
        mNeedSort = needSort;
    }

    private void initView() {
        // Handles only SORT_QUOTE. When the sort reply has not arrived within SORT_WAIT_TIME, it
        // hides the spinner and shows the error toast; returning false just reports the message as
        // unhandled.
        mSortHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == SORT_QUOTE) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(GONE);
                }
                ToastHelper.showLongOnBlueBg(getContext().getResources().getString(R.string.es_sort_error_text));

            }
            return false;
        });
        // The inflated tree is wrapped in a vertical LinearLayout that fills this RelativeLayout.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createWholeView());
        addView(layout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Must run after createWholeView, because the header views whose width it reads are added
        // there.
        setHorizonItemWidth();
        initHorizonAdsorption();
    }

    private View createWholeView() {

        // Inflating with a null parent means the layout_ attributes on the XML root are not
        // applied; the wrapper LinearLayout gives it default params instead.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.es_multi_contract_view_layout, null, false);
        mTitleView = rootView.findViewById(R.id.main_chosen_contract_name);
        mStopSortView = rootView.findViewById(R.id.main_chosen_contract_sort);
        mBodyRecycler = rootView.findViewById(R.id.main_chosen_item_layout);
        mNameRecycler = rootView.findViewById(R.id.body_chosen_name_layout);
        mHeadLayout = rootView.findViewById(R.id.main_chosen_contract_scroll);
        mRightScroll = rootView.findViewById(R.id.main_contract_right_scroll);
        mRightScroll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mProgressBar = rootView.findViewById(R.id.main_chosen_loading_sort_bar);

        mNoContractLayout = rootView.findViewById(R.id.no_chosen_layout);
        TextView addNewChosenView = rootView.findViewById(R.id.no_contract_add);
        addNewChosenView.setOnClickListener(v -> {
        });
        TextView cloudSearchView = rootView.findViewById(R.id.no_contract_cloud);
        cloudSearchView.setOnClickListener(v -> {
        });

        // Order matters. The header is built first because it may resize
        // DEFAULT_HORIZON_VIEW_WIDTH, which initBodyRecycler then hands to the body adapter. The
        // scroll listener comes after both adapters, since its idle callback refreshes them.
        initHeadData();
        initBodyNameRecycler();
        initBodyRecycler();
        // 初始化无自选Layout最好在初始化行情Recycler之后
        setIfNoContract();
        // The listeners need both recyclers and both adapters, so they are attached only after the
        // recyclers are set up.
        initScrollListener();
        initSortListener();
        return rootView;
    }


    /**
     * Snaps the header row to whole columns once a drag ends. Each message compares the current
     * offset with the last one recorded. While the offset keeps changing, the message is posted
     * again about two frames later. When the offset holds still, the handler scrolls to the
     * nearest column edge.
     */
    private void initHorizonAdsorption() {
        mHorizonHandler = new Handler(Looper.getMainLooper(), msg -> {
            View scroll = (View) msg.obj;

            // The first poll after a release compares against the offset left by the previous
            // gesture, so usually one extra poll runs before a stop is seen.
            if (mHorizonLastX == scroll.getScrollX()) {
                // 此时可以看作停止了滑动
                int scrollX = scroll.getScrollX();
                // Example with a width of 200: scrollX 530 gives dis 130, which is more than 100,
                // so it scrolls by 70 to 600. scrollX 450 gives dis 50, so it scrolls by -50 to
                // 400. A dis of exactly 100 takes the second branch and goes back to 400.
                int dis = scrollX % mHorizonItemWidth;
                if (dis > mHorizonItemWidth / 2) {
                    // 向左移动
                    setHorizonScroll(scroll, mHorizonItemWidth - dis);
                } else {
                    // 向右移动
                    setHorizonScroll(scroll, -dis);
                }
                // No new message is posted here, so the snap's own smooth scroll does not restart
                // the polling; clearing the flag also stops a later tap without a drag from
                // snapping.
                isHorizonMove = false;
            } else {
                // Re-post the same message after two display frames, then remember the current
                // offset for the next comparison.
                mHorizonHandler.sendMessageDelayed(mHorizonHandler.obtainMessage(msg.what, scroll), frameIntervalMs(scroll));
                mHorizonLastX = scroll.getScrollX();
            }
            return false;
        });

        // Returning false leaves the HorizontalScrollView's own scrolling intact; the listener
        // only records state and starts polling when a finger lifts after a move.
        mRightScroll.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mHorizonStartX = v.getScrollX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.getScrollX();
                    mHorizonStartX = v.getScrollX();
                    isHorizonMove = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (isHorizonMove && mHorizonItemWidth != 0) {
                        // Drops any poll still pending from an earlier gesture, so only one chain
                        // runs; the handler reposts with msg.what, so the chain keeps the code 1
                        // that is removed here.
                        mHorizonHandler.removeMessages(1);
                        // The first check comes 5 ms after the finger lifts; later checks use
                        // frameIntervalMs.
                        mHorizonHandler.sendMessageDelayed(mHorizonHandler.obtainMessage(1, v), 5);
                    }
                    break;
            }
            return false;
        });
    }

    /**
     * Example: at 60 Hz it gives ceil(2000 / 60) = 34 ms, and at 120 Hz ceil(16.67) = 17 ms.
     */
    private long frameIntervalMs(View view) {
        Display display = view.getDisplay();
        float rate = display == null ? 0f : display.getRefreshRate();
        // Two frames, so one skipped frame is not read as a stop. Detached views keep polling at 1 ms.
        return rate > 0f ? (long) Math.ceil(2000f / rate) : 1;
    }

    /**
     * In the shown code the snap handler passes the scroll view from the touch listener, so it
     * takes the animated branch; any other view jumps at once.
     */
    private void setHorizonScroll(View view, int x) {
        if (view instanceof HorizontalScrollView) {
            EsLog.d(TAG, "setHorizonScroll smooth x:" + x);
            ((HorizontalScrollView) view).smoothScrollBy(x, 0);
            return;
        }
        view.scrollBy(x, 0);
    }

    /**
     * With no header views it returns and leaves the width at 0, which turns snapping off.
     */
    private void setHorizonItemWidth() {
        if (mHeadLayout == null || mHeadLayout.getChildCount() == 0) {
            return;
        }
        // The first child is a title added with DEFAULT_HORIZON_VIEW_WIDTH as an explicit pixel
        // width, so this reads that same value.
        mHorizonItemWidth = mHeadLayout.getChildAt(0).getLayoutParams().width;
    }

    private void initSortListener() {
        // After stopping, the leave count is reset, so the next reversal covers the whole list
        // until setSortLeaveNumber is called again.
        mStopSortView.setOnClickListener(v -> {
            cancelSort();
            mSortLeaveNumber = 0;
        });
    }

    /**
     * 设置报价界面排序后仍要显示的数据条数
     *
     * @param sortLeaveNumber 要显示的数据条数
     */
    public void setSortLeaveNumber(int sortLeaveNumber) {
        mSortLeaveNumber = sortLeaveNumber;
    }

    /**
     * 终止排序，去掉排序标题的箭头并恢复合约名称标题
     */
    public void cancelSort() {
        // Every header click leaves the arrow as the last character of the sorting title, so
        // dropping one character restores the plain title.
        if (mSortTextView != null) {
            String text = mSortTextView.getText().toString();
            mSortTextView.setText(text.substring(0, text.length() - 1));
        }
        mStopSortView.setVisibility(GONE);
        mTitleView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        // Removing the pending timeout keeps the error toast from appearing after the user has
        // already stopped the sort.
        mSortHandler.removeMessages(SORT_QUOTE);

        if (mSlipViewListener != null) {
            mSlipViewListener.cancelSort();
            mSortTextView = null;
        }
    }

    /**
     * 底下Recycler和自选名称Recycler同步
     */
    private void initScrollListener() {
        // Keeps the two recyclers vertically in step. Each listener detaches the other's listener
        // before calling scrollBy and reattaches it afterwards, so the mirrored scroll does not
        // echo back. A scroll is forwarded only while the source recycler is not idle;
        // programmatic jumps such as scrollToPosition are therefore not mirrored, and callers
        // scroll both recyclers themselves.
        mNameScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mBodyRecycler.removeOnScrollListener(mBodyScrollListener);
                    mBodyRecycler.scrollBy(dx, dy);
                    mBodyRecycler.addOnScrollListener(mBodyScrollListener);
                }
            }
        };

        mBodyScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mBodyState = recyclerView.getScrollState();

                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mNameRecycler.removeOnScrollListener(mNameScrollListener);
                    mNameRecycler.scrollBy(dx, dy);
                    mNameRecycler.addOnScrollListener(mNameScrollListener);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When the body settles, both adapters are refreshed to show data whose
                // notifications were skipped by isScrolling during the scroll, and only then is
                // the outside listener told.
                mBodyState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mBodyAdapter.notifyDataSetChanged();
                    mNameAdapter.notifyDataSetChanged();
                    if (mScrollListener != null) {
                        mScrollListener.scrollStateChanged();
                    }
                }
            }
        };

        mNameRecycler.addOnScrollListener(mNameScrollListener);
        mBodyRecycler.addOnScrollListener(mBodyScrollListener);

    }

    public void setScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * 初始化行情body的Recycler
     */
    private void initBodyRecycler() {
        if (mBodyRecycler == null) {
            return;
        }
        // The adapter gets the same list reference this view holds, so reversals done here are
        // seen by it.
        mBodyAdapter = new EsChosenContractAdapter(getContext(), mContractList, mHeadList);
        mBodyAdapter.setDefaultItemWidth(DEFAULT_HORIZON_VIEW_WIDTH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        mBodyRecycler.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        Drawable dividerDrawable = getContext().getDrawable(R.drawable.es_slipping_item_divider);
        dividerItemDecoration.setDrawable(dividerDrawable);

        mBodyRecycler.addItemDecoration(dividerItemDecoration);
        mBodyRecycler.setAdapter(mBodyAdapter);
        // With no item animator, notifyItemChanged redraws a row in place instead of cross-fading
        // it.
        mBodyRecycler.setItemAnimator(null);
        mBodyAdapter.setLongClickListener((v, position, contract) -> {
            showPopupWindowMenu(v, position, contract);
        });
    }


    /**
     * 初始化左侧上下滑动的name Recycler
     */
    private void initBodyNameRecycler() {
        if (mNameRecycler == null) {
            return;
        }

        // The name adapter shares the list reference too; the heart flag is set only for the two
        // known sources, and any other value leaves the adapter's default.
        mNameAdapter = new EsChosenNameAdapter(getContext(), mContractList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        if (mSource == ES_FROM_CHOSEN) {
            mNameAdapter.setShowHeart(false);
        } else if (mSource == ES_FROM_QUOTE) {
            mNameAdapter.setShowHeart(true);
        }
        mNameRecycler.setLayoutManager(layoutManager);
        mNameRecycler.setAdapter(mNameAdapter);
        mNameAdapter.setLongClickListener((v, position, contract) -> {
            showPopupWindowMenu(v, position, contract);
        });

    }

    /**
     * 根据存储的head内容，添加head，到顶部的LinearLayout中
     */
    private void initHeadData() {
        // Builds one right-aligned title per head string, then a blank tail view. With a
        // fixed-width name title, the column width becomes a quarter of what is left of the
        // screen. Example: a 1080 px screen and a 300 px title give (1080 - 300 - 25) / 4 = 188 px
        // per column.
        if (mHeadLayout == null) {
            return;
        }
        if (mHeadList == null || mHeadList.size() == 0) {
            return;
        }
        int textColor = getContext().getResources().getColor(R.color.es_subTextColor);
        // These are the system display metrics, so this is the screen width, not the width of this
        // view.
        int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int chosen_width = mTitleView.getLayoutParams().width;
        if (deviceWidth != 0 && chosen_width != 0) {
            DEFAULT_HORIZON_VIEW_WIDTH = (deviceWidth - chosen_width - DEFAULT_TITLE_PADDING) / 4;
        }
        mHeadLayout.removeAllViews();
        for (String str : mHeadList) {
            EsFixTextView view = new EsFixTextView(getContext());
            view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            view.setTextColor(textColor);
            view.setTextSize(16);
            view.setPadding(0, 0, 10, 0);
            view.setText(str);
            // Only titles that the header data marks as sortable get a click listener; the others
            // stay inert.
            setCanSort(str, view);
            mHeadLayout.addView(view, DEFAULT_HORIZON_VIEW_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        View view_tail = new View(getContext());
        mHeadLayout.addView(view_tail, DEFAULT_HORIZON_TAIL_VIEW, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Requests sorted data for the current sort column. It needs a non-empty list and a chosen
     * column. It collects the contract numbers in their current order and maps the column code to
     * a sort character; a code with no mapping shows a toast and stops. Otherwise it passes both
     * to the listener, shows the spinner and arms the timeout.
     */
    public void askForSort() {
        if (mContractList == null || mContractList.size() == 0) {
            return;
        }
        if (mSortCode == ' ') {
            return;
        }
        // Clearing the old timeout first means each request gets a fresh 10-second window.
        mSortHandler.removeMessages(SORT_QUOTE);
        List<String> list = new ArrayList<>();
        for (Contract mContract : mContractList) {
            list.add(mContract.getContractNo());
        }
        char sortIndex = keyIndexToChar(mSortCode);
        if (sortIndex == ' ') {
            ToastUtils.showShortToast(getContext(), "暂无排序能力");
            return;
        }
        EsLog.d(TAG, "askForSort mSortCode:" + mSortCode + ", sortIndex:" + sortIndex);
        if (mSlipViewListener != null) {
            mSlipViewListener.askSortData(sortIndex, list);
        }

        if (mProgressBar != null) {
            if (mProgressBar.getVisibility() != VISIBLE) {
                mProgressBar.setVisibility(VISIBLE);
            }
            mSortHandler.sendEmptyMessageDelayed(SORT_QUOTE, SORT_WAIT_TIME);
        }
    }

    /**
     * Called when sorted data has arrived: it disarms the timeout and puts both recyclers at the
     * top, since scrollToPosition is not mirrored between them.
     */
    public void refreshSort() {
        mSortHandler.removeMessages(SORT_QUOTE);
        mNameRecycler.scrollToPosition(0);
        mBodyRecycler.scrollToPosition(0);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 对特定的标题设置排序接口
     *
     * @param head     标题内容，用来判定能否排序
     * @param textView 文本，用来添加点击事件
     */
    private void setCanSort(String head, TextView textView) {
        // Asks the header data whether this title can be sorted; for titles that cannot, no
        // listener is added.
        boolean canSort = EsQuotationHeaderData.getInstance().hasSort(head);
        if (!canSort) {
            return;
        }

        textView.setOnClickListener(v -> {
            // With sorting turned off by setNeedSort(false), clicks on titles are ignored.
            if (!mNeedSort) {
                return;
            }

            if (mContractList == null || mContractList.size() == 0) {
                return;
            }

            // A second click on the title already sorting flips its arrow and reverses the list
            // here, without asking for new data.
            if (v == mSortTextView) {
                //如果不是第一次点击，则将当前标题的符号更换成相反的，并将对应逻辑的list设置成反向
                String curContent = mSortTextView.getText().toString();
                if (curContent.contains("↓")) {
                    curContent = curContent.replace("↓", "");
                    curContent = curContent + "↑";
                } else if (curContent.contains("↑")) {
                    curContent = curContent.replace("↑", "");
                    curContent = curContent + "↓";
                }
                TextView clickedView = (TextView) v;
                clickedView.setText(curContent);
                // 反向处理数据，排序后的数据与原list的结构相反，在排序后滑过的部分应重新设置为与原list一致的结构
                if (mSortLeaveNumber > 0 && mSortLeaveNumber <= mContractList.size()) {
                    // Example: with 10 items and a leave count of 3, sublist 0..6 is reversed and
                    // the last 3 items keep their place; a leave count of 0 takes the else branch
                    // and reverses all 10.
                    int curSize = mContractList.size();
                    Collections.reverse(mContractList.subList(0, curSize - mSortLeaveNumber));
                } else {
                    Collections.reverse(mContractList);
                }
                // The reference is the same list, but this re-feeds both adapters and refreshes
                // them unless the body is scrolling.
                setContractList(mContractList);
                mNameRecycler.scrollToPosition(0);
                mBodyRecycler.scrollToPosition(0);
                if (mSlipViewListener != null) {
                    mSlipViewListener.clickSortView();
                }
                return;
            }

            //第一次点击先把上一个移除对应符号
            if (mSortTextView != null) {
                // Strips any arrow from the previously sorting title before the new title takes
                // over.
                String text = mSortTextView.getText().toString();
                if (text.contains("↓") || text.contains("↑")) {
                    text = text.replace("↓", "");
                    text = text.replace("↑", "");
                    mSortTextView.setText(text);
                }
            }

            //然后把当前的添加上对应符号
            textView.setText(head + "↓");
            // The clicked title becomes the sorting one, and the stop view takes the place of the
            // name title; showingSort later reads that visibility.
            mSortTextView = textView;
            mStopSortView.setVisibility(VISIBLE);
            mTitleView.setVisibility(View.GONE);

            //调用相应标题对应的查询方法
            mSortCode = EsQuotationHeaderData.getInstance().getFuturesHeaderCode(head);
            // If keyIndexToChar has no mapping for the new code, askForSort only shows a toast,
            // but the arrow and the stop view set above stay in place.
            askForSort();
        });
    }

    /**
     * 如果没有自选，需要显示无自选的view，且不显示Recycler
     */
    private void setIfNoContract() {
        // Only the chosen source shows the empty layout; for the quote source the recyclers stay
        // visible even when the list is null or empty.
        if (mSource == ES_FROM_CHOSEN) {
            if (mContractList == null || mContractList.size() == 0) {
                mNoContractLayout.setVisibility(VISIBLE);
                mBodyRecycler.setVisibility(GONE);
                mNameRecycler.setVisibility(GONE);
                return;
            }
        }
        mNoContractLayout.setVisibility(GONE);
        mBodyRecycler.setVisibility(VISIBLE);
        mNameRecycler.setVisibility(VISIBLE);
    }


    /**
     * Replaces the shared list in both adapters at once; while the body is scrolling the refresh
     * is skipped and happens when it becomes idle.
     */
    public void setContractList(List<Contract> contractList) {
        mContractList = contractList;
        setIfNoContract();
        mBodyAdapter.setContractList(contractList);
        mNameAdapter.setContractList(contractList);
        if (isScrolling()) {
            return;
        }
        mBodyAdapter.notifyDataSetChanged();
        mNameAdapter.notifyDataSetChanged();
    }

    public void notifyChanged() {
        if (isScrolling()) {
            return;
        }
        mNameAdapter.notifyDataSetChanged();
        mBodyAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes only the body row; the name column is left as it is.
     */
    public void notifyBodyItemChanged(int position) {
        if (isScrolling()) {
            return;
        }
        mBodyAdapter.notifyItemChanged(position);
    }

    /**
     * Refreshes the same row in both columns; the popup uses it to update a single contract after
     * a favorite change.
     */
    private void notifyItemChanged(int position) {
        if (isScrolling()) {
            return;
        }
        mBodyAdapter.notifyItemChanged(position);
        mNameAdapter.notifyItemChanged(position);
    }

    /**
     * The cast relies on the LinearLayoutManager set in initBodyRecycler; an empty list gives
     * RecyclerView.NO_POSITION.
     */
    public int getFirstVisibleItemPosition() {
        return ((LinearLayoutManager) mBodyRecycler.getLayoutManager()).findFirstVisibleItemPosition();
    }

    public int getLastVisibleItemPosition() {
        return ((LinearLayoutManager) mBodyRecycler.getLayoutManager()).findLastVisibleItemPosition();
    }

    /**
     * 判断弹出菜单是否在条目上方显示
     *
     * @param position 需要判定的数据
     * @return 是否向上显示
     */
    private boolean showUpOnItem(int position) {
        // Example: if row 5 is the first visible one, rows 5 and 6 get the popup below them and
        // row 7 onward gets it above.
        return position > getFirstVisibleItemPosition() + 1;
    }

    /**
     * Builds the long-press menu. The first entry adds or removes the contract as a favorite,
     * depending on its state when the menu opened; the other two entries are only shown.
     */
    private void showPopupWindowMenu(View anchor, int position, Contract contract) {
        if (mActivity == null) {
            return;
        }
        // Set before the popup is shown; onDialogDismiss is the only place that sets it back.
        canSurfaceSlide = false;
        // Captured once when the menu opens, so the click callback acts on the state that the
        // menu's label shows.
        boolean isFavorite = EsFavoriteListData.getInstance().isFavoriteContract(contract);
        String favoriteString;
        String iconFavorite;

        if (isFavorite) {
            favoriteString = getContext().getString(R.string.es_quote_fragment_delete_favorite);
            iconFavorite = getContext().getString(R.string.es_icon_favorite_cancel);
        } else {
            favoriteString = getContext().getString(R.string.es_quote_fragment_join_favorite);
            iconFavorite = getContext().getString(R.string.es_icon_favorite_add);
        }
        EsMultiSelectPopupWindow.create(mActivity)
                .setShowUp(showUpOnItem(position))
                .setNames(
                        favoriteString,
                        getContext().getString(R.string.es_quote_fragment_quote_warning),
                        getContext().getString(R.string.es_quote_fragment_trade))
                .setIcons(
                        iconFavorite,
                        getContext().getString(R.string.es_icon_quote_warning),
                        getContext().getString(R.string.es_icon_tab_trade_new))
                .setHeight(anchor.getHeight())
                .bind()
                .setCallback(new EsMultiSelectPopupWindow.PopupWindowCallback() {
                    @Override
                    public void onClickItem(int pos) {
                        // Only index 0, the favorite toggle, is handled; the warning and trade
                        // entries fall through to default.
                        switch (pos) {
                            case 0:
                                if (isFavorite) {
                                    EsFavoriteListData.getInstance().removeDefaultFavoriteContract(contract);
                                    ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                                } else {
                                    EsFavoriteListData.getInstance().addFavoriteContract(contract);
                                    ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_join_favorite));
                                }

                                // From the chosen source, the listener is asked to reload
                                // favorites and must have been set; from the quote source, only
                                // this row is redrawn to update its heart.
                                if (mSource == ES_FROM_CHOSEN) {
                                    mSlipViewListener.refreshFavorite();
                                }
                                if (mSource == ES_FROM_QUOTE) {
                                    notifyItemChanged(position);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onDialogDismiss() {
                        // Gives touches back to the children once the popup closes, however it was
                        // closed.
                        canSurfaceSlide = true;
                    }
                })
                .show(anchor);
    }

    /**
     * 是否正在进行排序，以判断是否显示排序终止View
     */
    public boolean showingSort() {
        // The stop view is shown only while a sort is active, so its visibility works as the sort
        // flag.
        return mStopSortView.getVisibility() == VISIBLE;
    }

    /**
     * Returns a space when no column is chosen or the column has no mapping.
     */
    public char getSortType() {
        return keyIndexToChar(mSortCode);
    }


    public void scrollToTop() {
        if (mNameRecycler != null && mBodyRecycler != null) {
            mNameRecycler.scrollToPosition(0);
            mBodyRecycler.scrollToPosition(0);
        }
    }

    /**
     * Only the body's state is tracked; a drag on the name column moves the body with scrollBy and
     * does not count as scrolling here.
     */
    private boolean isScrolling() {
        return mBodyState != RecyclerView.SCROLL_STATE_IDLE;
    }

    /**
     * 当正在滑动中，点击了其他tab，或者左右切换fragment，都应该将滑动recycler停止
     */
    public void stopRecyclerScroll() {
        // Nothing to do when the body is already idle.
        if (!isScrolling()) {
            return;
        }
        EsLog.d(TAG, " stopRecyclerScroll");
        mBodyRecycler.stopScroll();
        mNameRecycler.stopScroll();
    }

    /**
     * 滑动recycler
     *
     * @param x 距离移动了多少；可负数
     * @param y 距离移动了多少；可负数
     */
    public void smoothScrollBodyRecycler(int x, int y) {
        // Both recyclers get the same smooth scroll, since one recycler's scroll is forwarded to
        // the other only while it is not idle.
        if (mBodyRecycler == null || mNameRecycler == null) {
            return;
        }
        mNameRecycler.smoothScrollBy(x, y);
        mBodyRecycler.smoothScrollBy(x, y);
    }

    /**
     * An active sort is stopped first; then both recyclers jump, without animation, so that the
     * given row sits at their top edge.
     */
    public void smoothScrollBodyRecycler(final int position) {
        if (mStopSortView.getVisibility() == VISIBLE) {
            cancelSort();
        }
        if (mBodyRecycler == null || mNameRecycler == null) {
            return;
        }
        LinearLayoutManager bodyLayoutManager = (LinearLayoutManager) mBodyRecycler.getLayoutManager();
        if (bodyLayoutManager != null)
            bodyLayoutManager.scrollToPositionWithOffset(position, 0);
        LinearLayoutManager nameLayoutManager = (LinearLayoutManager) mNameRecycler.getLayoutManager();
        if (nameLayoutManager != null)
            nameLayoutManager.scrollToPositionWithOffset(position, 0);

    }


    /**
     * While the popup is open this returns true, so the children receive no touch events and
     * nothing scrolls underneath it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSurfaceSlide) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel. Example: 74dp at density 2.75 is
     * 203.5 + 0.5 = 204 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将标题代码对应到'0'～'6'的排序字符，不支持排序时返回空格
     */
    private char keyIndexToChar(char key) {
        char index;
        // A space for an unknown code tells callers that the column cannot be sorted, the same
        // value that marks an unset code.
        switch (key) {
            case 'D':
                index = '5';
                break;
            case 'G':
                index = '2';
                break;
            case 'H':
                index = '3';
                break;
            case 'I':
                index = '4';
                break;
            case 'E':
                index = '6';
                break;
            case 'F':
                index = '0';
                break;
            case 'V':
                index = '1';
                break;
            default:
                index = ' ';
                break;
        }
        return index;
    }

    /**
     * askSortData is called once per sort request, cancelSort when a sort is stopped,
     * refreshFavorite after a favorite change from the chosen source, and clickSortView after a
     * local reversal.
     */
    public interface OnSlipViewListener {

        /**
         * 进行排序数据的查询
         *
         * @param sortIndex 排序标题的index
         * @param list      list
         */
        void askSortData(char sortIndex, List<String> list);

        /**
         * 取消排序
         */
        void cancelSort();

        /**
         * 刷新自选
         */
        void refreshFavorite();

        /**
         * 正逆序
         */
        void clickSortView();
    }
}
