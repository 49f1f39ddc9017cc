/*
 * Shows a settings screen with two rows. The first row shows the saved benchmark price for
 * exceed-price orders and opens a bottom popup with three choices. The second row starts
 * EsTradeExceedPriceParamSettingActivity. Clicking either row clears that row's badge. The stored
 * setting is 1-based (1 to 3) and the array and popup positions are 0-based, so reads subtract one
 * and onClick adds one.
 */
package com.zenbenia.ui.setting.trade;

import android.content.Intent;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;

public class EsTradeExceedPriceParamsActivity extends EsCommonViewActivity
        implements EsCommonViewActivity.BottomPopUpWindowListener {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_exceed_price_params;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initToolbar(getString(R.string.es_setting_trade_exceed_params_title));
        initExplainText();
        initCheckButton();
    }

    private void initExplainText() {
        setExplainText(R.id.es_item_exceed_benchmark,
                getString(R.string.es_setting_trade_exceed_params_benchmark));
        setExplainText(R.id.es_item_exceed_params,
                getString(R.string.es_setting_trade_exceed_params));

        setEsBadgeTextViewKey(R.id.es_item_exceed_benchmark, "R-S-T-EC-BP");
        setEsBadgeTextViewKey(R.id.es_item_exceed_params, "R-S-T-EC-P");
    }

    private void initCheckButton() {

        // The array order fixes the mapping to stored values: 1 is rival, 2 is queuing and 3 is
        // latest. A stored value outside 1..3 would make the index below throw
        // ArrayIndexOutOfBoundsException.
        final String[] exceedBenchmarkPrice = new String[3];

        exceedBenchmarkPrice[0] = getString(R.string.es_setting_trade_order_price_rival);
        exceedBenchmarkPrice[1] = getString(R.string.es_setting_trade_order_price_queuing);
        exceedBenchmarkPrice[2] = getString(R.string.es_setting_trade_order_price_latest);

        setArrowText(R.id.es_item_exceed_benchmark,
                exceedBenchmarkPrice[EsSettingApi.getTradeExceedBenchmarkPrice() - 1]);
        findViewById(R.id.es_item_exceed_benchmark).setOnClickListener(v -> {
            // The position is read again on every click instead of being captured once, so the
            // popup marks the most recently saved choice. For example, a stored 2 gives position
            // 1, which is queuing.
            int checkPosition = EsSettingApi.getTradeExceedBenchmarkPrice() - 1;
            showBottomPopupWindow(this,
                    R.id.es_item_exceed_benchmark,
                    getString(R.string.es_setting_trade_exceed_params_benchmark),
                    exceedBenchmarkPrice,
                    checkPosition,this);

            //移除小红点
            removeBafge(R.id.es_item_exceed_benchmark);
        });

        findViewById(R.id.es_item_exceed_params).setOnClickListener(v -> {
            Intent intent = new Intent(this, EsTradeExceedPriceParamSettingActivity.class);
            startActivity(intent);

            //移除小红点
            removeBafge(R.id.es_item_exceed_params);
        });
    }

    @Override
    public void onClick(String itemStr, int itemPosition) {
        // Turns the 0-based popup position back into the stored 1-based value, so picking latest
        // (position 2) saves 3. This screen shows only one popup, so itemStr is not checked.
        EsSettingApi.setTradeExceedBenchmarkPrice(this, itemPosition + 1);
    }
}
