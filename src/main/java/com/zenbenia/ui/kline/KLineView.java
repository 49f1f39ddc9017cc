/*
 * Hosts a price chart screen: it inflates a layout and builds a four-page bottom pager (news,
 * summary, minute chart, day chart). It also adds a pulsing marker dot, a bottom-right
 * screen-switch icon and a hidden magnifier overlay. Most choices read shared state from the
 * EsKLineData singleton: tab index, landscape, minute-tick mode and area-count mode. So
 * switchView, setBottomUI and the icon placement all follow the same values. Touches, EventBus
 * messages and refresh calls go to the minute or day chart that this state marks current.
 * registerEvent and stopView subscribe and unsubscribe, and destroyView nulls most children, so
 * later calls must not follow it.
 */
package com.zenbenia.ui.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.kline.view.EsCustomViewPager;
import com.zenbenia.ui.kline.view.EsKLineAreaCountInfoView;
import com.zenbenia.ui.kline.view.EsKLineBetView;
import com.zenbenia.ui.kline.view.EsKLineDayView;
import com.zenbenia.ui.kline.view.EsKLineMinView;
import com.zenbenia.ui.kline.view.EsKLineNewsView;
import com.zenbenia.ui.kline.view.EsKLinePeriodTabView;
import com.zenbenia.ui.kline.view.EsKLineSummaryView;
import com.zenbenia.ui.kline.view.EsKLineViewPagerAdapter;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ButtonUtils;
import com.zenbenia.ui.utils.imageuitl.ImageLoader;
import com.zenbenia.ui.utils.imageuitl.ProgressLoadListener;
import com.zenbenia.ui.widget.dialog.EsKLineChangeLineShowDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KLineView extends RelativeLayout {
    private static final String TAG = "KlineView";
    private ProgressBar mProgressBar;

    /**
     * Used as the dialog context in showChangeLineShowDialog and for the band setting lookup in
     * Event; destroyView sets it to null.
     */
    private Context mContext;
    EsKLinePeriodTabView mPeriodTabView;
    FrameLayout mBottomFrameLayout;
    EsKLineBetView mKLineBetView;
    /**
     * Marker dot added straight to this layout; its position lives in its own leftMargin and
     * topMargin, and GONE is the state that showRedPoint and hideRedPoint test to avoid restarting
     * or clearing the pulse twice.
     */
    private View mRedPointView;
    /**
     * Pulse for the marker, built once in initRedPoint and reused by each showRedPoint.
     */
    private ScaleAnimation mAnim;
    EsKLineMinView mKLineMinView;
    EsKLineDayView mKLineDayView;

    private EsKLineSummaryView mSummaryView;
    private EsKLineNewsView mNewsView;
    KLineAmplifyView mAmplifyView;
    private EsIconTextView mIconTextViewFull;
    /**
     * Holds the screen-switch icon while this view is detached; mIconTextViewFull is null during
     * that span, so the null checks in setImageViewPosition and its posted runnable skip the icon.
     */
    private EsIconTextView mDetachedIconTextView;
    private EsCustomViewPager mKLineViewPage;
    private EsKLineViewPagerAdapter mBottomAdapter;
    /**
     * Replaced by a fresh instance on each showChangeLineShowDialog call; resetView reads it to
     * reopen a dialog that is showing.
     */
    private EsKLineChangeLineShowDialog mChangeLineDialog;
    private PhotoView mPvNewsPic;
    private RelativeLayout mRlNewsPicContainer;
    EsKLineAreaCountInfoView mAreaInfoView;

    /**
     * Fetched and tinted in setColor with the frame edge line color.
     */
    private View mBetSeparator1, mBetSeparator2, mBetSeparator3;

    public KLineView(Context context) {
        this(context, null);
        mContext = context;
    }

    public KLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * The two shorter constructors delegate here, so every construction path runs init and builds
     * the full child tree before returning.
     */
    public KLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Order matters: the minute and day views must exist before initViewPager puts them in the
     * page list. The icon, bottom layout and tab bar must exist before switchView inside
     * initViewPager sets their visibility. setColor runs last because it needs mNewsView and
     * mAreaInfoView. Views added later with addView draw above those added earlier.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.es_kline_view, this);

        mPeriodTabView = (EsKLinePeriodTabView) findViewById(R.id.es_kline_tab_view);
        // Overrides the inflated height with a dimension from EsCareEngine before the first layout
        // pass.
        mPeriodTabView.getLayoutParams().height = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x160);
        mBottomFrameLayout = (FrameLayout) findViewById(R.id.es_kline_bottom_layout);
        mKLineBetView = (EsKLineBetView) findViewById(R.id.es_kline_bet_view);

        mRlNewsPicContainer = (RelativeLayout) findViewById(R.id.es_kline_view_news_rl_pic);
        mPvNewsPic = (PhotoView) findViewById(R.id.es_kline_view_news_iv_pic);
        initMinView();
        // Not added to this layout directly; it becomes page 3 of the pager in initViewPager.
        mKLineDayView = new EsKLineDayView(getContext());
        initImageView();
        initAmplifyView();
        initViewPager();
        initPhotoView();
        initAreaView();
        // Leaves the marker visible only when the data is in minute-tick mode.
        switchMinOrDayView();
        // Lets children draw past their own bounds, such as the marker when mAnim scales it to 1.4
        // times its box.
        setClipChildren(false);
        setBottomUI();
        setColor();
    }

    /**
     * Releases children roughly in reverse of init: listeners and callbacks are detached before
     * each view is dropped. Call it at most once, since it dereferences the same fields it then
     * sets to null.
     */
    public void destroyView() {
        mContext = null;

        mIconTextViewFull.setOnClickListener(null);
        mPvNewsPic.setOnClickListener(null);

        removeView(mKLineMinView);
        // The callback reads mRedPointView and mKLineMinView, both nulled in this method, so it is
        // detached before the view is reset and cleared.
        mKLineMinView.setOnMinViewRedPointCallback(null);
        mKLineMinView.resetView();
        mKLineMinView.clearData();
        mKLineMinView = null;

        removeView(mKLineDayView);
        mKLineDayView.clearData();
        mKLineDayView = null;

        removeView(mAmplifyView);
        mAmplifyView = null;

        mSummaryView.destroyView();
        removeView(mSummaryView);
        mSummaryView = null;

        removeView(mNewsView);
        mNewsView.setListener(null);
        mNewsView = null;

        removeView(mRedPointView);
        mRedPointView = null;

        removeView(mIconTextViewFull);
        mIconTextViewFull = null;

        // The tab bar gets its own destroyView first, then is removed and loses its period
        // listener set in resetScreen.
        mPeriodTabView.destroyView();
        removeView(mPeriodTabView);
        mPeriodTabView.setOnKLineTabSelectListener(null);
        mPeriodTabView = null;

        // Only the references are dropped; the pager stays in the inflated hierarchy.
        mKLineViewPage = null;
        mBottomAdapter = null;
    }

    /**
     * Decides whether the bottom quote bar shows. Landscape always hides it, and tabs other than 2
     * and 3 hide it. On tabs 2 and 3, content 6 hides it unless area-count mode is on. For
     * example, portrait, tab 3, content 6 with no area-count mode gives GONE. The same case in
     * area-count mode gives VISIBLE and re-initialises the bet view with content 6.
     */
    private void setBottomUI() {
        // Read before the null check; the value only feeds the tab 2 and 3 branch.
        int chartOfferContent = EsSettingApi.getChartOfferContent();
        if (mBottomFrameLayout == null || mKLineBetView == null) {
            return;
        }
        if (EsKLineData.getInstance().isLand()) {
            mBottomFrameLayout.setVisibility(GONE);
            return;
        }
        int index = EsKLineData.getInstance().getTabCurrentIndex();
        if (index == 2 || index == 3) {
            if (chartOfferContent != 6 || EsKLineData.getInstance().isInAreaCountModel()) {
                mBottomFrameLayout.setVisibility(VISIBLE);
                mKLineBetView.initBetContentType(chartOfferContent);
                mKLineBetView.invalidate();
            } else {
                mBottomFrameLayout.setVisibility(GONE);
            }
        } else {
            mBottomFrameLayout.setVisibility(GONE);
        }
    }

    /**
     * Creates the minute chart and the marker, then wires the chart's callback that moves the
     * marker to the point the chart reports.
     */
    private void initMinView() {
        mKLineMinView = new EsKLineMinView(getContext());
        initRedPoint();
        mKLineMinView.setOnMinViewRedPointCallback(new EsKLineMinView.OnRedPointCallback() {
            @Override
            public void onRedPointChange(Point point) {
                // A hidden marker is never moved, so positions only update while showRedPoint has
                // left it visible.
                if (mRedPointView == null || mRedPointView.getVisibility() == GONE) {
                    return;
                }
                // A null point or one outside the chart hides the marker; after that, the check
                // above drops every later point until showRedPoint runs again.
                if (point == null || !mKLineMinView.isTouchPointInChartView(point.x, point.y)) {
                    hideRedPoint();
                    return;
                }

                // Centres the dot on the point. The point is in chart coordinates, so the tab bar
                // height is added when the bar sits above the chart. Example: point (100, 50), a
                // 10 by 10 dot and a visible 160 px bar give leftMargin 95 and topMargin 205.
                LayoutParams params = (LayoutParams) mRedPointView.getLayoutParams();
                params.leftMargin = point.x - mRedPointView.getWidth() / 2;
                if (mPeriodTabView.getVisibility() == VISIBLE) {
                    params.topMargin = point.y + mPeriodTabView.getHeight() -
                            mRedPointView.getHeight() / 2;
                } else {
                    params.topMargin = point.y - mRedPointView.getHeight() / 2;
                }
                mRedPointView.setLayoutParams(params);
            }

            @Override
            public void isPointShow(boolean isShow) {
                hideRedPoint();
            }
        });
    }

    /**
     * Builds the marker as a plain View sized by R.dimen.x10 and adds it to this layout. The view
     * starts VISIBLE, so the closing hideRedPoint passes its GONE check and leaves the dot hidden
     * until showRedPoint.
     */
    private void initRedPoint() {
        Context context = getContext();
        mRedPointView = new View(context);
        mRedPointView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.es_kline_red_point));

        int size = (int) getResources().getDimension(R.dimen.x10);
        LayoutParams params = new LayoutParams(size, size);
        this.addView(mRedPointView, params);

        // Pivot values are absolute pixels in this constructor; size / 2 is integer division, so
        // an 11 px dot pivots at 5, half a pixel off centre.
        mAnim = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, size / 2, size / 2);
        mAnim.setDuration(1000);
        // With REVERSE and INFINITE repeat, the dot grows over one second, shrinks over the next,
        // and keeps pulsing until hideRedPoint clears it.
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.REVERSE);
        hideRedPoint();
    }

    /**
     * Builds the bottom-right screen-switch icon; a click posts a KLineEvent with sender 2 and
     * action 2100 on the default EventBus. Event below has no 2100 case, so this view itself does
     * nothing more on the click.
     */
    private void initImageView() {
        mIconTextViewFull = new EsIconTextView(getContext());
        mIconTextViewFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KLineEvent settingEvent = new KLineEvent.Builder()
                        .setSender(2)
                        .setAction(2100)
                        .buildEvent();
                EventBus.getDefault().post(settingEvent);
            }
        });
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mIconTextViewFull.setLayoutParams(params);
        mIconTextViewFull.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_kline_switch_landscape_vertical_gray));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        mIconTextViewFull.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x90));
        addView(mIconTextViewFull);
    }

    /**
     * Full-width overlay pinned to the bottom, kept GONE until case 2116 in Event fills and shows
     * it.
     */
    private void initAmplifyView() {
        mAmplifyView = new KLineAmplifyView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        mAmplifyView.setLayoutParams(params);
        mAmplifyView.setVisibility(GONE);
        addView(mAmplifyView);
    }

    /**
     * Builds the pager whose page index equals the tab index stored in EsKLineData: 0 news, 1
     * summary, 2 minute chart, 3 day chart. switchView relies on this order.
     */
    private void initViewPager() {
        mKLineViewPage = (EsCustomViewPager) findViewById(R.id.es_kline_bottom_pager_view);
        mKLineViewPage.setScroll(false);
        mSummaryView = new EsKLineSummaryView(getContext());
        mNewsView = new EsKLineNewsView(getContext());
        mNewsView.setListener(new EsKLineNewsView.ItemClickListener() {
            @Override
            public void onPicClick(String path) {
                // Loads the tapped picture into the PhotoView and shows the picture container once
                // a bitmap arrives; initPhotoView's tap handler or any switchView closes it.
                ImageLoader.getInstance().loadImage(path, mPvNewsPic, new ProgressLoadListener() {
                    @Override
                    public void update(Bitmap bitmap) {
                        mPvNewsPic.setImageBitmap(bitmap);
                        mRlNewsPicContainer.setVisibility(VISIBLE);
                    }
                });
            }
        });

        List<View> viewList = new ArrayList<>();
        viewList.add(0, mNewsView);
        viewList.add(1, mSummaryView);
        viewList.add(2, mKLineMinView);
        viewList.add(3, mKLineDayView);
        // Must follow the summary view's creation, since updateSummaryContract has no null check.
        updateSummaryContract();

        mBottomAdapter = new EsKLineViewPagerAdapter(viewList);
        mKLineViewPage.setAdapter(mBottomAdapter);
        // Opens the page saved in EsKLineData, so the first page and the visibilities that depend
        // on it match that stored state.
        switchView(EsKLineData.getInstance().getTabCurrentIndex());
    }

    private void initPhotoView() {
        // A tap closes the enlarged picture; ButtonUtils.isFastDoubleClick, keyed on the view id,
        // drops rapid repeats.
        mPvNewsPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                mRlNewsPicContainer.setVisibility(GONE);
            }
        });
    }


    /**
     * 区间成交统计
     */
    private void initAreaView() {
        mAreaInfoView = findViewById(R.id.es_kline_area_count_info_view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every measure pass posts a reposition of the screen-switch icon; the check in
        // setImageViewPosition keeps that from looping.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //设置界面切换横竖屏按钮的位置
        setImageViewPosition();
    }

    /**
     * Computes the icon's margins after layout. Portrait adds the bet view height to the base
     * bottom margin. Example: if x60 is 60 px and the bet view is 120 px high, the bottom margin
     * is 180. Minute-tick mode with quotes shown adds the quote width to the right margin. In
     * landscape with warning, draw-line or quick-trade mode, the x280 dimension replaces the
     * bottom margin.
     */
    private void setImageViewPosition() {
        if (mIconTextViewFull == null) {
            return;
        }
        // post defers the block until after the current pass, when mKLineBetView.getHeight() holds
        // its laid-out height.
        mIconTextViewFull.post(new Runnable() {
            @Override
            public void run() {
                int marginBottom = (int) getResources().getDimension(R.dimen.x60);
                int marginRight = (int) getResources().getDimension(R.dimen.x15);
                if (EsKLineData.getInstance().isLand()) {
                    // Checked again inside the runnable because onDetachedFromWindow can null the
                    // icon between posting and running.
                    if (mIconTextViewFull != null) {
                        mIconTextViewFull.setText(getResources().getString(R.string.es_icon_portrait));
                    }
                } else {
                    if (mIconTextViewFull != null) {
                        mIconTextViewFull.setText(getResources().getString(R.string.es_icon_landscape));
                    }
                    // Added only in portrait, the one orientation where setBottomUI can show the
                    // bar under the chart.
                    marginBottom = marginBottom + mKLineBetView.getHeight();
                }

                //竖屏报价
                if (EsKLineData.getInstance().isMinTick() && EsKLineData.getInstance().isShowQuotes()
                    && mKLineMinView != null) {
                    marginRight = marginRight + (int) mKLineMinView.getQuoteWidth();
                }

                if (mIconTextViewFull != null) {
                    LayoutParams params = (LayoutParams) mIconTextViewFull.getLayoutParams();
                    // Set again only on a change: each set lays out anew, which measures and posts this again.
                    int oldRight = params.rightMargin, oldBottom = params.bottomMargin;
                    params.rightMargin = marginRight;
                    params.bottomMargin = marginBottom;

                    //警戒线预警
                    if (EsKLineData.getInstance().isLand() && (EsKLineData.getInstance().isDrawWarning()
                            || EsKLineData.getInstance().isDrawLineModel() || EsKLineData.getInstance().isQuickTrade())) {
                        // Replaces the bottom margin computed above rather than adding to it.
                        params.bottomMargin = (int) getResources().getDimension(R.dimen.x280);
                    }
                    if (oldRight != params.rightMargin || oldBottom != params.bottomMargin) {
                        mIconTextViewFull.setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * Shows page pos and sets dependent views. Pages 2 and 3 show the icon only when the screen
     * switch setting is 1. In portrait they also let setBottomUI decide the quote bar; pages 0 and
     * 1 hide both. The tab bar shows only on page 3. switchView never shows the marker and hides
     * it on every page but 2. Any switch closes an open picture.
     */
    public void switchView(int pos) {
        if (mKLineViewPage != null) {
            boolean isLand = EsKLineData.getInstance().isLand();
            mKLineViewPage.setCurrentItem(pos);
            // Stored before setBottomUI below, which reads the tab index back from EsKLineData.
            EsKLineData.getInstance().setTabCurrentIndex(pos);

            if (pos == 2 || pos == 3) {
                if (!isLand) {
                    //横屏没有行情/成交明细
                    setBottomUI();
                } else {
                    mBottomFrameLayout.setVisibility(GONE);
                }
                mIconTextViewFull.setVisibility(EsSettingApi.getChartScreenSwitchWay() == 1 ? VISIBLE : GONE);
            } else {
                mBottomFrameLayout.setVisibility(GONE);
                mIconTextViewFull.setVisibility(GONE);
            }

            if (pos == 3) {
                mPeriodTabView.setVisibility(VISIBLE);
                hideRedPoint();
            } else {
                mPeriodTabView.setVisibility(GONE);
            }

            if (pos == 2) {
                // Refills the minute chart's data when its page comes up.
                mKLineMinView.setAdapterData();
            } else {
                hideRedPoint();
            }
            // as the minute view, the day view takes the history that came while another page showed
            if (pos == 3 && mKLineDayView != null) {
                mKLineDayView.updateAdapter();
            }
            if (mRlNewsPicContainer != null && mRlNewsPicContainer.getVisibility() == VISIBLE) {
                mRlNewsPicContainer.setVisibility(GONE);
            }
            if (pos == 0 && mNewsView != null) {
                // Page 0 shows the news list each time it is selected.
                mNewsView.show();
            }
        }
    }

    /**
     * Marker visibility depends only on minute-tick mode at init.
     */
    private void switchMinOrDayView() {
        if (EsKLineData.getInstance().isMinTick()) {
            showRedPoint();
        } else {
            hideRedPoint();
        }
    }




    /**
     * 当前界面可见
     */
    public void startView() {
        // Applies the current orientation to the children and re-installs the period tab listener.
        resetScreen();
    }

    /**
     * The isRegistered guard avoids EventBus rejecting a second registration of the same
     * subscriber.
     */
    public void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Pairs with registerEvent: after this no KLineEvent, NewsEvent or EsEventMessage reaches this
     * view; the day chart is also reset.
     */
    public void stopView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mKLineDayView != null) {
            mKLineDayView.resetView();
        }
    }

    /**
     * Refreshes the summary and whichever chart is current, minute-tick mode taking the minute
     * chart. An open line dialog is dismissed and rebuilt through showChangeLineShowDialog, giving
     * a new instance.
     */
    public void resetView() {
        //刷新汇总界面
        if (mSummaryView != null) {
            mSummaryView.resetView();
        }

        //刷新走势图/日Ｋ界面
        if (EsKLineData.getInstance().isMinTick() && mKLineMinView != null) {
            mKLineMinView.refreshDrawLineValue();
            mKLineMinView.resetView();
        } else {
            if (mKLineDayView != null) {
                mKLineDayView.refreshDrawLineValue();
                mKLineDayView.resetView();
            }
        }

        if (mChangeLineDialog != null && mChangeLineDialog.isShow()) {
            mChangeLineDialog.dismiss();
            showChangeLineShowDialog();
        }
    }

    /**
     * Routes a touch to the current chart and drops touches outside its drawn area after stopping
     * any second move.
     */
    public void onKLineTouchEvent(MotionEvent event, boolean isShowCross, int containerType) {
        float x = event.getX();
        float y = event.getY();
        if (EsKLineData.getInstance().isKLinePage()) { //处于日Ｋ界面
            if (mKLineDayView != null) {
                // The day chart sits below the tab bar, so y is shifted into its coordinates; the
                // event itself is changed in place. Example: y 300 with a 160 px bar becomes 140.
                y = y - mPeriodTabView.getHeight();
                event.setLocation(x, y);

                if (y > mKLineDayView.getViewHigh() || !mKLineDayView.isTouchPointInChartView(x, y)) {
                    mKLineDayView.stopSecondMove();
                    return;
                }

                mKLineDayView.onViewTouchEvent(event, isShowCross);
            }
        } else { //处于走势图界面
            // Outside the K-line page the touch reaches the minute chart only in minute-tick mode;
            // otherwise it is ignored.
            if (EsKLineData.getInstance().isMinTick()) {
                if (mKLineMinView != null) {
                    if (y > mKLineMinView.getViewHigh() || !mKLineMinView.isTouchPointInChartView(x, y)) {
                        mKLineMinView.stopSecondMove();
                        return;
                    }

                    mKLineMinView.onViewTouchEvent(event, isShowCross);
                }
            }
        }
    }

    public void setLongPress(boolean flag) {
        // Sends the flag to the minute chart in minute-tick mode and to the day chart otherwise,
        // with no null check, so it needs both charts present.
        if (EsKLineData.getInstance().isMinTick()) {
            mKLineMinView.setLongPress(flag);
        } else {
            mKLineDayView.setLongPress(flag);
        }
    }

    /**
     * Reads only the minute chart; false once destroyView has nulled it.
     */
    public boolean isCrossDraw() {
        if (mKLineMinView != null) {
            return mKLineMinView.getCrossDraw();
        }
        return false;
    }

    /**
     * True only on tab 3 for a point strictly inside this view's bounds, edges excluded. Example:
     * with width 1080, x 1080 or x 0 gives false. It also needs mKLineMinView to be non-null.
     */
    public boolean isTouchKLineChart(int x, int y) {
        boolean isInChart = false;
        if (mKLineMinView != null) {
            int height = getHeight();
            int width = getWidth();
            if (EsKLineData.getInstance().getTabCurrentIndex() == 3 //当前界面为日K
                    && x > 0 && x < width && y > 0 && y < height) {
                isInChart = true;
            }
        }
        return isInChart;
    }

    private void setContract() {
        //更新报价信息
        updateBetData();

        //更新资讯数据
        if (EsKLineData.getInstance().getTabCurrentIndex() == 0 && mNewsView != null) {
            mNewsView.updateContract();
        }
    }

    /**
     * Refreshes the bet bar and the day chart every time. The summary refreshes on tab 1;
     * otherwise the minute chart refreshes, but only when the K-line page is not current.
     */
    private void updateBetData() {
        if (mKLineBetView != null) {
            mKLineBetView.updateContract();
        }

        //更新汇总列表数据
        if (EsKLineData.getInstance().getTabCurrentIndex() == 1) {
            updateSummaryContract();
        } else if (mKLineMinView != null && !EsKLineData.getInstance().isKLinePage()) {
            //走势图成交量、持仓量刷新
            mKLineMinView.setBetData();
        }

        if (mKLineDayView != null) {
            mKLineDayView.setBetData();
        }
    }

    /**
     * Settings may change while the window is hidden, so becoming visible re-reads the bottom bar
     * setting, indicator parameters, icon visibility and colors.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == VISIBLE) {
            //切换到前台重新设置报价参数
            setBottomUI();

            //刷新参数修改的指标
            refreshIndexParamsSetting();

            int index = EsKLineData.getInstance().getTabCurrentIndex();
            if (index == 2 || index == 3) {
                //走势图/日K显示设置
                mIconTextViewFull.setVisibility(EsSettingApi.getChartScreenSwitchWay() == 1 ? VISIBLE : GONE);
            } else {
                mIconTextViewFull.setVisibility(GONE);
            }

            //do something when this visible and is current page.
            refreshViewColor();
        }
    }

    /**
     * Each call builds a new dialog with mContext; any item change redraws the main area of the
     * current chart.
     */
    public void showChangeLineShowDialog() {
        mChangeLineDialog = new EsKLineChangeLineShowDialog(mContext);
        mChangeLineDialog.setItemClickListener(new EsKLineChangeLineShowDialog.OnItemClick() {
            @Override
            public void onItemChange(String itemName, boolean isChecked) {
                invalidateMainRect();
            }

            @Override
            public void onAllItemChange() {
                invalidateMainRect();
            }
        });
        mChangeLineDialog.show();
    }

    /**
     * Minute-tick mode wins; if neither minute-tick mode nor the K-line page is current, nothing
     * is redrawn.
     */
    private void invalidateMainRect() {
        if (EsKLineData.getInstance().isMinTick()) {
            if (mKLineMinView != null) {
                mKLineMinView.invalidateMainRect();
            }
        } else if (EsKLineData.getInstance().isKLinePage()) {
            if (mKLineDayView != null) {
                mKLineDayView.invalidateMainRect();
            }
        }
    }

    /**
     * No null check: valid only between initViewPager and destroyView.
     */
    private void updateSummaryContract() {
        //刷新汇总界面数据
        mSummaryView.updateContract();
    }

    /**
     * First match wins: the summary on tab 1, then minute history in minute-tick mode, then the
     * day chart. The day chart skips senders equal to 'T'.
     */
    private void updateHisData(char sender) {
        if (EsKLineData.getInstance().getTabCurrentIndex() == 1) {
            //刷新汇总界面
            updateSummaryContract();
        } else if (EsKLineData.getInstance().isMinTick()) {
            if (mKLineMinView != null) {
                //设置Adapter并刷新界面
                EsKLineData.getInstance().updateMinHisDetailData();
                mKLineMinView.setAdapterData();
            }
        } else if (mKLineDayView != null){
            if (sender != 'T') {
                mKLineDayView.updateHisData(sender);
            }
        }
    }

    /**
     * Runs after minute history loads. The K-line page redraws its history view and needs the day
     * chart, while minute-tick mode refills the minute adapter.
     */
    private void updateHisMin() {
        if (EsKLineData.getInstance().isKLinePage()) {
            if (mKLineDayView == null) {
                return;
            }
            mKLineDayView.updateHisView();
        } else if (EsKLineData.getInstance().isMinTick()) { //处于走势图界面
            if (mKLineMinView != null) {
                mKLineMinView.setAdapterData();
            }
        }
    }

    /**
     * Pushes the current orientation to the tab bar, both charts and the magnifier, using this
     * view's measured width for the tab bar.
     */
    private void resetScreen() {
        boolean isLand = EsKLineData.getInstance().isLand();
        if (EsKLineData.getInstance().getTabCurrentIndex() != 2) {
        }

        setBottomUI();
        if (mPeriodTabView != null) {
            mPeriodTabView.setViewLandscape(isLand, getMeasuredWidth());
        }

        if (mKLineMinView != null) {
            mKLineMinView.setKLineMinViewConfiguration(isLand);
        }

        if (mKLineDayView != null) {
            mKLineDayView.setKLineViewConfiguration(isLand);
        }

        if (mAmplifyView != null) {
            mAmplifyView.setLayoutLand(isLand);
        }

        if (mPeriodTabView != null) {
            // Replaces any listener set by an earlier call. A selection first resets the views,
            // then changes the period and clears the new-contract flag; a negative position only
            // resets.
            mPeriodTabView.setOnKLineTabSelectListener(new EsKLinePeriodTabView.KLineTabSelectListener() {
                @Override
                public void onPeriodTabSelected(int position) {
                    resetView();
                    if (position >= 0) {
                        EsKLineData.getInstance().changeCurrentPeriod(position);
                        EsKLineData.getInstance().setIsNewContract(false);
                    }
                }
            });
        }
    }

    /**
     * Starting the animation only when the dot is not yet visible keeps a running pulse from
     * restarting.
     */
    private void showRedPoint() {
        if (mRedPointView == null || mRedPointView.getVisibility() == VISIBLE) {
            return;
        }

        mRedPointView.startAnimation(mAnim);
        mRedPointView.setVisibility(VISIBLE);
    }

    private void hideRedPoint() {
        if (mRedPointView == null || mRedPointView.getVisibility() == GONE) {
            return;
        }

        // Stops the infinite pulse; a hidden view would otherwise keep its animation attached.
        mRedPointView.clearAnimation();
        mRedPointView.setVisibility(GONE);
    }

    /**
     * Compares the cached color flags in EsKLineData with the current settings and recolors only
     * on a change. Example: cached up-red true and the manager now false stores false and recolors
     * the day, minute and bet views.
     */
    private void refreshViewColor() {
        boolean upRed = EsUpAndDownColorManager.getInstance().isUpRed();
        // Light theme holds only when the style setting is 1.
        boolean lightTheme = EsSettingApi.getSystemSelectColorStyle() == 1;
        if (EsKLineData.getInstance().isUpRed() != upRed
                || EsKLineData.getInstance().isLightTheme() != lightTheme) {
            EsKLineData.getInstance().setIsUpREd(upRed);
            EsKLineData.getInstance().setIsLightTheme(lightTheme);
            if (mKLineDayView != null) {
                mKLineDayView.setThemeColor();
                mKLineDayView.refreshDrawTopPaintColor();
                mKLineDayView.setVolDraw(EsKLineData.getInstance().getVolumeParamsKey());
            }
            if (mKLineMinView != null) {
                mKLineMinView.setThemeColor();
            }
            if (mKLineBetView != null) {
                mKLineBetView.setThemeColor();
            }
        }
    }

    /**
     * Re-applies main, volume and sub-chart indicators only when EsKLineData reports changed
     * parameters.
     */
    private void refreshIndexParamsSetting() {
        if (EsKLineData.getInstance().checkHasChangeIndexParams()) {
            if (mKLineMinView != null) {
                mKLineMinView.setSubDraw();
            }
            if (mKLineDayView != null) {
                mKLineDayView.setMainDraw(EsKLineData.getInstance().getMainParamsKey());
                mKLineDayView.setVolDraw(EsKLineData.getInstance().getVolumeParamsKey());
                mKLineDayView.setChildDraw(EsKLineData.getInstance().getChildParamsKey());
            }
        }
    }

    /**
     * Looks up the three separators on each call and tints them; also recolors the news and
     * area-count views, so it needs both.
     */
    public void setColor() {
        mBetSeparator1 = findViewById(R.id.es_kline_separator1);
        mBetSeparator1.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mBetSeparator2 = findViewById(R.id.es_kline_separator2);
        mBetSeparator2.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mBetSeparator3 = findViewById(R.id.es_kline_separator3);
        mBetSeparator3.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));

        //资讯文字和背景
        mNewsView.setColor();
        //区间成交统计
        mAreaInfoView.setColor();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the icon held back on detach.
        if (mIconTextViewFull == null && mDetachedIconTextView != null) {
            mIconTextViewFull = mDetachedIconTextView;
        }
        mDetachedIconTextView = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the field before super lets the icon's pending posted runnable and later
        // measure passes skip it.
        mDetachedIconTextView = mIconTextViewFull;
        mIconTextViewFull = null;
        super.onDetachedFromWindow();
    }

    /**
     * UI与逻辑交互
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(KLineEvent event) {
        // Only events with sender 2 are handled here, including the 2100 event this view's own
        // icon posts.
        if (event.getSender() != 2) {
            return;
        }

        switch (event.getAction()) {
            case 1002:
                if (mKLineDayView != null) {
                    mKLineDayView.showIndexDialog();
                }
                break;
            case 2101:
                resetScreen();
                break;
            case 2103://根据类型更新数据
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) {
                        mKLineMinView.setAdapterData();
                    }
                } else {
                    if (mKLineDayView != null) {
                        //数据重置需重置数据，再添加Adapter
                        mKLineDayView.clearData();
                        mKLineDayView.updateAdapter();
                    }
                }
                break;
            case 2000://根据类型更新数据
                setContract();
                break;
            case 2112:
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) {
                        mKLineMinView.invalidateMainRect();
                    }
                } else {
                    if (mKLineDayView != null) {
                        mKLineDayView.invalidateMainRect();
                    }
                }
                break;
            case 2001:
                updateBetData();
                break;
            case 2111:
                // The event data must be a Long for this unboxing cast; the same value drives both
                // countdowns.
                long now = (long) event.getData();
                //更新下单按钮倒计时
                if (mKLineBetView != null) {
                    mKLineBetView.updateTimeCount(now);
                }
                //更新撤单倒计时
                if (mKLineDayView != null) {
                    mKLineDayView.updateTimeCount(now);
                }
                break;
            case 2002:
                // The data must be a Character; the quote bar then refreshes only for offer
                // contents 4 and 5.
                updateHisData((char) event.getData());

                //仅在指定报价内容下刷新报价栏
                int chartOfferContent = EsSettingApi.getChartOfferContent();
                if (mKLineBetView != null && (chartOfferContent == 4 || chartOfferContent == 5)) {
                    mKLineBetView.updateContract();
                }
                break;
            case 2003: //加载分时历史数据完成，走势图更新
                updateHisMin();
                break;
            case 2130:
                showChangeLineShowDialog();
                break;
            case 2113:
                boolean isToUp = (boolean) event.getData();
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) {
                        mKLineMinView.updateDrawLinePriceByVolume(isToUp);
                    }
                    // Returns instead of breaking; with nothing after the switch the effect is the
                    // same.
                    return;
                }
                if (mKLineDayView != null) {
                    mKLineDayView.updateDrawLinePriceByVolume(isToUp);
                }
                break;
            case 2114:
                boolean showSelectorLine = (boolean) event.getData();
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) {
                        mKLineMinView.updateChartSelectorLine(showSelectorLine);
                    }
                } else {
                    if (mKLineDayView != null) {
                        mKLineDayView.updateChartSelectorLine(showSelectorLine);
                    }
                }
                break;
            case 2116:
                // Shows the magnifier and fills it from the current chart. Minute mode takes the
                // minute list and price scope. Day mode takes the day lists and form key, plus
                // high and low lists or positions chosen by the band setting.
                mAmplifyView.refreshThemeView();
                mAmplifyView.setVisibility(VISIBLE);
                mAmplifyView.setText();
                if (EsKLineData.getInstance().isMinTick()) {
                    mAmplifyView.setMagnifierIsMin(true);
                    if (mKLineMinView != null) {
                        mAmplifyView.setMinDataList(mKLineMinView.getDataList(), mKLineMinView.getPriceScope());
                        mAmplifyView.setCalculateDrawView();
                    }
                } else {
                    mAmplifyView.setMagnifierIsMin(false);
                    if (mKLineDayView == null) {
                        return;
                    }
                    //初始化数据
                    mAmplifyView.setKLineDrawData(mKLineDayView.getDataList(), mKLineDayView.getParamData(),
                            mKLineDayView.getPriceScope());
                    // Lists are used only when the band setting is 2; other values pass positions.
                    boolean showHighAndLowPrice = EsSettingApi.getBandHighAndLowPrice(mContext) == 2;
                    mAmplifyView.setShowHighLow(showHighAndLowPrice);
                    if (showHighAndLowPrice) {
                        mAmplifyView.setLowHighList(mKLineDayView.getSubHighPriceList(),
                                mKLineDayView.getSubLowPriceList());
                    } else {
                        mAmplifyView.setLowHighData(mKLineDayView.getSubHighPosition(), mKLineDayView.getSubLowPosition());
                    }
                    mAmplifyView.setFormKey(mKLineDayView.getFormKey());
                    //计算绘制K线的内容
                    mAmplifyView.setCalculateDrawView();
                }
                break;
            case 2118:
                // Redraws only while the magnifier is visible; the current chart's price scope
                // feeds it without a null check.
                if (mAmplifyView.getVisibility() != VISIBLE) {
                    return;
                }

                if (EsKLineData.getInstance().isMinTick()) {
                    mAmplifyView.setMagnifierInvalidate(mKLineMinView.getPriceScope());
                } else {
                    mAmplifyView.setMagnifierInvalidate(mKLineDayView.getPriceScope());
                }
                mAmplifyView.setText();
                break;
            case 2117:
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) {
                        mKLineMinView.invalidateMainRect();
                    }
                } else {
                    if (mKLineDayView != null) {
                        mKLineDayView.invalidateMainRect();
                    }
                }
                // Redraws the chart under the magnifier, then hides it.
                mAmplifyView.setVisibility(GONE);
                break;
            case 2122:
                // 更新预警价
                boolean isHigh = (boolean) event.getData();
                // The draw-line change flag is set before the warning price moves on either chart.
                EsKLineData.getInstance().setDrawLineChanged(true);
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) {
                        mKLineMinView.changeDrawWarnPrice(isHigh);
                    }
                } else {
                    if (mKLineDayView != null) {
                        mKLineDayView.changeDrawWarnPrice(isHigh);
                    }
                }
                break;
            case 2123:
                if (EsKLineData.getInstance().isMinTick()) {
                    return;
                }

                if (mKLineDayView != null) {
                    mKLineDayView.invalidateMainRect();
                }
                break;
            case 2120:
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) {
                        mKLineMinView.deleteSelectedDrawLineReset();
                    }
                } else {
                    if (mKLineDayView != null) {
                        mKLineDayView.deleteSelectedDrawLineReset();
                    }
                }
                break;
            case 2106:
            case 2121:
                // Resets the views first, then redraws the main area of the current chart.
                resetView();
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) {
                        mKLineMinView.invalidateMainRect();
                    }
                } else {
                    if (mKLineDayView != null) {
                        mKLineDayView.invalidateMainRect();
                    }
                }
                break;
            case 2107:
            case 2109:
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) {
                        mKLineMinView.invalidateMainRect();
                    }
                } else {
                    if (mKLineDayView != null) {
                        mKLineDayView.invalidateMainRect();
                    }
                }
                break;
            case 2108:
                if (EsKLineData.getInstance().isMinTick()) {
                    if (mKLineMinView != null) {
                        mKLineMinView.invalidateLineTagRect();
                    }
                } else {
                    if (mKLineDayView != null) {
                        mKLineDayView.invalidateLineTagRect();
                    }
                }
                break;
            case 2127:
                //关闭日涨跌
                if (mKLineDayView != null) {
                    mKLineDayView.closeKlineHisMinView();
                }
                break;
            case 2128:
                if (mKLineMinView != null) {
                    mKLineMinView.changeYearDayWindow();
                }
                break;
            case 2129:
                if (mKLineDayView != null) {
                    mKLineDayView.invalidate();
                }
                break;
            case 2131:
                if (mKLineDayView != null) {
                    mKLineDayView.refreshAreaCount();
                    // Shows the area-count panel and locks the tab bar only in area-count mode;
                    // nothing changes there if the day chart is null.
                    mAreaInfoView.setVisibility(EsKLineData.getInstance().isInAreaCountModel() ? VISIBLE : GONE);
                    if (mPeriodTabView != null) {
                        mPeriodTabView.setForbidden(EsKLineData.getInstance().isInAreaCountModel());
                    }
                }
                // Area-count mode can show the bottom bar even for offer content 6, so the bar is
                // re-evaluated after the mode toggles.
                setBottomUI();
                break;
            case 2132:
                if (EsKLineData.getInstance().isInAreaCountModel() && mAreaInfoView != null) {
                    // The list goes to the panel unchecked, and only while area-count mode is on.
                    List data = (List) event.getData();
                    mAreaInfoView.updateValue(data);
                }
                break;
            case 2133:
                //添加趋势分析线
                if (mKLineDayView != null) {
                    EsKLineData.getInstance().getDrawAnalysisLines();
                    mKLineDayView.invalidateMainRect();
                }
                if (mKLineMinView != null) {
                    mKLineMinView.invalidateMainRect();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理推送的资讯数据
     *
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void newsEvent(NewsEvent event) {
        int pos = EsKLineData.getInstance().getTabCurrentIndex();
        if (mNewsView == null || pos != 0) {
            return;
        }
        switch (event.getAction()) {
            case 4096:
                List news = (List) event.getData();
                mNewsView.updateNews(news, event.getSessionId());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EsEventMessage message) {
        // Actions 9000 and 48 redraw both charts, whichever is current.
        if (message.getAction() == 9000 || message.getAction() == 48) {
            if (mKLineMinView != null) {
                mKLineMinView.invalidate();
            }
            if (mKLineDayView != null) {
                mKLineDayView.invalidate();
            }
        }
    }
}
