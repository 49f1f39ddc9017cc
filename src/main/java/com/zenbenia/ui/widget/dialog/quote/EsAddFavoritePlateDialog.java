/*
 * Shows a centered dialog that lists every favorite plate as a tappable row with a check icon. On
 * confirm it adds one contract to each plate the user checked. The outer class owns one inner
 * dialog. show() styles the window, stores the contract, rebuilds the rows and shows the dialog.
 * On the first show the rebuild runs before the grid exists and returns, so Android's onCreate
 * inside show() inflates the layout and builds the rows itself. Picks live in mPickList, which
 * every rebuild empties, so the list always matches the checked rows.
 */
package com.zenbenia.ui.widget.dialog.quote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加合约板块选择框
 */
public class EsAddFavoritePlateDialog {

    /**
     * Created once in the constructor and reused by every show(); each show() rebuilds its rows
     * and clears its picks.
     */
    private AddChoosenDialog mDialog;

    public EsAddFavoritePlateDialog(Context context) {
        mDialog = new AddChoosenDialog(context);
    }

    public void setListener(OnClickBtnListener listener) {
        mDialog.setListener(listener);
    }

    /**
     * 弹出dialog，设置dialog样式
     *
     * @param contract 要添加到所选板块的合约
     */
    public void show(Contract contract) {
        if (mDialog == null) {
            return;
        }
        // A tap outside the dialog leaves it open.
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The contract must be stored before confirm can run, because confirm adds mContract to
        // each picked plate.
        mDialog.setContract(contract);
        // Rebuilding here makes a later show list plates added since the last one, with nothing
        // picked. On the very first show mGridLayout is still null, so this returns and onCreate
        // builds the rows instead.
        mDialog.createGridLayout();
        mDialog.show();
    }

    private static class AddChoosenDialog extends Dialog {

        private GridLayout mGridLayout;
        private OnClickBtnListener mListener;
        /**
         * Ids of the checked plates, in tap order. The same list object is handed to the listener
         * on confirm.
         */
        private List<String> mPickList = new ArrayList<>();
        //pickList选择的contract
        private Contract mContract;

        public AddChoosenDialog(Context context) {
            super(context);
        }

        public AddChoosenDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        protected AddChoosenDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initView();
        }

        private void initView() {
            setContentView(R.layout.es_quote_add_contract_plate_dialog_layout);
            if (getWindow() != null) {
                getWindow().setLayout(
                        (int) getContext().getResources().getDimension(R.dimen.x1000),
                        (int) getContext().getResources().getDimension(R.dimen.x800));
            }

            TextView cancelBtn = findViewById(R.id.es_plate_cancel);
            TextView confirmBtn = findViewById(R.id.es_plate_confirm);
            cancelBtn.setOnClickListener(v -> dismiss());
            confirmBtn.setOnClickListener(v -> {
                // With nothing checked, a toast asks for at least one plate and the dialog stays
                // open. Example: tapping plate A then B gives mPickList [A, B]; confirm adds the
                // contract to A, then to B, passes [A, B] to the listener and closes.
                if (mPickList.size() == 0) {
                    ToastHelper.showOnBlueBg(
                            getContext().getString(R.string.es_favorite_plate_pick_at_least_one));
                    return;
                }

                for (String plateId : mPickList) {
                    EsFavoriteListData.getInstance().addContractToPlate(plateId, mContract);
                }
                if (mListener != null) {
                    // The listener receives mPickList itself, and the next rebuild clears that
                    // same list.
                    mListener.clickAddBtn(mPickList);
                }
                dismiss();
            });

            mGridLayout = findViewById(R.id.es_add_plate_layout);
            // Builds the rows on first creation, since the call in show() ran before the grid
            // existed.
            createGridLayout();
        }

        /**
         * 动态添加板块
         * 将所有存在的板块列在dialog中
         */
        private void createGridLayout() {
            if (mGridLayout == null) {
                return;
            }
            // Old rows and picks are cleared together, so every new row starts unchecked while
            // mPickList starts empty.
            mGridLayout.removeAllViews();
            mPickList.clear();

            // Rows follow the order of the favorite list, and each row shows the plate's id as its
            // name.
            List<EsFavoriteListBean> beanList = EsFavoriteListData.getInstance().getFavoriteBeanList();
            for (int i = 0; i < beanList.size(); i++) {
                EsFavoriteListBean bean = beanList.get(i);
                View view = LayoutInflater.from(mGridLayout.getContext())
                        .inflate(R.layout.es_contract_add_plate_item_layout, null);
                EsIconTextView iconTextView = view.findViewById(R.id.es_contract_plate_add_pick);
                iconTextView.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));

                TextView textView = view.findViewById(R.id.es_contract_plate_add_name);
                textView.setText(bean.getId());

                // The icon's text is the row's only selection state. If it matches the uncheck
                // string, a tap checks the row and appends the id; any other text unchecks the row
                // and removes the first equal id.
                view.setOnClickListener(v -> {
                    if (iconTextView.getText().toString()
                            .equals(getContext().getString(R.string.es_icon_keyboard_uncheck))) {
                        iconTextView.setText(getContext().getString(R.string.es_icon_keyboard_check));
                        mPickList.add(bean.getId());
                    } else {
                        iconTextView.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
                        mPickList.remove(bean.getId());
                    }
                });

                // Each row gets a fixed width and height read from dimension resources.
                mGridLayout.addView(
                        view,
                        (int) getContext().getResources().getDimension(R.dimen.x500),
                        (int) getContext().getResources().getDimension(R.dimen.x130));
            }
        }

        public void setListener(OnClickBtnListener listener) {
            mListener = listener;
        }

        public void setContract(Contract contract) {
            mContract = contract;
        }
    }

    public interface OnClickBtnListener {
        void clickAddBtn(List<String> pickList);
    }
}
