package com.zenbenia.ui.setting;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;

public class EsSettingViewModel {
    public ObservableField<String> loginDetail = new ObservableField<>();
    public ObservableBoolean isTradeLogin = new ObservableBoolean();
    public ObservableBoolean isQuoteLogin = new ObservableBoolean();
    public ObservableInt loginNum = new ObservableInt();
    public ObservableInt openCompanyAccount = new ObservableInt();
    public ObservableBoolean showNetworkState = new ObservableBoolean();
    public ObservableField<String> networkState =new ObservableField<>();
    public ObservableBoolean isContainTrade = new ObservableBoolean();
    public ObservableBoolean isTradeMutLogin = new ObservableBoolean();

    private EsLoginAccountData.LoginAccount loginAccount;

    public EsLoginAccountData.LoginAccount getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(EsLoginAccountData.LoginAccount loginAccount) {
        this.loginAccount = loginAccount;
    }

    public boolean isHasUnreadMessage(Context context) {
        return EsMessageData.getInstance().getUnReadMessageCount(context) > 0;
    }

    public boolean judgeConditionState(char charState) {
        return charState != 'H' && charState != 'M' && charState != 'B'
                && charState != '9' && charState != 'F' && charState != '\u0000';
    }

    public boolean judgeStopLpState(char charState) {
        return charState != 'H' && charState != 'M' && charState != 'B'
                && charState != '9' && charState != 'F' && charState != 'S'
                && charState != 'N' && charState != '\u0000';
    }
}
