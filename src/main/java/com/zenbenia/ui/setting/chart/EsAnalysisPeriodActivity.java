/*
 * Shows a settings page with two on/off switch rows, bound to the big-period and small-period
 * K-line analysis settings in EsSettingApi. Each row's label comes from a string resource. Each
 * row's slide button gets a close/open choice list, the stored setting as its selected position,
 * and the matching EsSettingApi setter as its change callback, so a switch change is written
 * straight back to the setting.
 */
package com.zenbenia.ui.setting.chart;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.button.EsClickSlideButton;

import java.util.ArrayList;

public class EsAnalysisPeriodActivity extends EsBaseActivity {

    private EsBaseToolBar mToolBar;
    private RelativeLayout mBigLayout;
    private RelativeLayout mSmallLayout;


    @Override
    protected int getContentView() {
        return R.layout.es_analysis_period_main_layout;
    }

    @Override
    protected void initWidget() {
        mToolBar = (EsBaseToolBar) findViewById(R.id.es_analysis_period_toolbar);
        mBigLayout = (RelativeLayout) findViewById(R.id.es_analysis_big_period);
        mSmallLayout = (RelativeLayout) findViewById(R.id.es_analysis_small_period);
        mToolBar.setSimpleBack(getString(R.string.es_analysis_skip_period));
        ((TextView) mBigLayout.findViewById(R.id.es_item_text)).setText(getString(R.string.es_analysis_skip_bigger_period));
        EsClickSlideButton bigSliderButton = (EsClickSlideButton) mBigLayout.findViewById(R.id.es_item_switch);
        // Order matters: position 0 is close and 1 is open. The stored setting is used as that
        // position without any shift, so 0 means close and 1 means open. The same list instance is
        // handed to both buttons, and neither row changes it here.
        ArrayList<EsClickWidgetBean> closeAndOpenList = new ArrayList<>();
        EsClickWidgetBean close = new EsClickWidgetBean(getString(R.string.es_activity_search_close), true);
        EsClickWidgetBean open = new EsClickWidgetBean(getString(R.string.es_activity_search_open), true);
        closeAndOpenList.add(close);
        closeAndOpenList.add(open);
        bigSliderButton.setData(closeAndOpenList, EsSettingApi.getEsKLineAnalysisBigPeriod(), EsSettingApi::setEsKLineAnalysisBigPeriod);
        ((TextView) mSmallLayout.findViewById(R.id.es_item_text)).setText(getString(R.string.es_analysis_skip_smaller_period));
        EsClickSlideButton smallSliderButton = (EsClickSlideButton) mSmallLayout.findViewById(R.id.es_item_switch);
        smallSliderButton.setData(closeAndOpenList, EsSettingApi.getEsKLineAnalysisSmallPeriod(), EsSettingApi::setEsKLineAnalysisSmallPeriod);
    }
}
