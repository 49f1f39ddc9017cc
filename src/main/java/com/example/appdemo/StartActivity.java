package com.example.appdemo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.example.appdemo.view.PrivacyDialog;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.HisQuoteEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.ui.base.EsSkinActivity;
import com.zenbenia.ui.utils.EsSPHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The loading screen: asks for the privacy consent once, starts the data system and goes on to
 * MainActivity when the quote and history quote have both finished their start-up.
 */
public class StartActivity extends EsSkinActivity {
    private TextView mStateView;
    private PrivacyDialog mPrivacyDialog;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Events 34 and 66 are posted before their ready flags are set, so this looks again until
    // the data system is up.
    private final Runnable mCheckInit = new Runnable() {
        @Override
        public void run() {
            if (EsDataApi.isInitSystem()) {
                goMain();
            } else {
                mHandler.postDelayed(this, 200);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_es_start);
        mStateView = findViewById(R.id.es_start_state);
        EventBus.getDefault().register(this);

        if (EsSPHelper.getPrivacyConfirm(this)) {
            startUp();
        } else {
            showPrivacyDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(mCheckInit);
    }

    private void showPrivacyDialog() {
        mPrivacyDialog = new PrivacyDialog(this);
        mPrivacyDialog.setCallback(new PrivacyDialog.PrivacyDialogCallback() {
            @Override
            public void onClickAgree() {
                EsSPHelper.setPrivacyConfirm(StartActivity.this, true);
                startUp();
            }

            @Override
            public void onClickBack() {
                // Without the consent the app does not start.
                mPrivacyDialog.dismiss();
                finish();
            }

            @Override
            public void onClickPrivacy() {
            }

            @Override
            public void onClickDisclaimer() {
            }
        });
        mPrivacyDialog.show();
    }

    /**
     * Starts the data system, or goes on at once when it is already up.
     */
    private void startUp() {
        if (EsDataApi.isInitSystem()) {
            goMain();
            return;
        }
        EsDataApi.startUp();
    }

    private void goMain() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        switch (event.getAction()) {
            case 3:
                // Connecting to every quote address failed.
                mStateView.setText(com.zenbenia.ui.R.string.es_nethelper_quote_disconnect);
                break;
            case 33:
                mStateView.setText(com.zenbenia.ui.R.string.es_nethelper_quote_connected);
                break;
            case 34:
                mCheckInit.run();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hisQuoteEvent(HisQuoteEvent event) {
        switch (event.getAction()) {
            case 1:
                mStateView.setText(com.zenbenia.ui.R.string.es_nethelper_hisquote_connected);
                break;
            case 66:
                mCheckInit.run();
                break;
            default:
                break;
        }
    }
}
