/*
 * Shows the SHFE and INE commodities as a three-column grid of tiles, and lets the user toggle
 * which of them close today's positions first. The saved list holds one bean per commodity number,
 * with an isShow flag that means the commodity is selected. initPreData loads the commodities and
 * the saved list. checkLocalData then adds unsaved commodities as selected and gathers the
 * selected ids into mCoverTodayCommodity, which initGridLayout reads to pre-select tiles. Each
 * tile click flips that tile and saves the whole list again.
 */
package com.zenbenia.ui.setting.trade;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsMmkvBeanList;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 平昨优先或平今优先
 */
public class EsTradeCoverTodayActivity extends EsCommonViewActivity implements View.OnClickListener {

    // 所有数据
    private List<Commodity> mCommodityList;
    // 平今的集合
    private Set<String> mCoverTodayCommodity;
    /**
     * Holds the persisted beans. onClick changes them in place and passes this same object back to
     * EsSettingApi.
     */
    private EsMmkvBeanList mSavedList;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_cover_today;
    }

    @Override
    protected void initPreData() {
        mCommodityList = new ArrayList<>();
        mCoverTodayCommodity = new HashSet<>();
        // 上期所 - SHFE， 能源中心 - INE
        Plate plate = new Plate();
        plate.setPlateNo("SHFE");
        mCommodityList.addAll(EsDataApi.getCommodityOfPlate(plate));
        Plate plate2 = new Plate();
        plate2.setPlateNo("INE");
        mCommodityList.addAll(EsDataApi.getCommodityOfPlate(plate2));

        mSavedList = EsSettingApi.getTradeCoverTodayFirst();
        checkLocalData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(getString(R.string.es_setting_trade_cover_today_title));
        initGridLayout();
    }

    private void initGridLayout() {
        GridLayout gridLayout = findViewById(R.id.es_trade_cover_today_gl);
        gridLayout.setColumnCount(3);
        // Rows are size / 3 + 1. For example, 7 commodities give 3 rows, and 6 commodities also
        // give 3 rows, leaving one spare row.
        gridLayout.setRowCount(mCommodityList.size() / 3 + 1);
        // Each tile gets a third of the full screen width after subtracting the x60 dimension. If
        // x60 resolved to 60 px on a 1080 px screen, each tile would be (1080 - 60) / 3 = 340 px.
        int width = (Resources.getSystem().getDisplayMetrics().widthPixels - (int) getResources().getDimension(R.dimen.x60))
                / 3;
        for (int i = 0; i < mCommodityList.size(); i++) {
            View view = LayoutInflater.from(gridLayout.getContext())
                    .inflate(R.layout.es_activity_trade_cover_today_item, gridLayout, false);
            EsFixTextView textView = view.findViewById(R.id.es_cover_today_item_tv);
            Commodity commodity = mCommodityList.get(i);
            textView.setText(commodity.getCommodityName());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
            gridLayout.addView(view);
            view.setOnClickListener(this);
            // The tag stores the tile's index in mCommodityList, and onClick reads it back to find
            // the commodity.
            view.setTag(i);
            if (mCoverTodayCommodity.contains(commodity.getCommodityNo())) {
                view.setSelected(true);
            }
        }
    }

    private void checkLocalData() {
        // 本地存储的数据
        List<EsMmkvBean> list = mSavedList.getList();
        // The merge runs only when the saved count differs from the commodity count. Unsaved
        // commodity numbers are then appended with show set to true, so a newly listed commodity
        // starts out selected.
        if (list.size() != mCommodityList.size()) {
            // 如果有修改, 则加入新数据
            Set<String> savedSet = new HashSet<>();
            for (EsMmkvBean bean : list) {
                savedSet.add(bean.getId());
            }
            for (Commodity commodity : mCommodityList) {
                if (!savedSet.contains(commodity.getCommodityNo())) {
                    EsMmkvBean bean = new EsMmkvBean(commodity.getCommodityNo());
                    bean.setShow(true);
                    list.add(bean);
                }
            }
        }
        // Every shown id goes into the set, including saved ids with no matching commodity. Only
        // ids that match a tile affect the grid.
        for (EsMmkvBean bean : list) {
            if (bean.isShow()) {
                mCoverTodayCommodity.add(bean.getId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tile is flipped first, so the isSelected() read below gives the new state that is
        // written to the bean.
        v.setSelected(!v.isSelected());
        Commodity commodity = mCommodityList.get((int) v.getTag());
        if (commodity == null) {
            return;
        }
        String commodityNo = commodity.getCommodityNo();
        // Every bean whose id matches gets the new state, and the full list is saved on each
        // click.
        for (EsMmkvBean bean : mSavedList.getList()) {
            if (commodityNo.equals(bean.getId())) {
                bean.setShow(v.isSelected());
            }
        }
        EsSettingApi.setTradeCoverTodayFirst(mSavedList);
    }
}
