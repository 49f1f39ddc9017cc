/*
 * Keeps the TradeLogin given by the reset screen and uses its company, user and address numbers to
 * send the password change and the logout through EsDataApi. Both calls do nothing useful until
 * setTradeLogin has given a non-null value.
 */
package com.zenbenia.ui.trade.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.TradeLogin;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsLoginResetPasswordViewModel<M extends BaseModel> extends BaseViewModel<M> {

    private TradeLogin mTradeLogin;

    public EsLoginResetPasswordViewModel(@NonNull Application application) {
        super(application);
    }

    public EsLoginResetPasswordViewModel(@NonNull Application application, M model) {
        super(application, model);
    }

    public void setTradeLogin(TradeLogin tradeLogin) {
        mTradeLogin = tradeLogin;
    }

    public int modifyTradePassword(String newPassword) {
        if (mTradeLogin == null) {
            //mTradeLogin 为空的情况下，返回错误码 -10 (0xfffffff6)
            return -10;
        }
        // The old password is sent as an empty string, so only the new one is supplied.
        return EsDataApi.modifyTradePassword(mTradeLogin.getCompanyNo(), mTradeLogin.getUserNo(),
                mTradeLogin.getAddrTypeNo(), "", newPassword);
    }

    public void logoutTradeAccount() {
        if (mTradeLogin == null) {
            return;
        }
        // The argument order here puts the address number first, unlike modifyTradePassword.
        EsDataApi.tradeLogout(mTradeLogin.getAddrTypeNo(), mTradeLogin.getCompanyNo(),
                mTradeLogin.getUserNo());
    }
}
