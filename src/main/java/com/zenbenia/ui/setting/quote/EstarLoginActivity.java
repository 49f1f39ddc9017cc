/*
 * Logs in a quote account from the typed number and password and waits for the answer on EventBus.
 * A login is sent only when both fields are filled and the number is not the account already
 * logged in. mLoginSent ties the next login answer to this screen's own request; on success
 * EsIntentHelper runs its kept target and the screen closes, otherwise the server's error text or
 * a default message is shown.
 */
package com.zenbenia.ui.setting.quote;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.EsIntentHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Quote account login; on success runs the target EsIntentHelper keeps and closes.
 */
public class EstarLoginActivity extends EsBaseActivity {

    /** QuoteEvent action of the quote login answer. */
    static final int QUOTE_LOGIN_ACTION = 122;

    private EditText mAccountEt;
    private EditText mPasswordEt;
    /** Set while a login this screen asked for is unanswered. */
    private boolean mLoginSent;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_estar_login;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_estar_login_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_activity_estar_login_title));
        mAccountEt = findViewById(R.id.es_activity_estar_login_account);
        mPasswordEt = findViewById(R.id.es_activity_estar_login_password);
        TextView loginTv = findViewById(R.id.es_activity_estar_login_btn);
        loginTv.setOnClickListener(v -> login());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void login() {
        // Only the account is trimmed; the password is used exactly as typed.
        String account = mAccountEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastHelper.showOnBlueBg(R.string.es_setting_estar_login_fill_first);
            return;
        }
        QuoteLoginInfo info = EsDataApi.quoteLoginInfo();
        // Logging in again as the account already logged in is refused with a notice.
        if (EsDataApi.isQuoteLogin() && info != null && account.equals(info.getLoginNo())) {
            ToastHelper.showOnBlueBg(R.string.es_activity_estar_login_account_loged);
            return;
        }
        // A negative return means the request was not sent, so no answer is awaited.
        mLoginSent = EsDataApi.quoteLogin(account, password) >= 0;
        if (!mLoginSent) {
            ToastHelper.showOnBlueBg(R.string.es_setting_estar_login_fail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        // the link's own session login answers with the same action: only ours counts
        if (event.getAction() != QUOTE_LOGIN_ACTION || !mLoginSent) {
            return;
        }
        // Cleared before handling, so any later login answer is ignored until the next tap.
        mLoginSent = false;
        // Success needs both a zero server error code and an active quote login.
        if (event.getSrvErrorCode() == 0 && EsDataApi.isQuoteLogin()) {
            EsIntentHelper.getInstance().quoteLoginSuccess();
            finish();
        } else {
            String text = event.getSrvErrorText();
            ToastHelper.showOnBlueBg(TextUtils.isEmpty(text)
                    ? getString(R.string.es_setting_estar_login_fail) : text);
        }
    }
}
