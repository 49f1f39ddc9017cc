/*
 * A bottom-styled modal dialog that lets the user turn a stop-loss/take-profit setting on or off,
 * choose one of five policies, and enter loss and profit values, then reports the choice to a
 * listener. The policy comes from mStopLossPolicy (filled by setViewModel) or, while that is 0,
 * from a stored preference; picking an item in the bottom popup writes both. The builder setters
 * are meant to run before show(), because show() calls updateEditUI, which reads the view model,
 * contract and direction to fill the labels, visibility and values of the two edit fields. Confirm
 * validates the inputs by policy, then passes the on/off flag, the policy and the trimmed field
 * strings to onConfirm.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.trade.order.condition.EsAddConditionViewModel;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;
import com.zenbenia.ui.widget.popup.EsBottomSelectPopupWindow;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

import java.util.ArrayList;
import java.util.List;

public class EsStopLossParamsSettingDialog extends Dialog {
    protected final Context mContext;
    private final Activity mActivity;

    private TextView mTitleTv;
    private LinearLayout mDialogLL;
    private EsBadgeTextView mStopLossPolicyTitle;
    private TextView mStopLossTv, mStopProfitTv, mSelectText;
    private EditText mStopLossEt, mStopProfitEt;
    private LinearLayout mStopLossLl, mStopProfitLl;
    private EsDialogClickListener mListener;
    private String[] mPolicyArray;
    private TextView mConfirmTv, mCancelTv;
    private Contract mContract;
    /**
     * An mDirect of 1 puts the default stop loss below the last price and the stop profit above
     * it; any other value mirrors that. An mStopLossPolicy of 0 means no policy is cached, so
     * getCurrentPolicy falls back to the preference.
     */
    private int mDirect, mStopLossPolicy;
    private boolean mSupportPriceDiff;
    /**
     * Gates three things: whether the policy row opens the popup, whether touching an edit field
     * opens the keyboard, and whether confirm validates the inputs.
     */
    private boolean mSettingOpen;
    /**
     * Holds the most recently created popup so that confirm, cancel and field touches can dismiss
     * it through hidePopupWindow.
     */
    private EsBottomSelectPopupWindow mPopupWindow;
    private EsAddConditionViewModel mViewModel;

    public EsStopLossParamsSettingDialog(Context context, boolean settingOpen) {
        super(context);
        // The cast requires the context to be an Activity instance, which the popup needs as its
        // host; any other context throws ClassCastException here.
        mActivity = (Activity) context;
        mContext = context;
        mSupportPriceDiff = EsConditionalUtil.isSupportPriceDiff();
        mSettingOpen = settingOpen;
        // Must come before setContentView, because the Android framework rejects window feature
        // requests after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_stop_loss_params_setting_dialog);
        initDialogLayoutParams();
        initView();
        // Runs after initView because it attaches listeners to the views that initView looks up.
        bindOnClick();
    }

    private void initView() {
        // The order of this array defines the policy numbers 1 to 5 used by every switch below.
        // For example, index 4 (policy 5) is the limit-price label that needSpreadSetting compares
        // against.
        mPolicyArray = new String[] {mContext.getString(R.string.es_setting_trade_stop_loss_loss_profit),
                mContext.getString(R.string.es_setting_trade_stop_loss_dynamic),
                mContext.getString(R.string.es_setting_trade_stop_loss_loss),
                mContext.getString(R.string.es_setting_trade_stop_loss_profit),
                mContext.getString(R.string.es_setting_trade_stop_loss_limit_price)
        };

        mTitleTv = findViewById(R.id.es_dialog_title);

        mConfirmTv = findViewById(R.id.es_dialog_confirm);
        mCancelTv = findViewById(R.id.es_dialog_cancel);
        mDialogLL = findViewById(R.id.es_stop_loss_dialog_ll);

        View stopLossSetting = findViewById(R.id.es_stop_loss_setting);
        ((EsBadgeTextView)stopLossSetting.findViewById(R.id.es_item_text)).setText(getContext().getString(R.string.es_stop_loss_setting));

        EsClickSlideButton stopLossSwitch = stopLossSetting.findViewById(R.id.es_item_switch);
        List<EsClickWidgetBean> stopLossSwitchList = new ArrayList<>();
        stopLossSwitchList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
        stopLossSwitchList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
        // Index 0 is "close" and 1 is "open", so the initial index mirrors mSettingOpen. Toggling
        // only updates the flag and the colors; it does not refresh the edit fields.
        stopLossSwitch.setData(stopLossSwitchList, mSettingOpen ? 1 : 0, position -> setStopLossSupport(position == 1));

        // 止损策略
        View stopLossPolicy = findViewById(R.id.es_stop_loss_policy);
        stopLossPolicy.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));
        mStopLossPolicyTitle = stopLossPolicy.findViewById(R.id.es_item_text);
        mStopLossPolicyTitle.setText(getContext().getString(R.string.es_strategy_strategy));
        mSelectText = stopLossPolicy.findViewById(R.id.es_item_select_text);
        // This runs in the constructor, before setViewModel can be called, so mStopLossPolicy is
        // still 0 and the label comes from the preference. The stored value must lie between 1 and
        // 5, or the index goes out of bounds.
        mSelectText.setText(mPolicyArray[getCurrentPolicy() - 1]);
        stopLossPolicy.setOnClickListener(view -> {
            if (!mSettingOpen) {
                return;
            }
            // Converts the 1-based policy into the 0-based popup index, so policy 3 preselects row
            // 2.
            int select = getCurrentPolicy() - 1;
            showBottomPopupWindow(getContext().getString(R.string.es_stop_loss_profit_strategy),
                    mPolicyArray, select);
        });
        // Must run after mStopLossPolicyTitle and mSelectText are assigned above, since it
        // recolors both.
        setStopLossSupport(mSettingOpen);

        mStopLossLl = findViewById(R.id.es_stop_loss_price_ll);
        mStopProfitLl = findViewById(R.id.es_stop_profit_price_ll);
        mStopLossTv = findViewById(R.id.es_stop_loss_price_tv);
        mStopProfitTv = findViewById(R.id.es_stop_profit_price_tv);
        mStopLossEt = findViewById(R.id.es_stop_loss_price_et);
        mStopProfitEt = findViewById(R.id.es_stop_profit_price_et);
    }

    // Policy values are 1-based indexes into mPolicyArray
    private int getCurrentPolicy() {
        // Trace: with the view-model policy 4, it returns 4 at once. With 0 and no price-diff
        // support, it stores and caches 1, so every later call returns 1 from the field. With
        // support, it rereads the preference on each call without caching.
        if (mStopLossPolicy != 0) {
            return mStopLossPolicy;
        }
        if (!mSupportPriceDiff) {
            setCurrentPolicy(1);
        }
        return EsSPHelper.getConditionalOrderStopLossPolicy();
    }
    
    private void setCurrentPolicy(int policy) {
        EsSPHelper.setConditionalOrderStopLossPolicy(policy);
        // Updates both the preference and the field so that later calls return this value without
        // touching storage.
        mStopLossPolicy = policy;
    }

    private void updateEditUI() {
        // Each step reads getCurrentPolicy on its own, so all four stay consistent only while the
        // policy does not change between them.
        setPolicyValue();
        setEditVisible();
        setEditTitle();
        setEditValue();
    }

    private void setPolicyValue() {
        if (mSelectText != null) {
            mSelectText.setText(mPolicyArray[getCurrentPolicy() - 1]);
        }
    }

    // 设置止损止盈价格
    private void setEditValue() {
        // Without a contract there is no last price or tick size, so the fields keep whatever text
        // they already hold.
        if (mContract == null) {
            return;
        }

        QuoteBetData quoteBetData = new QuoteBetData(mContract);
        double price = quoteBetData.getLastPrice();
        double tickPrice = mContract.getCommodity().getTickPrice();
        double defaultStopLossPrice, stopLossPriceDiff, defaultStopProfitPrice, stopProfitPriceDiff;
        // A saved point string fills both the absolute price and the diff, so whichever form the
        // policy displays, the saved value comes back unchanged. Non-numeric text makes
        // parseDouble throw NumberFormatException.
        if (!TextUtils.isEmpty(mViewModel.mLossPoint)) {
            defaultStopLossPrice = Double.parseDouble(mViewModel.mLossPoint);
            stopLossPriceDiff = Double.parseDouble(mViewModel.mLossPoint);
        } else {
            // Example: with a loss point of 5 and a tick of 0.2, the diff is 1.0. At a last price
            // of 100 and mDirect 1, the default stop loss is 99.0; in the other direction it is
            // 101.0.
            stopLossPriceDiff = EsSettingApi.getStopLossPoint(mContract.getCommodity().getCommodityNo()) * tickPrice;
            defaultStopLossPrice = mDirect == 1 ? price - stopLossPriceDiff : price + stopLossPriceDiff;
        }

        if (!TextUtils.isEmpty(mViewModel.mProfitPoint)) {
            defaultStopProfitPrice = Double.parseDouble(mViewModel.mProfitPoint);
            stopProfitPriceDiff = Double.parseDouble(mViewModel.mProfitPoint);
        } else {
            // Example: with a profit point of 10 and a tick of 0.2, the diff is 2.0, so the stop
            // profit is 102.0 for mDirect 1 and 98.0 otherwise.
            stopProfitPriceDiff = tickPrice * EsSettingApi.getStopProfitPoint(mContract.getCommodity().getCommodityNo());
            defaultStopProfitPrice = mDirect == 1 ? price + stopProfitPriceDiff : price - stopProfitPriceDiff;
        }

        // Diffs are written as raw double text (for example "1.0"), while absolute prices go
        // through formatPrice. Policy 2 always shows a diff and policy 5 always shows absolute
        // prices.
        switch (getCurrentPolicy()) {
            case 1:
                if (mSupportPriceDiff) {
                    mStopLossEt.setText(String.valueOf(stopLossPriceDiff));
                    mStopProfitEt.setText(String.valueOf(stopProfitPriceDiff));
                } else {
                    mStopLossEt.setText(EsDataApi.formatPrice(mContract.getCommodity(), defaultStopLossPrice));
                    mStopProfitEt.setText(EsDataApi.formatPrice(mContract.getCommodity(), defaultStopProfitPrice));
                }
                break;
            case 2:
                mStopLossEt.setText(String.valueOf(stopLossPriceDiff));
                break;
            case 3:
                mStopLossEt.setText(mSupportPriceDiff ? String.valueOf(stopLossPriceDiff) : EsDataApi.formatPrice(mContract.getCommodity(), defaultStopLossPrice));
                break;
            case 4:
                mStopProfitEt.setText(mSupportPriceDiff ? String.valueOf(stopProfitPriceDiff) : EsDataApi.formatPrice(mContract.getCommodity(), defaultStopProfitPrice));
                break;
            case 5:
                mStopLossEt.setText(EsDataApi.formatPrice(mContract.getCommodity(), defaultStopLossPrice));
                mStopProfitEt.setText(EsDataApi.formatPrice(mContract.getCommodity(), defaultStopProfitPrice));
                break;
        }
    }

    private void setEditTitle() {
        // The labels follow the same per-policy diff-versus-price choice that setEditValue makes,
        // so each label matches the kind of value shown below it.
        switch (getCurrentPolicy()) {
            case 1:
                if (mSupportPriceDiff) {
                    mStopLossTv.setText(getContext().getString(R.string.es_strategy_input_stopLoss_priceDiff));
                    mStopProfitTv.setText(getContext().getString(R.string.es_strategy_input_stopProfit_priceDiff));
                } else {
                    mStopLossTv.setText(getContext().getString(R.string.es_stop_loss_trigger_price));
                    mStopProfitTv.setText(getContext().getString(R.string.es_stop_profit_trigger_price));
                }
                break;
            case 2:
                mStopLossTv.setText(getContext().getString(R.string.es_position_stop_loss_float_spread_title));
                break;
            case 3:
                mStopLossTv.setText(mSupportPriceDiff ? getContext().getString(R.string.es_strategy_input_stopLoss_priceDiff) : getContext().getString(R.string.es_stop_loss_trigger_price));
                break;
            case 4:
                mStopProfitTv.setText(mSupportPriceDiff ? getContext().getString(R.string.es_strategy_input_stopProfit_priceDiff) : getContext().getString(R.string.es_stop_profit_trigger_price));
                break;
            case 5:
                mStopLossTv.setText(getContext().getString(R.string.es_stop_loss_trigger_price));
                mStopProfitTv.setText(getContext().getString(R.string.es_stop_profit_trigger_price));
                break;
        }
    }

    private void setEditVisible() {
        // INVISIBLE keeps the hidden row's space, so the dialog height stays fixed across
        // policies. A hidden field keeps its text, and confirm still passes that text to
        // onConfirm.
        switch (getCurrentPolicy()) {
            case 3:
                mStopLossLl.setVisibility(View.VISIBLE);
                mStopProfitLl.setVisibility(View.INVISIBLE);
                break;
            case 4:
                mStopLossLl.setVisibility(View.INVISIBLE);
                mStopProfitLl.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 5:
                mStopLossLl.setVisibility(View.VISIBLE);
                mStopProfitLl.setVisibility(View.VISIBLE);
                break;
            case 2:
                mStopLossLl.setVisibility(View.VISIBLE);
                mStopProfitLl.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public EsStopLossParamsSettingDialog setViewModel(EsAddConditionViewModel viewModel) {
        // Keeps a reference rather than a copy, so the popup's clearing of mLossPoint and
        // mProfitPoint changes the caller's view model. A view-model policy of 0 leaves the
        // preference fallback in effect.
        mViewModel = viewModel;
        mDirect = viewModel.mOrderDirect;
        mStopLossPolicy = viewModel.mStopLossPolicy;
        return this;
    }

    /**
     * The window has no title feature, so the title is written into the layout's own title view; a
     * String argument picks this overload.
     */
    public EsStopLossParamsSettingDialog setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    public EsStopLossParamsSettingDialog setConfirm(String confirm) {
        mConfirmTv.setText(confirm);
        return this;
    }

    public EsStopLossParamsSettingDialog setContract(Contract contract) {
        mContract = contract;
        return this;
    }

    /**
     * Whichever of setDirect and setViewModel runs last sets the direction.
     */
    public EsStopLossParamsSettingDialog setDirect(int direct) {
        mDirect = direct;
        return this;
    }

    public EsStopLossParamsSettingDialog setSupportPriceDiff(boolean supportPriceDiff) {
        // Replaces the value read in the constructor. initView has already run getCurrentPolicy
        // with the earlier value, which may have stored policy 1.
        mSupportPriceDiff = supportPriceDiff;
        return this;
    }

    /**
     * With no listener, confirm only dismisses the popup and leaves the dialog open.
     */
    public void setClickListener(EsDialogClickListener listener) {
        mListener = listener;
    }

    private void initDialogLayoutParams() {
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            // Color style 1 gets the lighter 0.4 dim behind the dialog; every other style gets
            // 0.6.
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                lp.dimAmount = 0.4f;
            } else {
                lp.dimAmount = 0.6f;
            }

            // Stretches the window to the full screen width, and the transparent background below
            // lets the layout draw its own background.
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            win.setAttributes(lp);
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        setCanceledOnTouchOutside(false);
        // The back key and outside touches cannot close the dialog, so only the confirm and cancel
        // buttons end it.
        setCancelable(false);
    }

    private void hidePopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private boolean isInputError(String withdrawPrice) {
        // Treats a zero result from formatOrderPrice the same as an empty string, so "0" counts as
        // invalid input.
        return TextUtils.isEmpty(withdrawPrice) || EsDataApi.formatOrderPrice(mContract, withdrawPrice) == 0;
    }

    private void bindOnClick() {
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupWindow();
                if (mListener != null) {
                    String stopLossPrice = mStopLossEt.getText().toString().trim();
                    String stopProfitPrice = mStopProfitEt.getText().toString().trim();
                    if (mSettingOpen) {
                        // The diff branch covers price-diff support with any policy except 5, and
                        // the dynamic policy 2 without support. In that branch each visible field
                        // must be valid on its own.
                        if (mSupportPriceDiff && getCurrentPolicy() != 5 ||
                                !mSupportPriceDiff && getCurrentPolicy() == 2) {
                            if (mStopLossLl.getVisibility() == View.VISIBLE && isInputError(stopLossPrice)) {
                                ToastHelper.showOnBlueBg(mContext.getString(R.string.es_price_diff_must_bigger_than_zero));
                                return;
                            }
                            if (mStopProfitLl.getVisibility() == View.VISIBLE && isInputError(stopProfitPrice)) {
                                ToastHelper.showOnBlueBg(mContext.getString(R.string.es_price_diff_must_bigger_than_zero));
                                return;
                            }
                        } else if (isInputError(stopLossPrice) && isInputError(stopProfitPrice)) {
                            ToastHelper.showOnBlueBg(mContext.getString(R.string.es_price_can_not_zero_meanwhile));
                            return;
                        }
                    }
                    // Passes the trimmed strings as typed, unparsed. When the setting is off,
                    // nothing is validated, and the strings may be empty.
                    mListener.onConfirm(mSettingOpen, getCurrentPolicy(), stopLossPrice, stopProfitPrice);
                    dismiss();
                }
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopupWindow();
                dismiss();
            }
        });

        mStopLossEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The action is masked so that pointer-index bits do not hide a down event.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    hidePopupWindow();
                    // Returning true consumes the touch, so the field cannot gain focus while the
                    // setting is off.
                    if (!mSettingOpen) {
                        return true;
                    }
                    EsDotKeyboardWindow keyboardWindow = new EsDotKeyboardWindow(mContext, mStopLossEt, 'N');
                    // Every policy except the limit-price one (5) restricts the keyboard to
                    // positive numbers, judged by the text currently shown in the policy row.
                    if (needSpreadSetting()) {
                        keyboardWindow.setNumberOnlyPositive(true);
                    }
                    keyboardWindow.setContract(mContract);
                    keyboardWindow.showWindowOnDialog();
                }
                // Returning false lets the EditText handle the touch normally after the custom
                // keyboard opens.
                return false;
            }
        });

        mStopProfitEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    hidePopupWindow();
                    if (!mSettingOpen) {
                        return true;
                    }
                    EsDotKeyboardWindow keyboardWindow = new EsDotKeyboardWindow(mContext, mStopProfitEt, 'N');
                    if (needSpreadSetting()) {
                        keyboardWindow.setNumberOnlyPositive(true);
                    }
                    keyboardWindow.setContract(mContract);
                    keyboardWindow.showWindowOnDialog();
                }
                return false;
            }
        });
    }

    private void setStopLossSupport(boolean support) {
        // Changes only the flag and the row colors; the edit fields keep their content and
        // visibility.
        mSettingOpen = support;
        if (mSettingOpen) {
            mStopLossPolicyTitle.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            mSelectText.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        } else {
            mStopLossPolicyTitle.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_edit_hint_color));
            mSelectText.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_edit_hint_color));
        }
    }

    private boolean needSpreadSetting() {
        // Depends on mSelectText matching the current policy, which setPolicyValue and the popup
        // callback both maintain.
        return !mContext.getString(R.string.es_setting_trade_stop_loss_limit_price).equals(mSelectText.getText().toString());
    }

    protected void showBottomPopupWindow(String title, String[] data, int selectIndex) {
        // Each click creates a new popup and replaces the reference, so hidePopupWindow dismisses
        // only the latest one.
        mPopupWindow = EsBottomSelectPopupWindow.create(mActivity, data.length)
                .setTitle(title)
                .addItemTitles(data)
                .setSelectIndex(selectIndex)
                .bind()
                .setCallback(new EsBottomSelectPopupWindow.PopupWindowCallback() {
                    @Override
                    public void onClickItem(int position) {
                        // Compares against the cached field. While that is still 0, picking the
                        // item already shown as current still runs the update.
                        if (mStopLossPolicy == position + 1) {
                            return;
                        }
                        setCurrentPolicy(position + 1);
                        mSelectText.setText(mPolicyArray[position]);
                        // Clearing the saved points makes setEditValue recompute defaults from the
                        // last price instead of reusing the values entered for the previous
                        // policy.
                        mViewModel.mLossPoint = "";
                        mViewModel.mProfitPoint = "";
                        updateEditUI();
                    }

                    @Override
                    public void onDialogDismiss() {
                        mDialogLL.setAlpha(1.0f);
                    }
                });

        // The popup is anchored to the layout's placeholder view for the popup.
        mPopupWindow.show(findViewById(R.id.es_stop_loss_popup));
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so that builder values set before show are applied; each show
        // recomputes all the fields.
        updateEditUI();
    }

    public interface EsDialogClickListener {
        /**
         * The policy is 1 to 5 as defined by mPolicyArray. The prices are the trimmed field texts
         * and may be empty when validation allows it.
         */
        void onConfirm(boolean settingOpen, int policy, String lossPrice, String profitPrice);

        void cancel();
    }
}
