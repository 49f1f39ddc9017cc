/*
 * Lets the user replace contracts in one favorite plate with their main contracts. The plate id
 * comes from the "name" intent extra. initDataShow filters that plate's contracts down to those
 * eligible for the swap, and initExchangeLayout builds one row per contract showing the old and
 * the main contract with a pick icon. Row taps and the pick-all toggle keep mPickContractNoList
 * and the icons in step, and the confirm button calls exchangeDefaultContract for each picked
 * contract before closing. initWidget fixes the order: widgets and listeners first, then the rows,
 * then a simulated pick-all tap.
 */
package com.zenbenia.ui.quote.chosen.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.icon.EsMainIconView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;

public class EsFavoriteMainChangeActivity extends EsBaseActivity {

    private LinearLayout mContractLayout;
    private EsIconTextView mPickAll;

    /**
     * Holds the plate id read from the intent; it is compared with EsFavoriteListBean ids.
     */
    private String mPlateName = null;
    /**
     * Eligible contracts, one per row in mContractLayout and in the same order.
     */
    private List<Contract> mContractList = new ArrayList<>();
    /**
     * Contracts currently picked. The pick-all icon shows as checked only when this list's size
     * equals the size of mContractList.
     */
    private List<Contract> mPickContractNoList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.es_favorite_main_change_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContractLayout = findViewById(R.id.es_exchange_layout);
        mPickAll = findViewById(R.id.es_main_change_pick_all);
        // The toggle decides its next state from the icon text it currently shows, so that text is
        // the only record of the pick-all state.
        mPickAll.setOnClickListener(v -> {
            if(mPickAll.getText().toString().equals(getString(R.string.es_icon_keyboard_check))){
                mPickAll.setText(getString(R.string.es_icon_keyboard_uncheck));
                setItemAllCheck(false);

            }else {
                mPickAll.setText(getString(R.string.es_icon_keyboard_check));
                setItemAllCheck(true);
            }
        });

        EsBaseToolBar toolbar = findViewById(R.id.es_main_change_toolbar);
        toolbar.setSimpleBack(getString(R.string.es_favorite_change_main_button));

        TextView changeMain = findViewById(R.id.es_favorite_main_change_btn);
        changeMain.setOnClickListener(v -> {
            // When nothing is picked, including when the plate has no eligible contracts, a toast
            // is shown and the screen stays open.
            if(mPickContractNoList.size() == 0){
                ToastHelper.showOnBlueBg(getString(R.string.es_favorite_at_least_one));
                return;
            }

            for(Contract contract: mPickContractNoList){
                String mainNo = contract.getMainContractNo();
                EsFavoriteListData.getInstance().exchangeDefaultContract(mPlateName, contract, EsDataApi.getRealContract(mainNo));
            }
            finish();
        });

        initDataShow();
        // Runs the pick-all toggle once after the rows exist. Whether this picks or clears every
        // row depends on the icon text the layout starts with.
        mPickAll.performClick();
    }

    private void setItemAllCheck(boolean isPick){
        // With no eligible contracts it returns before changing the pick list, which therefore
        // stays empty.
        if(null == mContractLayout || null == mContractList || mContractList.size() == 0){
            return;
        }

        int childNum = mContractLayout.getChildCount();

        String iconStr = getString(isPick ? R.string.es_icon_keyboard_check : R.string.es_icon_keyboard_uncheck);

        for(int i = 0; i < childNum; i++){

            View childView = mContractLayout.getChildAt(i);
            // Only rows that have a pick icon are updated; any other child of the layout is left
            // alone.
            if(childView.findViewById(R.id.es_change_main_pick) != null){
                EsIconTextView iconTextView = childView.findViewById(R.id.es_change_main_pick);
                iconTextView.setText(iconStr);
            }
        }

        // The pick list is rebuilt from scratch, so repeated pick-all taps never leave duplicates
        // in it.
        mPickContractNoList.clear();

        if(isPick){
            for(Contract contract: mContractList){
                mPickContractNoList.add(contract);
            }
        }
    }

    private void initDataShow(){

        mPlateName =  getIntent().getStringExtra("name");

        List<EsFavoriteListBean> dataList = EsFavoriteListData.getInstance().getFavoriteBeanList();
        // Cleared before refilling, so running this again does not duplicate rows.
        mContractList.clear();
        for(EsFavoriteListBean bean : dataList){
            if(!bean.getId().equals(mPlateName)){
                continue;
            }

            for(Contract contract : bean.getContractList()){
                String commodityStr = contract.getCommodity().getCommodityNo();
                // Requires the commodity number to contain a '|' followed by a non-empty field;
                // the first character of that field is tested below.
                char[] chars = commodityStr.split("\\|")[1].toCharArray();

                // Index, foreign and option contracts are never offered, nor are contracts without
                // a main or those whose second commodity field starts with 'S'.
                if(contract.isIndexContract()  || !contract.hasMain() || contract.isForeignContract() || chars[0] == 'S' || contract.isOptionContract()){
                    continue;
                }

                // the item layout needs the main contract, so skip contracts whose main cannot be resolved
                Contract mainContract = EsDataApi.getRealContract(contract.getMainContractNo());
                if(null == mainContract){
                    continue;
                }

                // A contract is kept only when it is not itself a main contract and its main is
                // not already in the plate. Example: the plate holds A2 and A3, and both resolve
                // to main A1. If A1 is absent from the plate, both rows appear; if A1 is in the
                // plate, neither does.
                boolean isMainInPlate = bean.getContractList().contains(mainContract);

                if(!isMainInPlate && !contract.isMain()){
                    mContractList.add(contract);
                }
            }

            // Only the first plate with a matching id is used.
            break;
        }

        initExchangeLayout();
    }

    private void initExchangeLayout(){

        if(null == mContractLayout || null == mContractList || mContractList.size() == 0){
            return;
        }

        mContractLayout.removeAllViews();
        // Picks belong to the rows, so rebuilding the rows resets them.
        mPickContractNoList.clear();

        for(Contract contract : mContractList){
            View itemView  = View.inflate(getBaseContext(), R.layout.es_change_main_favorite_item_layout, null);
            // Expected to be non-null because initDataShow already dropped contracts whose main
            // did not resolve.
            Contract mainContract = EsDataApi.getRealContract(contract.getMainContractNo());

            EsFixTextView oldName = itemView.findViewById(R.id.tv_favorite_edit_name);
            oldName.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_quote_main_contract_color));
            setSimpleName(oldName, contract);

            EsMainIconView oldCode = itemView.findViewById(R.id.old_contract_main_no);
            oldCode.setText(EsDataApi.getContractCode(contract.getContractNo()));
            oldCode.setHasIcon(false);

            EsFixTextView newName = itemView.findViewById(R.id.main_name_change);
            newName.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_quote_main_contract_color));
            setSimpleName(newName, mainContract);

            EsMainIconView newCode = itemView.findViewById(R.id.favorite_main_no);
            newCode.setText(EsDataApi.getContractCode(mainContract.getContractNo()));
            newCode.setHasIcon(true);

            EsIconTextView pickIcon = itemView.findViewById(R.id.es_change_main_pick);
            ConstraintLayout pickLayout = itemView.findViewById(R.id.es_main_pick_item_layout);
            pickLayout.setOnClickListener(v -> {
                if(pickIcon.getText().toString().equals(getString(R.string.es_icon_keyboard_check))){
                    pickIcon.setText(getString(R.string.es_icon_keyboard_uncheck));
                    // Removal relies on Contract equality with the same object that the check
                    // branch added.
                    mPickContractNoList.remove(contract);

                }else {
                    pickIcon.setText(getString(R.string.es_icon_keyboard_check));
                    mPickContractNoList.add(contract);
                }

                // Keeps the pick-all icon consistent: it is checked only when every row is picked,
                // so unpicking any one row unchecks it.
                if(mPickContractNoList.size() == mContractList.size()){
                    mPickAll.setText(getString(R.string.es_icon_keyboard_check));
                }else{
                    mPickAll.setText(getString(R.string.es_icon_keyboard_uncheck));
                }
            });

            mContractLayout.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The displayed text is the full contract name. The second argument is the length of the
     * commodity name, or of the full name when the commodity has no name.
     */
    private void setSimpleName(EsFixTextView textView, Contract contract){
        String oldName = contract.getContractName();
        String simpleName = contract.getCommodity().getCommodityName();
        String commodityFinal = (simpleName == null ? contract.getContractName() : simpleName);
        // Deferred with post, so the text is applied on a later pass of the UI thread rather than
        // while the row is still being built.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setChangeLineTextSize(25);
                textView.setText(oldName, commodityFinal.length());
            }
        });
    }
}
