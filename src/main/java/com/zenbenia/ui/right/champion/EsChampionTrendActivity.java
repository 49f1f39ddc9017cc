/*
 * Shows a line chart of one company's quantity for one commodity or contract over a recent period
 * the user picks. initPreData reads the company, type and contract extras and registers with
 * EventBus, and initWidget binds the views, builds the title, colour and tabs, then asks for 30
 * days. getRecentDayData shows the loading overlay and sends the date range to EsDataApi. The
 * reply comes back as a NewsEvent on the main thread, where newsEvent hides the overlay and, for
 * one action, turns the JSONArray into chart points. mType drives the colour, the notice and title
 * texts and the chart type, and is sent with each request.
 */
package com.zenbenia.ui.right.champion;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.layout.LoadingOverLay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsChampionTrendActivity extends EsBaseActivity{

    /**
     * Chosen once in initLineColor from mType; the same value colours the strip view and the chart
     * line.
     */
    private int mColor;
    private String mCompanyName;

    EsBaseToolBar mToolbar;
    EsBenefitDaySelector mSelector;
    TextView mTvTitle;
    TextView mTvNotice;
    LineChartView mLineChart;
    LoadingOverLay mOverLay;
    View mColorLine;

    /**
     * Pipe-separated key from the "contract" extra. Three parts are treated as a commodity and
     * four as a contract in initTitle, and the whole key goes unchanged into every request.
     */
    private String mContractNo;

    /**
     * Day counts subtracted from today to get the start of the requested range, one per selector
     * tab.
     */
    private static final int WEEK = 7;
    private static final int ONE_MONTH = 30;
    private static final int THREE_MONTH = 90;

    //日期格式
    private static SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * From the "type" extra, default 0. Values 0, 1 and 2 pick their own colour and texts; any
     * other value gets the sell colour and no notice or title suffix.
     */
    private int mType;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_champion_trend;
    }

    /**
     * initTitle, initLineColor and getRecentDayData all read the extras read here, so they must be
     * set before initWidget runs.
     */
    @Override
    protected void initPreData() {
        super.initPreData();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        mCompanyName = intent.getStringExtra("company");
        mType = intent.getIntExtra("type",0);
        // initTitle splits this without a null check, so the caller must put a "contract" extra.
        mContractNo = intent.getStringExtra("contract");
    }

    private void bindView() {
        mToolbar = (EsBaseToolBar) findViewById(R.id.es_activity_champion_trend_toolbar);
        mSelector = (EsBenefitDaySelector) findViewById(R.id.es_activity_champion_trend_selector);
        mTvTitle = (TextView) findViewById(R.id.es_activity_champion_trend_tv_title);
        mTvNotice = (TextView) findViewById(R.id.es_activity_champion_trend_notice);
        mLineChart = (LineChartView) findViewById(R.id.es_activity_champion_trend_linechart);
        mOverLay = (LoadingOverLay) findViewById(R.id.es_activity_champion_trend_overlay);
        mColorLine = findViewById(R.id.es_activity_champion_trend_line);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();

        mToolbar.setSimpleBack(getString(R.string.es_champion_trend_chart));

        initSelector();
        initTitle();
        initLineColor();

        // Opens on the middle tab with its 30-day range, so the highlighted tab and the first
        // request agree.
        mSelector.setSelectedDay(mSelector.mTvTwoWeek);
        getRecentDayData(ONE_MONTH);
    }

    private void initLineColor() {
        if (mType == 0){
            mColor = Color.parseColor("#3881D7");
        }else if (mType == 1){
            //买量
            mColor = Color.parseColor("#B6222F");
        }else{
            //卖量
            mColor = Color.parseColor("#00FF7F");
        }

        mColorLine.setBackgroundColor(mColor);
        mLineChart.setLineColor(mColor);
    }

    /**
     * Title is company, name and a suffix-formatted string. For "X|Y|AB" the commodity list is
     * searched for the whole key, and "AB" is shown if nothing matches. For "X|Y|AB|2405" a
     * contract lookup is tried, falling back to "ab2405". Any other part count leaves the title
     * unset.
     */
    private void initTitle() {
        String[] split = mContractNo.split("\\|");
        if (split.length == 3){
            Commodity commodity = getCommodityByNo(mContractNo);
            if (commodity != null){
                mTvTitle.setText(mCompanyName + " " + commodity.getCommodityName() + getString(R.string.es_champion_trend_commodity,getTitleSuffix()));
            }else{
                mTvTitle.setText(mCompanyName + " " + split[2] + getString(R.string.es_champion_trend_commodity,getTitleSuffix()));
            }
        }else if (split.length == 4){
            // Built before the lookup so it is ready as the fallback name.
            String contract = split[2].toLowerCase() + split[3];
            Contract con = EsDataApi.getContract(mContractNo);
            if (con != null){
                mTvTitle.setText(mCompanyName + " " + con.getContractName() + getString(R.string.es_champion_trend_contract,getTitleSuffix()));
            }else{
                mTvTitle.setText(mCompanyName + " " + contract + getString(R.string.es_champion_trend_contract,getTitleSuffix()));
            }
        }

        // A type outside 0 to 2 leaves the notice text untouched.
        if (mType == 0){
            mTvNotice.setText(R.string.es_champion_match_solution);
        }else if (mType == 1){
            mTvNotice.setText(R.string.es_champion_buy_position);
        }else if (mType == 2){
            mTvNotice.setText(R.string.es_champion_sell_position);
        }


    }

    /**
     * Fills the placeholder in the commodity and contract title strings; unknown types give an
     * empty suffix.
     */
    private String getTitleSuffix() {
        if (mType == 0){
            return getString(R.string.es_fragment_option_turnover);
        }else if (mType == 1){
            return getString(R.string.es_champion_buy_position);
        }else if (mType == 2){
            return getString(R.string.es_champion_sell_position);
        }
        return "";
    }

    /**
     * Searches the commodities of the plate named by the first pipe segment of mContractNo for one
     * whose number equals the whole key passed in. It returns null on an empty key or when nothing
     * matches, and the first match wins.
     */
    private Commodity getCommodityByNo(String commodityNo) {
        if (TextUtils.isEmpty(commodityNo))
            return null;
        String[] split = mContractNo.split("\\|");
        Commodity commodity = null;
        if (split.length > 0) {
            List<Commodity> commodities = getCommodityByExchangeNo(split[0]);
            if (commodities.size() > 0) {
                for (Commodity com : commodities) {
                    if (commodityNo.equals(com.getCommodityNo())) {
                        commodity = com;
                        break;
                    }
                }
            }
        }
        return commodity;
    }

    /**
     * Only the plate number is set; the Plate serves purely as the lookup key.
     */
    private List<Commodity> getCommodityByExchangeNo(String exchangeNo) {
        Plate plate = new Plate();
        plate.setPlateNo(exchangeNo);
        return EsUIApi.getCommoditiesOfPlate(plate);
    }

    /**
     * Each tab highlights itself, then requests its range: the first tab gets 7 days, the second
     * 30 and the third 90.
     */
    private void initSelector() {
        mSelector.customTitle(getString(R.string.es_champion_trend_last_week),
                getString(R.string.es_champion_trend_last_month),
                getString(R.string.es_champion_trend_last_three_month));

        mSelector.mTvOneWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelector.setSelectedDay(mSelector.mTvOneWeek);
                getRecentDayData(WEEK);
            }
        });
        mSelector.mTvTwoWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelector.setSelectedDay(mSelector.mTvTwoWeek);
                getRecentDayData(ONE_MONTH);
            }
        });
        mSelector.mTvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelector.setSelectedDay(mSelector.mTvCustom);
                getRecentDayData(THREE_MONTH);
            }
        });
    }

    /**
     * The range ends now and starts the given number of days earlier; for 30, the start is 30
     * calendar days back. The type is sent as mType + 1, so 0 to 2 become 1 to 3. The overlay
     * stays up until newsEvent sees a reply.
     */
    private void getRecentDayData(int days) {
        Date now = new Date();
        Date previewTime = getRecentDay(now,days);
        mOverLay.showLoading();
        EsDataApi.getChampionTrend(mSdf.format(previewTime),mSdf.format(now),mContractNo,mCompanyName,mType + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering replies to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each parsed ChampionTrend becomes one point of (qty, date) in array order, replacing the
     * chart's previous points; an empty array gives no points.
     */
    public void getContractTrendData(JSONArray data) {
        List<ChampionTrend> list = JSONObject.parseArray(data.toJSONString(), ChampionTrend.class);
        List<LineChartView.Data> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            dataList.add(new LineChartView.Data(list.get(i).getQty(), list.get(i).getDate()));
        }
        mLineChart.setType(mType);
        mLineChart.setData(dataList);
        mLineChart.playAnim();
    }

    /**
     * 获取多少天之前的日期
     */
    public static Date getRecentDay(Date date, int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1 * past);
        return calendar.getTime();
    }

    /**
     * MAIN thread mode lets the overlay and chart be touched directly. One action carries the
     * trend array; the other only hides the overlay and leaves the old chart in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newsEvent(NewsEvent event) {
        switch (event.getAction()) {
            case 4617 :
                mOverLay.cancelLoading();
                // For this action the event data must be a JSONArray, or the cast throws.
                getContractTrendData((JSONArray) event.getData());
                break;
            case 4618 :
                mOverLay.cancelLoading();
                break;
            default :
                break;
        }
    }
}
