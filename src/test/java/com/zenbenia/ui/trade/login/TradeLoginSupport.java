package com.zenbenia.ui.trade.login;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.login.bean.EsTradeCompany;

import java.util.List;

/**
 * Logs a trade account in as the login screen does once its company is picked and the account,
 * password and PIN are typed: through the screen's view model, saved and made current on success.
 */
public final class TradeLoginSupport {
    private TradeLoginSupport() {
    }

    /** The loaded package's company, or null if it has none such (at most 20 s). */
    public static CloudTradeCompany company(String companyNo) throws InterruptedException {
        return RightTestHost.await(() -> {
            for (CloudTradeCompany company : EsDataApi.getCloudTradeCompanyData("", "")) {
                if (companyNo.equals(company.getCompanyNo())) {
                    return company;
                }
            }
            return null;
        });
    }

    /** Returns whether the account logged in and got its money (at most 20 s). */
    public static boolean login(Application application, String companyNo, String userNo, String password,
                                String pin) throws InterruptedException {
        EsTradeLoginViewModel viewModel = new EsTradeLoginViewModel(application);
        viewModel.initData(application);
        CloudTradeCompany company = company(companyNo);
        viewModel.setCurrentCompany(new EsTradeCompany(company), true);
        if (viewModel.submitLogin(userNo, password, pin) != 0 || RightTestHost.await(() -> {
            List<?> money = EsDataApi.getMoneyData(companyNo, userNo, company.getAddrTypeNo());
            return money != null && !money.isEmpty();
        }) == null) {
            return false;
        }
        viewModel.loginSuccess(userNo, companyNo, company.getAddrTypeNo(), password, pin, false, true, false);
        return true;
    }

    /** The text view under the view that shows the text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
