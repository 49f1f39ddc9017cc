/*
 * Lists news for the contract currently held by EsKLineData. It requests pages through
 * EsDataApi.qryNews, and the replies arrive through updateNews, which accepts only session ids
 * returned by those requests. For a plain contract one commodity name is queried; for a cloud
 * arbitrage contract each distinct sub-commodity is queried and the pages are merged and sorted by
 * publish time. The scroll listener, the gesture detector and onTouchEvent work together: a tap
 * highlights and opens a news row, and a wide horizontal swipe posts a KLineEvent on EventBus. The
 * adapter adds a footer row that shows the load state, and reaching that footer while scrolling
 * toward the end requests the next page.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.news.EsNewsData;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.utils.imageuitl.ImageLoader;
import com.zenbenia.ui.utils.imageuitl.ProgressLoadListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;

public class EsKLineNewsView extends RecyclerView {

    private InfoAdapter mAdapter;
    /**
     * Row found under the finger in onDown and drawn with the pressed colour; a tap, scroll, long
     * press or fling restores its default colour and clears it.
     */
    private View mSelectedView;
    private GestureDetectorCompat mGestureDetector;
    /**
     * Page size for every request; a reply with exactly this many items marks more as available,
     * and a shorter reply marks the end.
     */
    private static final int NEWS_SIZE_ONE_TIMES = 20;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter shows after it is next notified.
     */
    private ArrayList<EsNewsData> mDataList;
    private String mCommodityName;
    /**
     * Id of the last item in the latest single-commodity page, used as the starting id for the
     * next page.
     */
    private int mNewsId;
    private boolean mIsScrolling;
    /**
     * Set by setOffsetY when the offset moved by more than 5 px; while true, the next single tap
     * does not open a news item.
     */
    private boolean mIsOffsetY;
    private int mOffsetY;
    /**
     * Session id from the latest single-commodity request; updateNews drops replies carrying any
     * other id.
     */
    private int mNewsSessionId;
    /**
     * Main-looper handler; updateNews and updateCloudArbitrageNews post load-state changes and
     * adapter notifications through it.
     */
    Handler mHander;
    //云套利
    private List<String> mCloudArbitrageCommodityName = new ArrayList<>();
    /**
     * Paging cursor per sub-commodity, indexed in the same order as mCloudArbitrageCommodityName,
     * with room for four names.
     */
    private int[] mCloudArbitrageNewsId = {0, 0, 0, 0};
    /**
     * Session ids of the cloud arbitrage requests; a reply is merged only if its id is in this
     * list.
     */
    private List<Integer> mCloudArbitrageNewsSessionId = new ArrayList<>();
    private int mNewsCount;
    private boolean mIsCloudArbitrage = false;

    public EsKLineNewsView(Context context) {
        super(context);
        mHander = new Handler(Looper.getMainLooper());
        init();
    }

    public EsKLineNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHander = new Handler(Looper.getMainLooper());
        init();
    }

    public EsKLineNewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHander = new Handler(Looper.getMainLooper());
        init();
    }

    /**
     * Raw screen coordinates saved on ACTION_DOWN, so onTouchEvent can measure the swipe distance
     * on ACTION_UP.
     */
    private int mLastX;
    private int mLastY;

    /**
     * Wires a vertical linear layout, the adapter over mDataList, a scroll listener that pages and
     * tracks scrolling, and the tap detector. Every constructor calls it after creating mHander.
     */
    private void init() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mDataList = new ArrayList<>();
        mAdapter = new InfoAdapter(getContext(), mDataList);
        setLayoutManager(layoutManager);
        setAdapter(mAdapter);

        addOnScrollListener(new OnScrollListener() {

            // True when the last scroll step moved toward the end of the list (dy > 0).
            private boolean mIsUp;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case SCROLL_STATE_IDLE:
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // A full page of 20 items plus the footer gives 21 items, so the footer is
                        // at position 20; paging starts only when position 20 is fully visible.
                        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                        //到底部后的逻辑
                        boolean lastVisible = lastCompletelyVisibleItemPosition == layoutManager.getItemCount() - 1;
                        // Both conditions are required, so coming to rest at the end after
                        // scrolling back toward the top does not request another page.
                        if (lastVisible && mIsUp) {
                            onLoadMore();
                        }
                        break;
                    case SCROLL_STATE_DRAGGING:
                    case SCROLL_STATE_SETTLING:
                        mIsScrolling = true;
                        // Returning here skips the reset below, so mIsScrolling stays true until
                        // the list becomes idle.
                        return;
                }
                mIsScrolling = false;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mIsUp = dy > 0;
            }
        });

        mGestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // A touch that stops a moving list selects nothing, so that touch cannot open an
                // item.
                if (mIsScrolling) {
                    mSelectedView = null;
                    return false;
                }
                mSelectedView = findChildViewUnder(e.getX(), e.getY());
                if (mSelectedView != null) {
                    Object tag = mSelectedView.getTag();

                    // Only news rows get a tag in onBindViewHolder, so a null tag means the
                    // footer, which is never highlighted or clicked.
                    if (tag == null) {
                        mSelectedView = null;
                        return false;
                    }
                    mSelectedView.setBackgroundColor(getItemColor(true));
                }
                // Returning false leaves the touch to RecyclerView's own scrolling.
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mSelectedView == null) {
                    return true;
                }
                EsNewsData data = (EsNewsData) mSelectedView.getTag();
                // The item opens only when the list was not scrolling and the offset did not jump;
                // either way the highlight is cleared and the offset flag is reset for the next
                // tap.
                if (!mIsOffsetY && !mIsScrolling && data != null) {
                    jumpToNewsDetail(data);
                }
                mIsOffsetY = false;
                mSelectedView.setBackgroundColor(getItemColor(false));
                mSelectedView = null;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mSelectedView != null) {
                    mSelectedView.setBackgroundColor(getItemColor(false));
                    mSelectedView = null;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mSelectedView != null) {
                    mSelectedView.setBackgroundColor(getItemColor(false));
                    mSelectedView = null;
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mSelectedView != null) {
                    mSelectedView.setBackgroundColor(getItemColor(false));
                    mSelectedView = null;
                }

                return false;
            }
        });
    }

    /**
     * Opens the detail screen with the numeric news id turned into a string.
     */
    private void jumpToNewsDetail(EsNewsData newsData) {

        EsUIApi.startNewsDetailActivity(getContext(), newsData.getNewsID() + "");
    }

    public void setListener(ItemClickListener listener) {
        mAdapter.setListener(listener);
    }

    /**
     * Picks the pressed or default row colour resource and resolves it through the skin engine, so
     * rows follow the current theme.
     */
    private int getItemColor(boolean isPressed) {
        int color;
        if (isPressed) {
            color = R.color.es_theme_color_bg_kline_info_view_item_pressed_color;
        } else {
            color = R.color.es_theme_color_bg_kline_info_view_default_background_color;
        }
        color = EsSkinEngine.getInstance().getColor(color);
        return color;
    }

    /**
     * Requests the next page unless the last reply already ended the list. The footer shows the
     * loading text until the reply arrives.
     */
    private void onLoadMore() {

        if (mAdapter.getLoadState() == InfoAdapter.LOADING_END) {
            return;
        }
        mAdapter.setLoadState(InfoAdapter.LOADING);
        mNewsCount = 0;
        if (mIsCloudArbitrage) {
            // Each sub-commodity pages from its own cursor in mCloudArbitrageNewsId[i], and the
            // new session id is inserted at position i, so the reply passes the check in
            // updateCloudArbitrageNews.
            for (int i = 0; i < mCloudArbitrageCommodityName.size(); i++) {
                String name = mCloudArbitrageCommodityName.get(i);
                mCloudArbitrageNewsSessionId.add(i, EsDataApi.qryNews(NEWS_SIZE_ONE_TIMES,
                        name, mCloudArbitrageNewsId[i],
                        "", true));
            }
        } else {
            loadNewsData(NEWS_SIZE_ONE_TIMES, mCommodityName, mNewsId, true);
        }

    }

    /**
     * 切换品种时调用
     */
    public void updateContract() {

        // Without a current contract there is nothing to query, and the list keeps its old rows.
        if (EsKLineData.getInstance().getContract() == null) {
            return;
        }

        mIsCloudArbitrage = EsKLineData.getInstance().getContract().isCloudArbitrageContract();
        if (mIsCloudArbitrage) {
            updateCloudArbitrageContract((CloudArbitrageContract) EsKLineData.getInstance().getContract());
        } else {
            Commodity commodity = EsKLineData.getInstance().getContract().getCommodity();
            if (commodity == null) return;

            String commodityNo = commodity.getCommodityNo();
            // The commodity number is split on "|" and needs at least three parts; the last part
            // is the name queried, so "A|B|C" queries "C".
            String[] split = commodityNo.split("\\|");
            if (split.length < 3) {
                return;
            }
            mCommodityName = split[split.length - 1];
            mNewsCount = 0;
            // The list is cleared and the request starts from news id 0, so the new commodity's
            // news replaces the old rows instead of being appended to them.
            mDataList.clear();
            mAdapter.setLoadState(InfoAdapter.LOADING);
            loadNewsData(NEWS_SIZE_ONE_TIMES, mCommodityName, 0, true);
        }
    }

    /**
     * 当前品种为云套利时，获取到子合约的品种，并分别请求资讯
     */
    private void updateCloudArbitrageContract(CloudArbitrageContract contract) {
        // Resets names, session ids and rows, then queries each distinct sub-commodity from news
        // id 0. A sub-contract with no commodity, or a commodity number with fewer than three
        // parts, ends the loop, so only the names gathered before it are queried.
        mCloudArbitrageCommodityName.clear();
        mCloudArbitrageNewsSessionId.clear();
        mDataList.clear();
        List<Contract> contractList = contract.getContractList();
        for (Contract cont : contractList) {
            Commodity comm = cont.getCommodity();
            if (comm == null) {
                return;
            }
            String commodityNo = comm.getCommodityNo();
            String[] split = commodityNo.split("\\|");
            if (split.length < 3) {
                return;
            }
            String name = split[split.length - 1];
            // Two sub-contracts on the same commodity produce one name and one request, not two.
            if (!mCloudArbitrageCommodityName.contains(name)) {
                mCloudArbitrageCommodityName.add(name);
                mAdapter.setLoadState(InfoAdapter.LOADING);
                mCloudArbitrageNewsSessionId.add(EsDataApi.qryNews(
                        NEWS_SIZE_ONE_TIMES, name, 0, "", true));
            }
        }
    }

    /**
     * Handles a reply for the single-commodity list: it checks the session, moves the cursor,
     * appends the rows, then sets the footer state and redraws on the main thread.
     */
    public void updateNews(List<EsNewsData> data, int newsSessionID) {

        if (mIsCloudArbitrage) {
            updateCloudArbitrageNews(data, newsSessionID);
            return;
        }

        if (mNewsSessionId != newsSessionID) {
            return;
        }

        // The last item of the page becomes the cursor for onLoadMore; an empty page leaves the
        // cursor unchanged, and an id that is not a number makes parseInt throw.
        EsNewsData esNewsData = data.isEmpty() ? null : data.get(data.size() - 1);
        if (esNewsData != null) {
            mNewsId = Integer.parseInt(esNewsData.getNewsID());
        }
        mDataList.addAll(data);
        mAdapter.setData(mDataList);

        mHander.post(() -> {
            // Example: 20 items set LOADING_COMPLETE, 7 items set LOADING_END, and a reply with
            // more than 20 items leaves the state unchanged.
            if (data.size() == NEWS_SIZE_ONE_TIMES) {
                mAdapter.setLoadState(InfoAdapter.LOADING_COMPLETE);
            } else if (data.size() < NEWS_SIZE_ONE_TIMES) {
                mAdapter.setLoadState(InfoAdapter.LOADING_END);
            }
            mAdapter.notifyDataSetChanged();
        });

    }

    /**
     * 当前品种为云套利时调用，合并各子品种的资讯并按发布时间倒序排列
     */
    public void updateCloudArbitrageNews(List<EsNewsData> data, int newsSessionID) {
        if (!mCloudArbitrageNewsSessionId.contains(newsSessionID)) {
            return;
        }
        EsNewsData esNewsData = data.isEmpty() ? null : data.get(data.size() - 1);
        if (esNewsData != null) {
            // The page's cursor is stored under the name that equals the item's commodity number;
            // if no name matches, no cursor moves.
            int index = mCloudArbitrageCommodityName.indexOf(esNewsData.getCommodityNo());
            if (index >= 0) {
                mCloudArbitrageNewsId[index] = Integer.parseInt(esNewsData.getNewsID());
            }
        }
        mDataList.addAll(data);
        // Merged pages are sorted newest first by publish time in "yyyy-MM-dd HH:mm:ss" form.
        // Equal times compare equal, and unparseable times sort last.
        Collections.sort(mDataList, new Comparator<EsNewsData>() {
            @Override
            public int compare(EsNewsData o1, EsNewsData o2) {
                // Identical items compare equal without parsing their times.
                if (o1.equals(o2)) {
                    return 0;
                }
                // A new formatter is built for each comparison, and times are parsed in the
                // device's default locale.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date d1 = parsePublishTime(format, o1.getNewsPublishTime());
                Date d2 = parsePublishTime(format, o2.getNewsPublishTime());
                if (d1 == null || d2 == null) {
                    return d1 == null ? (d2 == null ? 0 : 1) : -1;
                }
                // The arguments are reversed, so a 10:00 item sorts before a 09:00 item.
                return d2.compareTo(d1);
            }
        });
        mAdapter.setData(mDataList);

        mHander.post(() -> {
            if (data.size() == NEWS_SIZE_ONE_TIMES) {
                mAdapter.setLoadState(InfoAdapter.LOADING_COMPLETE);
            } else if (data.size() < NEWS_SIZE_ONE_TIMES) {
                mAdapter.setLoadState(InfoAdapter.LOADING_END);
            }
            mAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Stores the returned session id, which makes updateNews accept only the reply to this latest
     * request.
     */
    private void loadNewsData(int count, String commodityName, int newsID, boolean isBackWard) {

        mNewsSessionId = EsDataApi.qryNews(count, commodityName, newsID, "", isBackWard);
    }

    /**
     * Returns null when the text cannot be parsed, so the sort comparator can place that item
     * after the others.
     */
    private static Date parsePublishTime(SimpleDateFormat format, String time) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Every event is passed to the gesture detector first, and then to RecyclerView for normal
     * scrolling; the return value is always RecyclerView's own.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        final int y = (int) e.getRawY();
        final int x = (int) e.getRawX();

        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
                int dx = x - mLastX;
                int dy = y - mLastY;

                // A swipe counts only when the horizontal distance is larger than the vertical one
                // and more than 360 px. Example: dx 400 and dy 50 post action 1902, dx -400 posts
                // 1901, and dx 300 posts nothing.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 360) {
                        KLineEvent event = new KLineEvent.Builder()
                                .setSender(2)
                                .setAction(1902)
                                .buildEvent();
                        EventBus.getDefault().post(event);
                    } else if (dx < -360) {
                        KLineEvent event = new KLineEvent.Builder()
                                .setSender(2)
                                .setAction(1901)
                                .buildEvent();
                        EventBus.getDefault().post(event);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Shows news rows followed by one footer row, which always sits at the last position.
     */
    static class InfoAdapter extends RecyclerView.Adapter<ViewHolder> {

        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;
        static final int LOADING = 1;
        static final int LOADING_COMPLETE = 2;
        static final int LOADING_END = 3;

        /**
         * One of LOADING, LOADING_COMPLETE or LOADING_END; it sets the footer text.
         */
        private int mLoadState = LOADING;

        private Context mContext;
        private ArrayList<EsNewsData> mData;
        private ItemClickListener mListener;

        InfoAdapter(Context context, ArrayList<EsNewsData> data) {
            mContext = context;
            mData = data;
        }

        /**
         * Replaces only the list reference without notifying; callers notify afterwards.
         */
        public void setData(ArrayList<EsNewsData> data) {
            mData = data;
        }

        public void setListener(ItemClickListener itemClickListener) {
            mListener = itemClickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {

            // The footer layout is used for TYPE_FOOTER, and every other view type gets a news
            // row.
            switch (viewType) {
                case TYPE_FOOTER: {
                    FootViewHolder footViewHolder = new FootViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.es_kline_info_refresh_footer, parent,
                                            false));
                    footViewHolder.setColor();
                    return footViewHolder;
                }
                case TYPE_ITEM:
                default: {
                    RecyclerViewHolder holder = new RecyclerViewHolder(
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.es_kline_info_item,
                                            parent,
                                            false));
                    holder.setColor();
                    return holder;
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            if (holder instanceof RecyclerViewHolder) {
                RecyclerViewHolder newsViewHolder = (RecyclerViewHolder) holder;

                EsNewsData data = mData.get(position);
                newsViewHolder.mTv.setText(data.getNewsTitle());
                newsViewHolder.mTime.setText(data.getNewsPublishTime());
                newsViewHolder.mSource.setText(data.getNewsTag());
                newsViewHolder.mTvContent.setText(data.getNewsSummary());
                // The tag is read by the gesture code both to ignore the footer and to open the
                // tapped item.
                newsViewHolder.itemView.setTag(data);
                // Text sizes are read from EsCareEngine on every bind, so a changed size setting
                // takes effect on rows as they rebind.
                newsViewHolder.mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
                newsViewHolder.mTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        EsCareEngine.getInstance().getDimenSize(R.dimen.x34));
                newsViewHolder.mSource.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        EsCareEngine.getInstance().getDimenSize(R.dimen.x34));
                newsViewHolder.mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
                loadPicture(data.getNewsPic(), newsViewHolder);
                newsViewHolder.setColor();


            } else if (holder instanceof FootViewHolder) {

                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // A state outside the three constants keeps whatever text the footer already had.
                switch (mLoadState) {

                    case LOADING:
                        footViewHolder.mLoadingText.setText(
                                mContext.getString(R.string.es_kline_view_info_loading));
                        break;

                    case LOADING_COMPLETE:
                        footViewHolder.mLoadingText
                                .setText(mContext.getString(
                                        R.string.es_kline_view_info_load_complete));
                        break;

                    case LOADING_END:
                        footViewHolder.mLoadingText
                                .setText(mContext.getString(
                                        R.string.es_kline_view_info_load_end));
                        break;
                }

                footViewHolder.mLoadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        EsCareEngine.getInstance().getDimenSize(R.dimen.x36));
                footViewHolder.setColor();
            }
        }

        @Override
        public int getItemCount() {
            // The extra slot is the footer, so an empty list still has one item, which is the
            // footer.
            return mData.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {

            if (isFooterView(position)) {
                return TYPE_FOOTER;
            }

            return TYPE_ITEM;
        }

        // 判断当前item是否是FooterView
        private boolean isFooterView(int position) {
            // Only the last position, getItemCount() - 1, is the footer; position 5 of 6 items is
            // the footer and position 4 is news.
            return position >= getItemCount() - 1;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);

            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager
                        .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // 如果当前是footer的位置，那么该item占据整行，正常情况下占据1个单元格
                                return getItemViewType(position) == TYPE_FOOTER
                                        ? gridManager.getSpanCount() : 1;
                            }
                        });
            }
        }

        /**
         * Redraws the list at once, so the footer text changes as soon as the state changes.
         */
        void setLoadState(int loadState) {
            mLoadState = loadState;
            notifyDataSetChanged();
        }

        int getLoadState() {
            return mLoadState;
        }

        /**
         * Rebuilds the picture strip of a row. A fresh token stored on the container lets late
         * image callbacks notice that the holder has been rebound. Pictures are added only once
         * they load, so they appear in load order.
         */
        private void loadPicture(String pics,
                                 final RecyclerViewHolder newsViewHolder) {

            final Object bindToken = new Object();
            newsViewHolder.mLlPicContainer.setTag(bindToken);
            // The token is set before this return, so callbacks from an earlier bind of this
            // recycled holder are dropped even when the new item has no pictures.
            if (pics == null || pics.isEmpty()) {
                newsViewHolder.mLlPicContainer.setVisibility(View.GONE);
                return;
            }

            newsViewHolder.mLlPicContainer.removeAllViews();

            // Every URL found in the text gets its own fixed-size image view with a right margin,
            // so one string can hold several pictures.
            Matcher matcher = Patterns.WEB_URL.matcher(pics);
            while (matcher.find()) {
                final String realUrl = matcher.group();

                final ImageView ivPic = new ImageView(mContext);
                ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        mContext.getResources()
                                .getDimensionPixelSize(R.dimen.x250),
                        mContext.getResources()
                                .getDimensionPixelSize(R.dimen.y100)
                );
                params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.x22);
                ivPic.setLayoutParams(params);
                ImageLoader.getInstance().loadImage(realUrl, ivPic,
                        new ProgressLoadListener() {
                            @Override
                            public void update(Bitmap bitmap) {
                                // The callback is dropped when the container now holds another
                                // bind's token, so a picture never lands in a row that shows
                                // different news.
                                if (newsViewHolder.mLlPicContainer.getTag() != bindToken) {
                                    return;
                                }
                                ivPic.setImageBitmap(bitmap);
                                newsViewHolder.mLlPicContainer.addView(ivPic);
                            }
                        });
                // Tapping a picture passes its URL to the listener; without a listener the tap
                // does nothing.
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onPicClick(realUrl);
                        }
                    }
                });
            }
            newsViewHolder.mLlPicContainer.setVisibility(View.VISIBLE);
        }

        /**
         * Holds the title, time, source, summary, picture strip and divider of one news row.
         */
        static class RecyclerViewHolder extends ViewHolder {

            TextView mTv;
            TextView mTime;
            TextView mSource;
            TextView mTvContent;
            LinearLayout mLlPicContainer;
            View mLine;

            RecyclerViewHolder(View itemView) {
                super(itemView);
                mTv = itemView.findViewById(R.id.es_kline_info_item_title);
                mTime = itemView.findViewById(R.id.es_kline_info_item_time);
                mSource = itemView.findViewById(R.id.es_kline_info_item_source);
                mTvContent = itemView
                        .findViewById(R.id.es_kline_info_item_content);
                mLlPicContainer = itemView
                        .findViewById(R.id.es_kline_info_item_ll_pic_container);
                mLine = itemView.findViewById(R.id.es_kline_info_item_line);
            }

            /**
             * Applies the current skin colours; it runs on creation and again on every bind.
             */
            public void setColor() {

                mTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
                mTime.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
                mSource.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
                mTvContent.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
                mLine.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
            }
        }

        /**
         * Holds the single text view that shows the load state.
         */
        static class FootViewHolder extends ViewHolder {

            TextView mLoadingText;

            FootViewHolder(View itemView) {
                super(itemView);
                mLoadingText = itemView
                        .findViewById(R.id.es_kline_info_footer_loading);
            }

            public void setColor() {
                mLoadingText.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
            }
        }
    }

    /**
     * Example: from an old offset of 100, a new offset of 103 leaves the flag false, while 110
     * sets it, so the next tap opens nothing.
     */
    public void setOffsetY(int offsetY) {
        mIsOffsetY = Math.abs(offsetY - mOffsetY) > 5;
        mOffsetY = offsetY;
    }

    /**
     * Loads news only while no single-commodity name is known, then returns to the top.
     */
    public void show() {
        if (mCommodityName == null) {
            mDataList.clear();
            updateContract();
            this.scrollToPosition(0);
        }
    }

    /**
     * Applies the skin background and rebinds all rows so they pick up the new colours.
     */
    public void setColor() {
        setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Callback for taps on a picture in a news row; it receives the picture's URL.
     */
    public interface ItemClickListener {

        void onPicClick(String picture);
    }
}
