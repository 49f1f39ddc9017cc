/*
 * Settings screen for adding to a price, with three parts. The first is a row that picks one of
 * three reference prices from a bottom popup. The second is a row that opens
 * EsAddPriceParamsActivity for the per-commodity values. The third is a time-interval field edited
 * only through an integer keyboard popup. Every value is read from and saved through EsSettingApi.
 * The popup's choice comes back through onClick, and the interval is saved when the keyboard
 * window is dismissed.
 */
package com.zenbenia.ui.setting.trade;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

/**
 * Implements the popup listener so that the popup's item clicks reach onClick below and get saved.
 */
public class EsAddPriceParamsSettingActivity extends EsCommonViewActivity implements EsCommonViewActivity.BottomPopUpWindowListener {
    private EditText   mEditText;
    private EsBadgeTextView              mTimingIntervalTv;
    private EsIntegerKeyboardWindow mKeyboardWindow;

    @Override
    protected int getContentView() {
        return R.layout.es_add_price_params_settings_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // This runs after super.initWidget on purpose: the row helpers go through getView, whose
        // caches are created in the base initWidget.
        initToolbar(getString(R.string.es_setting_trade_add_price_params_title));
        initExplainText();
        initCheckButton();
        initTimingIntervalInputEdit();
    }

    private void initExplainText() {
        setExplainText(R.id.es_activity_add_price_type, getString(R.string.es_setting_trade_add_price_type));
        setExplainText(R.id.es_activity_add_price_params, getString(R.string.es_setting_trade_add_price_params));
        mTimingIntervalTv=findViewById(R.id.es_activity_add_price_params_timing_interval_tv);
    }

    private void initTimingIntervalInputEdit() {
        mEditText=findViewById(R.id.es_activity_add_price_params_timing_interval_edittext);
        mEditText.setText(String.valueOf(EsSettingApi.getAddPriceTimeInterval()));
        mKeyboardWindow=new EsIntegerKeyboardWindow(this,mEditText);
        // The keyboard's lower limit is set to 1, and onDismiss below also raises an input of 0 to
        // 1.
        mKeyboardWindow.setLowerLimitNumber(1);
        mKeyboardWindow.setTipText(getString(R.string.es_could_arbitrage_add_price_time_tip));

        //使EdiText的事件分发不调用系统键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null){
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }

        // Tapping down shows the custom keyboard and clears the row's badge. Returning false lets
        // the EditText still handle the touch itself.
        mEditText.setOnTouchListener((view, motionEvent) -> {
            if((motionEvent.getAction()&MotionEvent.ACTION_MASK)==MotionEvent.ACTION_DOWN){
                mKeyboardWindow.showWindow();
                mTimingIntervalTv.removeBadge();
            }
            return false;
        });
        mKeyboardWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Text that cannot be parsed, such as an empty field, falls back to 1, and the
                // field is rewritten to match. So the value saved below is never 0.
                int interval;
                try {
                    interval=Integer.parseInt(mEditText.getText().toString());
                }catch (NumberFormatException|NullPointerException e){
                    mEditText.setText("1");
                    interval=1;
                }
                //时间间隔,不能设为0
                if (interval == 0) {
                    mEditText.setText("1");
                    interval=1;
                }

                EsSettingApi.setAddPriceTimeInterval(interval);
                // Focus is cleared after saving so the field no longer looks like it is being
                // edited.
                mEditText.clearFocus();
            }
        });
    }
    private void initCheckButton() {
        // The array order matches the stored reference-price setting, which is 1-based: stored 1
        // is the first entry, 2 the second and 3 the third.
        String[] mItemList = {
                getString(R.string.es_setting_trade_order_price_rival),
                getString(R.string.es_setting_trade_order_price_queuing),
                getString(R.string.es_setting_trade_order_price_latest)};
        // Turns the stored 1-based value into an array index. For example, stored 2 gives index 1
        // and shows the second label.
        setArrowText(R.id.es_activity_add_price_type, mItemList[EsSettingApi.getAddPriceStandardPrice() - 1]);
        findViewById(R.id.es_activity_add_price_type).setOnClickListener(v -> {
            int index = EsSettingApi.getAddPriceStandardPrice() - 1;
            // Opens the popup with the stored choice preselected. When an item is picked, the base
            // class updates this row's text and then calls onClick on this activity.
            showBottomPopupWindow(this, R.id.es_activity_add_price_type, getString(R.string.es_setting_trade_add_price_type), mItemList, index, this);
            removeBafge(R.id.es_activity_add_price_type);
        });

        findViewById(R.id.es_activity_add_price_params).setOnClickListener(v -> {
            Intent i = new Intent(EsAddPriceParamsSettingActivity.this, EsAddPriceParamsActivity.class);
            startActivity(i);
            removeBafge(R.id.es_activity_add_price_params);
        });
    }

    /**
     * @param title 弹窗标题
     * @param index 选择标题的index
     */
    @Override
    public void onClick(String title, int index) {
        // The popup index is 0-based, so adding 1 stores the same 1-based value that
        // initCheckButton reads back.
        EsSettingApi.setAddPriceStandardPrice(index + 1);
    }
}
