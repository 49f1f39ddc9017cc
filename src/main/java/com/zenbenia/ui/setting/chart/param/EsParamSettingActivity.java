/*
 * Base screen for editing indicator parameters: a list of indicator names, an EsParamSettingView
 * of editable values, and one floating integer keyboard. initWidget sets up the toolbar, the name
 * list, the parameter view and the tip text, in that order. The parameter view's item callbacks
 * are routed to protected hooks. valueChange and editLostFocus do nothing here, and this class
 * never fills mNameList, so a subclass supplies the names and reacts to edits.
 */
package com.zenbenia.ui.setting.chart.param;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 指标参数设置界面
 */

public class EsParamSettingActivity extends EsBaseActivity {

    protected EsIndexNameAdapter mNameAdapter;

    protected EsBaseToolBar mToolbar;

    protected TextView mTipsTv; //提示信息


    protected EsParamSettingView mParamView;
    protected EsIntegerKeyboardWindow mKeyboard; //全局键盘

    /**
     * This list must be assigned before initWidget runs, because initRecyclerView passes it to the
     * adapter, which calls size() on it.
     */
    protected List<String> mNameList; //指标列表

    @Override
    protected int getContentView() {
        return R.layout.es_activity_setting_index_param;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initRecyclerView();
        initParamView();
        initTipsTv();
    }

    protected void initTipsTv() {
        mTipsTv = findViewById(R.id.es_activity_index_param_tip_textview);
    }

    protected void initToolbar() {
        mToolbar = findViewById(R.id.es_activity_index_param_setting_toolbar);
    }

    protected void initRecyclerView() {
        RecyclerView nameRv = findViewById(R.id.es_activity_index_param_name_rw);
        nameRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter stores this same list reference, so later changes to the list show up when
        // rows are bound.
        mNameAdapter = new EsIndexNameAdapter(this, mNameList);
        nameRv.setAdapter(mNameAdapter);
    }

    protected void initParamView() {
        mParamView = findViewById(R.id.es_activity_index_param_view);
        // Each callback from the parameter view is forwarded to a method of this class. Subclasses
        // change the behaviour by overriding showKeyboard, valueChange or editLostFocus, not by
        // replacing this listener; onHideKeyboard goes to the private hideKeyboard.
        mParamView.setItemListener(new OnParamItemCallback() {
            @Override
            public void onKeyboardShow(EditText editText, EsParamSettingBean data, int which) {
                showKeyboard(editText, data, which);
            }

            @Override
            public void onValueChange(String text, EditText editText) {
                valueChange(editText, text);
            }

            @Override
            public void onEditLostFocus(EditText editText, EsParamSettingBean data, int which) {
                editLostFocus(editText, data, which);
            }

            @Override
            public void onHideKeyboard() {
                hideKeyboard();
            }
        });
    }

    @Override
    public void finish() {

        //如果键盘弹出则先退出取消焦点
        if (mKeyboard != null && mKeyboard.isShowing()) {
            mKeyboard.clearFocus();
        }
        super.finish();
    }

    private void hideKeyboard() {
        if (mKeyboard != null) {
            if (mKeyboard.isShowing()) {
                mKeyboard.hideWindow();
            }
        }
    }

    //显示浮层键盘
    protected void showKeyboard(EditText editText, EsParamSettingBean data, int which) {
        // The first request creates the keyboard bound to the given edit box and returns. Later
        // requests only switch that same keyboard to the new box, so one keyboard serves every
        // edit box on the screen.
        if (mKeyboard == null) {
            mKeyboard = new EsIntegerKeyboardWindow(this, editText);
            mKeyboard.setSmoothExchangeEdit(mParamView.getRootView());
            return;
        }
        mKeyboard.exchangeEdit(editText);
    }

    //是否是数字
    protected boolean isNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Accepts an optional sign, then digits, then an optional fractional part: "-12" and "3.5"
        // match, while ".5", "5." and "1e3" do not. Null and empty strings return false before the
        // regex runs.
        return Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$").matcher(value).matches();
    }


    /**
     * 数值发生变化时调用
     *
     * @param editText 当前编辑框
     */
    protected void valueChange(EditText editText, String value) {

    }


    /**
     * 编辑框丢失焦点时调用
     *
     * @param editText 当前编辑框
     * @param data     编辑框对应的数据
     */
    protected void editLostFocus(EditText editText, EsParamSettingBean data, int which) {

    }


}
