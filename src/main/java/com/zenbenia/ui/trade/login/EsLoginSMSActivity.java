/*
 * This screen is the SMS-code step of the login flow. It takes the login record, phone number and
 * nation from the starting intent and shows them as "nation-number". The user can ask for a new
 * code, which locks the resend label for a 60-second countdown, or submit the typed code through
 * the view model. The server's answer comes back as an EventBus TradeEvent, and dealVerifyResult
 * either opens the reset-password screen or shows a message. The back key and the back button both
 * return to EsTradeLoginActivity and close this screen.
 */
package com.zenbenia.ui.trade.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.databinding.EsTradeLoginSmsLayoutBinding;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.ToastHelper;

import me.goldze.mvvmhabit.BR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsLoginSMSActivity  extends EsBaseModelActivity<EsTradeLoginSmsLayoutBinding, EsLoginSMSViewModel>{
    /**
     * Set to true on each countdown tick and to false when the countdown ends. While it is true,
     * updateCodeValidTime will not start a second timer.
     */
    private boolean isRunning = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_trade_login_sms_layout;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // 监听到返回键点击事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back action never runs. The user is
            // sent to the login screen instead, and this screen closes as with the back button.
            startActivity(new Intent(this, EsTradeLoginActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This runs on the main thread because dealVerifyResult changes views and opens dialogs.
     * Events whose action is not 89 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        if(event.getAction() ==  89 ){
            dealVerifyResult(event.getSrvErrorCode(),event.getSrvErrorText());
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initView();
        // The subscription lasts until onPause removes it and onResume restores it. Results
        // posted while paused are not received.
        register();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register checks isRegistered first, so the call here and the one in initWidget do not
        // register twice. EventBus throws if a subscriber is registered again.
        register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegister();
    }

    private void initView() {
        //返回事件
        binding.esTradeLoginSmsBack.setOnClickListener(view -> {
            this.startActivity(new Intent(this, EsTradeLoginActivity.class));
            finish();
        });

        // The extras are copied into the view model before the display text is built. An extra
        // that is missing becomes null, and string concatenation then prints it as "null".
        if (getIntent() != null) {
            viewModel.setTradeLogin((TradeLogin) getIntent().getParcelableExtra("tradeLogin"));
            viewModel.setMobilePhone(getIntent().getStringExtra("mobilePhone"));
            String nation = EsTradeUtil.getNationPhoneStart(getIntent().getStringExtra("nation"),this);
            viewModel.setNation(nation);
        }
        // For example, a nation of "+1" and a number of "5550100" are shown as "+1-5550100".
        String showNationPhone = viewModel.getNation()+ "-" + viewModel.getMobilePhone();
        binding.esTradeLoginIdentityAccountEdit.setText(showNationPhone);

        //重新发送验证码按钮
        binding.esLoginSmsSendCodeText.setOnClickListener(v->{
            // The view model returns -10 when it has no login record, and otherwise returns the
            // API result. Any negative value shows the re-login toast and skips the countdown.
            int ret = viewModel.qrySmsAuthCode();
            if (ret < 0){
                ToastHelper.showOnBlueBg(R.string.es_nethelper_trade_auth_code_relogin);
                return;
            }
            // The countdown starts only after a non-negative result, so a failed request leaves
            // the label clickable.
            updateCodeValidTime();
        });

        //下一步按钮
        binding.esLoginSmsNextButton.setOnClickListener(v->{
            String identityVerifyText = binding.esLoginSmsVerificationCodeEdit.getText().toString();
            // Only an empty field is rejected. The text is not trimmed, so input made of spaces is
            // still sent.
            if (identityVerifyText.isEmpty()) {
                ToastHelper.showOnBlueBg(R.string.es_authentication_activity_input_authentication_code);
                return;
            }
            sendCodeCertification(identityVerifyText);
        });
    }

    private void sendCodeCertification(String text) {
        // Only a return of -1 shows a toast here. Any further feedback on the code arrives through
        // tradeEvent.
        int ret = viewModel.qryCodeCertification(text);
        if(ret == -1){
            ToastHelper.showOnBlueBg(R.string.es_nethelper_trade_auth_code_relogin);
            return;
        }
    }

    private void updateCodeValidTime() {
        if (isRunning) {
            return;
        }
        // 开启计时器
        CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                isRunning = true;
                String title = l / 1000 + getString(R.string.es_login_sms_dialog_can_send_again);
                binding.esLoginSmsSendCodeText.setText(title);
                // Making the label unclickable during the countdown stops any new code request
                // until onFinish restores it.
                binding.esLoginSmsSendCodeText.setClickable(false);
            }

            @Override
            public void onFinish() {
                isRunning = false;
                binding.esLoginSmsSendCodeText.setText(getString(R.string.es_login_sms_dialog_send_again));
                binding.esLoginSmsSendCodeText.setClickable(true);
            }
        };
        mTimer.start();
    }

    private void register(){
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegister(){
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A code of 0 opens the reset-password screen and leaves this screen open. 990702 shows a
     * toast, and 10070 shows a dialog whose confirm button goes back to login. Every other code
     * shows the server text in a dialog.
     */
    private void dealVerifyResult(int errCode,String text) {
        if (errCode == 0){
            viewModel.startResetPasswordActivity(this);
            return;
        }

        if(errCode == 990702){
            ToastHelper.showOnBlueBg(R.string.es_authentication_activity_error_10069);
            return;
        }

        if(errCode == 10070){
            EsLoginConfirmDialog dialog = EsLoginConfirmDialog.build(this);
            dialog.setListener(new EsLoginConfirmDialog.OnDialogClick() { //点击
                @Override
                public void clickCancel() {
                    dialog.dismiss();
                }

                @Override
                public void clickConfirm() {
                    startActivity(new Intent(EsLoginSMSActivity.this, EsTradeLoginActivity.class));
                    finish();
                    dialog.dismiss();
                }
            }).setTip(getString(R.string.es_activity_password_error_notice))
                    .setContent(getString(R.string.es_authentication_activity_error_10070)).show();
        }else{
            // A null text shows nothing at all. An empty text is replaced by a formatted message
            // that carries the code, so error 5 with "" shows the resource string filled in with
            // 5.
            if(text == null){
                return;
            }
            if(text.equals("")){
                text = getString(R.string.es_password_warning_errorCode,errCode);
            }
            EsLoginConfirmDialog dialog = EsLoginConfirmDialog.build(this);
            dialog.setTip(getString(R.string.es_login_password_notice))//标题
                    .setContent(text)//文本信息
                    .setListener(new EsLoginConfirmDialog.OnDialogClick() {   //点击
                @Override
                public void clickCancel() {
                    dialog.dismiss();
                }

                @Override
                public void clickConfirm() {
                    dialog.dismiss();
                }
            }).show();
        }
    }
}
