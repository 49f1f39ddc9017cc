/*
 * Shows the cloud arbitrage contract quote list and sends toolbar actions to the settings,
 * management, trade list, login and search screens. The view model supplies contracts, column
 * sizes and header titles, and the adapter renders them in the quote recycler. Scroll callbacks or
 * quote action 33 ask the view model to subscribe quotes for the visible rows. All subscriptions
 * are dropped in onPause, and onResume rebuilds the list and scrolls it to the top. EventBus
 * registration starts in onResume and ends in finish or onDestroy, where the arbitrage contract
 * selection is also saved.
 */
package com.zenbenia.ui.right.arbitrage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.databinding.EsActivityCloudArbitrageBinding;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteAdapter;
import com.zenbenia.ui.quote.EsQuoteRecyclerView;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.widget.EsBaseToolBar;

import me.goldze.mvvmhabit.BR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsCloudArbitrageActivity extends EsBaseModelActivity<EsActivityCloudArbitrageBinding
        , EsCouldArbitrageViewModel> implements EsQuoteRecyclerView.OnQuoteListener {
    /**
     * Created in initQuoteRecyclerView; refreshQuoteList dereferences it, so widget setup has to
     * run before onResume first calls that method.
     */
    private EsQuoteAdapter mQuoteAdapter;
    private static final String TAG = "EsCloudArbitrageActivity";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_activity_cloud_arbitrage;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initView();
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        viewModel.setData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check is needed because onResume runs again after every pause, and EventBus throws
        // when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The contract list is rebuilt on every resume. Quote subscriptions come back later
        // through register(), when the list scrolls or action 33 arrives.
        refreshQuoteList();
        scrollToTop();
    }

    @Override
    public void finish() {
        super.finish();

        // Unregistering here stops events as soon as the screen closes. onEvent relies on this so
        // that the message it posts right after finish() is not delivered back to this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Every quote subscription is dropped while the screen is hidden, not just the ones for
        // this list.
        EsDataApi.unSubAllQuote();
    }

    @Override
    public int initVariableId() {
        // Data-binding variable id under which the view model is exposed to the layout.
        return BR.viewModel;
    }

    private void initView() {
        initToolbar();
        initQuoteRecyclerView();
    }

    private void initToolbar() {
        binding.esCloudArbitrageContractToolbar.setLeftIcons(new int[]{
                R.string.es_icon_toolbar_back, R.string.es_icon_toolbar_search});
        binding.esCloudArbitrageContractToolbar.setRightIcons(new int[]{
                R.string.es_icon_chosen_setting
                , R.string.es_icon_add_condition_list
                , R.string.es_icon_import_favorite_contract});
        // Dispatches by toolbar slot: right third opens settings, right second opens the trade
        // list, right first opens the manage screen, left first closes, and left second opens
        // search.
        binding.esCloudArbitrageContractToolbar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int id) {
                if (id == R.id.toolbar_right_third) {
                    startActivity(new Intent(EsCloudArbitrageActivity.this
                            , EsCloudArbitrageSettingActivity.class));
                } else if (id == R.id.toolbar_right_second) {
                    // The trade list needs a logged-in account. Without one, the login screen is
                    // started with a tag naming the intended destination.
                    if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
                        EsUIApi.startLoginActivity("cloudArbitrageTradeListActivity");
                    } else {
                        startActivity(new Intent(EsCloudArbitrageActivity.this
                                , EsCloudArbitrageListActivity.class));
                    }

                } else if (id == R.id.toolbar_right_first) {
                    startActivity(new Intent(EsCloudArbitrageActivity.this
                            , EsCloudArbitrageManageActivity.class));
                } else if (id == R.id.toolbar_left_first) {
                    finish();
                } else if (id == R.id.toolbar_left_second) {
                    EsUIApi.startSearchActivity("EsCloudArbitrageActivity");
                }
            }
        });
    }

    @Override
    public void cancelSort() {

    }

    private void initQuoteRecyclerView() {
        // Sizes and header titles come from the view model and column definitions come from the
        // shared header settings. The adapter is filled with contracts before it is attached.
        binding.esCloudArbitrageRecycler.setNameWidth(viewModel.getNameWidth());
        binding.esCloudArbitrageRecycler.setHeaderWidth(viewModel.getHeaderWidth());
        binding.esCloudArbitrageRecycler.setHeaderHeight(viewModel.getNameHeight());
        binding.esCloudArbitrageRecycler.setItemViewHeight(viewModel.getBodyHeight());
        binding.esCloudArbitrageRecycler.setHeaderListData(viewModel.getTitleList());
        mQuoteAdapter = new EsQuoteAdapter(this);
        mQuoteAdapter.setShowHeart(true);
        mQuoteAdapter.setDataList(viewModel.getContracts());
        mQuoteAdapter.setHeaderBeanList(EsQuoteHeaderSettings.getInstance().getCloudArbitrageHeader());
        binding.esCloudArbitrageRecycler.setSupportSortPlate(false);
        binding.esCloudArbitrageRecycler.setListener(this);
        binding.esCloudArbitrageRecycler.setAdapter(this, mQuoteAdapter);
    }

    @Override
    public void scrollStateChanged(boolean bottom) {
        // Any scroll state change re-subscribes the visible rows; the bottom flag is not used.
        register();
    }

    @Override
    public void favoriteContractChanged() {
        refreshQuoteList();
    }

    private void register() {
        int startIndex = binding.esCloudArbitrageRecycler.getFirstVisibleItemPosition();
        // -1 means no row is visible, for example while the list is empty, so no subscription is
        // requested.
        if (startIndex == -1) {
            return;
        }
        int endIndex = binding.esCloudArbitrageRecycler.getLastVisibleItemPosition();
        // The visible range is passed straight through; for example, with rows 3 to 9 on screen
        // the view model receives 3 and 9.
        viewModel.registerQuote(startIndex, endIndex);
    }

    private void refreshQuoteList() {
        // The default-page flag is sampled before and after setData. The header is rebuilt only
        // when the flag flips, for example false before and true after.
        boolean isShowDefaultBefore = viewModel.showDefaultPage.get();
        viewModel.setData();
        mQuoteAdapter.setDataList(viewModel.getContracts());
        boolean isShowDefaultPage = viewModel.showDefaultPage.get();
        if (isShowDefaultBefore != isShowDefaultPage) {
            binding.esCloudArbitrageRecycler.updateHeader();
        }
    }

    public void goCloudArbitrageSetting(View v) {
        startActivity(new Intent(EsCloudArbitrageActivity.this, EsCloudArbitrageSettingActivity.class));
    }

    public void goSearch(View v) {
        EsUIApi.startSearchActivity("EsCloudArbitrageActivity");
    }

    private void scrollToTop() {
        // Runs after each resume refresh so the rebuilt list starts at its first row.
        binding.esCloudArbitrageRecycler.smoothScrollBodyRecycler(0, -1);
    }

    private void refreshQuoteItem(String contractNo) {
        // Only the row holding the updated contract is redrawn, at the position the view model
        // reports for that contract number.
        int index = viewModel.getIndexOfContract(contractNo);
        binding.esCloudArbitrageRecycler.notifyItemChanged(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // 保存套利设置合约
        EsCouldArbitrageUtil.saveCloudArbitrageContract();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        // Action 32 redraws the single row of the event's contract, and action 33 re-subscribes
        // the visible rows. Other actions are ignored.
        switch (event.getAction()) {
            case 32:
                refreshQuoteItem(event.getContractNo());
                break;

            case 33:
                register();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage message) {
        int action = message.getAction();
        final String content = message.getContent();
        // For action 3 with a logged-in account, this screen closes and re-posts the same content
        // as a new action-3 message with sender 0. Because finish() unregisters first, the repost
        // reaches other subscribers but not this one.
        if (action == 3) {
            EsEventMessage message1 = new EsEventMessage.Builder(3)
                    .setSender(0)
                    .setContent(content)
                    .buildEvent();
            if (EsLoginAccountData.getInstance().getCurrentAccount() != null) {
                finish();
                EventBus.getDefault().post(message1);
            }
        }
    }

}
