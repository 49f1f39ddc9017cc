/*
 * The view model holds the login record, phone number and nation for the SMS screen, and turns
 * them into EsDataApi requests. Both query methods return -10 without calling the API when no
 * TradeLogin has been set. Otherwise they return whatever the API returns.
 * startResetPasswordActivity passes the same TradeLogin on to the next screen under the
 * "tradeLogin" key.
 */
package com.zenbenia.ui.trade.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.CertificationSecondReq;
import com.zenbenia.data.bean.trade.TradeLogin;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsLoginSMSViewModel<M extends BaseModel> extends BaseViewModel<M> {
    private TradeLogin mTradeLogin;
    private String mMobilePhone;
    private String mNation;

    public EsLoginSMSViewModel(Application application) {
        super(application);
    }

    public EsLoginSMSViewModel(Application application,
                               M model) {
        super(application, model);
    }

    public TradeLogin getTradeLogin() {
        return mTradeLogin;
    }

    public void setTradeLogin(TradeLogin tradeLogin) {
        this.mTradeLogin = tradeLogin;
    }

    public String getMobilePhone() {
        return mMobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mMobilePhone = mobilePhone;
    }

    public void setNation(String nation) {
        this.mNation = nation;
    }

    public String getNation() {
        return mNation;
    }

    public int qrySmsAuthCode(){
        if(mTradeLogin == null){
            return -10;
        }
        // The phone is sent as nation, a dash and the number, the same format the activity shows.
        // The login's company, user and address-type numbers identify the account.
        return EsDataApi.qrySMSAuthCode(mTradeLogin.getCompanyNo(),mTradeLogin.getUserNo(),mTradeLogin.getAddrTypeNo(), 'S', mNation+"-"+mMobilePhone);
    }

    public int qryCodeCertification(String str){
        if(mTradeLogin == null){
            return -10;
        }
        // Only the verification code comes from the user. Both type flags are fixed to 'R' for
        // every request.
        CertificationSecondReq req = new CertificationSecondReq();
        req.setPasswordType('R');
        req.setLoginType('R');
        req.setVertificateCode(str);
        return EsDataApi.secondCertificationQry(mTradeLogin,req);
    }

    /**
     * Each call starts a new activity from the given context. This method does not close the
     * calling screen.
     */
    public void startResetPasswordActivity(Context context){
        Bundle bundle = new Bundle();
        bundle.putParcelable("tradeLogin",mTradeLogin);
        Intent intent = new Intent(context, EsLoginResetPasswordActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
