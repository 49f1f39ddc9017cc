/*
 * Turns the search box text into a list of matching contracts for the view, and sends the user's
 * choice on to other screens as EventBus messages. updateRecyclerviewData records the latest key
 * and asks the model for matches. The matches come back as a QuoteEvent with action 48 on an
 * EventBus background thread. There dealSearchRet drops replies for keys that are out of date,
 * resolves each contract number and posts the view update to the main looper. Hot search words
 * arrive as a NewsEvent on the main thread. register must be called before any of these events
 * reach this presenter, and unRegister undoes it.
 */
package com.zenbenia.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchPresenterImpl extends BasePresenter<SearchView> implements SearchPresenter {
    private static final String TAG = "SearchPresenterImpl";
    private static final String KEY_SOURCE_ES_FAVORITE_FRAGMENT = "EsChosenFragment";
    /**
     * Any return value of getMatchContractData is ignored; the presenter reads matches only from
     * searchEvent.
     */
    private final EsSearchModel mModel = new EsSearchModelImpl();
    /**
     * The latest key given to updateRecyclerviewData; dealSearchRet compares each reply against it
     * to discard answers to older queries.
     */
    private String mSearchKey;
    /**
     * Bound to the main looper so that view updates made from the ASYNC subscriber run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SearchPresenterImpl(SearchView view) {
        attachView(view);
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getSearchSourceInfo(Intent intent) {
        return intent.getStringExtra("Source");
    }

    @Override
    public void updateRecyclerviewData(final String key) {
        // The key is stored before the empty check so that clearing the box also outdates any
        // pending reply: after "ag" is typed and then cleared, a late reply for "ag" no longer
        // matches "" and is dropped.
        mSearchKey = key;

        if (TextUtils.isEmpty(key)) {
            // An empty key hides the list at once, without querying the model.
            mView.updateShowRecyclerviewUI(false,new ArrayList<>());
            return;
        }
        mModel.getMatchContractData(key);
    }

    @Override
    public void selectOptionFromSearch(String contractNo, String source) {
        // The same selection is posted twice, once as a generic EsEventMessage and once as a
        // KLineEvent carrying the same sender, action, contract number and source, so subscribers
        // to either type receive it.
        EsEventMessage esEventMessage = new EsEventMessage(6,
                10, contractNo, source);
        EventBus.getDefault().post(esEventMessage);

        KLineEvent kline = new KLineEvent
                .Builder()
                .setSender(6)
                .setAction(10)
                .setContent(contractNo)
                .setData(source)
                .buildEvent();
        EventBus.getDefault().post(kline);
    }

    @Override
    public void jumpToKlineFromSearch(Context context, Contract contract, String source) {
        // Only the favorite fragment source opens the K-line screen; other sources, or none, do
        // nothing here.
        if (KEY_SOURCE_ES_FAVORITE_FRAGMENT.equals(source)) {
            EsUIApi.startEsKLineActivity(contract.getContractNo());
        }
    }

    @Override
    public void jumpToConditionFromSearch(Contract contract) {
        // The Contract object itself travels as the message data.
        EsEventMessage esEventMessage = new EsEventMessage
                .Builder(57)
                .setData(contract)
                .buildEvent();
        EventBus.getDefault().post(esEventMessage);
    }

    private void dealSearchRet(List<String> contractList, String key, int size) {
        // Replies arrive in any order. If the user types "c" and then "cu", a reply for "c" that
        // lands after "cu" was stored is ignored.
        if (!mSearchKey.equals(key)) {
            return;
        }

        // size is the match count taken from the event. Zero or below hides the list and passes
        // null contracts, which the view accepts.
        if (size <= 0) {
            mHandler.post(() -> {
                if (mView != null) {
                    mView.updateShowRecyclerviewUI(false,null);
                }
            });
            return;
        }

        // Numbers that EsDataApi cannot resolve are skipped, so the rows may be fewer than the
        // numbers. For example, three numbers with one unknown give two rows, and none resolved
        // hides the list.
        List<Contract> allContract = new ArrayList<>(contractList.size());
        for (String contractNo : contractList) {
            Contract contract = EsDataApi.getContract(contractNo);
            if (contract == null) {
                continue;
            }
            allContract.add(contract);
        }
        EsLog.d(TAG, "dealSearchRet: size = " + allContract.size() + ", key = " + key + ", m key = " + mSearchKey);
        mHandler.post(() -> {
            // mView is checked inside the runnable because the runnable runs later on the main
            // thread than the check could be made here.
            if (mView == null) {
                return;
            }
            boolean visible = allContract.size() != 0;
            mView.updateShowRecyclerviewUI(visible,allContract);
        });
    }

    /**
     * Reads the "Data" array and splits each entry's wordId and wordName into two parallel lists
     * of equal length, index for index. This runs on the main thread because newsEvent calls it.
     */
    private void dealHotSearchRet(JSONObject data) {
        if(data == null) {
            return;
        }
        JSONArray hotSearchArray = (JSONArray) data.get("Data");
        if(hotSearchArray==null) {
            return;
        }
        List<String> hotSearchListId = new ArrayList<>();
        List<String> hotSearchListName = new ArrayList<>();
        for(int index =0 ; index< hotSearchArray.size(); index++){
            JSONObject jsonObjectTmp = (JSONObject) hotSearchArray.get(index);
            hotSearchListId.add((String) jsonObjectTmp.get("wordId"));
            hotSearchListName.add((String) jsonObjectTmp.get("wordName"));
        }
        mView.updateHotSearchWords(hotSearchListId, hotSearchListName);
    }

    /**
     * ASYNC runs on a background thread, which is why dealSearchRet posts its view work to
     * mHandler. For action 48 the event's contract number field carries the search key and its
     * server error code field carries the match count.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void searchEvent(QuoteEvent event) {
        if (event.getAction() == 48) {
            List<String> contractList = (List<String>) event.getData();
            String key = event.getContractNo();
            int count = event.getSrvErrorCode();
            dealSearchRet(contractList, key, count);
        }
    }

    /**
     * MAIN delivery lets the hot-word update and the failure toast touch the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newsEvent(NewsEvent event) {
        int action = event.getAction();
        if (action == 6401) { // 获取热搜内容成功
            dealHotSearchRet((JSONObject)event.getData());
        } else if (action == 6400) { // 获取热搜内容失败
            ToastHelper.showOnBlueBg("获取热搜内容失败！");
        }
    }

}
