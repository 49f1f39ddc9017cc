/*
 * Shows the favourites quote screen: a horizontal plate selector above a quote table, with an
 * empty-state panel when there is nothing to show. Selecting a plate, resuming or unhiding reloads
 * contracts from the view model into the quote adapter, scrolls to the top and switches between
 * the panel and the table. Live quote subscriptions cover only the visible row range through
 * register(), which scrolling, sort-state changes and a quote event trigger; pause and hide drop
 * them all. Sorting is asynchronous: a header click sends a query, and the result arriving over
 * EventBus replaces the adapter data. EventBus registration spans onResume to onPause.
 */
package com.zenbenia.ui.quote.chosen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.ContractSortInfo;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseMvvmFragment;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.databinding.EsFragmentChosenBinding;
import com.zenbenia.ui.dm.EsBadgeDataManger;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.quote.EsQuoteAdapter;
import com.zenbenia.ui.quote.EsQuoteRecyclerView;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.quote.chosen.edit.EsFavoritePlateAdapter;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.quote.EsCloudServiceActivity;
import com.zenbenia.ui.utils.EsSPHelper;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsChosenFragment extends EsBaseMvvmFragment<EsFragmentChosenBinding, EsChosenViewModel>
        implements EsQuoteSortView.EsQuoteSortViewListener, EsQuoteRecyclerView.OnQuoteListener {
    private static final String TAG = "EsChosenFragment";

    /**
     * Created in initFavoritePlateRecyclerView; refreshFavoritePlateRecyclerView uses it without a
     * null check, so initData must have run before it.
     */
    private EsFavoritePlateAdapter mPlateAdapter;
    private EsQuoteAdapter mQuoteAdapter;
    /**
     * Key of the active sort column, empty when unsorted. refreshQuoteHeader uses it to reapply
     * the sort after a header rebuild, and onClickSort uses it to spot a repeated click.
     */
    private String mSortKey = "";
    /**
     * True from sendSortAsk until the sort result event arrives. Results arriving while it is
     * false are dropped, and while it is true a click on the same column queries again instead of
     * reversing.
     */
    private boolean mAskingSortData;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.es_fragment_chosen;
    }

    @Override
    public void initData() {
        // The plate list and contract data load before the two recycler views are built, because
        // both adapters read them at construction.
        viewModel.setActivity(getActivity());
        viewModel.initToolbar(getString(R.string.es_fragment_favorite_title));

        viewModel.setPlateList();
        viewModel.setData();

        initFavoritePlateRecyclerView();
        initQuoteRecyclerView();

        initDefaultView();
        initRedDot();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 行情排序状态改变,重新注册当前页的行情
        viewModel.mIsSorted.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                register();
            }
        });

        // 行情Header属性改变
        viewModel.showWidthPlus.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                refreshQuoteHeader();
            }
        });
    }

    private void initFavoritePlateRecyclerView() {
        // 关怀模式下 去掉板块视图
        if (viewModel.isCareMode()){
            binding.esFavoritePlateRecycler.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.esFavoritePlateRecycler.setLayoutManager(linearLayoutManager);

        List<EsFavoriteListBean> plateList = viewModel.getPlateList();

        mPlateAdapter = new EsFavoritePlateAdapter(getContext());
        mPlateAdapter.setStartList(viewModel.getChoosePlate());
        mPlateAdapter.setList(plateList);
        binding.esFavoritePlateRecycler.setAdapter(mPlateAdapter);
        // A plate tap updates the highlight, the view model selection and the table's plate name,
        // then reloads the list and scrolls up. Empty-state visibility is toggled last, after
        // setData has updated showDefaultPage.
        mPlateAdapter.setListener(plateName -> {
            mPlateAdapter.setStartList(plateName);

            viewModel.setChoosePlate(plateName);
            binding.layoutChosenRecycler.setPlateName(viewModel.getChoosePlate());
            refreshQuoteList();
            scrollToTop();
            binding.layoutChosenRecycler.recoverNameView();

            if (null != getActivity()) {
                getActivity().runOnUiThread(() -> {
                    // The activity may be finishing by the time this runs, so view updates are
                    // skipped then.
                    if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                        return;
                    }
                    refreshQuoteRecyclerView();
                });
            }
        });
    }

    private void refreshFavoritePlateRecyclerView() {
        viewModel.setPlateList();
        List<EsFavoriteListBean> plateList = viewModel.getPlateList();
        mPlateAdapter.setStartList(viewModel.getChoosePlate());
        mPlateAdapter.setList(plateList);
    }

    private void initQuoteRecyclerView() {
        binding.layoutChosenRecycler.setNameWidth(viewModel.getNameWidth());
        binding.layoutChosenRecycler.setHeaderWidth(viewModel.getHeaderWidth());
        binding.layoutChosenRecycler.setHeaderHeight(viewModel.getNameHeight());
        binding.layoutChosenRecycler.setItemViewHeight(viewModel.getBodyHeight());
        binding.layoutChosenRecycler.setHeaderListData(viewModel.getTitleList());
        binding.layoutChosenRecycler.setPlateName(viewModel.getChoosePlate());

        mQuoteAdapter = new EsQuoteAdapter(getContext());
        mQuoteAdapter.setDataList(viewModel.getContracts());
        mQuoteAdapter.setHeaderBeanList(viewModel.getHeaderListByPlate());

        binding.layoutChosenRecycler.setSupportSortPlate(true);
        binding.layoutChosenRecycler.setListener(this);
        binding.layoutChosenRecycler.setSortListener(this);
        binding.layoutChosenRecycler.setAdapter(getActivity(), mQuoteAdapter);

        binding.layoutChosenRecycler.post(new Runnable() {
            @Override
            public void run() {
                // 一屏行情缓存数量 = (recyclerView 高度 / item 高度)向上取整
                int maxSize = (binding.layoutChosenRecycler.getHeight() / viewModel.getBodyHeight()) + 1;
                binding.layoutChosenRecycler.setRecyclerViewPools(0, maxSize);
            }
        });
    }

    /**
     * 初始化默认添加合约界面
     */
    private void initDefaultView() {
        binding.layoutAddContract.setOnClickListener(v ->
                EsUIApi.startSearchActivity("EsChosenFragment"));
        binding.layoutSyncContract.setOnClickListener(v -> {
            // Syncing needs a quote login: logged-in users go to the cloud service screen, others
            // to the login screen.
            if (EsDataApi.isQuoteLogin()) {
                Intent intent = new Intent(getActivity(), EsCloudServiceActivity.class);
                startActivity(intent);
            } else {
                EsUIApi.startStarLoginActivity(getActivity());
            }
        });
    }

    /**
     * 重新注册Subscribe Quote
     */
    private void register() {
        int firstVisibleIndex = binding.layoutChosenRecycler.getFirstVisibleItemPosition();
        // With no laid-out rows, for example an empty list, nothing is registered.
        if (firstVisibleIndex == RecyclerView.NO_POSITION) {
            return;
        }
        int lastVisibleIndex = binding.layoutChosenRecycler.getLastVisibleItemPosition();

        // When sorted, visible positions index the sorted list, so a separate registration path
        // maps them to contracts.
        if (viewModel.mIsSorted.get()) {
            viewModel.registerSortQuote(firstVisibleIndex, lastVisibleIndex);
        } else {
            viewModel.registerQuote(firstVisibleIndex, lastVisibleIndex);
        }
    }

    private void initRedDot() {
        viewModel.setRedDot(binding.include.toolbarRightFirst, getContext());
    }

    private void updateBadgeView() {
        int badgeViewShow;
        // The badge shows if any of three sources asks for it: unread messages, the lower-version
        // flag or the main right-side badge. The view model gets the same visibility.
        if (EsMessageData.getInstance().getUnReadMessageCount(getContext()) > 0
                || EsSPHelper.getIsVersionLower(getContext())
                || EsBadgeDataManger.getInstance().isMainRightShow()) {
            badgeViewShow = View.VISIBLE;
            viewModel.setMessageBadgeView(View.VISIBLE);
        } else {
            badgeViewShow = View.GONE;
            viewModel.setMessageBadgeView(View.GONE);
        }

        viewModel.updateBadgeViewStrategyNum(0, badgeViewShow, binding.include.toolbarRightFirst, getContext());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checking first avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        updateBadgeView();
        // The header is rebuilt only when the header layout or text size changed since it was
        // built.
        if(needRefresh()) {
            refreshQuoteHeader();
        }
        refreshFavoritePlateRecyclerView();
        // The list reloads before refreshQuoteRecyclerView because setData may change
        // showDefaultPage, which decides the visible panel.
        refreshQuoteList();
        scrollToTop();
        refreshCareMode();

        refreshQuoteRecyclerView();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // onResume does not subscribe again itself; subscriptions come back through scrolling, a
        // sort-state change or the quote event that calls register.
        EsDataApi.unSubAllQuote();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            // 隐藏时页面中合约行情退订
            EsDataApi.unSubAllQuote();
        } else {
            // Unhiding repeats the onResume refresh, except that the header is not checked here;
            // needWidthPlus is called first.
            viewModel.needWidthPlus();
            refreshFavoritePlateRecyclerView();
            refreshQuoteList();
            scrollToTop();
            refreshQuoteRecyclerView();
        }
    }

    /**
     * 是否需要刷新表头
     *
     * @return true:需要刷新
     */
    private boolean needRefresh() {
        // Header refresh is needed if the chosen-list header settings changed, or if the view
        // model's stored text size differs from the current setting. A stored -1 means no stored
        // size, so no refresh; stored 1 against setting 2 returns true.
        if (EsQuoteHeaderSettings.getInstance().chosenHeaderHasChanged()) {
            return true;
        }
        int textSizeType = viewModel.getTextSizeType();
        if (textSizeType == -1) {
            return false;
        }
        return textSizeType != EsSettingApi.getQuoteTextSize();
    }

    /**
     * 刷新自选合约关怀模式
     */
    private void refreshCareMode() {
        ViewGroup.LayoutParams syncLayoutParams = binding.layoutSyncContract.getLayoutParams();
        ViewGroup.LayoutParams addLayoutParams = binding.layoutAddContract.getLayoutParams();
        // A value of 1 selects the wider x562 dimension for both buttons; any other value selects
        // x400.
        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            syncLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x562);
            addLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x562);
        } else {
            syncLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x400);
            addLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.x400);
        }
        binding.layoutSyncContract.setLayoutParams(syncLayoutParams);
        binding.layoutAddContract.setLayoutParams(addLayoutParams);
    }

    private void refreshQuoteHeader() {
        binding.layoutChosenRecycler.setNameWidth(viewModel.getNameWidth());
        binding.layoutChosenRecycler.setHeaderWidth(viewModel.getHeaderWidth());
        binding.layoutChosenRecycler.setHeaderHeight(viewModel.getNameHeight());
        binding.layoutChosenRecycler.setItemViewHeight(viewModel.getBodyHeight());
        binding.layoutChosenRecycler.setHeaderListData(viewModel.getTitleList());
        mQuoteAdapter.setHeaderBeanList(viewModel.getHeaderListByPlate());

        // updateHeader rebuilds the sort views, which clears their sort marks.
        binding.layoutChosenRecycler.updateHeader();

        // 设置排序字段,使其按照顺序变化
        if (!TextUtils.isEmpty(mSortKey)) {
            List<View> sortList = mQuoteAdapter.getSortViewList();
            for (View view : sortList) {
                if (view instanceof EsQuoteSortView) {
                    // The rebuilt view whose id matches the active key is clicked again, so the
                    // column's sort mark is restored.
                    if (mSortKey.equals(((EsQuoteSortView) view).getViewId())) {
                        ((EsQuoteSortView) view).onClick(null);
                    }
                }
            }
        }

        // Row height may have changed, so the pool size is recomputed after layout with the same
        // formula as initQuoteRecyclerView.
        binding.layoutChosenRecycler.post(new Runnable() {
            @Override
            public void run() {
                // 一屏行情缓存数量 = (recyclerView 高度 / item 高度)向上取整
                int maxSize = (binding.layoutChosenRecycler.getHeight() / viewModel.getBodyHeight()) + 1;
                binding.layoutChosenRecycler.setRecyclerViewPools(0, maxSize);
            }
        });
    }

    private void scrollToTop() {
        binding.layoutChosenRecycler.smoothScrollBodyRecycler(0, -1);
    }

    private void refreshQuoteRecyclerView() {
        if (viewModel.showDefaultPage.get()) {
            binding.layoutChosenDefault.setVisibility(View.VISIBLE);
            binding.layoutChosenRecycler.setVisibility(View.GONE);
        } else {
            binding.layoutChosenDefault.setVisibility(View.GONE);
            binding.layoutChosenRecycler.setVisibility(View.VISIBLE);
        }
    }


    private void refreshQuoteList() {
        // Taken before setData so a change between the empty state and the list can be detected;
        // the header is rebuilt only on that change.
        boolean isShowDefaultPage = viewModel.showDefaultPage.get();

        viewModel.setData();
        mQuoteAdapter.setDataList(viewModel.getContracts());

        // 状态发生改变, 需要更新 Header 状态.
        if (isShowDefaultPage != viewModel.showDefaultPage.get()) {
            binding.layoutChosenRecycler.updateHeader();
        }

        // 已排序时, 刷新列表后重新请求排序.
        if (viewModel.mIsSorted.get() && viewModel.getContracts().size() > 1) {
            sendSortAsk(mSortKey);
        }
    }

    /**
     * 刷新行情列表中的某一条数据
     *
     * @param contractNo 唯一标识
     */
    private void refreshQuoteItem(String contractNo) {
        // The row is found by contract number in the view model's list, and only that row is
        // redrawn.
        int position = viewModel.getIndexOfContract(contractNo);
        binding.layoutChosenRecycler.notifyItemChanged(position);
    }

    //region 排序
    private void sortContract(ContractSortInfo contractSort) {
        viewModel.saveSortContractList(contractSort);
        mQuoteAdapter.setDataList(viewModel.getSortContracts());
        // Setting the flag fires the mIsSorted callback, which re-registers visible rows; the
        // callback runs only if the value actually changes.
        viewModel.mIsSorted.set(true);
    }

    private void sendSortAsk(String sortKey) {
        // The flag is raised before the query so the result event is not dropped by quoteEvent.
        mAskingSortData = true;

        mSortKey = sortKey;

        // The header's string key is mapped to the char code qryContractSort takes, and the query
        // covers the view model's contract numbers.
        char key = EsQuoteHeaderSettings.getInstance().getSortKey(sortKey);
        EsDataApi.qryContractSort(key, viewModel.getContractNo());

        // 表头置切换状态
        binding.layoutChosenRecycler.askSortData();

        // 取消上一个排序的标识
        List<View> sortList = mQuoteAdapter.getSortViewList();
        for (View view : sortList) {
            if (view instanceof EsQuoteSortView) {
                // Every sort view except the clicked one has its mark cleared, so only one column
                // shows a sort.
                if (!sortKey.equals(((EsQuoteSortView) view).getViewId())) {
                    ((EsQuoteSortView) view).cancelSort();
                }
            }
        }
    }

    @Override
    public void scrollStateChanged(boolean scrolling) {
        // 列表是否滑动
        if (scrolling) {
            register();
        }
    }

    @Override
    public void cancelSort() {
        // Clearing the key stops refreshQuoteHeader from reapplying a sort; the unsorted list goes
        // back to the adapter and the flag change re-registers visible rows.
        mSortKey = "";

        mQuoteAdapter.setDataList(viewModel.getContracts());
        binding.layoutChosenRecycler.recoverNameView();

        viewModel.mIsSorted.set(false);
    }

    @Override
    public void favoriteContractChanged() {
        refreshQuoteList();
    }

    @Override
    public void onClickSort(String sortKey, boolean ascending) {
        binding.layoutChosenRecycler.updateNameView();

        // With no contracts there is nothing to sort and no query is sent; the name view is still
        // updated.
        if (viewModel.getContracts().size() <= 0) {
            return;
        }

        // Example: the first click on column A finds an empty key and queries. After the reply
        // clears mAskingSortData, a second click on A reverses the sorted list in place, and
        // register runs because the visible rows now hold other contracts. A click while a reply
        // is pending queries again.
        if (mSortKey.equals(sortKey) && !mAskingSortData) {
            // 反转一下
            Collections.reverse(viewModel.getSortContracts());
            mQuoteAdapter.setDataList(viewModel.getSortContracts());
            register();
        } else {
            sendSortAsk(sortKey);
        }
    }
    //endregion


    //region 事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        switch (event.getAction()) {
            // Action 32 redraws the single row for the event's contract.
            case 32:
                refreshQuoteItem(event.getContractNo());
                break;

            case 33:
                // Action 33 renews subscriptions for the visible rows.
                register();
                break;

            case 37:
                // Action 37 carries a sort result, accepted only while a query is pending. The
                // header wait state and the flag are reset even when the data is not a
                // ContractSortInfo.
                if (!mAskingSortData) {
                    return;
                }

                Object data = event.getData();
                if (data instanceof ContractSortInfo) {
                    sortContract((ContractSortInfo) data);
                }

                binding.layoutChosenRecycler.refreshSort();
                mAskingSortData = false;
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage messageEvent) {
        messageEvent.getSender();
        int action = messageEvent.getAction();

        // Only these actions update the badge; all other messages are ignored.
        if (action == 105
                || action == 27
                || action == 33
                || action == 35) {
            updateBadgeView();
        }
    }
    //endregion
}
