/*
 * Shows a per-commodity table of default stop-loss and stop-profit points, grouped by plates
 * listed on the left. initPreData collects the plates once: a fixed set of domestic plates in a
 * fixed order, followed by foreign plates, and their names fill mNameList. Choosing a plate calls
 * updateParamView, which loads that plate's commodities, reads both point values for each from
 * EsSettingApi and hands the rows to mParamView. Editing a cell opens the keyboard with a unit tip
 * taken from the commodity's F10 data. When the cell loses focus, a numeric value is saved and
 * anything else is replaced by the stored value.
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

public class EsTradeStopLossParamSettingActivity extends EsParamSettingActivity {

    private static final String TAG = "EsTradeStopLossParamSet";

    /**
     * Foreign plates whose numbers contain MAIN or SPREAD, or equal FOREX, are left out of the
     * list.
     */
    private static final String MAIN_PLATE_NO = "MAIN";
    private static final String SPREAD_PLATE_NO = "SPREAD";
    private static final String FOREX_PLATE_NO = "FOREX";
    private static final String FOREIGN_PLATE_NO = "FOR";

    /**
     * Plates in display order; their positions match mNameList and the positions passed to
     * updateParamView.
     */
    private final List<Plate> mPlateList = new ArrayList<>();

    @Override
    protected void initPreData() {
        super.initPreData();
        // Acts both as the filter for domestic plates and as their sort order.
        final List<String> defaultPlateNo = Arrays.asList("ZCE", "SHFE", "DCE", "CFFEX", "INE",
                "GFEX", "SGE", "OPTION");

        List<Plate> plateList = EsDataApi.getPlate();
        List<Plate> foreignPlateList = new ArrayList<>();
        for (Plate plate : plateList) {
            String plateNo = plate.getPlateNo();
            if (defaultPlateNo.contains(plateNo)) {
                mPlateList.add(plate);
            }
            // Foreign plates keep the order EsDataApi returned them in and are appended after the
            // sorted domestic ones.
            if (FOREIGN_PLATE_NO.equals(plate.getParentPlateNo())
                    && !plateNo.contains(MAIN_PLATE_NO)
                    && !plateNo.contains(SPREAD_PLATE_NO)
                    && !plateNo.equals(FOREX_PLATE_NO)) {
                foreignPlateList.add(plate);
            }
        }
        Collections.sort(mPlateList, new Comparator<Plate>() {
            @Override
            public int compare(Plate o1, Plate o2) {
                // Every plate in mPlateList at this point came from defaultPlateNo, so indexOf is
                // never -1; for example, SHFE (1) sorts before DCE (2).
                return defaultPlateNo.indexOf(o1.getPlateNo()) -
                        defaultPlateNo.indexOf(o2.getPlateNo());
            }
        });
        mPlateList.addAll(foreignPlateList);
        mNameList = new ArrayList<>();
        for (Plate plate : mPlateList) {
            mNameList.add(plate.getPlateName());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the first plate at start, which relies on at least one plate having been
        // collected.
        updateParamView(0);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setSimpleBack(getString(R.string.es_setting_trade_stop_loss_default_point));
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mNameAdapter.setCallback(new EsIndexNameAdapter.EsIndexNameCallback() {
            @Override
            public void onClick(String name, int position) {
                updateParamView(position);
            }
        });
    }

    @Override
    protected void initParamView() {
        super.initParamView();

        List<String> titleItems = new ArrayList<>();
        titleItems.add(getString(R.string.es_activity_default_hand_amount_variety_name));
        // This column order fixes the positions used in editLostFocus: 1 is stop loss and 2 is
        // stop profit.
        titleItems.add(getString(R.string.es_activity_stop_loss_point));
        titleItems.add(getString(R.string.es_activity_stop_profit_point));

        mParamView.setTitleName(titleItems);
    }

    @Override
    protected void initTipsTv() {
        super.initTipsTv();
        mTipsTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showKeyboard(EditText editText, EsParamSettingBean bean, int position) {
        super.showKeyboard(editText, bean, position);

        // The bean key is the commodity number set in getBeanList.
        Commodity commodity = EsDataApi.getCommodity(bean.getKey());
        if (commodity != null) {
            mKeyboard.setTipText(getTipText(commodity));
        } else {
            mKeyboard.setTipText("");
        }

        mKeyboard.showWindow();
    }

    @Override
    protected void editLostFocus(EditText editText, EsParamSettingBean bean, int position) {
        String commodityNo = bean.getKey();
        String value = editText.getText().toString();

        // Numeric text is saved to the column's setting. Any other text is reverted by writing the
        // stored value back into both the bean and the field.
        if (isNumber(value)) {
            long pointNum = Long.parseLong(value);
            // Any position other than 1 is treated as the stop-profit column.
            if (position == 1) {
                EsSettingApi.setStopLossPoint(commodityNo, pointNum);
            } else {
                EsSettingApi.setStopProfitPoint(commodityNo, pointNum);
            }
        } else {
            long point = position == 1 ? EsSettingApi.getStopLossPoint(commodityNo) :
                    EsSettingApi.getStopProfitPoint(commodityNo);
            value = String.valueOf(point);
            bean.setParam(value, position);
            editText.setText(value);
        }
    }

    private void updateParamView(int position) {
        // Nothing is drawn until the param view exists.
        if (null == mParamView) {
            return;
        }

        Plate plate = mPlateList.get(position);

        List<Commodity> commodityList;
        // For an option plate, the rows are all option commodities with foreign contracts removed,
        // not the plate's own commodity list.
        if (plate.isOptionPlate()) {
            commodityList = EsDataApi.getOptionCommodity();
            List<Commodity> newCommodityList = new ArrayList<>();
            for (Commodity commodity : commodityList) {
                if (commodity.isForeignContract()) {
                    continue;
                }
                newCommodityList.add(commodity);
            }
            commodityList = newCommodityList;
        } else {
            commodityList = EsUIApi.getCommoditiesOfPlate(plate);
        }

        List<EsParamSettingBean> dataList = getBeanList(commodityList);
        mParamView.setData(dataList, 4);
    }

    private List<EsParamSettingBean> getBeanList(List<Commodity> commodityList) {
        List<EsParamSettingBean> beanList = new ArrayList<>();
        for (Commodity commodity : commodityList) {
            String name = commodity.getCommodityName();
            String commodityNo = commodity.getCommodityNo();

            long stopProfitPoint = EsSettingApi.getStopProfitPoint(commodityNo);
            long stopLossPoint = EsSettingApi.getStopLossPoint(commodityNo);

            EsParamSettingBean bean = new EsParamSettingBean(name,
                    String.valueOf(stopLossPoint),
                    String.valueOf(stopProfitPoint));
            bean.setLimitDown(0);
            bean.setLimitDownEx(0);
            beanList.add(bean);

            // showKeyboard and editLostFocus read this key to find the commodity; setting it after
            // add still changes the listed bean, because the list holds the same object.
            bean.setKey(commodityNo);
        }

        return beanList;
    }

    private String getTipText(Commodity commodity) {
        if (commodity == null) {
            return "";
        }

        // When F10 data is present, the tip is built as newsUnit + unit text + newsOffUnit.
        // Otherwise a query for it is started and this call returns an empty tip.
        F10Content f10 = EsDataApi.getF10ByCommodityNo(commodity.getCommodityNo());
        if (f10 != null) {
            return f10.getNewsUnit() + getString(R.string.es_integer_keyboard_unit_text) +
                    f10.getNewsOffUnit();
        } else {
            EsDataApi.queryF10ByCommodity(commodity.getCommodityNo());
        }

        return "";
    }

}
