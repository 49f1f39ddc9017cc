/*
 * Builds a bottom popup where the user picks a quantity for reversing a position, and reports the
 * choice through PopupWindowCallback. The outer class is a chained builder that forwards each call
 * to the nested PopupWindow subclass. That subclass inflates the layout and dims the activity when
 * it is constructed, wires the views and buttons, and fills them in bind(). Callers set the
 * contract, direction and hedge before bind(), because bind() uses them to look up the contract
 * name, the price label and the available quantity for the current login account. Plus, minus and
 * the number pad edit the quantity field. Confirm passes the parsed count to onConfirm, and every
 * close restores the activity's alpha and calls onDialogDismiss.
 */
package com.zenbenia.ui.widget.popup.trade;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

/**
 * 反转持仓界面
 */
public class EsTradeReversePopupWindow {
    /**
     * The popup that does the work; the outer class holds no state of its own and only delegates
     * to it.
     */
    private final EsBottomPopupWindowInner popupWindow;

    /**
     * Creating an instance inflates the layout and already lowers the activity window's alpha,
     * which stays lowered until the popup is dismissed.
     */
    public static EsTradeReversePopupWindow create(Activity context) {
        return new EsTradeReversePopupWindow(context);
    }

    private EsTradeReversePopupWindow(Activity context) {
        this.popupWindow = new EsBottomPopupWindowInner(context);
    }

    public EsTradeReversePopupWindow setCallback(PopupWindowCallback callback) {
        this.popupWindow.setCallback(callback);
        return this;
    }

    /**
     * Direction and hedge are only stored here; they take effect when bind() passes them to the
     * available-quantity lookup, so set them before bind().
     */
    public EsTradeReversePopupWindow setDirect(char direct) {
        this.popupWindow.setDirect(direct);
        return this;
    }

    public EsTradeReversePopupWindow setHedge(char hedge) {
        this.popupWindow.setHedge(hedge);
        return this;
    }

    public EsTradeReversePopupWindow setContract(Contract contract) {
        this.popupWindow.setContract(contract);
        return this;
    }

    /**
     * bind() reads the contract's commodity number, so setContract has to be called first.
     */
    public EsTradeReversePopupWindow bind() {
        this.popupWindow.bind();
        return this;
    }

    /**
     * Delegates to showAtDropDownLeft, which places the popup at the bottom of the anchor's window
     * rather than beside the view; a null view falls back to the activity's decor view.
     */
    public void show(View view) {
        this.popupWindow.showAtDropDownLeft(view);
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    /**
     * PopupWindow subclass that owns the views and the chosen values; it is its own click listener
     * for plus, minus, confirm and cancel.
     */
    static class EsBottomPopupWindowInner extends PopupWindow
        implements View.OnClickListener {
        private final Activity context;

        private View contentView;
        private char mDirect;
        private char mHedge;
        private Contract mContract;

        private TextView mTitleTv;
        private TextView mContractTv;
        private TextView mPriceTypeTv;
        private TextView mValidQtyTv;
        private EditText mCountEt;
        private TextView mConfirmTv;
        private TextView mCancelTv;

        private EsIconTextView mPlusIcon;
        private EsIconTextView mMinusIcon;

        /**
         * Number pad tied to mCountEt and opened when the count field is pressed.
         */
        private EsIntegerKeyboardWindow mQtyKeyboard;

        /**
         * Two alternative tip blocks: initView makes only one of them visible, depending on the
         * elderly-oriented setting, and takes mValidQtyTv from the visible one.
         */
        private LinearLayout mTipLL;
        private LinearLayout mCareModeTipLL;

        /**
         * Read by the dismiss listener and by onClick; when it is null, confirm and cancel still
         * close the popup but nothing is reported.
         */
        public PopupWindowCallback callback;

        /**
         * initPopupWindow must run first because it inflates contentView, and initView looks up
         * every child view inside it.
         */
        public EsBottomPopupWindowInner(Activity context) {
            super(context);
            this.context = context;
            initPopupWindow();
            initView();
        }

        void setCallback(PopupWindowCallback callback) {
            this.callback = callback;
        }

        public void setDirect(char direct) {
            mDirect = direct;
        }

        public void setHedge(char hedge) {
            mHedge = hedge;
        }

        public void setContract(Contract contract) {
            mContract = contract;
        }

        /**
         * Prefers the name carried by the contract and asks EsDataApi by contract number when that
         * name is empty; with no contract set it returns an empty string.
         */
        private String getContractName() {
            if (null == mContract) {
                return "";
            }
            String contractName = mContract.getContractName();
            if (TextUtils.isEmpty(contractName)) {
                contractName = EsDataApi.getContractName(mContract.getContractNo());
            }
            return contractName;
        }

        /**
         * Looks up the available quantity for the contract, direction and hedge under the current
         * account's company, user and address type. Without an account or a result it returns "0",
         * so the label still shows a number.
         */
        private String getValidCount() {
            String validCount = "0";
            EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
            if (loginAccount != null) {
                AvailableQty availableQty =
                    EsDataApi.getAvailableQty(mContract, mDirect, mHedge,
                        loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
                if (availableQty != null) {
                    validCount = availableQty.getAvailable().toString();
                }
            }
            return validCount;
        }

        /**
         * Fills the views from the values set beforehand; calling it again after changing them
         * overwrites each text it sets.
         */
        void bind() {
            mContractTv.setText(getContractName());
            String commodityNo = mContract.getCommodity().getCommodityNo();
            // The commodity's configured point value is narrowed to int and turned into the
            // reverse-price label.
            long commodityTick = EsSettingApi.getCommodityPoint(commodityNo);
            mPriceTypeTv.setText(EsSettingHelper.transReversePriceStr(context, (int)commodityTick, true));
            String validCount = getValidCount();

            String content = context.getString(R.string.es_strategy_input_usable_qty);
            // Wraps the available quantity in a red font tag and lets Html.fromHtml turn it into
            // styled text, so with "5" available the label ends in a red 5.
            content = content + "<font color='#ff0000'>" + validCount + "</font>";
            Spanned spanned = Html.fromHtml(content);
            mValidQtyTv.setText(spanned);

            //根据点击持仓时的手数设置决定默认反手手数
            int type = EsSettingApi.getTradeLotsWhenCLickPosition();
            if (type == 2) {
                mCountEt.setText(String.valueOf(EsSettingApi.getCommodityNumByNo(commodityNo)));
            } else {
                mCountEt.setText(validCount);
            }
            mCancelTv.setText(R.string.es_base_view_cancel);
            mConfirmTv.setText(R.string.es_base_view_confirm);
        }

        /**
         * Looks up each child of contentView and styles it for elderly-oriented or normal mode
         * before the listeners are attached.
         */
        private void initView() {
            //标题，动态设置
            mTitleTv = contentView.findViewById(R.id.es_popup_window_title);
            mTitleTv.setText(R.string.es_trade_item_trade_position_button_reverse);

            //合约
            mContractTv = contentView.findViewById(R.id.es_contract_tv);
            mPriceTypeTv = contentView.findViewById(R.id.es_price_type);
            //数量
            mCountEt = contentView.findViewById(R.id.es_count_et);
            //提示信息
            mTipLL = contentView.findViewById(R.id.es_reverse_tip_ll);
            mCareModeTipLL = contentView.findViewById(R.id.es_care_reverse_tip_ll);
            //加减号
            mPlusIcon = contentView.findViewById(R.id.es_plus);
            mMinusIcon = contentView.findViewById(R.id.es_minus);
            //确认按钮
            mConfirmTv = contentView.findViewById(R.id.es_dialog_confirm);
            //取消按钮，需要动态设置样式
            mCancelTv = contentView.findViewById(R.id.es_dialog_cancel);
            // Elderly-oriented mode swaps the visible tip block and the cancel button's drawable
            // and text colour. Because the valid-quantity view is chosen here, bind() always
            // writes into whichever block is visible.
            if (EsSettingApi.getSystemElderlyOriented() == 1) {
                mTipLL.setVisibility(View.GONE);
                mCareModeTipLL.setVisibility(View.VISIBLE);
                mValidQtyTv = contentView.findViewById(R.id.es_care_reverse_valid_qty);
                mCancelTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_care_bg_button_style_5));
                mCancelTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_button_color_text_care));
            } else {
                mTipLL.setVisibility(View.VISIBLE);
                mCareModeTipLL.setVisibility(View.GONE);
                mValidQtyTv = contentView.findViewById(R.id.es_reverse_valid_qty);
                mCancelTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_5));
                mCancelTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_white));
            }

            mQtyKeyboard = new EsIntegerKeyboardWindow(context, mCountEt);
            mQtyKeyboard.setGreaterOrEqualText(1);
            mQtyKeyboard.setOnDismissListener(() -> {

            });

            // Masking with 0xff keeps only the action code, so a press opens the number pad;
            // returning false lets the EditText still handle the touch itself.
            mCountEt.setOnTouchListener((v, event) -> {
                if ((event.getAction() & 0xff) == MotionEvent.ACTION_DOWN) {
                    mQtyKeyboard.showWindow();
                }
                return false;
            });

            //护老字体处理
            EsCareEngine.getInstance().setGroupText(contentView, R.dimen.x42);
            //按钮事件
            mPlusIcon.setOnClickListener(this);
            mMinusIcon.setOnClickListener(this);
            mConfirmTv.setOnClickListener(this);
            mCancelTv.setOnClickListener(this);
        }

        /**
         * Inflates the layout without a parent and sizes the popup to the full screen width and
         * two thirds of the screen height.
         */
        private void initPopupWindow() {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.es_bottom_trade_reverse_popup_window, null);

            int screenHeight = context.getWindowManager().getDefaultDisplay()
                .getHeight();
            // Integer division runs first: a 1920-pixel screen gives 1920 / 3 = 640, times 2 =
            // 1280; a 1000-pixel screen gives 333 * 2 = 666.
            setHeight(screenHeight / 3 * 2);
            setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
            setContentView(contentView);
            setFocusable(true);// 使widget能够获取焦点
            setOutsideTouchable(true);// 设置允许在外点击消失
            setBackgroundDrawable(new ColorDrawable(0));
            // 背景半透明
            final WindowManager.LayoutParams params = context.getWindow()
                .getAttributes();
            // 根据颜色模式判断背景透明度
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                params.alpha = 0.8F;
            } else {
                params.alpha = 0.4F;
            }
            // Writing the attributes back dims the whole activity window from this point on; in
            // this class only the dismiss listener below resets alpha to 1.0.
            context.getWindow().setAttributes(params);
            context.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            // 设置pop关闭监听，用于改变背景透明度
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // This runs for every way the popup closes (outside touch, cancel, confirm or
                    // dismiss()), so brightness always comes back and onDialogDismiss follows each
                    // close.
                    WindowManager.LayoutParams params = context.getWindow()
                        .getAttributes();
                    params.alpha = 1.0F;
                    context.getWindow().setAttributes(params);
                    if (callback != null) {
                        callback.onDialogDismiss();
                    }
                }
            });
            setAnimationStyle(R.style.es_pop_anim_style);
        }

        /**
         * Reads the field as an int; empty, non-numeric or out-of-range text yields 0, which plus
         * turns into 1 and confirm rejects.
         */
        private int getCount() {
            String countStr = mCountEt.getText().toString().trim();
            try {
                return Integer.parseInt(countStr);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Does nothing while the popup is already showing, so repeated taps do not reopen it. A
         * visible anchor puts the popup at the bottom of its window; a GONE anchor uses NO_GRAVITY
         * at offset 0,0, the window's top-left corner.
         */
        public void showAtDropDownLeft(View anchor) {
            if (isShowing()) {
                return;
            }
            if (null == anchor) {
                anchor = context.getWindow().getDecorView();
            }
            if (anchor.getVisibility() == View.GONE) {
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
            } else {
                showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
        }

        @Override
        public void onClick(View v) {
            // Plus adds one to the parsed count, so an empty field becomes 1.
            if (v.getId() == R.id.es_plus) {
                String countStr = String.valueOf(getCount() + 1);
                mCountEt.setText(countStr);
            } else if (v.getId() == R.id.es_minus) {
                int count = getCount();
                // Minus never goes below 1: at 1 or less, including unparsable text read as 0, it
                // only shows a toast.
                if (count <= 1) {
                    ToastHelper.showOnBlueBg(context.getString(R.string.es_reverse_qty_can_not_be_zero));
                } else {
                    String countStr = String.valueOf(count - 1);
                    mCountEt.setText(countStr);
                }
            } else {
                // Any other click is confirm or cancel. Confirm with a count above zero calls
                // onConfirm before dismiss(), so the callback gets onConfirm and then
                // onDialogDismiss. A zero or negative count shows a toast and keeps the popup
                // open.
                if (callback != null) {
                    if (v.getId() == R.id.es_dialog_confirm) {
                        if (getCount() <= 0) {
                            ToastHelper.showOnBlueBg(context.getString(R.string.es_reverse_qty_can_not_be_zero));
                            return;
                        }
                        callback.onConfirm(getCount());
                    }
                }
                dismiss();
            }
        }
    }

    /**
     * Implemented by the caller: onConfirm gets the chosen quantity, and onDialogDismiss runs on
     * every close, including after a confirm.
     */
    public interface PopupWindowCallback {
        void onConfirm(int count);

        void onDialogDismiss();
    }
}
