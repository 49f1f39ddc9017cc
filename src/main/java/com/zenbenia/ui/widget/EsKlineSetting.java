/*
 * Adapts the parent settings panel for the K-line screen. Labels, icons and badge keys depend on
 * K-line state held in EsKLineData and on a saved preference. Tag clicks flip that state and, for
 * most tags, announce the change on the EventBus as a KLineEvent. After any tag click the list
 * adapter is refreshed so the rows redraw, and then the parent handles the click. The
 * contract-based navigation hooks do nothing while no contract is set.
 */
package com.zenbenia.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.right.champion.EsChampionListActivity;
import com.zenbenia.ui.utils.EsSPHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * k线设置界面,主要定义了这个页面特有的角标
 */
public class EsKlineSetting extends EsSetting {

    /**
     * Refreshed from EsKLineData on every getItemString call.
     */
    private int mLastTabIndex;
    /**
     * Receives the multi-cycle click; while it is null that tag does nothing.
     */
    private SettingsClickListener mListener;

    public EsKlineSetting(Context context) {
        super(context);
    }

    public EsKlineSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsKlineSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 汉字的显示信息
     */
    @Override
    protected String getItemString() {

        // Tab index 2 and tab index 3 each pick their own right-panel configuration text; any
        // other index uses the parent's text.
        mLastTabIndex = EsKLineData.getInstance().getTabCurrentIndex();

        //分时的右侧窗口配置
        if (mLastTabIndex == 2) {
            return mContext.getString(R.string.es_kline_min_right_plate_configuration);
        }
        //日线的右侧窗口配置
        else if (mLastTabIndex == 3) {
            return mContext.getString(R.string.es_kline_day_right_plate_configuration);
        }
        //其他页面
        else {
            return super.getItemString();
        }
    }

    /**
     * 根据 itemTag 读取对应的icon
     */
    @Override
    protected String getItemIcon(String itemTag) {

        // Without a context an empty icon is returned before itemTag is read.
        if (mContext == null) {
            return "";
        }

        // The YDM icon follows the saved preference, which onTagClick rewrites on every YDM
        // toggle.
        if (itemTag.equals("YDM")) {
            if (EsSPHelper.isShowMinYearWindow()) {
                return mContext.getString(R.string.es_icon_min_day);
            }
            else {
                return mContext.getString(R.string.es_icon_min_year);
            }
        } else {
            return super.getItemIcon(itemTag);
        }
    }

    @Override
    protected String getTagName(String itemTag) {

        if (mContext == null) {
            return "";
        }

        // The YDM and CR labels follow the current toggles, so they change after each click once
        // the adapter has refreshed.
        if (itemTag.equals("YDM")) {
            if (EsSPHelper.isShowMinYearWindow()) {
                return mContext.getString(R.string.es_setting_day_min);
            }
            else {
                return mContext.getString(R.string.es_setting_year_min);
            }
        } else if (itemTag.equals("CR")) {
            //已反转时显示取消反转
            if (EsKLineData.getInstance().isCoordinateReversal()) {
                return mContext.getString(R.string.es_setting_coordinate_reversal_cancel);
            }
            //时间坐标可以反转
            else {
                return mContext.getString(R.string.es_setting_coordinate_reversal);
            }
        } else {
            return super.getTagName(itemTag);
        }
    }

    @Override
    protected String getBadgeKey(String itemTag) {
        // Each of the nine tags listed maps to its own name with an R- prefix, so CA gives R-CA.
        // Every other tag, MU included, uses the parent's key.
        switch (itemTag) {
            case "CA":
                return "R-CA";
            case "CR":
                return "R-CR";
            case "DM":
                return "R-DM";
            case "IS":
                return "R-IS";
            case "CAT":
                return "R-CAT";
            case "DLM":
                return "R-DLM";
            case "OIV":
                return "R-OIV";
            case "TCD":
                return "R-TCD";
            case "YDM":
                return "R-YDM";
            default:
                return super.getBadgeKey(itemTag);
        }
    }


    /**
     * 每个itemTag指定的点击事件
     */
    @Override
    protected void onTagClick(String tag) {

        // Each toggle flips its value in EsKLineData and posts a KLineEvent with sender 2 and its
        // own action code. TCD only posts an event, and MU only calls the listener.
        if (tag.equals("YDM")) {
            //分时和日线转换
            boolean isMin = EsKLineData.getInstance().isShowYearWindow();
            // The new value goes both to EsKLineData and to the preference, so the icon and label
            // lookups that read the preference match the in-memory state.
            EsKLineData.getInstance().setShowYearWindow(!isMin);
            EsSPHelper.setShowMinYearWindow(!isMin);
            KLineEvent kLineEvent = new KLineEvent.Builder().setSender(2).setAction(2128).buildEvent();
            EventBus.getDefault().post(kLineEvent);
        } else if (tag.equals("CR")) {
            //修改坐标轴顺延或者反转
            boolean isCoordinateReversa = EsKLineData.getInstance().isCoordinateReversal();
            EsKLineData.getInstance().setCoordinateReversal(!isCoordinateReversa);
            KLineEvent kLineEvent = new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(2129).buildEvent();
            EventBus.getDefault().post(kLineEvent);
        } else if (tag.equals("TCD")) {
            KLineEvent kLineEvent = new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(2130).buildEvent();
            EventBus.getDefault().post(kLineEvent);
        } else if (tag.equals("IS")) {
            //区间计数模式
            boolean isAreaCountModel = EsKLineData.getInstance().isInAreaCountModel();
            EsKLineData.getInstance().setInAreaCountModel(!isAreaCountModel);
            KLineEvent kLineEvent = new KLineEvent.Builder().setSender(2)
                    .setAction(2131).buildEvent();
            EventBus.getDefault().post(kLineEvent);
        } else if (tag.equals("MU")) {
            //多周期
            if (mListener != null) {
                mListener.clickMultiCycle();
            }
        }

        // The adapter is refreshed before the parent handles the tag, so the rows redraw with the
        // new toggle state.
        mAdapter.notifyDataSetChanged();
        super.onTagClick(tag);
    }

    /**
     * 进入机会单页面
     */
    @Override
    protected void goChampion() {

        // With no contract, no page is opened; otherwise the commodity number is passed in the
        // commodityNo extra.
        final Contract contract = EsKLineData.getInstance().getContract();

        if (contract != null) {
            Intent intent = new Intent(mContext, EsChampionListActivity.class);
            intent.putExtra("commodityNo", contract.getCommodity().getCommodityNo());
            mContext.startActivity(intent);
        }
    }

    /**
     * 进入条件单页面
     */
    @Override
    protected void goStopOpen() {

        Contract contract = EsKLineData.getInstance().getContract();

        // Opens the stop-order page with a source tag and the contract number, and only while a
        // contract is set.
        if (contract != null) {
            //进入条件单页面
            EsUIApi.startStopLossOPenActivity("klineActivity", contract.getContractNo());
        }
    }

    /**
     * 打开搜索页面并且传递了一个搜索的标志
     */
    @Override
    protected void goSearch() {
        // The search flag is set in EsKLineData before the search page starts.
        EsKLineData.getInstance().setToSearch(true);
        EsUIApi.startSearchActivity("klineActivity");
    }

    /**
     * 进入条件单登陆页面
     */
    @Override
    protected void goLoginToStopOpen() {

        Contract contract = EsKLineData.getInstance().getContract();

        // Same contract guard as goStopOpen, but it opens the login page with a different source
        // tag.
        if (contract != null) {
            //进入条件单登陆页面
            EsUIApi.startLoginActivity("orderWithStopActivity", contract.getContractNo());
        }
    }

    @Override
    protected void initRecycleView(Context context) {
        super.initRecycleView(context);
        // Runs after the parent's initialisation and marks the adapter for K-line use.
        mAdapter.setIsKLine(true);
    }


    public void setListener(SettingsClickListener listener) {
        mListener = listener;
    }

    public interface SettingsClickListener {
        void clickMultiCycle();
    }
}
