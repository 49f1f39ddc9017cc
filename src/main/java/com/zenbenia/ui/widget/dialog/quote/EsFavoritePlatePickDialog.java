/*
 * Shows a bottom dialog that lists every favorite plate with a check icon. On confirm it reports
 * the checked plate ids to a listener and changes no plate itself. Rows are pre-checked in one of
 * two ways: after setSingleContract, the plates that already hold that contract; otherwise, the
 * single plate given to setListData. Each setter stores its value and rebuilds, but before the
 * first show no rows exist, so the real build waits for onCreate, which show() triggers.
 * mChooseList is cleared at each build and then follows the check icons as rows are tapped.
 */
package com.zenbenia.ui.widget.dialog.quote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 合约自选板块list选择框
 */
public class EsFavoritePlatePickDialog {

    /**
     * Created once in the constructor and reused, so its stored plate and listener carry over
     * between shows.
     */
    private PlateAddDialog mDialog;

    public static EsFavoritePlatePickDialog build(Context context) {
        return new EsFavoritePlatePickDialog(context);
    }

    public EsFavoritePlatePickDialog(Context context) {
        mDialog = new PlateAddDialog(context);
    }

    /**
     * 设置板块初始化选中
     *
     * @param plate 选中板块
     */
    public void setListData(String plate) {
        // An empty or null plate pre-checks nothing, because the build tests it with
        // TextUtils.isEmpty. The plate is used only when no single contract is pending.
        mDialog.setChoosePlate(plate);
        mDialog.createLayout();
    }

    public void setSingleContract(Contract contract) {
        // The contract is used by the next build that actually creates rows, then cleared, so it
        // affects one build only. Before the first show, that build is the one in onCreate.
        mDialog.setSingleContract(contract);
        mDialog.createLayout();
    }

    public void setListener(OnClickBtnListener listener) {
        mDialog.setListener(listener);
    }

    /**
     * 弹出dialog，设置dialog样式
     */
    public void show() {
        if (mDialog == null) {
            return;
        }
        // A tap outside the dialog closes it without calling the listener.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window == null) {
            return;
        }
        // Bottom gravity, together with the full-width layout set in initView, places the dialog
        // along the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Before the first show, resets the selection to mChoosePlate alone. On the first show,
        // onCreate runs inside show() and rebuilds the selection from the checked rows.
        mDialog.refreshChooseList();
        mDialog.show();
    }

    /**
     * 添加板块dialog
     */
    private static class PlateAddDialog extends Dialog {

        private LinearLayout mPlateLayout;
        private String mChoosePlate = "";
        /**
         * Null selects the plate mode. When set, it switches the next row-creating build to the
         * contract's plates and is reset to null after that build.
         */
        private Contract mSingleContract = null;
        /**
         * Plate ids the confirm button reports: pre-checked rows first, in list order, then tapped
         * rows appended in tap order.
         */
        private List<String> mChooseList = new ArrayList<>();
        private OnClickBtnListener mListener = null;

        public PlateAddDialog(Context context) {
            super(context);
        }

        public PlateAddDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        protected PlateAddDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initView();
        }

        private void initView() {
            setContentView(R.layout.es_quote_favorite_plate_dialog_layout);
            if (getWindow() != null) {
                // Full width, with a height read from a dimension resource.
                getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getContext().getResources().getDimension(R.dimen.x1000));
            }

            ((EsIconTextView) findViewById(R.id.es_quote_close_icon)).setOnClickListener(v -> dismiss());

            mPlateLayout = findViewById(R.id.es_add_plate_layout);
            TextView cancelBtn = findViewById(R.id.es_plate_cancel);
            TextView confirmBtn = findViewById(R.id.es_plate_confirm);

            // Cancel, the close icon and confirm all dismiss the dialog; only confirm calls the
            // listener.
            cancelBtn.setOnClickListener(v -> dismiss());
            // Confirm passes mChooseList itself, and the next build clears that same list.
            confirmBtn.setOnClickListener(v -> {
                //点击确认回调当前选择的板块
                if (mListener != null) {
                    mListener.clickAddBtn(mChooseList);
                }
                dismiss();
            });
            // Builds the rows on first creation, using whatever plate or contract the setters
            // stored earlier.
            createLayout();
        }

        /**
         * 动态添加板块
         * 将所有存在的板块列在dialog中
         */
        private void createLayout() {
            List<EsFavoriteListBean> beanList = EsFavoriteListData.getInstance().getFavoriteBeanList();

            // With no plates, or before the layout exists, the build returns before clearing
            // anything, so mSingleContract stays set for a later build.
            if (beanList == null || beanList.size() == 0) {
                return;
            }

            if (mPlateLayout == null) {
                return;
            }
            mPlateLayout.removeAllViews();
            mChooseList.clear();
            String checkStr = getContext().getString(R.string.es_icon_keyboard_check);
            String unCheckStr = getContext().getString(R.string.es_icon_keyboard_uncheck);

            // The mode is decided once per build, from whether a contract is pending.
            boolean isSingleChange = mSingleContract != null;
            //获取当前合约已有板块
            List<String> singleContainList = EsFavoriteListData.getInstance().getContainContractPlate(mSingleContract);

            for (EsFavoriteListBean bean : beanList) {
                String favoritePlate = bean.getId();
                //创建每一个板块选择条目
                View view = View.inflate(getContext(), R.layout.es_favorite_plate_add_item_layout, null);
                EsFixTextView textView = view.findViewById(R.id.es_plate_add_name);
                textView.setText(bean.getId());

                //选择icon
                EsIconTextView choiceBtn = view.findViewById(R.id.es_plate_add_pick);

                // dialog初始化选中已有板块
                if (isSingleChange) {
                    if (singleContainList.contains(favoritePlate)) {
                        choiceBtn.setText(checkStr);
                        // mChooseList is cleared at the start of each build, so it matches the
                        // checked rows.
                        mChooseList.add(bean.getId());
                    } else {
                        choiceBtn.setText(unCheckStr);
                    }
                } else {
                    // Example: plates A, B and C with mChoosePlate B give rows unchecked, checked,
                    // unchecked and mChooseList [B]. Tapping A then gives [B, A], and tapping B
                    // after that gives [A].
                    if (!TextUtils.isEmpty(mChoosePlate) && mChoosePlate.equals(favoritePlate)) {
                        choiceBtn.setText(checkStr);
                        mChooseList.add(bean.getId());
                    } else {
                        choiceBtn.setText(unCheckStr);
                    }
                }

                // The whole item layout takes the tap, and the icon's text holds the row state.
                // The check string means checked, so a tap unchecks the row and removes the id;
                // any other text checks the row and appends the id.
                ConstraintLayout itemLayout = view.findViewById(R.id.es_favorite_plate_item_layout);

                //点击
                itemLayout.setOnClickListener(v -> {
                    // 选择/不选择该板块
                    if (choiceBtn.getText().toString().equals(checkStr)) {
                        choiceBtn.setText(unCheckStr);
                        mChooseList.remove(bean.getId());
                    } else {
                        choiceBtn.setText(checkStr);
                        mChooseList.add(bean.getId());
                    }
                });

                // Rows stack in the LinearLayout at full width, each with a fixed height from a
                // dimension resource.
                mPlateLayout.addView(
                        view,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getContext().getResources().getDimension(R.dimen.x110)
                );
            }

            // Because the contract is cleared here, a later setListData rebuild falls back to the
            // plate mode.
            mSingleContract = null;
        }

        public void setListener(OnClickBtnListener listener) {
            mListener = listener;
        }

        public void refreshChooseList() {
            // Once rows exist, mChooseList already matches their check marks.
            if (mPlateLayout != null) {
                return;
            }
            // A blank mChoosePlate leaves the list empty.
            mChooseList.clear();
            if (!TextUtils.isEmpty(mChoosePlate)) {
                mChooseList.add(mChoosePlate);
            }
        }

        public void setChoosePlate(String choosePlate) {
            mChoosePlate = choosePlate;
        }

        public void setSingleContract(Contract contract) {
            mSingleContract = contract;
        }
    }

    /**
     * 添加板块dialog点击事件回调
     */
    public interface OnClickBtnListener {

        /**
         * 点击确认后，回调选中板块
         *
         * @param plateList 选中板块list
         */
        void clickAddBtn(List<String> plateList);
    }
}
