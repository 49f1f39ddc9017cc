/*
 * Hosts the app's main screen: a bottom navigation fragment swaps pages in a container, a left
 * drawer holds a quote plate, and a right drawer holds settings. Both drawers are driven by
 * EventBus messages, the back key and the navigation bar, and they share the single DrawerLayout
 * found in initWidget. Registration on EventBus in initPreData is paired with unregistration in
 * onDestroy. Startup also starts network and trade notifiers, and a trade event can add every held
 * position's contract to the default favorites list.
 */
package com.example.appdemo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.api.server.NetEventWorkManager;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.dm.EsAppManager;
import com.zenbenia.ui.dm.EsNetStateNotification;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradeNotification;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingInitUtil;
import com.zenbenia.ui.utils.EsDoubleClickExitHelper;
import com.zenbenia.ui.utils.EsLanguageHelper;
import com.zenbenia.ui.utils.EsPictureFileHelper;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.example.appdemo.view.EsQuotePlate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class MainActivity extends EsBaseActivity implements EsNavFragment.NavClickListener {
    private EsNavFragment mNavBar;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mContentLayout;
    private EsQuotePlate mEsQuotePlate;
    /**
     * Created in initAppAction and used by onKeyDown for back presses when no drawer is open, so
     * it must exist before the first back key.
     */
    protected EsDoubleClickExitHelper mEsDoubleClickExitHelper;
    public String TAG = "MainActivity";

    @Override
    protected int getContentView() {
        return R.layout.activity_es_app_main;
    }

    @Override
    protected void initPreData() {
        EventBus.getDefault().register(this);
        EsSettingInitUtil.setFromOldVersion(getApplicationContext());
    }

    @Override
    protected void initData() {
        initAppAction();
    }

    /**
     * Starts the network-state notifier, the network event server keyed by the package number, and
     * trade notifications, then applies the saved language and checks picture info.
     */
    private void initAppAction() {
        EsNetStateNotification.getInstance().start(this);
        NetEventWorkManager.startServer(getApplicationContext(), EsDataApi.getPackageNo());
        EsTradeNotification.getInstance(getApplicationContext()).startNotify();

        mEsDoubleClickExitHelper = new EsDoubleClickExitHelper(this);
        final EsPictureFileHelper mPictureFileHelper = new EsPictureFileHelper(this);

        EsLanguageHelper.switchLanguage(getApplicationContext());
        mPictureFileHelper.checkPicInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The navigation fragment comes from the layout, and this activity becomes its click
        // listener so onNavClickListener can lock or unlock the left drawer.
        mNavBar = (EsNavFragment) getSupportFragmentManager().findFragmentById(R.id.fag_nav);
        mNavBar.setNavClickListener(this);
        mNavBar.setup(getSupportFragmentManager(), R.id.main_container, getBaseContext());

        mDrawerLayout = findViewById(R.id.drawer_main);
        mEsQuotePlate = findViewById(R.id.ll_quote_plate);
        // The left drawer starts locked closed, so it can't be swiped open until the navigation
        // bar reports flag 1.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        mContentLayout = findViewById(R.id.content_frame);
        // A transparent scrim keeps the content undimmed, because the content is slid sideways
        // instead of being covered.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        DrawerLayout.DrawerListener listener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (drawerView.getId() == R.id.ll_quote_plate) {
                    // Moves the content so its left edge follows the drawer's right edge. With a
                    // 300 px drawer at X = -120 (part open), the content sits at 180; fully closed
                    // (X = -300) it returns to 0.
                    mContentLayout.setX(drawerView.getWidth() + drawerView.getX());
                } else if (drawerView.getId() == R.id.ll_setting) {
                    // Moves the content so its right edge follows the settings drawer's left edge.
                    // With content 1080 wide and the drawer's left edge at 680, the content shifts
                    // to -400.
                    mContentLayout.setX(drawerView.getX() - mContentLayout.getWidth());
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                super.onDrawerOpened(drawerView);
                // This checks the left drawer rather than drawerView, so message 111 is posted
                // whenever the left drawer is open when any drawer finishes opening.
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    EventBus.getDefault().post(new EsEventMessage.Builder(111)
                            .setSender(14).buildEvent());
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                super.onDrawerClosed(drawerView);
                // Message 110 is posted only if the left drawer is not open after any drawer
                // closes.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    EventBus.getDefault().post(new EsEventMessage.Builder(110)
                            .setSender(14).buildEvent());
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };
        mDrawerLayout.addDrawerListener(listener);
    }

    /**
     * 关闭盘口
     *
     * @param view
     */
    public void closeLeftDrawer(View view) {
        // The close runs after a 200 ms delay on a Handler bound to the calling thread's looper.
        // The view argument is never read, so callers in this class pass null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        }, 200);
    }

    /**
     * 关闭设置
     */
    public void closeRightDrawer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.closeDrawer(Gravity.END);
            }
        }, 200);
    }

    /**
     * 进入手机设置-应用详情页
     */
    private void turnToPowerManagerPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private void showBackgroundManagerDialog() {
        String packageName = getPackageName();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The dialog is offered only while the stored flag is 2 and the app is still subject
            // to battery optimization. The flag is set to 1 before showing, so later resumes skip
            // the dialog.
            if (EsSPHelper.getBackgroundTaskManagerDialogShow() == 2) {
                if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(this);
                    dialog.addContent(getString(R.string.es_background_task_manager_dialog_tip));
                    dialog.setContentGravity(Gravity.START);
                    dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            turnToPowerManagerPage();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                    EsSPHelper.setBackgroundTaskManagerDialogShow(1);
                    dialog.show();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The right drawer is checked first, so if both are open, one back press closes only
            // the settings drawer. Returning false leaves the key event unconsumed.
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                closeRightDrawer();
                return false;
            } else if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                closeLeftDrawer(null);
                return false;
            }
            // With no drawer open, the double-click helper decides whether this back press exits.
            return mEsDoubleClickExitHelper.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavClickListener(int flag) {
        // Flag 1 unlocks swiping of the left drawer, and any other flag locks it closed again. The
        // null checks cover calls that arrive before initWidget has run.
        if (flag == 1) {
            if (mDrawerLayout != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
            }
        } else {
            if (mDrawerLayout != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage message) {
        int action = message.getAction();
        // Actions 2 and 1 toggle the right and left drawer respectively, and 12 and 11 only close
        // them.
        if (action == 2) {
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                closeRightDrawer();
            } else {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        } else if (action == 1) {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                closeLeftDrawer(null);
            } else {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        } else if (action == 12) {
            closeRightDrawer();
        } else if (action == 25) {
            // A message with null data is ignored entirely, so there is neither a dialog nor a
            // vibration.
            if (message.getData() != null) {
                mNavBar.showReceiveUnReadMessageByDialog(message.getData());

            	Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
            }
        } else if (message.getAction() == 3) {
            Object data = message.getData();
            int exchangeNo = -1;
            if (data != null) {
                // The data is unboxed as an Integer, so it must be one whenever it is present.
                // With no data, -1 is passed as the exchange number.
                exchangeNo = (int) data;
            }
            mNavBar.showTradeFragment(message.getContent(), exchangeNo);
            closeRightDrawer();
        } else if (action == 11) {
            closeLeftDrawer(null);
        } else if (action == 54) {
            showTradeDateChangeDialog();
            // Removing the message from EventBus's sticky cache keeps it from being redelivered to
            // a later registration, which would show the dialog again.
            EventBus.getDefault().removeStickyEvent(message);
        } else if (action == 52) {
            mEsQuotePlate.syncPlates();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mNavBar != null) {
            View view = findViewById(R.id.fag_nav);
            if (view != null) {
                // The navigation bar height is reapplied from the care engine's dimension on each
                // resume, so a change made while paused takes effect.
                view.getLayoutParams().height = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.y141);
            }
            mNavBar.changeMode();
            mNavBar.checkTradeFragment();
        }

        showBackgroundManagerDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair 301/302 triggers an app-wide exit; other results just fall through to the
        // superclass.
        if (requestCode == 301 && resultCode == 302) {
            EsAppManager.getAppManager().AppExit(this);
        }
    }

   /**
    * Starts at 1 and is increased on every focus change, so the language switch below happens only
    * on the first one.
    */
   private int mFlag = 1;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (mFlag == 1) {
            EsLanguageHelper.switchLanguage(this);
        }
        mFlag++;
    }

    /**
     * 显示交易日切换对话框
     */
    private void showTradeDateChangeDialog() {
        EsOneButtonTipDialog dialog = new EsOneButtonTipDialog(MainActivity.this);
        dialog.setTitle(getString(com.zenbenia.ui.R.string.es_nethelper_tips));
        dialog.addContent(getString(com.zenbenia.ui.R.string.es_nethelper_trade_date_changed));
        // With cancel disabled, confirming is the only way out, and it ends the process.
        dialog.setCancelable(false);
        dialog.setListener(new EsOneButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Killing this process means System.exit is reached only if the kill doesn't take
                // effect first.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        dialog.show();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event){
        // Only action 98 is handled; every other trade event is ignored.
        switch (event.getAction()){
            case 98:
                addPositionContracts();
                return;
        }
    }

    private void addPositionContracts(){
        // Automatic adding runs only when the setting equals 2, and only when there is a current
        // login account.
        if (EsSettingApi.getTradeAddFavoriteAuto()!= 2){
            return;
        }
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if(loginAccount == null){
            return;
        }
        // Positions are fetched as summed totals for the account's company, user and address type.
        // Each position's contract is then looked up and added to the default favorites list.
        List<PositionData> positionDataList = EsDataApi.getSumPositionData(loginAccount.getCompanyNo(),
                loginAccount.getUserNo(),
                loginAccount.getAddrTypeNo());
        for(PositionData positionData:positionDataList){
            Contract contract = EsDataApi.getQuoteContract(positionData.getContractNo());
            EsFavoriteListData.getInstance().addFavoriteContractToDefaultList(contract);
        }
    }
}
