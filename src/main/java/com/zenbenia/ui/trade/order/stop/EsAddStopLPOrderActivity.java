/*
 * Runs the screen for adding a stop-loss, take-profit or break-even conditional order against a
 * position, or for changing an existing one of these orders. After the login check in initParam,
 * initData fills the view model either from an existing OrderData (modify mode) or from the
 * position extras in the Intent. It then builds the toolbar, the contract, the validity selector,
 * the form fields and the keyboards, in that order. The three type buttons set
 * viewModel.mOrderType and refill the trigger field and the default order price. The add button
 * runs field checks, the trade-state check, strict checks, warning prompts and then confirmation
 * or direct insertion, while EventBus quote and contract events keep the last price current.
 */
package com.zenbenia.ui.trade.order.stop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.databinding.EsActivityStopLossProfitOrderAddBinding;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsTradeExceedPriceParamsActivity;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.trade.activity.EsRiskActivity;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.EsWebDialog;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsStopOrderConfirmDialog;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardView;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsAddStopLPOrderActivity
        extends EsBaseModelActivity<EsActivityStopLossProfitOrderAddBinding, EsAddStopLPOrderViewModel> {
    /**
     * Log tag used by viewParamsCheck when no contract is loaded.
     */
    private final String TAG = "EsAddStopLPOrderActivity";

    /**
     * Set to true by quoteEvent once a quote update for the current contract has arrived.
     */
    private boolean mDefaultValueSet = false;

    /** 合约编号 */
    private String mContractNo;
    /** 当前合约 */
    private Contract mContract;
    /** 界面价格类型 */
    private int mOrderPriceTypeUI = -1;

    /** 数量键盘 */
    protected EsIntegerKeyboardWindow mQtyKeyboard;
    /**
     * True while a price keyboard popup is open; addConditionOrderClick ignores taps until the
     * popup's dismiss listener clears it.
     */
    private boolean mPriceKeyBoardShow;
    /**
     * Recomputed from mOrderPriceTypeUI by getOrderPriceString and checkKeyboardStatus; it decides
     * whether mOrderPriceOver gets a nonzero over-price offset.
     */
    private boolean mIsOrderPriceExceed;
    /**
     * Created on the first call to showErrorText and reused by every later call.
     */
    private EsOneButtonTipDialog mErrorDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_activity_stop_loss_profit_order_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration happens only
        // when this instance is not registered yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 是否弹出风险提示弹窗
        if ((EsSPHelper.getDisclaimerShowFlag() & 0x02) == 0) {
            String url = EsSettingApi.getSystemSelectColorStyle() == 1
                    ? "file:///android_asset/html/risk_disclosure_white.html"
                    : "file:///android_asset/html/risk_disclosure_black.html";
            EsWebDialog dialog = new EsWebDialog(this,
                    getString(R.string.es_login_activity_risk_disclosure), url);
            dialog.setListener(new EsWebDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    // OR-ing the bit in keeps any other bits of the stored flag unchanged.
                    EsSPHelper.setDisclaimerShowFlag(EsSPHelper.getDisclaimerShowFlag() | 0x02);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    // Declining closes the screen, so no order form stays open without acceptance.
                    dialog.dismiss();
                    EsAddStopLPOrderActivity.this.finish();
                }
            });
            dialog.showWithDelay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registration check mirrors onCreate, so unregistering an instance that was never
        // registered is avoided.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Each exit path (toolbar back, successful insertion, failed login) goes through finish,
        // so the quote subscription made in setContract is always dropped here.
        EsDataApi.unSubAllQuote();
    }

    @Override
    public void initParam() {
        super.initParam();

        // A user who is not logged in is sent to the login screen and this screen is closed.
        if (!EsTradeOrderInsertUtil.checkUserLogin()) {
            EsUIApi.startLoginActivity();
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();

        //获取 Intent 传来的属性
        Intent intent = getIntent();
        // In modify mode the "orderData" extra is required: it is dereferenced below without a
        // null check.
        viewModel.mIsChangeOrder = intent.getBooleanExtra("modifyCondition", false);
        viewModel.mChangeOrderData = (OrderData) intent.getSerializableExtra("orderData");

        Contract contract;
        if (viewModel.mIsChangeOrder) {
            mContractNo = viewModel.mChangeOrderData.getContractNo();
            contract = EsDataApi.getContract(mContractNo);
            // mOriginalOrderDirect holds the position side, which is the opposite of the stored
            // order side: an order with direct 'B' gives 'S', and any other value gives 'B'.
            viewModel.mOriginalOrderDirect = viewModel.mChangeOrderData.getDirect() == 'B' ?
                    'S' : 'B';
            viewModel.mOriginalOrderHedge = viewModel.mChangeOrderData.getHedge();
            viewModel.mOrderQty = viewModel.mChangeOrderData.getOrderQty().longValue();
            // The open price is looked up from the position that matches this contract, side and
            // hedge, and is kept as a string that refreshDiff and setTriggeredValue parse later.
            viewModel.mOpenPrice = EsTradeUtil.getPositionOpenPrice(contract, viewModel.mOriginalOrderDirect,
                    viewModel.mOriginalOrderHedge);

            // The way label is hidden for foreign contracts and when lock is unsupported.
            // Otherwise an offset of 'O' shows the lock text and any other offset shows the cover
            // text.
            if (viewModel.isSupportLock()) {
                if (contract != null && contract.isForeignContract()) {
                    binding.esStopLossWayText.setVisibility(View.INVISIBLE);
                } else {
                    binding.esStopLossWayText.setVisibility(View.VISIBLE);
                    if (viewModel.mChangeOrderData.getOffset() != 'O') {
                        binding.esStopLossWayText.setText(
                                getString(R.string.es_trade_methods_offset_cover));
                    } else {
                        binding.esStopLossWayText.setText(getString(R.string.es_trade_add_order_lock));
                    }
                }
            } else {
                binding.esStopLossWayText.setVisibility(View.INVISIBLE);
            }
        } else {
            // New mode reads the position from the extras; the side defaults to 'B' and the hedge
            // defaults to 'T'.
            mContractNo = intent.getStringExtra("contractNo");
            contract = EsDataApi.getContract(mContractNo);
            viewModel.mOriginalOrderDirect = intent.getCharExtra("direct", 'B');
            viewModel.mOriginalOrderHedge = intent.getCharExtra("hedge", 'T');
            // When the lot setting is 2 and the contract is known, the quantity comes from the
            // per-commodity default instead of the "qty" extra.
            if (EsSettingApi.getTradeLotsWhenCLickPosition() == 2 && contract != null) {
                viewModel.mOrderQty = EsSettingApi.getCommodityNumByNo(
                        contract.getCommodity().getCommodityNo());
            } else {
                viewModel.mOrderQty = intent.getLongExtra("qty", 0);
            }
            viewModel.mOpenPrice = intent.getStringExtra("openPrice");
            binding.esStopLossWayText.setVisibility(View.INVISIBLE);
        }

        // initContract must run first: initViewValue and the type-button handlers it calls read
        // mContract. initSlideButton must set the valid type before its selector is drawn.
        initToolbar();
        initContract();
        initSlideButton();
        initViewValue();
        initKeyboard();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    private void initToolbar() {
        binding.esActivityAddStopOrderToolbar.setTitle(viewModel.mIsChangeOrder ?
                getString(R.string.es_stop_loss_open_adapter_modify_order)
                        + getString(R.string.es_trade_gain_loss_doc) :
                getString(R.string.es_add_to) + getString(R.string.es_trade_gain_loss_doc));
        binding.esActivityAddStopOrderToolbar.setLeftIcons(R.string.es_icon_toolbar_back);
        binding.esActivityAddStopOrderToolbar.setRightIcons(new int[]{R.string.es_icon_add_condition_list});
        // The left icon finishes the screen, which also unsubscribes quotes; the right icon opens
        // the strategy stop list.
        binding.esActivityAddStopOrderToolbar.setToolbarClickListener(resourceId -> {
            if (resourceId == R.id.toolbar_left_first) {
                finish();
            } else if (resourceId == R.id.toolbar_right_first) {
                EsUIApi.startEsStrategyStopActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The tips are rebuilt on every resume, so values changed on the exceed-price settings
        // screen (opened from the tip link) show up on return.
        initTips();
    }

    private void initTips() {
        if (mContract == null) {
            return;
        }

        // The tip text embeds the exceed-price description and the commodity's point count; both
        // are then coloured red in place.
        String tipExceedStr = EsSettingHelper.getTipExceedStr(this);
        String pointStr = String.valueOf(EsSettingApi.getCommodityPoint(mContract.getCommodity().getCommodityNo()));
        String text = getString(R.string.es_stop_lp_order_message, tipExceedStr, pointStr);

        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.es_theme_color_text_quote_blue));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(EsAddStopLPOrderActivity.this, EsTradeExceedPriceParamsActivity.class));
            }
        };

        // indexOf finds the first occurrence of the exceed description.
        int start = text.indexOf(tipExceedStr);
        ssb.setSpan(redSpan1, start, start + tipExceedStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The point string is searched only after the exceed description, so a matching digit
        // inside that description is not coloured by mistake.
        int start1 = text.indexOf(pointStr, start + tipExceedStr.length());
        ssb.setSpan(redSpan2, start1, start1 + pointStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Language 3 looks for the English keyword "modified" (8 characters); any other language
        // looks for "修改" (2 characters). lastIndexOf picks the final occurrence, and the link and
        // blue colour are applied only when the keyword is found.
        boolean isEn = EsSettingApi.getSystemSettingLanguage() == 3;
        int changeGravityStart = isEn ? text.lastIndexOf("modified") : text.lastIndexOf("修改");
        int changeGravityEnd = isEn ? changeGravityStart + 8 : changeGravityStart + 2;
        if (changeGravityStart >= 0) {
            ssb.setSpan(clickableSpan, changeGravityStart, changeGravityEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(blueSpan, changeGravityStart, changeGravityEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.esStopLossProfitTips.setText(ssb);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        binding.esStopLossProfitTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 初始化合约
     */
    private void initContract() {
        mContract = EsDataApi.getContract(mContractNo);
        setContract();
    }

    /**
     * Shared by initContract and the contract-change event. It hands the contract to the view
     * model, subscribes its quotes and shows the current last price; a null contract leaves
     * everything untouched.
     */
    private void setContract() {
        if (mContract == null) {
            return;
        }

        viewModel.setContract(mContract);

        // After this subscription, QuoteEvent updates for this contract reach quoteEvent, which
        // refreshes the last price.
        EsDataApi.subQuote(mContract.getContractNo());
        updateQuote();
    }

    private void initSlideButton() {
        if (viewModel.mIsChangeOrder) {
            // A stored valid type of '4' maps to 1 (current day) and anything else maps to 2 (long
            // term). Selector positions 0 and 1 map to valid types 1 and 2, hence the minus one
            // here and the plus one in the callback.
            viewModel.setValidType(viewModel.mChangeOrderData.getValidType() == '4' ? 1 : 2);
        } else {
            viewModel.setValidType(EsSPHelper.getConditionalOrderDefaultValidType());
        }

        ArrayList<EsClickWidgetBean> beanList = new ArrayList<>();
        beanList.add(new EsClickWidgetBean(getString(R.string.es_setting_trade_draw_line_current_day), true));
        beanList.add(new EsClickWidgetBean(getString(R.string.es_setting_trade_draw_line_long_term), true));

        int selectPosition = viewModel.mValidType - 1;

        binding.esStopOrderAddValid.setData(beanList, selectPosition,
                position -> viewModel.setValidType(position + 1));
    }

    private void initViewValue() {
        // mContract is dereferenced here without a check, so this needs a contract that was found
        // in initContract.
        binding.esStopLpContract.setText(mContract.getContractName());
        binding.esStopLpPositionPrice.setText(viewModel.mOpenPrice);
        binding.esStopLpDirect.setText(EstarFieldTransformation.Direct2LongShortString(this,
                viewModel.mOriginalOrderDirect));

        binding.esStopOrderQtyTv.setHintText(getString(R.string.es_strategy_amount));
        // The quantity watcher is attached further down, so setting the text here does not
        // recalculate the difference; the type click below calls refreshDiff itself.
        binding.esStopOrderQtyTv.setEditText(String.valueOf(viewModel.mOrderQty));

        // In modify mode the stored strategy type chooses the tab. 'L' and 'O' give stop loss; 'F'
        // and 'U' give stop loss and then go through stopModeClick to switch the stop mode; 'P'
        // and 'S' give take profit; any other value gives break even. Passing null bypasses the
        // guard that blocks tab changes during modification.
        if (viewModel.mIsChangeOrder) {
            char strategyType = viewModel.mChangeOrderData.getStrategyType();
            switch (strategyType) {
                case 'L':
                case 'O':
                    stopLossClick(null);
                    break;
                case 'F':
                case 'U':
                    stopLossClick(null);
                    stopModeClick(null);
                    break;
                case 'P':
                case 'S':
                    stopProfitClick(null);
                    break;
                default:
                    breakClick(null);
                    break;
            }
            // Greys out the tabs not chosen above, since they cannot be switched while modifying.
            setButtonGray();
        } else {
            stopLossClick(null);
        }

        // The button names the closing side: a 'B' position gets a sell label and any other gets a
        // buy label. Foreign contracts get plain buy/sell. Modified orders with lock support show
        // cover unless the offset is 'O', which shows open. All other cases show cover.
        String buttonDirectStr;
        if (viewModel.mOriginalOrderDirect == 'B') {
            if (mContract.isForeignContract()) {
                buttonDirectStr = getString(R.string.es_activity_account_detail_sell_out);
            } else if (viewModel.mIsChangeOrder && viewModel.isSupportLock()) {
                buttonDirectStr = viewModel.mChangeOrderData.getOffset() != 'O' ?
                        getString(R.string.es_position_stop_loss_sell_cover) :
                        getString(R.string.es_trade_view_trade_threekey_sellopen);
            } else {
                buttonDirectStr = getString(R.string.es_position_stop_loss_sell_cover);
            }
        } else {
            if (mContract.isForeignContract()) {
                buttonDirectStr = getString(R.string.es_activity_account_detail_buy_into);
            } else if (viewModel.mIsChangeOrder && viewModel.isSupportLock()) {
                buttonDirectStr = viewModel.mChangeOrderData.getOffset() != 'O' ?
                        getString(R.string.es_position_stop_loss_buy_cover) :
                        getString(R.string.es_trade_view_trade_threekey_buyopen);
            } else {
                buttonDirectStr = getString(R.string.es_position_stop_loss_buy_cover);
            }
        }
        binding.esStopOrderDirectTv.setText(buttonDirectStr);

        // 协议勾选状态
        String agreementStatus = EsSPHelper.getStopOrderAgreementChecked() == 1 ?
                getString(R.string.es_icon_keyboard_check) : getString(R.string.es_icon_keyboard_uncheck);
        binding.esStopOrderAgreementIcon.setText(agreementStatus);
        binding.esStopOrderAgreementIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getString(R.string.es_icon_keyboard_check).equals(binding.esStopOrderAgreementIcon.
                        getText().toString())) {
                    //点击后为不同意
                    binding.esStopOrderAgreementIcon.setText(getString(R.string.es_icon_keyboard_uncheck));
                    EsSPHelper.setStopOrderAgreementChecked(2);
                } else {
                    binding.esStopOrderAgreementIcon.setText(getString(R.string.es_icon_keyboard_check));
                    EsSPHelper.setStopOrderAgreementChecked(1);
                }
            }
        });

        // Each edit of the trigger price or the quantity recalculates the profit/loss preview.
        binding.esStopOrderTriggerPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshDiff();
            }
        });

        binding.esStopOrderQtyTv.getEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshDiff();
            }
        });
    }

    /**
     * Keeps only the tab for viewModel.mOrderType in normal colours; the other two get
     * hint-coloured text and no background, inside a grey-bordered container.
     */
    private void setButtonGray() {
        //改单时, 不能切换停损选项
        binding.esStopTypeLl.setBackground(EsSkinEngine.getInstance().getDrawable(
                R.drawable.es_bg_corners_radius_view_with_stroke_2_gray));
        if (viewModel.mOrderType == 1) {
            // 停损
            binding.esStopProfitOrder.setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_hint_color));
            binding.esStopBreakOrder.setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_hint_color));
            binding.esStopProfitOrder.setBackground(null);
            binding.esStopBreakOrder.setBackground(null);
        } else if (viewModel.mOrderType == 2) {
            // 停利
            binding.esStopLossOrder.setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_hint_color));
            binding.esStopBreakOrder.setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_hint_color));
            binding.esStopLossOrder.setBackground(null);
            binding.esStopBreakOrder.setBackground(null);
        } else {
            // 保本
            binding.esStopLossOrder.setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_hint_color));
            binding.esStopProfitOrder.setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_hint_color));
            binding.esStopLossOrder.setBackground(null);
            binding.esStopProfitOrder.setBackground(null);
        }
    }

    /**
     * A market type 'm' on a contract without market-price support is replaced by the configured
     * substitute: both the UI id and the api type are updated and a toast names the substitute.
     * Exceed ids then return the exceed label and set the over value; UI id 7 returns the market
     * label; anything else uses the api type's own name.
     */
    private String getOrderPriceString() {
        if (viewModel.mOrderPriceType == 'm'
                && !mContract.isMarketPriceAvailable()) {
            // 判断市价（对于不支持市价的品种）
            mOrderPriceTypeUI = EsSettingHelper.transMarketPrice(mContract);
            viewModel.mOrderPriceType = EsTradeUtil.transUIPriceType(mOrderPriceTypeUI);
            ToastHelper.showOnBlueBg(getString(R.string.es_trade_mmarket_price_convert_to)
                    + EsSettingHelper.transMarketPriceStr(this, mContract));
        }

        mIsOrderPriceExceed = isOrderPriceExceed(mOrderPriceTypeUI);
        if (mIsOrderPriceExceed) {
            // 超价
            viewModel.mOrderPriceOver = EsConditionalUtil.getStopLossOrderPriceOver(mContract, 3);
            return getString(R.string.es_util_activity_default_price_type_choosing_item_exceed_price);
        }

        if (mOrderPriceTypeUI == 7) {
            return getString(
                    R.string.es_util_activity_default_price_type_choosing_item_market_price);
        } else {
            return EstarFieldTransformation.apiPriceTypeToStr(this, viewModel.mOrderPriceType);
        }
    }

    private void setDefaultOrderPrice() {
        // Modify mode restores the stored type and over value. Type 'A' shows the actual stored
        // order price, and any other type shows its label. The early return keeps the settings
        // defaults below from overwriting them.
        if (viewModel.mIsChangeOrder) {
            viewModel.mOrderPriceType = viewModel.mChangeOrderData.getOrderPriceType();
            viewModel.mOrderPriceOver = viewModel.mChangeOrderData.getOrderPriceOver();
            mOrderPriceTypeUI = EsTradeUtil.transDataPriceType(viewModel.mOrderPriceType,
                    viewModel.mOrderPriceOver);
            if (viewModel.mOrderPriceType == 'A') {
                binding.esStopOrderPriceTv.setText(EsDataApi.formatPrice(mContract.getCommodity(),
                        viewModel.mChangeOrderData.getOrderPrice(), false));
            } else {
                binding.esStopOrderPriceTv.setText(getOrderPriceString());
            }
            return;
        }

        int priceType;
        // Stop loss (1) and break even (3) use the stop-loss price setting; take profit (2) uses
        // the stop-profit setting.
        if (viewModel.mOrderType == 1
                || viewModel.mOrderType == 3) {
            priceType = EsSettingApi.getTradeStopLossPrice(mContract);
        } else {
            priceType = EsSettingApi.getTradeStopProfitPrice(mContract);
        }
        viewModel.mOrderPriceType = EsConditionalUtil.getStopLossOrderPriceType(priceType);
        viewModel.mOrderPriceOver = EsConditionalUtil.getStopLossOrderPriceOver(mContract,
                priceType);
        // The UI id is derived back from the api type and over value, so the keyboard and the
        // exceed check see the same choice as the view model.
        mOrderPriceTypeUI = EsTradeUtil.transDataPriceType(viewModel.mOrderPriceType,
                viewModel.mOrderPriceOver);
        binding.esStopOrderPriceTv.setText(getOrderPriceString());
    }

    /**
     * INVISIBLE rather than GONE, so the layout keeps its space when the preview is hidden.
     */
    private void showPriceDiff(boolean isShow) {
        if (isShow) {
            binding.esTriggeredPriceDiff.setVisibility(View.VISIBLE);
            binding.esTriggeredPricePercent.setVisibility(View.VISIBLE);
        } else {
            binding.esTriggeredPriceDiff.setVisibility(View.INVISIBLE);
            binding.esTriggeredPricePercent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * priceDiff is trigger minus open, negated for an 'S' position, so a positive value means
     * gain. The amount is qty × priceDiff × tradeDot, and the percentage is priceDiff / open ×
     * 100. Example: 'B' position opened at 100.0, trigger 95.0, qty 2, tradeDot 10: priceDiff −5,
     * shown as −100.00 and −5.00%. An 'S' position gives 100.00 and 5.00%.
     */
    private void refreshDiff() {
        String triggeredPriceStr = binding.esStopOrderTriggerPrice.getText().toString().trim();
        String qtyStr = binding.esStopOrderQtyTv.getEditText();
        // An empty quantity field counts as 0, which shows a zero amount but still a percentage.
        int qty = !TextUtils.isEmpty(qtyStr) ? Integer.parseInt(qtyStr) : 0;
        double openPrice = EsDataApi.formatOrderPrice(mContract, viewModel.mOpenPrice);
        double triggeredPrice = EsDataApi.formatOrderPrice(mContract, triggeredPriceStr);
        double priceDiff = triggeredPrice - openPrice;
        if (viewModel.mOriginalOrderDirect == 'S') {
            priceDiff = -priceDiff;
        }

        double priceDiffPercentage = priceDiff / openPrice;

        binding.esTriggeredPriceDiff.setText(String.format(Locale.getDefault(),
                "%.2f", qty * priceDiff * mContract.getCommodity().getTradeDot()));
        binding.esTriggeredPricePercent.setText(String.format(Locale.getDefault(),
                "%.2f%%", priceDiffPercentage * 100));

        // The colour follows the sign of priceDiff, the same rule used for quote rises and falls.
        int color = EsQuoteUtil.getQuoteTextColor(priceDiff);
        binding.esTriggeredPriceDiff.setTextColor(EsSkinEngine.getInstance().getColor(color));
        binding.esTriggeredPricePercent.setTextColor(EsSkinEngine.getInstance().getColor(color));
    }

    /**
     * A non-null view means a user tap, which is ignored in modify mode; the code calls this with
     * null to select the tab anyway. Stop loss resets the policy to 1 (fixed price) and shows the
     * mode triangle, because only this tab lets stopModeClick toggle the mode.
     */
    public void stopLossClick(View view) {
        //改策略时, 不能切换停损选项
        if (view != null && viewModel.mIsChangeOrder) {
            return;
        }

        viewModel.mOrderType = 1;
        viewModel.mStopLossPolicy = 1;
        binding.esStopLossOrder.setSelected(true);
        binding.esStopProfitOrder.setSelected(false);
        binding.esStopBreakOrder.setSelected(false);
        binding.esStopOrderMode.setTextView(getString(
                R.string.es_stop_loss_open_dialog_strategy_type_stop_loss));
        binding.esStopOrderMode.setTriangleVisible();

        // The trigger is filled before the default order price, and refreshDiff runs last, so the
        // preview uses the new trigger text.
        setTriggeredValue(true);

        setDefaultOrderPrice();
        showPriceDiff(true);
        refreshDiff();

        String buttonAddString = viewModel.mIsChangeOrder ?
                getString(R.string.es_stop_loss_open_adapter_modify_order)
                        + getString(R.string.es_position_stop_loss_stop_loss) :
                getString(R.string.es_add_to)
                        + getString(R.string.es_position_stop_loss_stop_loss);
        binding.esStopOrderAddButtonAdd.setText(buttonAddString);
    }

    /**
     * Take profit leaves mStopLossPolicy unchanged and hides the mode triangle; stopModeClick does
     * nothing unless mOrderType is 1.
     */
    public void stopProfitClick(View view) {
        //改策略時, 不能切换停利选项
        if (view != null && viewModel.mIsChangeOrder) {
            return;
        }

        viewModel.mOrderType = 2;
        binding.esStopLossOrder.setSelected(false);
        binding.esStopProfitOrder.setSelected(true);
        binding.esStopBreakOrder.setSelected(false);
        binding.esStopOrderMode.setTextView(getString(
                R.string.es_position_stop_loss_stop_profit_price));
        binding.esStopOrderMode.setTriangleGone();

        setTriggeredValue(false);

        setDefaultOrderPrice();
        showPriceDiff(true);
        refreshDiff();

        String buttonAddString = viewModel.mIsChangeOrder ?
                getString(R.string.es_stop_loss_open_adapter_modify_order)
                        + getString(R.string.es_position_stop_loss_stop_profit) :
                getString(R.string.es_add_to)
                        + getString(R.string.es_position_stop_loss_stop_profit);
        binding.esStopOrderAddButtonAdd.setText(buttonAddString);
    }

    /**
     * In break-even mode the trigger field holds a distance from the open price rather than a
     * price (see setTriggeredValue), so the profit/loss preview is hidden instead of recalculated.
     */
    public void breakClick(View view) {
        //改策略時, 不能切换保本选项
        if (view != null && viewModel.mIsChangeOrder) {
            return;
        }

        viewModel.mOrderType = 3;
        binding.esStopLossOrder.setSelected(false);
        binding.esStopProfitOrder.setSelected(false);
        binding.esStopBreakOrder.setSelected(true);
        binding.esStopOrderMode.setTextView(getString(
                R.string.es_activity_trade_table_title_setting_profit_priceDiff));
        binding.esStopOrderMode.setTriangleGone();

        setTriggeredValue(false);

        setDefaultOrderPrice();
        showPriceDiff(false);

        String buttonAddString;
        if (viewModel.mIsChangeOrder) {
            buttonAddString = getString(R.string.es_stop_loss_open_adapter_modify_order)
                    + getString(R.string.es_position_stop_loss_break_even);
        } else {
            buttonAddString = getString(R.string.es_position_stop_loss_add_break_even);
        }
        binding.esStopOrderAddButtonAdd.setText(buttonAddString);
    }

    /**
     * Only the stop-loss tab has modes. Policy 1 is shown as a fixed stop price with the preview.
     * Any other policy uses the dynamic label and hides the preview, because the trigger field
     * then holds a distance.
     */
    public void stopModeClick(View view) {
        if (viewModel.mOrderType != 1) {
            return;
        }

        viewModel.stopModeClick();
        if (viewModel.mStopLossPolicy == 1) {
            binding.esStopOrderMode.setTextView(getString(
                    R.string.es_position_stop_loss_stop_loss_price));
            showPriceDiff(true);
        } else {
            binding.esStopOrderMode.setTextView(getString(
                    R.string.es_setting_trade_stop_loss_dynamic));
            showPriceDiff(false);
        }

        setTriggeredValue(true);
    }

    /**
     * Modify mode writes the stored stop price, or, for break even, its distance from the open
     * price. New orders use distance = tickPrice × configured points; stop loss goes below the
     * open for 'B' and above it for 'S', and take profit goes the other way. Example: open 3500,
     * tick 1, 10 stop-loss points on a 'B' position gives 3490. The price is written for fixed
     * stop loss or take profit, and the plain distance (10) otherwise.
     */
    private void setTriggeredValue(boolean isStopLoss) {
        if (mContract == null) {
            return;
        }

        if (viewModel.mIsChangeOrder) {
            if (viewModel.mOrderType == 3) {
                // This holds the parsed open price. Example: a stored stop price of 3510 with an
                // open price of 3500 puts 10 in the field.
                double priceDiff = EsDataApi.formatOrderPrice(mContract, viewModel.mOpenPrice);
                double orderPrice = Math.abs(viewModel.mChangeOrderData.getStopPrice()-priceDiff);
                binding.esStopOrderTriggerPrice.setText(EsDataApi.formatPrice(
                        mContract.getCommodity(), orderPrice));
            } else {
                binding.esStopOrderTriggerPrice.setText(EsDataApi.formatPrice(
                        mContract.getCommodity(), viewModel.mChangeOrderData.getStopPrice()));
            }
            return;
        }

        new QuoteBetData(mContract);
        double openPrice = EsDataApi.formatOrderPrice(mContract, viewModel.mOpenPrice);
        double tickPrice = mContract.getCommodity().getTickPrice();
        double triggeredPrice;
        double defaultPrice;
        if (isStopLoss) {
            defaultPrice = tickPrice * EsSettingApi.getStopLossPoint(
                    mContract.getCommodity().getCommodityNo());
            if (viewModel.mOriginalOrderDirect == 'B') {
                triggeredPrice = openPrice - defaultPrice;
            } else {
                triggeredPrice = openPrice + defaultPrice;
            }
        } else {
            defaultPrice = tickPrice * EsSettingApi.getStopProfitPoint(
                    mContract.getCommodity().getCommodityNo());
            if (viewModel.mOriginalOrderDirect == 'B') {
                triggeredPrice = openPrice + defaultPrice;
            } else {
                triggeredPrice = openPrice - defaultPrice;
            }
        }

        if ((viewModel.mOrderType == 1
                && viewModel.mStopLossPolicy == 1)
                || viewModel.mOrderType == 2) {
            binding.esStopOrderTriggerPrice.setText(EsDataApi.formatPrice(mContract.getCommodity(),
                    triggeredPrice));
        } else {
            binding.esStopOrderTriggerPrice.setText(EsDataApi.formatPrice(mContract.getCommodity(),
                    defaultPrice));
        }
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        // 数量键盘
        mQtyKeyboard = binding.esStopOrderQtyTv.setKeyboard(this,
                EsIntegerKeyboardWindow.class);
        mQtyKeyboard.setDeleteDefaultNumber(0);
        mQtyKeyboard.setOnDismissListener(() -> {  });
        // On touch down, the quantity keyboard opens with a tip showing the valid position for
        // this side and hedge; foreign contracts get an empty tip. Colour style 1 picks the
        // day-style tip text. Returning false lets the edit field handle the touch too.
        binding.esStopOrderQtyTv.setEditTouch((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                // 显示建议可使用持仓
                long validPosition = EsTradeUtil.getValidPosition(mContract, viewModel.mOriginalOrderDirect,
                        viewModel.mOriginalOrderHedge);
                if (mContract.isForeignContract()) {
                    mQtyKeyboard.setTipText("");
                    mQtyKeyboard.showWindow();
                    return false;
                }
                if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                    mQtyKeyboard.setTipText(Html.fromHtml(String.format(getString(
                            R.string.es_position_use_keyboard_tip), String.valueOf((int) validPosition))));
                } else {
                    mQtyKeyboard.setTipText(Html.fromHtml(String.format(getString(
                            R.string.es_position_use_keyboard_tip_night), String.valueOf((int) validPosition))));
                }
                mQtyKeyboard.showWindow();
            }
            return false;
        });

        // 触发价键盘
        binding.esStopOrderTriggerPrice.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                showPriceKeyboard(true, binding.esStopOrderTriggerPrice);
            }
            return false;
        });

        // 委托价键盘
        binding.esStopOrderPriceTv.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                showPriceKeyboard(false, binding.esStopOrderPriceTv);
            }
            return false;
        });
    }

    /**
     * A new keyboard window is built on every touch: type 'N' for the trigger and 'P' for the
     * order price. The trigger keyboard accepts only positive numbers when the field holds a
     * distance, meaning stop loss with policy 2 or break even.
     */
    private void showPriceKeyboard(boolean triggeredPrice, EditText editText) {
        mPriceKeyBoardShow = true;

        char keyboardType = triggeredPrice ? 'N' : 'P';
        EsDotKeyboardWindow priceKeyboard = new EsDotKeyboardWindow(this, editText, keyboardType);
        priceKeyboard.setContract(mContract, mOrderPriceTypeUI);
        priceKeyboard.setShouldCover(true);
        priceKeyboard.setNumberOnlyPositive(triggeredPrice && ((viewModel.mOrderType == 1
                && viewModel.mStopLossPolicy == 2)
                || viewModel.mOrderType == 3));
        priceKeyboard.showWindow();

        // Only the order-price keyboard reads back the special price id, which is then converted
        // by checkKeyboardStatus. The busy flag is cleared last, after the view model is updated.
        priceKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                editText.setSelected(false);
                if (!triggeredPrice) {
                    mOrderPriceTypeUI = priceKeyboard.getSpecialPriceId();
                    checkKeyboardStatus();
                }
                mPriceKeyBoardShow = false;
            }
        });
        // Tapping a special price applies it at once, without waiting for the keyboard to close.
        priceKeyboard.setPriceListener(new EsDotKeyboardView.OnSpecialPriceListener() {
            @Override
            public void onClickSpecialPrice(int priceId) {
                mOrderPriceTypeUI = priceId;
                checkKeyboardStatus();
            }

            @Override
            public void onClickCommand(char command) {
            }
        });
    }

    /**
     * Label id 4 shows the counter-price text, and exceed ids show the exceed text. When the id is
     * an exceed id, only the local copy is remapped through the benchmark setting (2→17, 3→16,
     * 1→18, others unchanged). UI id 7 forces api type 'A'. The over value is points × tick for
     * exceed prices (3 points at tick 0.5 gives 1.5) and 0 otherwise.
     */
    private void checkKeyboardStatus() {
        mIsOrderPriceExceed = isOrderPriceExceed(mOrderPriceTypeUI);
        int orderPriceTypeUI = mOrderPriceTypeUI;

        if (orderPriceTypeUI == 4) {
            binding.esStopOrderPriceTv.setText(getString(
                    R.string.es_activity_stop_loss_counter_price));
        }
        if (orderPriceTypeUI == 18 || orderPriceTypeUI == 16
                || orderPriceTypeUI == 17 || orderPriceTypeUI == 6) {
            binding.esStopOrderPriceTv.setText(getString(R.string.es_activity_stop_loss_exceed_price));
        }

        if (mIsOrderPriceExceed) {
            int exceedNum = EsSettingApi.getTradeExceedBenchmarkPrice();
            if (exceedNum == 2) {
                orderPriceTypeUI = 17;
            } else if (exceedNum == 3) {
                orderPriceTypeUI = 16;
            } else if (exceedNum == 1) {
                orderPriceTypeUI = 18;
            }
        }

        viewModel.mOrderPriceType = EsTradeUtil.transUIPriceType(orderPriceTypeUI);
        if (orderPriceTypeUI == 7) {
            viewModel.mOrderPriceType = 'A';
        }

        if (mIsOrderPriceExceed) {
            viewModel.mOrderPriceOver = EsSettingApi.getCommodityPoint(
                    mContract.getCommodity().getCommodityNo()) * mContract.getCommodity().getTickPrice();
        } else {
            viewModel.mOrderPriceOver = 0.0d;
        }
    }

    /**
     * The order of steps is: no open keyboard, field checks, building the CheckOrder (which also
     * stores the fields in the view model), the trade-state check, strict errors that stop
     * submission, and warnings the user may override, before confirmation.
     */
    public void addConditionOrderClick(View view) {
        if (mPriceKeyBoardShow) {
            return;
        }

        if (!viewParamsCheck()) {
            return;
        }

        CheckOrder checkOrder = getCheckOrder();
        if (!EsTradeOrderInsertUtil.tradeStateCheck(this, mContract)) {
            return;
        }

        int errorCode = viewModel.checkOrderStrict(checkOrder);
        if (errorCode != 0) {
            showErrorText(errorCode);
            return;
        }

        int warnCode = viewModel.checkOrderWarn(checkOrder);
        if (warnCode != 0) {
            showWarnText(warnCode, checkOrder);
            return;
        }

        showConfirmDialog(checkOrder);
    }

    public void agreementClick(View view) {
        startActivity(new Intent(this, EsRiskActivity.class));
    }

    /**
     * Rejects a missing contract, an empty or zero quantity, and an empty trigger or order price,
     * each with its own toast.
     */
    private boolean viewParamsCheck() {
        if (mContract == null) {
            EsLog.e(TAG, "mContract = null!");
            return false;
        }

        String stopQtyStr = binding.esStopOrderQtyTv.getEditText();
        if (TextUtils.isEmpty(stopQtyStr) || Long.parseLong(stopQtyStr) == 0) {
            ToastHelper.showOnBlueBg(getString(R.string.es_option_strategy_input_hand));
            return false;
        }

        if (TextUtils.isEmpty(binding.esStopOrderTriggerPrice.getText().toString().trim())) {
            ToastHelper.showOnBlueBg(getString(R.string.es_trigger_price_not_set));
            return false;
        }

        if (TextUtils.isEmpty(binding.esStopOrderPriceTv.getText().toString().trim())) {
            ToastHelper.showOnBlueBg(getString(R.string.es_order_price_not_set));
            return false;
        }

        return true;
    }

    /**
     * getCheckOrder calls this first, so the view-model calls that follow it see the current field
     * text.
     */
    private void saveViewParams() {
        viewModel.mPoint = binding.esStopOrderTriggerPrice.getText().toString().trim();
        viewModel.mOrderPrice = binding.esStopOrderPriceTv.getText().toString().trim();

        String stopQtyStr = binding.esStopOrderQtyTv.getEditText();
        viewModel.mOrderQty = Long.parseLong(stopQtyStr);
    }

    /**
     * The local openPrice holds the order price. For UI id 7 it is taken from the current quote
     * through the market-price conversion for the closing side (opposite to the position);
     * otherwise the field text is parsed; an empty field gives 0.
     */
    private CheckOrder getCheckOrder() {
        saveViewParams();
        char stopPriceType = viewModel.judgeOrderType();
        double stopPrice = viewModel.getStopPrice();
        String orderPriceStr = viewModel.mOrderPrice;
        double openPrice;
        if (!TextUtils.isEmpty(orderPriceStr)) {
            if (mOrderPriceTypeUI == 7) {
                QuoteBetData quoteBetData = new QuoteBetData(mContract);
                openPrice = EsSettingHelper.transMarketPriceDouble(mContract,
                        viewModel.mOriginalOrderDirect == 'B' ? 'S' : 'B', quoteBetData);
            } else {
                openPrice = EsDataApi.formatOrderPrice(mContract, orderPriceStr);
            }
        } else {
            openPrice = 0.0d;
        }

        CheckOrder checkOrder = new CheckOrder();
        checkOrder.setStopPriceType(stopPriceType);
        checkOrder.setStopPrice(stopPrice);
        checkOrder.setOrderQty(viewModel.mOrderQty);
        checkOrder.setOrderPrice(openPrice);
        checkOrder.setOrderPriceType(viewModel.mOrderPriceType);
        checkOrder.setOrderPriceOver(viewModel.mOrderPriceOver);

        // Repeats the market-price substitution toast when the order still carries type 'm' for a
        // contract without market-price support.
        if (checkOrder.getOrderPriceType() == 'm'
                && !mContract.isMarketPriceAvailable()) {
            ToastHelper.showOnBlueBg(getString(R.string.es_trade_mmarket_price_convert_to)
                    + EsSettingHelper.transMarketPriceStr(this, mContract));
        }

        return checkOrder;
    }

    /**
     * Shows the last price, coloured by rise or fall under the price calculation method configured
     * for this contract.
     */
    public void updateQuote() {
        if (mContract == null) {
            return;
        }
        QuoteBetData data = new QuoteBetData(mContract);
        binding.esStopLpLastPrice.setText(data.getLastPriceString());

        int quoteTextColor = EsQuoteUtil.getQuoteTextColor(data.priceUpOrDown(
                EsQuoteUtil.getPriceCalculateMethod(this, mContract)));
        binding.esStopLpLastPrice.setTextColor(EsSkinEngine.getInstance().getColor(
                quoteTextColor));
    }

    /**
     * Confirmation setting 2 shows a summary dialog whose save button inserts the order. Any other
     * setting inserts immediately. In both cases a negative task id keeps the screen open so the
     * user can retry.
     */
    private void showConfirmDialog(CheckOrder checkOrder) {
        if (EsSettingApi.getTradeModifyConfirmation() == 2) {
            EsStopOrderConfirmDialog dialog = new EsStopOrderConfirmDialog(this);
            dialog.setTitle(getString(R.string.es_setting_trade_order_confirmation))
                    .setConfirm(getString(R.string.es_save))
                    .setCancel(getString(R.string.es_cancel))
                    .setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            int taskId = viewModel.insertOrder(checkOrder);
                            if (taskId >= 0) {
                                EsAddStopLPOrderActivity.this.finish();
                            }
                            EsLog.i("[EsStopOrderConfirmDialog showConfirmDialog onConfirm !]"
                                    , checkOrder.toString());
                        }

                        @Override
                        public void onCancel() {
                            EsLog.i("[EsStopOrderConfirmDialog showConfirmDialog onCancel !]"
                                    , checkOrder.toString());
                        }
                    });
            dialog.setOrderData(checkOrder, viewModel);
            dialog.show();
        } else {
            int taskId = viewModel.insertOrder(checkOrder);
            if (taskId >= 0) {
                finish();
            }
            EsLog.i("[EsStopOrderConfirmDialog showConfirmDialog onConfirm !]"
                    , checkOrder.toString());
        }
    }

    /**
     * Only error code 1 (agreement not accepted) has a title and text; other codes show the dialog
     * with empty strings. Title and content are set again after show, so the reused dialog
     * reflects the current code.
     */
    private void showErrorText(int error) {
        String title = "";
        String content = "";

        if (error == 1) {
            title = getString(R.string.es_strategy_title_tips);
            content = getString(R.string.es_please_read_and_agree_condition_risk_sheet);
        }

        if (mErrorDialog == null) {
            mErrorDialog = new EsOneButtonTipDialog(this);
            mErrorDialog.setTitle(title);
            mErrorDialog.addContent(content);
            mErrorDialog.setCancelable(false);
        }

        if (!mErrorDialog.isShowing()) {
            mErrorDialog.show();
        }
        mErrorDialog.setTitle(title);
        mErrorDialog.addContent(content);
    }

    /**
     * Warning codes 1 to 4 each get their own message; code 2 includes the current valid position
     * count. Confirming continues to showConfirmDialog, and cancelling leaves the form as it is.
     */
    private void showWarnText(int error, CheckOrder checkOrder) {
        String title = getString(R.string.es_login_password_notice);
        String content = "";

        switch (error) {
            case 1:
                content = getString(R.string.es_trade_no_position_in_contract_if_continue);
                break;
            case 2:
                long validPosition = EsTradeUtil.getValidPosition(mContract, viewModel.mOriginalOrderDirect,
                        viewModel.mOriginalOrderHedge);
                content = String.format(getString(R.string.es_trade_position_is_greater_if_continue),
                        validPosition);
                break;
            case 3:
                content = getString(R.string.es_trade_price_equal_trigger_if_continue);
                break;
            case 4:
                content = getString(R.string.es_trade_not_minimum_price_continue);
                break;
        }

        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(this);
        dialog.setTitle(title);
        dialog.addContent(content);
        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                showConfirmDialog(checkOrder);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    // EventBus Event

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        // Only action 32 for the contract on screen refreshes the price; the contract numbers are
        // compared with equals.
        if (event.getAction() == 32) {
            String changeContractNo = event.getContractNo();
            if (mContract != null && changeContractNo.equals(mContract.getContractNo())) {
                updateQuote();
                mDefaultValueSet = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EsEventMessage event) {
        int action = event.getAction();
        Object data = event.getData();
        // Action 57 carries a Contract that replaces the current one and is resubscribed through
        // setContract; the form fields keep their values.
        if (action == 57) {
            mContract = (Contract) data;
            setContract();
        }
    }

    /**
     * UI price ids 6, 16, 17 and 18 are the exceed-price group shared by getOrderPriceString,
     * checkKeyboardStatus and the over-price calculation.
     */
    private boolean isOrderPriceExceed(int orderPriceType) {
        return orderPriceType == 6
                || orderPriceType == 17
                || orderPriceType == 16
                || orderPriceType == 18;
    }
}
