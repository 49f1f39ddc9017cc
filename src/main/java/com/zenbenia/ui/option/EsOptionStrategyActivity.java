/*
 * Builds one- or two-leg option strategy orders. The user picks an account, an option series
 * (exchange, commodity and series wheels), a tactic from a list dialog, a strike price for each
 * leg, a price for each leg from custom keyboards and a quantity, then sends open, close or
 * exchange-combination orders through the view model. The EsOpTacticData singleton holds the
 * current series, tactic and leg list. The update methods read that state, redraw the legs and
 * push the matching contracts into the view model. initWidget must run bindData before bindView,
 * because bindView reads the series, tactic and lists that bindData prepares. onResume and onPause
 * pair the listener, event bus and quote subscriptions.
 */
package com.zenbenia.ui.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.option.EsOpConOperate;
import com.zenbenia.ui.bean.option.EsOpProfitLoassData;
import com.zenbenia.ui.bean.option.EsOpTactic;
import com.zenbenia.ui.databinding.EsOptionStrategyActivityLayoutBinding;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.option.EsOpTacticData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.EsNewCustomListDialog;
import com.zenbenia.ui.widget.dialog.picker.EsCombinationOrderDialog;
import com.zenbenia.ui.widget.dialog.quote.EsTaticListDialog;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardView;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;
import com.zenbenia.ui.widget.pickerview.Interface.OnCustomCityPickerItemClickListener;
import com.zenbenia.ui.widget.pickerview.bean.CustomOptionData;
import com.zenbenia.ui.widget.pickerview.citywheel.CustomConfig;
import com.zenbenia.ui.widget.pickerview.style.citycustome.CustomOptionPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Typed on the generated layout binding and EsOptionStrategyViewModel. binding and viewModel are
 * inherited fields that this class uses from initWidget onward.
 */
public class EsOptionStrategyActivity extends EsBaseModelActivity<EsOptionStrategyActivityLayoutBinding, EsOptionStrategyViewModel> {

    private static final String TAG = "EsOptionStrategyActivity";

    /**
     * Tactic chooser, built once in bindView. Its callback replaces the current tactic and redraws
     * every part of the screen that depends on the leg list.
     */
    private EsTaticListDialog mTacticListDialog;
    /**
     * Popup showing details for the tactic name in the type field. While it is open the window is
     * dimmed through setAlpha, and its dismiss listener restores alpha 1.
     */
    private EsStrategyWindow mStrategyOneWindow;
    /**
     * Three-wheel picker for exchange, commodity and series. Its onSelected callback switches the
     * whole screen to the chosen series.
     */
    private CustomOptionPicker mOptionPicker;
    /**
     * Price keyboard for the first leg. initSpecialPrice and initPickLayout dereference it without
     * a null check, so they must run only after bindView has created it.
     */
    private EsDotKeyboardWindow mFirstPriceKeyboard;
    /**
     * Price keyboard for the second leg. It has the same ordering rule as the first-leg keyboard;
     * updateOptionOperateUI null-checks both because bindView calls it before they exist.
     */
    private EsDotKeyboardWindow mSecondPriceKeyboard;

    //数量键盘
    protected EsIntegerKeyboardWindow mQtyKeyboard;

    /**
     * Popup listing the selectable accounts. initAccount creates it only when the user list is
     * non-empty, and it is shown only when that list holds at least two users.
     */
    private EsStrategyAccountWindow mAccountWindow;
    /**
     * Set when a tap on the account field has opened the popup. The next tap on the field only
     * clears it and does not reopen the popup, and any touch-down on the root layout also clears
     * it.
     */
    private boolean isShowAccount = false;

    /**
     * Last command char reported by either price keyboard, starting at '1'. Both legs write this
     * one field, so the most recent choice on either keyboard wins. clickCombinationPosition reads
     * it.
     */
    private char mCommandType = '1';

    /**
     * These are the values returned by getBuySellCallPut and compared in updateOptionOperateUI.
     */
    private final int BUY_C = 1;
    /**
     * Constants compared by value only; getBuySellCallPut maps leg types 3 to 6 onto these four
     * values.
     */
    private final int SELL_C = 2;
    private final int BUY_P = 3;
    private final int SELL_P = 4;


    /**
     * Layout resource the base activity inflates into binding.
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_option_strategy_activity_layout;
    }

    /**
     * Order matters: bindData loads the series, tactic, leg list and strike lists, and bindView
     * then builds widgets that read them.
     */
    @Override
    protected void initWidget() {
        super.initWidget();

        bindData();
        bindView();
    }

    /**
     * Steps run in dependency order. The series is chosen first and copied into EsOpTacticData,
     * the leg list is rebuilt for it, the stored tactic is copied into the view model, and the
     * strike lists are then built from the series and tactic.
     */
    private void bindData() {
        //初始化期权系列合约List
        viewModel.initOptionSeriesAndCommodity(this);
        // Pushes the series just picked by initOptionSeriesAndCommodity into the shared tactic
        // data so its leg list and profit/loss data refer to the same series.
        EsOpTacticData.getInstance(this).setOpSeries(viewModel.getOptionSeries());
        //更新可操作的行列数据
        viewModel.setCurrentOptionOperateList(this);
        viewModel.setCurrentOpTactic(EsOpTacticData.getInstance(this).getOpTactic());
        //获取系列下所有的行权价
        viewModel.getStrikePriceBySeriesAndTactic();

        //后台初始化期权交易所和品种数据
        TaskManager.getInstance().execute(new SimpleRunnable() {
            @Override
            public void run() {
                viewModel.initOptionExchangeAndCommodity();
            }
        });
    }

    /**
     * Wires every control. It ends with initSpecialPrice, updateOptionProfitLossDataUI and
     * initOrderView, which need both price keyboards to exist.
     */
    private void bindView() {
        binding.esOptionStrategyBack.setOnClickListener(v -> finish());
        initAccount(this);
        initSeriesList(this);
        initQty(this);
        // Parallel lists: index i of listIds and index i of listName describe the same tactic, in
        // the order getOpTactics returns them.
        List<Integer> listIds = new ArrayList<>();
        List<String> listName = new ArrayList<>();

        // Colour style 1 picks each tactic's day icon; any other value picks its night icon.
        boolean isDayStyle = EsSettingApi.getSystemSelectColorStyle() == 1;
        for (EsOpTactic tactic : EsOpTacticData.getInstance(this).getOpTactics()) {
            if (isDayStyle){
                listIds.add(tactic.getTacticIcon());
            }else {
                listIds.add(tactic.getTacticNightIcon());
            }
            listName.add(tactic.getTacticName());
        }
        EsOptionStrategyActivity activity = this;
        // The dialog tags its detail and hide items with their view ids. A null tag is ignored,
        // the detail tag opens EsTaticDetailActivity, the hide tag dismisses the dialog, and any
        // other tag treats message as the chosen tactic.
        mTacticListDialog = new EsTaticListDialog(this, listIds, listName,
                (view, message) -> {
                    if (view.getTag() == null) return;

                    if (view.getTag().equals(R.id.es_tatic_list_dialog_etv_detail)){
                        Intent intent  = new Intent(activity, EsTaticDetailActivity.class);
                        startActivity(intent);
                    }else if (view.getTag().equals(R.id.es_tatic_list_dialog_etv_hide)){
                        mTacticListDialog.dismiss();
                    }else{
                        // The tactic is stored in EsOpTacticData first because
                        // updateOptionOperateUI and the strike lookups read the leg list from
                        // there. The view model copy, name field and leg list follow, then
                        // profit/loss, legs, pick layout, special prices and strike lists are
                        // refreshed.
                        EsOpTacticData.getInstance(activity).setOpTactic(message);
                        viewModel.setCurrentOpTactic(EsOpTacticData.getInstance(activity).getOpTactic());
                        binding.esOptionStrategyTypeEdit.setText(viewModel.getCurrentOpTactic().getTacticName());
                        viewModel.setCurrentOptionOperateList(this);
                        // Stores the same tactic again after setCurrentOptionOperateList has
                        // rebuilt the leg list from the view model.
                        EsOpTacticData.getInstance(this).setOpTactic(message);
                        updateOptionProfitLossDataUI();
                        updateOptionOperateUI();
                        initPickLayout();
                        initSpecialPrice();
                        viewModel.getStrikePriceBySeriesAndTactic();
                    }
                    return;
                });
        // A tap outside the tactic dialog closes it without changing the tactic.
        mTacticListDialog.setCanceledOnTouchOutside(true);

        // Copies the stored tactic into the view model again so the type field shows the name
        // EsOpTacticData currently holds.
        viewModel.setCurrentOpTactic(EsOpTacticData.getInstance(this).getOpTactic());
        binding.esOptionStrategyTypeEdit.setText(viewModel.getCurrentOpTactic().getTacticName());
        binding.esOptionStrategyTypeEdit.setOnClickListener(view -> mTacticListDialog.show());
        //详情窗口
        mStrategyOneWindow = new EsStrategyWindow(this, binding.esOptionStrategyDetailIcon);
        mStrategyOneWindow.setOnDismissListener(()-> setAlpha(1f));
        binding.esOptionStrategyDetailIcon.setOnClickListener(v->{
            String tacticName = binding.esOptionStrategyTypeEdit.getText().toString();
            // Dims the activity to 80% alpha behind the detail window; the dismiss listener set
            // above brings it back to 1.
            setAlpha(0.80f);
            mStrategyOneWindow.setData(tacticName);
            mStrategyOneWindow.showWindow(binding.esOptionStrategyDetailIcon);
        });
        //更新期权操作按钮
        updateOptionOperateUI();
        //设置第一腿委托价格键盘输入
        mFirstPriceKeyboard = new EsDotKeyboardWindow(this, binding.esStrategyPriceFirstEdit, 'P');
        //价格输入框设置监听
        mFirstPriceKeyboard.setOnDismissListener(() -> binding.esStrategyPriceFirstEdit.clearFocus());
        // First-leg special prices. Type 7 writes the market-price text, saves id 5 and returns.
        // Type 4 writes the counter-price text. Types 16 to 18 write the exceed-price text and
        // save id 6, and every other type, 4 included, is saved as itself. Example: 17 shows
        // exceed-price text and saves 6. initSpecialPrice and updateOptionOperateUI read the saved
        // id later.
        mFirstPriceKeyboard.setPriceListener(new EsDotKeyboardView.OnSpecialPriceListener() {
            @Override
            public void onClickSpecialPrice(int specialPriceType) {
                if (specialPriceType == 7) {
                    binding.esStrategyPriceFirstEdit.setText(getString(R.string.es_activity_stop_loss_market_price));
                    EsSettingApi.setOptionPriceKeyboardSpecialId(5);
                    return;
                }
                if (specialPriceType == 4) {
                    binding.esStrategyPriceFirstEdit.setText(getString(R.string.es_activity_stop_loss_counter_price));
                }

                if (specialPriceType == 18
                        || specialPriceType == 16
                        || specialPriceType == 17) {
                    binding.esStrategyPriceFirstEdit.setText(getString(R.string.es_activity_stop_loss_exceed_price));
                    EsSettingApi.setOptionPriceKeyboardSpecialId(6);
                } else {
                    EsSettingApi.setOptionPriceKeyboardSpecialId(specialPriceType);
                }
            }

            // The command char is kept both in mCommandType and in the view model's first-leg
            // slot.
            @Override
            public void onClickCommand(char commandType) {
                mCommandType = commandType;
                viewModel.setFirstCommandType(commandType);
            }
        });
        // Hides the system soft keyboard, then on a touch-down shows the custom keyboard loaded
        // with the current first-leg contract unless it is already open. Returning false lets the
        // EditText still handle the touch for focus and cursor.
        binding.esStrategyPriceFirstEdit.setOnTouchListener((view, event) -> {
            hideKeyboardViewCommon(activity, binding.esStrategyPriceFirstEdit);
            final int action = event.getAction();
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (!mFirstPriceKeyboard.isShowing()) {
                    mFirstPriceKeyboard.setContract(viewModel.getFirstContract());
                    mFirstPriceKeyboard.setAutoClickFAK(true);
                    mFirstPriceKeyboard.showWindow();
                }
            }
            return false;
        });

        //设置第二腿委托价格键盘输入
        binding.esStrategyPriceSecondEdit.setShowSoftInputOnFocus(false);
        mSecondPriceKeyboard = new EsDotKeyboardWindow(this, binding.esStrategyPriceSecondEdit, 'P');
        //价格输入框设置监听
        mSecondPriceKeyboard.setOnDismissListener(() -> binding.esStrategyPriceSecondEdit.clearFocus());
        // Second-leg special prices only change the field text: 7 gives market, 4 gives counter,
        // and 6, 16, 17 or 18 give exceed. Unlike the first leg, nothing is saved to EsSettingApi
        // here, so the second leg never changes the id that initSpecialPrice restores.
        mSecondPriceKeyboard.setPriceListener(new EsDotKeyboardView.OnSpecialPriceListener() {
            @Override
            public void onClickSpecialPrice(int specialPriceType) {
                if (specialPriceType == 7) {
                    binding.esStrategyPriceSecondEdit.setText(getString(R.string.es_activity_stop_loss_market_price));
                }
                if (specialPriceType == 4) {
                    binding.esStrategyPriceSecondEdit.setText(getString(R.string.es_activity_stop_loss_counter_price));
                }
                if (specialPriceType == 18
                        || specialPriceType == 16
                        || specialPriceType == 17
                        || specialPriceType == 6) {
                    binding.esStrategyPriceSecondEdit.setText(getString(R.string.es_activity_stop_loss_exceed_price));
                }
            }

            // Also writes mCommandType, so a command picked on the second leg replaces one picked
            // on the first.
            @Override
            public void onClickCommand(char commandType) {
                mCommandType = commandType;
                viewModel.setSecondCommandType(commandType);
            }
        });
        // Same show-on-touch-down logic as the first leg, but the keyboard receives the second-leg
        // contract.
        binding.esStrategyPriceSecondEdit.setOnTouchListener((view, event) -> {
            hideKeyboardViewCommon(activity, binding.esStrategyPriceSecondEdit);
            final int action = event.getAction();
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (!mSecondPriceKeyboard.isShowing()) {
                    mSecondPriceKeyboard.setContract(viewModel.getSecondContract());
                    mSecondPriceKeyboard.setAutoClickFAK(true);
                    mSecondPriceKeyboard.showWindow();
                }
            }
            return false;
        });
        // Runs only after both keyboards exist, because initSpecialPrice sets a contract and a
        // special id on each of them.
        initSpecialPrice();
        // The pick toggle keeps its state only as the icon text, so every check compares the
        // field's text with these two strings.
        String unCheckIcon = getString(R.string.es_icon_keyboard_uncheck);
        String checkIcon = getString(R.string.es_icon_keyboard_check);
        // The pick option starts checked. initOrderView may uncheck it again when a price field
        // already shows the market-price text.
        binding.esOptionStrategyPickIcon.setText(checkIcon);
        // Going from unchecked to checked is refused with a toast when the first leg's special id
        // is 5, or when the second leg is visible and its id is 5. && binds tighter than ||, so
        // the second id counts only while its layout is visible. Checked disables the market-price
        // key on both keyboards; unchecked enables it.
        binding.esOptionStrategyPickIcon.setOnClickListener(v -> {
            if (binding.esOptionStrategyPickIcon.getText().toString().equals(unCheckIcon)){
                int firstId = mFirstPriceKeyboard.getSpecialPriceId();
                int secondId = mSecondPriceKeyboard.getSpecialPriceId();

                if ( firstId == 5 ||
                        (binding.esOptionOperateSecondLayout.getVisibility() == View.VISIBLE) &&
                                secondId == 5){
                    ToastHelper.showOnBlueBg(activity.getString(R.string.es_view_option_startegy_exchange_special_price));
                    return;
                }
                binding.esOptionStrategyPickIcon.setText(checkIcon);
                mFirstPriceKeyboard.setMarketPriceClickable(false);
                mSecondPriceKeyboard.setMarketPriceClickable(false);
            } else{
                binding.esOptionStrategyPickIcon.setText(unCheckIcon);
                mFirstPriceKeyboard.setMarketPriceClickable(true);
                mSecondPriceKeyboard.setMarketPriceClickable(true);
            }
        });
        // This toggle only flips its own icon text; nothing else in the class reads it.
        binding.esOptionStrategyTIcon.setText(checkIcon);
        binding.esOptionStrategyTIcon.setOnClickListener(v -> {
            if (binding.esOptionStrategyTIcon.getText().toString().equals(unCheckIcon)){
               binding.esOptionStrategyTIcon.setText(checkIcon);
            } else{
                binding.esOptionStrategyTIcon.setText(unCheckIcon);
            }
        });

        //第一个执行价选择
        binding.esStrategyExecutionPriceFirstEdit.setShowSoftInputOnFocus(false);
        // Compares the raw action with ACTION_DOWN instead of masking it as the price fields do.
        // Focus is requested first, then the first strike dialog is built fresh on every touch.
        binding.esStrategyExecutionPriceFirstEdit.setOnTouchListener((view, event) -> {
            hideKeyboardViewCommon(activity, binding.esStrategyExecutionPriceFirstEdit);
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                binding.esStrategyExecutionPriceFirstEdit.requestFocus();
                initFirstExecutionPrice(activity);
            }
            return false;
        });

        //第二个执行价选择
        binding.esStrategyExecutionPriceSecondEdit.setShowSoftInputOnFocus(false);
        // Same as the first strike field, but it opens the second-leg strike dialog.
        binding.esStrategyExecutionPriceSecondEdit.setOnTouchListener((view, event) -> {
            hideKeyboardViewCommon(activity, binding.esStrategyExecutionPriceSecondEdit);
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                binding.esStrategyExecutionPriceSecondEdit.requestFocus();
                initSecondExecutionPrice(activity);
            }
            return false;
        });

        updateOptionProfitLossDataUI();
        initOrderView();
    }

    /**
     * With a null or empty user list it returns at once, so mAccountWindow stays null and the
     * account field gets no touch handler.
     */
    private void initAccount(Context context) {
        List users = viewModel.getSelectUserList();
        if (users==null || users.size() == 0) return;

        // With more than one user the field shows a drop triangle and can take focus; with exactly
        // one user it shows neither.
        if (users.size() > 1) {
            binding.esStrategyAccountTriangle.setVisibility(View.VISIBLE);
            binding.esOptionStrategyAccountEdit.setFocusable(true);
        }else {
            binding.esStrategyAccountTriangle.setVisibility(View.GONE);
            binding.esOptionStrategyAccountEdit.setFocusable(false);
        }

        //账户信息
        EsLoginAccountData.LoginAccount currentAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        binding.esOptionStrategyAccountEdit.setText(currentAccount.getUserNo());
        viewModel.setCurrentAccount(currentAccount);

        binding.esOptionStrategyAccountEdit.setShowSoftInputOnFocus(false);
        mAccountWindow = new EsStrategyAccountWindow(this, binding.esOptionStrategyAccountEdit);
        // A pick writes the account number into the field and the view model, closes the popup and
        // clears the flag, so the next tap opens the popup again.
        mAccountWindow.setListener((loginAccount) -> {
            binding.esOptionStrategyAccountEdit.setText(loginAccount.getUserNo());
            viewModel.setCurrentAccount(loginAccount);
            mAccountWindow.dismiss();
            isShowAccount = false;
        });
        // Example with two users: the first tap shows the popup and sets the flag, and the second
        // tap only clears it. With one user the tap returns before showing anything.
        binding.esOptionStrategyAccountEdit.setOnTouchListener((view, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                hideKeyboardViewCommon(context, binding.esOptionStrategyAccountEdit);

                if (isShowAccount){
                    isShowAccount = false;
                    return false;
                }

                if (users.size() < 2) return false;
                
                mAccountWindow.setAccountDataAndChosen(users, viewModel.getCurrentAccount());
                mAccountWindow.showWindow();
                isShowAccount = true;
            }
            return false;
        });

        // A touch-down anywhere on the root layout clears the flag, so after tapping elsewhere the
        // next tap on the account field opens the popup.
        binding.esOptionStrategyActivityLayout.setOnTouchListener((view, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                isShowAccount = false;
            }
            return false;
        });
    }

    //初始化当前期权的系列和合约
    private void initSeriesList(Context context){
        // Four visible rows with cyclic scrolling off on all three wheels. Exchange and commodity
        // changes both pass the two wheel indices to checkCustomOptionData so the view model can
        // refresh the dependent wheels.
        List<CustomOptionData> allOption = viewModel.getOptionData();
        mOptionPicker = new CustomOptionPicker(context);
        mOptionPicker.setCustomConfig(
                new CustomConfig.Builder()
                        .title("")
                        .visibleItemsCount(4)
                        .setOptionData(allOption)
                        //关闭循环滚动
                        .exchangeCyclic(false)
                        .exchangeListener(new CustomConfig.IChangeListener() {
                            @Override
                            public void exchangeChange(int exchangeIndex, int selectCommodityIndex) {
                                viewModel.checkCustomOptionData(exchangeIndex, selectCommodityIndex);
                            }

                            @Override
                            public void commodityChange(int exchangeIndex, int selectCommodityIndex) {
                                viewModel.checkCustomOptionData(exchangeIndex, selectCommodityIndex);
                            }
                        })
                        .commodityCyclic(false)
                        .setCustomItemLayout(R.layout.es_item_custome_city)
                        .setCustomItemTextViewId(R.id.item_custome_city_name_tv)
                        .seriesCyclic(false)
                        .drawShadows(true)
                        .setOptionWheelType(CustomConfig.WheelType.PRO_COMMODITY_SERIES)
                        .build());

        // A null commodity or series shows a matching toast and returns. A null exchange with the
        // other two set returns without a toast.
        mOptionPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomOptionData selectExchangeCode, CustomOptionData selectCommodityCode, CustomOptionData selectSeriesCode) {
                if (selectExchangeCode == null || selectCommodityCode == null || selectSeriesCode == null) {
                    if (selectCommodityCode == null){
                        ToastHelper.showOnBlueBg(R.string.es_view_option_exchange_no_option_commodity);
                    }else if (selectSeriesCode == null){
                        ToastHelper.showOnBlueBg(R.string.es_view_option_commodity_no_option_series);
                    }
                    return;
                }

                OptionSeries series = (OptionSeries) selectSeriesCode.getData();
                // All quote subscriptions are dropped before the series is replaced.
                EsDataApi.unSubAllQuote();
                // The new series goes into the view model and then EsOpTacticData. The contract
                // text, quantity, legs, profit/loss, order layout and strike lists are then
                // rebuilt in that order from the new state.
                viewModel.setOptionSeries(series, context);
                EsOpTacticData.getInstance(context).setOpSeries(viewModel.getOptionSeries());
                binding.esOptionStrategyContractEdit.setText(getCommodityString());
                //初始化数量edit
                initQty(context);
                updateOptionOperateUI();
                updateOptionProfitLossDataUI();
                initOrderView();
                viewModel.getStrikePriceBySeriesAndTactic();

                //判断有无权限
                Contract logicContract = series.getTargetContract();
                if (logicContract != null && !EsDataApi.hasContractPermission(logicContract)) {

                    String messageErrTips = EsDataApi.isQuoteLogin()
                            ? getString(R.string.es_quote_unauthorized_contract_tips)
                            : getString(R.string.es_quote_unauthorized_contract_tips_login);
                    ToastHelper.showOnBlueBg(messageErrTips);
                }
            }
        });

        // Initial contract text, using the series bindData loaded.
        binding.esOptionStrategyContractEdit.setText(getCommodityString());
        binding.esOptionStrategyContractEdit.setShowSoftInputOnFocus(false);
        // On touch-down it hides the system keyboard, moves the wheels to the current selection,
        // shows the picker and then sets its dismiss listener.
        binding.esOptionStrategyContractEdit.setOnTouchListener((view, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                hideKeyboardViewCommon(context, binding.esOptionStrategyContractEdit);
                binding.esOptionStrategyContractEdit.requestFocus();
                setDialogDefaultIndex();
                mOptionPicker.showCityPicker();
                setContractEditFocus();
            }
            return false;
        });
    }

    /**
     * The default quantity is the saved per-commodity number from EsSettingApi. Without a current
     * commodity the field keeps its text, but the keyboard and touch handler are still created.
     */
    private void initQty(Context context){
        if (viewModel.getCurrentCommodity()!= null){
            long optionQty = EsSettingApi.getCommodityNumByNo(viewModel.getCurrentCommodity().getCommodityNo());
            binding.esOptionStrategyQtyEdit.setText(String.valueOf(optionQty));
        }

        mQtyKeyboard = new EsIntegerKeyboardWindow(context, binding.esOptionStrategyQtyEdit);
        binding.esOptionStrategyQtyEdit.setShowSoftInputOnFocus(false);
        String buyStr = getString(R.string.es_option_tactic_buy);
        binding.esOptionStrategyQtyEdit.setOnTouchListener((view, event) -> {
            hideKeyboardViewCommon(context, binding.esOptionStrategyQtyEdit);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {

                // The leg prices are read at the moment of the touch, so the tip reflects whatever
                // the price fields show then.
                String firPriceStr = binding.esStrategyPriceFirstEdit.getText().toString();
                String secPriceStr = binding.esStrategyPriceSecondEdit.getText().toString();

                Contract firstContract = viewModel.getFirstContract();
                // The side is 'B' when the first button shows the tactic buy string and 'S'
                // otherwise.
                char firBuyOffsetFlag = buyStr.equals(binding.esOptionOperateFirstButton.getText().toString())
                        ? 'B'
                        : 'S';

                double firWorkTotalPrice = mQtyKeyboard.getPriceByContract(firstContract,
                        firPriceStr, firBuyOffsetFlag);

                // The second leg adds 0 while its layout is hidden, so single-leg tactics are
                // priced from the first leg alone.
                double secWorkTotalPrice = 0;
                if (binding.esOptionOperateSecondLayout.getVisibility() == View.VISIBLE) {
                    Contract secondContract = viewModel.getSecondContract();
                    char secBuyOffsetFlag = buyStr.equals(binding.esOptionOperateSecondButton.getText().toString())
                            ? 'B'
                            : 'S';
                    secWorkTotalPrice = mQtyKeyboard.getPriceByContract(secondContract,
                            secPriceStr, secBuyOffsetFlag);
                }
                // The keyboard tip text comes from the view model, built from the two per-leg
                // totals.
                mQtyKeyboard.setTipText(viewModel.getQtyKeyboardStr(context, firWorkTotalPrice, secWorkTotalPrice));
                mQtyKeyboard.showWindow();
            }
            return false;
        });
    }

    /**
     * Returns the target contract name, plus the left-days text formatted with the expiry days
     * when the series number resolves through EsDataApi. With no series it returns "". Example:
     * name N and 12 days gives N followed by the left-days string formatted with 12.
     */
    private String getCommodityString() {
        if (viewModel.getOptionSeries() == null) return "";
        StringBuilder contractBuilder = new StringBuilder();
        contractBuilder.append(viewModel.getOptionSeries().getTargetContract().getContractName());
        OptionSeries series = EsDataApi.getOptionSeriesBySeriesNo(viewModel.getOptionSeries().getSeriesNo());
        if (series != null) {
            contractBuilder.append(String.format(getString(R.string.es_trade_strategy_left_days), series.getExpiryDays()));
        }
        return contractBuilder.toString();
    }

    /**
     * The wheels move only when all three indices are known; if any is -1 the picker keeps its
     * previous position.
     */
    private void setDialogDefaultIndex() {
        int exchangeIndex = viewModel.getExchangeIndex();
        int commodityIndex = viewModel.getCommodityIndex();
        int seriesIndex = viewModel.getSeriesIndex();

        if (mOptionPicker != null && exchangeIndex != -1 && commodityIndex != -1 && seriesIndex != -1) {
            mOptionPicker.setExchangeIndex(exchangeIndex);
            mOptionPicker.setCommodityIndex(commodityIndex);
            mOptionPicker.setSeriesIndex(seriesIndex);
        }
    }

    /**
     * Called after each showCityPicker, so the dismiss listener is replaced on every open. On
     * dismiss it restores the picker's alpha and clears the contract field's focus.
     */
    private void setContractEditFocus() {
        mOptionPicker.setOnDismissListener(()->{
            mOptionPicker.resumeAlpha();
            binding.esOptionStrategyContractEdit.clearFocus();
        });
    }

    /**
     * Changes the whole window's alpha, from 0 to 1; bindView uses 0.80 while the detail window is
     * open and 1 to restore.
     */
    public void setAlpha(float f) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = f;
        getWindow().setAttributes(attributes);
    }

    /**
     * 初始化第一个执行价编辑框
     */
    private void initFirstExecutionPrice(Context context) {
        // Rebuilds the leg list and strike lists before reading them, so the dialog matches the
        // current tactic and series. A leg count other than 1 or 2, or an empty strike list, shows
        // nothing.
        viewModel.setCurrentOptionOperateList(context);
        viewModel.getStrikePriceBySeriesAndTactic();
        List<EsOpConOperate> operateList = viewModel.getCurrentOptionOperateList();

        if (operateList.size() != 1 && operateList.size() != 2) return;

        List<String> strikePrices = viewModel.getFirstStrikePriceStrList();
        if (strikePrices.size() == 0) return;

        int operateSize = operateList.size();
        //行权价弹出框
        EsNewCustomListDialog esCustomListDialog = new EsNewCustomListDialog(this, getString(R.string.es_new_custom_list_dialog_choose_strike_price),
                strikePrices, false, new EsNewCustomListDialog.LeaveMyDialogListener() {
            // mCurrentContent holds the last value reported by useSelectValue; onClick resolves
            // contracts from it.
            int choosePosition;
            String mCurrentContent;
            @Override
            public void useSelectValue(String currentContent, int position) {
                mCurrentContent = currentContent;
                choosePosition = position;
            }

            @Override
            public void onClick(View v) {
                // Leg 0's operate type decides whether the call or the put contract of the
                // matching strike pair becomes the first contract.
                EsOpConOperate operate = EsOpTacticData.getInstance(context).getOpConOperates().get(0);
                Contract contract = getOptionContractPairByStrikePrice(mCurrentContent, operate.getTacticOperate());
                viewModel.setFirstContract(contract);

                // If parsing or formatting throws, the raw list string is shown unchanged.
                String formatStrikePrice = mCurrentContent;
                try {
                    formatStrikePrice = EsDataApi.formatPrice(viewModel.getCurrentCommodity(),Double.parseDouble(mCurrentContent));
                }catch (Exception e){};
                // EsOpTacticData stores the raw list string as the strike, while the field shows
                // the formatted one.
                EsOpTacticData.getInstance(context).changeStrikePrice(0,
                        contract.getContractNo(), mCurrentContent);
                binding.esStrategyExecutionPriceFirstEdit.setText(formatStrikePrice);

                //根据期权策略方式显示不同的第二个执行价内容
                if (operateSize == 2){
                    EsOpTactic esOpTactic = viewModel.getCurrentOpTactic();
                    int tacticId = esOpTactic.getTacticID();
                    if (tacticId == 10 || tacticId == 8){
                        binding.esStrategyExecutionPriceSecondEdit.setText(formatStrikePrice);
                        EsOpConOperate secondOperate = EsOpTacticData.getInstance(context).getOpConOperates().get(1);
                        Contract secondContract = getOptionContractPairByStrikePrice(mCurrentContent, secondOperate.getTacticOperate());
                        viewModel.setSecondContract(secondContract);
                        EsOpTacticData.getInstance(context).changeStrikePrice(1,
                                secondContract.getContractNo(), mCurrentContent);
                    }
                }
            }
        });
        // The preselection is applied after show, and only when the field text equals a list entry
        // exactly as a string; otherwise no row is preselected.
        esCustomListDialog.setIsShowPrice(true);
        esCustomListDialog.show();

        String firstExecutionPrice = binding.esStrategyExecutionPriceFirstEdit.getText().toString();
        List<String> strikePriceStrList = viewModel.getFirstStrikePriceStrList();
        if (!"".equals(firstExecutionPrice) && strikePriceStrList.contains(firstExecutionPrice)) {
            int index = strikePriceStrList.indexOf(firstExecutionPrice);
            esCustomListDialog.setDefaultCheckIndex(index);
        }
    }

    /**
     * 初始化第2个执行价的选择框
     */
    private void initSecondExecutionPrice(Context context) {
        // Unlike the first-leg dialog, it does not rebuild the leg or strike lists before reading
        // them, and it also returns on a null leg list.
        List<EsOpConOperate> operateList = viewModel.getCurrentOptionOperateList();
        if (operateList == null || !(operateList.size() == 1 || operateList.size() == 2)) return;

        List<String> strikePrices = viewModel.getSecondStrikePriceStrList();
        if (strikePrices.size() == 0) return;

        int operateSize = operateList.size();
        EsNewCustomListDialog esCustomListDialog  = new EsNewCustomListDialog(this, getString(R.string.es_new_custom_list_dialog_choose_strike_price),
                strikePrices, false, new EsNewCustomListDialog.LeaveMyDialogListener() {
            int choosePosition;
            String mCurrentContent;
            @Override
            public void useSelectValue(String currentContent, int position) {
                mCurrentContent = currentContent;
                choosePosition = position;
            }

            @Override
            public void onClick(View v) {
                // Falls back to the raw list string when formatting throws, as the first-leg
                // dialog does.
                String formatStrikePrice = mCurrentContent;

                try {
                    formatStrikePrice = EsDataApi.formatPrice(viewModel.getCurrentCommodity(),Double.parseDouble(mCurrentContent));
                }catch (Exception e){};
                binding.esStrategyExecutionPriceSecondEdit.setText(formatStrikePrice);
                // The second leg's operate type picks the call or put contract of the pair, which
                // becomes the second contract and is stored as leg 1's strike.
                EsOpConOperate operate = EsOpTacticData.getInstance(context).getOpConOperates().get(1);
                Contract contract = getOptionContractPairByStrikePrice(mCurrentContent, operate.getTacticOperate());
                viewModel.setSecondContract(contract);
                EsOpTacticData.getInstance(context).changeStrikePrice(1, contract.getContractNo(), mCurrentContent);

                // Mirrors the first-leg rule: for tactic id 10 or 8 the first leg is moved to the
                // chosen strike and its contract is resolved again with leg 0's operate type.
                if (operateSize == 2) {
                    EsOpTactic esOpTactic = viewModel.getCurrentOpTactic();
                    int tacticId = esOpTactic.getTacticID();
                    if (tacticId == 10 || tacticId == 8) {
                        binding.esStrategyExecutionPriceFirstEdit.setText(formatStrikePrice);
                        EsOpConOperate firstOpConOperate = EsOpTacticData.getInstance(context).getOpConOperates().get(0);
                        Contract firstContract = getOptionContractPairByStrikePrice(mCurrentContent, firstOpConOperate.getTacticOperate());
                        viewModel.setFirstContract(firstContract);
                        EsOpTacticData.getInstance(context).changeStrikePrice(0, firstContract.getContractNo(), mCurrentContent);
                    }
                }
            }
        });
        esCustomListDialog.setIsShowPrice(true);
        esCustomListDialog.show();

        // The preselection rule is the same as for the first leg, matched against the second
        // strike list.
        String secondExecutionPrice = binding.esStrategyExecutionPriceSecondEdit.getText().toString();
        List<String> strikePriceStrList = viewModel.getSecondStrikePriceStrList();
        if (!"".equals(secondExecutionPrice) && strikePriceStrList.contains(secondExecutionPrice)) {
            int index = strikePriceStrList.indexOf(secondExecutionPrice);
            esCustomListDialog.setDefaultCheckIndex(index);
        }
    }

    /**
     * The saved special id, written only by the first-leg listener, becomes the text of both price
     * fields, and both keyboards receive their leg's contract and that id. Both keyboards must
     * exist before this runs.
     */
    private void initSpecialPrice(){
        int specialType = EsSettingApi.getOptionPriceKeyboardSpecialId();
        String specialStr = viewModel.getSpecialPriceStr(this, specialType);

        binding.esStrategyPriceFirstEdit.setShowSoftInputOnFocus(false);
        mFirstPriceKeyboard.setContract(viewModel.getFirstContract());
        mFirstPriceKeyboard.setSpecialPriceId(specialType);
        binding.esStrategyPriceFirstEdit.setText(specialStr);

        mSecondPriceKeyboard.setContract(viewModel.getSecondContract());
        mSecondPriceKeyboard.setSpecialPriceId(specialType);
        binding.esStrategyPriceSecondEdit.setText(specialStr);
    }

    /**
     * 更新最大盈利、最大亏损以及盈亏平衡价
     */
    private void updateOptionProfitLossDataUI() {

        // With no profit/loss data it returns and the fields keep their earlier values.
        EsOpProfitLoassData profitLoassData = EsOpTacticData.getInstance(getApplicationContext()).getOpProfitLossData();
        if (profitLoassData == null) return;

        binding.esOptionStrategyMaxProfitNumber.setText(profitLoassData.getMaxProfit());
        binding.esOptionStrategyMaxLossNumber.setText(profitLoassData.getMaxLoss());

        // One breakeven price shows only the first field and two show both. A null or empty list
        // hides both, and a longer list leaves visibility and text unchanged.
        List<String> balances = profitLoassData.getBalancesPrices();
        if (balances != null && balances.size() != 0) {
            if (balances.size() == 1) {
                binding.esOptionStrategyBalanceFirstNumber.setVisibility(View.VISIBLE);
                binding.esOptionStrategyBalanceSecondNumber.setVisibility(View.GONE);
                binding.esOptionStrategyBalanceFirstNumber.setText(balances.get(0));
            } else if (balances.size() == 2) {
                binding.esOptionStrategyBalanceFirstNumber.setVisibility(View.VISIBLE);
                binding.esOptionStrategyBalanceSecondNumber.setVisibility(View.VISIBLE);
                binding.esOptionStrategyBalanceFirstNumber.setText(balances.get(0));
                binding.esOptionStrategyBalanceSecondNumber.setText(balances.get(1));
            }
        } else {
            binding.esOptionStrategyBalanceFirstNumber.setVisibility(View.GONE);
            binding.esOptionStrategyBalanceSecondNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 更新委托窗口操作
     */
    private void updateOptionOperateUI() {
        // With a null list it returns and nothing changes. Zero legs hides both layouts. One or
        // two legs set each leg's button text, colour, call/put symbol, strike text and contract.
        ArrayList<EsOpConOperate> operateList = EsOpTacticData.getInstance(this).getOpConOperates();
        if (operateList == null) return;

        if (operateList.size() == 0) {
            binding.esOptionOperateFirstLayout.setVisibility(View.GONE);
            binding.esOptionOperateSecondLayout.setVisibility(View.GONE);
        } else if (operateList.size() == 1) {
            EsOpConOperate operate = operateList.get(0);
            // The strike is formatted for display, and this same formatted string is used to look
            // up the contract, so the lookup relies on the numeric comparison in
            // getOptionContractPairByStrikePrice.
            String firStrikeStr = EsDataApi.formatPrice(viewModel.getCurrentCommodity(), operate.getStrikePrice());

            int firIntType = operate.getTacticOperate();
            // Buy legs get the buy text and the strategy background for true, sell legs the sell
            // text and the background for false, and the symbol is C or P. A type mapping to -1
            // leaves the button and symbol unchanged.
            if (getBuySellCallPut(firIntType) == BUY_C){ // C
                binding.esOptionOperateFirstButton.setText(getString(R.string.es_option_tactic_buy));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateFirstButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(true));
                binding.esOptionOperateFirstSymbol.setText("C");
            }else if (getBuySellCallPut(firIntType) == BUY_P){ // PUT
                binding.esOptionOperateFirstButton.setText(getString(R.string.es_option_tactic_buy));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateFirstButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(true));
                binding.esOptionOperateFirstSymbol.setText("P");
            }else if (getBuySellCallPut(firIntType) == SELL_C){//Call
                binding.esOptionOperateFirstButton.setText(getString(R.string.es_option_tactic_sell));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateFirstButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(false));
                binding.esOptionOperateFirstSymbol.setText("C");
            }else if (getBuySellCallPut(firIntType) == SELL_P){//PUT
                binding.esOptionOperateFirstButton.setText(getString(R.string.es_option_tactic_sell));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateFirstButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(false));
                binding.esOptionOperateFirstSymbol.setText("P");
            }
            // In the single-leg case the strike text is written for every operate type, not only
            // the four mapped ones.
            binding.esStrategyExecutionPriceFirstEdit.setText(firStrikeStr);
            Contract firsContract = getOptionContractPairByStrikePrice(firStrikeStr, operate.getTacticOperate());
            viewModel.setFirstContract(firsContract);
            // The null check is needed because bindView calls this method before the keyboards are
            // created.
            if (mFirstPriceKeyboard != null){
                mFirstPriceKeyboard.setContract(viewModel.getFirstContract(), EsSettingApi.getOptionPriceKeyboardSpecialId());
            }
            binding.esOptionOperateFirstLayout.setVisibility(View.VISIBLE);
            binding.esOptionOperateSecondLayout.setVisibility(View.GONE);
        } else if (operateList.size() == 2) {
            // In the two-leg case each strike field is written only inside a matched branch, so a
            // leg whose type maps to -1 keeps its old strike text.
            EsOpConOperate firOperate = operateList.get(0);
            String firStrikeStr = EsDataApi.formatPrice(viewModel.getCurrentCommodity(), firOperate.getStrikePrice());
            int firIntType = firOperate.getTacticOperate();

            EsOpConOperate secOperate = operateList.get(1);
            String secStrikeStr = EsDataApi.formatPrice(viewModel.getCurrentCommodity(), secOperate.getStrikePrice());
            int secIntType = secOperate.getTacticOperate();

            if (getBuySellCallPut(firIntType) == BUY_C){
                binding.esOptionOperateFirstButton.setText(getString(R.string.es_option_tactic_buy));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateFirstButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(true));
                binding.esOptionOperateFirstSymbol.setText("C");
                binding.esStrategyExecutionPriceFirstEdit.setText(firStrikeStr);
            }else if (getBuySellCallPut(firIntType) == SELL_C){
                binding.esOptionOperateFirstButton.setText(getString(R.string.es_option_tactic_sell));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateFirstButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(false));
                binding.esOptionOperateFirstSymbol.setText("C");
                binding.esStrategyExecutionPriceFirstEdit.setText(firStrikeStr);
            } else if (getBuySellCallPut(firIntType) == BUY_P){
                binding.esOptionOperateFirstButton.setText(getString(R.string.es_option_tactic_buy));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateFirstButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(true));
                binding.esOptionOperateFirstSymbol.setText("P");
                binding.esStrategyExecutionPriceFirstEdit.setText(firStrikeStr);
            } else if (getBuySellCallPut(firIntType) == SELL_P){
                binding.esOptionOperateFirstButton.setText(getString(R.string.es_option_tactic_sell));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateFirstButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(false));
                binding.esOptionOperateFirstSymbol.setText("P");
                binding.esStrategyExecutionPriceFirstEdit.setText(firStrikeStr);
            }

            if (getBuySellCallPut(secIntType) == BUY_C){
                binding.esOptionOperateSecondButton.setText(getString(R.string.es_option_tactic_buy));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateSecondButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(true));
                binding.esOptionStrategySecondSymbol.setText("C");
                binding.esStrategyExecutionPriceSecondEdit.setText(secStrikeStr);
            }else if (getBuySellCallPut(secIntType) == SELL_C){
                binding.esOptionOperateSecondButton.setText(getString(R.string.es_option_tactic_sell));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateSecondButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(false));
                binding.esOptionStrategySecondSymbol.setText("C");
                binding.esStrategyExecutionPriceSecondEdit.setText(secStrikeStr);
            } else if (getBuySellCallPut(secIntType) == BUY_P){
                binding.esOptionOperateSecondButton.setText(getString(R.string.es_option_tactic_buy));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateSecondButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(true));
                binding.esOptionStrategySecondSymbol.setText("P");
                binding.esStrategyExecutionPriceSecondEdit.setText(secStrikeStr);
            } else if (getBuySellCallPut(secIntType) == SELL_P){
                binding.esOptionOperateSecondButton.setText(getString(R.string.es_option_tactic_sell));
                EsSkinEngine.getInstance().setBackgroundDrawable(binding.esOptionOperateSecondButton,
                        EsUpAndDownColorManager.getInstance().getStrategyBackgroundDrawableId(false));
                binding.esOptionStrategySecondSymbol.setText("P");
                binding.esStrategyExecutionPriceSecondEdit.setText(secStrikeStr);
            }
            // Both contracts are resolved after the texts are set. A type outside 3 to 6, or an
            // unmatched strike, stores a null contract.
            viewModel.setFirstContract(getOptionContractPairByStrikePrice(firStrikeStr, firOperate.getTacticOperate()));
            viewModel.setSecondContract(getOptionContractPairByStrikePrice(secStrikeStr, secOperate.getTacticOperate()));

            // Only the first keyboard is given the saved special id here; the second receives just
            // its contract.
            if (mFirstPriceKeyboard != null && mSecondPriceKeyboard != null){
                mFirstPriceKeyboard.setContract(viewModel.getFirstContract(), EsSettingApi.getOptionPriceKeyboardSpecialId());
                mSecondPriceKeyboard.setContract(viewModel.getSecondContract());
            }
            binding.esOptionOperateFirstLayout.setVisibility(View.VISIBLE);
            binding.esOptionOperateSecondLayout.setVisibility(View.VISIBLE);
            // Makes the second strike field focusable and clickable whenever two legs are shown.
            binding.esStrategyExecutionPriceSecondEdit.setFocusable(true);
            binding.esStrategyExecutionPriceSecondEdit.setClickable(true);
        }
    }

    /**
     * Entries whose strike contains "+" match by exact string, and the loop keeps going, so the
     * last such match wins. Other entries are compared as doubles and the first match stops the
     * loop. Example: "2500" matches an entry "2500.0". If either string fails to parse, the method
     * returns null at once, even if a later entry would match.
     */
    private Contract getOptionContractPairByStrikePrice(String strikePriceStr, int operateType) {
        List<OptionContractPair> optionContractPairs = viewModel.getAllOptionContractPair();

        OptionContractPair optionContractPairTemp = null;
        for (OptionContractPair optionContractPair : optionContractPairs) {
            String strikePrice = optionContractPair.getStrikePrice();

            if (optionContractPair.getStrikePrice().contains("+")) {
                if (strikePrice.equals(strikePriceStr)) {
                    optionContractPairTemp = optionContractPair;
                }
            } else {
                double dbStrikePrice = 0.;
                double dbStrikePriceStr = 0.;
                try{
                    dbStrikePrice = Double.parseDouble(strikePrice);
                    dbStrikePriceStr = Double.parseDouble(strikePriceStr);
                }catch (NumberFormatException e){
                    EsLog.d(TAG, "getOptionContractPairByStrikePrice parseDouble fail ");
                    return null;
                }
                if (dbStrikePrice == dbStrikePriceStr) {
                    optionContractPairTemp = optionContractPair;
                    break;
                }
            }
        }

        // No matching pair, or a type outside 3 to 6, gives null.
        if (optionContractPairTemp == null) return null;

        //操作类型3、4取contract1，5、6取contract2
        Contract contract = null;
        // Types 3 and 4 are the C side in getBuySellCallPut, and types 5 and 6 are the P side. So
        // contract1 of a pair is used for call legs and contract2 for put legs.
        if (3 == operateType || 4 == operateType) {
            contract = optionContractPairTemp.getContract1();
        } else if (5 == operateType || 6 == operateType) {
            contract = optionContractPairTemp.getContract2();
        }

        return contract;
    }

    /**
     * Without a current commodity nothing is set up, including the order button listeners. Foreign
     * contracts show the single out-order button, show the T row only for plus-one exchanges and
     * hide the pick row. Other contracts show the open and close buttons, refresh the pick row and
     * hide the T row.
     */
    private void initOrderView(){
        if (viewModel.getCurrentCommodity() == null) return;

        if (viewModel.getCurrentCommodity().isForeignContract()){
            binding.esOptionStrategyInOrderLayout.setVisibility(View.GONE);
            binding.esOptionStrategyOutOrder.setVisibility(View.VISIBLE);
            if (viewModel.getCurrentCommodity().getExchange().isPlusOneExchange()){
                binding.esOptionStrategyTLayout.setVisibility(View.VISIBLE);
            }else{
                binding.esOptionStrategyTLayout.setVisibility(View.GONE);
            }
            binding.esOptionStrategyPickLayout.setVisibility(View.GONE);
        }else{
            binding.esOptionStrategyInOrderLayout.setVisibility(View.VISIBLE);
            binding.esOptionStrategyOutOrder.setVisibility(View.GONE);
            initPickLayout();
            binding.esOptionStrategyTLayout.setVisibility(View.GONE);
        }

        String checkStr = getString(R.string.es_icon_keyboard_check);
        EsOptionStrategyActivity activity = this;
        // Open goes to the exchange combined order only when the view model allows combination and
        // the pick icon text equals the checked icon; otherwise it places a normal open order.
        binding.esOptionStrategyOpenPosition.setOnClickListener(v -> {
            if (viewModel.canExchangeCombination() &&
                    binding.esOptionStrategyPickIcon.getText().equals(checkStr)){
                clickCombinationPosition(activity);
                return;
            }
            clickOpenPosition();
        });
        binding.esOptionStrategyClosePosition.setOnClickListener(v -> clickClosePosition());
        binding.esOptionStrategyOutOrder.setOnClickListener(v -> clickOpenPosition());

        // A visible pick row with a market-price leg is unchecked, and a toast is shown, so the
        // two are not kept together.
        if (binding.esOptionStrategyPickLayout.getVisibility() == View.VISIBLE
                && isPriceContainMarket()) {
            binding.esOptionStrategyPickIcon.setText(
                    getString(R.string.es_icon_keyboard_uncheck));
            ToastHelper.showOnBlueBg(getString(R.string.es_view_option_startegy_exchange_special_price));
        }
    }

    /**
     * When combination is possible the row is shown, and a checked icon disables the market-price
     * keys. A market-price leg then unchecks the icon without re-enabling those keys. When
     * combination is not possible the row is hidden and both keys are enabled.
     */
    private void initPickLayout() {
        if (viewModel.canExchangeCombination()){
            binding.esOptionStrategyPickLayout.setVisibility(View.VISIBLE);
            if (getString(R.string.es_icon_keyboard_check).equals(
                    binding.esOptionStrategyPickIcon.getText().toString())){
                mFirstPriceKeyboard.setMarketPriceClickable(false);
                mSecondPriceKeyboard.setMarketPriceClickable(false);
            }
            if (isPriceContainMarket()) {
                binding.esOptionStrategyPickIcon.setText(
                        getString(R.string.es_icon_keyboard_uncheck));
            }
        }else{
            binding.esOptionStrategyPickLayout.setVisibility(View.GONE);
            mFirstPriceKeyboard.setMarketPriceClickable(true);
            mSecondPriceKeyboard.setMarketPriceClickable(true);
        }
    }

    /**
     * The quantity is checked first, then both leg texts are built and a log entry is written with
     * code 0. Confirmation setting 2 shows a dialog: confirm logs 1001 and sends the order, and
     * cancel logs 1002. Any other setting logs 1001 and sends the order at once.
     */
    private void clickCombinationPosition(Context context) {
        if (!isQtyLegal()) return;

        String qtyStr = binding.esOptionStrategyQtyEdit.getText().toString();
        String firstPriceStr = binding.esStrategyPriceFirstEdit.getText().toString();
        String secPriceStr = binding.esStrategyPriceSecondEdit.getText().toString();

        String firstBuyStr = viewModel.getInsertOrderFirstStr(this,
                binding.esOptionOperateFirstButton.getText().toString(), qtyStr,
                mFirstPriceKeyboard.getSpecialPriceId(), firstPriceStr, true);

        String secondBuyStr = viewModel.getInsertOrderSecondStr(this,
                binding.esOptionOperateSecondButton.getText().toString(), qtyStr,
                mSecondPriceKeyboard.getSpecialPriceId(), secPriceStr, true);

        // The side sent with the combined order compares the first button with the es_trade_buy
        // string.
        boolean isBuy = binding.esOptionOperateFirstButton.getText().toString().equals(getString(R.string.es_trade_buy));

        EsTradeLogUtil.writeOptionCombineTradeLog(context, firstBuyStr, secondBuyStr,
                0);

        if (EsSettingApi.getTradeOrderConfirmation() == 2){
            EsCombinationOrderDialog dialog = new EsCombinationOrderDialog(this);
            dialog.setTitle(getString(R.string.es_trade_confirm_dialog_title));
            StringBuilder content = new StringBuilder();
            content.append("\n");
            content.append(firstBuyStr)
                    .append("\n\n")
                    .append(secondBuyStr)
                    .append("\n\n")
                    .append(getString(R.string.es_activity_tatic_order_exchange_combination));
            dialog.setContent(content.toString());
            dialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    EsTradeLogUtil.writeOptionCombineTradeLog(context, firstBuyStr, secondBuyStr,
                            1001);

                    //命令类型为'A'时下单用'2'，否则用'1'
                    int commandType = mCommandType == 'A'
                            ? '2'
                            : '1';
                    viewModel.insertExchangeCombinedOrder(context,
                            mFirstPriceKeyboard.getSpecialPriceId(),
                            mSecondPriceKeyboard.getSpecialPriceId(),
                            firstPriceStr, secPriceStr,
                            qtyStr, isBuy, (char) commandType);
                }

                @Override
                public void onCancel() {
                    EsTradeLogUtil.writeOptionCombineTradeLog(context, firstBuyStr, secondBuyStr,
                            1002);
                }
            });
            dialog.show();
        }else{
            EsTradeLogUtil.writeOptionCombineTradeLog(context, firstBuyStr, secondBuyStr,
                    1001);
            int commandType = mCommandType == 'A'
                    ? '2'
                    : '1';
            viewModel.insertExchangeCombinedOrder(context,
                    mFirstPriceKeyboard.getSpecialPriceId(),
                    mSecondPriceKeyboard.getSpecialPriceId(),
                    firstPriceStr, secPriceStr,
                    qtyStr, isBuy, (char) commandType);
        }
    }

    /**
     * The second-leg strike, special id and price are read only while the second layout is
     * visible; otherwise "" and -1 are passed. An empty price field shows a warning toast.
     */
    private void clickOpenPosition() {

        if (!isQtyLegal()) return;

        String exeSecondPriceStr = "";
        String firstPriceStr;
        String secondPriceStr = "";
        int secondId = -1;

        //一般的期权操作，第一操作一定有，但是第二操作可能会隐藏掉
        if(binding.esOptionOperateSecondLayout.getVisibility() == View.VISIBLE){
            exeSecondPriceStr = binding.esStrategyExecutionPriceSecondEdit.getText().toString();
            secondId = mSecondPriceKeyboard.getSpecialPriceId();
            secondPriceStr = binding.esStrategyPriceSecondEdit.getText().toString();
            if (TextUtils.isEmpty(secondPriceStr)) {
                ToastHelper.showOnBlueBg(R.string.es_activity_price_warn_edit_price);
            }
        }
        firstPriceStr = binding.esStrategyPriceFirstEdit.getText().toString();
        if (TextUtils.isEmpty(firstPriceStr)) {
            ToastHelper.showOnBlueBg(R.string.es_activity_price_warn_edit_price);
        }
        viewModel.openPosition(this,
                binding.esStrategyExecutionPriceFirstEdit.getText().toString(),
                exeSecondPriceStr, mFirstPriceKeyboard.getSpecialPriceId(),
                secondId,
                firstPriceStr, secondPriceStr,
                binding.esOptionStrategyQtyEdit.getText().toString());
    }

    /**
     * Uses the same second-leg rule as clickOpenPosition and has no price checks before calling
     * closePosition.
     */
    private void clickClosePosition() {
        if (!isQtyLegal()) return;

        String exeSecondPriceStr = "";
        String secondPriceStr = "";
        int secondId = -1;

        //一般的期权操作，第一操作一定有，但是第二操作可能会隐藏掉
        if (binding.esOptionOperateSecondLayout.getVisibility() == View.VISIBLE) {
            exeSecondPriceStr = binding.esStrategyExecutionPriceSecondEdit.getText().toString();
            secondId = mSecondPriceKeyboard.getSpecialPriceId();
            secondPriceStr = binding.esStrategyPriceSecondEdit.getText().toString();
        }

        viewModel.closePosition(this,
                binding.esStrategyExecutionPriceFirstEdit.getText().toString(),
                exeSecondPriceStr, mFirstPriceKeyboard.getSpecialPriceId(), secondId,
                binding.esStrategyPriceFirstEdit.getText().toString(),
                secondPriceStr,
                binding.esOptionStrategyQtyEdit.getText().toString());
    }

    /**
     * "" and "0" show a toast and return false. Text that is not an integer, such as "1.5",
     * returns false without a toast. "5" returns true.
     */
    private boolean isQtyLegal() {
        String qtyStr = binding.esOptionStrategyQtyEdit.getText().toString();
        if (TextUtils.isEmpty(qtyStr)) {
            ToastHelper.showOnBlueBg(getString(R.string.es_option_strategy_input_hand));
            return false;
        }
        try {
            if (Integer.parseInt(qtyStr) == 0) {
                ToastHelper.showOnBlueBg(getString(R.string.es_option_strategy_input_hand));
                return false;
            }
        } catch (NumberFormatException ignored) {
            return false;
        }
        return true;
    }

    /**
     * Hides the system soft keyboard for the window holding anchor, using HIDE_NOT_ALWAYS, so the
     * custom keyboards do not overlap it.
     */
    private void hideKeyboardViewCommon(Context context, View anchor) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(anchor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * True when either price field shows exactly the market-price string, even when the second leg
     * is hidden.
     */
    private boolean isPriceContainMarket() {
        String firstPriceStr = binding.esStrategyPriceFirstEdit.getText().toString();
        String secondPriceStr = binding.esStrategyPriceSecondEdit.getText().toString();
        String market = getString(R.string.es_activity_stop_loss_market_price);
        return market.equals(firstPriceStr) || market.equals(secondPriceStr);
    }

    /**
     * 事件总线触发的View更改等事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void Event(EsEventMessage event) {
        // Runs on the main thread. Sender 3 with action 28 refreshes profit/loss, and sender 3
        // with action 55 redraws the legs and rebuilds the strike lists. Action 58 from any sender
        // opens the login screen with a tip and closes this activity.
        int action = event.getAction();

        if (event.getSender() == 3) {
            if (action == 28) {
                //更新盈亏数据
                updateOptionProfitLossDataUI();
            } else if (action == 55) {
                //更新委托窗口状态
                updateOptionOperateUI();
                viewModel.getStrikePriceBySeriesAndTactic();
            }
        }
        if (action == 58) {
            EsUIApi.startLoginActivityWithTip("EsOptionStrategyActivity");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listener, event bus and quote subscriptions are taken here and released in onPause, so
        // events and quotes arrive only while the screen is in the foreground.
        EsOpTacticData.getInstance(this).registerListener();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //订阅该期权的报价
        OptionSeries series = viewModel.getOptionSeries();
        // The target contract is subscribed first, then each leg's contract number from
        // EsOpTacticData.
        if ((series != null) && (series.getTargetContract() != null)) {
            EsDataApi.subQuote(series.getTargetContract().getContractNo());
        }

        //订阅行列对应合约的Quote
        List<EsOpConOperate> operateList = EsOpTacticData.getInstance(getApplicationContext()).getOpConOperates();
        for (EsOpConOperate operate : operateList) {
            EsDataApi.subQuote(operate.getContractNo());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Mirrors onResume in the same order: listener, event bus, target contract, then each
        // leg's contract.
        EsOpTacticData.getInstance(this).unRegisterListener();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //取消订阅该期权的报价
        OptionSeries series = viewModel.getOptionSeries();
        if ((series != null) && (series.getTargetContract() != null)) {
            EsDataApi.unSubQuote(series.getTargetContract().getContractNo());
        }

        //取消订阅行列对应合约的Quote状态数据
        List<EsOpConOperate> operateList = EsOpTacticData.getInstance(getApplicationContext()).getOpConOperates();
        for (EsOpConOperate operate : operateList) {
            EsDataApi.unSubQuote(operate.getContractNo());
        }
    }

    /**
     * 根据tacticOperate类型返回对应的买卖看涨/看跌类型，无对应时返回-1。
     */
    private int getBuySellCallPut(int operateType) {
        // Maps a leg type to the constant values BUY_C, SELL_C, BUY_P and SELL_P. Any other type
        // gives -1.
        switch (operateType) {
            case 3:
                return BUY_C;
            case 4:
                return SELL_C;
            case 5:
                return BUY_P;
            case 6:
                return SELL_P;
        }
        // Types other than 3 to 6 give -1. updateOptionOperateUI then matches none of its
        // branches, and getOptionContractPairByStrikePrice returns no contract for such a type.
        return  -1;
    }
}
