/*
 * Shows F10 information for one contract, identified by the "contractNo" intent extra. The
 * contract is resolved in initPreData, before initWidget binds it to EsKLineF10View. If no
 * contract is found, the screen finishes. Otherwise it registers with EventBus and then queries by
 * the contract's commodity number. The answer arrives on the main thread as a QuoteEvent.
 */
package com.zenbenia.ui.kline;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.kline.view.EsKLineF10View;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsF10Activity extends EsBaseActivity {

    EsKLineF10View   mF10View;
    EsIconTextView   mEtvBack;
    private  Contract         mContract;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_f10;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        mContract = EsDataApi.getContract(getIntent().getStringExtra("contractNo"));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mEtvBack = findViewById(R.id.es_activity_f10_back);
        mF10View = findViewById(R.id.es_activity_f10_view);
        mEtvBack.setOnClickListener(v -> {
            finish();
        });
        bindViewValue();

        // mContract is null-checked here, after bindViewValue, because that method skips binding
        // when there is no contract.
        if (mContract == null) {
            finish();
            return;
        }
        // Registration comes before the query so that the reply event cannot arrive before this
        // subscriber is listening.
        EventBus.getDefault().register(this);
        EsDataApi.queryF10ByCommodity(mContract.getCommodity().getCommodityNo());
    }


    private void bindViewValue() {
        if (mContract != null) {
            mF10View.setContract(mContract);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {

        switch (event.getAction()) {

            // F10基本信息
            case 49:
                F10Content f10Content = (F10Content) event.getData();

                if (f10Content != null) {
                    mF10View.setQtyContractData(f10Content);
                    mF10View.update();
                }
                break;
        }
    }
}
