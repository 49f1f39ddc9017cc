/*
 * Builds the about screen: a toolbar with a back action, a version line, and five tappable rows.
 * Three rows route through ARouter to web pages, passing a title and an address, and the other two
 * start local activities directly by class.
 */
package com.zenbenia.ui.right.about;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.utils.EsWebUrlData;
import com.zenbenia.ui.widget.EsBaseToolBar;

/**
 * About the app (route /setting/aboutActivity): the version, and the rows that open the notice,
 * privacy policy, disclaimer, system permissions and feedback.
 */
public class EsAboutActivity extends EsBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_about;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // initWidget looks up every view by id in this layout, so each id used below must exist in
        // it, or the first call on the missing view fails.
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_about_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_setting_about));

        TextView version = findViewById(R.id.es_activity_about_tv_version);
        // The version text is a format resource filled with two arguments: the app version from
        // EsUIApi and the trade version string from EsDataApi.
        version.setText(getString(R.string.es_about_version, EsUIApi.getVersion(this), EsDataApi.getTradeVersionStr()));

        // Each web row computes its address inside the click lambda, so the address is worked out
        // on every tap rather than once when the screen is set up.
        findViewById(R.id.es_activity_about_notice).setOnClickListener(v -> openWeb("/login/noticeActivity",
                getString(R.string.es_about_notice), EsWebUrlData.getAuthorityUrl(this)));
        findViewById(R.id.es_activity_about_privacy).setOnClickListener(v -> openWeb("/login/privacyActivity",
                getString(R.string.es_activity_privacy_confirm_title), EsWebUrlData.getPrivacyInfoUrl()));
        findViewById(R.id.es_activity_about_disclaimer).setOnClickListener(v -> openWeb("/login/disClaimerActivity",
                getString(R.string.es_about_disclaimer), EsWebUrlData.getStateConfirmUrl(this)));
        findViewById(R.id.es_activity_about_permission).setOnClickListener(v ->
                startActivity(new Intent(this, EsSystemPermissionActivity.class)));
        findViewById(R.id.es_activity_about_feedback).setOnClickListener(v ->
                startActivity(new Intent(this, EsFeedbackActivity.class)));
    }

    /**
     * Opens the routed page with the title and address as string extras under "title" and "url",
     * the same keys the store and feedback screens put into their own intents.
     */
    private void openWeb(String path, String title, String url) {
        ARouter.getInstance().build(path).withString("title", title).withString("url", url).navigation(this);
    }
}
