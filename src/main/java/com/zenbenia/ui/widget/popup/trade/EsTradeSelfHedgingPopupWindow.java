/*
 * Builds a bottom popup for self hedging, where the user enters a quantity and confirms one of two
 * actions chosen by direction, reporting through PopupWindowCallback. The outer class is a chained
 * builder that forwards each call to the nested PopupWindow subclass. Constructing that subclass
 * inflates the layout, dims the activity, wires the buttons and starts the quantity at 1. Callers
 * set the contract, the direction and the option count to display, then call bind() to fill the
 * labels. Confirm maps direction 'B' to 'E' and anything else to 'F' before calling onClickItem,
 * and every close restores the activity's alpha and calls onDialogDismiss.
 */
package com.zenbenia.ui.widget.popup.trade;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

public class EsTradeSelfHedgingPopupWindow {
    /**
     * All state lives in this nested popup; the outer methods only delegate and return this for
     * chaining.
     */
    private final EsBottomPopupWindowInner popupWindow;

    public static EsTradeSelfHedgingPopupWindow create(Activity context) {
        return new EsTradeSelfHedgingPopupWindow(context);
    }

    private EsTradeSelfHedgingPopupWindow(Activity context) {
        this.popupWindow = new EsBottomPopupWindowInner(context);
    }

    public EsTradeSelfHedgingPopupWindow setCallback(EsTradeSelfHedgingPopupWindow.PopupWindowCallback callback) {
        this.popupWindow.setCallback(callback);
        return this;
    }

    public EsTradeSelfHedgingPopupWindow setDirect(char direct) {
        this.popupWindow.setDirect(direct);
        return this;
    }

    /**
     * bind() shows this text as given in the count label; it is not parsed or compared with the
     * entered quantity.
     */
    public EsTradeSelfHedgingPopupWindow setOptionCount(String optionCount) {
        this.popupWindow.setOptionCount(optionCount);
        return this;
    }

    public EsTradeSelfHedgingPopupWindow setContract(Contract contract) {
        this.popupWindow.setContract(contract);
        return this;
    }

    /**
     * Must run after the setters, since it copies the stored contract, option count and direction
     * into the views.
     */
    public EsTradeSelfHedgingPopupWindow bind() {
        this.popupWindow.bind();
        return this;
    }

    /**
     * Opens at the bottom of the anchor's window; a null view falls back to the activity's decor
     * view.
     */
    public void show(View view) {
        this.popupWindow.showAtDropDownLeft(view);
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    /**
     * Popup that owns the views and the stored values and handles its own button clicks.
     */
    static class EsBottomPopupWindowInner extends PopupWindow
            implements View.OnClickListener {
        private final Activity context;

        private View contentView;
        private char mDirect;
        /**
         * Shown as given in mValidCountTv; it stays null until setOptionCount is called.
         */
        private String mOptionCountStr;
        private Contract mContract;

        private TextView mTitleTv;
        private TextView mContractTv;
        private TextView mValidCountTv;
        private EditText mCountEt;
        private TextView mConfirmTv;
        private TextView mCancelTv;
        private EsIconTextView mPlusIcon;
        private EsIconTextView mMinusIcon;

        private EsIntegerKeyboardWindow mQtyKeyboard;

        public PopupWindowCallback callback;

        /**
         * Order matters: initPopupWindow inflates contentView, initView finds the views in it, and
         * initData writes into the count field found there.
         */
        public EsBottomPopupWindowInner(Activity context) {
            super(context);
            this.context = context;
            initPopupWindow();
            initView();
            initData();
        }

        void setCallback(EsTradeSelfHedgingPopupWindow.PopupWindowCallback callback) {
            this.callback = callback;
        }

        public void setDirect(char direct) {
            mDirect = direct;
        }

        public void setOptionCount(String optionCount) {
            mOptionCountStr = optionCount;
        }

        public void setContract(Contract contract) {
            mContract = contract;
        }

        /**
         * Uses the contract's own name and falls back to an EsDataApi lookup by contract number
         * when that name is empty; with no contract it returns an empty string.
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
         * Direction 'B' labels confirm with the before-exercise text and any other direction with
         * the after-performance text, using the same test onClick uses to choose between 'E' and
         * 'F'.
         */
        void bind() {
            mContractTv.setText(getContractName());
            mValidCountTv.setText(mOptionCountStr);
            mCancelTv.setText(R.string.es_base_view_cancel);
            if (mDirect == 'B') {
                mConfirmTv.setText(R.string.es_trade_option_dialog_before_exercise);
            } else {
                mConfirmTv.setText(R.string.es_trade_option_dialog_after_performance);
            }
        }

        private void initView() {
            mTitleTv = contentView.findViewById(R.id.es_popup_window_title);
            mTitleTv.setText(R.string.es_trade_item_trade_position_button_self_hedging);

            mContractTv = contentView.findViewById(R.id.es_contract_tv);
            mValidCountTv = contentView.findViewById(R.id.es_count_tv);
            mCountEt = contentView.findViewById(R.id.es_count_et);
            // The number pad is bound to the count field and opened from the field's touch
            // listener below.
            mQtyKeyboard = new EsIntegerKeyboardWindow(context, mCountEt);
            mQtyKeyboard.setGreaterOrEqualText(1);
            mQtyKeyboard.setOnDismissListener(() -> {

            });

            // getAction() & 0xff keeps only the action code, so a press opens the pad; returning
            // false leaves the EditText's own touch handling in place.
            mCountEt.setOnTouchListener((v, event) -> {
                if ((event.getAction() & 0xff) == MotionEvent.ACTION_DOWN) {
                    mQtyKeyboard.showWindow();
                }
                return false;
            });

            mConfirmTv = contentView.findViewById(R.id.es_dialog_confirm);
            mCancelTv = contentView.findViewById(R.id.es_dialog_cancel);
            mPlusIcon = contentView.findViewById(R.id.es_plus);
            mMinusIcon = contentView.findViewById(R.id.es_minus);
            mConfirmTv.setOnClickListener(this);
            mCancelTv.setOnClickListener(this);
            mPlusIcon.setOnClickListener(this);
            mMinusIcon.setOnClickListener(this);

            // 护老状态下取消按钮处理
            if (EsSettingApi.getSystemElderlyOriented() == 1) {
                // There is no branch for normal mode, so outside elderly-oriented mode the cancel
                // button keeps the styling from the layout.
                mCancelTv.setBackground(EsSkinEngine.getInstance()
                                                    .getDrawable(R.drawable.es_care_dialog_cancel_button_style));
                mCancelTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_button_color_text_care));
            }
        }

        /**
         * Inflates the layout, sizes the popup to full width and two thirds of the screen height
         * (division first, e.g. 1000 / 3 = 333, times 2 = 666) and dims the activity window right
         * away.
         */
        private void initPopupWindow() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.es_bottom_trade_self_hedging_popup_window, null);

            int screenHeight = context.getWindowManager().getDefaultDisplay()
                                      .getHeight();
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
            // The dim is applied at construction, not when the popup is shown, and it lasts until
            // the dismiss listener sets alpha back to 1.0.
            context.getWindow().setAttributes(params);
            context.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            // 设置pop关闭监听，用于改变背景透明度
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every kind of close, so the activity's brightness is restored and
                    // onDialogDismiss fires even after a confirm.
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
         * Starts the quantity at 1; bind() does not touch the count field, so this value stays
         * until the user edits it.
         */
        private void initData(){
            mCountEt.setText("1");
        }

        /**
         * Empty, non-numeric or out-of-range text parses as 0, which plus turns into 1 and confirm
         * rejects.
         */
        private int getCount() {
            int result;
            try {
                String countStr = mCountEt.getText().toString().trim();
                result = Integer.parseInt(countStr);
            }catch (NumberFormatException e){
                result = 0;
            }
            return result;
        }

        /**
         * Does nothing while the popup is showing. A GONE anchor puts the popup at the window's
         * top-left with NO_GRAVITY; otherwise it sits at the bottom.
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
            if (v.getId() == R.id.es_plus) {
                // An empty field reads as 0, so plus yields 1.
                String countStr = String.valueOf(getCount() + 1);
                mCountEt.setText(countStr);
            } else if (v.getId() == R.id.es_minus) {
                int count = getCount();
                // The minus button stops at 1 and shows a toast when the count is 1 or less.
                if (count <= 1) {
                    ToastHelper.showOnBlueBg(context.getString(R.string.es_qty_must_greater_than_one));
                } else {
                    String countStr = String.valueOf(count - 1);
                    mCountEt.setText(countStr);
                }
            } else {
                // Cancel, and confirm with a nonzero count, both end in dismiss(). Confirm calls
                // onClickItem first, so onDialogDismiss follows it. A zero count shows a toast and
                // keeps the popup open.
                if (callback != null) {
                    if (v.getId() == R.id.es_dialog_confirm) {
                        if (getCount() == 0) {
                            ToastHelper.showOnBlueBg(context.getString(R.string.es_trade_self_hedging_number_zero_tip));
                            return;
                        }
                        // Direction 'B' is reported as 'E' and every other direction as 'F', along
                        // with the parsed count; for example, any direction other than 'B' with 3
                        // entered gives onClickItem('F', 3).
                        if (mDirect == 'B') {
                            callback.onClickItem('E', getCount());
                        } else {
                            callback.onClickItem('F', getCount());
                        }
                    }
                }
                dismiss();
            }
        }
    }

    /**
     * onClickItem receives the mapped action code and the quantity; onDialogDismiss runs on every
     * close.
     */
    public interface PopupWindowCallback {
        void onClickItem(char direct, int count);

        void onDialogDismiss();
    }
}
