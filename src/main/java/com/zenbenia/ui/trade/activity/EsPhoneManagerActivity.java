/*
 * Lets the user mark this phone as a trusted device of the logged-in account, or remove that mark.
 * initPreData takes the current account. initData joins the EventBus and asks for the account's
 * trusted devices, or closes at once when nobody is logged in. The two buttons send add or remove
 * requests built from the device id and model. The subscription closes the screen when this
 * account logs out.
 */
package com.zenbenia.ui.trade.activity;

import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.EsDataEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.UserTrustDevice;
import com.zenbenia.data.util.AndroidSysInfoUtils;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This phone as a trusted device of the logged-in trade account: trust it or stop trusting it.
 * Closes when the account logs out.
 */
public class EsPhoneManagerActivity extends EsBaseActivity {
    /**
     * Null when no account is logged in; initData then shows a toast and closes the screen before
     * any request is sent.
     */
    private EsLoginAccountData.LoginAccount mAccount;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_phone_manager;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        mAccount = EsLoginAccountData.getInstance().getCurrentAccount();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_phone_manager_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_phone_manager_title));
        TextView device = findViewById(R.id.es_activity_phone_manager_tv_device);
        // The same model and device id that trust puts into the request.
        device.setText(android.os.Build.MODEL + " " + AndroidSysInfoUtils.getDeviceId(this));
        findViewById(R.id.es_activity_phone_manager_tv_trust).setOnClickListener(v -> trust(true));
        findViewById(R.id.es_activity_phone_manager_tv_untrust).setOnClickListener(v -> trust(false));
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before the login check, so the onDestroy that follows the early finish still
        // finds it registered and removes it.
        EventBus.getDefault().register(this);
        if (mAccount == null) {
            ToastHelper.showOnBlueBg(R.string.es_phone_manager_no_login);
            finish();
            return;
        }
        EsDataApi.qryUserTrustDevice(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void trust(boolean trust) {
        UserTrustDevice device = new UserTrustDevice();
        device.setUserNo(mAccount.getUserNo());
        device.setDeviceId(AndroidSysInfoUtils.getDeviceId(this));
        device.setDeviceName(android.os.Build.MODEL);
        // Only the send result is checked: 0 shows the sent toast and any other value shows the
        // failure toast. The server's answer is not awaited here.
        int ret = trust
                ? EsDataApi.addUserTrustDevice(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo(), device)
                : EsDataApi.removeUserTrustDevice(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo(), device);
        ToastHelper.showOnBlueBg(ret == 0 ? R.string.es_phone_manager_sent : R.string.es_phone_manager_failed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TradeEvent event) {
        // Only a logout of the account this screen was opened for closes it.
        if (event.getAction() == EsDataEvent.S_SRVEVENT_TRADELOGOUT && mAccount != null
                && mAccount.getUserNo().equals(event.getUserNo())) {
            finish();
        }
    }
}
