/*
 * Settings screen with two rows: a two-option slide switch for the K-line mechanism, and a row
 * that opens the common period settings screen. initWidget binds the views first and only then
 * configures them, because initView uses every field that bindView fills. The switch reads its
 * starting choice from EsSettingApi and writes the new choice back on change. Each row clears its
 * badge once the user acts on it.
 */
package com.zenbenia.ui.setting.chart;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

import java.util.ArrayList;
import java.util.List;

public class EsKlinePeriodSettingActivity extends EsBaseActivity {

    EsBaseToolBar mToolbar;
    RelativeLayout mRlKlineMechanismSetting;
    RelativeLayout mRlCommonPeriodSetting;
    EsClickSlideButton mEsClickSlideButton; //K 线机制-切换组件
    EsBadgeTextView mTVKlineMechanismSetting;
    EsBadgeTextView mTVCommonPeriodSetting;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_kline_period_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    private void bindView() {
        mToolbar = (EsBaseToolBar) findViewById(R.id.es_activity_chart_kline_period_setting_toolbar);
        mRlKlineMechanismSetting = findViewById(R.id.es_activity_chart_kline_period_setting);
        mRlCommonPeriodSetting = findViewById(R.id.es_activity_common_period_setting);

        // The switch and its label are looked up inside the mechanism row rather than the whole
        // activity, so the generic ids es_item_switch and es_item_text resolve to that row's
        // children.
        mEsClickSlideButton = mRlKlineMechanismSetting.findViewById(R.id.es_item_switch);
        mTVKlineMechanismSetting = mRlKlineMechanismSetting.findViewById(R.id.es_item_text);
        mTVCommonPeriodSetting = findViewById(R.id.es_activity_common_period_setting_textview);
    }

    private void initView() {
        mToolbar.setSimpleBack(getString(R.string.es_activity_chart_kline_period_setting));
        mTVKlineMechanismSetting.setText(getString(R.string.es_activity_chart_kline_mechanism));
        // The keys are set here, before either listener below can call removeBadge on these
        // labels.
        mTVKlineMechanismSetting.setKey("R-S-C-KP-M");
        mTVCommonPeriodSetting.setKey("R-S-C-KP-P");

        mRlCommonPeriodSetting.setOnClickListener(view -> {
            Intent intent = new Intent(EsKlinePeriodSettingActivity.this, EsCommonPeriodSettingActivity.class);
            startActivity(intent);
            // The badge is removed right after the next screen is started, so a tap on the row
            // clears it whatever the user does there.
            mTVCommonPeriodSetting.removeBadge();
        });
        List<EsClickWidgetBean> clickWidgetBeanList = new ArrayList<>();
        clickWidgetBeanList.add(new EsClickWidgetBean(getString(R.string.es_kline_setting_nature), true));
        clickWidgetBeanList.add(new EsClickWidgetBean(getString(R.string.es_kline_bottom_trade), true));
        // The stored mechanism is 1-based while the switch index is 0-based: a stored 1 selects
        // the first option (index 0) and a stored 2 the second. The callback adds 1 back, so
        // tapping index 1 stores 2.
        mEsClickSlideButton.setData(clickWidgetBeanList, EsSettingApi.getKlineMechanism(this) - 1,
                mechanism -> {
                    EsSettingApi.setKlineMechanism(this, mechanism + 1);
                    mTVKlineMechanismSetting.removeBadge();
        });
    }

}
