package com.zenbenia.ui.right.about;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsCommonWebActivity;
import com.zenbenia.ui.utils.EsWebUrlData;

/**
 * The feedback page: the common web screen opened on the feedback address of the settings.
 */
public class EsFeedbackActivity extends EsCommonWebActivity {

    @Override
    protected void initPreData() {
        getIntent().putExtra("title", getString(R.string.es_feedback_title));
        getIntent().putExtra("url", EsWebUrlData.getFeedbackUrl(this));
        super.initPreData();
    }
}
