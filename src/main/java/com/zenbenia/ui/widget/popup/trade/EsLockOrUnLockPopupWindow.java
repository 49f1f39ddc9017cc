/*
 * Shows a bottom popup where the user picks a whole-number share count to lock or unlock for one
 * contract, and reports the choice to a listener. The outer class is a builder. build creates the
 * inner PopupWindow, whose constructor inflates the layout and finds the views. The set methods
 * only store the contract, the lockable and unlockable quantities and the listener. bind then
 * writes these into the views and attaches the click handlers, and show displays the window. bind
 * must run after the setters and before show, since it reads the stored values and the buttons do
 * nothing until it runs.
 */
package com.zenbenia.ui.widget.popup.trade;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.math.BigInteger;

public class EsLockOrUnLockPopupWindow {

    /**
     * Returns a new, unbound popup; chain the setters, then bind, then show.
     */
    public static EsLockOrUnLockPopupWindow build(Activity activity) {
        return new EsLockOrUnLockPopupWindow(activity);
    }

    private EsLockOrUnLockPopupWindowInner popupWindow;

    private EsLockOrUnLockPopupWindow(Activity activity) {
        popupWindow = new EsLockOrUnLockPopupWindowInner(activity);
    }

    /**
     * Stores the quantity shown as unlockable, which the unlock button also uses as its upper
     * limit.
     */
    public EsLockOrUnLockPopupWindow setLockNumber(BigInteger canUnLockQty) {
        if (popupWindow != null) {
            popupWindow.setCanUnLockQty(canUnLockQty);
        }
        return this;
    }

    public EsLockOrUnLockPopupWindow setContract(Contract contract) {
        if (popupWindow != null) {
            popupWindow.setContract(contract);
        }

        return this;
    }

    /**
     * Stores the quantity shown as lockable, which the lock button also uses as its upper limit.
     */
    public EsLockOrUnLockPopupWindow setCanLockQty(BigInteger canLockQty) {
        if (popupWindow != null) {
            popupWindow.setCanLockQty(canLockQty);
        }
        return this;
    }

    /**
     * The button handlers call the listener without a null check, so it must be set before the
     * user can confirm.
     */
    public EsLockOrUnLockPopupWindow setListener(EsLockOrUnLockListener listener) {
        if (popupWindow != null) {
            popupWindow.setListener(listener);
        }
        return this;
    }

    /**
     * Must follow setContract, because the inner bind reads the contract name straight away.
     */
    public EsLockOrUnLockPopupWindow bind() {
        popupWindow.bind();
        return this;
    }

    /**
     * The boolean is true from the lock button and false from the unlock button. count is the raw
     * text of the share field, already checked to be non-empty, not "0" and not above the matching
     * limit.
     */
    public interface EsLockOrUnLockListener {
        void lockShare(String contractName, boolean character, String count);

        void unLockShare(String contractName, boolean character, String count);
    }

    /**
     * The inner window ignores the call while already showing, and uses the activity's decor view
     * when view is null.
     */
    public void show(View view) {
        popupWindow.showAtDropDownLeft(view);
    }

    private final class EsLockOrUnLockPopupWindowInner extends PopupWindow {

        private Contract mContract;
        private BigInteger mCanLockQty;
        private BigInteger mCanUnLockQty;
        /**
         * Text that bind writes into the share field, so each bind resets the count to 0.
         */
        private String mShareNumber = "0";

        private TextView mTvCanLockNumber;
        private TextView mTVCanUnLockNumber;
        private TextView mTVLock;
        private TextView mTVUnLock;
        private TextView mTVContractName;
        private EditText mShareNumberEditText;
        private View contentView;
        private final Activity mContext;
        protected EsIntegerKeyboardWindow mQtyKeyboard;

        private EsIconTextView mTVAdd;
        private EsIconTextView mTVSub;

        private EsLockOrUnLockListener mListener;

        /**
         * Order matters: initPopupWindow inflates contentView, and bindView then searches it for
         * the child views.
         */
        public EsLockOrUnLockPopupWindowInner(Activity context) {
            super(context);
            mContext = context;
            initPopupWindow();
            bindView();
        }

        public void setCanLockQty(BigInteger canLockQty) {
            mCanLockQty = canLockQty;
        }

        public void setCanUnLockQty(BigInteger canUnLockQty) {
            mCanUnLockQty = canUnLockQty;
        }

        public void setContract(Contract contract) {
            mContract = contract;
        }

        public void setListener(EsLockOrUnLockListener listener) {
            mListener = listener;
        }

        /**
         * Empty text counts as 0, so tapping the add button on a cleared field gives 1.
         */
        private int parseShareNumber() {
            String text = mShareNumberEditText.getText().toString();
            return text.isEmpty() ? 0 : Integer.parseInt(text);
        }

        private void bindView() {
            mTVContractName = (TextView) contentView.findViewById(R.id.es_lock_unlock_contractname_textview);
            mTvCanLockNumber = (TextView) contentView.findViewById(R.id.es_lock_unlock_canlock_textview);
            mTVCanUnLockNumber = (TextView) contentView.findViewById(R.id.es_lock_unlock_canunlock_textview);
            mTVAdd = (EsIconTextView) contentView.findViewById(R.id.es_lock_unlock_add_icon);
            mTVSub = (EsIconTextView) contentView.findViewById(R.id.es_lock_unlock_subtraction_icon);
            mShareNumberEditText = (EditText) contentView.findViewById(R.id.es_lock_unlock_share_count_textview);
            mTVLock = contentView.findViewById(R.id.es_lock_textview);
            mTVUnLock = contentView.findViewById(R.id.es_unlock_textview);


            EsCareEngine.getInstance().setGroupText(this.contentView, R.dimen.x42);

            // The title's size is set after the group call on the whole content view, so the x48
            // size is the last one applied to the title.
            TextView titleTextView = (TextView) contentView.findViewById(R.id.es_lock_unlock_dialog_title);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x48));
        }

        public void bind() {
            mTVContractName.setText(mContract.getContractName());
            mTvCanLockNumber.setText(String.valueOf(mCanLockQty));
            mTVCanUnLockNumber.setText(String.valueOf(mCanUnLockQty));
            mShareNumberEditText.setText(mShareNumber);

            // A new keyboard tied to the share field is made on each bind.
            mQtyKeyboard = new EsIntegerKeyboardWindow(mContext, mShareNumberEditText);
            mQtyKeyboard.setGreaterOrEqualText(0);


            // Opens the integer keyboard on touch-down only. Returning false leaves the event
            // unconsumed, so the field still handles the touch itself.
            mShareNumberEditText.setOnTouchListener((v, event) -> {

                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    mQtyKeyboard.showWindow();
                }
                return false;
            });

            mTVAdd.setOnClickListener(v -> {
                mShareNumberEditText.setText(String.valueOf(parseShareNumber() + 1));
            });

            // Decrements by one but never below 0; at 0 the tap is ignored.
            mTVSub.setOnClickListener(v -> {
                int shareNumber = parseShareNumber();
                if (shareNumber != 0) {
                    mShareNumberEditText.setText(String.valueOf(shareNumber - 1));
                }
            });


            // Checks run in order. A count above the lockable quantity (compared through intValue)
            // shows the not-enough tip first, then an empty or "0" field shows the enter-quantity
            // tip. Example: with lockable 5, a field of 6 gives the tip, while 3 calls
            // lockShare(name, true, "3") and dismisses.
            mTVLock.setOnClickListener(v -> {

                if (parseShareNumber() > mCanLockQty.intValue()) {
                    ToastHelper.showOnBlueBg(R.string.es_trade_cover_can_lock_qty_not_enough);
                    return;
                }

                if(mShareNumberEditText.getText().toString().equals("0") || mShareNumberEditText.getText().toString().isEmpty()){
                    ToastHelper.showOnBlueBg(R.string.es_option_strategy_input_hand);
                    return;
                }

                mListener.lockShare(mContract.getContractName(), true, mShareNumberEditText.getText().toString());
                dismiss();
            });

            // Mirrors the lock handler, but checks against the unlockable quantity and passes
            // false as the flag.
            mTVUnLock.setOnClickListener(v -> {

                if (parseShareNumber() > mCanUnLockQty.intValue()) {
                    ToastHelper.showOnBlueBg(R.string.es_trade_cover_can_unlock_qty_not_enough);
                    return;
                }

                if(mShareNumberEditText.getText().toString().equals("0") || mShareNumberEditText.getText().toString().isEmpty()){
                    ToastHelper.showOnBlueBg(R.string.es_option_strategy_input_hand);
                    return;
                }

                mListener.unLockShare(mContract.getContractName(), false, mShareNumberEditText.getText().toString());
                dismiss();
            });

        }


        private void initPopupWindow() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Uses the full display width and two thirds of its height, with the integer division
            // done first: a 1920-pixel display gives 1920 / 3 * 2 = 1280.
            int height = mContext.getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;

            contentView = inflater.inflate(R.layout.es_trade_lock_unlock_dialog, null);

            setHeight(height);

            setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth());

            setContentView(contentView);

            setFocusable(true);

            setOutsideTouchable(true);

            setBackgroundDrawable(new ColorDrawable(0x0000));

            //设置背景为暗色
            WindowManager.LayoutParams params = mContext.getWindow().getAttributes();

            // Lowers the activity window's alpha here, at construction rather than at show. It
            // becomes 0.8 when the colour-style setting is 1 and 0.4 otherwise, and the dismiss
            // listener sets it back to 1.0.
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                params.alpha = 0.8f;
            } else {
                params.alpha = 0.4f;
            }

            mContext.getWindow().setAttributes(params);

            mContext.getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));

            setOnDismissListener(new OnDismissListener() {
                // 在popupWindow消失时，设置背景为原来的亮度
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = mContext.getWindow()
                            .getAttributes();
                    params.alpha = 1.0f;
                    mContext.getWindow().setAttributes(params);
                }
            });


            setAnimationStyle(R.style.es_pop_anim_style);
        }

        /**
         * Anchors at the bottom of the view's window. A view that is GONE uses no gravity at
         * offset 0,0 instead.
         */
        public void showAtDropDownLeft(View view) {
            if (isShowing()) {
                return;
            }
            if (view == null) {
                view = mContext.getWindow().getDecorView();
            }
            if (view.getVisibility() == View.GONE) {
                showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            } else {
                showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }
    }
}
