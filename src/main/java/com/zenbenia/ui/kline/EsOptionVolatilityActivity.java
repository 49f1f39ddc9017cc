/*
 * Shows implied volatility charts for an option contract, switching between a live view and a
 * history view in both portrait and landscape layouts. initData registers with EventBus,
 * subscribes history and live quotes for the option and a second contract from the view model, and
 * queries day and tick sigma series. hisQuoteEvent hands those series to the view model, and
 * quoteEvent redraws the live charts when either contract's quote changes. mIsLand and mIsHisView
 * together pick which of the four draw views is visible, so every show and layout method sets them
 * consistently. Two popup windows choose the history time type and period, and each choice redraws
 * the history views.
 */
package com.zenbenia.ui.kline;

import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.Observable;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.HisQuoteEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.databinding.EsKlineOptionVolatilityMainLayoutBinding;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.List;

import me.goldze.mvvmhabit.BR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base class supplies binding and viewModel; initContentView and initVariableId tell it which
 * layout to inflate and which binding variable receives the view model.
 */
public class EsOptionVolatilityActivity extends EsBaseModelActivity<EsKlineOptionVolatilityMainLayoutBinding,
                                EsOptionVolatilityViewModel> {
    private final String TAG = getClass().getSimpleName();

    /**
     * True while the landscape layout is shown. onConfigurationChanged compares against it so a
     * repeated orientation event does nothing, and the show and crosshair methods read it to pick
     * the portrait or landscape view.
     */
    private boolean mIsLand = false;
    /**
     * Set true by setHisVolatilityShow and false by setVolatilityShow; the layout switches read it
     * to keep the same tab visible across orientation changes.
     */
    private boolean mIsHisView = false;

    /**
     * Popup lists anchored to the toolbar: mTimeWindow picks the history time type and
     * mPeriodWindow the history period. Both dim the activity window while open and restore full
     * opacity on dismiss.
     */
    private EsNormalStrWindow mTimeWindow;
    private EsNormalStrWindow mPeriodWindow;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_kline_option_volatility_main_layout;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void initWidget() {
        // Any change to the loaded flag hides the progress bar, whatever the new value is.
        viewModel.isIVDataLoaded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showProgress(false);
            }
        });

        viewModel.isFreshMinData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        binding.toolbarIconBack.setOnClickListener(v -> {
            finish();
        });

        binding.toolbarContractText.setText(viewModel.getTitleName());
        binding.esVolatilityHistoryButton.setText(getString(R.string.es_option_iv_history_iv));

        // getCorrespondingType maps both ways: here a type to its display name, in the listener
        // below a chosen name back to a type.
        binding.esPeriodText.setText(viewModel.getCorrespondingType(this, viewModel.getHisTimeType()));
        mTimeWindow = new EsNormalStrWindow(this,
                binding.esKlineOptionVolatilityToolbar);
        mTimeWindow.setListener(str -> {

            // The chosen name is turned into a type and stored first, so setHisViewData draws with
            // the new type; the label is then refreshed from the stored type rather than from the
            // raw string.
            int type = viewModel.getCorrespondingType(EsOptionVolatilityActivity.this, str);
            viewModel.setHisTimeType(type);

            viewModel.setHisViewData(binding.esHisDrawView, binding.esHisDrawLandView);
            binding.esPeriodText.setText(viewModel
                    .getCorrespondingType(EsOptionVolatilityActivity.this, type));
            mTimeWindow.dismiss();
        });
        mTimeWindow.setOnDismissListener(() -> {
            setWindowBackground(false);
        });
        mPeriodWindow = new EsNormalStrWindow(this,
                binding.esKlineOptionVolatilityToolbar);
        mPeriodWindow.setListener(str -> {

            // Same flow as the time window, except that the period choice updates no label.
            int type = viewModel.getPeriodType(EsOptionVolatilityActivity.this, str);
            viewModel.setHisPeriodType(type);

            viewModel.setHisViewData(binding.esHisDrawView, binding.esHisDrawLandView);

            mPeriodWindow.dismiss();
        });
        mPeriodWindow.setOnDismissListener(() -> {
            setWindowBackground(false);
        });

        // The portrait tab buttons switch the chart only; the landscape tab texts below also move
        // their own selected state, because the show methods do not touch those texts.
        binding.esVolatilityButton.setOnClickListener(v -> {
            setVolatilityShow();
        });


        binding.esVolatilityHistoryButton.setOnClickListener(v -> {
            setHisVolatilityShow();
        });

        binding.esKlineRightNowText.setOnClickListener(v -> {
            setPickLandDrawText();
            setVolatilityShow();
        });

        binding.esKlineHistoryText.setOnClickListener(v -> {
            setPickLandHisDrawText();
            setHisVolatilityShow();
        });

        binding.toolbarRightFirst.setText(R.string.es_icon_option_volatility_time);
        binding.toolbarRightFirst.setOnClickListener(v -> {

            // The list and its chosen entry are rebuilt on each open, so the highlighted item
            // follows the current type. This window is shifted left by the x20 dimension, while
            // the period window is shifted right by x90.
            mTimeWindow.setStrDataAndChosen(viewModel.getTimeTypeList(this),
                    viewModel.getCorrespondingType(this, viewModel.getHisTimeType()));
            mTimeWindow.showWindow(-(int) getResources().getDimension(R.dimen.x20));
            setWindowBackground(true);
        });
        binding.toolbarRightSecond.setText(R.string.es_icon_condition_order_history);
        binding.toolbarRightSecond.setOnClickListener(v -> {

            mPeriodWindow.setStrDataAndChosen(viewModel.getPeriodList(this),
                    viewModel.getPeriodType(this, viewModel.getHisPeriodType()));
            mPeriodWindow.showWindow((int) getResources().getDimension(R.dimen.x90));
            setWindowBackground(true);
        });

        // The live draw views are made clickable and long-clickable so they receive tap and
        // long-press events.
        binding.esDrawView.setLongClickable(true);
        binding.esDrawView.setClickable(true);
        binding.esDrawLandView.setLongClickable(true);
        binding.esDrawLandView.setClickable(true);

        binding.esDrawLandView.setIsLand(true);
        binding.esHisDrawLandView.setIsLand(true);



        // Starts in landscape when the shared K-line state says so, mIsLand with it.
        if (EsKLineData.getInstance().isLand()) {
            mIsLand = true;
            setActivityLand();
        }


        // Starts on the live tab. This also sets mIsHisView false and hides the two toolbar window
        // buttons, which only affect the history chart.
        setVolatilityShow();
    }

    @Override
    public void initData() {
        super.initData();

        // EventBus throws if an object registers twice, so registration only happens when not
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }

        // Contract data must be initialised before the contract numbers below are read. Replies to
        // the sigma queries arrive through hisQuoteEvent, and quote updates arrive through
        // quoteEvent.
        viewModel.initContractData();
        EsDataApi.subHisQuote(viewModel.getOptionContractNo());
        EsDataApi.subQuote(viewModel.getOptionContractNo());
        EsDataApi.subHisQuote(viewModel.getContractNo());
        EsDataApi.subQuote(viewModel.getContractNo());


        // 'D' requests daily sigma data
        EsDataApi.qryHisSigma(viewModel.getOptionContractNo(), 0,
                'D');

        // Runs last, after the day query, and clears the stored tick list before asking again so
        // new ticks do not stack on old ones.
        qryTickData();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys move the crosshair only while a chart of the current orientation is in
        // cross mode; otherwise they fall through to the default key handling. Down passes false
        // and up passes true.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if(!isInCrossMode()){
                return super.onKeyDown(keyCode, event);
            }
            changeCrossByVolume(false);
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
            if(!isInCrossMode()){
                return super.onKeyDown(keyCode, event);
            }
            changeCrossByVolume(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In portrait the live button takes the chosen background and the portrait live chart is
     * shown. In landscape only the landscape views switch, because setActivityLand already hid the
     * portrait ones. Both history legends are hidden in either case.
     */
    private void setVolatilityShow() {
        if (!mIsLand) {
            binding.esVolatilityButton.setBackground(getResources().getDrawable(R.drawable
                    .es_activity_summary_button_chosen_bg));
            binding.esVolatilityHistoryButton.setBackground(null);

            binding.esDrawView.setVisibility(View.VISIBLE);
            binding.esHisDrawView.setVisibility(View.GONE);
        } else {


            binding.esDrawLandView.setVisibility(View.VISIBLE);
            binding.esHisDrawLandView.setVisibility(View.GONE);


        }
        binding.esHistoryExampleLayout.setVisibility(View.GONE);
        binding.esHistoryExampleLandLayout.setVisibility(View.GONE);

        mIsHisView = false;

        binding.esVolatilityButton.setSelected(true);
        binding.esVolatilityHistoryButton.setSelected(false);
        binding.esExampleLayout.setVisibility(View.VISIBLE);
        binding.toolbarRightSecond.setVisibility(View.GONE);
        binding.toolbarRightFirst.setVisibility(View.GONE);
    }

    /**
     * Mirrors setVolatilityShow for the history tab, then redraws the history views with the
     * current time and period types. The progress bar is hidden directly here rather than waiting
     * for the loaded callback.
     */
    private void setHisVolatilityShow() {

        if (!mIsLand) {
            binding.esVolatilityButton.setBackground(null);
            binding.esVolatilityHistoryButton.setBackground(getResources().getDrawable(R.drawable
                    .es_activity_summary_button_chosen_bg));

            binding.esDrawView.setVisibility(View.GONE);
            binding.esHisDrawView.setVisibility(View.VISIBLE);

            binding.esHistoryExampleLayout.setVisibility(View.VISIBLE);
            binding.esHistoryExampleLandLayout.setVisibility(View.GONE);
        } else {


            binding.esDrawLandView.setVisibility(View.GONE);
            binding.esHisDrawLandView.setVisibility(View.VISIBLE);

            binding.esHistoryExampleLayout.setVisibility(View.GONE);
            binding.esHistoryExampleLandLayout.setVisibility(View.VISIBLE);
        }
        mIsHisView = true;
        binding.esVolatilityButton.setSelected(false);
        binding.esVolatilityHistoryButton.setSelected(true);
        binding.esExampleLayout.setVisibility(View.GONE);
        binding.toolbarRightSecond.setVisibility(View.VISIBLE);
        binding.toolbarRightFirst.setVisibility(View.VISIBLE);

        viewModel.setHisViewData(binding.esHisDrawView, binding.esHisDrawLandView);

        showProgress(false);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The layout is rebuilt only when the new orientation differs from mIsLand. For example, a
        // landscape event while mIsLand is already true returns at once, and any other orientation
        // value is ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (mIsLand) {
                return;
            }
            mIsLand = true;
            setActivityLand();

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (!mIsLand) {
                return;
            }

            mIsLand = false;
            setActivityNormal();

        }
    }

    /**
     * Called from initData; the result comes back as a 'T' event that stores the ticks and draws
     * both live views.
     */
    private void qryTickData() {

        viewModel.clearTickList();

        // 'T' requests tick sigma data
        EsDataApi.qryHisSigma(viewModel.getOptionContractNo(), 0,
                'T');
    }


    /**
     * Shows the progress bar when passed true and hides it when passed false.
     */
    private void showProgress(boolean isShow) {
        if (isShow) {
            binding.esVolatilityProgressbar.setVisibility(View.VISIBLE);
        } else {
            binding.esVolatilityProgressbar.setVisibility(View.GONE);
        }
    }





    /**
     * Dims the activity window while a popup is open: alpha 0.8 when the colour style setting is
     * 1, otherwise 0.4. Passing false restores alpha 1.0. The edited params take effect only once
     * they are set back on the window.
     */
    private void setWindowBackground(boolean isShow) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (isShow) {
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                layoutParams.alpha = 0.8f;
            } else {
                layoutParams.alpha = 0.4f;
            }
        } else {
            layoutParams.alpha = 1.0f;
        }

        getWindow().setAttributes(layoutParams);
    }

    /**
     * Reads the system auto-rotate setting; a missing setting counts as off, so the method returns
     * false.
     */
    private boolean canActivityAutoRotate() {
        boolean isAuto = false;
        try {
            if (Settings.System.getInt(getContentResolver(), android.provider.Settings
                    .System.ACCELEROMETER_ROTATION) == 1) {
                isAuto = true;
            }
        } catch (Settings.SettingNotFoundException e) {
        }
        return isAuto;
    }

    /**
     * Swaps the portrait container for the landscape one and hides every portrait chart and
     * legend. It then shows the landscape chart, legend and tab selection that match mIsHisView.
     */
    private void setActivityLand() {

        binding.esKlineImpliedVolatilityLayout.setVisibility(View.GONE);
        binding.esImpliedLandLayoutRightLine.setVisibility(View.VISIBLE);
        binding.esImpliedLandLayoutLeftLine.setVisibility(View.VISIBLE);
        binding.esKlineImpliedVolatilityLandLayout.setVisibility(View.VISIBLE);

        binding.esDrawView.setVisibility(View.GONE);
        binding.esHisDrawView.setVisibility(View.GONE);
        binding.esHistoryExampleLayout.setVisibility(View.GONE);
        if (mIsHisView) {
            binding.esHisDrawLandView.setVisibility(View.VISIBLE);
            binding.esDrawLandView.setVisibility(View.GONE);
            binding.esHistoryExampleLandLayout.setVisibility(View.VISIBLE);
            setPickLandHisDrawText();

        } else {
            binding.esHisDrawLandView.setVisibility(View.GONE);
            binding.esDrawLandView.setVisibility(View.VISIBLE);
            binding.esHistoryExampleLandLayout.setVisibility(View.GONE);
            setPickLandDrawText();
        }

    }

    /**
     * Reverse of setActivityLand: every landscape view is hidden, and the portrait chart and
     * legend matching mIsHisView are shown. Button backgrounds keep whatever the last show method
     * set.
     */
    private void setActivityNormal() {
        binding.esKlineImpliedVolatilityLayout.setVisibility(View.VISIBLE);
        binding.esImpliedLandLayoutRightLine.setVisibility(View.GONE);
        binding.esImpliedLandLayoutLeftLine.setVisibility(View.GONE);
        binding.esKlineImpliedVolatilityLandLayout.setVisibility(View.GONE);
        binding.esHisDrawLandView.setVisibility(View.GONE);
        binding.esDrawLandView.setVisibility(View.GONE);
        binding.esHistoryExampleLandLayout.setVisibility(View.GONE);

        if (mIsHisView) {
            binding.esDrawView.setVisibility(View.GONE);
            binding.esHisDrawView.setVisibility(View.VISIBLE);
            binding.esHistoryExampleLayout.setVisibility(View.VISIBLE);
        } else {

            binding.esDrawView.setVisibility(View.VISIBLE);
            binding.esHisDrawView.setVisibility(View.GONE);
            binding.esHistoryExampleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The landscape tab texts use selected state to mark the active tab; exactly one of the two is
     * selected.
     */
    private void setPickLandHisDrawText() {
        binding.esKlineRightNowText.setSelected(false);
        binding.esKlineHistoryText.setSelected(true);
    }

    private void setPickLandDrawText() {
        binding.esKlineRightNowText.setSelected(true);
        binding.esKlineHistoryText.setSelected(false);
    }

    /**
     * Checks only the two views of the current orientation, so a hidden view of the other
     * orientation that is still in cross mode does not count.
     */
    private boolean isInCrossMode(){
        if(mIsLand){
            if(binding.esDrawLandView.isInCrossMode() || binding.esHisDrawLandView.isInCrossMode()){
                return true;
            }
        }else{
            if(binding.esDrawView.isInCrossMode() || binding.esHisDrawView.isInCrossMode()){
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the volume step to the one view that is visible for the current orientation and tab,
     * chosen from mIsLand and mIsHisView.
     */
    private void changeCrossByVolume(boolean shouldISM){
        if(mIsLand){
            if(mIsHisView){
                binding.esHisDrawLandView.changeCrossByVolume(shouldISM);
            }else{
                binding.esDrawLandView.changeCrossByVolume(shouldISM);
            }
        }else{
            if(mIsHisView){
                binding.esHisDrawView.changeCrossByVolume(shouldISM);
            }else{
                binding.esDrawView.changeCrossByVolume(shouldISM);
            }
        }
    }

    /**
     * Sizes are read through EsCareEngine rather than from the resources directly; the int form
     * truncates the float size.
     */
    private int getDimenInt(int id) {
        return (int) EsCareEngine.getInstance().getDimenSize(id);
    }

    private float getDimen(int id) {
        return EsCareEngine.getInstance().getDimenSize(id);
    }

    /**
     * Runs on the main thread because it updates views. Only events with this action number for
     * the option contract are used. Day data is stored only, tick data is stored and then drawn
     * into both live views, and any other K-line type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hisQuoteEvent(HisQuoteEvent event) {
        if (event.getAction() != 5889)
            return;

        String contractNo = event.getContractNo();
        if(TextUtils.isEmpty(contractNo) || !contractNo.equals(viewModel.getOptionContractNo())){
            return;
        }

        char klineType = event.getKLineType();
        // The payload is taken as a raw List and passed on unchecked; its element type is left to
        // the view model.
        List userData = (List) event.getData();
        if (klineType == 'D') {
            viewModel.setDayList(userData);
        } else if (klineType == 'T') {
            viewModel.setTickList(userData);
            viewModel.setViewData(binding.esDrawView, binding.esDrawLandView);
        }
    }

    /**
     * Refreshes the live views from a quote update. A number equal to both the option and the
     * target contract triggers both refreshes, and with no target contract only the option refresh
     * can run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        if (event.getAction() != 32)
            return;

        String contractNo = event.getContractNo();
        if(TextUtils.isEmpty(contractNo)){
            return;
        }
        if(viewModel.getOptionContractNo().equals(contractNo)){
            viewModel.refreshForthWithOptionView(binding.esDrawView, binding.esDrawLandView);
        }
        Contract targetContract = viewModel.getContract();
        if(targetContract == null){
            return;
        }
        if(contractNo.equals(targetContract.getContractNo())){
            viewModel.refreshForthWithTargetView(binding.esDrawView, binding.esDrawLandView);
        }
    }
}
