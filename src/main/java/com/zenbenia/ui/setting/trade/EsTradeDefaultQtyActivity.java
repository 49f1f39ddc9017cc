/*
 * Shows exchange plates on one side, and for the chosen plate, each commodity's default order
 * quantity, which can be edited with a keyboard. initPreData fills mPlateList and mNameList in
 * parallel: first the fixed domestic plates, sorted by defaultPlateNo, then the exchange-level
 * foreign plates in the order EsDataApi returns them. Because the two lists line up, a clicked
 * name index is also a plate index. initData and name clicks call updateParamView, which turns the
 * plate's commodities into rows keyed by commodity number. On focus loss, editLostFocus saves
 * numeric input or restores the shown quantity.
 */
package com.zenbenia.ui.setting.trade;

import android.view.View;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.chart.param.EsIndexNameAdapter;
import com.zenbenia.ui.setting.chart.param.EsParamSettingActivity;
import com.zenbenia.ui.setting.chart.param.EsParamSettingBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 交易设置 -- 默认手数设置界面 */
public class EsTradeDefaultQtyActivity extends EsParamSettingActivity {
    /**
     * Used to drop foreign sub-plates: a plate is skipped if its name contains MAIN or SPREAD, or
     * if it is exactly FOREX.
     */
    private static final String MAIN_PLATE_NO = "MAIN";
    private static final String SPREAD_PLATE_NO = "SPREAD";
    private static final String FOREIGN_PLATE_NO = "FOR";
    private static final String FOREX_PLATE_NO = "FOREX";

    /**
     * Kept index-aligned with mNameList, so an index received from the name adapter is used
     * directly with get().
     */
    private final List<Plate> mPlateList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.es_activity_setting_index_param;
    }

    @Override
    protected void initPreData() {
        super.initPreData();

        // The order of this list is the display order of the domestic plates, because the
        // comparator below sorts by indexOf in it.
        final List<String> defaultPlateNo = Arrays.asList("ZCE", "SHFE", "DCE", "CFFEX",
                "INE", "GFEX", "SGE", "OPTION");
        List<Plate> plateList = EsDataApi.getPlate();
        List<Plate> foreignPlateList = new ArrayList<>();
        List<String> foreignPlateName = new ArrayList<>();

        for (Plate plate : plateList) {
            String name = plate.getPlateNo();
            if (defaultPlateNo.contains(name)) {
                mPlateList.add(plate);
            }

            // 获取境外交易所列表，板块名包含 MAIN、SPREAD、FOREX 除外，只显示对应的交易所级别
            if (FOREIGN_PLATE_NO.equals(plate.getParentPlateNo())
                    && !name.contains(MAIN_PLATE_NO) && !name.contains(SPREAD_PLATE_NO)
                        && !name.equals(FOREX_PLATE_NO)) {
                foreignPlateList.add(plate);
                foreignPlateName.add(plate.getPlateName());
            }
        }
        // Every plate in mPlateList at this point passed the contains check, so indexOf is never
        // -1. For example, SHFE (index 1) sorts before DCE (index 2).
        Collections.sort(mPlateList, new Comparator<Plate>() {
            @Override
            public int compare(Plate o1, Plate o2) {
                return defaultPlateNo.indexOf(o1.getPlateNo()) - defaultPlateNo.indexOf(o2.getPlateNo());
            }
        });

        // Names are built only after sorting, so mNameList follows the sorted plate order.
        mNameList = new ArrayList<>();
        for (Plate plate : mPlateList) {
            mNameList.add(plate.getPlateName());
        }

        // 再将境外交易所列表添加到末尾
        mPlateList.addAll(foreignPlateList);
        mNameList.addAll(foreignPlateName);
    }

    @Override
    protected void initData() {
        super.initData();
        // Index 0 shows the first domestic plate in sort order when the screen opens.
        updateParamView(0);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setSimpleBack(getString(R.string.es_activity_trade_setting_default_hand_amount_setting));
    }

    @Override
    protected void initTipsTv() {
        super.initTipsTv();
        mTipsTv.setVisibility(View.VISIBLE);
        mTipsTv.setText(R.string.es_settings_default_qty_remind);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mNameAdapter.setCallback(new EsIndexNameAdapter.EsIndexNameCallback() {
            @Override
            public void onClick(String title, int position) {
                // The position is an index into mNameList, which equals the matching index in
                // mPlateList.
                updateParamView(position);
            }
        });
    }

    @Override
    protected void initParamView() {
        super.initParamView();
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.es_activity_default_hand_amount_variety_name));
        titleList.add(getString(R.string.es_activity_default_hand_amount_title));
        mParamView.setTitleName(titleList);
    }

    @Override
    protected void showKeyboard(EditText etInput, EsParamSettingBean bean, int position) {
        // The base setup runs first, then the tip is set, and only then is the window shown, so
        // the tip appears when the keyboard opens.
        super.showKeyboard(etInput, bean, position);
        Commodity commodity = EsDataApi.getCommodity(bean.getKey());
        // If the key does not resolve to a commodity, no tip is set, and the keyboard is still
        // shown.
        if (commodity != null) {
            mKeyboard.setTipText(getTipText(commodity));
        }
        mKeyboard.showWindow();
    }

    @Override
    protected void editLostFocus(EditText etInput, EsParamSettingBean bean, int position) {
        String text = etInput.getText().toString();
        String key = bean.getKey();
        // Numeric input is stored as a Long under the commodity number. Any other text is
        // replaced, in both the bean and the field, by the quantity from getCommodityNumShow.
        if (isNumber(text)) {
            EsSettingApi.setCommodityNum(key, Long.valueOf(text));
        } else {
            String value = String.valueOf(EsSettingApi.getCommodityNumShow(key));
            bean.setParam(value, position);
            etInput.setText(value);
        }
    }

    private void updateParamView(int index){
        // Returns early when the parameter view does not exist yet, so neither initData nor a
        // click acts on a null view.
        if (mParamView == null) {
            return;
        }
        Plate plate = mPlateList.get(index);
        List<Commodity> commodityList;

        // 如果点击的板块是期权则将所有期权合约过滤出来，
        // 这里只过滤掉境外的期权合约
        if (plate.isOptionPlate()) {
            List<Commodity> list = EsDataApi.getOptionCommodity();
            commodityList = new ArrayList<>();
            for (Commodity commodity : list) {
                if (commodity.isForeignContract()) {
                    continue;
                }
                commodityList.add(commodity);
            }
        } else {
            commodityList = EsUIApi.getCommoditiesOfPlate(plate);
        }

        List<EsParamSettingBean> list = getBeanList(commodityList);
        mParamView.setData(list, 2);
    }

    private List<EsParamSettingBean> getBeanList(List<Commodity> commodityList) {
        List<EsParamSettingBean> list = new ArrayList<>();
        for (Commodity commodity : commodityList) {
            String commodityName = commodity.getCommodityName();
            String commodityNo = commodity.getCommodityNo();
            // This is the same getCommodityNumShow value that editLostFocus puts back when the
            // input is not a number.
            long number = EsSettingApi.getCommodityNumShow(commodityNo);
            // The tick price is passed to the bean as its third value, alongside the name and the
            // quantity.
            String tickPrice = String.valueOf(commodity.getTickPrice());
            EsParamSettingBean bean = new EsParamSettingBean(commodityName, String.valueOf(number), tickPrice);
            bean.setKey(commodityNo);
            list.add(bean);
        }
        return list;
    }

    private String getTipText(Commodity commodity) {
        String commodityNo = commodity.getCommodityNo();
        F10Content f10Content = EsDataApi.getF10ByCommodityNo(commodityNo);
        // With no cached F10 data for the commodity, a query is started and an empty tip is
        // returned, so that keyboard opening shows no tip.
        if (f10Content == null) {
            // 查询 F10 数据
            EsDataApi.queryF10ByCommodity(commodityNo);
            return "";
        }

        StringBuilder sbTip = new StringBuilder();
        // The tip is the news unit, then the unit text resource, then the off unit, joined with no
        // separators.
        sbTip.append(f10Content.getNewsUnit());
        sbTip.append(getString(R.string.es_integer_keyboard_unit_text));
        sbTip.append(f10Content.getNewsOffUnit());
        return sbTip.toString();
    }
}
