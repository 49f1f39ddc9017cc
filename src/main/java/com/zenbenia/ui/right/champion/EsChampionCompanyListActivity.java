/*
 * Lists company names for picking and returns the chosen name to the caller through the activity
 * result. initData subscribes to EventBus and requests the company list; the NewsEvent handler on
 * the main thread either fills the list, index bar and section headers or shows a failure toast. A
 * tap finishes the activity with result code 1 and the name under the cloudCompany extra. The
 * subscription is dropped in onPause.
 */
package com.zenbenia.ui.right.champion;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsSiteListData;
import com.zenbenia.ui.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 冠军列表选择公司界面
 * 点击返回相应条目名称
 *
 */

public class EsChampionCompanyListActivity extends EsBaseSiteActivity{
    private List<String> mCompanyNameList = new ArrayList<>();

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initPreData() {
        super.initPreData();
    }

    @Override
    protected void initData() {
        super.initData();
        // The registration check avoids registering the same subscriber twice if initData runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        EsDataApi.getChampionCompany();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    public void OnClick(View view, int pos) {
        // Reads the name from mListData, the list built in getCompanyNameList, so pos must index
        // that list.
        Intent intent = new Intent();
        intent.putExtra("cloudCompany",
                mListData.getSiteNameList().get(pos));
        // 结果码1
        setResult(1, intent);
        finish();
    }

    /**
     * 公司名称排序处理
     * @param companyNameList
     */
    private void getCompanyNameList(List<String> companyNameList) {
        // Names are appended to the field list, which is never cleared here, so each success event
        // adds to what earlier events delivered.
        for (String name : companyNameList) {
            mCompanyNameList.add(name);
        }

        // The cast succeeds because the field is created as an ArrayList.
        mListData = new EsSiteListData((ArrayList<String>) mCompanyNameList);

        mListAdapter.setSiteNameList(mListData.getSiteNameList());
        mHeaderDecoration.setTitleList(mListData.getFirstCharList());
        mEsIndexBar.setIndexMap(mListData.getEndIndexMap());

        // Posting to the main looper defers the refresh until the current event callback returns,
        // after the adapter, header decoration and index bar all hold the new data.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateListData();
                mEsIndexBar.invalidate();
                mListAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onPause() {
        // 取消注册
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ESApi获取数据后，返回数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newsEvent(NewsEvent event) {
        switch (event.getAction()) {
            // 获取公司列表成功
            case 4609:
                // The payload is cast unchecked to a list of strings, so this action must carry a
                // List<String>.
                getCompanyNameList((List<String>) event.getData());
                break;
            // 获取公司列表失败
            case 4610:
                ToastHelper.showOnBlueBg(getString(R.string.es_champion_get_company_data_fail));
                break;
            default:
                break;
        }
    }

}
