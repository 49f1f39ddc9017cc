/*
 * Shows a bottom popup for exercising or waiving an option position. The user sets a whole-number
 * quantity, may tick an auto-hedge box, and taps a button that reports to a PopupWindowCallback.
 * The outer class wraps a static inner PopupWindow, whose constructor builds the views and sets
 * the count to 1. The setters store the contract, available count and direction. bind writes these
 * into the views and picks the waiver button's wording, and show displays the window. The inner
 * window is its own click listener and branches on view id. Each dismissal restores the activity's
 * full brightness and, when a callback is set, calls onDialogDismiss.
 */
package com.zenbenia.ui.widget.popup.trade;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

public class EsTradeExerciseWaiverPopupWindow{

    /**
     * Returns an unbound popup; call setContract before bind, then show.
     */
    public static EsTradeExerciseWaiverPopupWindow create(Activity activity) {
        return new EsTradeExerciseWaiverPopupWindow(activity);
    }

    private final EsBottomPopupWindowInner popupWindow;

    private EsTradeExerciseWaiverPopupWindow(Activity activity) {
        popupWindow = new EsBottomPopupWindowInner(activity);
    }

    /**
     * The callback is optional. Without one, the action buttons only dismiss and no dismiss notice
     * is sent.
     */
    public EsTradeExerciseWaiverPopupWindow setCallback(PopupWindowCallback callback) {
        popupWindow.setCallback(callback);
        return this;
    }

    public EsTradeExerciseWaiverPopupWindow setDirect(char direct) {
        popupWindow.setDirect(direct);
        return this;
    }

    /**
     * The available count is only displayed; it does not limit the quantity field.
     */
    public EsTradeExerciseWaiverPopupWindow setOptionCount(String optionCount) {
        popupWindow.setOptionCount(optionCount);
        return this;
    }

    public EsTradeExerciseWaiverPopupWindow setContract(Contract contract) {
        popupWindow.setContract(contract);
        return this;
    }

    /**
     * Must follow setContract, because the inner bind asks the contract which waiver label to use
     * and whether to show the hedge row.
     */
    public EsTradeExerciseWaiverPopupWindow bind() {
        popupWindow.bind();
        return this;
    }

    public void show(View view) {
        popupWindow.showAtDropDownLeft(view);
    }

    /**
     * Closing this way also fires onDialogDismiss when a callback is set.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    static class EsBottomPopupWindowInner extends PopupWindow implements View.OnClickListener {
        public PopupWindowCallback callback;
        private LinearLayout mCheckLinearLayout;
        private EsIconTextView mCheckIcon;
        private EsIconTextView mPlusIcon;
        private EsIconTextView mMinusIcon;
        private TextView mContractTv;
        private EditText mCountEt;

        private TextView mWaiverTv;
        private TextView mExerciseTv;
        private TextView mCancelTv;
        private TextView mValidCountTv;

        private char mDirect;
        /**
         * Auto-hedge tick state. It starts false, the check icon flips it, and it is passed to
         * onExercise.
         */
        private boolean mIconCheck;
        private String mOptionCountStr;
        private Contract mContract;
        private TextView mTitleTv;
        private View contentView;
        private final Activity context;

        private EsIntegerKeyboardWindow mQtyKeyboard;

        /**
         * Order matters: initPopupWindow inflates contentView, bindView finds the children in it,
         * and initData writes into the count field that bindView found.
         */
        public EsBottomPopupWindowInner(Activity context) {
            super(context);
            this.context = context;
            initPopupWindow();
            bindView();
            initData();

        }

        void setCallback(PopupWindowCallback callback) {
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
         * Returns empty text when no contract is set. If the contract has no name, it looks the
         * name up by contract number through EsDataApi.
         */
        private String getContractName() {
            if (mContract == null) {
                return "";
            }
            String contractName = mContract.getContractName();
            if (TextUtils.isEmpty(contractName)) {
                contractName = EsDataApi.getContractName(mContract.getContractNo());
            }
            return contractName;
        }

        /**
         * When the contract supports it, the waiver button is relabelled as cancel-auto-exercise,
         * and the same check later decides which callback that button fires. The hedge tick row
         * shows only for contracts that support auto hedge.
         */
        void bind() {
            mContractTv.setText(getContractName());
            mValidCountTv.setText(String.valueOf(mOptionCountStr));
            mCancelTv.setText(R.string.es_base_view_cancel);
            mExerciseTv.setText(R.string.es_trade_item_trade_position_button_exercise);
            if (supportCancelAutoExercise()) {
                mWaiverTv.setText(R.string.es_trade_option_dialog_cancel_auto_exercise);
            } else {
                mWaiverTv.setText(R.string.es_trade_item_trade_position_button_waiver);
            }

            if (mContract.supportExerciseAutoHedge()) {
                mCheckLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mCheckLinearLayout.setVisibility(View.GONE);
            }
        }

        private void bindView() {
            mTitleTv = (TextView) contentView.findViewById(R.id.es_popup_window_title);
            mTitleTv.setText(R.string.es_trade_item_trade_position_button_exercise_or_waiver);
            mContractTv = contentView.findViewById(R.id.es_contract_tv);
            mValidCountTv = contentView.findViewById(R.id.es_count_tv);

            //限制只能输入特定的数字
            mCountEt = contentView.findViewById(R.id.es_count_et);

            mQtyKeyboard = new EsIntegerKeyboardWindow(context, mCountEt);
            mQtyKeyboard.setGreaterOrEqualText(1);

            mQtyKeyboard.setOnDismissListener(() -> {

            });

            // Opens the integer keyboard on touch-down. Returning false lets the field handle the
            // touch as well.
            mCountEt.setOnTouchListener((v, event) -> {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    mQtyKeyboard.showWindow();
                }
                return false;
            });

            mCheckLinearLayout = contentView.findViewById(R.id.es_check_ll);
            mCheckIcon = contentView.findViewById(R.id.es_check_icon);
            mWaiverTv = contentView.findViewById(R.id.es_dialog_confirm1);
            mExerciseTv = contentView.findViewById(R.id.es_dialog_confirm2);
            mCancelTv = contentView.findViewById(R.id.es_dialog_cancel);
            mPlusIcon = contentView.findViewById(R.id.es_plus);
            mMinusIcon = contentView.findViewById(R.id.es_minus);

            mCheckIcon.setOnClickListener(this);
            mExerciseTv.setOnClickListener(this);
            mWaiverTv.setOnClickListener(this);
            mCancelTv.setOnClickListener(this);
            mPlusIcon.setOnClickListener(this);
            mMinusIcon.setOnClickListener(this);

            EsCareEngine.getInstance().setGroupText(this.contentView, R.dimen.x42);

            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x50));

            // In elderly-oriented mode, the cancel and waiver buttons take the care-style
            // backgrounds and text colour.
            if(EsSettingApi.getSystemElderlyOriented()==1){
                mCancelTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_care_dialog_cancel_button_style));
               mCancelTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_button_color_text_care));
               mWaiverTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_care_bg_button_style_5));
               mWaiverTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_button_color_text_care));
            }

        }

        private void initPopupWindow() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Two thirds of the display height, with the integer division done first: for example,
            // 1000 / 3 * 2 = 666.
            int height = context.getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;

            contentView = inflater.inflate(R.layout.es_bottom_trade_exercise_waiver_popup_window, null);

            setHeight(height);

            setWidth(context.getWindowManager().getDefaultDisplay().getWidth());

            setContentView(contentView);

            setFocusable(true);

            setOutsideTouchable(true);

            setBackgroundDrawable(new ColorDrawable(0x0000));

            //设置背景为暗色
            WindowManager.LayoutParams params = context.getWindow().getAttributes();

            // Dims the activity window at construction, not at show: alpha is 0.8 when the colour
            // style is 1 and 0.4 otherwise, and it is restored to 1.0 on dismiss.
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                params.alpha = 0.8f;
            } else {
                params.alpha = 0.4f;
            }

            context.getWindow().setAttributes(params);

            context.getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));

            setOnDismissListener(new OnDismissListener() {
                // 在popupWindow消失时，设置背景为原来的亮度
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = context.getWindow()
                            .getAttributes();
                    params.alpha = 1.0f;
                    context.getWindow().setAttributes(params);
                    // Runs after every dismissal, including the one at the end of onClick, so
                    // onDialogDismiss comes after onExercise, onWaiver or onCancelAutoExercise.
                    if (callback != null) {
                        callback.onDialogDismiss();
                    }
                }
            });


            setAnimationStyle(R.style.es_pop_anim_style);
        }

        private void initData() {
            // The count starts at 1, the same floor the minus button keeps.
            mCountEt.setText("1");
        }

        public void showAtDropDownLeft(View view) {
            if (isShowing()) {
                return;
            }
            if (view == null) {
                view = context.getWindow().getDecorView();
            }
            if (view.getVisibility() == View.GONE) {
                showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            } else {
                showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }

        private boolean supportCancelAutoExercise() {
            return mContract.supportCancelAutoExercise();
        }

        /**
         * Empty or non-numeric text gives 0 instead of throwing. Surrounding spaces are trimmed,
         * so " 3 " gives 3.
         */
        private int getCount() {
            int count = 0;
            try {
                count = Integer.parseInt(mCountEt.getText().toString().trim());
            } catch (NumberFormatException e) {
            }
            return count;
        }

        @Override
        public void onClick(View v) {
            // The tick, plus and minus branches return early, so they never dismiss the popup. The
            // icon text is chosen from the old state before the flag is flipped.
            if (v.getId() == R.id.es_check_icon) {
                if (mIconCheck) {
                    mCheckIcon.setText(R.string.es_icon_keyboard_uncheck);
                } else {
                    mCheckIcon.setText(R.string.es_icon_keyboard_check);
                }
                mIconCheck = !mIconCheck;
                return;
            } else if (v.getId() == R.id.es_plus) {
                int i = getCount() + 1;
                String str = String.valueOf(i);
                mCountEt.setText(str);
                return;
            } else if (v.getId() == R.id.es_minus) {
                int i = getCount();
                // At 1 or below a tip is shown and the count stays.
                if (i <= 1) {
                    ToastHelper.showOnBlueBg(context.getString(R.string.es_qty_must_greater_than_one));
                    return;
                }
                i = i - 1;
                String str = String.valueOf(i);
                mCountEt.setText(str);
                return;
            }
            // Reached by the cancel button and both action buttons. Cancel matches neither id and
            // just dismisses, and so does any button when no callback is set.
            if (callback != null) {
                if (v.getId() == R.id.es_dialog_confirm1) {
                    // 放弃
                    if (supportCancelAutoExercise()) {
                        callback.onCancelAutoExercise(getCount());
                    } else {
                        if (getCount() == 0) {
                            ToastHelper.showOnBlueBg(context.getString(R.string.es_trade_exercise_waiver_number_zero_tip));
                            return;
                        }
                        callback.onWaiver(getCount());
                    }
                } else if (v.getId() == R.id.es_dialog_confirm2) {
                    // 行权
                    if (getCount() == 0) {
                        ToastHelper.showOnBlueBg(context.getString(R.string.es_trade_exercise_waiver_number_zero_tip));
                        return;
                    }
                    callback.onExercise(getCount(), mIconCheck);
                }
            }
            dismiss();
        }
    }

    /**
     * onDialogDismiss fires on each dismissal while a callback is set. Each count comes from
     * getCount, and iconCheck is the auto-hedge tick.
     */
    public interface PopupWindowCallback {
        void onDialogDismiss();

        void onCancelAutoExercise(int count);

        void onExercise(int count, boolean iconCheck);

        void onWaiver(int count);
    }
}
