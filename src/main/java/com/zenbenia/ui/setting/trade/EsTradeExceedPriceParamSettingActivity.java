/*
 * Edits an integer point value for each commodity, stored through EsSettingApi under the commodity
 * number, with commodities grouped by plate in a side list. initPreData builds the plate list:
 * first the default exchange plates in a fixed order, then filtered foreign plates. It fills
 * mNameList with their names in the same order, so a list position is also a plate index. Picking
 * a plate rebuilds a three-column table of name, formatted tick price and stored value. Edits use
 * a shared integer keyboard whose tip comes from F10 data; a value is saved when its edit loses
 * focus, or reverted if it is not a number.
 */
package com.zenbenia.ui.setting.trade;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.chart.param.EsIndexNameAdapter;
import com.zenbenia.ui.setting.chart.param.EsParamSettingActivity;
import com.zenbenia.ui.setting.chart.param.EsParamSettingBean;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EsTradeExceedPriceParamSettingActivity extends EsParamSettingActivity {

    private static final String FOREIGN_PLATE_NO = "FOR";
    private static final String FOREX_PLATE_NO = "FOREX";
    private static final String MAIN_PLATE_NO = "MAIN";
    private static final String SPREAD_PLATE_NO = "SPREAD";

    private final List<Plate> mPlateList = new ArrayList<>();

    @Override
    protected void initPreData() {
        super.initPreData();
        // Decides both which plates are taken and their display order, since the sort below ranks
        // plates by their position in this list.
        final List<String> defaultPlateNo = Arrays.asList("ZCE", "SHFE", "DCE", "CFFEX", "INE", "GFEX", "SGE", "OPTION");

        List<Plate> plates = EsDataApi.getPlate();
        List<Plate> foreign = new ArrayList<>();
        List<String> nameForeign = new ArrayList<>();

        for (Plate plate : plates) {
            String plateNo = plate.getPlateNo();

            if (defaultPlateNo.contains(plateNo)) {
                mPlateList.add(plate);
            }

            // Foreign plates are those whose parent is FOR, minus any whose number contains MAIN
            // or SPREAD, and minus the FOREX plate itself.
            if (FOREIGN_PLATE_NO.equals(plate.getParentPlateNo())
                    && !plateNo.contains(MAIN_PLATE_NO)
                    && !plateNo.contains(SPREAD_PLATE_NO)
                    && !plateNo.equals(FOREX_PLATE_NO)) {
                foreign.add(plate);
                nameForeign.add(plate.getPlateName());
            }
        }

        // Sorting happens before the foreign plates are appended, so those stay after the default
        // ones in the order getPlate returned them. Every plate sorted here is in defaultPlateNo,
        // so indexOf always finds it.
        Collections.sort(mPlateList, new Comparator<Plate>() {
            @Override
            public int compare(Plate o1, Plate o2) {
                return defaultPlateNo.indexOf(o1.getPlateNo()) - defaultPlateNo.indexOf(o2.getPlateNo());
            }
        });

        mPlateList.addAll(foreign);

        // Built from mPlateList after sorting, so name i and plate i always match.
        mNameList = new ArrayList<>();
        for (Plate plate : mPlateList) {
            mNameList.add(plate.getPlateName());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows the first plate, which is the first default plate found, or the first foreign
        // plate if no default one matched.
        updateParamView(0);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setSimpleBack(getString(R.string.es_setting_trade_exceed_params));
    }

    @Override
    protected void initTipsTv() {
        super.initTipsTv();
        // The keyword is highlighted in red by finding its first occurrence in the formatted
        // string and spanning its length.
        final String keyword = EsSettingHelper.getExceedPriceStr(this);
        String fullStr = getString(R.string.es_settings_exceed_params_remind, keyword);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.es_theme_color_text_main_red));
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(fullStr);
        int index = fullStr.indexOf(keyword);
        stringBuilder.setSpan(colorSpan, index, index+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        EsSettingApi.getSystemSettingLanguage();
        mTipsTv.setText(stringBuilder);
        mTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTipsTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // A tap on a name reloads the table with the plate at the same position.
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
        List<String> titleName = new ArrayList<>();
        titleName.add(getString(R.string.es_activity_default_hand_amount_variety_name));
        titleName.add(getString(R.string.es_activity_exceed_point_price));
        // Three titles, one for each of the three columns passed to setData in updateParamView.
        titleName.add(getString(R.string.es_activity_exceed_point_title));

        mParamView.setTitleName(titleName);
    }

    @Override
    protected void showKeyboard(EditText edit, EsParamSettingBean bean, int position) {
        // The keyboard is created once, bound to the first edit touched, and later calls only
        // retarget it. The tip is reset on every call, and is empty when the bean key matches no
        // commodity.
        if (mKeyboard == null) {
            mKeyboard = new EsIntegerKeyboardWindow(this, edit, true);
            mKeyboard.setSmoothExchangeEdit(mParamView.getRootView());
        } else {
            mKeyboard.exchangeEdit(edit);
        }
        final Commodity commodity = EsDataApi.getCommodity(bean.getKey());
        if (commodity != null) {
            mKeyboard.setTipText(getTipText(commodity));
        } else {
            mKeyboard.setTipText("");
        }
        mKeyboard.showWindow();
    }

    @Override
    protected void editLostFocus(EditText edit, EsParamSettingBean bean, int position) {
        // The bean key is the commodity number set in getBeanList. Non-numeric text is replaced by
        // the stored value in both the bean and the edit, so a re-bound row shows the same value
        // as the setting.
        String text = edit.getText().toString();
        String key = bean.getKey();

        if (isNumber(text)) {
            long value = Long.parseLong(text);
            EsSettingApi.setCommodityPoint(key, value);
        } else {
            text = String.valueOf(EsSettingApi.getCommodityPoint(key));
            bean.setParam(text, position);
            edit.setText(text);
        }
    }

    @Override
    protected void valueChange(EditText edit, String s) {
        // Only changes color: negative numbers get the color from EsUpAndDownColorManager, while
        // zero and positive numbers get the main text color. Nothing is saved here.
        if (!isNumber(s)) {
            return;
        }
        long value = Long.parseLong(s);
        if (value < 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(edit, false);
        } else {
            EsSkinEngine.getInstance().setTextColor(edit, R.color.es_theme_color_text_main_color);
        }
    }

    private void updateParamView(int currentIndex) {
        if (mParamView == null) {
            return;
        }
        Plate plate = mPlateList.get(currentIndex);
        List<Commodity> commodities;

        // For an option plate, the table lists every option commodity except foreign contracts,
        // instead of asking for the plate's own commodities.
        if (plate.isOptionPlate()) {
            List<Commodity> list = EsDataApi.getOptionCommodity();
            commodities = new ArrayList<>();
            for (Commodity commodity : list) {
                if (commodity.isForeignContract()) {
                    continue;
                }
                commodities.add(commodity);
            }
        } else {
            commodities = EsUIApi.getCommoditiesOfPlate(plate);
        }

        List<EsParamSettingBean> beans = getBeanList(commodities);
        mParamView.setData(beans, 3);
    }

    private List<EsParamSettingBean> getBeanList(List<Commodity> commodities) {
        List<EsParamSettingBean> beans = new ArrayList<>();

        for (Commodity commodity : commodities) {
            String commodityName = commodity.getCommodityName();
            String commodityNo = commodity.getCommodityNo();

            // The commodity number is both the settings key and the bean key, so editLostFocus
            // writes back to the same entry.
            long value = EsSettingApi.getCommodityPoint(commodityNo);

            String tickPrice = EsDataApi.formatPrice(commodity, commodity.getTickPrice());

            EsParamSettingBean bean = new EsParamSettingBean(commodityName, String.valueOf(value));
            bean.setNameEx(tickPrice);
            bean.setKey(commodityNo);

            beans.add(bean);
        }

        return beans;
    }

    private String getTipText(Commodity commodity) {
        if (commodity == null) {
            return "";
        }
        // On a cache miss a query is started and the tip stays empty for this showing; a later
        // showKeyboard call gets the text if the content has arrived by then.
        F10Content content = EsDataApi.getF10ByCommodityNo(commodity.getCommodityNo());
        if (content == null) {
            EsDataApi.queryF10ByCommodity(commodity.getCommodityNo());
            return "";
        }
        return content.getNewsUnit() + getString(R.string.es_integer_keyboard_unit_text) + content.getNewsOffUnit();
    }
}
