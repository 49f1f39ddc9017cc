/*
 * Runs the order-entry screen for a cloud arbitrage strategy with up to four legs, labelled A to
 * D, and can either place a new order or modify an existing one. initPreData reads the launch
 * intent, resolves the contract into the view model, subscribes to its quotes and registers for
 * EventBus quote events. The view code reads that contract and hides the row of any leg that is
 * absent. Taps and text changes on the shared keyboards, popups and the settings dialog write into
 * the view model's fields and LiveData, and the observers restyle the matching row. setOrder
 * builds one order snapshot and runs it through a quantity check, a position check, a trigger
 * prompt and an optional confirmation dialog before EsDataApi submits or modifies it.
 */
package com.zenbenia.ui.right.arbitrage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.CloudArbitrageInsertOrder;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.option.EsOpenCount;
import com.zenbenia.ui.databinding.EsCloudArbitrageTradeActivityBindingImpl;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsAddPriceParamsSettingActivity;
import com.zenbenia.ui.setting.trade.EsTradeExceedPriceParamsActivity;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.utils.EsCalculateUtil;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.EsCloudArbitrageTradeSettingDialog;
import com.zenbenia.ui.widget.dialog.EsWebDialog;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsCloudArbitrageTradeConfirmDialog;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;
import com.zenbenia.ui.widget.popup.arbitrage.EsCloudArbitragePriceTypePop;
import com.zenbenia.ui.widget.popup.arbitrage.EsCloudArbitrageTimeTypeChoosePop;
import com.zenbenia.ui.widget.textview.EsTriangleTextView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实现云套利下单的所有操作
 */
public class EsCloudArbitrageTradeActivity extends
        EsBaseModelActivity<EsCloudArbitrageTradeActivityBindingImpl, EsCloudTradeViewModel> {

    /**
     * Log tag used only for the debug lines written when a submit or modify call returns a
     * negative result.
     */
    private static final String TAG = "EsCloudArbitrageTradeActivity";

    /**
     * Keys that tell the shared keyboard and text-watcher code which field an event came from. Key
     * 0 is the overall hand field, keys 1–4 are the per-leg hand fields and keys 5–8 are the
     * per-leg chase-tick fields. setHandAmount routes each value by key, and setPriceTypeListener
     * reuses the leg hand keys to pick a leg.
     */
    private static final int TRADE_HAND_AMOUNT_EDIT_KEY = 0;
    private static final int TRADE_HAND_AMOUNT_EDIT_KEY_A = 1;
    private static final int TRADE_HAND_AMOUNT_EDIT_KEY_B = 2;
    private static final int TRADE_HAND_AMOUNT_EDIT_KEY_C = 3;
    private static final int TRADE_HAND_AMOUNT_EDIT_KEY_D = 4;
    /**
     * The chase-tick keys match no case in setQtyKeyboardTip, so the integer keyboard's tip is
     * cleared when one of these fields is touched.
     */
    private static final int TRADE_CHASE_TICK_EDIT_KEY_A = 5;
    private static final int TRADE_CHASE_TICK_EDIT_KEY_B = 6;
    private static final int TRADE_CHASE_TICK_EDIT_KEY_C = 7;
    private static final int TRADE_CHASE_TICK_EDIT_KEY_D = 8;


    /**
     * A single integer keyboard serves every hand and chase-tick field. setEditListener points it
     * at whichever EditText was touched by calling exchangeEdit.
     */
    private EsIntegerKeyboardWindow mQtyKeyboard;// 数字键盘
    /**
     * Bound once to the trigger price field in initKeyboard. Every qty-field touch hides it, and a
     * price-field touch hides the integer keyboard, so the two never show together.
     */
    private EsDotKeyboardWindow mPriceKeyboard;// 小数键盘
    /**
     * Created lazily on the first price-type tap and shared by all four legs. Its selection
     * listener is replaced on every tap so that the choice lands on the leg that opened it.
     */
    private EsCloudArbitragePriceTypePop mPriceTypePop;// 价格类型选择弹窗
    /**
     * Created in initSettingDialog, whose listener applies the results. settingClick refills it
     * from the view model before each show.
     */
    private EsCloudArbitrageTradeSettingDialog mSettingDialog;// 套利用配置弹窗
    /**
     * Created in initView with the resolved contract. tradeTypeClick preselects the current
     * priority leg before showing it.
     */
    private EsCloudArbitrageTimeTypeChoosePop mTimeTypePop;// 优先腿类型选择及时间类型弹窗

    @Override
    public int initVariableId() {
        // Tells the base activity which data-binding variable receives the view model for the
        // layout.
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_cloud_arbitrage_trade_activity;
    }

    @Override
    protected void initWidget() {
        // The keyboards are built before initView, so they already exist by the time any touch
        // listener installed there fires. Those listeners call mPriceKeyboard and mQtyKeyboard
        // without null checks.
        super.initWidget();
        initKeyboard();// 初始化键盘
        // Applies FLAG_FULLSCREEN to the window, so the status bar is hidden while this screen is
        // shown.
        hideBar();// 隐藏状态栏
        initView();// 初始化控件
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initPreData() {
        super.initPreData();
        Intent intent = getIntent();
        // The "Source" extra decides the mode. Three screen names start a new order, the list
        // screen starts a modification, and a missing or unknown source leaves the view model
        // untouched.
        String source = intent.getStringExtra("Source");
        // The guard avoids registering twice, because EventBus throws when the same subscriber
        // registers again. onDestroy performs the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // These three sources all carry a "contractNo" extra and always start a fresh order, never
        // a modification.
        if (source != null && (source.equals("EsCloudArbitrageActivity") ||
                source.equals("klineActivity") ||
                source.equals("EsChosenFragment"))) {// 套利下单/K线/自选界面进入
            String contractNo = getIntent().getStringExtra("contractNo");
            // An empty contract number returns before any contract is set or subscribed, and
            // initView then returns at its null check. The EventBus registration above has already
            // happened.
            if (TextUtils.isEmpty(contractNo)) {
                return;
            }

            Contract contract = EsDataApi.getContract(contractNo);

            // An arbitrage contract is converted by the view model. Any other contract is cast
            // directly, so the instance EsDataApi returns must already be a
            // CloudArbitrageContract.
            CloudArbitrageContract cloudArbitrageContract =
                    contract.isArbitrageContract() ?
                            viewModel.ArbitrageToCloudArbitrageContract(contract) :
                            (CloudArbitrageContract) contract;
            viewModel.setContract(cloudArbitrageContract);
            // This quote subscription is what makes quoteEvent receive updates for this contract.
            // onDestroy unsubscribes the same contract number.
            EsDataApi.subQuote(contract.getContractNo());

            // Marking the order as new makes insertTradeOrder consult the order-confirmation
            // setting and makes setTradeOrder submit instead of modify.
            viewModel.setChangeOrder(false);//新下单
            // The trade log needs the company and user numbers, so it is skipped when no account
            // is loaded.
            if (viewModel.account != null) {
                EsTradeLogUtil.writeTradeLog(viewModel.account.getCompanyNo(), viewModel.account.getUserNo(),
                        1601, "点击【套利下单】");
            }
        } else if (source != null) {// 非新下单 由修改单进入
            // Only the cloud arbitrage list screen is handled here. Any other unknown source falls
            // through with nothing set.
            if (source.equals("EsCloudArbitrageListActivity")) {
                viewModel.setChangeOrder(true);//修改单
                String orderId = getIntent().getStringExtra("OrderId");
                // Loading the order must also set the contract in the view model, because the very
                // next line dereferences getContract().
                viewModel.setOrder(orderId);
                EsDataApi.subQuote(viewModel.getContract().getContractNo());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        //设置添加委托提示语
        setTips();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in initPreData so that no quote events are delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        // A contract exists only if initPreData resolved one. Without this guard, an early return
        // there would make this line dereference null.
        if (viewModel.getContract() != null) {
            EsDataApi.unSubQuote(viewModel.getContract().getContractNo());
        }
    }

    /* ================================================================================
     * ============================= Initialization data ============================
     * ================================================================================*/

    /**
     * 初始化响应变量
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //下单方向
        viewModel.mTradeDirection.observe(this, this::refreshTradeDirectView);

        //开平
        viewModel.mTradeOffsetA.observe(this, tradeOffsetA -> {
            if (viewModel.getContract().getContractA() != null) {
                refreshOffsetView(binding.esCloudArbitrageTradeItemA.esItemTradeOffset, tradeOffsetA);
            }
        });
        viewModel.mTradeOffsetB.observe(this, tradeOffsetB -> {
            if (viewModel.getContract().getContractB() != null) {
                refreshOffsetView(binding.esCloudArbitrageTradeItemB.esItemTradeOffset, tradeOffsetB);
            }
        });
        viewModel.mTradeOffsetC.observe(this, tradeOffsetC -> {
            if (viewModel.getContract().getContractC() != null) {
                refreshOffsetView(binding.esCloudArbitrageTradeItemC.esItemTradeOffset, tradeOffsetC);
            }
        });
        viewModel.mTradeOffsetD.observe(this, tradeOffsetD -> {
            if (viewModel.getContract().getContractD() != null) {
                refreshOffsetView(binding.esCloudArbitrageTradeItemD.esItemTradeOffset, tradeOffsetD);
            }
        });

        //添加委托
        viewModel.mIsAddOrderA.observe(this, isAddOrderA -> {
            if (viewModel.getContract().getContractA() != null) {
                binding.esCloudArbitrageTradeItemA
                        .esItemAddOrder.setText(
                        getString(isAddOrderA ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck));
                if (isAddOrderA) {// 若选中【追价跳数】可编辑，文字/边框为颜色
                    EsSkinEngine.getInstance().setTextColor(binding.esCloudArbitrageTradeItemA.esItemAddOrderChaseTick,
                            R.color.es_theme_color_text_main_color);
                    EsSkinEngine.getInstance().setBackgroundDrawable(binding.esCloudArbitrageTradeItemA.esItemAddOrderChaseTick,
                            R.drawable.es_trade_login_input_bg_selector);
                    binding.esCloudArbitrageTradeItemA.esItemAddOrderChaseTick.setEnabled(true);
                } else {// 若取消选中【追价跳数】不可编辑，文字/边框为灰色
                    EsSkinEngine.getInstance().setTextColor(binding.esCloudArbitrageTradeItemA.esItemAddOrderChaseTick,
                            R.color.es_theme_color_text_edit_hint_color);
                    EsSkinEngine.getInstance().setBackgroundDrawable(binding.esCloudArbitrageTradeItemA.esItemAddOrderChaseTick,
                            R.drawable.es_bg_corners_radius_view_with_stroke);
                    binding.esCloudArbitrageTradeItemA.esItemAddOrderChaseTick.setEnabled(false);

                }
            }
        });
        // Same handling as leg A's observer, applied to leg B's row.
        viewModel.mIsAddOrderB.observe(this, isAddOrderB -> {
            if (viewModel.getContract().getContractB() != null) {
                binding.esCloudArbitrageTradeItemB
                        .esItemAddOrder.setText(
                        getString(isAddOrderB ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck));
                if (isAddOrderB) {// 若选中【追价跳数】可编辑，文字/边框为颜色
                    EsSkinEngine.getInstance().setTextColor(binding.esCloudArbitrageTradeItemB.esItemAddOrderChaseTick,
                            R.color.es_theme_color_text_main_color);
                    EsSkinEngine.getInstance().setBackgroundDrawable(binding.esCloudArbitrageTradeItemB.esItemAddOrderChaseTick,
                            R.drawable.es_trade_login_input_bg_selector);
                    binding.esCloudArbitrageTradeItemB.esItemAddOrderChaseTick.setEnabled(true);
                } else {// 若取消选中【追价跳数】不可编辑，文字/边框为灰色
                    EsSkinEngine.getInstance().setTextColor(binding.esCloudArbitrageTradeItemB.esItemAddOrderChaseTick,
                            R.color.es_theme_color_text_edit_hint_color);
                    EsSkinEngine.getInstance().setBackgroundDrawable(binding.esCloudArbitrageTradeItemB.esItemAddOrderChaseTick,
                            R.drawable.es_bg_corners_radius_view_with_stroke);
                    binding.esCloudArbitrageTradeItemB.esItemAddOrderChaseTick.setEnabled(false);

                }

            }
        });
        // Same handling as leg A's observer, applied to leg C's row.
        viewModel.mIsAddOrderC.observe(this, isAddOrderC -> {
            if (viewModel.getContract().getContractC() != null) {
                binding.esCloudArbitrageTradeItemC
                        .esItemAddOrder.setText(
                        getString(isAddOrderC ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck));
                if (isAddOrderC) {// 若选中【追价跳数】可编辑，文字/边框为颜色
                    EsSkinEngine.getInstance().setTextColor(binding.esCloudArbitrageTradeItemC.esItemAddOrderChaseTick,
                            R.color.es_theme_color_text_main_color);
                    EsSkinEngine.getInstance().setBackgroundDrawable(binding.esCloudArbitrageTradeItemC.esItemAddOrderChaseTick,
                            R.drawable.es_trade_login_input_bg_selector);
                    binding.esCloudArbitrageTradeItemC.esItemAddOrderChaseTick.setEnabled(true);
                } else {// 若取消选中【追价跳数】不可编辑，文字/边框为灰色
                    EsSkinEngine.getInstance().setTextColor(binding.esCloudArbitrageTradeItemC.esItemAddOrderChaseTick,
                            R.color.es_theme_color_text_edit_hint_color);
                    EsSkinEngine.getInstance().setBackgroundDrawable(binding.esCloudArbitrageTradeItemC.esItemAddOrderChaseTick,
                            R.drawable.es_bg_corners_radius_view_with_stroke);
                    binding.esCloudArbitrageTradeItemC.esItemAddOrderChaseTick.setEnabled(false);

                }
            }
        });
        // Same handling as leg A's observer, applied to leg D's row.
        viewModel.mIsAddOrderD.observe(this, isAddOrderD -> {
            if (viewModel.getContract().getContractD() != null) {
                binding.esCloudArbitrageTradeItemD
                        .esItemAddOrder.setText(
                        getString(isAddOrderD ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck));
                if (isAddOrderD) {// 若选中【追价跳数】可编辑，文字/边框为颜色
                    EsSkinEngine.getInstance().setTextColor(binding.esCloudArbitrageTradeItemD.esItemAddOrderChaseTick,
                            R.color.es_theme_color_text_main_color);
                    EsSkinEngine.getInstance().setBackgroundDrawable(binding.esCloudArbitrageTradeItemD.esItemAddOrderChaseTick,
                            R.drawable.es_trade_login_input_bg_selector);
                    binding.esCloudArbitrageTradeItemD.esItemAddOrderChaseTick.setEnabled(true);
                } else {// 若取消选中【追价跳数】不可编辑，文字/边框为灰色
                    EsSkinEngine.getInstance().setTextColor(binding.esCloudArbitrageTradeItemD.esItemAddOrderChaseTick,
                            R.color.es_theme_color_text_edit_hint_color);
                    EsSkinEngine.getInstance().setBackgroundDrawable(binding.esCloudArbitrageTradeItemD.esItemAddOrderChaseTick,
                            R.drawable.es_bg_corners_radius_view_with_stroke);
                    binding.esCloudArbitrageTradeItemD.esItemAddOrderChaseTick.setEnabled(false);

                }
            }
        });

        //投机/套保
        viewModel.mTradeHedgeA.observe(this, tradeHedgeA -> {
            if (viewModel.getContract().getContractA() != null) {
                refreshHedgeView(binding.esCloudArbitrageTradeItemA.esItemTradeHedge, tradeHedgeA);
            }
        });
        viewModel.mTradeHedgeB.observe(this, tradeHedgeB -> {
            if (viewModel.getContract().getContractB() != null) {
                refreshHedgeView(binding.esCloudArbitrageTradeItemB.esItemTradeHedge, tradeHedgeB);
            }
        });
        viewModel.mTradeHedgeC.observe(this, tradeHedgeC -> {
            if (viewModel.getContract().getContractC() != null) {
                refreshHedgeView(binding.esCloudArbitrageTradeItemC.esItemTradeHedge, tradeHedgeC);
            }
        });
        viewModel.mTradeHedgeD.observe(this, tradeHedgeD -> {
            if (viewModel.getContract().getContractD() != null) {
                refreshHedgeView(binding.esCloudArbitrageTradeItemD.esItemTradeHedge, tradeHedgeD);
            }
        });

        //价格比较符号 >= <=
        viewModel.mIsPriceLower.observe(this, isPriceLower -> {
            // Only the comparator label changes here. priceCompareClick flips the underlying flag,
            // so every tap alternates "<=" and ">=".
            binding.esCloudArbitrageTradePriceCompare.setTextView(isPriceLower ? "<=" : ">=");
        });

        //委托取消 拆分下单 长效 设置有效时间 配置
        viewModel.mIsCancelOrder.observe(this, isCancel -> {
            refreshChooseView(binding.esCloudArbitrageTradeCancel, isCancel);
        });
        viewModel.mIsLongValid.observe(this, isLongValid -> {
            refreshChooseView(binding.esCloudArbitrageTradeLong, isLongValid);
        });
        viewModel.mIsSplitOrder.observe(this, isSplitOrder -> {
            refreshChooseView(binding.esCloudArbitrageTradeSplit, isSplitOrder);
        });
        viewModel.mIsValidTimeSet.observe(this, isValidTimeSet -> {
            refreshChooseView(binding.esCloudArbitrageTradeTime, isValidTimeSet);
        });
    }

    /**
     * 设置 委托取消 拆分下单 长效 设置有效时间 按钮点击样式
     *
     * @param view
     * @param isOptional
     */
    private void refreshChooseView(TextView view, boolean isOptional) {
        // A selected option gets white text on the red-named background, and an unselected one
        // gets main-colour text inside a stroked border.
        int color = isOptional ?
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_white) :
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color);
        view.setTextColor(color);
        Drawable back = isOptional ?
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_edit_no_click_bg_red) :
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_corners_radius_view_with_stroke);
        view.setBackground(back);
    }

    /**
     * 刷新买卖方式
     */
    private void refreshTradeDirectView(char direct) {
        // Called from the direction observer and once from initView. Each present leg's label is
        // computed by getContractDirect from the shared direction and that leg's own direction.
        if (viewModel.getContract().getContractA() != null) {
            refreshDirectView(binding.esCloudArbitrageTradeItemA.esItemTradeDirect, viewModel
                    .getContractDirect(direct, viewModel.getContract().getTradeDirectA()));
        }
        if (viewModel.getContract().getContractB() != null) {
            refreshDirectView(binding.esCloudArbitrageTradeItemB.esItemTradeDirect, viewModel
                    .getContractDirect(direct, viewModel.getContract().getTradeDirectB()));
        }
        if (viewModel.getContract().getContractC() != null) {
            refreshDirectView(binding.esCloudArbitrageTradeItemC.esItemTradeDirect, viewModel
                    .getContractDirect(direct, viewModel.getContract().getTradeDirectC()));
        }
        if (viewModel.getContract().getContractD() != null) {
            refreshDirectView(binding.esCloudArbitrageTradeItemD.esItemTradeDirect, viewModel
                    .getContractDirect(direct, viewModel.getContract().getTradeDirectD()));
        }
    }

    /* ================================================================================
     * ================================== View ==================================
     * ================================================================================*/

    /**
     * 委托单下单
     *
     * @param view
     */
    public void setOrder(View view) {
        // 生成委托单
        CloudArbitrageInsertOrder order = viewModel.createInsertOrder();

        // 检验委托手数
        if (!checkQty(order)) {
            // Reached when no valid leg has a positive quantity. The dialog explains this and
            // nothing is sent.
            EsOneButtonTipDialog dialog = new EsOneButtonTipDialog(this);
            dialog.addContent(getString(R.string.es_could_arbitrage_contract_qty_tip));
            dialog.show();

            return;
        }

        // 检验委托持仓是否充足
        if (!checkPositionEnough(order)) {
            // A closing leg lacks enough available position, so the order is dropped after a
            // toast.
            ToastHelper.showOnBlueBg(getString(R.string.es_could_arbitrage_trade_position_not_enough));
            return;
        }

        // 若最新价已满足触发条件，弹出提示确认是否继续下单
        if ((order.getTriggerCondition() == 'G' &&
                viewModel.getQuoteBetData().getLastPrice() >= order.getTriggerPrice()) ||
                (order.getTriggerCondition() == 'L' &&
                        viewModel.getQuoteBetData().getLastPrice() <= order.getTriggerPrice())) {
            // The last price already meets the trigger: for 'G', last >= trigger, and for 'L',
            // last <= trigger. For example, with 'G' and trigger 120, a last price of 125 prompts
            // the user. Cancel drops the order.
            EsTwoButtonTipDialog twoButtonTipDialog = new EsTwoButtonTipDialog(this);
            twoButtonTipDialog.addContent(getString(R.string.es_trade_price_equal_trigger_if_continue));
            twoButtonTipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming continues into insertTradeOrder, which may still show the
                    // separate order-confirmation dialog.
                    insertTradeOrder(order);
                }

                @Override
                public void onCancel() {
                }
            });
            twoButtonTipDialog.show();

        } else {
            // When the trigger is not yet met, the order goes straight to the confirmation step.
            insertTradeOrder(order);
        }
    }

    /**
     * 下单 判断是否弹出下单确认
     *
     * @param order 下单内容
     */
    private void insertTradeOrder(CloudArbitrageInsertOrder order) {
        // 新下单且需要弹框提示 或 修改单且需要弹框提示
        if ((EsSettingApi.getTradeOrderConfirmation() == 2 && !viewModel.isChangeOrder()) ||
                EsSettingApi.getTradeModifyConfirmation() == 2 && viewModel.isChangeOrder()) {

            // Whether this dialog shows depends on two settings. The order-confirmation setting
            // applies to new orders, the modify-confirmation setting applies to modifications, and
            // the dialog appears only when the applicable one equals 2.
            EsCloudArbitrageTradeConfirmDialog dialog = new EsCloudArbitrageTradeConfirmDialog(this);
            dialog.setTitle(getString(R.string.es_trade_confirm_dialog_title));
            dialog.setConfirm(getString(R.string.es_trade_order));
            dialog.setOrderData(order, viewModel.getContract());

            dialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    // Both buttons write a trade log, and the last flag records which one was
                    // pressed. Only confirm goes on to setTradeOrder.
                    EsTradeLogUtil.writeCloudArbitrageTradeLog(EsCloudArbitrageTradeActivity.this, order,
                            viewModel.isChangeOrder(), false, true, true);
                    setTradeOrder(order);
                }

                @Override
                public void onCancel() {
                    EsTradeLogUtil.writeCloudArbitrageTradeLog(EsCloudArbitrageTradeActivity.this, order,
                            viewModel.isChangeOrder(), false, true, false);
                }
            });

            dialog.setDialogLandLayout();
            dialog.show();
        } else {
            // With confirmation off for this mode, the order is sent immediately.
            setTradeOrder(order);
        }
    }

    /**
     * 判断各有效腿中是否有下单手数大于0的腿
     * 若都为0则无法进行下单
     *
     * @param order
     * @return 是否存在下单手数大于0的腿
     */
    private boolean checkQty(CloudArbitrageInsertOrder order) {

        // Scans only the first getValidQty legs and returns at the first positive quantity. For
        // example, validQty 2 with quantities [0, 2, …] returns true at index 1, while [0, 0]
        // returns false. A validQty of 0 also returns false.
        for (int i = 0; i < order.getValidQty(); i++) {
            if (order.getOrderQty()[i] > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检测各腿的平仓数量是否充足
     */
    private boolean checkPositionEnough(CloudArbitrageInsertOrder order) {
        // With no contract there is nothing to check against, so the order is allowed to pass.
        CloudArbitrageContract cloudArbitrageContract = viewModel.getContract();
        if (cloudArbitrageContract == null) {
            return true;
        }

        // Index i pairs the order's per-leg arrays with the contract list, so both must list the
        // legs in the same order.
        for (int i = 0; i < order.getValidQty(); ++i) {
            Contract contract = cloudArbitrageContract.getContractList().get(i);
            // Foreign legs skip the position check entirely. Their offset selector is also hidden
            // in initItemA to initItemD.
            if (contract.isForeignContract()) {
                continue;
            }

            // 如果是平仓则检测持仓
            if (order.getOffset()[i] == 'C') {

                // Account fields are read only for closing legs ('C'). Opening legs never look up
                // positions.
                String comNo = viewModel.account.getCompanyNo();
                String accNo = viewModel.account.getUserNo();
                String addrNo = viewModel.account.getAddrTypeNo();

                // 平仓对应的持仓方向与委托方向相反
                int userHedge = order.getDirect()[i] == 'B' ? 'S' : 'B';

                // For contracts flagged ZCE, available quantity is summed over both hedge flags
                // 'T' and 'B', and the check fails only if both lookups are null or the sum is
                // short. The required amount is orderQty[i] × sOrderQty. For example, 3 + 2 = 5
                // available against 2 × 3 = 6 required fails.
                if (contract.isZCEContract()) {
                    AvailableQty qty_t = EsDataApi.getAvailableQty(contract, (char) userHedge,
                            'T', comNo, accNo, addrNo);
                    AvailableQty qty_b = EsDataApi.getAvailableQty(contract, (char) userHedge,
                            'B', comNo, accNo, addrNo);
                    if (qty_t == null && qty_b == null) {
                        return false;
                    }

                    int enableQty = 0;
                    if (qty_t != null) {
                        enableQty += qty_t.getAvailable().intValue();
                    }

                    if (qty_b != null) {
                        enableQty += qty_b.getAvailable().intValue();
                    }

                    if (enableQty < order.getOrderQty()[i] * order.getSOrderQty()) {
                        return false;
                    }
                } else {
                    // All other contracts check only the position under the hedge flag chosen for
                    // this leg. A missing record counts as insufficient.
                    AvailableQty qty = EsDataApi.getAvailableQty(contract, (char) userHedge, order.getHedge()[i],
                            comNo, accNo, addrNo);
                    if (qty == null) {
                        return false;
                    }

                    if (qty.getAvailable().intValue() < order.getOrderQty()[i] * order.getSOrderQty()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * 下单
     *
     * @param order
     */
    private void setTradeOrder(CloudArbitrageInsertOrder order) {

        if (viewModel.isChangeOrder()) {
            // A modification sends the order together with the original order number taken from
            // the loaded order data. A negative result is only logged, and the screen stays open.
            int result = EsDataApi.modifyCloudArbitrageOrder(order, viewModel.getOrderData().getSOrderNo());
            if (result < 0) {
                EsLog.d(TAG, "modifyCloudArbitrageOrder fail ret : " + result);
            } else {
                // After a successful modification, the activity closes and returns to the list.
                ToastHelper.showOnBlueBg(getString(R.string.es_could_arbitrage_trade_change_success_tip));
                finish();
            }
        } else {
            // A new order with a negative result is only logged. On success, the trade log is
            // written and the screen stays open for further entry.
            int result = EsDataApi.setCloudArbitrageTradeOrder(order);
            if (result < 0) {
                EsLog.d(TAG, "setCloudArbitrageTradeOrder fail ret : " + result);
            } else {
                EsTradeLogUtil.writeCloudArbitrageTradeLog(this, order, false, true, false, false);
            }
        }
    }


    /* ================================================================================
     * ======================================= Refresh ======================================
     * ================================================================================*/

    /**
     * 刷新开平仓显示
     *
     * @param trade
     * @param isReset
     */
    private void refreshOffsetView(EsTriangleTextView trade, char isReset) {
        // The parameter holds the offset character despite its name. 'O' shows open and any other
        // value shows cover.
        trade.setTextView(isReset == 'O' ?
                getString(R.string.es_trade_methods_offset_open) : getString(R.string.es_trade_methods_offset_cover));
    }

    /**
     * 刷新投机/套保显示
     *
     * @param trade
     */
    private void refreshHedgeView(EsTriangleTextView trade, char hedge) {
        // 'T' shows the speculate label and any other hedge character shows the hedge label.
        trade.setTextView(hedge == 'T' ?
                getString(R.string.es_could_arbitrage_speculate) : getString(R.string.es_could_arbitrage_hedge));
    }


    /* ================================================================================
     * ======================================= Click ======================================
     * ================================================================================*/

    /**
     * 价格类型比较符号选择响应 >=  <=
     *
     * @param v
     */
    public void priceCompareClick(View v) {
        // Flips the stored flag. The mIsPriceLower observer then relabels the comparator.
        viewModel.mIsPriceLower.setValue(!viewModel.isPriceLower());
    }

    /**
     * 优先腿类型选择响应 点击弹出选择弹窗。
     *
     * @param v
     */
    public void tradeTypeClick(View v) {
        // Preselects the current priority-leg type so the popup opens on the active choice.
        mTimeTypePop.setChosenPriceType(viewModel.getPriorityLegType());
        mTimeTypePop.showWindow(v);
    }

    /* ================================================================================
     * ================================ Logical processing method ================================
     * ================================================================================*/

    /**
     * 刷新买卖方式显示
     *
     * @param trade
     * @param isSell
     */
    private void refreshDirectView(EsTriangleTextView trade, char isSell) {
        // 'B' shows buy on the up-colour background. Every other character shows sell on the
        // down-colour background.
        if (isSell == 'B') {
            trade.setBackground(EsUpAndDownColorManager.getInstance().getConditionBackgroundDrawableId(true));
            trade.setTextView(getString(R.string.es_trade_methods_direct_buy));
        } else {
            trade.setBackground(EsUpAndDownColorManager.getInstance().getConditionBackgroundDrawableId(false));
            trade.setTextView(getString(R.string.es_trade_methods_direct_sell));
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Without a resolved contract, none of the rows, listeners, popups or dialogs below are
        // set up.
        if (viewModel.getContract() == null) {
            return;
        }

        // The back button only finishes the activity. It does not unsubscribe itself; onDestroy
        // handles that.
        binding.esCloudArbitrageTradeToolbar.setContractCode(viewModel.getContract().getCode());
        binding.esCloudArbitrageTradeToolbar.setContractName(viewModel.getContract().getContractName());
        binding.esCloudArbitrageTradeToolbar.setToolbarClickListener(new EsCloudTradeToolBar.ToolbarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Each leg initializer either wires its row or hides it when the leg's contract is absent.
        initItemA();
        initItemB();
        initItemC();
        initItemD();

        // 刷新各腿买卖方向
        refreshTradeDirectView(viewModel.getTradeDirection());


        //公式
        binding.esCloudArbitrageTradeFormal.setText(viewModel.getContract().getFormula());

        //点击显示 价格键盘
        binding.esCloudArbitrageTradePrice.setOnTouchListener((v, event) -> {
            //当手指按下的时候
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // On touch-down, the integer keyboard is hidden first so that only one keyboard is
                // on screen, and then the price keyboard is shown if it is not already up.
                case MotionEvent.ACTION_DOWN:
                    if (mQtyKeyboard != null && mQtyKeyboard.isShowing()) {
                        mQtyKeyboard.hideWindow();
                    }
                    if (!mPriceKeyboard.isShowing()) {
                        mPriceKeyboard.setShouldCover(true);
                        mPriceKeyboard.showWindow();
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the EditText still handles the touch
            // itself, for example focus and cursor.
            return false;
        });

        // The popup is built once, here, with the contract. Its listener keeps the priority type
        // and everything that depends on it in step.
        mTimeTypePop = new EsCloudArbitrageTimeTypeChoosePop(this, viewModel.getContract());
        mTimeTypePop.setListener(new EsCloudArbitrageTimeTypeChoosePop.OnClickTextItem() {
            @Override
            public void onClickItem(char priorityType) {
                // The order of these steps matters. The type is stored first because
                // cancelPriorityLegAddOrder and the label both read it.
                viewModel.setPriorityLegType(priorityType);

                // Resets every leg's add-order flag to the contract default and then clears it for
                // the new priority leg.
                cancelPriorityLegAddOrder(priorityType);

                binding.esItemTradePriorityLeg.setTextView(EsCouldArbitrageUtil.getPriorityLegTypeStr(
                        EsCloudArbitrageTradeActivity.this, priorityType));

                // INVISIBLE, rather than GONE, hides the cancel option without changing the
                // layout's spacing.
                if (priorityType == '0') {//选择无优先时 委托取消无效处理
                    viewModel.mIsCancelOrder.setValue(false);
                    binding.esCloudArbitrageTradeCancel.setVisibility(View.INVISIBLE);
                } else {
                    binding.esCloudArbitrageTradeCancel.setVisibility(View.VISIBLE);
                }
            }
        });

        // Shows the initial priority-leg label before the user opens the popup.
        binding.esItemTradePriorityLeg.setTextView(EsCouldArbitrageUtil.getPriorityLegTypeStr(
                this, viewModel.getPriorityLegType()));

        // The overall hand field uses key 0. Its dismiss listener in setEditListener turns a lone
        // "0" into "1".
        binding.esCloudArbitrageTradeHand.setText(String.valueOf(viewModel.getHandAmount()));
        setEditListener(binding.esCloudArbitrageTradeHand, TRADE_HAND_AMOUNT_EDIT_KEY);
        setHandEditTextChangeListener(binding.esCloudArbitrageTradeHand, TRADE_HAND_AMOUNT_EDIT_KEY);

        // 初始化套利下单设置弹窗
        initSettingDialog();
        // 显示风险声明弹窗
        showDisclaimerDialog();

        // Button styles are set directly from the view model's current flags, so the initial look
        // does not depend on an observer firing.
        refreshChooseView(binding.esCloudArbitrageTradeCancel, viewModel.isCancelOrder());
        refreshChooseView(binding.esCloudArbitrageTradeLong, viewModel.isLongValid());
        refreshChooseView(binding.esCloudArbitrageTradeSplit, viewModel.isSplitOrder());
        refreshChooseView(binding.esCloudArbitrageTradeTime, viewModel.isValidTimeSet());

        // Applies the same visibility rule that the priority popup listener uses, at start-up.
        if (viewModel.getPriorityLegType() == '0') {
            binding.esCloudArbitrageTradeCancel.setVisibility(View.INVISIBLE);
        } else {
            binding.esCloudArbitrageTradeCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every leg's add-order flag is first restored from the contract's defaults, and then only the
     * priority leg's flag is cleared. For example, with type '2' and a contract default of true
     * for B, B becomes true and then false, while A, C and D keep their defaults. Type '0' or any
     * other value only restores.
     */
    private void cancelPriorityLegAddOrder(char priorityType) {
        viewModel.mIsAddOrderA.setValue(viewModel.getContract().isAddOrderA());
        viewModel.mIsAddOrderB.setValue(viewModel.getContract().isAddOrderB());
        viewModel.mIsAddOrderC.setValue(viewModel.getContract().isAddOrderC());
        viewModel.mIsAddOrderD.setValue(viewModel.getContract().isAddOrderD());
        // 优先腿不添加委托
        switch (priorityType) {
            case '1':
                if (viewModel.isAddOrderA()) {
                    viewModel.mIsAddOrderA.setValue(false);
                }
                break;
            case '2':
                if (viewModel.isAddOrderB()) {
                    viewModel.mIsAddOrderB.setValue(false);
                }
                break;
            case '3':
                if (viewModel.isAddOrderC()) {
                    viewModel.mIsAddOrderC.setValue(false);
                }
                break;
            case '4':
                if (viewModel.isAddOrderD()) {
                    viewModel.mIsAddOrderD.setValue(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The disclaimer shows only while the stored flag is 1. Confirming stores 2, so it stops
     * appearing. Cancelling dismisses it and finishes the activity.
     */
    private void showDisclaimerDialog() {
        //判断是否显示风险声明框
        if (EsSPHelper.getCloudArbitrageDisclaimerShow() == 1) {
            String url;
            // A colour-style value of 1 selects the white risk page, and any other value selects
            // the black one.
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                url = "file:///android_asset/html/risk_disclosure_white.html";
            } else {
                url = "file:///android_asset/html/risk_disclosure_black.html";
            }
            EsWebDialog dialog = new EsWebDialog(this, this
                    .getString(R.string.es_login_activity_risk_disclosure), url);

            dialog.setListener(new EsWebDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    EsSPHelper.setCloudArbitrageDisclaimerShow(2);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    finish();
                }
            });
            // The landscape layout is applied right after the delayed show is requested.
            dialog.showWithDelay();
            dialog.setLandscape();
        }
    }

    /**
     * 初始化腿A组件
     * 根据选中状态，显示控件或根据情况隐藏控件
     */
    private void initItemA() {

        // Leg A is set up only when its contract exists. Otherwise the whole row is hidden in the
        // else branch.
        if (viewModel.getContract().getContractA() != null) {

            // The title is the localized contract-name label, then "A: ", then the leg's contract
            // name.
            String titleA = getString(R.string.es_price_warn_dialog_contract_name) + "A: "
                    + viewModel.getContract().getContractA().getContractName();
            binding.esCloudArbitrageTradeItemA.esItemTitle.setText(titleA);
            binding.esCloudArbitrageTradeItemA.esItemTradeDirect
                    .setTextColor(R.color.es_theme_color_text_main_white);
            binding.esCloudArbitrageTradeItemA.esItemTradeDirect.setTriangleColor(
                    R.drawable.es_keyboard_period_choose_triangle_white);
            // Every leg's direction button calls the same resetTradeDirection, so tapping any one
            // of them changes the shared direction and repaints all legs.
            binding.esCloudArbitrageTradeItemA.esItemTradeDirect.setOnClickListener(
                    v -> viewModel.resetTradeDirection()
            );
            // Foreign legs get no offset selector and no click listener, consistent with
            // checkPositionEnough skipping them.
            if (viewModel.getContract().getContractA().isForeignContract()) {
                binding.esCloudArbitrageTradeItemA.esItemTradeOffset.setVisibility(View.GONE);
            } else {
                // Each tap toggles between 'O' and 'C', and the observer updates the label.
                binding.esCloudArbitrageTradeItemA.esItemTradeOffset.setOnClickListener(
                        v -> viewModel.mTradeOffsetA.setValue(viewModel.getTradeOffsetA() == 'O' ? 'C' : 'O')
                );
                binding.esCloudArbitrageTradeItemA.esItemTradeOffset.setVisibility(View.VISIBLE);
            }

            // The field is seeded from the view model before its listeners attach, so seeding does
            // not echo back through the watcher.
            binding.esCloudArbitrageTradeItemA.esItemHandAmount.setHintText(getString(R.string.es_strategy_amount));
            binding.esCloudArbitrageTradeItemA.esItemHandAmount.setEditText(String.valueOf(viewModel.getHandAmountA()));
            setEditListener(binding.esCloudArbitrageTradeItemA.esItemHandAmount.getEdit(),
                    TRADE_HAND_AMOUNT_EDIT_KEY_A);
            setHandEditTextChangeListener(binding.esCloudArbitrageTradeItemA.esItemHandAmount.getEdit(),
                    TRADE_HAND_AMOUNT_EDIT_KEY_A);
            // The leg-A hand key selects leg A's label and price-type LiveData when the popup is
            // opened.
            setPriceTypeListener(binding.esCloudArbitrageTradeItemA.esItemPriceTypeRl, TRADE_HAND_AMOUNT_EDIT_KEY_A);


            // When leg A is the priority leg ('1') and add-order is off, the tap is ignored. The
            // priority leg can therefore be unchecked but never rechecked.
            binding.esCloudArbitrageTradeItemA.esItemAddOrder.setOnClickListener(v -> {
                if (viewModel.getPriorityLegType() == '1' && !viewModel.isAddOrderA()) {
                    return;
                }
                viewModel.mIsAddOrderA.setValue(!viewModel.isAddOrderA());
            });

            // The chase-tick field shares the integer keyboard under key 5 and writes through
            // setChaseTickA.
            setEditListener(binding.esCloudArbitrageTradeItemA.esItemAddOrderChaseTick,
                    TRADE_CHASE_TICK_EDIT_KEY_A);
            setHandEditTextChangeListener(binding.esCloudArbitrageTradeItemA.esItemAddOrderChaseTick,
                    TRADE_CHASE_TICK_EDIT_KEY_A);
            // Because the watcher is already attached, this setText also passes the same value
            // back through setChaseTickA.
            binding.esCloudArbitrageTradeItemA.esItemAddOrderChaseTick
                    .setText(String.valueOf(viewModel.getChaseTickA()));
            // Each tap toggles the hedge between 'T' and 'B'.
            binding.esCloudArbitrageTradeItemA.esItemTradeHedge.setOnClickListener(
                    v -> viewModel.mTradeHedgeA.setValue(viewModel.getTradeHedgeA() == 'T' ? 'B' : 'T')
            );
            // The label is drawn from the stored price type. Later changes come through
            // setPriceTypePopListener.
            binding.esCloudArbitrageTradeItemA.esItemPriceType
                    .setText(EstarFieldTransformation.priceTypeToStr(this, viewModel.getPriceTypeA()));
        } else {
            // An absent leg has its whole row removed, which is also why every observer checks the
            // leg before touching these views.
            binding.esCloudArbitrageTradeItemA.esItemLl.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化腿B组件
     * 根据选中状态，显示控件或根据情况隐藏控件
     */
    private void initItemB() {

        // Mirrors initItemA for leg B, with priority type '2' and keys 2 and 6.
        if (viewModel.getContract().getContractB() != null) {

            String titleB = getString(R.string.es_price_warn_dialog_contract_name) + "B: "
                    + viewModel.getContract().getContractB().getContractName();
            binding.esCloudArbitrageTradeItemB.esItemTitle.setText(titleB);
            binding.esCloudArbitrageTradeItemB.esItemTradeDirect
                    .setTextColor(R.color.es_theme_color_text_main_white);
            binding.esCloudArbitrageTradeItemB.esItemTradeDirect.setTriangleColor(
                    R.drawable.es_keyboard_period_choose_triangle_white);
            binding.esCloudArbitrageTradeItemB.esItemTradeDirect.setOnClickListener(
                    v -> viewModel.resetTradeDirection()
            );

            if (viewModel.getContract().getContractB().isForeignContract()) {
                binding.esCloudArbitrageTradeItemB.esItemTradeOffset.setVisibility(View.GONE);
            } else {
                binding.esCloudArbitrageTradeItemB.esItemTradeOffset.setOnClickListener(
                        v -> viewModel.mTradeOffsetB.setValue(viewModel.getTradeOffsetB() == 'O' ? 'C' : 'O')
                );
                binding.esCloudArbitrageTradeItemB.esItemTradeOffset.setVisibility(View.VISIBLE);
            }

            binding.esCloudArbitrageTradeItemB.esItemHandAmount.setHintText(getString(R.string.es_strategy_amount));
            binding.esCloudArbitrageTradeItemB.esItemHandAmount.setEditText(String.valueOf(viewModel.getHandAmountB()));
            setEditListener(binding.esCloudArbitrageTradeItemB.esItemHandAmount.getEdit(),
                    TRADE_HAND_AMOUNT_EDIT_KEY_B);
            setHandEditTextChangeListener(binding.esCloudArbitrageTradeItemB.esItemHandAmount.getEdit(),
                    TRADE_HAND_AMOUNT_EDIT_KEY_B);

            setPriceTypeListener(binding.esCloudArbitrageTradeItemB.esItemPriceTypeRl, TRADE_HAND_AMOUNT_EDIT_KEY_B);

            // The priority guard for leg B uses type '2'.
            binding.esCloudArbitrageTradeItemB.esItemAddOrder.setOnClickListener(v -> {
                if (viewModel.getPriorityLegType() == '2' && !viewModel.isAddOrderB()) {
                    return;
                }
                viewModel.mIsAddOrderB.setValue(!viewModel.isAddOrderB());
            });

            // Here the text is set before the watcher attaches, so seeding does not call
            // setChaseTickB.
            binding.esCloudArbitrageTradeItemB.esItemAddOrderChaseTick
                    .setText(String.valueOf(viewModel.getChaseTickB()));
            setEditListener(binding.esCloudArbitrageTradeItemB.esItemAddOrderChaseTick,
                    TRADE_CHASE_TICK_EDIT_KEY_B);
            setHandEditTextChangeListener(binding.esCloudArbitrageTradeItemB.esItemAddOrderChaseTick,
                    TRADE_CHASE_TICK_EDIT_KEY_B);

            binding.esCloudArbitrageTradeItemB.esItemTradeHedge.setOnClickListener(
                    v -> viewModel.mTradeHedgeB.setValue(viewModel.getTradeHedgeB() == 'T' ? 'B' : 'T')
            );
            binding.esCloudArbitrageTradeItemB.esItemPriceType
                    .setText(EstarFieldTransformation.priceTypeToStr(this, viewModel.getPriceTypeB()));
        } else {
            binding.esCloudArbitrageTradeItemB.esItemLl.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors initItemA for leg C, with priority type '3' and keys 3 and 7.
     */
    private void initItemC() {
        if (viewModel.getContract().getContractC() != null) {
            String titleC = getString(R.string.es_price_warn_dialog_contract_name) + "C: "
                    + viewModel.getContract().getContractC().getContractName();
            binding.esCloudArbitrageTradeItemC.esItemTitle.setText(titleC);
            binding.esCloudArbitrageTradeItemC.esItemTradeDirect
                    .setTextColor(R.color.es_theme_color_text_main_white);
            binding.esCloudArbitrageTradeItemC.esItemTradeDirect.setTriangleColor(
                    R.drawable.es_keyboard_period_choose_triangle_white);
            binding.esCloudArbitrageTradeItemC.esItemTradeDirect.setOnClickListener(
                    v -> viewModel.resetTradeDirection()
            );
            if (viewModel.getContract().getContractC().isForeignContract()) {
                binding.esCloudArbitrageTradeItemC.esItemTradeOffset.setVisibility(View.GONE);
            } else {
                binding.esCloudArbitrageTradeItemC.esItemTradeOffset.setOnClickListener(
                        v -> viewModel.mTradeOffsetC.setValue(viewModel.getTradeOffsetC() == 'O' ? 'C' : 'O')
                );
                binding.esCloudArbitrageTradeItemC.esItemTradeOffset.setVisibility(View.VISIBLE);
            }

            binding.esCloudArbitrageTradeItemC.esItemHandAmount.setHintText(getString(R.string.es_strategy_amount));
            binding.esCloudArbitrageTradeItemC.esItemHandAmount.setEditText(String.valueOf(viewModel.getHandAmountC()));
            setEditListener(binding.esCloudArbitrageTradeItemC.esItemHandAmount.getEdit(),
                    TRADE_HAND_AMOUNT_EDIT_KEY_C);
            setHandEditTextChangeListener(binding.esCloudArbitrageTradeItemC.esItemHandAmount.getEdit(),
                    TRADE_HAND_AMOUNT_EDIT_KEY_C);
            setPriceTypeListener(binding.esCloudArbitrageTradeItemC.esItemPriceTypeRl, TRADE_HAND_AMOUNT_EDIT_KEY_C);


            binding.esCloudArbitrageTradeItemC.esItemAddOrder.setOnClickListener(v -> {
                if (viewModel.getPriorityLegType() == '3' && !viewModel.isAddOrderC()) {
                    return;
                }
                viewModel.mIsAddOrderC.setValue(!viewModel.isAddOrderC());
            });
            binding.esCloudArbitrageTradeItemC.esItemAddOrderChaseTick
                    .setText(String.valueOf(viewModel.getChaseTickC()));
            setEditListener(binding.esCloudArbitrageTradeItemC.esItemAddOrderChaseTick,
                    TRADE_CHASE_TICK_EDIT_KEY_C);
            setHandEditTextChangeListener(binding.esCloudArbitrageTradeItemC.esItemAddOrderChaseTick,
                    TRADE_CHASE_TICK_EDIT_KEY_C);

            binding.esCloudArbitrageTradeItemC.esItemTradeHedge.setOnClickListener(
                    v -> viewModel.mTradeHedgeC.setValue(viewModel.getTradeHedgeC() == 'T' ? 'B' : 'T')
            );
            binding.esCloudArbitrageTradeItemC.esItemPriceType
                    .setText(EstarFieldTransformation.priceTypeToStr(this, viewModel.getPriceTypeC()));
        } else {
            binding.esCloudArbitrageTradeItemC.esItemLl.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors initItemA for leg D, with priority type '4' and keys 4 and 8.
     */
    private void initItemD() {
        if (viewModel.getContract().getContractD() != null) {
            String titleD = getString(R.string.es_price_warn_dialog_contract_name) + "D: "
                    + viewModel.getContract().getContractD().getContractName();
            binding.esCloudArbitrageTradeItemD.esItemTitle.setText(titleD);
            binding.esCloudArbitrageTradeItemD.esItemTradeDirect
                    .setTextColor(R.color.es_theme_color_text_main_white);
            binding.esCloudArbitrageTradeItemD.esItemTradeDirect.setTriangleColor(
                    R.drawable.es_keyboard_period_choose_triangle_white);
            binding.esCloudArbitrageTradeItemD.esItemTradeDirect.setOnClickListener(
                    v -> viewModel.resetTradeDirection()
            );
            if (viewModel.getContract().getContractD().isForeignContract()) {
                binding.esCloudArbitrageTradeItemD.esItemTradeOffset.setVisibility(View.GONE);
            } else {
                binding.esCloudArbitrageTradeItemD.esItemTradeOffset.setOnClickListener(
                        v -> viewModel.mTradeOffsetD.setValue(viewModel.getTradeOffsetD() == 'O' ? 'C' : 'O')
                );
                binding.esCloudArbitrageTradeItemD.esItemTradeOffset.setVisibility(View.VISIBLE);
            }

            binding.esCloudArbitrageTradeItemD.esItemHandAmount.setHintText(getString(R.string.es_strategy_amount));
            binding.esCloudArbitrageTradeItemD.esItemHandAmount.setEditText(String.valueOf(viewModel.getHandAmountD()));
            setEditListener(binding.esCloudArbitrageTradeItemD.esItemHandAmount.getEdit(),
                    TRADE_HAND_AMOUNT_EDIT_KEY_D);
            setHandEditTextChangeListener(binding.esCloudArbitrageTradeItemD.esItemHandAmount.getEdit(),
                    TRADE_HAND_AMOUNT_EDIT_KEY_D);
            setPriceTypeListener(binding.esCloudArbitrageTradeItemD.esItemPriceTypeRl, TRADE_HAND_AMOUNT_EDIT_KEY_D);

            binding.esCloudArbitrageTradeItemD.esItemAddOrder.setOnClickListener(v -> {
                if (viewModel.getPriorityLegType() == '4' && !viewModel.isAddOrderD()) {
                    return;
                }
                viewModel.mIsAddOrderD.setValue(!viewModel.isAddOrderD());
            });
            binding.esCloudArbitrageTradeItemD.esItemAddOrderChaseTick
                    .setText(String.valueOf(viewModel.getChaseTickD()));
            setEditListener(binding.esCloudArbitrageTradeItemD.esItemAddOrderChaseTick,
                    TRADE_CHASE_TICK_EDIT_KEY_D);
            setHandEditTextChangeListener(binding.esCloudArbitrageTradeItemD.esItemAddOrderChaseTick,
                    TRADE_CHASE_TICK_EDIT_KEY_D);

            binding.esCloudArbitrageTradeItemD.esItemTradeHedge.setOnClickListener(
                    v -> viewModel.mTradeHedgeD.setValue(viewModel.getTradeHedgeD() == 'T' ? 'B' : 'T')
            );
            binding.esCloudArbitrageTradeItemD.esItemPriceType
                    .setText(EstarFieldTransformation.priceTypeToStr(this, viewModel.getPriceTypeD()));
        } else {
            binding.esCloudArbitrageTradeItemD.esItemLl.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏状态栏
     */
    private void hideBar() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        //数量键盘
        mQtyKeyboard = binding.esCloudArbitrageTradeItemA.esItemHandAmount.setKeyboard(EsCloudArbitrageTradeActivity.this,
                EsIntegerKeyboardWindow.class);
        // Defaults used until the first touch. setEditListener sets the same default again on
        // every touch.
        mQtyKeyboard.setDeleteDefaultNumber(0);
        mQtyKeyboard.setViewLandScape(true);
        //价格键盘
        mPriceKeyboard = new EsDotKeyboardWindow(this,
                binding.esCloudArbitrageTradePrice, 'N');
        mPriceKeyboard.setShowTransformTip(false);//套利界面 界面没有显示备注信息
        // The price keyboard receives the view model's contract as it stands when initWidget runs.
        mPriceKeyboard.setContract(viewModel.getContract());
        mPriceKeyboard.setViewLandScape(true);
    }

    /**
     * 设置edit的按下事件
     *
     * @param editText 各个Edit的button点击事件
     * @param editKey  手数、追价跳数的EditText对应的key
     */
    private void setEditListener(EditText editText, int editKey) {
        // Every hand and chase-tick field gets its own listener, but all of them drive the one
        // shared integer keyboard.
        editText.setOnTouchListener((v, event) -> {
            //当手指按下的时候
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (mPriceKeyboard.isShowing()) {
                        mPriceKeyboard.hideWindow();
                    }
                    // Re-targets the shared keyboard so that its keys write into the field that
                    // was just touched.
                    mQtyKeyboard.exchangeEdit(editText);

                    //pop显示 显示时候重新计算一次
                    setQtyKeyboardTip(editKey);
                    // Limits are reset on each touch because the keyboard is shared, so settings
                    // from one field must not carry over to the next.
                    mQtyKeyboard.setLowerLimitNumber(0);
                    mQtyKeyboard.setDeleteDefaultNumber(0);
                    // Only the overall hand field gets the "0" to "1" correction on dismiss. The
                    // other fields get an empty listener, which replaces any correction left over
                    // from a previous field.
                    if (editKey == TRADE_HAND_AMOUNT_EDIT_KEY) {
                        mQtyKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (editText.getText().toString().equals("0")) {
                                    editText.setText("1");
                                }
                            }
                        });
                    } else {
                        mQtyKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    }

                    // Shows the keyboard only if it is hidden. If it is already open, it simply
                    // switches to the new field.
                    if (!mQtyKeyboard.isShowing()) {
                        mQtyKeyboard.setShouldCover(true);
                        mQtyKeyboard.showWindow();
                    }
                    break;
            }
            // Returning false lets the EditText process the touch as well.
            return false;
        });
    }

    /**
     * Builds the deposit tip for a leg's hand field. Keys outside the four leg hand keys, such as
     * the chase-tick keys and key 0, clear the tip. The names are used as they stand: hedgeOffset
     * holds the leg's hedge, and tradeOffset is '1' when the price type is 5 and '2' otherwise.
     */
    private void setQtyKeyboardTip(int editKey) {
        String priceTypeStr;
        int tradeOffset;
        int hedgeOffset;

        Contract contract;

        switch (editKey) {
            case TRADE_HAND_AMOUNT_EDIT_KEY_A:
                contract = viewModel.getContract().getContractA();
                priceTypeStr = binding.esCloudArbitrageTradeItemA.esItemPriceType.getText().toString();
                hedgeOffset = viewModel.getTradeHedgeA();
                tradeOffset = viewModel.getPriceTypeA() == 5 ? '1' : '2';
                break;
            case TRADE_HAND_AMOUNT_EDIT_KEY_B:
                contract = viewModel.getContract().getContractB();
                priceTypeStr = binding.esCloudArbitrageTradeItemB.esItemPriceType.getText().toString();
                hedgeOffset = viewModel.getTradeHedgeB();
                tradeOffset = viewModel.getPriceTypeB() == 5 ? '1' : '2';
                break;
            case TRADE_HAND_AMOUNT_EDIT_KEY_C:
                contract = viewModel.getContract().getContractC();
                priceTypeStr = binding.esCloudArbitrageTradeItemC.esItemPriceType.getText().toString();
                hedgeOffset = viewModel.getTradeHedgeC();
                tradeOffset = viewModel.getPriceTypeC() == 5 ? '1' : '2';
                break;
            case TRADE_HAND_AMOUNT_EDIT_KEY_D:
                contract = viewModel.getContract().getContractD();
                priceTypeStr = binding.esCloudArbitrageTradeItemD.esItemPriceType.getText().toString();
                hedgeOffset = viewModel.getTradeHedgeD();
                tradeOffset = viewModel.getPriceTypeD() == 5 ? '1' : '2';
                break;
            default:
                mQtyKeyboard.setTipText("");
                return;
        }

        // The keyboard looks up a price for the contract from the label text currently shown for
        // that leg's price type, with 'B' as the side argument.
        double price = mQtyKeyboard.getPriceByContract(contract, priceTypeStr, 'B');
        // The same price is passed for both price arguments of getOpenQty.
        EsOpenCount openCount = EsCalculateUtil.getOpenQty(contract, price, price, (char) hedgeOffset, (char) tradeOffset);
        // Locale.CHINA keeps the decimal point as '.', and "%.1f" rounds to one decimal place, so
        // 1234.56 becomes "1234.6".
        String deposit = String.format(Locale.CHINA, "%.1f", openCount.getDeposit(contract));
        String tip = getString(R.string.es_normal_dot_keyboard_earnest_tip) + ": " + deposit;
        mQtyKeyboard.setTipText(tip);
    }


    /**
     * 设置手数与追价跳数的监听
     *
     * @param editHand EditText
     * @param editKey  手数、追价跳数的EditText对应的key
     */
    private void setHandEditTextChangeListener(EditText editHand, int editKey) {

        // Fires on every edit, so the view model always holds the field's latest value, not just
        // the value at dismissal.
        editHand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field is stored as 1, so "" becomes 1 and "12" becomes 12. The field
                // can therefore show blank while the view model holds 1.
                long qty = s.toString().isEmpty() ? 1L : Long.parseLong(s.toString());
                setHandAmount(qty, editKey);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 点击价格类型
     *
     * @param view
     * @param editKey 手数、追价跳数的EditText对应的key
     */
    private void setPriceTypeListener(View view, int editKey) {
        // Keys A to C are matched explicitly, and key D and any other key fall through to leg D.
        view.setOnClickListener(v -> {
            switch (editKey) {
                case TRADE_HAND_AMOUNT_EDIT_KEY_A:
                    showPriceTypePop(binding.esCloudArbitrageTradeItemA.esItemPriceType, viewModel.getPriceTypeA());
                    // The listener is rebound on each tap because the popup is shared, so a
                    // selection always goes to the leg that opened it.
                    setPriceTypePopListener(binding.esCloudArbitrageTradeItemA.esItemPriceType, viewModel.mPriceTypeA);
                    break;
                case TRADE_HAND_AMOUNT_EDIT_KEY_B:
                    showPriceTypePop(binding.esCloudArbitrageTradeItemB.esItemPriceType, viewModel.getPriceTypeB());
                    setPriceTypePopListener(binding.esCloudArbitrageTradeItemB.esItemPriceType, viewModel.mPriceTypeB);
                    break;
                case TRADE_HAND_AMOUNT_EDIT_KEY_C:
                    showPriceTypePop(binding.esCloudArbitrageTradeItemC.esItemPriceType, viewModel.getPriceTypeC());
                    setPriceTypePopListener(binding.esCloudArbitrageTradeItemC.esItemPriceType, viewModel.mPriceTypeC);
                    break;
                case TRADE_HAND_AMOUNT_EDIT_KEY_D:
                default:
                    showPriceTypePop(binding.esCloudArbitrageTradeItemD.esItemPriceType, viewModel.getPriceTypeD());
                    setPriceTypePopListener(binding.esCloudArbitrageTradeItemD.esItemPriceType, viewModel.mPriceTypeD);
                    break;
            }
        });
    }

    /**
     * 弹出价格类型选择弹窗
     */
    private void showPriceTypePop(TextView anchorView, int priceType) {
        // The popup is created on first use and reused after that.
        if (mPriceTypePop == null) {
            mPriceTypePop = new EsCloudArbitragePriceTypePop(this);
        }
        // An already-open popup is dismissed first so that showWindow can re-anchor it under the
        // new leg's label.
        if (mPriceTypePop.isShowing()) {
            mPriceTypePop.dismiss();
        }

        mPriceTypePop.setChosenPriceType(priceType);
        mPriceTypePop.showWindow(anchorView);
    }

    /**
     * 为价格类型选择弹窗注册监听函数
     *
     * @param anchorView
     * @param liveData
     */
    private void setPriceTypePopListener(TextView anchorView, MutableLiveData<Integer> liveData) {
        // A selection writes the leg's LiveData and sets the label directly, because this class
        // registers no observer for the price-type LiveData.
        mPriceTypePop.setListener(priceType -> {
            liveData.setValue(priceType);
            anchorView.setText(EstarFieldTransformation.priceTypeToStr(this, priceType));
        });
    }

    /**
     * 打开套利参数设置窗
     *
     * @param v
     */
    public void settingClick(View v) {
        // The bean is a snapshot of the view model's current options. Changes made in the dialog
        // reach the view model only through the listener in initSettingDialog.
        EsCloudArbitrageTradeSettingBean dataBean = new EsCloudArbitrageTradeSettingBean();

        dataBean.setIsSplitOrder(viewModel.isSplitOrder());
        dataBean.setIsCancelOrder(viewModel.isCancelOrder());
        dataBean.setIsLongValid(viewModel.isLongValid());
        dataBean.setIsValidTimeSet(viewModel.isValidTimeSet());

        dataBean.setContract(viewModel.getContract());

        // 生效时间
        dataBean.setValidTime(viewModel.getValidTime());

        // 委托取消时间
        dataBean.setCancelOrderTime(viewModel.getCancelOrderTime());

        // 拆单份数
        dataBean.setSplitOrderNum(viewModel.getSplitOrderTime());

        mSettingDialog.setData(dataBean);
        mSettingDialog.show();
    }

    /**
     * 初始化套利下单设置弹窗
     */
    private void initSettingDialog() {
        // The dialog is created once per initView, and its listener turns the dialog's results
        // into view model state and stored preferences.
        mSettingDialog = new EsCloudArbitrageTradeSettingDialog(this);

        // 初始化响应
        mSettingDialog.setListener(data -> {
            // The time condition has four slots, and any slot not filled below stays 0.
            int[] beginTime = new int[4];
            int[] endTime = new int[4];

            // Colons are removed and the text is split on '#' into begin-end pairs. For example,
            // "09:00-10:15#13:30-15:00" becomes "0900-1015" and "1330-1500", which fill slots 0
            // and 1. Empty segments and segments without exactly one '-' are skipped.
            String strTime = data.getValidTime().replaceAll(":", "");
            String[] strList = strTime.split("#");
            for (int i = 0; i < strList.length; i++) {
                if (TextUtils.isEmpty(strList[i])) {
                    continue;
                }

                String[] tmp = strList[i].split("-");
                if (tmp.length == 2) {
                    beginTime[i] = viewModel.parseTime(tmp[0]);
                    endTime[i] = viewModel.parseTime(tmp[1]);
                }
            }

            // 如果优先腿为无优先，那么委托取消设置为false
            viewModel.mIsCancelOrder.setValue(data.isCancelOrder() &&
                    viewModel.getPriorityLegType() != '0');
            // The other three flags are copied straight from the dialog, and each observer
            // restyles its button.
            viewModel.mIsSplitOrder.setValue(data.isSplitOrder());
            viewModel.mIsLongValid.setValue(data.isLongValid());
            viewModel.mIsValidTimeSet.setValue(data.isValidTimeSet());

            // The parsed time arrays replace any earlier conditions in full.
            viewModel.setBeginTimeCondition(beginTime);
            viewModel.setEndTimeCondition(endTime);
            viewModel.setSplitOrderNum(data.getSplitOrderNum());
            viewModel.setCancelOrderTime(data.getCancelOrderTime());
            // The cancel time and split count are cast to int for storage, and the raw valid-time
            // string is stored unchanged.
            EsSPHelper.setCloudArbitrageTradeCancelTime((int) data.getCancelOrderTime());
            EsSPHelper.setCloudArbitrageTradeTriggerPart((int) data.getSplitOrderNum());
            EsSPHelper.setCloudArbitrageTradeEffectTime(data.getValidTime());
        });
    }

    /**
     * 更新各腿手数与追价跳数
     *
     * @param qty
     */
    private void setHandAmount(long qty, int key) {

        // Routes a parsed value to the setter for the field's key. Key 0 and any unknown key
        // update the overall hand amount.
        switch (key) {
            case TRADE_HAND_AMOUNT_EDIT_KEY_A:
                viewModel.setHandAmountA(qty);
                break;
            case TRADE_HAND_AMOUNT_EDIT_KEY_B:
                viewModel.setHandAmountB(qty);
                break;
            case TRADE_HAND_AMOUNT_EDIT_KEY_C:
                viewModel.setHandAmountC(qty);
                break;
            case TRADE_HAND_AMOUNT_EDIT_KEY_D:
                viewModel.setHandAmountD(qty);
                break;
            case TRADE_CHASE_TICK_EDIT_KEY_A:
                viewModel.setChaseTickA(qty);
                break;
            case TRADE_CHASE_TICK_EDIT_KEY_B:
                viewModel.setChaseTickB(qty);
                break;
            case TRADE_CHASE_TICK_EDIT_KEY_C:
                viewModel.setChaseTickC(qty);
                break;
            case TRADE_CHASE_TICK_EDIT_KEY_D:
                viewModel.setChaseTickD(qty);
                break;
            default:
                viewModel.setHandAmount(qty);
                break;
        }
    }

    /**
     * Builds the tip line. The exceed-price text, the "modify" phrase and the add-price text are
     * coloured red, and two "modify" words become links to the settings screens.
     */
    private void setTips() {
        String exceedPrice = EsSettingHelper.getTipExceedStr(this);
        String addPrice = EsSettingHelper.getAddStandardPriceStr(this);
        String modify = getString(R.string.es_setting_trade_add_price_params_interval);
        String tip = getString(R.string.es_could_arbitrage_trade_tip, exceedPrice, addPrice);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_quote_blue));
        ForegroundColorSpan colorSpan5 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_quote_blue));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(tip);

        // Opens the add-price settings and flags the view model that this setting may have
        // changed.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(EsCloudArbitrageTradeActivity.this,
                        EsAddPriceParamsSettingActivity.class);
                startActivity(intent);
                viewModel.setHasChangeAddPrice(true);
            }
        };

        // Opens the exceed-price settings and flags the view model that this setting may have
        // changed.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(EsCloudArbitrageTradeActivity.this,
                        EsTradeExceedPriceParamsActivity.class);
                startActivity(intent);
                viewModel.setHasChangeExceedPrice(true);
            }
        };

        // Each search starts right after the previous match, so identical text earlier in the tip
        // is not coloured by mistake.
        int index1 = tip.indexOf(exceedPrice);
        spannableStringBuilder.setSpan(colorSpan1,
                index1, index1 + exceedPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int index2 = tip.indexOf(modify, index1 + exceedPrice.length());
        spannableStringBuilder.setSpan(colorSpan2,
                index2, index2 + modify.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int index3 = tip.indexOf(addPrice, index2 + modify.length());
        spannableStringBuilder.setSpan(colorSpan3,
                index3, index3 + addPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A language setting of 3 makes the code look for the English word. Otherwise it looks for
        // the Chinese word.
        boolean isEnglish = EsSettingApi.getSystemSettingLanguage() == 3;

        int index4 = isEnglish ? tip.lastIndexOf("modified") : tip.lastIndexOf("修改");
        // The lengths match the searched words: "modified" has 8 characters and "修改" has 2.
        int length = isEnglish ? 8 : 2;
        // The last occurrence becomes the blue link to the add-price settings.
        spannableStringBuilder.setSpan(clickableSpan1,
                index4, index4 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan5,
                index4, index4 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The search continues backward from just before the last match, so the second-to-last
        // occurrence links to the exceed-price settings.
        int index5 = isEnglish ? tip.lastIndexOf("modified", index4 - 1) : tip.lastIndexOf("修改", index4 - 1);
        spannableStringBuilder.setSpan(clickableSpan2,
                index5, index5 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan4,
                index5, index5 + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.esCloudArbitrageTradeTip.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the ClickableSpans in the TextView would not receive taps.
        binding.esCloudArbitrageTradeTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 行情事件回调 处理深度行情应答
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        // Events arrive on the main thread. Only action 32 is handled, and only when it names the
        // current contract, after which the view model refreshes its quote data. Every other
        // action is ignored.
        switch (event.getAction()) {
            case 32:
                String contractNo = event.getContractNo();
                if (viewModel.getContract() == null) {//未传入合约合约信息
                    return;
                }
                //仅刷新当前合约的行情
                if (contractNo.equals(viewModel.getContract().getContractNo())) {
                    viewModel.refreshQuote(); // 刷新界面数据
                }
                break;
            default:
                break;
        }
    }
}
