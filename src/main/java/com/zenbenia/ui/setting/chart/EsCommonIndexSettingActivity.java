/*
 * Shows a page of four grids of chart indicator choices and saves the user's picks through
 * EsSettingApi. initPreData loads each group's options and current selections into the list
 * fields, and initWidget then binds the four GridLayouts and fills them. The K-line form grid
 * allows one choice, kept as a single string and saved on each change. The other three grids allow
 * several, kept as lists that the click handlers change in place and save whole, keyed by the
 * group's type string. Every grid is three cells wide and is padded with invisible cells to
 * complete a partial last row.
 */
package com.zenbenia.ui.setting.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description 常用指标设置
 */
public class EsCommonIndexSettingActivity extends EsBaseActivity {
    /**
     * Column count shared by all four grids, used both for the layout and for the padding
     * arithmetic.
     */
    private static final int COLUMN_NUM = 3;

    private EsBaseToolBar mToolBar;

    //KLINE形态列表Grid
    private GridLayout mGLKLineForm;
    private final List<String> mKlineFormList = new ArrayList<>();
    /**
     * Label of the currently chosen K-line form, remembered so that a new choice can deselect it.
     * It stays null when no option equals the stored value.
     */
    private EsFixTextView mChosenFormView = null;
    private String mKlineFormListSelected = "";

    //形态识别列表Grid
    private GridLayout mGLMorphological;
    private final List<String> mMorphologicalList = new ArrayList<>();
    /**
     * These selection lists are filled in initPreData and then changed in place by the click
     * handlers of initGridLayout. After each accepted click, the whole list is saved via
     * setCommonIndexSelected.
     */
    private final List<String> mMorphologicalListSelected = new ArrayList<>();

    //周转指标列表Grid
    private GridLayout mGLTurnover;
    private final List<String> mTurnoverList = new ArrayList<>();
    private final List<String> mTurnoverListSelected = new ArrayList<>();

    //波动指标列表Grid
    private GridLayout mGLSwing;
    private final List<String> mSwingList = new ArrayList<>();
    private final List<String> mSwingListSelected = new ArrayList<>();

    @Override
    protected void initPreData() {
        super.initPreData();
        // initView builds the grids from these lists, so they must be loaded before initWidget
        // runs.
        initList();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_common_index_setting;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void initList() {
        //初始化 KLINE 形态列表数据
        mKlineFormList.addAll(EsSettingApi.getCommonIndex("KLINE"));
        mKlineFormListSelected = EsSettingApi.getKLineFormSelected();
        //初始化 形态识别列表 数据
        mMorphologicalList.addAll(EsSettingApi.getCommonIndex("MOR"));
        mMorphologicalListSelected.addAll(EsSettingApi.getCommonIndexSelected("MOR"));
        //初始化 周转指标 数据
        mTurnoverList.addAll(EsSettingApi.getCommonIndex("TURN_OVER"));
        mTurnoverListSelected.addAll(EsSettingApi.getCommonIndexSelected("TURN_OVER"));
        //初始化 波动指标 数据
        mSwingList.addAll(EsSettingApi.getCommonIndex("SWING"));
        mSwingListSelected.addAll(EsSettingApi.getCommonIndexSelected("SWING"));
    }

    private void bindView() {
        mToolBar = (EsBaseToolBar) findViewById(R.id.es_activity_common_index_setting_toolbar);
        mGLKLineForm = findViewById(R.id.es_activity_kline_form_gridlayout);
        mGLMorphological = findViewById(R.id.es_activity_index_config_morphological_index_gridlayout);
        mGLTurnover = findViewById(R.id.es_activity_index_config_turnover_index_gridlayout);
        mGLSwing = findViewById(R.id.es_activity_index_config_swing_index_gridlayout);
    }

    private void initView() {
        //初始化标题栏
        mToolBar.setSimpleBack(getString(R.string.es_activity_index_commonly_used_indicators_setting));
        //初始化 KLINE 形态列表

        initFormGrid(mGLKLineForm, mKlineFormList, mKlineFormListSelected);
        //初始化 形态识别列表

        initGridLayout(mGLMorphological, mMorphologicalList, mMorphologicalListSelected, "MOR");
        //初始化 周转指标列表

        initGridLayout(mGLTurnover, mTurnoverList, mTurnoverListSelected, "TURN_OVER");
        //初始化 波动指标列表

        initGridLayout(mGLSwing, mSwingList, mSwingListSelected, "SWING");
    }

    private void initFormGrid(
            GridLayout gridLayout,
            List<String> dataList,
            String selectedValue) {

        gridLayout.setColumnCount(COLUMN_NUM);
        // Worked example: 7 options give 7 / 3 + 1 = 3 rows and emptyCount = 3 - 7 % 3 = 2, so two
        // invisible cells follow the seventh option to fill the last row.
        gridLayout.setRowCount(dataList.size() / COLUMN_NUM + 1);

        int emptyCount = COLUMN_NUM - dataList.size() % COLUMN_NUM;

        for (final String s : dataList) {
            final View view = LayoutInflater.from(gridLayout.getContext()).inflate(R.layout.es_offer_plate_setting_item, gridLayout, false);
            final EsFixTextView tvPlate = (EsFixTextView) view.findViewById(R.id.es_offer_setting_item_plate);

            EsSkinEngine.getInstance().setBackgroundColor(view, R.color.es_theme_color_bg_main_color);
            tvPlate.setText(getShowText(s));

            // This is a plain string match against the saved choice. The label shows display text,
            // but the raw option is what gets compared and saved, so "EMPTY" is matched as itself.
            if (s.equals(selectedValue)) {
                tvPlate.setSelected(true);
                mChosenFormView = tvPlate;
            }

            EsSkinEngine.getInstance().setTextColor(tvPlate, R.color.es_offer_plate_text_color);
            EsSkinEngine.getInstance().setBackgroundDrawable(tvPlate, R.drawable.es_bg_offer_plate_setting_item);

            // When the check below passes, the label remembered in mChosenFormView is deselected,
            // this label is selected and remembered, and the raw option string is saved.
            tvPlate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!view.isSelected()) {
                        if (mChosenFormView != null) {
                            mChosenFormView.setSelected(false);
                        }
                        v.setSelected(true);
                        mChosenFormView = (EsFixTextView) v;
                        EsSettingApi.setKlineFormSelected(s);
                    }
                }
            });

            gridLayout.addView(view);
        }
        // A list whose size is a multiple of three gives emptyCount = 3, which this check
        // excludes, so no padding is added; an empty list also adds nothing.
        if (emptyCount < COLUMN_NUM) {
            for (int i = 0; i < emptyCount; i++) {
                View emptyView = LayoutInflater.from(gridLayout.getContext()).inflate(R.layout.es_offer_plate_setting_item, gridLayout, false);
                emptyView.setVisibility(View.INVISIBLE);
                gridLayout.addView(emptyView);
            }
        }
    }

    private void initGridLayout(
            GridLayout gridLayout,
            final List<String> dataList,
            final List<String> selectedList,
            final String type) {

        gridLayout.setColumnCount(COLUMN_NUM);
        gridLayout.setRowCount(dataList.size() / COLUMN_NUM + 1);

        int emptyCount = COLUMN_NUM - dataList.size() % COLUMN_NUM;

        for (final String s: dataList) {
            final View view = LayoutInflater.from(gridLayout.getContext()).inflate(R.layout.es_offer_plate_setting_item, gridLayout, false);
            final EsFixTextView tvPlate = (EsFixTextView) view.findViewById(R.id.es_offer_setting_item_plate);

            EsSkinEngine.getInstance().setBackgroundColor(view, R.color.es_theme_color_bg_main_color);
            tvPlate.setText(getShowText(s));

            // Cells are marked by membership in the saved list, so saved entries that are not in
            // dataList mark nothing.
            if (selectedList.contains(s)) {
                tvPlate.setSelected(true);
            }

            EsSkinEngine.getInstance().setTextColor(tvPlate, R.color.es_offer_plate_text_color);
            EsSkinEngine.getInstance().setBackgroundDrawable(tvPlate, R.drawable.es_bg_offer_plate_setting_item);

            tvPlate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelected = v.isSelected();
                    boolean finalIsSelected = !isSelected;
                    // Selecting appends the option and re-sorts the list by each option's position
                    // in dataList, so the saved order follows the grid order. For example,
                    // dataList [A, B, C] with [C] selected becomes [A, C] when A is clicked.
                    if (!isSelected) {
                        selectedList.add(s);
                        Collections.sort(selectedList, new Comparator<String>() {
                            @Override
                            public int compare(String indicatorA, String indicatorB) {
                                return dataList.indexOf(indicatorA) - dataList.indexOf(indicatorB);
                            }
                        });
                    } else {
                        // The MOR group must keep at least one choice. Deselecting its last one
                        // shows a toast and returns before anything is saved or the cell changes.
                        // The other groups may be left empty.
                        if (selectedList.size() == 1 && type.equals("MOR")) {
                            showToast(getString(R.string.es_activity_index_at_last_one));
                            return;
                        } else {
                            selectedList.remove(s);
                        }
                    }
                    // The list is saved before the cell's selected state flips. Both steps use the
                    // state read at the start of the click.
                    EsSettingApi.setCommonIndexSelected(selectedList, type);
                    v.setSelected(finalIsSelected);
                }
            });

            gridLayout.addView(view);
        }
        if (emptyCount < COLUMN_NUM) {
            for (int i = 0; i < emptyCount; i++) {
                View emptyView = LayoutInflater.from(gridLayout.getContext()).inflate(R.layout.es_offer_plate_setting_item, gridLayout, false);
                emptyView.setVisibility(View.INVISIBLE);
                gridLayout.addView(emptyView);
            }
        }
    }

    private String getShowText(String str) {
        // Maps the placeholder option "EMPTY" to a localized label for display only; any other
        // option is shown as its own string.
        return "EMPTY".equals(str) ? getString(R.string.es_activity_index_empty) : str;
    }

    private void showToast(String message) {
        ToastHelper.showLongOnBlueBg(message);
    }
}
