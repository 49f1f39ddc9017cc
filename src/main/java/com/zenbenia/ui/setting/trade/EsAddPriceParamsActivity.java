/*
 * Shows, for each trading plate, the commodities of that plate with two stored long settings per
 * commodity, the add-price point and the add-price deep. initPreData builds mPlateList and
 * mNameList in the same order, so a position clicked in the name list indexes straight into
 * mPlateList. updateParamView runs first from initData for position 0 and then on every name
 * click. It loads that plate's commodities and turns them into rows through getBeanList. An edited
 * value is written back through EsSettingApi only when its field loses focus, in editLostFocus.
 */
package com.zenbenia.ui.setting.trade;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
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

public class EsAddPriceParamsActivity extends EsParamSettingActivity {

    /**
     * Plates in display order: the listed exchange plates first, then the other plates. The name
     * adapter's positions index into this list, so it must stay aligned with mNameList.
     */
    private final List<Plate> mPlateList = new ArrayList<>();
    private static final String MAIN_PLATE_NO = "MAIN";
    private static final String SPREAD_PLATE_NO = "SPREAD";
    private static final String FOREX_PLATE_NO = "FOREX";//外汇
    private static final String FOREIGN_PLATE_NO = "FOR";//外盘

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setSimpleBack(getString(R.string.es_setting_trade_add_price_params));

    }

    @Override
    protected void initPreData() {
        super.initPreData();

        // Besides choosing which plates are kept first, the position of each entry here sets their
        // display order, because the comparator below sorts by indexOf in this list.
        List<String> defaultPlateNo = Arrays.asList(
                "ZCE", "SHFE", "DCE",
                "CFFEX", "INE",
                "GFEX", "SGE",
                "OPTION");

        List<Plate> plates = EsDataApi.getPlate();
        List<Plate> otherPlate = new ArrayList<>();
        // A plate is kept if its number is in the default list, or if its parent is the FOR plate
        // and its number is neither FOREX nor contains MAIN or SPREAD. Plates matching neither
        // test are dropped.
        for (Plate plate : plates) {
            String plateNo = plate.getPlateNo();

            if (defaultPlateNo.contains(plateNo)) {
                mPlateList.add(plate);
            }

            // 其他品种，过滤分类、外汇等Plate
            if (FOREIGN_PLATE_NO.equals(plate.getParentPlateNo())
                    && !plateNo.contains(MAIN_PLATE_NO)
                    && !plateNo.contains(SPREAD_PLATE_NO)
                    && !plateNo.equals(FOREX_PLATE_NO)) {
                otherPlate.add(plate);
            }
        }

        // Every plate in mPlateList at this point comes from defaultPlateNo, so both indexes are
        // at least 0. For example, comparing DCE (index 2) with SHFE (index 1) returns 1, which
        // puts SHFE first.
        Collections.sort(mPlateList, new Comparator<Plate>() {
            @Override
            public int compare(Plate t0, Plate t1) {
                int index0 = defaultPlateNo.indexOf(t0.getPlateNo());
                int index1 = defaultPlateNo.indexOf(t1.getPlateNo());
                return index0 - index1;
            }
        });

        // The other plates are appended only after the sort, so they follow the default plates in
        // the order EsDataApi.getPlate returned them.
        mPlateList.addAll(otherPlate);
        // Names are taken from the finished mPlateList, so name position i always labels plate i.
        mNameList = new ArrayList<>();
        for (Plate plate : mPlateList) {
            mNameList.add(plate.getPlateName());
        }
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        mNameAdapter.setCallback(new EsIndexNameAdapter.EsIndexNameCallback() {
            @Override
            public void onClick(String content, int position) {
                // The clicked position is used directly as an index into mPlateList.
                updateParamView(position);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the table with the first plate's commodities when the screen opens.
        updateParamView(0);
    }

    @Override
    protected void initParamView() {
        super.initParamView();

        // The three column titles follow the order of the EsParamSettingBean constructor
        // arguments: name, point, then deep.
        List<String> title = new ArrayList<>();
        title.add(getString(R.string.es_activity_default_hand_amount_variety_name));
        title.add(getString(R.string.es_setting_trade_add_price_point));
        title.add(getString(R.string.es_setting_trade_add_price_deep));
        mParamView.setTitleName(title);
    }

    private void updateParamView(int position) {
        // Nothing is drawn until the parameter view exists.
        if (mParamView == null) {
            return;
        }

        Plate plate = mPlateList.get(position);
        List<Commodity> commodityList;
        // An option plate does not ask for its own commodities. It takes every option commodity
        // from EsDataApi and keeps only those that are not foreign contracts.
        if (plate.isOptionPlate()) {
            List<Commodity> allCommodity = EsDataApi.getOptionCommodity();
            commodityList = new ArrayList<>();
            for (Commodity commodity : allCommodity) {
                //过滤外盘品种
                if (commodity.isForeignContract()) {
                    continue;
                }
                commodityList.add(commodity);
            }
        } else {
            commodityList = EsUIApi.getCommoditiesOfPlate(plate);
        }

        List<EsParamSettingBean> dataList = getBeanList(commodityList);
        mParamView.setData(dataList, 4);
    }

    private List<EsParamSettingBean> getBeanList(List<Commodity> commodityList) {
        List<EsParamSettingBean> beanList = new ArrayList<>();
        for (Commodity commodity : commodityList) {
            String commodityName = commodity.getCommodityName();
            String mCommodityKey = commodity.getCommodityNo();
            // Both stored values are read by commodity number and shown as decimal strings.
            // editLostFocus writes them back under the same key.
            long addPricePoint = EsSettingApi.getAddPricePoint(mCommodityKey);
            long addPriceDeep = EsSettingApi.getAddPriceDeep(mCommodityKey);
            EsParamSettingBean esParamSettingBean = new EsParamSettingBean(commodityName, String.valueOf(addPricePoint), String.valueOf(addPriceDeep));
            // The lower limits of both editable columns are set to 0.
            esParamSettingBean.setLimitDown(0);
            esParamSettingBean.setLimitDownEx(0);
            beanList.add(esParamSettingBean);
            // The key is set after the bean has been added to the list, which is fine because the
            // list holds the same object. editLostFocus reads this key to know which commodity to
            // save.
            esParamSettingBean.setKey(mCommodityKey);
        }
        return beanList;
    }

    @Override
    protected void showKeyboard(EditText editText, EsParamSettingBean esParamSettingBean, int type) {
        super.showKeyboard(editText, esParamSettingBean, type);
        // Type 1 is the point column and any other type is the deep column, the same split
        // editLostFocus uses when saving.
        mKeyboard.setTipText(getString(type == 1 ? R.string.es_could_arbitrage_add_price_point_tip : R.string.es_could_arbitrage_add_price_deep_tip));
        mKeyboard.showWindow();
    }

    @Override
    protected void editLostFocus(EditText editText, EsParamSettingBean esParamSettingBean, int type) {
        // When isNumber accepts the text, type 1 saves the point as typed, and 0 is allowed.
        // Otherwise the value is saved as the deep, where 0 is raised to 1, so typing "0" there
        // stores 1 and shows "1". When isNumber rejects the text, nothing is saved and the stored
        // value is put back into both the bean and the field.
        String key = esParamSettingBean.getKey();
        String result = editText.getText().toString();
        boolean isNumber = isNumber(result);
        String defaultValue;
        if (isNumber) {
            long number = Long.parseLong(result);
            if (type == 1) {
                EsSettingApi.setAddPricePoint(key, number);
                // The early return keeps a point value from falling through into the deep save
                // below.
                return;
            }
            //加价档,不能设为0
            if (number == 0) {
                editText.setText("1");
                number = 1;
            }
            EsSettingApi.setAddPriceDeep(key, number);
        } else {
            // Reads the stored value for this column so that the bean and the visible text both go
            // back to what is actually saved.
            defaultValue = type == 1 ? String.valueOf(EsSettingApi.getAddPricePoint(key)) : String.valueOf(EsSettingApi.getAddPriceDeep(key));
            esParamSettingBean.setParam(defaultValue, type);
            editText.setText(defaultValue);
        }

    }

    @Override
    protected void initTipsTv() {
        super.initTipsTv();
        String tips = getString(R.string.es_setting_trade_add_price_params_tip);
        mTipsTv.setText(tips);
        // LinkMovementMethod makes any links in the tip text respond to taps.
        mTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipsTv.setVisibility(View.VISIBLE);
    }
}
