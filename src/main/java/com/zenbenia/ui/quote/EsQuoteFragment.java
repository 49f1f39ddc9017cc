/*
 * Shows the quotes of the current plate as a scrollable table, with a horizontal strip of
 * commodity names for jumping to a commodity, and handles sorting by column. Widths, heights,
 * titles and contract lists all come from the view model, and the fragment pushes them into the
 * table and its adapter. Quote subscriptions cover only the visible row range. They are registered
 * again when scrolling stops, when the sort state flips or when an event asks for it, and they are
 * dropped on pause or hide. Clicking a column sends a sort query, and the reply event swaps in the
 * sorted list while mAskingSortData is set. Picking a commodity cancels any sort before scrolling.
 */
package com.zenbenia.ui.quote;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.ContractSortInfo;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseMvvmFragment;
import com.zenbenia.ui.databinding.EsFragmentQuoteBinding;
import com.zenbenia.ui.dm.EsBadgeDataManger;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.dm.quote.EsQuoteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.dialog.quote.EsCommoditySelectDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsQuoteFragment extends EsBaseMvvmFragment<EsFragmentQuoteBinding, EsQuoteViewModel>
        implements EsQuoteSortView.EsQuoteSortViewListener, EsQuoteRecyclerView.OnQuoteListener {
    private static final String TAG = "EsQuoteFragment";
    /**
     * Empty means no column is sorted. onClickSort compares against this to choose between
     * reversing and querying again, and refreshQuoteHeader uses it to replay the sort.
     */
    private String mSortKey = "";
    private EsQuoteAdapter mQuoteAdapter;
    private EsCommodityListAdapter mEsCommodityListAdapter;
    /**
     * True from sending a sort query until its reply is handled, the sort is cancelled or the
     * plate changes.
     */
    private boolean mAskingSortData;
    private boolean mDrawClosed;
    /**
     * Replaced by a new dialog each time the charge observable turns true.
     */
    private EsTwoButtonTipDialog mDialog;
    /**
     * Holds the plate for setPlate, which reads it; onResume and onEvent assign it just before
     * calling setPlate.
     */
    private Plate mTmpPlate;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.es_fragment_quote;
    }

    /**
     * The plate is given to the view model before the table is built, because
     * initQuoteRecyclerView reads sizes, titles and contracts from the view model. With no current
     * plate, the view model keeps whatever plate it already had.
     */
    @Override
    public void initData() {
        Plate plate = EsQuoteListData.getInstance().getCurrentPlate();
        if (plate != null) {
            viewModel.initToolbar(plate.getPlateName());
            viewModel.setPlate(plate);
        }

        initQuoteRecyclerView();
        initCommodityChooseRecyclerView();
        initCommodityChooseIcon();
        initRedDot();
    }

    @Override
    public void initViewObservable() {
        // Reacts only when the flag reads true. The confirm handler checks login again when
        // pressed, so it may open the login screen or the store depending on the state at click
        // time.
        viewModel.mChargeDialogObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.mChargeDialogObservable.get()) {
                    String content = EsDataApi.isQuoteLogin() ? getString(R.string.es_quote_unauthorized_contract_tips) :
                            getString(R.string.es_quote_unauthorized_contract_tips_login);
                    String confirmTxt = EsDataApi.isQuoteLogin() ?
                            getString(R.string.es_quote_unauthorized_contract_purchase) :
                            getString(R.string.es_quote_unauthorized_contract_login);
                    mDialog = new EsTwoButtonTipDialog(getActivity());
                    mDialog.setTitle(getString(R.string.es_base_view_tips));
                    mDialog.addContent(content);
                    mDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            if (EsDataApi.isQuoteLogin()) {
                                EsUIApi.startEstarStoreActivity();
                            }else {
                                EsUIApi.startStarLoginActivity(getActivity());
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    mDialog.show();
                }
            }
        });

        viewModel.mOpenLeftDrawer.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        // A change in sort state means the visible positions now index a different list, so the
        // subscriptions are renewed.
        viewModel.mIsSorted.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                register();
            }
        });
    }

    /**
     * A first position of -1 means no row is visible, so nothing is registered. Otherwise the
     * first-to-last visible range goes to the sorted or unsorted registration, chosen by
     * mIsSorted.
     */
    private void register() {
        int firstPos = binding.layoutQuoteRecycler.getFirstVisibleItemPosition();
        if (firstPos == -1) {
            return;
        }
        int lastPos = binding.layoutQuoteRecycler.getLastVisibleItemPosition();
        if (viewModel.mIsSorted.get()) {
            viewModel.registerSortQuote(firstPos, lastPos);
        } else {
            viewModel.registerQuote(firstPos, lastPos);
        }
    }

    private void initRedDot(){
        viewModel.setRedDot(binding.include.toolbarRightFirst, getContext());
    }

    private void initQuoteRecyclerView() {
        binding.layoutQuoteRecycler.setNameWidth(viewModel.getNameWidth());
        binding.layoutQuoteRecycler.setHeaderWidth(viewModel.getHeaderWidth());
        binding.layoutQuoteRecycler.setHeaderHeight(viewModel.getNameHeight());
        binding.layoutQuoteRecycler.setItemViewHeight(viewModel.getBodyHeight());
        binding.layoutQuoteRecycler.setHeaderListData(viewModel.getTitleList());

        mQuoteAdapter = new EsQuoteAdapter(getContext());
        mQuoteAdapter.setDataList(viewModel.getContracts());
        mQuoteAdapter.setHeaderBeanList(viewModel.getHeaderListByPlate());
        mQuoteAdapter.setShowHeart(true);

        binding.layoutQuoteRecycler.setSupportSortPlate(viewModel.supportSortPlate());
        binding.layoutQuoteRecycler.setListener(this);
        binding.layoutQuoteRecycler.setSortListener(this);
        binding.layoutQuoteRecycler.setAdapter(getActivity(), mQuoteAdapter);

        // Posted so the height is measured after layout. The pool holds one screen of rows plus
        // one: a 1000 px table with 90 px rows gives 1000/90 + 1 = 12 views of type 0.
        binding.layoutQuoteRecycler.post(new Runnable() {
            @Override
            public void run() {
                int pools = binding.layoutQuoteRecycler.getHeight() / viewModel.getBodyHeight() + 1;
                binding.layoutQuoteRecycler.setRecyclerViewPools(0, pools);
            }
        });
    }

    private void initCommodityChooseRecyclerView() {
        mEsCommodityListAdapter = new EsCommodityListAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.esRvQuoteCommoditySelect.setLayoutManager(manager);
        binding.esRvQuoteCommoditySelect.setHasFixedSize(true);
        binding.esRvQuoteCommoditySelect.setAdapter(mEsCommodityListAdapter);
        // Keeps up to 10 recycled name views of type 0 for the horizontal strip.
        binding.esRvQuoteCommoditySelect.getRecycledViewPool().setMaxRecycledViews(0, 10);

        mEsCommodityListAdapter.setCommodityNameList(viewModel.getCommodityNameList());
        // The sort is cancelled first so the adapter holds the unsorted contracts that the index
        // from getIndexOfCommodity refers to.
        mEsCommodityListAdapter.setOnCommodityItemClickListener(new EsCommodityListAdapter.OnCommodityItemClickListener() {
            @Override
            public void onCommodityItemClick(View view) {
                cancelSort();
                TextView nameView = view.findViewById(R.id.tv_commodity_name);
                int position = viewModel.getIndexOfCommodity(nameView.getText().toString());
                binding.layoutQuoteRecycler.scrollToPosition(position);
                scrollToTop();
            }
        });

    }

    private void initCommodityChooseIcon() {
        binding.esQuoteFragmentRvCommodityChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsCommoditySelectDialog.create(getActivity())
                        .setData(viewModel.getCommodityNameList())
                        .setCancelListener(name -> {
                            // An empty name means the dialog closed without a pick, so the sort
                            // and the scroll position stay as they are.
                            if (TextUtils.isEmpty(name)) {
                                return;
                            }
                            cancelSort();
                            int position = viewModel.getIndexOfCommodity(name);
                            binding.layoutQuoteRecycler.scrollToPosition(position);
                            scrollToTop();
                        })
                        .show();
            }
        });

    }

    /**
     * Hiding drops every quote subscription. Showing again only redraws the table; new
     * subscriptions come from later register calls.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            EsDataApi.unSubAllQuote();
        } else {
            refreshQuoteList();
        }
    }

    /**
     * Registers for events, then rebuilds the header and commodity strip only when needRefresh
     * reports a settings change. Finally it switches plate if the shared current plate differs
     * from the view model's.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        scrollToTop();
        updateBadgeView();
        if (needRefresh()) {
            viewModel.refreshContractData();
            refreshQuoteHeader();
            refreshCommodityList();
        }
        Plate plate = EsQuoteListData.getInstance().getCurrentPlate();
        if (!viewModel.mCurrentPlate.equals(plate)) {
            mTmpPlate = plate;
            setPlate();
        }
    }

    /**
     * Unregisters from events and drops all quote subscriptions while the fragment is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EsDataApi.unSubAllQuote();
    }

    /**
     * Any one of three changes forces a refresh: an unchecked commodity shielding change, a
     * changed header setting for this header type, or a changed text size. A stored size of -1
     * never triggers one; stored 2 against a setting of 3 does.
     */
    private boolean needRefresh() {
        if (EsQuoteListData.getInstance().shieldCommodityChangeHasNotCheck()) {
            return true;
        }
        if (EsQuoteHeaderSettings.getInstance().isHeaderSettingChanged(viewModel.getHeaderType())) {
            return true;
        }
        int size = viewModel.getTextSizeType();
        if((size == -1) || (size == EsSettingApi.getQuoteTextSize())){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Reapplies every size and title, because settings or header type may have changed. It then
     * replays a click on the sort view whose id matches mSortKey, so the active sort column is
     * requested again on the rebuilt header. Pool sizing is redone after layout, as in
     * initQuoteRecyclerView.
     */
    private void refreshQuoteHeader() {
        binding.layoutQuoteRecycler.setNameWidth(viewModel.getNameWidth());
        binding.layoutQuoteRecycler.setHeaderWidth(viewModel.getHeaderWidth());
        binding.layoutQuoteRecycler.setHeaderHeight(viewModel.getNameHeight());
        binding.layoutQuoteRecycler.setItemViewHeight(viewModel.getBodyHeight());
        binding.layoutQuoteRecycler.setSupportSortPlate(viewModel.supportSortPlate());
        binding.layoutQuoteRecycler.setHeaderListData(viewModel.getTitleList());
        mQuoteAdapter.setHeaderBeanList(viewModel.getHeaderListByPlate());
        mQuoteAdapter.setDataList(viewModel.getContracts());
        binding.layoutQuoteRecycler.updateHeader();
        if (!TextUtils.isEmpty(mSortKey)) {
            for (View view : mQuoteAdapter.getSortViewList()) {
                if (view instanceof EsQuoteSortView) {
                    if (mSortKey.equals(((EsQuoteSortView)view).getViewId())) {
                        ((EsQuoteSortView)view).onClick(null);
                    }
                }
            }
        }

        binding.layoutQuoteRecycler.post(new Runnable() {
            @Override
            public void run() {
                int pools = binding.layoutQuoteRecycler.getHeight() / viewModel.getBodyHeight() + 1;
                binding.layoutQuoteRecycler.setRecyclerViewPools(0, pools);
            }
        });
    }

    private void scrollToTop() {
        binding.layoutQuoteRecycler.smoothScrollBodyRecycler(0, -1);
    }

    private void refreshQuoteList() {
        binding.layoutQuoteRecycler.notifyChanged();
    }

    /**
     * Maps the contract number to its row through the view model and redraws only that row.
     */
    private void refreshQuoteItem(String contractNo) {
        int position = viewModel.getIndexOfContract(contractNo);
        binding.layoutQuoteRecycler.notifyItemChanged(position);
    }

    private void refreshCommodityList() {
        mEsCommodityListAdapter.setCommodityNameList(viewModel.getCommodityNameList());
        mEsCommodityListAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the sort reply in the view model and shows the sorted list. Setting mIsSorted then
     * reaches the callback in initViewObservable, which renews subscriptions for the new row
     * order.
     */
    private void sortContract(ContractSortInfo sortInfo) {
        viewModel.saveSortContractList(sortInfo);
        mQuoteAdapter.setDataList(viewModel.getSortContracts());
        viewModel.mIsSorted.set(true);
    }

    /**
     * Any sort and any pending sort reply are dropped before switching. If the header type stays
     * the same, only the data and header are refreshed; otherwise the whole header is rebuilt for
     * the new column set.
     */
    private void setPlate() {
        cancelSort();
        mAskingSortData = false;
        String oldType = viewModel.getHeaderType();
        viewModel.setPlate(mTmpPlate);
        String newType = viewModel.getHeaderType();
        if (oldType.equals(newType)) {
            mQuoteAdapter.setDataList(viewModel.getContracts());
            binding.layoutQuoteRecycler.updateHeader();
        } else {
            refreshQuoteHeader();
        }
        refreshCommodityList();
        scrollToTop();
    }

    /**
     * Clicking the column that is already sorted, with no query pending, reverses the cached
     * sorted list in place; A, B, C becomes C, B, A, and then the visible rows are registered
     * again. Any other click sends a new query keyed by the character mapped from sortKey. Every
     * other sort view is then cancelled, so only one column shows a sort state.
     */
    @Override
    public void onClickSort(String sortKey, boolean asc) {
        binding.layoutQuoteRecycler.updateNameView();
        if (mSortKey.equals(sortKey) && !mAskingSortData) {
            Collections.reverse(viewModel.getSortContracts());
            mQuoteAdapter.setDataList(viewModel.getSortContracts());
            register();
            return;
        }
        mAskingSortData = true;
        mSortKey = sortKey;
        char firstHeaderKey = EsQuoteHeaderSettings.getInstance().getSortKey(mSortKey);
        EsDataApi.qryContractSort(firstHeaderKey, viewModel.getContractNo());
        binding.layoutQuoteRecycler.askSortData();
        for (View view : mQuoteAdapter.getSortViewList()) {
            if (view instanceof EsQuoteSortView) {
                String id = ((EsQuoteSortView) view).getViewId();
                if (!sortKey.equals(id)) {
                    ((EsQuoteSortView) view).cancelSort();
                }
            }
        }
    }

    /**
     * The badge is hidden only when there are no unread messages, the version check is false and
     * the main right-side flag is off; any one of these makes it visible. The chosen status then
     * drives the toolbar icon handling.
     */
    private void updateBadgeView() {
        int messageStatus;
        if (!(EsMessageData.getInstance().getUnReadMessageCount(getContext()) > 0) && !EsSPHelper.getIsVersionLower(getContext()) && !EsBadgeDataManger.getInstance().isMainRightShow()){
            viewModel.setMessageBadgeView(View.GONE);
            messageStatus = View.GONE;
        }else {
            viewModel.setMessageBadgeView(View.VISIBLE);
            messageStatus = View.VISIBLE;
        }

        // 进行界面右上角图标显示的处理。
        viewModel.updateBadgeViewStrategyNum(0, messageStatus, binding.include.toolbarRightFirst, getContext());
    }

    /**
     * Subscriptions are renewed only once scrolling settles, not on every scrolled position.
     */
    @Override
    public void scrollStateChanged(boolean isIdle) {
        if (isIdle) {
            register();
        }
    }

    /**
     * Clears the key and the pending flag, so a late sort reply is ignored. It also restores the
     * unsorted contracts and resets mIsSorted, which triggers re-registration.
     */
    @Override
    public void cancelSort() {
        mSortKey = "";
        mAskingSortData = false;
        binding.layoutQuoteRecycler.cancelAskSortData();
        mQuoteAdapter.setDataList(viewModel.getContracts());
        binding.layoutQuoteRecycler.recoverNameView();
        viewModel.mIsSorted.set(false);
    }

    /**
     * Action 32 redraws one contract's row and action 33 renews subscriptions. Action 37 is
     * applied only while a sort query is pending, so replies that arrive after a cancel or a plate
     * change are dropped. If its data is not a ContractSortInfo, the table still leaves its
     * waiting state and the flag is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        switch (event.getAction()) {
            case 32:
                refreshQuoteItem(event.getContractNo());
                break;
            case 33:
                register();
                break;
            case 37:
                if (!mAskingSortData) {
                    break;
                }
                Object object = event.getData();
                if (object instanceof ContractSortInfo) {
                    sortContract((ContractSortInfo) object);
                }
                binding.layoutQuoteRecycler.refreshSort();
                mAskingSortData = false;
                break;
        }
    }

    /**
     * Action 24 switches to the plate carried in the message; a message with any other payload is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage message) {
        Object o = message.getSender();
        switch (message.getAction()) {
            case 24:
                Object data = message.getData();
                if (data instanceof Plate) {
                    mTmpPlate = (Plate) data;
                    setPlate();
                }
                break;
        }

        // Actions 105, 27, 33 and 35 each recompute the toolbar badge.
        switch (message.getAction()){
            case 105:
            case 27:
            case 33:
            case 35:
                updateBadgeView();
                break;
        }
    }

    @Override
    public void favoriteContractChanged() {
    }
}
