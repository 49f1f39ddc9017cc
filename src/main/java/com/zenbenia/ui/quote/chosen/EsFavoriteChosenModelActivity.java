/*
 * Shows the user's favorite contracts as a vertical list of small charts, with a horizontal tab
 * row of K-line periods, an optional horizontal plate filter row and a toolbar for settings,
 * indicators and the split/union layout toggle. Most view state lives in the
 * EsMultiChosenSettingData singleton (multi-chosen flag, split scale, K-line horizontal scale,
 * cross state, part flag), which the adapters read when they redraw, so most handlers here just
 * change that singleton and call notifyDataSetChanged. EventBus is registered in onResume and
 * unregistered in onPause. Quote and history events go through MultiViewHandler, which drops every
 * subscription, subscribes again for the visible rows only and redraws.
 */
package com.zenbenia.ui.quote.chosen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.event.HisQuoteEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.databinding.EsFavoriteChosenActivityLayoutBinding;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.quote.EsMultiChosenSettingData;
import com.zenbenia.ui.kline.EsNormalStrWindow;
import com.zenbenia.ui.option.EsTabListAdapter;
import com.zenbenia.ui.quote.chosen.adapter.EsFavoriteChosenPartAdapter;
import com.zenbenia.ui.quote.chosen.edit.EsFavoritePlateAdapter;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsKLineIndexSwitchDialog;
import com.zenbenia.ui.widget.dialog.EsMultiSettingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.BR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsFavoriteChosenModelActivity
        extends EsBaseModelActivity<EsFavoriteChosenActivityLayoutBinding, EsMultiChosenViewModel>
        implements EsTabListAdapter.OnTabChange {

    /**
     * The only message code MultiViewHandler is sent; handleMessage does not look at it.
     */
    private static final int ES_MULTI_VIEW_SUB_HANDLE_PROGRESS = 0;
    /**
     * Created in initWidget and never cleared, so later posts run on the looper of the thread that
     * ran initWidget.
     */
    private MultiViewHandler mHandler;

    private EsFavoriteChosenPartAdapter mViewAdapter;
    private EsTabListAdapter mTabAdapter;
    private EsMultiSettingDialog mSettingDialog;
    /**
     * Lower and upper bounds for the K-line horizontal scale that changeKLineScale clamps to.
     */
    protected float mScaleXMin = 0.5f;
    protected float mScaleXMax = 4.0f;
    /**
     * Icon resource shown as the third right toolbar icon. The code also reads it as the part
     * flag: es_icon_multi_split means the part layout is off.
     */
    private int mMultiIcon;
    private EsNormalStrWindow mSplitSubWindow;
    private EsKLineIndexSwitchDialog mIndexSwitchDialog;
    private EsFavoritePlateAdapter mPlateAdapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_favorite_chosen_activity_layout;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Set on entry, cleared in onDestroy and set again in onResume.
        EsMultiChosenSettingData.getInstance().setMultiChosen(true);

        mHandler = new MultiViewHandler(new WeakReference<>(this));
        initToolBar();
        // The K-line parameter data is set up before the view model keys, the plate row and the
        // chart recyclers are built.
        EsKLineData.getInstance().init(getApplicationContext());
        EsKLineData.getInstance().initParamData();
        viewModel.initAllKeys();
        initFavoritePlateRecyclerView();
        initRecyclers();
        initIndexSwitchDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EsMultiChosenSettingData.getInstance().setMultiChosen(false);
        // Saves the current period string in the shared settings; if the view model has no period,
        // nothing is written.
        KLinePeriod period = viewModel.getCurrentPeriod();
        if (period != null)
            EsMultiChosenSettingData.getInstance()
                    .setStorePeriod(period.getPeriodString());
    }

    private void initToolBar() {
        // Must run before the right icons are set, because the third icon comes from mMultiIcon.
        initMultiIcon();

        binding.activityFavoriteChosenToolbar
                .setTitle(getString(R.string.es_fragment_favorite_title));
        binding.activityFavoriteChosenToolbar
                .setLeftIcons(R.string.es_icon_toolbar_back);
        binding.activityFavoriteChosenToolbar
                .setRightIcons(new int[]{R.string.es_icon_chosen_setting,
                        R.string.es_icon_chart_setting_new, mMultiIcon});

        // Order matches the sub indicator keys used by changeSplitSubKey: CJL 0, MACD 1, RSI 2, KD
        // 3.
        List<String> strData = new ArrayList<>();
        strData.add("CJL");
        strData.add("MACD");
        strData.add("RSI");
        strData.add("KD");

        mSplitSubWindow = new EsNormalStrWindow(this,
                binding.activityFavoriteChosenToolbar);
        mSplitSubWindow.setListener(key -> {
            // With the part layout off there is no sub chart to switch, so the choice is refused
            // with a toast and the window closes.
            if (mMultiIcon == R.string.es_icon_multi_split) {
                ToastHelper.showOnBlueBg(getString(R.string.es_multi_show_subdraw_fail));
                mSplitSubWindow.dismiss();
                return;
            }
            mViewAdapter.setSplitSubKey(key);
            changeSplitSubKey(key);
            mSplitSubWindow.dismiss();
        });
        // Undoes the dimming from setWindowBackground(true) however the window is closed.
        mSplitSubWindow.setOnDismissListener(() -> setWindowBackground(false));
        initMultiSettingDialog();

        // These listeners use mViewAdapter, which initRecyclers creates later in initWidget; they
        // only run on user clicks.
        binding.activityFavoriteChosenToolbar.setToolbarClickListener(id -> {
            if (id == R.id.toolbar_left_first) {
                finish();
            } else if (id == R.id.toolbar_right_first) {
                mSettingDialog.show();
            } else if (id == R.id.toolbar_right_second) {
                // For show type 'T' the second icon opens the four-key sub indicator window; for
                // any other type it opens the index switch dialog.
                if (viewModel.getCurrentPeriod().getKLineShowType() == 'T') {
                    mSplitSubWindow.setStrDataAndChosen(strData,
                            mViewAdapter.getSplitSubKey());
                    mSplitSubWindow.showWindow((int) getResources()
                            .getDimension(R.dimen.x90));
                    setWindowBackground(true);
                } else {
                    showIndexSwitchDialog();
                }

            } else if (id == R.id.toolbar_right_third) {
                // Swaps icon index 2 (the third right icon) for the id returned by
                // getSplitOrUnionId, which also flips the part state.
                binding.activityFavoriteChosenToolbar
                        .exchangeRightIndexIcon(2, getSplitOrUnionId());
            }
        });
    }

    private void initFavoritePlateRecyclerView() {
        viewModel.initPlateList();
        // In care mode the plate row is hidden and mPlateAdapter stays null.
        if (viewModel.isCareMode()) {
            binding.esFavoritePlateRecycler.setVisibility(View.GONE);
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.esFavoritePlateRecycler.setLayoutManager(manager);

        List<EsFavoriteListBean> plateList = viewModel.getPlateList();

        mPlateAdapter = new EsFavoritePlateAdapter(this);
        mPlateAdapter.setStartList(viewModel.getChoosePlate());
        mPlateAdapter.setList(plateList);
        binding.esFavoritePlateRecycler.setAdapter(mPlateAdapter);

        // Selecting a plate clears any cross state, marks the plate as chosen, reloads the
        // contract list into the chart adapter and redraws it.
        mPlateAdapter.setListener(key -> {
            EsMultiChosenSettingData.getInstance().setCrossStateEmpty();
            mPlateAdapter.setStartList(key);
            viewModel.setChoosePlate(key);
            viewModel.refreshList(mViewAdapter);
            mViewAdapter.notifyDataSetChanged();
        });
    }

    private void initMultiSettingDialog() {
        mSettingDialog = new EsMultiSettingDialog(this);
        // Keys 'A' to 'E' each switch one display flag; a configuration of 1 turns it on and any
        // other value turns it off. Every key, including an unknown one, ends in a full redraw.
        mSettingDialog.setMultiListener((key, configuration) -> {
            switch (key) {
                case 'A':
                    EsMultiChosenSettingData.getInstance()
                            .setLocationShow(configuration == 1);
                    break;
                case 'B':
                    EsMultiChosenSettingData.getInstance()
                            .setHighLowShow(configuration == 1);
                    break;
                case 'C':
                    EsMultiChosenSettingData.getInstance()
                            .setPositionShow(configuration == 1);
                    break;
                case 'D':
                    EsMultiChosenSettingData.getInstance()
                            .setDrawLineShow(configuration == 1);
                    break;
                case 'E':
                    EsMultiChosenSettingData.getInstance()
                            .setCursorShow(configuration == 1);
                    break;
                default:
                    break;
            }
            mViewAdapter.notifyDataSetChanged();
        });
    }

    private void initMultiIcon() {
        // The icon shows union while the part layout is on and split while it is off;
        // getSplitOrUnionId keeps this pairing when it toggles.
        if (EsMultiChosenSettingData.getInstance().getHasPart()) {
            mMultiIcon = R.string.es_icon_multi_union;
        } else {
            mMultiIcon = R.string.es_icon_multi_split;
        }
    }

    /**
     * The split scale stays within 0 to 5. At 5 a toast is shown and nothing changes; otherwise,
     * for example, 3 becomes 4 and is stored and passed to the adapter.
     */
    public void addSplitScale() {
        int splitScale = EsMultiChosenSettingData.getInstance().getSplitScale();
        if (splitScale == 5) {
            ToastHelper.showOnBlueBg(getString(R.string.es_multi_chosen_no_more_split));
            return;
        }
        splitScale++;
        EsMultiChosenSettingData.getInstance().setSplitScale(splitScale);
        mViewAdapter.setScale(splitScale);
    }

    /**
     * Lower bound of the same range: at 0 a toast is shown; otherwise, for example, 4 becomes 3.
     */
    public void subtractScale() {
        int splitScale = EsMultiChosenSettingData.getInstance().getSplitScale();
        if (splitScale == 0) {
            ToastHelper.showOnBlueBg(getString(R.string.es_multi_chosen_no_less_split));
            return;
        }
        splitScale--;
        EsMultiChosenSettingData.getInstance().setSplitScale(splitScale);
        mViewAdapter.setScale(splitScale);
    }

    private void changeKLineScale(float scale) {
        float kLineScaleX = EsMultiChosenSettingData.getInstance().getKLineScaleX();
        boolean isZoomOut = scale < 1;
        // A pinch factor scale changes the stored scale by one eighth of its distance from 1.
        // Scale 0.6 zooms out by 0.4/8 = 0.05, so 1.0 becomes 0.95. Scale 1.8 zooms in by 0.1, so
        // 1.0 becomes 1.1.
        float scaleDiff = Math.abs(1 - scale) / 8;
        kLineScaleX *= (isZoomOut ? 1 - scaleDiff : 1 + scaleDiff);

        // Example: 0.52 with scale 0.6 gives 0.494, which is clamped to 0.5 with a toast.
        if (kLineScaleX < mScaleXMin) {
            ToastHelper.showOnBlueBg(getString(R.string.es_multi_chosen_already_smallest));
            kLineScaleX = mScaleXMin;
        }
        if (kLineScaleX > mScaleXMax) {
            ToastHelper.showOnBlueBg(getString(R.string.es_multi_chosen_already_biggest));
            kLineScaleX = mScaleXMax;
        }

        EsMultiChosenSettingData.getInstance().setKLineScaleX(kLineScaleX);
        mViewAdapter.notifyDataSetChanged();
    }

    /**
     * Converts a sub window key to a sub parameter index and saves it. An unknown key maps to -1
     * and leaves the saved parameters unchanged.
     */
    private void changeSplitSubKey(String key) {
        int angleKey;
        switch (key) {
            case "KD":
                angleKey = 3;
                break;
            case "RSI":
                angleKey = 2;
                break;
            case "CJL":
                angleKey = 0;
                break;
            case "MACD":
                angleKey = 1;
                break;
            default:
                angleKey = -1;
                break;
        }
        if (angleKey != -1) {
            EsKLineData.getInstance().setSubParamsKey(angleKey);
            EsKLineData.getInstance().saveCurrentParamsKey(this);
        }
    }

    private void initRecyclers() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.favoriteChosenRecyclerLayout.setLayoutManager(manager);
        mTabAdapter = new EsTabListAdapter(this);
        viewModel.initTabRecyclerData(mTabAdapter, getBaseContext());
        binding.favoriteChosenRecyclerLayout.setAdapter(mTabAdapter);
        mTabAdapter.setListener(this);

        // Vertical scrolling is blocked while the shared cross state is on, so dragging the cross
        // does not scroll the list.
        LinearLayoutManager drawManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                if (EsMultiChosenSettingData.getInstance().isMultiChosenCross()) {
                    return false;
                }
                return super.canScrollVertically();
            }
        };
        drawManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.favoriteChosenDrawRecycler.setLayoutManager(drawManager);
        binding.favoriteChosenDrawRecycler.setScaleListener(
                new EsMultiRecyclerView.OnScaleListener() {
                    @Override
                    public void splitScaleChange(boolean isZoomOut) {
                        // Pinch changes the split scale only for show type 'T' and the K-line
                        // scale only for other types, so a single gesture never changes both.
                        if (viewModel.getCurrentPeriod().getKLineShowType() != 'T') {
                            return;
                        }
                        if (isZoomOut) {
                            subtractScale();
                        } else {
                            addSplitScale();
                        }
                    }

                    @Override
                    public void kLineScaleChange(float scale) {
                        if (viewModel.getCurrentPeriod().getKLineShowType() == 'T') {
                            return;
                        }
                        changeKLineScale(scale);
                    }
                });

        boolean hasPart = EsMultiChosenSettingData.getInstance().getHasPart();
        // With no item animator and with stable ids, the many full notifyDataSetChanged calls
        // redraw rows in place without change animations.
        binding.favoriteChosenDrawRecycler.setItemAnimator(null);
        mViewAdapter = new EsFavoriteChosenPartAdapter(this, hasPart);
        mViewAdapter.setHasStableIds(true);
        viewModel.initDrawRecyclerData(mViewAdapter);
        // Runs after initDrawRecyclerData so the tab row can mark the view model's current period
        // as selected.
        mTabAdapter.setStartPeriod(viewModel.getCurrentPeriod().getPeriodString());
        binding.favoriteChosenDrawRecycler.setAdapter(mViewAdapter);
        binding.favoriteChosenDrawRecycler
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                     int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // When scrolling stops, the visible range is subscribed again so that only
                        // contracts on screen receive data.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            dealScrollSubContract();
                            mViewAdapter.notifyDataSetChanged();
                        }
                    }
                });

        binding.esOptionalPeriodSetting.setOnClickListener(v -> startActivity(
                new Intent(getBaseContext(), EsOptionalPeriodSettingActivity.class)));
    }

    /**
     * Called by mTabAdapter when the user picks a period. The chart adapter and the view model
     * both get the new period, and any cross state is cleared.
     */
    @Override
    public void exchangeTab(KLinePeriod period) {
        mViewAdapter.setKlinePeriod(period);
        viewModel.setKlinePeriod(period);
        EsMultiChosenSettingData.getInstance().setCrossStateEmpty();
    }

    private void showIndexSwitchDialog() {
        // Refreshes the dialog's default index from the view model each time before it is shown.
        mIndexSwitchDialog.setDefaultIndex(viewModel.getChosenIndex());
        viewModel.setIndexDialogPick(mIndexSwitchDialog);
        mIndexSwitchDialog.show();
    }

    private void initIndexSwitchDialog() {
        mIndexSwitchDialog = new EsKLineIndexSwitchDialog(this);
        viewModel.setIndexDialogPick(mIndexSwitchDialog);
        // Position 0 sets the form key and 1 the main indicator key. Positions 2 and 3 both store
        // the key as the land child sub key and differ only in the index constant passed to
        // refreshChosenIndex. Positions 2 and 3 are refused with a toast while the part layout is
        // off.
        mIndexSwitchDialog.setItemClickListener((pos, key) -> {
            switch (pos) {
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
                    if (!EsMultiChosenSettingData.getInstance().getHasPart()) {
                        ToastHelper.showOnBlueBg(getString(R.string.es_multi_show_subdraw_fail));
                        return;
                    }
                    EsKLineData.getInstance().setLandChildParamsKey(key);
                    EsKLineData.getInstance().saveCurrentParamsKey(this);
                    viewModel.setKLineSubKey(key);
                    viewModel.refreshChosenIndex(EsKLineIndexSwitchDialog.ES_KLINE_SWING_INDEX);
                    mViewAdapter.setKLineSubKey(key);
                    break;
                case 3:
                    if (!EsMultiChosenSettingData.getInstance().getHasPart()) {
                        ToastHelper.showOnBlueBg(getString(R.string.es_multi_show_subdraw_fail));
                        return;
                    }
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
     * Flips the part layout state in the chart adapter and in the shared settings, and returns the
     * icon that matches the new state.
     */
    private int getSplitOrUnionId() {
        int id;
        if (mMultiIcon == R.string.es_icon_multi_split) {
            id = R.string.es_icon_multi_union;
            mMultiIcon = id;
            mViewAdapter.setChangePart(true);
            EsMultiChosenSettingData.getInstance().setHasPart(true);
        } else {
            id = R.string.es_icon_multi_split;
            mMultiIcon = id;
            mViewAdapter.setChangePart(false);
            EsMultiChosenSettingData.getInstance().setHasPart(false);
        }
        return id;
    }

    private void dealScrollSubContract() {
        // Can also run from the handler, so it guards against a missing binding or layout manager.
        if (binding == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding
                .favoriteChosenDrawRecycler.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // -1 is RecyclerView.NO_POSITION, meaning no row is visible, so there is nothing to
        // subscribe.
        if (firstVisibleItem == -1) {
            return;
        }
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // Passes the positions of the first and last visible rows to the view model, which does
        // the subscribing.
        viewModel.dealScrollSub(firstVisibleItem, lastVisibleItem);
    }

    private void setWindowBackground(boolean selected) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (selected) {
            // Dims the activity window behind the popup: alpha 0.8 when the select color style is
            // 1 and 0.4 otherwise. Passing false restores full opacity.
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                params.alpha = 0.8f;
            } else {
                params.alpha = 0.4f;
            }
        } else {
            params.alpha = 1.0f;
        }
        getWindow().setAttributes(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Any new touch that reaches the activity clears the cross state.
            case MotionEvent.ACTION_DOWN:
                EsMultiChosenSettingData.getInstance().setCrossStateEmpty();
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks before registering, because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EsMultiChosenSettingData.getInstance().setMultiChosen(true);
        // Subscribes again for the visible rows and refreshes the tabs and indicator data, because
        // onPause dropped every subscription.
        dealScrollSubContract();
        viewModel.resetTabRecyclerData(mTabAdapter, getBaseContext());
        viewModel.refreshIndexData(mViewAdapter);
        mViewAdapter.setKlinePeriod(viewModel.getCurrentPeriod());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all quote subscriptions while the activity is not in the foreground.
        viewModel.unSubScribeAll();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(KLineEvent event) {
        // Only events whose sender is 2 are handled. Action 2125 redraws the charts, and action
        // 2126 carries a contract number string that the view model jumps to.
        if (event.getSender() != 2) {
            return;
        }
        switch (event.getAction()) {
            case 2125:
                if (mViewAdapter != null) {
                    mViewAdapter.notifyDataSetChanged();
                }
                break;
            case 2126:
                String contractNo = (String) event.getData();
                if (viewModel != null) {
                    viewModel.jumpToContract(contractNo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In cross mode the volume keys move the cross and are consumed by returning true.
        // Otherwise they keep their default behavior.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (!viewModel.isCrossMode()) {
                return super.onKeyDown(keyCode, event);
            }
            mViewAdapter.changeCrossByVolume(true);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (!viewModel.isCrossMode()) {
                return super.onKeyDown(keyCode, event);
            }
            mViewAdapter.changeCrossByVolume(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 即时数据更新事件.
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        switch (event.getAction()) {
            // Action 32 refreshes only the row of the given contract. Action 33 takes the same
            // coalesced path as history data.
            case 32:
                viewModel.refreshItem(event.getContractNo(), mViewAdapter);
                break;
            case 33:
                if (mHandler != null) {
                    // Pending messages are removed before sending, so a burst of events leads to
                    // one refresh.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(ES_MULTI_VIEW_SUB_HANDLE_PROGRESS);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 历史数据事件更新.
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void hisQuoteEvent(HisQuoteEvent event) {
        // 1.当收到历史订阅数据回调事件，给handler发送消息
        switch (event.getAction()) {
            // This subscriber runs on a background thread, so only the handler message is sent
            // here and the UI work runs later on the handler's looper.
            case 65:
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(ES_MULTI_VIEW_SUB_HANDLE_PROGRESS);
                }
                break;
            default:
                break;
        }
    }

    /**
     * handler, 处理回调事件的发送，刷新相应的UI界面.
     */
    private static class MultiViewHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep a finished activity alive; if the
         * activity has been collected, the message is ignored.
         */
        private final WeakReference<EsFavoriteChosenModelActivity> weakActivity;

        private MultiViewHandler(WeakReference<EsFavoriteChosenModelActivity> activityWeakReference) {
            weakActivity = activityWeakReference;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            EsFavoriteChosenModelActivity activity = weakActivity.get();
            if (activity == null) {
                return;
            }
            // Order matters: all subscriptions are dropped first, then only the visible rows are
            // subscribed again, then the list redraws.
            activity.viewModel.unSubScribeAll();
            activity.dealScrollSubContract();
            activity.mViewAdapter.notifyDataSetChanged();
        }
    }
}
