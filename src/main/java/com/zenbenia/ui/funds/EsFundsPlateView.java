/*
 * Shows a plate contract's total turnover next to its main contract's name and turnover, kept
 * current by quote events from EventBus. setContract subscribes the plate contract, derives the
 * main contract number through FundsBetData and subscribes that too. quoteEvent then routes
 * updates by contract number to updateFunds or updateMain, and updateFunds follows a change of
 * main contract by moving the subscription. hideView ends both subscriptions and unregisters, and
 * showView registers again. A GONE window visibility also unregisters.
 */
package com.zenbenia.ui.funds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.FundsBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsFundsPlateView extends RelativeLayout {
    private TextView mPlateName;
    private TextView mContractName;
    private TextView mPlateFunds;
    private EsFixTextView mContractFunds;

    private static final String TAG = "EsFundsPlateView";
    private String mMainContractNo;
    private Contract mContract;
    private FundsBetData mBetData;

    public EsFundsPlateView(Context context) {
        super(context);
        init(context);
    }

    public EsFundsPlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EsFundsPlateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.es_fragment_funds_plate_view, this);
        mPlateName = view.findViewById(R.id.es_plate_name);
        mPlateFunds = view.findViewById(R.id.es_plate_funds_num);
        mContractName = view.findViewById(R.id.es_plate_main_contract_name);
        mContractFunds = view.findViewById(R.id.es_plate_main_contract_funds_num);

        // Opens the K-line screen for the commodity number with "|MAIN" appended. This happens
        // only once main contract data has been loaded and only if that number resolves to a
        // contract.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBetData != null) {
                    String contractNo = mBetData.getCommodityNo('Z') + "|MAIN";
                    if (EsDataApi.getContract(contractNo) != null) {
                        EsUIApi.startEsKLineActivity(contractNo);
                    }
                }
            }
        });

        // Guarded because EventBus rejects registering the same subscriber twice, and showView may
        // register again later.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setContract(Contract contract) {
        mContract = contract;

        // Data is read straight away only when subQuote returns more than 1; otherwise the first
        // display waits for a quote event.
        if (EsDataApi.subQuote(contract.getContractNo()) > 1) {
            updateFunds(contract.getContractNo());
        }

        // The plate name is set whether or not a main contract can be derived below, and the plate
        // subscription stays in place in both cases.
        mPlateName.setText(mContract.getContractName());

        FundsBetData fundsBetData = new FundsBetData();
        // When no main contract can be derived, mMainContractNo and mBetData keep their previous
        // values.
        if (!fundsBetData.setContractData(contract)) {
            return;
        }

        mMainContractNo = fundsBetData.getMainContractNo();
        if (mMainContractNo != null) {
            mBetData = EsDataApi.getFundsBetData(mMainContractNo);

            if (EsDataApi.subQuote(mMainContractNo) > 1) {
                updateMain(mMainContractNo);
            }
        }
    }

    public void showView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each unSubQuote here pairs with a subQuote made in setContract or updateFunds.
     */
    public void hideView() {
        if (mContract != null) {
            EsDataApi.unSubQuote(mContract.getContractNo());
        }

        if (mMainContractNo != null) {
            EsDataApi.unSubQuote(mMainContractNo);
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void updateFunds(String contractNo) {
        FundsBetData fundsBetData = EsDataApi.getFundsBetData(contractNo);
        if (fundsBetData == null) {
            return;
        }

        if (fundsBetData.getTotalTurnOver() < 0) {
            mPlateFunds.setTextColor(EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false)));
        } else {
            mPlateFunds.setTextColor(EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true)));
        }

        String main = fundsBetData.getMainContractNo();
        // On a change of main contract, the old one is unsubscribed before the new one is
        // subscribed, so the view stays subscribed to a single main contract.
        if (main != null && !main.equals(mMainContractNo)) {
            if (mMainContractNo != null) {
                EsDataApi.unSubQuote(mMainContractNo);
            }

            mMainContractNo = main;

            if (EsDataApi.subQuote(mMainContractNo) > 1) {
                updateMain(mMainContractNo);
            }
        }

        mPlateFunds.setText(fundsBetData.getTotalTurnOverString(getContext()));
    }

    private void updateMain(String contractNo) {
        mBetData = EsDataApi.getFundsBetData(contractNo);
        if (mBetData == null) {
            return;
        }

        // The name is looked up from the main contract number stored in the main contract's own
        // bet data.
        Contract contract = EsDataApi.getContract(mBetData.getMainContractNo());
        mContractName.setText(contract.getContractName());

        if (mBetData.getTotalTurnOver() < 0) {
            mContractFunds.setTextColor(EsSkinEngine.getInstance().getColor(
                    EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false)));
        } else {
            mContractFunds.setTextColor(EsSkinEngine.getInstance().getColor(
                    EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true)));
        }

        mContractFunds.setText(mBetData.getTotalTurnOverString(getContext()));
    }

    /**
     * setContract must have been called first, because mContract is dereferenced here.
     */
    public void refreshView() {
        updateFunds(mContract.getContractNo());
        updateMain(mMainContractNo);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        EsLog.d(TAG, "onWindowVisibilityChanged" + visibility);
        //不可见  注销eventbus
        if (visibility == View.GONE) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent quoteEvent) {
        // 32: quote data update
        if (quoteEvent.getAction() == 32) {
            String contractNo = quoteEvent.getContractNo();

            // Events for other contracts are ignored. Plate events that arrive before mContract is
            // set are ignored too.
            if (mContract != null && contractNo.equals(mContract.getContractNo())) {
                updateFunds(contractNo);
            } else if (contractNo.equals(mMainContractNo)) {
                updateMain(contractNo);
            }
        }
    }
}
