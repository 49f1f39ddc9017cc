/*
 * Shows a centered dialog listing the plates that already hold a given contract, all checked at
 * first. On confirm it removes the contract from each plate still checked. The outer class owns
 * one inner dialog: setContract stores the contract and rebuilds the rows, and show() styles the
 * window and shows it. Before the first show the grid does not exist yet, so the rebuild in
 * setContract returns early and onCreate later builds the rows from the stored contract. mPickList
 * starts with every listed plate and then follows the taps.
 */
package com.zenbenia.ui.widget.dialog.quote;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除合约板块选择框
 */
public class EsDeleteFavoriteDialog {

    /**
     * Created once and reused; each setContract call rebuilds its rows and picks.
     */
    private DeleteFavoriteDialog mDialog;

    public EsDeleteFavoriteDialog(Context context) {
        mDialog = new DeleteFavoriteDialog(context);
    }

    /**
     * Sets the inner dialog's dismiss listener, which runs on every close, whether from cancel or
     * confirm.
     */
    public void addDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public void setListener(OnClickBtnListener listener) {
        mDialog.setListener(listener);
    }

    /**
     * Call this before show(), because rows come only from this rebuild or from onCreate, and
     * show() does not rebuild. On a later use with a new contract, the rows are rebuilt here for
     * it.
     */
    public void setContract(Contract contract) {
        mDialog.setContract(contract);
        mDialog.createGridLayout();
    }

    /**
     * 弹出dialog，设置dialog样式
     */
    public void show() {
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
        // On the first show Android runs onCreate here, which inflates the layout and builds the
        // rows from mContract.
        mDialog.show();
    }

    private static class DeleteFavoriteDialog extends Dialog {

        private GridLayout mGridLayout;
        private OnClickBtnListener mListener;
        /**
         * Plates the contract will be removed from; createGridLayout fills it with every listed
         * plate.
         */
        private List<String> mPickList = new ArrayList<>();
        private Contract mContract;

        public DeleteFavoriteDialog(Context context) {
            super(context);
        }

        public DeleteFavoriteDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        protected DeleteFavoriteDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initView();
        }

        private void initView() {
            setContentView(R.layout.es_quote_delete_contract_plate_dialog_layout);
            if (getWindow() != null) {
                getWindow().setLayout((int) getContext().getResources().getDimension(R.dimen.x1000),
                        (int) getContext().getResources().getDimension(R.dimen.x800));
            }

            TextView cancelBtn = findViewById(R.id.es_plate_cancel);
            TextView confirmBtn = findViewById(R.id.es_plate_confirm);
            cancelBtn.setOnClickListener(v -> dismiss());
            confirmBtn.setOnClickListener(v -> {

                // If every row is unchecked, or no plates are listed, a toast asks for at least
                // one plate and the dialog stays open.
                if (mPickList.size() == 0) {
                    ToastHelper.showOnBlueBg(
                            getContext().getString(R.string.es_favorite_plate_pick_at_least_one));
                    return;
                }

                // 从板块中删除合约
                for (String plateId : mPickList) {
                    EsFavoriteListData.getInstance().removeContractFromPlate(plateId, mContract);
                }
                // Example: the contract is in plates A and B, so both start checked and mPickList
                // is [A, B]. Tapping B leaves [A]; confirm then removes the contract from A only
                // and passes [A] to the listener.
                if (mListener != null) {
                    // Despite its name, clickAddBtn here reports the plates the contract was
                    // removed from, and the list passed is mPickList itself.
                    mListener.clickAddBtn(mPickList);
                }
                dismiss();
            });

            mGridLayout = findViewById(R.id.es_delete_plate_layout);
            // Builds the rows on first creation from whatever contract setContract stored earlier.
            createGridLayout();
        }

        private void createGridLayout() {
            if (mGridLayout == null) {
                return;
            }
            // Old rows and picks are cleared first, so with a null contract the dialog shows no
            // plates and has nothing picked.
            mGridLayout.removeAllViews();
            mPickList.clear();

            if (mContract == null) {
                return;
            }

            // Lists only the plates that EsFavoriteListData reports as containing the contract, in
            // the order it returns them.
            List<String> plateList =
                    EsFavoriteListData.getInstance().getContainContractPlate(mContract);
            for (int i = 0; i < plateList.size(); i++) {
                String plate = plateList.get(i);
                View view = LayoutInflater.from(mGridLayout.getContext())
                        .inflate(R.layout.es_contract_delete_plate_item_layout, null);
                EsIconTextView iconTextView = view.findViewById(R.id.es_contract_plate_delete_pick);
                // Each row starts checked and its plate is added to mPickList, so confirming
                // without any taps removes the contract from every listed plate.
                iconTextView.setText(getContext().getString(R.string.es_icon_keyboard_check));
                mPickList.add(plate);

                TextView textView = view.findViewById(R.id.es_contract_plate_delete_name);
                textView.setText(plate);

                // The icon's text holds the row state. If it matches the uncheck string, a tap
                // checks the row and re-adds the plate; any other text unchecks the row and
                // removes the plate.
                view.setOnClickListener(v -> {
                    if (iconTextView.getText().toString()
                            .equals(getContext().getString(R.string.es_icon_keyboard_uncheck))) {
                        iconTextView.setText(getContext().getString(R.string.es_icon_keyboard_check));
                        mPickList.add(plate);
                    } else {
                        iconTextView.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
                        mPickList.remove(plate);
                    }
                });

                mGridLayout.addView(
                        view,
                        (int) getContext().getResources().getDimension(R.dimen.x500),
                        (int) getContext().getResources().getDimension(R.dimen.x130));
            }
        }

        public void setContract(Contract contract) {
            mContract = contract;
        }

        public void setListener(OnClickBtnListener listener) {
            mListener = listener;
        }
    }

    public interface OnClickBtnListener {
        void clickAddBtn(List<String> pickList);
    }
}
