/*
 * Shows one contract's K-line charts for several cycles in a vertical RecyclerView, with a toolbar
 * for going back, split/union switching, a quick-trade pop-up, price warnings, index choice and
 * display settings. Most screen state lives in shared singletons (EsMultiChosenSettingData,
 * EsKLineData). A setting change is written there first, and then the adapter is redrawn with
 * notifyDataSetChanged. initWidget builds the view model data and adapter before the dialogs and
 * toolbar that use them. onResume registers this screen for EventBus and subscribes the view
 * model, and onPause undoes both, so K-line, quote and trade events are only handled on the main
 * thread while the screen is in front.
 */
package com.zenbenia.ui.kline;

import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.databinding.EsKlineMultiCycleMainLayoutBinding;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.quote.EsMultiChosenSettingData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.kline.adapter.KLineMultiCycleAdapter;
import com.zenbenia.ui.quote.chosen.EsMultiRecyclerView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsKLineIndexSwitchDialog;
import com.zenbenia.ui.widget.dialog.EsMultiSettingDialog;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.BR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsKLineMultiCycleActivity extends EsBaseModelActivity<EsKlineMultiCycleMainLayoutBinding, EsMultiCycleViewModel> {
    private KLineMultiCycleAdapter mViewAdapter;
    private EsKLineIndexSwitchDialog mIndexSwitchDialog;
    private EsMultiSettingDialog mSettingDialog;
    /**
     * Created only when trading is available and otherwise left null, so each use goes through a
     * null check or isInQuickTrade.
     */
    private EsKLineTradePopUpWindow mQuickTradeWindow;

    /**
     * String resource id of the split/union toolbar icon; it also serves as the current split
     * state that getSplitOrUnionId toggles.
     */
    private int mMultiIcon;

    /**
     * Bounds for the horizontal K-line scale, enforced in changeKLineScale.
     */
    protected float SCALE_X_MIN = 0.5f;
    protected float SCALE_X_MAX = 4;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_kline_multi_cycle_main_layout;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because onResume can run many times, and EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Set on each resume as well as in initWidget, because onDestroy is where this flag is
        // cleared.
        EsMultiChosenSettingData.getInstance().setMultiCycle(true);
        // Paired with unSubScribe in onPause, so data only flows while the screen is resumed.
        viewModel.subScribe();
        viewModel.refreshIndexData(mViewAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.unSubScribe();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initWidget() {
        // Set before the list and adapter are built.
        EsMultiChosenSettingData.getInstance().setMultiCycle(true);
        initRecyclerView();
        initMultiIcon();
        initFlashWindow();
        initIndexDialog();
        initMultiSettingDialog();
        initBetInfo();
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared multi-cycle flag once this screen is destroyed.
        EsMultiChosenSettingData.getInstance().setMultiCycle(false);
    }

    private void initToolBar() {
        // The title is set only when the view model has a contract; the listeners below are
        // attached either way.
        if (viewModel.getContract() != null)
            setContractTitle(viewModel.getContract().getContractName());

        binding.toolbarIconBack.setOnClickListener(view -> {
            // Back first closes an open quick-trade window and resets the lock and quick-trade
            // flags; only when none is showing does it reopen the single K-line screen for the
            // same contract and finish this one.
            if (isInQuickTrade()) {
                mQuickTradeWindow.dismiss();
                EsKLineData.getInstance().setInLockMode(false);
                EsKLineData.getInstance().setIsQuickTrade(false);
            } else {
                List<Contract> contractList = new ArrayList<>();
                contractList.add(viewModel.getContract());
                EsUIApi.startEsKLineActivity(0, contractList);
                finish();
            }
        });

        binding.toolbarRightFive.setOnClickListener(view -> {
            // getSplitOrUnionId flips mMultiIcon, the adapter and the saved split setting, so the
            // text afterwards is the new icon.
            binding.toolbarRightFive.setText(getSplitOrUnionId());
            binding.toolbarRightFive.setText(mMultiIcon);
        });

        binding.toolbarRightFour.setOnClickListener(view -> {
            if (!isInQuickTrade()) {
                showQuickWindow();
            } else {
                mQuickTradeWindow.dismiss();
                EsKLineData.getInstance().setInLockMode(false);
                EsKLineData.getInstance().setIsQuickTrade(false);
            }

            // The icon is picked after the toggle, so it shows whether the window is up now; if
            // showQuickWindow returned early (no trading or no login), the fast_close icon stays.
            binding.toolbarRightFour.setText(isInQuickTrade() ?
                    R.string.es_icon_trade_buy_sell_fast_open :
                    R.string.es_icon_trade_buy_sell_fast_close);
        });

        binding.toolbarRightThree.setOnClickListener(view -> {
            if (viewModel.getContract() == null) return;
            EsUIApi.startEsPriceWarningEditActivity(
                    viewModel.getContract().getContractNo());
        });

        binding.toolbarRightTwo.setOnClickListener(view -> showIndexSwitchDialog());

        binding.toolbarRightOne.setOnClickListener(view -> mSettingDialog.show());

        // Cloud-arbitrage contracts hide the quick-trade and price-warning buttons.
        if (viewModel.getContract() != null && viewModel.getContract().isCloudArbitrageContract()) {
            binding.toolbarRightFour.setVisibility(View.GONE);
            binding.toolbarRightThree.setVisibility(View.GONE);
        }
    }

    private void setContractTitle(String text) {
        // Works on a copy of the title's paint, so measuring at another size leaves the view's own
        // paint alone.
        Paint paint = new Paint(binding.toolbarTitle.getPaint());

        boolean isOriented = EsSettingApi.getSystemElderlyOriented() == 1;
        paint.setTextSize(getTitleSize(isOriented));
        float textWidth = paint.measureText(text);

        WindowManager manager = getWindowManager();
        Point point = new Point();
        Display display = manager.getDefaultDisplay();
        display.getSize(point);

        // Available width is the screen width minus an x350 margin on each side; for example 1080
        // px with x350 at 175 px leaves 730 px.
        float toolbarTitleWidth = point.x - getResources().getDimension(R.dimen.x350) * 2;

        //当title的真实宽度大于可用宽度时，使用可用宽度
        if (textWidth > toolbarTitleWidth) {
            // The +1 makes up for the int cast dropping the fraction, so a 212.6 px measure
            // becomes 213 px.
            binding.toolbarTitle.setWidth((int) (toolbarTitleWidth + 1));
        } else {
            binding.toolbarTitle.setWidth((int) (textWidth + 1));
        }
        // In elderly mode the title text is capped at the x60 size.
        if (isOriented) {
            binding.toolbarTitle.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x60));
        }

        binding.toolbarTitle.setText(text);
    }

    /**
     * 根据方向、是否老年人 获取 title的大小
     */
    private float getTitleSize(boolean isOriented) {
        // Landscape uses x50 or x42 and portrait uses x60 or x52, the larger of each pair for
        // elderly mode.
        if (EsKLineData.getInstance().isLand()) {
            return EsCareEngine.getInstance().getDimenSize(isOriented ? R.dimen.x50 : R.dimen.x42);
        } else {
            return EsCareEngine.getInstance().getDimenSize(isOriented ? R.dimen.x60 : R.dimen.x52);
        }
    }

    /**
     * 初创建闪电交易POP页面
     */
    private void initFlashWindow() {
        // Created only once here; showQuickWindow rebuilds it when the orientation no longer
        // matches.
        if (EsDataApi.isContainTrade() && mQuickTradeWindow == null) {
            mQuickTradeWindow = new EsKLineTradePopUpWindow(this, binding.esMultiCycleToolbar);
            // Whichever way the window closes, the quick-trade flag is cleared.
            mQuickTradeWindow.setOnDismissListener(() -> EsKLineData.getInstance().setIsQuickTrade(false));
        }
    }

    private void initIndexDialog() {
        mIndexSwitchDialog = new EsKLineIndexSwitchDialog(this);
        // The view model keeps the dialog so it can fill in the index lists.
        viewModel.setIndexDialogPick(mIndexSwitchDialog);

        mIndexSwitchDialog.setItemClickListener((position, key) -> {
            // Position tells which index group was picked. Case 0 sends the form key only to the
            // view model and adapter. Cases 1 to 3 also store and save the key in EsKLineData.
            // Cases 2 and 3 write the same sub key and differ only in which chosen-index group is
            // refreshed.
            switch (position) {
                case 0:
                    viewModel.setFormKey(key);
                    viewModel.refreshChosenIndex(EsKLineIndexSwitchDialog.ES_KLINE_FORM_INDEX);
                    mViewAdapter.setFormKey(key);
                    break;
                case 1:
                    EsKLineData.getInstance().setMainParamsKey(key);
                    EsKLineData.getInstance().saveCurrentParamsKey(this);
                    viewModel.setKLineMorKey(key);
                    viewModel.refreshChosenIndex(EsKLineIndexSwitchDialog.ES_KLINE_MOR_INDEX);
                    mViewAdapter.setKLineMainKey(key);
                    break;
                case 2:
                    EsKLineData.getInstance().setLandChildParamsKey(key);
                    EsKLineData.getInstance().saveCurrentParamsKey(this);
                    viewModel.setKLineSubKey(key);
                    viewModel.refreshChosenIndex(EsKLineIndexSwitchDialog.ES_KLINE_SWING_INDEX);
                    mViewAdapter.setKLineSubKey(key);
                    break;
                case 3:
                    EsKLineData.getInstance().setLandChildParamsKey(key);
                    EsKLineData.getInstance().saveCurrentParamsKey(this);
                    viewModel.setKLineSubKey(key);
                    viewModel.refreshChosenIndex(EsKLineIndexSwitchDialog.ES_KLINE_TURNOVER_INDEX);
                    mViewAdapter.setKLineSubKey(key);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 根据内存数据 决定多图和拆分默认显示图标
     */
    private void initMultiIcon() {
        // A saved split state shows the union icon and vice versa, matching the toggle in
        // getSplitOrUnionId.
        if (EsMultiChosenSettingData.getInstance().getHasPart()) {
            mMultiIcon = R.string.es_icon_multi_union;
        } else {
            mMultiIcon = R.string.es_icon_multi_split;
        }
        binding.toolbarRightFive.setText(mMultiIcon);
    }

    /**
     * 多图显示 设置Dialog 点击事件监听
     */
    private void initMultiSettingDialog() {
        mSettingDialog = new EsMultiSettingDialog(this);
        mSettingDialog.setMultiListener((whichEnum, isOpen) -> {
            // Letters A to E set the five display toggles, with isOpen 1 meaning on and any other
            // value off; an unknown letter changes nothing but still redraws the list.
            switch (whichEnum) {
                case 'A':
                    EsMultiChosenSettingData.getInstance().setLocationShow(isOpen == 1);
                    break;
                case 'B':
                    EsMultiChosenSettingData.getInstance().setHighLowShow(isOpen == 1);
                    break;
                case 'C':
                    EsMultiChosenSettingData.getInstance().setPositionShow(isOpen == 1);
                    break;
                case 'D':
                    EsMultiChosenSettingData.getInstance().setDrawLineShow(isOpen == 1);
                    break;
                case 'E':
                    EsMultiChosenSettingData.getInstance().setCursorShow(isOpen == 1);
                    break;
            }

            mViewAdapter.notifyDataSetChanged();
        });
    }

    private void initRecyclerView() {
        // Must run before initDrawRecyclerData fills the adapter below.
        viewModel.initData();

        boolean isChangePart = EsMultiChosenSettingData.getInstance().getHasPart();

        LinearLayoutManager manager = new LinearLayoutManager(this) {
            // Vertical scrolling is blocked while the crosshair is shown, so the list stays still
            // under it.
            @Override
            public boolean canScrollVertically() {
                //是否显示十字线；true：不可滑动，false：可以滑动
                if (EsMultiChosenSettingData.getInstance().isMultiCycleCross()) {
                    return false;
                }
                return super.canScrollVertically();
            }
        };
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.esMultiCycleDrawRecycler.setLayoutManager(manager);

        // Pinch scale from the custom recycler goes to changeKLineScale; split scale changes are
        // ignored.
        binding.esMultiCycleDrawRecycler.setScaleListener(new EsMultiRecyclerView.OnScaleListener() {
            @Override
            public void kLineScaleChange(float scale) {
                changeKLineScale(scale);
            }

            @Override
            public void splitScaleChange(boolean isUp) {

            }
        });
        binding.esMultiCycleDrawRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // All rows are redrawn once scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mViewAdapter.notifyDataSetChanged();
                }
            }
        });

        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        binding.esMultiCycleDrawRecycler.setItemAnimator(null);
        mViewAdapter = new KLineMultiCycleAdapter(this, isChangePart);
        // Must come before setAdapter, since RecyclerView will not let stable ids change once the
        // adapter has observers.
        mViewAdapter.setHasStableIds(true);
        viewModel.initDrawRecyclerData(mViewAdapter);
        binding.esMultiCycleDrawRecycler.setAdapter(mViewAdapter);
    }

    /**
     * 初始化购买下单的View
     */
    private void initBetInfo() {
        viewModel.setBetType(EsSettingApi.getChartOfferContent());

        // Bet type 6 hides the order view and stops here; any other type shows and sets up the
        // view for that type.
        if (viewModel.getBetType() == 6) {
            binding.esMultiCycleBetView.setVisibility(View.GONE);
            return;
        } else {
            binding.esMultiCycleBetView.setVisibility(View.VISIBLE);
        }

        binding.esMultiCycleBetView.initBetContentType(viewModel.getBetType());

        binding.esMultiCycleBetView.updateContract();
        binding.esMultiCycleBetView.setIsPriceRight(false);
    }

    private void showIndexSwitchDialog() {

        // The dialog's default selection is refreshed from the view model each time it opens.
        mIndexSwitchDialog.setDefaultIndex(viewModel.getChosenIndex());
        viewModel.setIndexDialogPick(mIndexSwitchDialog);
        mIndexSwitchDialog.show();
    }

    /**
     * 闪电交易的显示
     */
    private void showQuickWindow() {

        // With no trading nothing happens; with no logged-in account it flags a pending login and
        // opens the login screen instead of the window.
        if (!EsDataApi.isContainTrade()) return;
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            EsKLineData.getInstance().setToLogin(true);
            EsUIApi.startLoginActivityWithFunction(2, 2125);
            return;
        }
        if (mQuickTradeWindow != null) {
            // A window built for the other orientation is replaced, with the same dismiss
            // listener, before it is shown.
            if (EsKLineData.getInstance().isLand() != mQuickTradeWindow.isLand()) {
                mQuickTradeWindow = new EsKLineTradePopUpWindow(this, binding.esMultiCycleToolbar);
                mQuickTradeWindow.setOnDismissListener(() -> EsKLineData.getInstance().setIsQuickTrade(false));
            }

            mQuickTradeWindow.setLoginAccount(account);
            mQuickTradeWindow.updateBetData();
            mQuickTradeWindow.showAlone(binding.esMultiCycleToolbar);

            // The flag is set only on the path that actually shows the window.
            EsKLineData.getInstance().setIsQuickTrade(true);
        }
    }

    /**
     * 得到多图/联立管理图标
     */
    private int getSplitOrUnionId() {
        // Flips between split and union, keeping the icon, the adapter and the saved setting in
        // step; the returned id is the new icon.
        if (mMultiIcon == R.string.es_icon_multi_split) {
            mMultiIcon = R.string.es_icon_multi_union;
            mViewAdapter.setChangePart(true);
            EsMultiChosenSettingData.getInstance().setHasPart(true);
        } else {
            mMultiIcon = R.string.es_icon_multi_split;
            mViewAdapter.setChangePart(false);
            EsMultiChosenSettingData.getInstance().setHasPart(false);
        }
        return mMultiIcon;
    }

    /**
     * K线缩放功能
     */
    private void changeKLineScale(float scale) {
        // The gesture scale is damped to an eighth of its distance from 1 before it multiplies the
        // current scale: 1.0 with a pinch of 1.4 gives 1 + 0.4/8 = 1.05, and a pinch of 0.6 gives
        // 0.95. The result is clamped to SCALE_X_MIN..SCALE_X_MAX, with a toast when a bound is
        // hit, then saved and redrawn.
        float currentXScale = EsMultiChosenSettingData.getInstance().getKLineScaleX();
        float addScale;
        boolean zoomOut = scale < 1;
        float difference = Math.abs(1 - scale);
        if (zoomOut) {
            addScale = 1 - (difference / 8);
        } else {
            addScale = 1 + (difference / 8);
        }
        float result = currentXScale * addScale;
        if (result < SCALE_X_MIN) {
            ToastHelper.showOnBlueBg(getString(R.string.es_multi_chosen_already_smallest));
            result = SCALE_X_MIN;
        }
        if (result > SCALE_X_MAX) {
            ToastHelper.showOnBlueBg(getString(R.string.es_multi_chosen_already_biggest));
            result = SCALE_X_MAX;
        }
        EsMultiChosenSettingData.getInstance().setKLineScaleX(result);
        mViewAdapter.notifyDataSetChanged();
    }

    public boolean isInQuickTrade() {
        return mQuickTradeWindow != null && mQuickTradeWindow.isShowing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys move the crosshair only in cross mode; otherwise the key gets its
            // default handling.
            if (!viewModel.isCrossMode()) {
                return super.onKeyDown(keyCode, event);
            }
            mViewAdapter.changeCrossByVolume(true);
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (!viewModel.isCrossMode()) {
                return super.onKeyDown(keyCode, event);
            }
            mViewAdapter.changeCrossByVolume(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(KLineEvent event) {
        // Only events whose sender is 2 are handled.
        if (event.getSender() != 2)
            return;

        int action = event.getAction();
        // Action 2125 redraws the list. Action 2126 reopens the single K-line screen for this
        // contract, passing the event's data as a String, then finishes this screen.
        if (action == 2125) {
            if (mViewAdapter != null) {
                mViewAdapter.notifyDataSetChanged();
            }
        } else if (action == 2126) {
            if (viewModel == null || viewModel.getContract() == null) return;
            List<Contract> contractList = new ArrayList<>();
            contractList.add(viewModel.getContract());
            EsUIApi.startEsKLineActivityPeriod(0, contractList, 3, ((String) event.getData()));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        // Action 32 redraws the list and refreshes the bet view's contract.
        if (event.getAction() == 32) {
            if (mViewAdapter != null) {
                mViewAdapter.notifyDataSetChanged();
            }
            if (binding != null) {
                binding.esMultiCycleBetView.updateContract();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        // Action 101 refreshes the bet data in the quick-trade window, if one exists.
        if (event.getAction() == 101) {
            if (mQuickTradeWindow != null) {
                mQuickTradeWindow.updateBetData();
            }
        }
    }
}
