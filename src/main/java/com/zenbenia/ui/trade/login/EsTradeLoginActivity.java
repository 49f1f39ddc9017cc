/*
 * Runs the trade login screen: it swaps an input fragment and a company fragment in one frame,
 * holds entry behind a privacy dialog and a permission check, and once the view model flags a jump
 * it opens a destination screen or posts EventBus events, then finishes. The launch extras
 * "location", "function", "destination", "contractNo" and "position" are read in initWidget and
 * kept in fields that dealJumpFromOtherPage reads later. mCurrentFragment tracks the shown
 * fragment and decides whether back or finish closes the screen and clears the input views.
 * EventBus registration lasts from onResume to onPause, so the lock notice from event appears only
 * while the screen is in front.
 */
package com.zenbenia.ui.trade.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.databinding.EsTradeLoginMainLayoutBinding;
import com.zenbenia.ui.dm.EsIntentHelper;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.option.EsOptionStrategyActivity;
import com.zenbenia.ui.right.arbitrage.EsCloudArbitrageListActivity;
import com.zenbenia.ui.right.arbitrage.EsCloudArbitrageTradeActivity;
import com.zenbenia.ui.trade.order.condition.EsAddConditionActivity;
import com.zenbenia.ui.trade.order.stop.EsAddOrderWithStopActivity;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.EsWebUrlData;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsWebDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.List;

import me.goldze.mvvmhabit.BR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EsTradeLoginActivity 登录页
 */
public class EsTradeLoginActivity extends EsBaseModelActivity<
        EsTradeLoginMainLayoutBinding, EsTradeLoginViewModel> {

    /**
     * Log tag for the permission and toast callbacks.
     */
    private final String TAG = "EsTradeLoginActivity";

    /**
     * Codes passed to showFragment and kept in mCurrentFragment; getFragment maps 'B' to the
     * company fragment and any other char to the input fragment.
     */
    public static final char ES_TRADE_LOGIN_INPUT_START = 'A';
    public static final char ES_TRADE_LOGIN_INPUT_COMPANY = 'B';

    /**
     * Filled from the "location" extra, both by the ARouter injector and in initWidget; it stays 0
     * when no extra is given, and dealJumpFromOtherPage reads it only when mDestination is empty.
     */
    int mStartLocation;  //跳转位置

    /**
     * Read only when mStartLocation is 2: a positive value selects the 2125 or 2126 event path,
     * and zero or below takes the general K-line path.
     */
    int mStartFunction;  //跳转功能

    private EsLoginInputFragment mLoginInputFragment;
    private EsLoginCompanyFragment mCompanyFragment;

    /**
     * Starts on the input fragment; showFragment sets it, and onBackPressed moves it back from
     * company to input.
     */
    private char mCurrentFragment = ES_TRADE_LOGIN_INPUT_START;
    private RxPermissions mRxPermissions;

    /**
     * Named target screen from the "destination" extra; when non-empty it wins over mStartLocation
     * in dealJumpFromOtherPage.
     */
    private String mDestination;
    /**
     * Contract number from the "contractNo" extra, used by several destinations and by location
     * 15; it is read only when a nonzero location or a non-empty destination is given.
     */
    private String mContractNo;

    /**
     * Created once and reused on later resumes, so repeated resumes do not stack privacy dialogs.
     */
    private EsWebDialog mDialog;  //隐私政策确认弹窗

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_trade_login_main_layout;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initData(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // A status bar color of 0 is fully transparent.
        getWindow().setStatusBarColor(0);
        // FLAG_SECURE blocks screenshots and blanks this screen in the recent apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        initObservable();
        // Commits the input fragment and hooks up the jump observer before the extras below are
        // read.
        initLogin();
        // A missing or zero "location" leaves mStartLocation, which the injector may already have
        // set, and mContractNo as they are.
        int destinationCode = getIntent().getIntExtra("location", 0);
        if (destinationCode != 0) {
            mStartLocation = destinationCode;
            mContractNo = getIntent().getStringExtra("contractNo");
        }
        // mStartFunction is overwritten, even with 0, only when the location read above was
        // nonzero.
        int functionCode = getIntent().getIntExtra("function", 0);
        if (destinationCode != 0) {
            mStartFunction = functionCode;
        }

        mDestination = getIntent().getStringExtra("destination");

        // A destination carries its own contract number, read here so it is set even when no
        // location was given.
        if (mDestination != null && !mDestination.isEmpty()) {
            mContractNo = getIntent().getStringExtra("contractNo");
        }

        // A non-empty "position" extra marks a return to login and shows the lock-account notice
        // with a confirm button only.
        String position = getIntent().getStringExtra("position");
        if (!TextUtils.isEmpty(position)) {//登录返回
            EsLoginConfirmDialog dialog = EsLoginConfirmDialog.build(this);
            dialog.setTip(getString(R.string.es_base_view_tips))
                    .setContent(getString(R.string.es_settings_lock_account_tip_content))
                    .setCanceledOnTouchOutside(false)
                    .setHasConfirmOnly(true);
            // Both callbacks are empty, so the notice starts no action.
            dialog.setListener(new EsLoginConfirmDialog.OnDialogClick() {
                @Override
                public void clickCancel() {
                }

                @Override
                public void clickConfirm() {
                }
            });

            //正在可见状态才显示dialog
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // The notice is shown at once if any fragment is already visible.
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    dialog.show();
                }
            }

            // If nothing was visible yet, the notice is posted on this thread's looper to show 500
            // ms later.
            if (!dialog.isShowing()) {
                new Handler().postDelayed(() -> dialog.show(), 500);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventBus eventBus = EventBus.getDefault();
        // The guard is needed because onResume runs on every return, and EventBus throws when the
        // same subscriber is registered twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        //免责声明
        if((EsSPHelper.getDisclaimerShowFlag() & 0x01) == 0){
            // A company privacy URL from resources wins; an empty one falls back to the default
            // page from EsWebUrlData.
            String url = getString(R.string.es_config_company_privacy_url);
            if (TextUtils.isEmpty(url)) {
                url = EsWebUrlData.getPrivacyInfoUrl();
            }

            if (mDialog == null) {
                mDialog = new EsWebDialog(this, getString(R.string.es_activity_privacy_confirm_title), url);
                mDialog.setListener(new EsWebDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        int privacyShowFlag = EsSPHelper.getDisclaimerShowFlag();
                        // OR keeps the other bits already set; for example 0x02 becomes 0x03.
                        EsSPHelper.setDisclaimerShowFlag(privacyShowFlag | 0x01);
                        mDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        mDialog.dismiss();
                        // Declining the privacy terms closes the login screen.
                        finish();
                    }
                });
            }
            // Skips showing again when the dialog is still up from an earlier resume.
            if (!mDialog.isShowing()) {
                mDialog.showWithDelay();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus eventBus = EventBus.getDefault();
        // After pause no events reach this screen, so event only runs while it is in front.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen only on the input fragment; on the company fragment the key goes
        // on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mCurrentFragment == ES_TRADE_LOGIN_INPUT_START) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Clears the input fragment's views only when it is the current fragment and has been
        // created.
        if (mCurrentFragment == ES_TRADE_LOGIN_INPUT_START && mLoginInputFragment != null) {
            mLoginInputFragment.clearViewBeforeFinish();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls EsIntentHelper.tradeLoginSuccess on every destroy, whether the screen closed by
        // routing, back or declined terms.
        EsIntentHelper.getInstance().tradeLoginSuccess();
    }

    /**
     * 切换Fragment
     *
     * @param code 切换的Fragment的标识
     */
    public void showFragment(char code) {
        // Returns the cached instance for the code, creating it on first use.
        Fragment fragment = getFragment(code);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        transaction.replace(R.id.es_trade_main_frame, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Every switch is pushed, including the first input fragment, so back pops to the previous
        // fragment.
        transaction.addToBackStack(null);
        transaction.commit();

        // commit is asynchronous, so the fragment may not be attached yet when the code is
        // recorded.
        mCurrentFragment = code;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The first input fragment was pushed too, so backing out from input alone leaves 0
        // entries and the screen finishes; from company the pop leaves 1 entry and the state
        // returns to input.
        if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }else {
            if(mCurrentFragment == ES_TRADE_LOGIN_INPUT_COMPANY){
                mCurrentFragment = ES_TRADE_LOGIN_INPUT_START;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 202, result 103 cancels the login of the user number typed in the input
        // fragment and result 102 lets that fragment continue loading; other results are ignored.
        if (requestCode == 202) {
            if (resultCode == 103) {
                viewModel.cancelLogin(mLoginInputFragment.getUserNo());
            } else if (resultCode == 102) {
                mLoginInputFragment.continueLoadingAfterBill();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for the running screen logs out the typed user through the view model;
        // before the input fragment exists nothing happens.
        if (mLoginInputFragment != null) {
            viewModel.logOutAfterExitAuth(mLoginInputFragment.getUserNo());
        }
    }

    //检查登录所需权限，未授权时弹窗提示
    public boolean checkPermission() {
        // Created lazily and shared with requestPermission.
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        //检查电话状态和定位权限
        if (mRxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE) &&
                mRxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return true;
        } else {
            // The request starts only if the user confirms this dialog; cancelling just logs.
            EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(this);
            dialog.setTitle(getString(R.string.es_nethelper_tips));
            dialog.addContent(getString(R.string.es_permission_login_phone_state_location));
            dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    EsLog.d(TAG, "checkPermission onConfirm");

                    requestPermission();
                }

                @Override
                public void onCancel() {
                    EsLog.d(TAG, "checkPermission onCancel");
                }
            });
            dialog.show();
            // false tells the caller that login must wait for the permissions.
            return false;
        }
    }

    private void initObservable() {
        viewModel.mToastTextId.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The field holds a string resource id as text; if parsing it as an int or showing
                // the toast throws, the error is logged and no toast appears.
                String result = viewModel.mToastTextId.get().toString();
                try {
                    ToastHelper.showOnBlueBg(Integer.parseInt(result));
                } catch (Exception e) {
                    EsLog.d(TAG, "initObservable toast parse wrong");
                }
            }
        });
    }

    private void initLogin() {
        // Leaves mCurrentFragment on input with one back stack entry.
        showFragment(ES_TRADE_LOGIN_INPUT_START);

        // Every change of needDealJumpPage, whatever the new value, runs the post-login routing.
        viewModel.needDealJumpPage.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                dealJumpFromOtherPage();
            }
        });
    }

    /**
     * Both fragments are created once and kept in fields, so switching back and forth reuses the
     * same instances.
     */
    private Fragment getFragment(char code) {
        Fragment fragment;
        if (code == ES_TRADE_LOGIN_INPUT_COMPANY) {
            if (mCompanyFragment == null) {
                mCompanyFragment = new EsLoginCompanyFragment();
            }
            fragment = mCompanyFragment;
        } else {
            if (mLoginInputFragment == null) {
                mLoginInputFragment = new EsLoginInputFragment();
            }
            fragment = mLoginInputFragment;
        }

        return fragment;
    }

    /**
     * 请求电话状态和定位权限
     */
    private void requestPermission() {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        // Asks for coarse location as well; the single result is true only when all three are
        // granted.
        mRxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(isGranted -> {
            // When everything is granted nothing more is shown.
            if (isGranted) {
                return;
            }

            //检查READ_PHONE_STATE权限
            if (!mRxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(this);
                dialog.setConfirm(getString(R.string.es_permission_dialog_setting));
                dialog.setTitle(getString(R.string.es_permission_dialog_setting_title));
                dialog.addContent(getString(R.string.es_permission_login_not_phone_state));
                dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // Opens this app's details page in system settings through a "package:"
                        // URI.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.parse("package:" + getPackageName()));
                        EsLog.d(TAG, "READ_PHONE_STATE onConfirm");
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                        EsLog.d(TAG, "READ_PHONE_STATE onCancel");
                    }
                });
                dialog.show();
            } else if (!mRxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(this);
                dialog.setConfirm(getString(R.string.es_permission_dialog_setting));
                dialog.setTitle(getString(R.string.es_permission_dialog_setting_title));
                dialog.addContent(getString(R.string.es_permission_login_not_location));
                dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.parse("package:" + getPackageName()));
                        EsLog.d(TAG, "ACCESS_FINE_LOCATION onConfirm");
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                        EsLog.d(TAG, "ACCESS_FINE_LOCATION onCancel");
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 可能从其他页面跳转进来，登录成功后直接跳转到对应界面
     */
    private void dealJumpFromOtherPage() {
        // A named destination opens its screen and skips all location routing; an unknown name
        // opens nothing.
        if (mDestination != null && !mDestination.isEmpty()) {
            switch (mDestination) {
                case "conditionalOrderActivity":  //条件单
                    EsUIApi.startConditionalOrderActivity();
                    break;
                case "orderWithStopActivity":  //止盈止损
                    // Without a contract number the empty add screen opens; with one, EsUIApi
                    // opens it for that contract with this activity's name as source.
                    if (mContractNo == null || mContractNo.isEmpty()) {
                        startActivity(new Intent(this, EsAddOrderWithStopActivity.class));
                    } else {
                        EsUIApi.startStopLossOPenActivity("EsTradeLoginActivity", mContractNo);
                    }
                    break;
                case "stopLPOrderActivity":  //策略止损
                    EsUIApi.startEsStrategyStopActivity();
                    break;
                case "strategyActivity":  //策略
                    // Same split as the stop order case: empty add screen without a contract,
                    // EsUIApi with one.
                    if (mContractNo == null || mContractNo.isEmpty()) {
                        startActivity(new Intent(this, EsAddConditionActivity.class));
                    } else {
                        EsUIApi.startEsStrategyActivity("EsTradeLoginActivity", mContractNo);
                    }
                    break;
                case "cloudArbitrageTradeActivity":  //套利
                    // The arbitrage trade screen opens only with a contract number; without one
                    // nothing opens, and the screen still finishes below.
                    if (mContractNo != null && !mContractNo.isEmpty()) {
                        startActivity(new Intent(this, EsCloudArbitrageTradeActivity.class)
                                .putExtra("Source", "EsCloudArbitrageActivity")
                                .putExtra("contractNo", mContractNo));
                    }
                    break;
                case "cloudArbitrageTradeListActivity":  //套利列表
                    startActivity(new Intent(this, EsCloudArbitrageListActivity.class));
                    break;
                case "bankTransferActivity":  //银证转账
                    EsUIApi.startBankTransferActivity();
                    break;
                case "tradeAboutActivity":  //关于界面
                    EsUIApi.startTradeAboutActivity();
                    break;
                default:
                    break;
            }
        } else {
            // A location of 0, the default when no extra was given, passes this check and posts
            // only the event below.
            if (mStartLocation >= 0) {
                // This builder is posted once here, then for location 2 with no function, 13 and
                // 15 it is changed and posted a second time.
                EsEventMessage.Builder builder = new EsEventMessage.Builder(8);
                builder.setSender(3);
                EventBus.getDefault().post(builder.buildEvent());

                if (mStartLocation == 2) {
                    // Only functions 2125 and 2126 are handled, each posting its own event with
                    // the current K-line contract number and finishing; any other positive
                    // function posts nothing more.
                    if (mStartFunction > 0) {
                        if (mStartFunction == 2126) {
                            EsEventMessage.Builder msg = new EsEventMessage.Builder(2126)
                                    .setSender(2)
                                    .setContent(EsKLineData.getInstance().getContract().getContractNo());
                            EventBus.getDefault().post(msg.buildEvent());

                            finish();
                        } else if (mStartFunction == 2125) {
                            EsEventMessage.Builder msg = new EsEventMessage.Builder(2125)
                                    .setSender(2)
                                    .setContent(EsKLineData.getInstance().getContract().getContractNo());
                            EventBus.getDefault().post(msg.buildEvent());

                            finish();
                        }
                    } else { //不区分功能时才需要
                        // Reuses the builder posted above, now with sender 2, action 3 and the
                        // K-line contract number.
                        builder.setSender(2);
                        builder.setAction(3);
                        builder.setContent(EsKLineData.getInstance().getContract().getContractNo());
                        EventBus.getDefault().post(builder.buildEvent());

                        // The same contract number also goes out as a KLineEvent with action 3,
                        // followed by an action 11 KLineEvent with no content.
                        KLineEvent event = new KLineEvent.Builder()
                                .setSender(2)
                                .setAction(3)
                                .setContent(EsKLineData.getInstance().getContract().getContractNo())
                                .buildEvent();
                        EventBus.getDefault().post(event);

                        KLineEvent reload = new KLineEvent.Builder()
                                .setSender(2)
                                .setAction(11)
                                .buildEvent();
                        EventBus.getDefault().post(reload);
                    }
                } else if (mStartLocation == 13) {
                    // Location 13 posts the builder again with sender 2 and action 3 but no
                    // content.
                    builder.setSender(2);
                    builder.setAction(3);
                    EventBus.getDefault().post(builder.buildEvent());
                } else if (mStartLocation == 3) {
                    startActivity(new Intent(this, EsOptionStrategyActivity.class));
                } else if (mStartLocation == 15) {
                    // Location 15 posts the launch contract number; without one nothing more is
                    // posted.
                    if (mContractNo != null && !mContractNo.isEmpty()) {
                        builder.setSender(15);
                        builder.setAction(3);
                        builder.setContent(mContractNo);
                        EventBus.getDefault().post(builder.buildEvent());
                    }
                }
            }
        }

        // Runs after every route: when this account's saved show date is missing or differs from
        // its first trade date, a broker key query is sent.
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount != null) {
            String cffexShowDate = EsSPHelper.getCffexShowDate(loginAccount.getUserKey());
            String tradeDate = loginAccount.getTradeDate()[0];
            if (cffexShowDate == null || !cffexShowDate.equals(tradeDate)) {
                EsDataApi.qryCFMMCBrokerKey(loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                        loginAccount.getAddrTypeNo());
            }
        }
        // Ends the login screen once routing is done.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EsEventMessage msg) {
        // Action 58 shows the same confirm-only lock-account notice as a "position" return in
        // initWidget, on the main thread.
        if (msg.getAction() == 58) {
            EsLoginConfirmDialog dialog = EsLoginConfirmDialog.build(this);
            dialog.setTip(getString(R.string.es_base_view_tips))
                    .setContent(getString(R.string.es_settings_lock_account_tip_content))
                    .setHasConfirmOnly(true)
                    .setCanceledOnTouchOutside(false);
            dialog.setListener(new EsLoginConfirmDialog.OnDialogClick() {
                @Override
                public void clickCancel() {
                }

                @Override
                public void clickConfirm() {
                }
            });
            dialog.show();
        }
    }

    private void checkSystemAlterByActivity() {
    }
}
