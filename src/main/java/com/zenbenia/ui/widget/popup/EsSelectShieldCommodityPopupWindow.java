/*
 * Shows a bottom popup where the user picks commodities to add to a shield list, browsing them by
 * exchange plate. A thin outer class forwards to an inner PopupWindow. Its constructor inflates
 * the layout, loads the matching plates with the first plate's commodities, and finds the views;
 * bind() must then run to attach the adapters before show or refreshCommoditiesList. The inner
 * class keeps two lists in step: the caller's shield list, which gains each tapped commodity, and
 * the visible commodity list, which excludes every shield member. The listener hears each pick and
 * each dismiss.
 */
package com.zenbenia.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.setting.chart.param.EsIndexNameAdapter;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EsSelectShieldCommodityPopupWindow {

    private final EsPopupWindowInner popupWindow;

    public static EsSelectShieldCommodityPopupWindow create(Activity activity, List<Commodity> shieldCommoditiesList){
        return new EsSelectShieldCommodityPopupWindow(activity, shieldCommoditiesList);
    }

    public EsSelectShieldCommodityPopupWindow(Activity activity, List<Commodity> shieldCommoditiesList) {
        popupWindow = new EsPopupWindowInner(activity, shieldCommoditiesList);
    }

    public EsSelectShieldCommodityPopupWindow setListener(EsSelectShieldCommodityListener listener){
        popupWindow.setListener(listener);
        return this;
    }
    public EsSelectShieldCommodityPopupWindow bind(){
        popupWindow.bind();
        return this;
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public void show(View view){
        popupWindow.showAtDropDownLeft(view);
    }

    public void refreshCommoditiesList(){
        popupWindow.refreshCommoditiesList();
    }

    static class EsPopupWindowInner extends PopupWindow{
        private final Activity mContext;
        /**
         * These are the plate numbers kept from the full plate list. Display order follows
         * EsDataApi.getPlate, not the order here.
         */
        private List<String> mPlateNoList = Arrays.asList("ZCE", "DCE", "SHFE", "INE", "GFEX", "CFFEX", "SGE");
        /**
         * mPlateList and mPlateNameList are filled together, so name i in the plate column belongs
         * to plate i here. The plate click handler relies on that matching index.
         */
        private List<Plate> mPlateList = new ArrayList<>();
        /**
         * The constructor replaces this with the caller's own list, so commodities added on click
         * also show up in the caller's list.
         */
        private List<Commodity> mShieldCommoditiesList = new ArrayList<>();

        private RecyclerView mCommoditiesRV;
        private RecyclerView mPlatesRV;
        /**
         * This list is shared with the commodity adapter. refreshCommodityList clears and refills
         * it in place so the adapter keeps seeing the same object.
         */
        private List<Commodity> mCommoditiesList = new ArrayList<>();

        private EsIconTextView mCloseIcon;
        private EsIndexNameAdapter mPlateNameAdapter;
        private List<String> mPlateNameList = new ArrayList<>();
        private EsSelectShieldCommodityAdapter mSelectCommodityAdapter;
        private EsSelectShieldCommodityListener mListener;
        private View contentView;
        /**
         * This stays null when no plate matched mPlateNoList, and the commodity list is then left
         * empty.
         */
        private Plate mCurrentPlate;

        public EsPopupWindowInner(Activity context, List<Commodity> shieldCommoditiesList) {
            super(context);
            mShieldCommoditiesList = shieldCommoditiesList;
            mContext = context;
            initPopupWindow();
            initData();
            bindView();
        }

        private void initPopupWindow() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.es_select_shield_commodity_popupwindow, null);
            int popupHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.x655);

            int mainScreenWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();

            setHeight(popupHeight);
            setWidth(mainScreenWidth);
            setContentView(contentView);
            // The popup is neither focusable nor outside-touchable, so taps outside leave it open.
            // It closes only through the close icon or dismiss().
            setFocusable(false);
            setOutsideTouchable(false);
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            setAnimationStyle(R.style.es_pop_anim_style);
        }

        private void bindView() {
            mPlatesRV = contentView.findViewById(R.id.es_select_shield_commodity_plate_recyclerview);
            mCommoditiesRV = contentView.findViewById(R.id.es_select_shield_commodity_recyclerview);
            mCloseIcon = contentView.findViewById(R.id.es_select_shield_commodity_plate_close_icon);

        }

        private void bind() {

            mPlatesRV.setLayoutManager(new LinearLayoutManager(mContext));
            mPlateNameAdapter = new EsIndexNameAdapter(mContext, mPlateNameList);
            // Selecting the plate row at a position switches mCurrentPlate to the plate at the
            // same index and rebuilds the two-column commodity grid.
            mPlateNameAdapter.setCallback(((item, position) -> {
                mCurrentPlate = mPlateList.get(position);
                refreshCommodityList();
                mSelectCommodityAdapter.notifyDataSetChanged();
            }));
            mPlatesRV.setAdapter(mPlateNameAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);

            mCommoditiesRV.setLayoutManager(gridLayoutManager);
            mSelectCommodityAdapter = new EsSelectShieldCommodityAdapter(mCommoditiesList);
            // With no listener set, a tap changes nothing. Otherwise the commodity leaves the
            // visible list and joins the shield list once, since contains prevents duplicates. The
            // grid then redraws, and the listener is told last.
            mSelectCommodityAdapter.setListener(commodity -> {
                if (commodity != null){
                    if (mListener != null){
                        mCommoditiesList.remove(commodity);
                        if (!mShieldCommoditiesList.contains(commodity)){
                            mShieldCommoditiesList.add(commodity);
                        }
                        mSelectCommodityAdapter.notifyDataSetChanged();
                        mListener.SelectCommodityListener(commodity);
                    }
                }
            });
            mCommoditiesRV.setAdapter(mSelectCommodityAdapter);

            mCloseIcon.setOnClickListener(view -> {
                dismiss();
            });

        }

        public void setListener(EsSelectShieldCommodityListener listener) {
            this.mListener = listener;
        }

        private void initData() {
            List<Plate> allPlateList = EsDataApi.getPlate();
            for (Plate mPlateItem : allPlateList) {
                if (mPlateNoList.contains(mPlateItem.getPlateNo())) {
                    mPlateList.add(mPlateItem);
                    mPlateNameList.add(mPlateItem.getPlateName());
                }
            }
            // With no matching plate there is nothing to list, so the method returns before
            // touching the commodities.
            if (mPlateList.isEmpty()){
                return;
            }
            mCurrentPlate = mPlateList.get(0);
            refreshCommodityList();

        }

        /**
         * Rebuilds the visible list from the current plate's commodities, skipping any already
         * shielded. For example, plate commodities A, B and C with B shielded leave A and C.
         */
        private void refreshCommodityList() {
            mCommoditiesList.clear();
            List<Commodity> commoditiesList = EsUIApi.getCommoditiesOfPlate(mCurrentPlate);
            for (Commodity commodity:commoditiesList){
                if (!mShieldCommoditiesList.contains(commodity)){
                    mCommoditiesList.add(commodity);
                }
            }
        }

        public void showAtDropDownLeft(View v) {
            // A show call while the popup is already open is ignored.
            if (isShowing()) {
                return;
            }
            // Without an anchor, the activity's decor view is used as the parent for
            // showAtLocation.
            if (v == null) {
                v = mContext.getWindow().getDecorView();
            }
            // A GONE anchor gets NO_GRAVITY at 0,0, which places the popup at the window's
            // top-left; any other anchor pins it to the bottom.
            if (v.getVisibility() == View.GONE) {
                showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            } else {
                showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }

        }

        /**
         * Call this when the shield list was changed from outside. For example, a commodity the
         * caller removed reappears under its plate.
         */
        public void refreshCommoditiesList() {
            refreshCommodityList();
            mSelectCommodityAdapter.notifyDataSetChanged();
        }

        @Override
        public void dismiss() {
            super.dismiss();
            if (mListener != null){
                mListener.disMissListener();
            }

        }
    }

    public interface EsSelectShieldCommodityListener{
        void SelectCommodityListener(Commodity shieldCommodity);
        void disMissListener();
    }
}
