/*
 * Builds the K-line chart toolbar: it inflates a landscape or portrait layout according to the
 * orientation flag in the shared EsKLineData singleton, then chooses which icons to show from the
 * current tab index and the chart mode flags held there (quick trade, draw line, warning line,
 * area count, analysis line). It owns the quick-trade, draw-line and warning-line pop-up windows
 * and the favorite add and delete dialogs, opens and closes them, and writes the matching mode
 * flags back to EsKLineData. Most methods that change a mode call setRightIcons afterwards, so the
 * icons are recomputed from those flags. Icon clicks are handed to a KLineToolbarClickListener.
 * Horizontal swipes across the toolbar are posted as KLineEvent objects on EventBus.
 */
package com.zenbenia.ui.kline;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.kline.view.EsKLineAreaCountInfoViewFull;
import com.zenbenia.ui.kline.view.EsKLineBetFullView;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsAnalysisUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.quote.EsAddFavoritePlateDialog;
import com.zenbenia.ui.widget.dialog.quote.EsDeleteFavoriteDialog;
import com.zenbenia.ui.widget.dialog.tip.EsConfigurableTipDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EsKlineToolbar extends EsBaseToolBar {
    // 画线模块
    private DrawLineWindow mDrawLineWindow;
    // 一键交易模块
    private EsKLineTradePopUpWindow mQuickTradeWindow;
    // 画线预警模块
    private DrawWarningWindow mDrawWarnWindow;
    // 添加自选品种分组对话框
    private EsAddFavoritePlateDialog mAddDialog;
    // 删除自选品种合约对话框
    private EsDeleteFavoriteDialog mDeleteDialog;
    /**
     * First right-hand icon. setMenuVisibility toggles it together with every FrameLayout child of
     * mIconLayout, and it is the view passed to initBadgeView.
     */
    private EsIconTextView mMenuIcon;
    private EsIconTextView mLockIcon;
    private EsIconTextView mFavoriteIcon;
    private EsIconTextView mDrawLineIcon;
    private EsIconTextView mDrawLineOrderIcon;
    private EsIconTextView mFastTradeIcon;
    private EsIconTextView mF10Icon;
    private EsIconTextView mAreaCountIcon;
    private EsIconTextView mDrawWarnIcon;
    /**
     * Assigned only by the landscape branch of initWidget, so it stays null until a landscape
     * layout has been inflated at least once; every use is null-checked or limited to landscape.
     */
    private EsKLineBetFullView mBetView;
    /**
     * Like mBetView, found only in the landscape layout. It is shown in place of mBetView while
     * area-count mode is active in landscape.
     */
    private EsKLineAreaCountInfoViewFull mAreaCountInfoViewFull;
    private LinearLayout mIconLayout;
    private int[] mArrID;
    /**
     * Made visible by updateContract only for a main contract whose contract number does not
     * contain "MAIN".
     */
    private TextView mTvMainNotice;
    /**
     * Re-read from EsSettingApi on every initWidget call; true when the elderly-oriented setting
     * equals 1. It enlarges the title and makes favorite toggling skip the group dialogs.
     */
    private boolean mIsCareMode;

    /**
     * Raw screen coordinates saved on ACTION_DOWN, so dispatchTouchEvent can measure how far the
     * finger moved by ACTION_UP.
     */
    private int mLastX;
    private int mLastY;
    /**
     * Label slot used in analysis-line mode. setRightIcons hides it at the start of every pass,
     * and setRightText or setRightTextEmpty shows it again.
     */
    private EsFixTextView mRightText;

    /**
     * Receives every forwarded click. While it is null, onClick returns at once and the toolbar
     * ignores clicks.
     */
    protected KLineToolbarClickListener mClickListener;

    public EsKlineToolbar(Context context) {
        super(context);
    }

    public EsKlineToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsKlineToolbar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        initWidget(context);
        initWindow(context);
        setClickable(true);
    }

    /**
     * Called again by changeScreen. removeAllViews comes first so the new orientation's layout
     * replaces the old one instead of being added beside it. Both branches bind the same fields to
     * different view ids, which is why onClick checks both id sets.
     */
    private void initWidget(Context context) {
        removeAllViews();
        mIsCareMode = EsSettingApi.getSystemElderlyOriented() == 1;
        if (EsKLineData.getInstance().isLand()) {
            // 加载横屏布局
            LayoutInflater.from(context).inflate(R.layout.es_kline_view_toolbar_full, this);
            mTvTitle = findViewById(R.id.es_kline_full_toolbar_title);
            mTvMainNotice = findViewById(R.id.es_kline_toolbar_tv_quote_main_notice);
            mLeftFirstEsIconTextView = findViewById(R.id.es_kline_full_toolbar_left);
            mMenuIcon = findViewById(R.id.es_kline_full_toolbar_right_first);
            mFavoriteIcon = findViewById(R.id.es_kline_full_toolbar_right_second);
            mDrawLineIcon = findViewById(R.id.es_kline_full_toolbar_right_third);
            mDrawLineOrderIcon = findViewById(R.id.es_kline_full_toolbar_right_fourth);
            mFastTradeIcon = findViewById(R.id.es_kline_full_toolbar_right_fifth);
            mF10Icon = findViewById(R.id.es_kline_full_toolbar_right_sixth);
            mLockIcon = findViewById(R.id.es_kline_full_toolbar_lock);
            mAreaCountIcon = findViewById(R.id.es_kline_full_toolbar_exit_area_count);
            mDrawWarnIcon = findViewById(R.id.es_kline_full_toolbar_right_seven);
            mBetView = findViewById(R.id.es_kline_full_toolbar_bet_view);
            mRightText = findViewById(R.id.es_kline_toolbar_right_text);
            mIconLayout = findViewById(R.id.es_kline_full_toolbar_icon_ll);
            mAreaCountInfoViewFull = findViewById(R.id.es_kline_full_toolbar_area_count_info_view);
            // 修改整个toolbar的高度
            LinearLayout toolbar = findViewById(R.id.es_kline_full_toolbar_layout);
            // Toolbar height comes from EsCareEngine, so it follows the care-mode dimension
            // scaling in either orientation.
            toolbar.getLayoutParams().height = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x140);
            // 修改行情名称的大小
            mTitleMaxWidth = EsCareEngine.getInstance().getDimenSize(R.dimen.x42) * 8;
            // Care mode uses x50, the same size getTitleSize returns for landscape care mode, so
            // the measuring in setQuoteTitle matches what is drawn.
            if (mIsCareMode) {
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x50));
            }
        } else {
            LayoutInflater.from(context).inflate(R.layout.es_kline_view_toolbar, this);
            mTvTitle = findViewById(R.id.es_kline_toolbar_title);
            mTvMainNotice = findViewById(R.id.es_kline_toolbar_tv_quote_main_notice);
            mLeftFirstEsIconTextView = findViewById(R.id.es_kline_toolbar_left);
            mMenuIcon = findViewById(R.id.es_kline_toolbar_right_first);
            mFavoriteIcon = findViewById(R.id.es_kline_toolbar_right_second);
            mDrawLineIcon = findViewById(R.id.es_kline_toolbar_right_third);
            mDrawLineOrderIcon = findViewById(R.id.es_kline_toolbar_right_fourth);
            mFastTradeIcon = findViewById(R.id.es_kline_toolbar_right_fifth);
            mF10Icon = findViewById(R.id.es_kline_toolbar_right_sixth);
            mLockIcon = findViewById(R.id.es_kline_toolbar_lock);
            mAreaCountIcon = findViewById(R.id.es_kline_toolbar_exit_area_count);
            mIconLayout = findViewById(R.id.es_kline_toolbar_icon_ll);
            mDrawWarnIcon = findViewById(R.id.es_kline_toolbar_right_seven);
            mRightText = findViewById(R.id.es_kline_toolbar_right_text);
            // 修改整个toolbar的高度
            LinearLayout toolbar = findViewById(R.id.es_kline_normal_toolbar_layout);
            toolbar.getLayoutParams().height = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x126);
            // 修改行情名称的大小
            WindowManager wm = ((Activity) context).getWindowManager();
            Point outSize = new Point();
            wm.getDefaultDisplay().getSize(outSize);
            // Reserves x350 on each side of the title for the icons. For example, a 1080 px wide
            // display with x350 at 300 px leaves 1080 - 600 = 480 px for the title.
            mTitleMaxWidth = outSize.x - getResources().getDimension(R.dimen.x350) * 2;
            if (mIsCareMode) {
                ((EsFixTextView) mTvTitle).setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x60));
            }
        }

        setLeftIcons();
        setRightIcons();

        mMenuIcon.setOnClickListener(this);
        mFavoriteIcon.setOnClickListener(this);
        mDrawLineIcon.setOnClickListener(this);
        mDrawLineOrderIcon.setOnClickListener(this);
        mFastTradeIcon.setOnClickListener(this);
        mF10Icon.setOnClickListener(this);
        mLockIcon.setOnClickListener(this);
        mAreaCountIcon.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mDrawWarnIcon.setOnClickListener(this);
        initBadgeView(mMenuIcon, context);
    }

    /**
     * Without trade support this returns at once, and every window and dialog field stays null.
     * That is why the methods below null-check the windows before using them.
     */
    private void initWindow(Context context) {
        if (!EsDataApi.isContainTrade()) {
            return;
        }

        // Each window is created only once here. Its dismiss listener clears the quick-trade flag
        // whenever the window closes, whatever closed it.
        if (mQuickTradeWindow == null) {
            mQuickTradeWindow = new EsKLineTradePopUpWindow(context, this);
            mQuickTradeWindow.setOnDismissListener(() -> {
                EsKLineData.getInstance().setIsQuickTrade(false);
            });
        }
        // Clears the flag even when the window already existed, so a fresh init never starts in
        // quick-trade state.
        EsKLineData.getInstance().setIsQuickTrade(false);

        if (mDrawLineWindow == null) {
            mDrawLineWindow = new DrawLineWindow(context, this);
        }

        if (mDrawWarnWindow == null) {
            mDrawWarnWindow = new DrawWarningWindow(context);
            // The icon refresh is posted rather than run inside the listener, so setRightIcons
            // runs after the dismiss call has returned.
            mDrawWarnWindow.setOnDismissListener(() -> {
                post(new SimpleRunnable() {
                    @Override
                    public void run() {
                        setRightIcons();
                    }
                });
            });
        }

        if (mAddDialog == null) {
            mAddDialog = new EsAddFavoritePlateDialog(context);
        }

        if (mDeleteDialog == null) {
            mDeleteDialog = new EsDeleteFavoriteDialog(context);
        }
    }

    /**
     * Measures with a copy of the title paint so that setting the size does not change the view's
     * own paint. The width is the smaller of the measured text and mTitleMaxWidth, plus 1 to make
     * up for the float-to-int cut. For example, text measuring 215.6 px with a 480 px maximum
     * gives a width of 216.
     */
    public void setQuoteTitle(String title) {
        Paint textPaint = new Paint(mTvTitle.getPaint());
        textPaint.setTextSize(getTitleSize());
        float titleTextWidth = textPaint.measureText(title);
        if (titleTextWidth > mTitleMaxWidth) {
            mTvTitle.setWidth((int) (mTitleMaxWidth + 1));
        } else {
            mTvTitle.setWidth((int) (titleTextWidth + 1));
        }
        mTvTitle.setText(title);
    }

    /**
     * Mirrors the sizes set in initWidget: landscape uses x42, or x50 in care mode, and portrait
     * uses x52, or x60 in care mode.
     */
    private float getTitleSize() {
        if (EsKLineData.getInstance().isLand()) {
            return EsCareEngine.getInstance().getDimenSize(mIsCareMode ? R.dimen.x50 : R.dimen.x42);
        } else {
            return EsCareEngine.getInstance().getDimenSize(mIsCareMode ? R.dimen.x60 : R.dimen.x52);
        }
    }

    private void setIsShowMainNotice(boolean isShow) {
        if (isShow) {
            mTvMainNotice.setVisibility(VISIBLE);
        } else {
            mTvMainNotice.setVisibility(GONE);
        }
    }

    private void setLeftIcons() {
        setLeftIcons(R.string.es_icon_toolbar_back);
    }

    /**
     * Sets every icon's glyph from the current state, hides the area-count icon and the right
     * text, and then the tab switch decides visibility. Quick-trade state comes from the window's
     * showing state; the other modes come from EsKLineData flags.
     */
    public void setRightIcons() {
        mMenuIcon.setText(R.string.es_icon_toolbar_setting);

        Contract contract = EsKLineData.getInstance().getContract();
        // The glyph shows the removal icon when the contract is in any favorite group, and the add
        // icon otherwise.
        mFavoriteIcon.setText(EsFavoriteListData.getInstance().isFavoriteContract(contract) ?
                R.string.es_icon_favorite_cancel : R.string.es_icon_favorite_add);

        mDrawLineIcon.setText(R.string.es_icon_draw_line);
        mDrawWarnIcon.setText(R.string.es_icon_draw_line_monitor);
        // 根据当前是否进入画线下单状态，画线下单按钮显示不同样式
        mDrawLineOrderIcon.setText(EsKLineData.getInstance().isDrawLineModel() ?
                R.string.es_icon_in_draw_line_order : R.string.es_icon_draw_line_order);

        // Reads the window's showing state, not the EsKLineData quick-trade flag.
        mFastTradeIcon.setText(isInQuickTrade() ? R.string.es_icon_trade_buy_sell_fast_open
                : R.string.es_icon_trade_buy_sell_fast_close);

        mF10Icon.setText(R.string.es_icon_f10);
        mLockIcon.setText(EsKLineData.getInstance().isInLockMode() ?
                R.string.es_icon_draw_line_expand : R.string.es_icon_draw_line_compress);

        mAreaCountIcon.setText(R.string.es_icon_area_count);
        mAreaCountIcon.setVisibility(View.GONE);
        mRightText.setVisibility(GONE);

        // 显示对应的icon，隐藏其它icon
        switch (EsKLineData.getInstance().getTabCurrentIndex()) {
            case 1:
                mDrawLineIcon.setVisibility(View.GONE);
                mFavoriteIcon.setVisibility(View.VISIBLE);
                mDrawWarnIcon.setVisibility(View.GONE);
                mDrawLineOrderIcon.setVisibility(View.GONE);
                mFastTradeIcon.setVisibility(View.VISIBLE);
                mF10Icon.setVisibility(View.GONE);
                mLockIcon.setVisibility(View.GONE);
                mAreaCountIcon.setVisibility(View.GONE);
                // Tab 1 hides the menu group while quick trade is open and shows it otherwise.
                setMenuVisibility(!isInQuickTrade());

                if (isInQuickTrade()) {
                    mFavoriteIcon.setVisibility(View.GONE);
                }

                //做一键交易按钮显示控制
                if (EsKLineData.getInstance().getContract().isCloudArbitrageContract()) {
                    mFastTradeIcon.setVisibility(View.GONE);
                }
                break;
            // Tab 0 leaves the menu group and the favorite icon as the previous call left them; it
            // only hides the drawing and trade icons and shows F10.
            case 0:
                mDrawLineIcon.setVisibility(View.GONE);
                mDrawWarnIcon.setVisibility(View.GONE);
                mDrawLineOrderIcon.setVisibility(View.GONE);
                mFastTradeIcon.setVisibility(View.GONE);
                mF10Icon.setVisibility(View.VISIBLE);
                mLockIcon.setVisibility(View.GONE);
                mAreaCountIcon.setVisibility(View.GONE);
                break;
            // Tab 3 hides everything first, then the else-if chain shows the icon set of the first
            // mode that applies, in this order: quick trade, draw line, draw warning, area count,
            // analysis line. Only when none applies does it show the normal set.
            case 3:
                setMenuVisibility(false);
                mFavoriteIcon.setVisibility(View.GONE);
                mDrawLineIcon.setVisibility(View.GONE);
                mDrawWarnIcon.setVisibility(View.GONE);
                mDrawLineOrderIcon.setVisibility(View.GONE);
                mFastTradeIcon.setVisibility(View.GONE);
                mF10Icon.setVisibility(View.GONE);
                mLockIcon.setVisibility(View.GONE);
                if (isInQuickTrade()) {
                    mFastTradeIcon.setVisibility(View.VISIBLE);
                } else if (EsKLineData.getInstance().isDrawLineModel()) {
                    mLockIcon.setVisibility(View.VISIBLE);
                    mDrawLineOrderIcon.setVisibility(View.VISIBLE);
                } else if (EsKLineData.getInstance().isDrawWarning()) {
                    mLockIcon.setVisibility(View.VISIBLE);
                    mDrawWarnIcon.setVisibility(View.VISIBLE);
                } else if (EsKLineData.getInstance().isInAreaCountModel()) {
                    mAreaCountIcon.setVisibility(View.VISIBLE);
                    boolean isLand = EsKLineData.getInstance().isLand();
                    // mAreaCountInfoViewFull is non-null only after a landscape inflate. In
                    // landscape the info view replaces the bet view; otherwise the bet view stays
                    // visible.
                    if (mAreaCountInfoViewFull != null) {
                        mAreaCountInfoViewFull.setVisibility(isLand ? View.VISIBLE : View.GONE);
                        mBetView.setVisibility(isLand ? View.GONE : View.VISIBLE);
                    }
                } else if (EsKLineData.getInstance().isAnalysisLine()) {
                    mLockIcon.setVisibility(View.VISIBLE);
                    mDrawLineIcon.setVisibility(View.VISIBLE);
                    mRightText.setVisibility(View.VISIBLE);
                } else {
                    setMenuVisibility(true);
                    mFavoriteIcon.setVisibility(View.VISIBLE);
                    mDrawLineOrderIcon.setVisibility(View.VISIBLE);
                    mFastTradeIcon.setVisibility(View.VISIBLE);
                    mDrawLineIcon.setVisibility(View.VISIBLE);
                }

                // Runs after the chain, so it overrides even the normal set: a cloud arbitrage
                // contract never shows quick trade or draw-line order here.
                if (EsKLineData.getInstance().getContract().isCloudArbitrageContract()) {
                    mFastTradeIcon.setVisibility(View.GONE);
                    mDrawLineOrderIcon.setVisibility(View.GONE);
                }
                break;
            // The default chain tests the modes in a different order from tab 3: quick trade, draw
            // warning, draw line, analysis line. A state with both the warning flag and the
            // draw-line flag set therefore shows the warning set here but the draw-line set on tab
            // 3.
            default:
                mDrawLineIcon.setText(R.string.es_icon_draw_line);
                mDrawLineIcon.setVisibility(View.GONE);
                mRightText.setVisibility(GONE);
                mDrawLineOrderIcon.setVisibility(View.VISIBLE);
                mFastTradeIcon.setVisibility(View.VISIBLE);
                mF10Icon.setVisibility(View.GONE);
                mLockIcon.setVisibility(View.GONE);
                mDrawWarnIcon.setVisibility(View.GONE);
                mAreaCountIcon.setVisibility(View.GONE);
                if (isInQuickTrade()) {
                    mDrawLineIcon.setVisibility(View.GONE);
                    mDrawLineOrderIcon.setVisibility(View.GONE);
                    setMenuVisibility(false);
                    mFavoriteIcon.setVisibility(View.GONE);
                } else if (EsKLineData.getInstance().isDrawWarning()) {
                    setMenuVisibility(false);
                    mFavoriteIcon.setVisibility(View.GONE);
                    mDrawLineIcon.setText(R.string.es_icon_draw_line);
                    mDrawWarnIcon.setVisibility(View.VISIBLE);
                    mDrawLineOrderIcon.setVisibility(View.GONE);
                    mFastTradeIcon.setVisibility(View.GONE);
                } else if (EsKLineData.getInstance().isDrawLineModel()) {
                    mFavoriteIcon.setVisibility(View.GONE);
                    mFastTradeIcon.setVisibility(View.GONE);
                    setMenuVisibility(false);
                    mDrawLineOrderIcon.setVisibility(View.VISIBLE);
                } else if (EsKLineData.getInstance().isAnalysisLine()) {
                    mFavoriteIcon.setVisibility(View.GONE);
                    mFastTradeIcon.setVisibility(View.GONE);
                    setMenuVisibility(false);
                    mRightText.setVisibility(VISIBLE);
                    // 解盘时，画线下单也要消失
                    mDrawLineOrderIcon.setVisibility(View.GONE);
                    mDrawLineIcon.setVisibility(View.VISIBLE);
                } else {
                    mFavoriteIcon.setVisibility(View.VISIBLE);
                    setMenuVisibility(true);
                    // In the normal set the draw-line icon is hidden while the year window is
                    // shown.
                    if (EsKLineData.getInstance().isShowYearWindow()) {
                        mDrawLineIcon.setVisibility(View.GONE);
                    } else {
                        mDrawLineIcon.setVisibility(View.VISIBLE);
                    }
                    mFastTradeIcon.setVisibility(View.VISIBLE);
                }

                if (EsKLineData.getInstance().getContract().isCloudArbitrageContract()) {
                    mFastTradeIcon.setVisibility(View.GONE);
                    mDrawLineOrderIcon.setVisibility(View.GONE);
                }
        }
    }

    /**
     * Despite its name, this toggles favorite membership and then refreshes the icon. After each
     * change the glyph is recomputed from EsFavoriteListData rather than flipped. For example, if
     * care mode removes the contract from the default group while it still sits in another group,
     * the icon keeps showing the removal glyph.
     */
    public void updateFavoriteIcon(Contract contract) {
        if (EsFavoriteListData.getInstance().isFavoriteContract(contract)) {
            // 如果是关怀模式，点击删除按钮时，直接删除默认组别里的
            if (mIsCareMode) {
                EsFavoriteListData.getInstance().removeDefaultFavoriteContract(contract);
                mFavoriteIcon.setText(EsFavoriteListData.getInstance().isFavoriteContract(contract) ?
                        R.string.es_icon_favorite_cancel : R.string.es_icon_favorite_add);
            } else {
                List<String> list = EsFavoriteListData.getInstance().getContainContractPlate(contract);
                // A contract in exactly one group is removed from that group directly. Any other
                // count, including zero, opens the delete dialog so the user can choose groups.
                if (list.size() == 1) {
                    EsFavoriteListData.getInstance().removeContractFromPlate(list.get(0), contract);
                    ToastHelper.showLongOnBlueBg(contract.getContractName() + " "
                            + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                    mFavoriteIcon.setText(EsFavoriteListData.getInstance().isFavoriteContract(contract) ?
                            R.string.es_icon_favorite_cancel : R.string.es_icon_favorite_add);
                } else {
                    mDeleteDialog.setContract(contract);
                    // The dialog's listener shows the toast and refreshes the icon once the user
                    // has finished deleting.
                    mDeleteDialog.setListener(list1 -> {
                        ToastHelper.showLongOnBlueBg(contract.getContractName() + " "
                                + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                        mFavoriteIcon.setText(EsFavoriteListData.getInstance().isFavoriteContract(contract) ?
                                R.string.es_icon_favorite_cancel : R.string.es_icon_favorite_add);
                    });
                    mDeleteDialog.show();
                }
            }
        } else {
            // 如果是关怀模式，点击按钮时，直接添加到默认组别里
            if (mIsCareMode) {
                EsFavoriteListData.getInstance().addFavoriteContract(contract);
                mFavoriteIcon.setText(EsFavoriteListData.getInstance().isFavoriteContract(contract) ?
                        R.string.es_icon_favorite_cancel : R.string.es_icon_favorite_add);
            } else {
                // The listener is set before show, so the add dialog reports back and the icon is
                // refreshed after the contract is added.
                mAddDialog.setListener(contracts -> {
                    ToastHelper.showLongOnBlueBg(contract.getContractName() + " "
                            + getContext().getString(R.string.es_quote_fragment_toast_join_favorite));
                    mFavoriteIcon.setText(EsFavoriteListData.getInstance().isFavoriteContract(contract) ?
                            R.string.es_icon_favorite_cancel : R.string.es_icon_favorite_add);
                });
                mAddDialog.show(contract);
            }
        }
    }

    /**
     * With color style 1 the background follows the sign of the change: below zero uses the down
     * color, above zero the up color, and exactly zero gray. Any other style always uses the fixed
     * dark toolbar color.
     */
    public void setBackground(double priceChange) {
        if (EsSettingApi.getSystemSelectColorStyle() == 1) {
            if (priceChange < 0) {
                setBackgroundResource(
                        EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false));
            } else if (priceChange > 0) {
                setBackgroundResource(
                        EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));
            } else {
                setBackgroundResource(R.color.es_gray);
            }
        } else {
            setBackgroundResource(R.color.es_kline_tool_bar_background_dark);
        }
    }

    /**
     * Applies one pressed-state color list to the toolbar icons, so they stay readable on
     * whichever background setBackground just chose.
     */
    public void setViewColor() {
        int normalTextColor = ContextCompat.getColor(getContext(), R.color.es_white); // 正常颜色
        ColorStateList colorIconStateList = ContextCompat.getColorStateList(getContext(), R.drawable.es_kline_color_icon_pressed);
        mLeftFirstEsIconTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.drawable.es_kline_color_icon_pressed));
        mMenuIcon.setTextColor(colorIconStateList);
        mFavoriteIcon.setTextColor(colorIconStateList);
        mDrawLineIcon.setTextColor(colorIconStateList);
        mDrawLineOrderIcon.setTextColor(colorIconStateList);
        mFastTradeIcon.setTextColor(colorIconStateList);
        mF10Icon.setTextColor(colorIconStateList);
        mLockIcon.setTextColor(colorIconStateList);
        mAreaCountIcon.setTextColor(colorIconStateList);
        // 全屏时，先要设置买卖五档的正常文字颜色，再做买卖价的设置
        if (EsKLineData.getInstance().isLand()) {
            int sellTextColor = EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_white);
            if (mBetView != null) {
                mBetView.setTextColor(normalTextColor, sellTextColor);
            }
        }

    }

    /**
     * Title and main notice come from the current contract. Area-count details are refreshed only
     * in landscape area-count mode. The bet refresh at the end runs even when the contract is
     * null.
     */
    public void updateContract() {
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract != null) {
            setQuoteTitle(contract.getContractName());
            // 对于主力显示
            setIsShowMainNotice(!contract.getContractNo().contains("MAIN") && contract.isMain());
            if (EsKLineData.getInstance().isInAreaCountModel()) {
                if (EsKLineData.getInstance().isLand()) {
                    if (mAreaCountInfoViewFull != null) {
                        mAreaCountInfoViewFull.setContract();
                    }
                }
            }

        }
        updateFullBetData();
    }

    /**
     * Forwards fresh bet data to the quick-trade window when it exists, then refreshes the
     * toolbar's own colors and bet view.
     */
    public void updateBetData() {
        if (mQuickTradeWindow != null) {
            mQuickTradeWindow.updateBetData();
        }

        updateFullBetData();
    }

    /**
     * Takes the price change, worked out with the price calculation method for the current
     * contract, and feeds it to setBackground, then reapplies the icon colors. Nothing changes
     * while EsKLineData has no bet data.
     */
    private void updateFullBetData() {
        QuoteBetData data = EsKLineData.getInstance().getBetData();
        if (data != null) {
            double priceUpOrDown = data.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract()));
            setBackground(priceUpOrDown);
            setViewColor();
            if (EsKLineData.getInstance().isLand()) {
                if (mBetView != null) {
                    mBetView.setBetData(data);
                }
            }
        }
    }

    /**
     * The list is applied only when the info view exists, area-count mode is on and the screen is
     * landscape; otherwise it is dropped.
     */
    public void updateAreaCountInfo(List<HisQuoteData> list) {
        if (mAreaCountInfoViewFull != null) {
            if (EsKLineData.getInstance().isInAreaCountModel()) {
                if (EsKLineData.getInstance().isLand()) {
                    mAreaCountInfoViewFull.updateValue(list);
                }
            }
        }
    }

    public void updateTradeOrder() {
        if (mQuickTradeWindow != null) {
            mQuickTradeWindow.setCancelOperation();
        }
    }

    /**
     * Re-inflates the layout for the new orientation, then rebuilds the windows that depend on
     * orientation. isInQuickTrade still sees the old window at this point. Dismissing that window
     * fires its listener, which clears the quick-trade flag, so the flag is set true again only
     * after the new window is shown.
     */
    public void changeScreen() {
        initWidget(getContext());
        if (isInQuickTrade()) {
            mQuickTradeWindow.dismiss();
            mQuickTradeWindow.closeAccountPopWindow();
            mQuickTradeWindow = new EsKLineTradePopUpWindow(getContext(), EsKlineToolbar.this);
            mQuickTradeWindow.setOnDismissListener(
                    () -> EsKLineData.getInstance().setIsQuickTrade(false));
            mQuickTradeWindow.setLoginAccount(EsLoginAccountData.getInstance().getCurrentAccount());
            mQuickTradeWindow.updateBetData();
            mQuickTradeWindow.showAlone(EsKlineToolbar.this);
            EsKLineData.getInstance().setIsQuickTrade(true);
            setRightIcons();
        }
        // In draw-line mode the old draw-line window is dismissed and replaced with a new one for
        // the new layout, which is then shown again.
        if (EsKLineData.getInstance().isDrawLineModel()) {
            mDrawLineWindow.dismiss();
            // 需要重新实例化
            mDrawLineWindow = new DrawLineWindow(getContext(), this);
            mDrawLineWindow.show(this);
        }
        // Runs last, so the title, notice and bet data are filled into the views just inflated.
        updateContract();
    }

    @Override
    public void onClick(View v) {
        if (mClickListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.es_kline_full_toolbar_left || id == R.id.es_kline_toolbar_left) {
            mClickListener.onClickBack();
        } else if (id == R.id.es_kline_toolbar_title || id == R.id.es_kline_full_toolbar_title) {
            mClickListener.onClickTitle();
        } else if (id == R.id.es_kline_full_toolbar_right_first || id == R.id.es_kline_toolbar_right_first) {
            mClickListener.onClickMenu();
        } else if (id == R.id.es_kline_full_toolbar_right_second || id == R.id.es_kline_toolbar_right_second) {
            mClickListener.onClickFavorite();
        } else if (id == R.id.es_kline_full_toolbar_right_third || id == R.id.es_kline_toolbar_right_third) {
            mClickListener.onClickDrawLine();
        } else if (id == R.id.es_kline_full_toolbar_right_fourth || id == R.id.es_kline_toolbar_right_fourth) {
            mClickListener.onClickDrawLineOrder();
        } else if (id == R.id.es_kline_full_toolbar_exit_area_count || id == R.id.es_kline_toolbar_exit_area_count) {
            // In landscape, leaving area count restores the bet view in place of the info view
            // before the listener is told.
            if (mAreaCountInfoViewFull != null && mBetView != null) {
                if (EsKLineData.getInstance().isLand()) {
                    mBetView.setVisibility(View.VISIBLE);
                    mAreaCountInfoViewFull.setVisibility(View.GONE);
                }
            }
            mClickListener.onClickAreaCount();
        } else if (id == R.id.es_kline_full_toolbar_right_fifth || id == R.id.es_kline_toolbar_right_fifth) {
            mClickListener.onClickFastTrade();
        } else if (id == R.id.es_kline_full_toolbar_right_seven || id == R.id.es_kline_toolbar_right_seven) {
            mClickListener.onClickDrawWarn();
        } else if (id == R.id.es_kline_full_toolbar_right_sixth || id == R.id.es_kline_toolbar_right_sixth) {
            mClickListener.onClickF10();
        } else if (id == R.id.es_kline_full_toolbar_lock || id == R.id.es_kline_toolbar_lock) {
            mClickListener.onClickLock();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
                int xMove = x - mLastX;
                int yMove = y - mLastY;

                // 水平滑动超过阈值时发送左右滑动事件
                if (Math.abs(xMove) > Math.abs(yMove)) {
                    if (xMove > 200) {
                        KLineEvent event = new KLineEvent.Builder()
                                .setSender(2)
                                .setAction(1902)
                                .buildEvent();

                        EventBus.getDefault().post(event);
                        return true;
                    } else if (xMove < -200) {
                        KLineEvent event = new KLineEvent.Builder()
                                .setSender(2)
                                .setAction(1901)
                                .buildEvent();

                        EventBus.getDefault().post(event);
                        return true;
                    }
                }
                break;

            default:
                break;
        }

        // Vertical moves, taps and horizontal moves of 200 px or less go through normal dispatch,
        // so icon clicks still work.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否处在一键开平仓状态
     *
     * @return true - 一键开平仓 <p>  false - 非一键开平仓
     */
    public boolean isInQuickTrade() {
        // Derived from the window itself, so it is false whenever trade support is missing and the
        // window was never created.
        return mQuickTradeWindow != null && mQuickTradeWindow.isShowing();
    }

    /**
     * 是否处在画价格预警线状态
     *
     * @return true - 价格预警线 <p>  false - 非预警线
     */
    public boolean isInDrawWarn() {
        return mDrawWarnWindow != null && mDrawWarnWindow.isShowing();
    }

    /**
     * 显示一键开平仓UI
     */
    public void showQuickTrade() {
        // The account check comes before any window work. With no account, it sets the to-login
        // flag, opens login and returns without showing anything.
        if (!EsDataApi.isContainTrade()) {
            return;
        }
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            EsKLineData.getInstance().setToLogin(true);
            EsUIApi.startLoginActivityWithFunction(2, 2125);
            return;
        }
        if (mQuickTradeWindow != null) {
            // The window is rebuilt only when its orientation differs from the current screen.
            // Otherwise the existing window is reused with the current account and bet data.
            if (EsKLineData.getInstance().isLand() != mQuickTradeWindow.isLand()) {
                mQuickTradeWindow = new EsKLineTradePopUpWindow(getContext(), EsKlineToolbar.this);
                mQuickTradeWindow.setOnDismissListener(
                        () -> EsKLineData.getInstance().setIsQuickTrade(false));
            }

            mQuickTradeWindow.setLoginAccount(account);
            mQuickTradeWindow.updateBetData();
            mQuickTradeWindow.showAlone(EsKlineToolbar.this);
            // Set after showAlone, so isInQuickTrade already reports the window as open.
            mFastTradeIcon.setText(isInQuickTrade() ? R.string.es_icon_trade_buy_sell_fast_open
                    : R.string.es_icon_trade_buy_sell_fast_close);
            EsKLineData.getInstance().setIsQuickTrade(true);

            setRightIcons();
        }
    }

    /**
     * 退出一键开平仓UI
     */
    public void exitQuickTrade() {
        // Whether the dialog is shown comes from the saved exit-tip preference.
        new EsConfigurableTipDialog(getContext())
                .setTitle(getContext().getString(R.string.es_base_view_tips))
                .setThemeView()
                .setIsShowDialog(EsSPHelper.isKlineFastTradeExitTip())
                .setContent(getContext().getString(R.string.es_kline_exit_fast_trade_info))
                .setClickListener(new EsConfigurableTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm(boolean isShowTip) {
                        // Acts only if the window is still open when the user confirms. It saves
                        // the tip choice, closes the window, and clears both lock mode and the
                        // quick-trade flag before recomputing the icons.
                        if (mQuickTradeWindow != null && mQuickTradeWindow.isShowing()) {
                            EsSPHelper.setKlineFastTradeExitTip(isShowTip);
                            mQuickTradeWindow.dismiss();
                            mFastTradeIcon.setText(isInQuickTrade() ? R.string.es_icon_trade_buy_sell_fast_open
                                    : R.string.es_icon_trade_buy_sell_fast_close);
                            EsKLineData.getInstance().setInLockMode(false);
                            EsKLineData.getInstance().setIsQuickTrade(false);
                            setRightIcons();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .showOrConfirm();
    }

    /**
     * 退出一键开平仓UI
     */
    public void forceExitQuickTrade() {
        // Same teardown as confirming exitQuickTrade, but with no dialog and no setRightIcons
        // call, so the other icons keep their visibility until the next refresh.
        if (mQuickTradeWindow != null && mQuickTradeWindow.isShowing()) {
            mQuickTradeWindow.dismiss();
            mFastTradeIcon.setText(isInQuickTrade() ? R.string.es_icon_trade_buy_sell_fast_open
                    : R.string.es_icon_trade_buy_sell_fast_close);
            EsKLineData.getInstance().setInLockMode(false);
            EsKLineData.getInstance().setIsQuickTrade(false);
        }
    }

    /**
     * 显示画线模块UI
     */
    public void showDrawModel() {
        // Checks run in order: trade support, window, arbitrage contract, login. Once past them,
        // the call toggles draw-line mode: it leaves the mode if it is on, or enters it if the
        // window is not showing.
        if (!EsDataApi.isContainTrade()) {
            return;
        }
        if (mDrawLineWindow != null) {
            Contract contract = EsKLineData.getInstance().getContract();
            if (contract.isArbitrageContract()) {
                ToastHelper.showOnBlueBg(R.string.es_kline_draw_line_spread_contract);
                return;
            }

            EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
            if (account == null) {
                EsKLineData.getInstance().setToLogin(true);
                EsUIApi.startLoginActivityWithFunction(2, 2126);
                return;
            }
            if (EsKLineData.getInstance().isDrawLineModel()) {
                exitDrawLineDialog();

            } else if (!mDrawLineWindow.isShowing()) {
                // setDrawModel reports whether the mode could be entered. When it returns false,
                // the window is not shown and a no-quote-data toast appears instead.
                if (EsKLineData.getInstance().setDrawModel(true)) {
                    mDrawLineWindow.show(this);
                    setRightIcons();
                } else {
                    ToastHelper.showOnBlueBg(R.string.es_kline_draw_line_no_quote_data);
                }
            }
        }
    }

    /**
     * 显示画价格预警线UI
     */
    public void showDrawWarnWindow() {
        if (!EsDataApi.isContainTrade()) {
            return;
        }
        if (mDrawWarnWindow != null) {
            Contract contract = EsKLineData.getInstance().getContract();
            // 判断是否为套利合约
            if (contract.isArbitrageContract()) {
                ToastHelper.showOnBlueBg(getContext().getString(R.string.es_kline_draw_warning_no_arbitrage_contract_tip));
                return;
            }
            if (contract.isArbitrageContract()) {
                ToastHelper.showOnBlueBg(getContext().getString(R.string.es_price_warn_insert_is_arbitrage_contract));
                return;
            }

            if (contract.getContractNo().endsWith("INDEX")) {
                ToastHelper.showOnBlueBg(getContext().getString(R.string.es_price_warn_nonsupport_contact));
            }

            // Looks up the real contract first and falls back to the plain contract lookup.
            Contract dbContract = EsDataApi.getRealContract(contract.getContractNo());
            if (dbContract == null) {
                dbContract = EsDataApi.getContract(contract.getContractNo());
            }

            if (dbContract == null) {
                ToastHelper.showOnBlueBg(R.string.es_price_warn_nonsupport_contact);
            }

            // 行情服务器未登录时跳转登录界面
            if (!EsDataApi.isQuoteLogin()) {
                EsUIApi.startStarLoginActivity();
            }

            // Clears the has-check-show-line flag before showing the window, and shows it only
            // when it is not already open.
            if (!mDrawWarnWindow.isShowing()) {
                EsKLineData.getInstance().setHasCheckShowLine(false);
                mDrawWarnWindow.show(this);
                setRightIcons();
            }
        }

    }

    /**
     * Turns the analysis type value into its label with EsAnalysisUtil and shows it in the
     * right-hand slot.
     */
    public void setRightText(int value) {
        mRightText.setVisibility(VISIBLE);
        String right = EsAnalysisUtil.getAnalysisTypeStr(getContext(), value);
        mRightText.setText(right);
    }

    /**
     * Keeps the slot visible with empty text, so the right text area stays shown without a label.
     */
    public void setRightTextEmpty() {
        mRightText.setVisibility(VISIBLE);
        mRightText.setText("");
    }

    /**
     * 退出画线模块键盘
     */
    public void exitDrawLineKeyboard() {
        // Closes only the draw-line window's keyboard; the window itself stays open.
        if (mDrawLineWindow != null) {
            if (mDrawLineWindow.isShowing()) {
                mDrawLineWindow.dismissKeyboard();
            }
        }
    }

    /**
     * 退出画线模块UI，如果已经画线则敲定画线
     */
    public void exitDrawLineDialog() {
        forceExitDrawLineDialog();
    }

    /**
     * Puts the warning window into amplify mode; setDrawWarnWindowVisible turns that mode off
     * again.
     */
    public void setDrawWarnWindowInvisible() {
        if (mDrawWarnWindow != null) {
            mDrawWarnWindow.setDuringAmplify(true);
        }
    }

    public void setDrawWarnWindowVisible() {
        if (mDrawWarnWindow != null) {
            mDrawWarnWindow.setDuringAmplify(false);
        }
    }

    /**
     * 退出价格预警画线UI，如果预警线已移动则询问是否保存
     */
    public void exitDrawWarnWindow() {
        // Needs mDrawWarnWindow to exist, which initWindow ensures only with trade support. It
        // replaces the initWindow dismiss listener with one that also unregisters the window and
        // closes its dialog before recomputing the icons.
        mDrawWarnWindow.setOnDismissListener(() -> {
            mDrawWarnWindow.unregister();
            mDrawWarnWindow.dismissDialog();
            setRightIcons();
        });
        // Without a quote login, the selected warning line is discarded without asking, and the
        // window closes.
        if (!EsDataApi.isQuoteLogin()) {
            EsKLineData.getInstance().deleteSelectWarnLine();
            EsKLineData.getInstance().setDrawWarning(false);
            mDrawWarnWindow.dismiss();
            return;
        }

        // 判断是否还有没有保存在服务器的线
        DrawWarnLine drawWarnLine = EsKLineData.getInstance().getSelectedWarnLine();
        // When a line is selected and has been moved, the store dialog is shown and the window
        // stays open. An unmoved selection is discarded before the window closes.
        if (drawWarnLine != null) {
            mDrawWarnWindow.setCancelBg(false);
            if (EsKLineData.getInstance().isDrawLineMoved()) {
                mDrawWarnWindow.askStoreWarnLineDialog(drawWarnLine);
            } else {
                // 退出价格预警画线时，去掉选中线，获取并更新预警单，再发处理价格预警线事件，后续才能获取到最新的预警单
                EsKLineData.getInstance().deleteSelectWarnLine();
                EsKLineData.getInstance().getDrawWarnLineOrder();
                EsKLineData.getInstance().sendDrawLineInvalidEvent();

                EsKLineData.getInstance().setDrawWarning(false);
                mDrawWarnWindow.dismiss();
            }

        } else {
            EsKLineData.getInstance().setDrawWarning(false);
            mDrawWarnWindow.dismiss();
        }
    }

    /**
     * 退出画线模块UI，如果已经画线则敲定画线
     */
    public void forceExitDrawLineDialog() {
        // The listener runs after the window closes. Besides cleaning up the window, it reloads
        // strategy orders and sends the draw-line invalid event, so the chart picks up the new
        // orders.
        mDrawLineWindow.setOnDismissListener(() -> {
            mDrawLineWindow.unregister();
            mDrawLineWindow.dismissDialog();
            setRightIcons();
            EsKLineData.getInstance().getStrategyOrder();
            EsKLineData.getInstance().sendDrawLineInvalidEvent();
        });
        // A moved line asks whether to store it and leaves the window open. An unmoved selection
        // is deleted. In both non-asking paths the draw mode flag is cleared before dismiss, so
        // setRightIcons in the listener sees the mode off.
        if (EsKLineData.getInstance().getSelectedLine() != null) {
            if (EsKLineData.getInstance().isDrawLineMoved()) {
                mDrawLineWindow.askStoreDrawLine();
            } else {
                EsKLineData.getInstance().deleteSelectDrawLine();
                EsKLineData.getInstance().setDrawModel(false);
                mDrawLineWindow.dismiss();
            }
        } else {
            EsKLineData.getInstance().setDrawModel(false);
            mDrawLineWindow.dismiss();
        }
    }

    public void exitAreaCountModel() {
        // The flag is cleared before setRightIcons, so the icons are recomputed without area-count
        // mode, and then the bet view replaces the info view.
        EsKLineData.getInstance().setInAreaCountModel(false);
        setRightIcons();
        if (mAreaCountInfoViewFull != null && mBetView != null) {
            mAreaCountInfoViewFull.setVisibility(GONE);
            mBetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭所有界面回到主界面
     */
    public void dismissAllWindows() {
        // Closes each window's dialog before the window itself. Mode flags are not cleared here,
        // except that the quick-trade window's dismiss listener clears the quick-trade flag.
        if (mDrawLineWindow != null) {
            mDrawLineWindow.dismissDialog();
            mDrawLineWindow.dismiss();
        }

        if (mDrawWarnWindow != null) {
            mDrawWarnWindow.dismissDialog();
            mDrawWarnWindow.dismiss();
        }

        if (mQuickTradeWindow != null) {
            mQuickTradeWindow.dismiss();
        }
    }

    /**
     * Toggles the menu icon and every direct FrameLayout child of mIconLayout together; children
     * of other types keep their visibility.
     */
    private void setMenuVisibility(boolean isVisible) {
        if (mMenuIcon != null) {
            mMenuIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        for (int i = 0; i < mIconLayout.getChildCount(); i++) {
            if (mIconLayout.getChildAt(i) instanceof FrameLayout) {
                mIconLayout.getChildAt(i).setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setToolbarClickListener(KLineToolbarClickListener listener) {
        mClickListener = listener;
    }

    @Override
    protected int queryStrategyNum() {
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract.isCloudArbitrageContract()) {
            return 0;
        }
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return 0;
        }

        List<OrderData> orderDataList = EsDataApi.getOrderData(account.getCompanyNo(),
                account.getUserNo(), account.getAddrTypeNo(), true, "");

        int stopLpNum = 0;
        for (OrderData orderData : orderDataList) {
            if (orderData == null) {
                continue;
            }

            char strategyType = orderData.getStrategyType();
            char orderState = orderData.getOrderState();

            // Works as a filter: the eight listed strategy types fall through to the state check,
            // and any other type skips to the next order without being counted.
            switch (strategyType) {
                case 'B':
                case 'F':
                case 'L':
                case 'O':
                case 'P':
                case 'S':
                case 'T':
                case 'U':
                    break;

                default:
                    continue;
            }

            if (judgeStopLpState(orderState)) {
                stopLpNum++;
            }
        }
        return stopLpNum;
    }

    /**
     * Implemented by the screen that hosts the toolbar. onClick calls one of these methods for
     * each click it recognises, and nothing else acts on the click except the bet view swap for
     * area count.
     */
    public interface KLineToolbarClickListener {
        void onClickBack();

        void onClickTitle();

        void onClickMenu();

        void onClickFavorite();

        void onClickDrawLine();

        void onClickDrawLineOrder();

        void onClickAreaCount();

        void onClickDrawWarn();

        void onClickFastTrade();

        void onClickF10();

        void onClickLock();
    }
}
