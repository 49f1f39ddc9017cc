/*
 * Holds the login object and the identity details for a real-name check. verCertificationQry
 * builds a VerifyIdentityReq from the entered certificate, email and phone, and passes it to
 * EsDataApi together with the login. startSmsActivity then forwards the login, phone and nation to
 * EsLoginSMSActivity. The phone and nation it sends are saved only by verCertificationQry, so that
 * call must come first; otherwise both extras are null.
 */
package com.zenbenia.ui.trade.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.bean.trade.VerifyIdentityReq;
import com.zenbenia.ui.trade.EsTradeUtil;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsLoginIdentityViewModel<M extends BaseModel> extends BaseViewModel<M> {

    private TradeLogin      mTradeLogin;                // 登录对象，获取 UserNo 用
    private String          mIdNumber;                  // 身份证号
    private String          mPhone;                     // 手机号， 发送短信用
    private String          mNation;                    // 国家

    public EsLoginIdentityViewModel(Application application) {
        super(application);
    }

    public EsLoginIdentityViewModel(Application application, M model) {
        super(application, model);
    }

    public void setTradeLogin(TradeLogin tradeLogin) {
        mTradeLogin = tradeLogin;
    }

    public TradeLogin getTradeLogin() {
        return mTradeLogin;
    }

    public String getIdNumber() {
        return mIdNumber;
    }

    public void setIdNumber(String idNumber) {
        mIdNumber = idNumber;
    }

    /**
     * 发送实名认证请求
     * @param context Context
     * @param idType 证件类型
     * @param idNumber 证件号码
     * @param email 邮箱地址
     * @param phone 手机号码
     * @param nation 国家
     * @return 请求结果，未设置登录对象时返回 -100
     */
    public int verCertificationQry(Context context, char idType, String idNumber,
                                   String email, String phone, String nation) {
        // The check runs before any field is written, so a call without a login returns -100 and
        // leaves the earlier phone and nation unchanged.
        if (mTradeLogin == null) {
            return -100;
        }
        mPhone = phone;
        mNation = nation;
        VerifyIdentityReq identityReq = new VerifyIdentityReq();
        identityReq.setCertificateType(idType);
        identityReq.setCertificateNo(idNumber);
        identityReq.setEmail(email);
        // The request carries the nation's prefix, a hyphen and the number, while mPhone keeps
        // only the bare number that is later passed to the SMS screen.
        identityReq.setPhoneNumber(EsTradeUtil.getNationPhoneStart(nation, context) + "-" + phone);
        // The user number comes from the login object set earlier, which is why that object is
        // required above.
        identityReq.setUserNo(mTradeLogin.getUserNo());

        return EsDataApi.verCertificationQry(mTradeLogin, identityReq);
    }

    /**
     * The three extras are read from the fields at call time, and their keys must match those the
     * receiving activity reads; mTradeLogin goes as a Parcelable.
     */
    public void startSmsActivity(Context context) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tradeLogin", mTradeLogin);
        bundle.putString("mobilePhone", mPhone);
        bundle.putString("nation", mNation);
        Intent intent = new Intent(context, EsLoginSMSActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
