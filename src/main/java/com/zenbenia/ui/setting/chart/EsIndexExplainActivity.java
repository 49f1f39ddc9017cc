/*
 * Shows the explanation text for the chart indicator named in the intent extra, using "MA" when
 * none is given. The text is looked up by name in a JSON raw resource picked by the language
 * setting, and the toolbar title joins a label, "——" and the name. initView reads mCurrentparam,
 * so it relies on initPreData having set it first.
 */
package com.zenbenia.ui.setting.chart;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;

import java.io.IOException;
import java.io.InputStream;

public class EsIndexExplainActivity extends EsBaseActivity {
    private EsBaseToolBar mToolbar;
    private TextView mParamExplainTextView;

    /**
     * The intent extra key that callers use to pass the indicator name.
     */
    public static final String CURRENT_PARAM_KEY = "currentparam";
    public static final String DEFAULT_PARAM = "MA";
    public static final String TITLE_STRIPING = "——";

    private String mCurrentparam = "";

    @Override
    protected int getContentView() {
        return R.layout.es_activity_setting_index_explain;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        mCurrentparam = getIntent().getStringExtra(CURRENT_PARAM_KEY);
        // A missing or empty extra falls back to "MA".
        if (null == mCurrentparam || mCurrentparam.isEmpty()) {
            mCurrentparam = DEFAULT_PARAM;
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    /**
     * Reads the whole resource into a buffer sized by available(), decodes it as UTF-8, parses it
     * as a JSON object and returns the value stored under paramName.
     */
    private String getCurrentParamExplain(String paramName) {
        String explain = null;
        String json;
        InputStream is = getJsonInputStream();
        try {
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            json = new String(buffer, "UTF-8");
        } catch (IOException e){
            // A read failure returns null, because explain has not been set yet.
            return explain;
        }
        explain = JSON.parseObject(json).getString(paramName);
        return explain;
    }

    private InputStream getJsonInputStream(){
        InputStream is;

        // 1: simplified Chinese, 2: traditional Chinese, otherwise English
        int lang = EsSettingApi.getSystemSettingLanguage();
        if(lang == 1){
            is = getResources().openRawResource(R.raw.allindexchs);
        } else if(lang == 2){
            is = getResources().openRawResource(R.raw.allindexcht);
        } else {
            is = getResources().openRawResource(R.raw.allindexenu);
        }
        return is;
    }

    private void bindView() {
        mToolbar = findViewById(R.id.es_activity_index_explain_toolbar);
        mParamExplainTextView = findViewById(R.id.es_activity_index_explain_textview);
    }

    private void initView() {
        String title = getString(R.string.es_activity_index_param_setting_button_explain) + TITLE_STRIPING + mCurrentparam;
        mToolbar.setSimpleBack(title);
        // When no explanation is found, null is passed, and TextView shows that as empty text.
        mParamExplainTextView.setText(getCurrentParamExplain(mCurrentparam));
    }
}
