/*
 * Runs a popup at the bottom of the K-line chart where the user picks an account, a line type
 * (buy, sell, cover or reverse) and a lot count for a line drawn on the chart, then turns the
 * selected line into a conditional trade order. show rebuilds the layout through initView, clears
 * the account and position flags, registers on EventBus and fills the views from the EsKLineData
 * singleton, and the dismiss listener unregisters again. The chosen type lives in mLineType and is
 * pushed to EsKLineData on every change, while the selected button mSelectView decides the order
 * type shown on the quantity keyboard. An order goes from confirmDrawLineOrderCover through
 * drawLineOrder, which builds the InsertOrder and checks the closable quantity for closing lines,
 * to confirmDrawLineOrder, which may ask for confirmation and then cancels the line's old order or
 * sends a new open or cover order. Chart events on the main thread switch the selected line,
 * re-inflate the layout and reset the default lot count.
 */
package com.zenbenia.ui.kline;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.bean.kline.DrawLine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardView;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;
import com.zenbenia.ui.widget.popup.EsKLineAccountSelectInterfaceWindow;
import com.zenbenia.ui.widget.popup.EsTradeChooseAccountPopupWindow;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * K线分时系统对应的画线下单操作悬浮框窗口类
 */
public class DrawLineWindow extends PopupWindow {
    /**
     * Must be an Activity: the constructor and the portrait account chooser both cast it to
     * Activity.
     */
    private Context mContext;
    private View mParent;
    /**
     * Weak reference to the same Activity, checked by isActivityAlive before a store dialog is
     * shown.
     */
    private WeakReference<Activity> mWeakActivity;
    private LinearLayout mAccountLayout;
    private EditText mAccountTv;
    private ConstraintLayout mMaxLayout;
    private ConstraintLayout mLandMainLayout;
    private LinearLayout mOperateLayout;
    private View mAddTv;
    private RelativeLayout mDeleteRL;
    private TextView mBuyTv;
    private TextView mSellTv;
    private LinearLayout mCoverLayout;
    private TextView mCoverTv;
    private EsIconTextView mCoverIcon;
    private LinearLayout mReverseLayout;
    private TextView mReverseTv;
    private EsIconTextView mReverseIcon;
    /**
     * Integer keyboard bound to the lots edit box; it is rebuilt on every initView.
     */
    private EsIntegerKeyboardWindow mQtyKeyboard;


    // 闭环平仓时的平多还是平空持仓(平反向)
    private boolean mHasLongCover = false;
    /**
     * Set by setCoverReverseLayout from the account's position counts, and cleared by refreshData
     * on each show; together with mHasLongCover it chooses between the fixed cover or reverse type
     * and the two-item slide list.
     */
    private boolean mHasShortCover = false;

    // 两次确认弹框
    private EsTwoButtonTipDialog mDialog;
    /**
     * Recreated by clickAddAskStoreLine and askStoreDrawLine each time they ask whether to store
     * the selected line; dismissDialog closes it.
     */
    private EsTwoButtonTipDialog mStoreDialog;
    // 账号选择
    private EsTradeChooseAccountPopupWindow mAccountWindow;
    /**
     * Account picker used when EsKLineData reports isLand(); the portrait case uses mAccountWindow
     * instead.
     */
    private EsKLineAccountSelectInterfaceWindow mAccountLandWindow;

    /**
     * Account whose positions decide the cover and reverse buttons; null after refreshData until
     * setData falls back to EsLoginAccountData's current account.
     */
    private EsLoginAccountData.LoginAccount mAccount;

    /**
     * Two-item picker for cover or reverse direction, shown only when the account holds both long
     * and short positions; selecting buy or sell hides it again.
     */
    private EsClickSlideButton mSlideButton;
    private LinearLayout mTAddOneLayout;
    private EsIconTextView mTAddOneIcon;
    private EsHintEditView mLotsEditTv;
    private TextView mStoreTv;

    /**
     * Spacer given the keyboard's height and made visible only while the lots keyboard is showing.
     */
    private View mLotsView;
    /**
     * Operate button that is currently selected; operateButtonClick compares against it to ignore
     * repeat clicks, and getSelectedOrderType reads it.
     */
    private View mSelectView;
    private View mTopLineView;
    private View mAccountBottomLine;
    private View mAccountTopLine;

    private EsIconTextView mAccountIcon;

    /**
     * Line type pushed to EsKLineData: 0 buy, 1 sell, 2 and 3 cover, 4 and 5 reverse, the second
     * of each pair being the option at index 1 of the slide list.
     */
    private int mLineType = -1;//初始状态无画线

    // 平仓/反向列表中上次选中的位置
    private int mStoreCoverButton = 0;
    /**
     * Index (0 or 1) last picked in the slide list for reverse, reused as the preselected item and
     * to choose type 4 or 5; mStoreCoverButton does the same for cover with types 2 and 3.
     */
    private int mStoreReverseButton = 0;

    /**
     * Inflates the views at once so the theme and data calls in show find them; the context is
     * cast to Activity, so any other Context throws ClassCastException here.
     */
    public DrawLineWindow(Context context, View parent) {
        super(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mContext = context;
        this.mParent = parent;
        this.mWeakActivity = new WeakReference<>((Activity) context);
        initView();
    }

    /**
     * Re-runs initView so the layout matches the current isLand() state; this also rebuilds the
     * keyboard, account pickers and dialog and resets the selection to buy.
     */
    public void setIsLand() {
        initView();
    }

    /**
     * Only one of mLandMainLayout and mOperateLayout is looked up per inflation, so the isLand()
     * check picks the one that belongs to the layout in use. Must run after initView, because
     * every view touched here is replaced on re-inflation.
     */
    public void setThemeView() {
        if (EsKLineData.getInstance().isLand()) {
            mLandMainLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));
        } else {
            mOperateLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));
        }
        if (mTopLineView != null) {
            mTopLineView.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_hint_color));
        }
        mAccountTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mAccountIcon.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mAccountBottomLine.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mAccountTopLine.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));

        mSlideButton.setThemeView();
        mAddTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_8));
        mDeleteRL.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_8));

        mBuyTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_draw_line_operate_button_bg));
        mBuyTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_draw_line_operate_item_text_selector));

        mSellTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_draw_line_operate_button_bg));
        mSellTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_draw_line_operate_item_text_selector));

        mCoverLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_draw_line_operate_button_bg));
        mCoverTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_draw_line_operate_item_text_selector));
        mCoverIcon.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_draw_line_operate_item_text_selector));

        mReverseLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_draw_line_operate_button_bg));
        mReverseTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_draw_line_operate_item_text_selector));
        mReverseIcon.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_draw_line_operate_item_text_selector));

        mTAddOneLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_draw_line_operate_button_bg));
        mLotsEditTv.setThemeView();
        mStoreTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_6));
        mStoreTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_bg_commodity_choose_text));

        mLotsView.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_edit_color));

        mTAddOneIcon.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_draw_line_operate_item_text_selector));
    }

    /**
     * Does nothing when there is no parent view or EsDataApi reports no trade support. initView
     * (through setIsLand) has to run before refreshData and setData, since setData writes into the
     * freshly inflated views; refreshData clears mAccount so setData starts again from the current
     * account.
     */
    void show(View parent) {
        if (parent == null || !EsDataApi.isContainTrade()) {
            return;
        }
        setIsLand();
        refreshData();
        register();
        setData();
        // Unregistering on dismiss stops chart events from reaching a window that is no longer
        // visible; show registers again next time.
        setOnDismissListener(this::unregister);

        setThemeView();

        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Clearing the content view first detaches any earlier inflation before the new layout for the
     * current isLand() state is set.
     */
    private void initView() {
        setContentView(null);

        ConstraintLayout window;

        if (EsKLineData.getInstance().isLand()) {
            window = (ConstraintLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.es_draw_line_kline_land_window_layout, null);

            mLandMainLayout = window.findViewById(R.id.es_draw_line_main_land_layout);

        } else {
            window = (ConstraintLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.es_draw_line_kline_window_layout, null);

            mOperateLayout = window.findViewById(R.id.es_draw_line_operate_layout);
        }
        setContentView(window);

        mMaxLayout = window.findViewById(R.id.es_draw_line_max_layout);
        // Runs before mTopLineView and mAccountLayout are looked up below, so on the first
        // inflation only the background colour is applied; the null checks in
        // setMaxLayoutTransparent allow for that.
        setMaxLayoutTransparent(false);
        mTopLineView = window.findViewById(R.id.es_draw_line_max_top_split);

        mAccountLayout = window.findViewById(R.id.es_draw_line_account_layout);
        mAccountTv = window.findViewById(R.id.account_select_edit);
        mAccountIcon = window.findViewById(R.id.account_expend);
        mAccountIcon.setVisibility(View.GONE);

        mSlideButton = window.findViewById(R.id.es_line_cover_reverse_slide_button);

        mAddTv = window.findViewById(R.id.es_draw_line_add);
        mDeleteRL = window.findViewById(R.id.es_draw_line_delete_layout);
        mBuyTv = window.findViewById(R.id.es_draw_line_buy);
        mSellTv = window.findViewById(R.id.es_draw_line_sell);
        mCoverLayout = window.findViewById(R.id.es_draw_line_cover_layout);
        mCoverTv = window.findViewById(R.id.es_draw_line_cover);
        mCoverIcon = window.findViewById(R.id.es_draw_line_cover_icon);
        mReverseLayout = window.findViewById(R.id.es_draw_line_reverse_layout);
        mReverseTv = window.findViewById(R.id.es_draw_line_reverse);
        mReverseIcon = window.findViewById(R.id.es_draw_line_reverse_icon);
        mTAddOneLayout = window.findViewById(R.id.es_draw_line_T_add_one_layout);
        mLotsEditTv = window.findViewById(R.id.es_draw_line_hand_amount);
        mStoreTv = window.findViewById(R.id.es_draw_line_store);

        mLotsView = window.findViewById(R.id.es_draw_line_lots_keyboard);
        mTAddOneIcon = window.findViewById(R.id.es_draw_line_T_add_one_icon);
        mAccountBottomLine = window.findViewById(R.id.account_bottom_line);
        mAccountTopLine = window.findViewById(R.id.account_top_line);

        // Spacer, cover and reverse start hidden; setCoverReverseLayout makes cover and reverse
        // visible only when the account holds a position.
        mLotsView.setVisibility(View.GONE);
        mCoverLayout.setVisibility(View.GONE);
        mReverseLayout.setVisibility(View.GONE);

        mQtyKeyboard = new EsIntegerKeyboardWindow(mContext, mLotsEditTv.getEdit());
        // Hides the spacer whenever the keyboard closes, however it was closed.
        mQtyKeyboard.setOnDismissListener(() -> {
            mLotsView.setVisibility(View.GONE);
        });
        mLotsEditTv.setEditTouch((v, event) -> {

            // Only ACTION_DOWN opens the keyboard, and only if it is not already showing, so one
            // touch gesture opens it once.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (!mQtyKeyboard.isShowing()) {
                    mQtyKeyboard.setViewLandScape(EsKLineData.getInstance().isLand());
                    // Gives the spacer the keyboard's height, then fills the keyboard tip through
                    // showOpenLots before the keyboard is shown.
                    mLotsView.getLayoutParams().height = (int) mQtyKeyboard.getViewHeight();
                    showOpenLots(EsKLineData.getInstance().getContract());
                    mLotsView.setVisibility(View.VISIBLE);
                    mQtyKeyboard.setThemeView();
                    mQtyKeyboard.showWindowOnDialog(mParent);
                }
            }
            // Returning false leaves the touch event to the edit box's own handling.
            return false;
        });
        mLotsEditTv.setHintText(mContext.getString(R.string.es_strategy_input_qty));

        mQtyKeyboard.setKeyboardListener(new EsIntegerKeyboardView.OnIntegerKeyboardClick() {
            @Override
            public void onClickButton(String data) {
                // Any key press counts as a change to the draw line in EsKLineData.
                EsKLineData.getInstance().setDrawLineChanged(true);
            }

            @Override
            public void onPlusMinusChange(boolean isUp) {

            }
        });
        mLotsEditTv.getEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the lots text into EsKLineData; an empty box is stored as "0" instead of
                // an empty string.
                if (s != null && s.length() > 0) {
                    EsKLineData.getInstance().setDrawLineLost(s.toString());
                } else {
                    EsKLineData.getInstance().setDrawLineLost("0");
                }
            }
        });


        // Store submits whichever line EsKLineData has selected; confirmDrawLineOrderCover does
        // nothing if there is none.
        mStoreTv.setOnClickListener(v -> confirmDrawLineOrderCover(EsKLineData.getInstance().getSelectedLine()));

        // The T+1 toggle keeps its state as the icon's text: the check glyph means on, and
        // drawLineOrder compares against the same check string when it sets addOne.
        String unChech = mContext.getResources().getString(R.string.es_icon_keyboard_uncheck);
        String check = mContext.getResources().getString(R.string.es_icon_keyboard_check);
        //默认打开
        mTAddOneIcon.setOnClickListener(v -> {
            if (check.equals(mTAddOneIcon.getText().toString())) {
                mTAddOneIcon.setText(unChech);
            } else {
                mTAddOneIcon.setText(check);
            }
        });
        // Starts checked on every inflation.
        mTAddOneIcon.setText(check);

        mAccountLandWindow = new EsKLineAccountSelectInterfaceWindow(mContext, mAccountTv);
        // Picking an account in the isLand() picker applies it, reloads the picker's list and
        // closes it.
        mAccountLandWindow.setClickListener(loginAccount -> {
            setAccountChange(loginAccount);
            mAccountLandWindow.initData();
            mAccountLandWindow.dismiss();
        });


        mAccountLandWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the expand arrow; openAccountWindow switches it to the collapse arrow
                // while the picker is open.
                mAccountIcon.setText(R.string.es_icon_expend);
            }
        });

        // Portrait account chooser; its callback applies whatever EsLoginAccountData reports as
        // the current account.
        mAccountWindow = EsTradeChooseAccountPopupWindow.create((Activity) mContext).bind();

        mAccountWindow.setCallback(() -> {
            setAccountChange(EsLoginAccountData.getInstance().getCurrentAccount());
        });

        mDialog = new EsTwoButtonTipDialog(mContext);

        // Selects buy as the default; operateButtonClick proceeds because the new mBuyTv differs
        // from any view held from an earlier inflation. selectDrawLine then starts a buy-type line
        // on the chart.
        setOperateButtonUnselected();
        operateButtonClick(mBuyTv, 0);
        mLineType = 0;//默认买入
        EsKLineData.getInstance().selectDrawLine(mContext, mLineType);
    }

    /**
     * true paints the chart's colour and hides the top split line and account row, used when only
     * one account is logged in; false restores the dialog background and shows both.
     */
    private void setMaxLayoutTransparent(boolean bg) {
        if (mMaxLayout == null) {
            return;
        }
        if (bg) {
            mMaxLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_kline_min_view_main_end_color));
            if (mTopLineView != null) {
                mTopLineView.setVisibility(View.GONE);
            }

            if (mAccountLayout != null) {
                mAccountLayout.setVisibility(View.GONE);
            }
        } else {
            mMaxLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));
            if (mTopLineView != null) {
                mTopLineView.setVisibility(View.VISIBLE);
            }

            if (mAccountLayout != null) {
                mAccountLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更换默认账户
     */
    private void setAccountChange(EsLoginAccountData.LoginAccount account) {
        mAccount = account;
        EsLoginAccountData.getInstance().setCurrentAccount(mAccount);
        mAccountTv.setText(mAccount.getUserNo());

        // 重新刷新图形
        mLineType = 0;
        EsKLineData.getInstance().changeSelectedLineType(mLineType); // 更换默认画线类型（买入）
        operateButtonClick(mBuyTv, mLineType);
        setData();
    }

    /**
     * Clears state so each show works from the current account and fresh position counts.
     */
    private void refreshData() {
        mAccount = null;
        mHasLongCover = false;
        mHasShortCover = false;
    }

    /**
     * Returns early, leaving the views as initView set them, when there is no quote data, no
     * account or no contract, so the buy and sell listeners are only attached once all three
     * exist.
     */
    private void setData() {
        if (EsKLineData.getInstance().getBetData() == null) {
            return;
        }
        // 账户设置
        if (mAccount == null) {
            mAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        }
        if (mAccount == null) {
            return;
        }
        List<EsLoginAccountData.LoginAccount> data = EsLoginAccountData.getInstance().getListLoginData();

        // The account row appears only when more than one account is logged in; with one or none
        // the row is hidden and the frame goes transparent.
        if (data != null && data.size() > 1) {

            mAccountTv.setVisibility(View.VISIBLE);

            mAccountTv.setText(mAccount.getUserNo());
            mAccountIcon.setVisibility(View.VISIBLE);

            mAccountIcon.setOnClickListener(v -> openAccountWindow());

            mAccountTv.setOnClickListener(v -> openAccountWindow());

            setMaxLayoutTransparent(false);
        } else {
            mAccountIcon.setVisibility(View.GONE);
            mAccountTv.setVisibility(View.GONE);
            setMaxLayoutTransparent(true);
        }

        Contract contract = EsKLineData.getInstance().getContract();

        if (contract == null) {
            return;
        }

        setOperateButton();

        setCoverReverseLayout(contract);

        //设置默认手数
        long commodityNumber = EsSettingApi.getCommodityNumByNo(contract.getCommodity().getCommodityNo());
        mLotsEditTv.setEditText(String.valueOf(commodityNumber));
        EsKLineData.getInstance().setDrawLineLost(String.valueOf(commodityNumber));

    }

    /**
     * With isLand() true the picker is anchored to the account text and the arrow shows collapse;
     * otherwise the portrait chooser is shown.
     */
    private void openAccountWindow() {
        // 横屏单独处理
        if (EsKLineData.getInstance().isLand()) {
            openAccountDialog();

            mAccountIcon.setText(R.string.es_icon_collapse);
        } else {
            // 账号选择
            if (mAccountWindow != null) {
                mAccountWindow.setThemeView();
                mAccountWindow.show(null);
            }

        }
    }

    /**
     * Each button marks the draw line as changed before selecting its type (0 buy, 1 sell); a
     * click on the already-selected button changes nothing further.
     */
    private void setOperateButton() {
        //买入
        mBuyTv.setOnClickListener(v -> {
            EsKLineData.getInstance().setDrawLineChanged(true);
            operateButtonClick(mBuyTv, 0);
        });

        //卖出
        mSellTv.setOnClickListener(v -> {
            EsKLineData.getInstance().setDrawLineChanged(true);
            operateButtonClick(mSellTv, 1);
        });
    }

    /**
     * The T+1 row is shown only for contracts on exchange "HKEX".
     */
    private void setCoverReverseLayout(Contract contract) {

        if ("HKEX".equals(contract.getExchangeNo())) {
            mTAddOneLayout.setVisibility(View.VISIBLE);
        } else {
            mTAddOneLayout.setVisibility(View.GONE);
        }

        //覆盖/反向
        if (contract.isForeignContract()) {
            mCoverLayout.setVisibility(View.GONE);
        } else {
            // Hedge setting 1 gives 'B', any other value 'T'; the same mapping is used in
            // showOpenLots. Long and short counts are read for 'B' and 'S' on mAccount, which
            // setData has made non-null.
            int hedge = EsSettingApi.getTradeHedgeType() == 1 ? 'B' : 'T';
            int longNumber = EsDataApi.getOrderNum(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo(), contract, 'B', (char) hedge);
            int shortNumber = EsDataApi.getOrderNum(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo(), contract, 'S', (char) hedge);
            if (longNumber > 0 && shortNumber > 0) {
                mHasLongCover = true;
                mHasShortCover = true;
            } else if (longNumber > 0) {
                mHasLongCover = true;
                mHasShortCover = false;
            } else if (shortNumber > 0) {
                mHasLongCover = false;
                mHasShortCover = true;
            } else {
                mHasLongCover = false;
                mHasShortCover = false;
                mReverseLayout.setVisibility(View.GONE);
                mCoverLayout.setVisibility(View.GONE);
            }

            // Example: long 2 and short 0 leaves only mHasLongCover set, so both buttons show
            // without dropdown icons, the cover text is the long title and the reverse text is the
            // reverse label plus the long suffix.
            if (mHasLongCover || mHasShortCover) {
                mReverseLayout.setVisibility(View.VISIBLE);
                mCoverLayout.setVisibility(View.VISIBLE);

                // 必须同时有平多和平空才显示下拉标志
                if (mHasLongCover && mHasShortCover) {
                    mCoverIcon.setVisibility(View.VISIBLE);
                    mReverseIcon.setVisibility(View.VISIBLE);
                    mCoverTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    mReverseTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    mCoverIcon.setVisibility(View.GONE);
                    mReverseIcon.setVisibility(View.GONE);
                    mCoverTv.setGravity(Gravity.CENTER);
                    mReverseTv.setGravity(Gravity.CENTER);

                    // 只有单向持仓时，直接显示对应的平仓和反向文字
                    String coverText = mContext.getString(R.string.es_trade_reverse);
                    if (mHasLongCover) {
                        mCoverTv.setText(mContext.getString(R.string.es_trade_view_trade_threekey_long_title));
                        coverText = coverText + mContext.getString(R.string.es_trade_methods_direct_long);
                    } else {
                        mCoverTv.setText(mContext.getString(R.string.es_trade_view_trade_threekey_short_title));
                        coverText = coverText + mContext.getString(R.string.es_trade_methods_direct_short);
                    }
                    mReverseTv.setText(coverText);
                }
            }
        }


        //平仓按钮
        mCoverLayout.setOnClickListener(v -> {
            int buttonType;
            if (mHasLongCover && mHasShortCover) {
                buttonType = mStoreCoverButton == 0 ? 2 : 3;
                onClickCoverReverse(true);
            } else if (mHasLongCover) {
                buttonType = 2;
            } else if (mHasShortCover) {
                buttonType = 3;
            } else {
                buttonType = -1;
            }

            EsKLineData.getInstance().setDrawLineChanged(true);

            operateButtonClick(mCoverLayout, buttonType);
        });

        //反向按钮
        mReverseLayout.setOnClickListener(v -> {
            int buttonType;
            if (mHasLongCover && mHasShortCover) {
                buttonType = mStoreReverseButton == 0 ? 4 : 5;
                onClickCoverReverse(false);
            } else if (mHasLongCover) {
                buttonType = 4;
            } else if (mHasShortCover) {
                buttonType = 5;
            } else {
                buttonType = -1;
            }

            EsKLineData.getInstance().setDrawLineChanged(true);

            operateButtonClick(mReverseLayout, buttonType);
        });


        //新增委托点, 如果已经选中画线，则询问是否保存, 否则按当前画线类型画线
        mAddTv.setOnClickListener(v -> {
            if (EsKLineData.getInstance().getSelectedLine() != null) {
                clickAddAskStoreLine();
            } else {
                if (mLineType != -1) {
                    EsKLineData.getInstance().selectDrawLine(mContext, mLineType);
                }
            }
        });

        //删除委托点
        mDeleteRL.setOnClickListener(v -> {

            DrawLine drawLine = EsKLineData.getInstance().getSelectedLine();

            if (drawLine == null) {
                ToastHelper.showOnBlueBg(mContext.getString(R.string.es_kline_draw_line_please_pick_line));
            } else {
                deleteTradeOrder(drawLine);
                EsKLineData.getInstance().deleteSelectDrawLine();
            }
        });
    }

    /**
     * Returning on the selected view skips every step below, so the type is not pushed again;
     * cover and reverse clicks with both positions still open the slide list first.
     */
    private void operateButtonClick(View clickView, int lineType) {

        // 防止重复点击
        if (mSelectView == clickView) {
            return;
        }

        mLineType = lineType;
        EsKLineData.getInstance().changeSelectedLineType(mLineType);

        // 点击买入/卖出按钮时，隐藏平仓/反向的选择列表
        if (clickView instanceof TextView && mSlideButton.getVisibility() == View.VISIBLE) {
            mSlideButton.setVisibility(View.GONE);
        }

        // 取消上个按钮的选中状态
        if (mSelectView != null) {
            setOperateButtonUnselected();
        }

        mSelectView = clickView;

        setOperateButtonSelected(clickView);
    }

    /**
     * Buy and sell are selected directly; for cover and reverse the layout, text and icon are all
     * selected so each child's selector colours change together.
     */
    private void setOperateButtonSelected(View clickView) {
        if (clickView instanceof TextView) {
            clickView.setSelected(true);
        }

        if (clickView == mCoverLayout) {
            mCoverLayout.setSelected(true);
            mCoverTv.setSelected(true);
            mCoverIcon.setSelected(true);
        }

        if (clickView == mReverseLayout) {
            mReverseLayout.setSelected(true);
            mReverseTv.setSelected(true);
            mReverseIcon.setSelected(true);
        }
    }

    /**
     * Mirror of setOperateButtonSelected for the view held in mSelectView; nothing happens when no
     * button has been selected yet.
     */
    private void setOperateButtonUnselected() {
        if (mSelectView == null) {
            return;
        }

        if (mSelectView instanceof TextView) {
            mSelectView.setSelected(false);
        }

        if (mSelectView == mCoverLayout) {
            mCoverLayout.setSelected(false);
            mCoverTv.setSelected(false);
            mCoverIcon.setSelected(false);
        }

        if (mSelectView == mReverseLayout) {
            mReverseLayout.setSelected(false);
            mReverseTv.setSelected(false);
            mReverseIcon.setSelected(false);
        }
    }

    /**
     * Closes every dialog, account picker and the keyboard that is currently showing; each is
     * checked for null and showing first.
     */
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (mStoreDialog != null && mStoreDialog.isShowing()) {
            mStoreDialog.dismiss();
        }

        if (mAccountLandWindow != null && mAccountLandWindow.isShowing()) {
            mAccountLandWindow.dismiss();
        }

        if (mAccountWindow != null && mAccountWindow.isShowing()) {
            mAccountWindow.dismiss();
        }

        dismissKeyboard();
    }

    public void dismissKeyboard() {
        if (mQtyKeyboard != null && mQtyKeyboard.isShowing()) {
            mQtyKeyboard.dismiss();
        }
    }

    /**
     * Order type for the keyboard tip: 'O' for buy or sell, 'C' for cover, '\0' for reverse and '
     * ' when nothing or another view is selected.
     */
    private char getSelectedOrderType() {
        if (mSelectView == null) {
            return ' ';
        }

        if (mSelectView == mBuyTv || mSelectView == mSellTv) {
            return 'O';
        }

        if (mSelectView == mCoverLayout) {
            return 'C';
        }

        if (mSelectView == mReverseLayout) {
            return '\0';
        }

        return ' ';
    }

    /**
     * Direction from the line type: 0 gives 'B' and 1 gives 'S', cover and reverse give 'S' for
     * types 2 and 4 and 'B' for types 3 and 5, and ' ' for -1 or any other value.
     */
    private char getSelectedOrderDirect() {
        if (mLineType == -1) {
            return ' ';
        }

        switch (mLineType) {
            case 0:
                return 'B';
            case 1:
                return 'S';
            case 2:
                return 'S';
            case 3:
                return 'B';
            case 4:
                return 'S';
            case 5:
                return 'B';
        }
        return ' ';
    }

    /**
     * Confirm submits the selected line; cancel only closes the dialog, so the line stays selected
     * on the chart. The dialog is shown only while the Activity is not finishing or destroyed.
     */
    public void clickAddAskStoreLine() {
        mStoreDialog = new EsTwoButtonTipDialog(mContext);

        mStoreDialog.setTitle(mContext.getString(R.string.es_activity_system_setting_notice));
        mStoreDialog.setConfirm(mContext.getString(R.string.es_activity_index_parameter_save));
        mStoreDialog.setCancel(mContext.getString(R.string.es_kline_draw_warning_no_store));
        mStoreDialog.addContent(mContext.getString(R.string.es_kline_draw_warning_line_store_content));

        mStoreDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                DrawLine drawLine = EsKLineData.getInstance().getSelectedLine();
                confirmDrawLineOrderCover(drawLine);

                mStoreDialog.dismiss();
            }

            @Override
            public void onCancel() {
                mStoreDialog.dismiss();
            }
        });

        if (isActivityAlive()) {
            mStoreDialog.setThemeView();
            mStoreDialog.show();
        }
    }

    /**
     * Same question as clickAddAskStoreLine, but cancelling deletes the selected line, turns draw
     * mode off in EsKLineData and dismisses this window as well.
     */
    public void askStoreDrawLine() {
        mStoreDialog = new EsTwoButtonTipDialog(mContext);

        mStoreDialog.setTitle(mContext.getString(R.string.es_activity_system_setting_notice));
        mStoreDialog.setConfirm(mContext.getString(R.string.es_activity_index_parameter_save));
        mStoreDialog.setCancel(mContext.getString(R.string.es_kline_draw_warning_no_store));
        mStoreDialog.addContent(mContext.getString(R.string.es_kline_draw_warning_line_store_content));

        mStoreDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {

                DrawLine drawLine = EsKLineData.getInstance().getSelectedLine();
                confirmDrawLineOrderCover(drawLine);

                mStoreDialog.dismiss();
            }

            @Override
            public void onCancel() {
                EsKLineData.getInstance().deleteSelectDrawLine();
                EsKLineData.getInstance().setDrawModel(false);
                DrawLineWindow.this.dismiss();

                mStoreDialog.dismiss();
            }
        });

        if (isActivityAlive()) {
            mStoreDialog.setThemeView();
            mStoreDialog.show();
        }
    }

    /**
     * Nothing is sent without a lot count, and also when the line, quote data or contract is
     * missing. The text is parsed with Long.parseLong, so the digits the integer keyboard enters
     * parse and non-numeric text would throw NumberFormatException.
     */
    private void confirmDrawLineOrderCover(DrawLine line) {
        Contract contract = EsKLineData.getInstance().getContract();

        String lots = mLotsEditTv.getEditText();
        if (lots == null || lots.length() == 0) {
            ToastHelper.showOnBlueBg(mContext.getString(R.string.es_option_strategy_input_hand));
            return;
        }
        BigInteger qty = BigInteger.valueOf(Long.parseLong(lots));

        QuoteBetData betData = EsKLineData.getInstance().getBetData();

        DrawLine drawLine = line;
        if (drawLine != null && betData != null && contract != null) {

            // EsTradeOrderInsertUtil.inputCheck validates the quantity against the contract and
            // stops here when it fails.
            if (!EsTradeOrderInsertUtil.inputCheck(mContext, qty, contract)) {
                return;
            }

            double betPrice;

            // The reference price is the last price, or the previous settlement price when the
            // last price is 0; e.g. last 0 and pre-settle 3500 give 3500. It decides the trigger
            // condition in drawLineOrder.
            if (betData.getLastPrice() == 0) {
                betPrice = betData.getPreSettlePrice();
            } else {
                betPrice = betData.getLastPrice();
            }

            drawLineOrder(drawLine, contract, qty, betPrice);
        }
    }

    /**
     * Builds the order for the current account from EsLoginAccountData (setAccountChange keeps it
     * equal to mAccount).
     */
    private void drawLineOrder(DrawLine drawLine, Contract contract, BigInteger qty, double betPrice) {
        if (contract == null) {
            return;
        }

        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();

        InsertOrder insertOrder = EsTradeOrderInsertUtil.defaultOrder(mContext,
                account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(),
                contract.getContractNo());

        // The line price is formatted for the commodity; a result containing "-" becomes "0",
        // otherwise the fraction-style text is converted to a decimal string with the commodity's
        // price denominator, and that string is later parsed as the trigger price.
        String linePrice = EsDataApi.formatPrice(contract.getCommodity(), drawLine.getPrice());

        if (linePrice.contains("-")) {
            linePrice = "0";
        } else {
            linePrice = EsDataApi.getDoubleStrFromFractionStr(linePrice, contract.getCommodity().getPriceDeno());
        }

        char lineDirect = drawLine.getDirect();
        // 反向画线
        boolean isReverse = drawLine.getType() == 4 || drawLine.getType() == 5;

        // isOpen is true for lines with direct 'B' and is passed as the buy flag of
        // getSettingSpecialPrice, which picks buy-side or sell-side prices from it.
        boolean isOpen = lineDirect == 'B';

        int priceType = EsSettingHelper.getTradeDrawLineDefaultPrice();
        String price = getSettingSpecialPrice(priceType, isOpen, contract, insertOrder);
        // Price type 2 falls through getSettingSpecialPrice's default and returns null, so it
        // always ends here with price type 'A' at the line price.
        if (priceType == 2 && price == null) {
            // 没有特殊价格时，用画线的价格
            insertOrder.setOrderPriceType('A');
            insertOrder.setOrderPrice(linePrice);
        }

        String check = mContext.getResources().getString(R.string.es_icon_keyboard_check);
        String mTAddOne = mTAddOneIcon.getText().toString();

        insertOrder.setOrderQty(qty);
        insertOrder.setStrategyType(isReverse ? 'E' : 'C');
        insertOrder.setOrderWay('d');
        insertOrder.setValidType(EsSettingHelper.getTradeDrawLineValidity());
        insertOrder.setDirect(lineDirect);
        insertOrder.setOffset(drawLine.getOffset());
        // addOne follows the T+1 icon text: only the check glyph turns it on.
        insertOrder.setAddOne(check.equals(mTAddOne));
        insertOrder.setTriggerPrice(Double.parseDouble(linePrice));
        insertOrder.setTriggerMode('L');
        // The trigger condition comes from the line compared with the reference price worked out
        // in confirmDrawLineOrderCover.
        insertOrder.setTriggerCondition(drawLine.getTriggerCondition(betPrice));

        // Types 0 and 1 open positions and are sent on without a position check.
        if (drawLine.getType() == 0 || drawLine.getType() == 1) {
            // 开仓
            confirmDrawLineOrder(insertOrder, contract, drawLine);

        } else {
            // 平仓
            char direct = (drawLine.getDirect() == 'B') ? 'S' : 'B';
            AvailableQty available = EsDataApi.getAvailableQty(contract, direct,
                    insertOrder.getHedge(), account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());


            if (available != null && available.getAvailable().compareTo(insertOrder.getOrderQty()) >= 0) {
                //可用足够， 直接下订单
                confirmDrawLineOrder(insertOrder, contract, drawLine);

            } else {
                mDialog = new EsTwoButtonTipDialog(mContext);

                mDialog.setTitle(mContext.getString(R.string.es_view_trade_threekey_message_title));
                mDialog.addContent(mContext.getString(R.string.es_strategy_position_num_insufficient));

                mDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        confirmDrawLineOrder(insertOrder, contract, drawLine);
                        EsLog.i("[EsTwoButtonTipDialog drawLineOrder onConfirm !]",
                                mContext.getString(R.string.es_view_trade_threekey_message_title)
                                        + mContext.getString(R.string.es_strategy_position_num_insufficient));
                    }

                    @Override
                    public void onCancel() {
                        EsLog.i("[EsTwoButtonTipDialog drawLineOrder onCancel() !]", " ");
                    }
                });

                mDialog.setThemeView();
                mDialog.show();
            }
        }
    }

    /**
     * Sets the order price type for the given setting and returns a price string only for types 3,
     * 4 and 7; null otherwise. Reads quote data without a null check, relying on
     * confirmDrawLineOrderCover having checked it.
     */
    private String getSettingSpecialPrice(int priceType, boolean buy, Contract contract, InsertOrder insertOrder) {

        QuoteBetData betData = EsKLineData.getInstance().getBetData();

        // 超价点数对应的价格
        double contractOverPrice = betData.getTickPrice() * EsSettingApi.getCommodityPoint(contract.getCommodity().getCommodityNo());
        String orderPrice = null;

        switch (priceType) {

            case 3:
                // 买入取买价，卖出取卖价
                if (buy) {
                    orderPrice = String.valueOf(betData.getBuyPrice());
                } else {
                    orderPrice = String.valueOf(betData.getSellPrice());
                }
                // Types 3 and 4 only set the price type; the returned string is not copied into
                // the order by drawLineOrder.
                insertOrder.setOrderPriceType('Q');
                break;

            case 4:
                // 买入取卖价，卖出取买价
                if (buy) {
                    orderPrice = String.valueOf(betData.getSellPrice());
                } else {
                    orderPrice = String.valueOf(betData.getBuyPrice());
                }
                insertOrder.setOrderPriceType('M');
                break;

            case 5:
                // 合约不支持市价时，转换为设置的替代价格类型
                if (!contract.isMarketPriceAvailable()) {
                    char orderPriceType = EsSettingHelper.transMarketPrice(contract);
                    ToastHelper.showOnBlueBg(mContext.getString(R.string.es_trade_mmarket_price_convert_to)
                            + EsSettingHelper.transMarketPriceStr(mContext, contract));
                    return getSettingSpecialPrice(orderPriceType, buy, contract, insertOrder);
                }
                insertOrder.setOrderPriceType('m');
                break;

            case 6:
            case 16:
            case 17:
            case 18:
                // 超出基准价
                int defPriceType = EsSettingApi.getTradeExceedBenchmarkPrice();

                if (defPriceType == 2) {
                    insertOrder.setOrderPriceType('Q');
                } else if (defPriceType == 3) {
                    insertOrder.setOrderPriceType('L');
                } else if (defPriceType == 1) {
                    insertOrder.setOrderPriceType('M');
                }
                insertOrder.setOrderPriceOver(contractOverPrice);
                break;

            // Type 7 uses the limit-up price for buys and the limit-down price for sells and
            // writes it into the order with price type 'A'.
            case 7:
                // 买入取涨停价，卖出取跌停价
                if (buy) {
                    orderPrice = betData.getLimitUpPriceString();
                } else {
                    orderPrice = betData.getLimitDownPriceString();
                }
                insertOrder.setOrderPriceType('A');
                insertOrder.setOrderPrice(orderPrice);
                break;

            default:
                break;
        }
        return orderPrice;
    }

    /**
     * Used before showing the store dialogs; false when there is no reference.
     */
    private boolean isActivityAlive() {
        if (mWeakActivity == null) {
            return false;
        }
        return !mWeakActivity.get().isFinishing() && !mWeakActivity.get().isDestroyed();
    }

    /**
     * Builds the price text for the confirmation dialog: the formatted price for type 'A',
     * otherwise the price type's display name.
     */
    private void confirmDrawLineOrder(InsertOrder insertOrder, Contract contract, DrawLine line) {

        EsKLineData.getInstance().getStrategyOrder();

        String orderPriceStr = "";
        if (insertOrder.getOrderPriceType() == 'A') {
            //指定价
            orderPriceStr += EsDataApi.formatPrice(insertOrder.getContract().getCommodity(),
                    Double.parseDouble(insertOrder.getOrderPrice()), false);

        } else {
            orderPriceStr += EstarFieldTransformation.apiPriceTypeToStr(mContext, insertOrder.getOrderPriceType());
        }

        // An over-price is shown as a tick count, e.g. 1.0 over with tick 0.5 gives "+2" followed
        // by the points label.
        if (insertOrder.getOrderPriceOver() != 0) {

            double mTick = contract.getCommodity().getTickPrice();

            orderPriceStr += "+" + String.format(Locale.getDefault(), "%.0f",
                    insertOrder.getOrderPriceOver() / mTick) + mContext.getString(R.string.es_strategy_input_point);
        }


        // Copy that the anonymous listeners can capture, since orderPriceStr itself is reassigned
        // above.
        String finalOrderPriceStr = orderPriceStr;
        insertOrder.setSourceWay(1023);

        String validStr = "";

        // Validity '4' and '5' get their labels; any other value leaves the text empty.
        if (insertOrder.getValidType() == '4') {
            //当日有效
            validStr = mContext.getString(R.string.es_util_today_valid);
        } else if (insertOrder.getValidType() == '5') {
            //长期有效
            validStr = mContext.getString(R.string.es_util_long_valid);
        }

        // Lines with isShow() true replace the line's existing order: the old order is cancelled
        // and, only if that cancel returns 0 or more, EsKLineData is given the new order with the
        // old order number. The return value check also keeps getOrderData(), null when there is
        // no order, from being dereferenced.
        if (line.isShow()) {
            // Setting 2 means confirm first; other values send at once and return so the stale
            // mDialog at the end is not shown.
            if (EsSettingApi.getTradeModifyConfirmation() == 2) {
                mDialog = new EsTwoButtonTipDialog(mContext);
                mDialog.setTitle(mContext.getString(R.string.es_view_trade_threekey_message_title));
                mDialog.addContent(mContext.getString(R.string.es_kline_draw_line_order_dialog_delete_info,
                        contract.getContractName(),
                        mContext.getString(line.getStringId()),
                        (EsQuoteUtil.dealLargeQty(mContext, insertOrder.getOrderQty())),
                        (EstarFieldTransformation.conditionCompareType2Str(insertOrder.getTriggerCondition())),
                        (EsDataApi.formatPrice(contract.getCommodity(), line.getPrice(), false)),
                        orderPriceStr));

                mDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirm and cancel are written to the trade log with codes 1001 and 1002
                        // respectively.
                        EsTradeLogUtil.writeTradeLog(mContext, insertOrder, 1001, new String[0]);
                        if (deleteTradeOrder(line) >= 0) {
                            EsKLineData.getInstance().confirmDrawLineOrder(insertOrder, line.getOrderData().getOrderNo());
                        }
                        // Runs whether or not the cancel succeeded, removing the line if it is
                        // still selected.
                        checkIfDeleteDrawLine(line);
                        EsLog.i("[EsTwoButtonTipDialog confirmDrawLineOrder onConfirm !]",
                                mContext.getString(R.string.es_view_trade_threekey_message_title)
                                        + mContext.getString(R.string.es_kline_draw_line_order_dialog_delete_info,
                                        contract.getContractName(),
                                        mContext.getString(line.getStringId()),
                                        (EsQuoteUtil.dealLargeQty(mContext, insertOrder.getOrderQty())),
                                        (EstarFieldTransformation.conditionCompareType2Str(insertOrder.getTriggerCondition())),
                                        (EsDataApi.formatPrice(contract.getCommodity(), line.getPrice(), false)),
                                        finalOrderPriceStr));
                    }

                    @Override
                    public void onCancel() {
                        EsTradeLogUtil.writeTradeLog(mContext, insertOrder, 1002, new String[0]);
                        EsLog.i("[EsTwoButtonTipDialog confirmDrawLineOrder onCancel() !]", " ");
                    }
                });

            } else {
                int ret = deleteTradeOrder(line);
                if (ret >= 0) {
                    EsKLineData.getInstance().confirmDrawLineOrder(insertOrder, line.getOrderData().getOrderNo());
                }
                checkIfDeleteDrawLine(line);
                return;
            }
        } else {
            if (EsSettingApi.getTradeModifyConfirmation() == 2) {

                mDialog = new EsTwoButtonTipDialog(mContext);
                mDialog.setTitle(mContext.getString(R.string.es_view_trade_threekey_message_title));
                mDialog.addContent(mContext.getString(R.string.es_kline_draw_line_order_dialog_info,
                        contract.getContractName(),
                        mContext.getString(line.getStringId()),
                        (EsQuoteUtil.dealLargeQty(mContext, insertOrder.getOrderQty())),
                        (EstarFieldTransformation.conditionCompareType2Str(insertOrder.getTriggerCondition())),
                        (EsDataApi.formatPrice(contract.getCommodity(), line.getPrice(), false)),
                        orderPriceStr,
                        validStr));

                String finalValidStr = validStr;
                mDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        EsTradeLogUtil.writeTradeLog(mContext, insertOrder, 1001, new String[0]);
                        int ret;
                        // Reverse orders set the reverse flag and go through the cover API; offset
                        // 'C' goes through the cover API with the company's cover-T-first setting;
                        // everything else is opened.
                        if (insertOrder.getStrategyType() == 'E') {
                            insertOrder.setReverse(true);
                            ret = EsDataApi.coverTradeOrder(insertOrder);
                        } else if (insertOrder.getOffset() == 'C') {
                            insertOrder.setCoverT(EsSettingHelper.isCoverTFirst(insertOrder.getCompanyNo()));
                            ret = EsDataApi.coverTradeOrder(insertOrder);
                        } else {
                            ret = EsDataApi.openTradeOrder(insertOrder);
                        }
                        // On success the quantity becomes the default commodity lot count and
                        // EsKLineData is told with null order and number, marking a new order
                        // rather than a replacement.
                        if (ret >= 0) {
                            // 成功后保存到配置文件
                            EsSettingApi.setDefaultCommodityNum(insertOrder.getOrderQty().intValue());

                            EsKLineData.getInstance().confirmDrawLineOrder(null, null);
                        }

                        checkIfDeleteDrawLine(line);
                        EsLog.i("[EsTwoButtonTipDialog confirmDrawLineOrder onConfirm !]",
                                mContext.getString(R.string.es_view_trade_threekey_message_title)
                                        + mContext.getString(R.string.es_kline_draw_line_order_dialog_info,
                                        contract.getContractName(),
                                        mContext.getString(line.getStringId()),
                                        (EsQuoteUtil.dealLargeQty(mContext, insertOrder.getOrderQty())),
                                        (EstarFieldTransformation.conditionCompareType2Str(insertOrder.getTriggerCondition())),
                                        (EsDataApi.formatPrice(contract.getCommodity(), line.getPrice(), false)),
                                        finalOrderPriceStr,
                                        finalValidStr));
                    }

                    @Override
                    public void onCancel() {
                        EsTradeLogUtil.writeTradeLog(mContext, insertOrder, 1002, new String[0]);
                        EsLog.i("[EsTwoButtonTipDialog confirmDrawLineOrder onCancel() !]", " ");
                    }
                });

            } else {
                int ret;
                if (insertOrder.getStrategyType() == 'E') {
                    insertOrder.setReverse(true);
                    ret = EsDataApi.coverTradeOrder(insertOrder);
                } else if (insertOrder.getOffset() == 'C') {
                    insertOrder.setCoverT(EsSettingHelper.isCoverTFirst(insertOrder.getCompanyNo()));
                    ret = EsDataApi.coverTradeOrder(insertOrder);
                } else {
                    ret = EsDataApi.openTradeOrder(insertOrder);
                }
                if (ret >= 0) {
                    // 成功后保存到配置文件
                    EsSettingApi.setDefaultCommodityNum(insertOrder.getOrderQty().intValue());

                    EsKLineData.getInstance().confirmDrawLineOrder(null, null);
                }

                checkIfDeleteDrawLine(line);
                return;
            }
        }

        // Reached only from the two confirmation branches, after mDialog has been assigned and
        // given its listener.
        mDialog.setThemeView();
        mDialog.show();
    }


    /**
     * Returns -1 without calling the API when there is no line or the line has no order; otherwise
     * cancels through a fresh OrderData holding the account, contract, strategy, order number and
     * quantity of the line's order, and returns the API's result.
     */
    private int deleteTradeOrder(final DrawLine drawLine) {
        if (drawLine == null || drawLine.getOrderData() == null) {
            return -1;
        }

        OrderData orderData = new OrderData();
        orderData.setCompanyNo(drawLine.getOrderData().getCompanyNo());
        orderData.setUserNo(drawLine.getOrderData().getUserNo());
        orderData.setAddressNo(drawLine.getOrderData().getAddressNo());
        orderData.setContractNo(drawLine.getOrderData().getContractNo());
        orderData.setStrategyType(drawLine.getOrderData().getStrategyType());
        orderData.setOrderNo(drawLine.getOrderData().getOrderNo());
        orderData.setOrderQty(drawLine.getOrderData().getOrderQty());

        return EsDataApi.deleteTradeOrder(orderData);
    }

    /**
     * Removes the selected line only when it equals the line just submitted; if the selection
     * moved on meanwhile, as in switchChosenLine's confirm path, the new selection is kept.
     */
    private void checkIfDeleteDrawLine(DrawLine line) {
        DrawLine saveLine = EsKLineData.getInstance().getSelectedLine();
        if (saveLine == null) {
            return;
        }
        if (saveLine.equals(line)) {
            EsKLineData.getInstance().deleteSelectDrawLine();
        }
    }

    /**
     * 显示开仓手数
     */
    private void showOpenLots(Contract contract) {

        DrawLine drawLine = EsKLineData.getInstance().getSelectedLine(); // 画线数据

        int isHedge = EsSettingApi.getTradeHedgeType() == 1 ? 'B' : 'T';

        String price;
        if (contract != null && drawLine != null) {
            price = EsDataApi.formatPrice(contract.getCommodity(),
                    drawLine.getPrice());
            if (price.contains("-")) {
                price = "0";
            } else {
                price = EsDataApi.getDoubleStrFromFractionStr(price,
                        contract.getCommodity().getPriceDeno());
            }
        } else {
            price = "0";
        }
        mQtyKeyboard.setContractTip(contract, (char) isHedge, '2',
                getSelectedOrderType(), getSelectedOrderDirect(), price, false);

    }

    /**
     * Index 0 is the long option and index 1 the short option in both lists, matching
     * setClickSlideButton's mapping to types 2 and 3 or 4 and 5. The last picked index is
     * preselected; the list is set the first time and refreshed afterwards.
     */
    private void onClickCoverReverse(final boolean isCover) {

        ArrayList<EsClickWidgetBean> itemList = new ArrayList<>();
        int position;

        //  平仓: true  反向: false
        if (isCover) {
            String short_direct = mContext.getString(R.string.es_trade_view_trade_threekey_long_title);
            EsClickWidgetBean itemBean_short = new EsClickWidgetBean(short_direct, true);

            itemList.add(0, itemBean_short);

            String long_direct = mContext.getString(R.string.es_trade_view_trade_threekey_short_title);
            EsClickWidgetBean itemBean_long = new EsClickWidgetBean(long_direct, true);

            itemList.add(1, itemBean_long);
        } else {
            String reverse_direct = mContext.getString(R.string.es_trade_reverse);

            String short_direct = reverse_direct + mContext.getString(R.string.es_trade_methods_direct_long);
            EsClickWidgetBean itemBean_short = new EsClickWidgetBean(short_direct, true);
            itemList.add(0, itemBean_short);

            String long_direct = reverse_direct + mContext.getString(R.string.es_trade_methods_direct_short);
            EsClickWidgetBean itemBean_long = new EsClickWidgetBean(long_direct, true);
            itemList.add(1, itemBean_long);
        }

        position = isCover ? mStoreCoverButton : mStoreReverseButton;

        if (mSlideButton.getData().size() == 0) {
            mSlideButton.setData(itemList, position, item -> setClickSlideButton(isCover, item));
        } else {
            mSlideButton.reFreshData(itemList, position, item -> setClickSlideButton(isCover, item));
        }

        mSlideButton.setThemeView();
        mSlideButton.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the picked index for next time and pushes the matching type to EsKLineData;
     * mSelectView is left as is, since the cover or reverse click already selected its button.
     */
    private void setClickSlideButton(boolean isCover, int position) {
        if (isCover) {
            mStoreCoverButton = position;
            mLineType = (position == 0) ? 2 : 3;
        } else {
            mStoreReverseButton = position;
            mLineType = (position == 0) ? 4 : 5;
        }
        EsKLineData.getInstance().changeSelectedLineType(mLineType);
    }

    private void openAccountDialog() {
        mAccountLandWindow.setThemeView();
        mAccountLandWindow.showWindow(mAccountTv);
    }

    /**
     * No current selection: the picked line is selected and its quantity loaded. An unmoved
     * selection is dropped and replaced at once. A moved one triggers the store question.
     */
    private void switchChosenLine(final DrawLine pickLine) {
        DrawLine storeLine = EsKLineData.getInstance().getSelectedLine();

        if (storeLine == null) {
            EsKLineData.getInstance().setDrawLineSelect(pickLine);
            setQtyStash(pickLine);
            return;
        }

        if (!EsKLineData.getInstance().isDrawLineMoved()) {
            EsKLineData.getInstance().deleteSelectDrawLine();
            EsKLineData.getInstance().setDrawLineSelect(pickLine);
            EsKLineData.getInstance().getStrategyOrder();

            setQtyStash(pickLine);
            EsKLineData.getInstance().sendDrawLineInvalidEvent();
            return;
        }

        mDialog = new EsTwoButtonTipDialog(mContext);

        mDialog.setTitle(mContext.getString(R.string.es_activity_system_setting_notice));
        mDialog.setConfirm(mContext.getString(R.string.es_activity_index_parameter_save));
        mDialog.setCancel(mContext.getString(R.string.es_kline_draw_warning_no_store));
        mDialog.addContent(mContext.getString(R.string.es_kline_draw_warning_line_store_content));

        mDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                // The new line is selected before the old one is submitted, so
                // checkIfDeleteDrawLine finds a different selection and leaves the new line in
                // place.
                EsKLineData.getInstance().deleteSelectDrawLine();
                EsKLineData.getInstance().setDrawLineSelect(pickLine);
                setQtyStash(pickLine);

                confirmDrawLineOrderCover(storeLine);
            }

            @Override
            public void onCancel() {
                // Not storing keeps the moved line unsubmitted, selects the picked line and asks
                // the chart to redraw.
                EsKLineData.getInstance().setDrawLineSelect(pickLine);
                EsKLineData.getInstance().getStrategyOrder();

                EsKLineData.getInstance().sendDrawLineInvalidEvent();
            }
        });

        mDialog.setThemeView();
        mDialog.show();
    }

    /**
     * Only lines with an order load its quantity into the edit box and EsKLineData; other lines
     * keep the current lot count.
     */
    private void setQtyStash(DrawLine pickLine) {
        if (pickLine.getOrderData() != null) {
            String qty = pickLine.getOrderData().getOrderQty().toString();

            mLotsEditTv.setEditText(qty);
            EsKLineData.getInstance().setDrawLineLost(qty);
        }
    }

    /**
     * Guarded so repeated shows do not register the same subscriber twice; unregister is guarded
     * the same way.
     */
    private void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Events are delivered on the main thread, and only those with sender 2 are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(KLineEvent event) {
        if (event.getSender() != 2) {
            return;
        }
        switch (event.getAction()) {
            case 2100:
                // Re-inflates and re-applies data. The theme is not re-applied here.
                setIsLand();
                // Needed after re-inflation so the new views get the account, buttons and default
                // lots again.
                setData();
                break;
            case 2119:
                if (event.getData() != null && event.getData() instanceof DrawLine) {
                    // The Handler uses the main looper this method runs on, so switchChosenLine
                    // runs after the current event dispatch returns.
                    Handler handler = new Handler();
                    DrawLine pickLine = (DrawLine) event.getData();
                    handler.post(() -> switchChosenLine(pickLine));
                }
                break;
            case 2107:
                // Resets the lot count to the commodity default when no line is selected or the
                // selected line has no order; lines with an order keep the quantity that
                // setQtyStash loaded.
                if (mLotsView != null) {
                    DrawLine drawLine = EsKLineData.getInstance().getSelectedLine();

                    if (drawLine == null || drawLine.getOrderData() == null) {
                        Contract contract = EsKLineData.getInstance().getContract();

                        if (contract != null && contract.getCommodity() != null) {
                            String contractNum = String.valueOf(EsSettingApi.getCommodityNumByNo(contract.getCommodity().getCommodityNo()));
                            mLotsEditTv.setEditText(contractNum);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Maps a price setting to a price type code: 3 'Q', 4 'M', 5 'm', 16 'L', and 'A' for any
     * other value.
     */
    private char getSettingSpecialType(int priceType) {
        switch (priceType) {
            case 3:
                return 'Q';
            case 4:
                return 'M';
            case 5:
                return 'm';
            case 16:
                return 'L';
            default:
                return 'A';
        }
    }

}
