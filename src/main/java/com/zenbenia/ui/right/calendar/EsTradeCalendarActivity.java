/*
 * Shows a month calendar with day markers and, below it, the selected day's entries split into
 * online, offline and tips sections. On widget setup it reads today's date from the calendar view,
 * builds three non-scrolling lists, and requests the month's data through EsDataApi as a yyyyMM
 * number. The reply arrives later as an EventBus event on the main thread. That event replaces the
 * shared date-keyed map and rebuilds the calendar markers, the day's entries and which sections
 * are shown. Picking another day in the same month re-filters the cached map, while moving to
 * another month requests fresh data.
 */
package com.zenbenia.ui.right.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.data.bean.news.CalendarData;
import com.zenbenia.data.bean.news.CalendarExchangeData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.picker.EsDateSelectKeyboardDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易日历
 */

public class EsTradeCalendarActivity extends EsBaseActivity
        implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener {
    /**
     * toolbar
     */
    EsBaseToolBar mToolbar;
    /**
     * 日历布局
     */
    CalendarLayout mCalendarLayout;
    /**
     * 显示月的日历
     */
    CalendarView mCalendarView;
    TextView mMonthTv;
    TextView mYearTv;
    TextView mYearSelectTv;
    EsIconTextView mSelectMonthIcon;
    EsIconTextView mOnlineExpendIcon;
    EsIconTextView mOnlineCollapseIcon;
    EsIconTextView mTipsExpendIcon;
    EsIconTextView mTipsCollapseIcon;
    EsIconTextView mOfflineExpendIcon;
    EsIconTextView mOfflineCollapseIcon;
    EsIconTextView mYearSelectLeftIcon;
    EsIconTextView mYearSelectRightIcon;
    EsIconTextView mYearCancelIcon;
    /**
     * 内容栏目
     */
    LinearLayout mContentLl;
    /**
     * 线上
     */
    LinearLayout mOnlineHead;
    /**
     * 线下
     */
    LinearLayout mOfflineHead;
    /**
     * 提示
     */
    LinearLayout mTipsHead;

    RecyclerView mOnlineRlv;
    RecyclerView mOfflineRlv;
    RecyclerView mTipsRlv;
    /**
     * 提示，没有交易数据或是非交易日
     */
    TextView mContentInfoTv;
    /**
     * 月表头
     */
    RelativeLayout mCalendarHeadRl;

    /**
     * The selected date. The month is combined directly into both the yyyyMM request number and
     * the zero-padded map key, so it must be the month number the calendar view reports.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    /**
     * These three list objects are handed to the adapters by reference. Clearing or refilling them
     * changes what the adapters show once they are notified.
     */
    List<CalendarExchangeData> mOnlineList = new ArrayList<>();
    List<CalendarExchangeData> mOfflineList = new ArrayList<>();
    List<CalendarExchangeData> mTipsList = new ArrayList<>();
    EsTradeCalendarAdapter mOnlineAdapter;
    EsTradeCalendarAdapter mOfflineAdapter;
    EsTradeCalendarAdapter mTipsAdapter;
    /**
     * Keys are "yyyy-MM-dd" strings, which getSelectDayStr and substring(8, 10) both rely on. Each
     * data event replaces the whole map, and entries outside the selected month are filtered out
     * by isSelectMonth.
     */
    Map<String, CalendarData> mCalendarMap = new HashMap<>();

    /**
     * Set only by setContentData when the selected day has a map entry; otherwise they keep their
     * previous values.
     */
    private boolean mHasTradeData;
    private boolean mIsTradeDay;

    @Override
    protected void initPreData() {
        super.initPreData();
        // Registered here and unregistered in onDestroy, so newsEvent can only reach a live
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // bindView must run first, because bindViewValue uses every view field it assigns.
        bindView();
        bindViewValue();
    }

    private void bindView() {
        mToolbar = findViewById(R.id.activity_es_trade_calendar_toolbar);
        mCalendarLayout = findViewById(R.id.activity_es_trade_calendar_Layout);
        mCalendarView = findViewById(R.id.activity_es_trade_calendar_View);
        mContentLl = findViewById(R.id.activity_es_trade_calendar_ll);
        mOnlineHead = findViewById(R.id.activity_es_trade_calendar_online_head);
        mOfflineHead = findViewById(R.id.activity_es_trade_calendar_offline_head);
        mTipsHead = findViewById(R.id.activity_es_trade_calendar_tips_head);
        mOnlineRlv = findViewById(R.id.es_activity_trade_calendar_online_rlv);
        mOfflineRlv = findViewById(R.id.es_activity_trade_calendar_offline_rlv);
        mTipsRlv = findViewById(R.id.es_activity_trade_calendar_tips_rlv);
        mMonthTv = findViewById(R.id.activity_es_trade_calendar_tv_month);
        mYearTv = findViewById(R.id.activity_es_trade_calendar_tv_year);
        mYearSelectTv = findViewById(R.id.activity_es_trade_calendar_tv_year_select);
        mSelectMonthIcon = findViewById(R.id.activity_es_trade_calendar_icon_down);
        mOnlineCollapseIcon = findViewById(R.id.activity_es_trade_calendar_icon_collapse_online);
        mOnlineExpendIcon = findViewById(R.id.activity_es_trade_calendar_icon_expend_online);
        mOfflineCollapseIcon = findViewById(R.id.activity_es_trade_calendar_icon_collapse_offline);
        mOfflineExpendIcon = findViewById(R.id.activity_es_trade_calendar_icon_expend_offline);
        mTipsCollapseIcon = findViewById(R.id.activity_es_trade_calendar_icon_collapse_tips);
        mTipsExpendIcon = findViewById(R.id.activity_es_trade_calendar_icon_expend_tips);
        mYearSelectLeftIcon = findViewById(R.id.activity_es_trade_calendar_icon_select_year_left);
        mYearSelectRightIcon = findViewById(R.id.activity_es_trade_calendar_icon_select_year_right);
        mYearCancelIcon = findViewById(R.id.activity_es_trade_calendar_icon_cancel_year);
        mContentInfoTv = findViewById(R.id.activity_es_trade_calendar_content_tv);

        mCalendarHeadRl = findViewById(R.id.activity_es_trade_calendar_head_rl);
        mCalendarHeadRl.setOnClickListener(v -> selectMonth());
        mOnlineHead.setOnClickListener(v -> onlineContent());
        mTipsHead.setOnClickListener(v -> tipsContent());
        mOfflineHead.setOnClickListener(v -> offlineContent());
        mYearSelectLeftIcon.setOnClickListener(v -> lastYear());
        mYearSelectRightIcon.setOnClickListener(v -> nextYear());
        mYearCancelIcon.setOnClickListener(v -> cancelYearView());
    }

    private void askCalendarData() {
        //"YYYYMM"年月数据
        int yyyyMM = mYear * 100 + mMonth;
        // Nothing is returned here; the data arrives asynchronously through newsEvent.
        EsDataApi.getTradeCalendarData(yyyyMM);
    }

    private void bindViewValue() {
        mToolbar.setSimpleBack(getString(R.string.es_activity_trade_calendar_tool_title));
        // Today's date is read before askCalendarData at the end of this method, so the first
        // request covers the current month.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setWeeColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color), EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mCalendarView.setBackground(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color), EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color), EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        mCalendarLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.color.es_theme_color_bg_main_color));
        mYearTv.setText(getYearHeadStr(mYear));
        mMonthTv.setText(getMonthHeadStr(mMonth));

        // The year selector controls start hidden; showYearView reveals them.
        mYearSelectTv.setVisibility(View.GONE);
        mYearSelectLeftIcon.setVisibility(View.GONE);
        mYearSelectRightIcon.setVisibility(View.GONE);
        mYearCancelIcon.setVisibility(View.GONE);
        mOnlineAdapter = initRecyclerView(mOnlineRlv);
        mOfflineAdapter = initRecyclerView(mOfflineRlv);
        mTipsAdapter = initRecyclerView(mTipsRlv);

        // Before any data arrives, the lists are empty and both flags are false. So all section
        // headers are hidden, and the info text shows the not-a-trade-day message.
        updateCalendarUI();
        askCalendarData();
    }

    private void updateCalendarUI() {
        // A section header appears only when its list has at least one entry.
        mOnlineHead.setVisibility(mOnlineList.size() > 0 ? View.VISIBLE : View.GONE);
        mOfflineHead.setVisibility(mOfflineList.size() > 0 ? View.VISIBLE : View.GONE);
        mTipsHead.setVisibility(mTipsList.size() > 0 ? View.VISIBLE : View.GONE);

        if (mHasTradeData) {
            mContentInfoTv.setVisibility(View.GONE);
        } else {
            mContentInfoTv.setVisibility(View.VISIBLE);
            // When mIsTradeDay is true, the no-trade-data message is shown; when false, the
            // not-a-trade-day message.
            mContentInfoTv.setText(getString(mIsTradeDay ? R.string.es_activity_trade_calendar_no_trade_data : R.string.es_activity_trade_calendar_not_trade_day));
        }
    }

    private EsTradeCalendarAdapter initRecyclerView(RecyclerView recyclerView) {
        // Vertical scrolling is switched off, so each list does not scroll on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        EsTradeCalendarAdapter adapter = new EsTradeCalendarAdapter(this);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_calendar;
    }

    private String getSelectDayStr() {
        // Example: 2024, 3 and 7 give "2024-03-07", the same format as the map keys.
        return mYear + "-" + getMonthStr(mMonth) + "-" + getDayStr(mDay);
    }

    private boolean isSelectMonth(String yyyyMMdd) {
        // Expects at least two '-' separated parts. For example, "2024-03-07" matches when mYear
        // is 2024 and mMonth is 3.
        String[] parts = yyyyMMdd.split("-");
        return parts[0].equals(String.valueOf(mYear)) && parts[1].equals(getMonthStr(mMonth));
    }

    /**
     * 获取某个选定天的日历
     */
    private void setContentData() {
        // The lists are cleared before the lookup, so a day with no map entry ends up with empty
        // sections.
        mOnlineList.clear();
        mOfflineList.clear();
        mTipsList.clear();
        String dayStr = getSelectDayStr();
        CalendarData calendarData = mCalendarMap.get(dayStr);
        if (calendarData == null) {
            return;
        }
        for (CalendarExchangeData data : calendarData.getExchangeDataList()) {
            // Type 1 goes to online, type 2 to offline, and types 3 to 5 to tips; any other type
            // is dropped.
            switch (data.getType()) {
                case 1:
                    mOnlineList.add(data);
                    break;
                case 2:
                    mOfflineList.add(data);
                    break;
                case 3:
                case 4:
                case 5:
                    mTipsList.add(data);
                    break;
            }
        }
        // True when any of the three lists got an entry, which hides the info text in
        // updateCalendarUI.
        mHasTradeData = mOnlineList.size() > 0 || mOfflineList.size() > 0 || mTipsList.size() > 0;
        mIsTradeDay = calendarData.isInside();
    }

    private void setSchemeData() {
        // Built fresh on each call and keyed by each Calendar's toString(), then handed to the
        // view in one call.
        Map<String, Calendar> map = new HashMap<>();
        for (String dayStr : mCalendarMap.keySet()) {
            // Only days of the selected month get markers, because year and month below are taken
            // from mYear and mMonth.
            if (isSelectMonth(dayStr)) {
                CalendarData calendarData = mCalendarMap.get(dayStr);
                Calendar calendar = new Calendar();
                calendar.setYear(mYear);
                calendar.setMonth(mMonth);
                // Characters 8 and 9 of "yyyy-MM-dd" hold the day; for example, "2024-03-07" gives
                // 7.
                calendar.setDay(Integer.parseInt(dayStr.substring(8, 10)));
                if (calendarData.isHasOnline()) {
                    calendar.addScheme(0, "HasOnline");
                }
                if (calendarData.isHasTips()) {
                    calendar.addScheme(1, "HasTips");
                }
                if (calendarData.isHasOutline()) {
                    calendar.addScheme(2, "HasOutline");
                }
                // Every day in the map gets an "Inside" scheme, with 1 when isInside is true and 0
                // otherwise, whatever its other flags.
                calendar.addScheme(calendarData.isInside() ? 1 : 0, "Inside");
                map.put(calendar.toString(), calendar);
            }
        }
        mCalendarView.setSchemeDate(map);
    }

    /**
     * 更新月份日历数据
     */
    private void changeMonthCalendarData() {
        // Order matters. setContentData fills the lists and flags that refreshCalendar then reads.
        setSchemeData();
        setContentData();
        refreshCalendar();
    }

    /**
     * 刷新日历所有UI显示
     */
    private void refreshCalendar() {
        //更新栏目表头和提示
        updateCalendarUI();
        //刷新recyclerView
        mOnlineAdapter.refreshCalendarData(mOnlineList);
        // refreshCalendarData only swaps the list reference, so the notify calls below are what
        // make the rows redraw.
        mOfflineAdapter.refreshCalendarData(mOfflineList);
        mTipsAdapter.refreshCalendarData(mTipsList);

        mOnlineAdapter.notifyDataSetChanged();
        mOfflineAdapter.notifyDataSetChanged();
        mTipsAdapter.notifyDataSetChanged();
    }

    /**
     * Pads to two digits so the key matches the map, for example 7 becomes "07".
     */
    private String getDayStr(int day) {
        if (day < 10) {
            return "0" + day;
        }
        return String.valueOf(day);
    }

    private String getMonthStr(int month) {
        if (month < 10) {
            return "0" + month;
        }
        return String.valueOf(month);
    }

    /**
     * Example: 3 becomes "03" followed by the localized month suffix.
     */
    private String getMonthHeadStr(int month) {
        if (month < 10) {
            return "0" + month + getString(R.string.es_period_keyboard_month);
        }
        return month + getString(R.string.es_period_keyboard_month);
    }

    private String getYearHeadStr(int year) {
        return "/ " + year + getString(R.string.es_period_keyboard_year);
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        //年
        int year = calendar.getYear();
        //月
        int month = calendar.getMonth();
        //日
        int day = calendar.getDay();
        // Every selection, by tap or by scrolling, goes through changeCalendarDate.
        changeCalendarDate(year, month, day);
    }

    /**
     * The header text updates at once, even when data for the new month has not arrived yet.
     */
    private void changeCalendarDate(int year, int month, int day) {
        mYearTv.setText(getYearHeadStr(year));
        mMonthTv.setText(getMonthHeadStr(month));
        // Same month and same day does nothing. Same month with a new day re-filters the cached
        // map. A different month stores the new date and waits for newsEvent to rebuild
        // everything.
        if (mYear == year && mMonth == month) {
            if (mDay != day) {
                mDay = day;
                setContentData();
                refreshCalendar();
            }
        } else {
            mYear = year;
            mMonth = month;
            mDay = day;
            askCalendarData();
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    /**
     * Restores the month header and hides the year selector controls, the reverse of showYearView.
     */
    private void hideYearView() {
        mYearTv.setVisibility(View.VISIBLE);
        mYearTv.setText(getYearHeadStr(mYear));
        mMonthTv.setVisibility(View.VISIBLE);
        mMonthTv.setText(getMonthHeadStr(mMonth));
        mSelectMonthIcon.setVisibility(View.VISIBLE);
        mYearSelectTv.setVisibility(View.GONE);
        mYearSelectLeftIcon.setVisibility(View.GONE);
        mYearSelectRightIcon.setVisibility(View.GONE);
        mYearCancelIcon.setVisibility(View.GONE);
    }

    @Override
    public void onYearChange(int year) {
        // Keeps the year selector label in step with the year page the calendar reports.
        mYearSelectTv.setText(String.valueOf(year));
    }

    /**
     * 显示年选择视图
     */
    private void showYearView() {
        // The year layout opens at the selected year, and the label below starts at that same
        // year.
        mCalendarView.showYearSelectLayout(mYear);
        mYearTv.setVisibility(View.GONE);
        mMonthTv.setVisibility(View.GONE);
        mSelectMonthIcon.setVisibility(View.GONE);
        mYearSelectTv.setVisibility(View.VISIBLE);
        mYearSelectLeftIcon.setVisibility(View.VISIBLE);
        mYearSelectRightIcon.setVisibility(View.VISIBLE);
        mYearCancelIcon.setVisibility(View.VISIBLE);
        mYearSelectTv.setText(String.valueOf(mYear));
    }

    /**
     * 弹出日期选择框
     */
    private void showDataPickDialog() {
        // The dialog starts at the selected day. Choosing a date only scrolls the calendar and
        // does not set mYear, mMonth or mDay here.
        new EsDateSelectKeyboardDialog(this, getSelectDayStr(), new EsDateSelectKeyboardDialog.onItemSelected() {
            @Override
            public void timeSelect(int year, int month, int day) {
                mCalendarView.scrollToCalendar(year, month, day);
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    private static int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel. For example, 10 dip at density 2.0 gives 20.5, which
        // truncates to 20.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void selectMonth() {
        // When the calendar is collapsed, the first tap only expands it; the date picker opens on
        // a tap while it is expanded.
        if (!mCalendarLayout.isExpand()) {
            mCalendarLayout.expand();
            return;
        }
        showDataPickDialog();
    }

    public void onlineContent() {
        // Toggles the list and swaps the expand and collapse icons. When expanding, the header is
        // made focusable before requestFocus, so that it can take focus.
        if (mOnlineRlv.getVisibility() == View.VISIBLE) {
            mOnlineCollapseIcon.setVisibility(View.GONE);
            mOnlineExpendIcon.setVisibility(View.VISIBLE);
            mOnlineRlv.setVisibility(View.GONE);
        } else {
            mOnlineExpendIcon.setVisibility(View.GONE);
            mOnlineCollapseIcon.setVisibility(View.VISIBLE);
            mOnlineRlv.setVisibility(View.VISIBLE);
            mOnlineHead.setFocusable(true);
            mOnlineHead.setFocusableInTouchMode(true);
            mOnlineHead.requestFocus();
        }
    }

    public void tipsContent() {
        if (mTipsRlv.getVisibility() == View.VISIBLE) {
            mTipsCollapseIcon.setVisibility(View.GONE);
            mTipsExpendIcon.setVisibility(View.VISIBLE);
            mTipsRlv.setVisibility(View.GONE);
        } else {
            mTipsExpendIcon.setVisibility(View.GONE);
            mTipsCollapseIcon.setVisibility(View.VISIBLE);
            mTipsRlv.setVisibility(View.VISIBLE);
            mTipsHead.setFocusable(true);
            mTipsHead.setFocusableInTouchMode(true);
            mTipsHead.requestFocus();
        }
    }

    public void offlineContent() {
        if (mOfflineRlv.getVisibility() == View.VISIBLE) {
            mOfflineCollapseIcon.setVisibility(View.GONE);
            mOfflineExpendIcon.setVisibility(View.VISIBLE);
            mOfflineRlv.setVisibility(View.GONE);
        } else {
            mOfflineExpendIcon.setVisibility(View.GONE);
            mOfflineCollapseIcon.setVisibility(View.VISIBLE);
            mOfflineRlv.setVisibility(View.VISIBLE);
            mOfflineHead.setFocusable(true);
            mOfflineHead.setFocusableInTouchMode(true);
            mOfflineHead.requestFocus();
        }
    }

    public void lastYear() {
        // Each year control checks for a null calendar view before forwarding to it.
        if (mCalendarView != null) {
            mCalendarView.scrollToPre();
        }
    }

    public void nextYear() {
        if (mCalendarView != null) {
            mCalendarView.scrollToNext();
        }
    }

    public void cancelYearView() {
        if (mCalendarView != null) {
            mCalendarView.closeYearSelectLayout();
        }
    }

    /**
     * Runs on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newsEvent(NewsEvent event) {
        // 交易日历数据
        if (event.getAction() == 4864) {
            Object data = event.getData();
            // If the payload is not a HashMap, the previous map is kept, but the calendar is still
            // rebuilt from it.
            if (data instanceof HashMap) {
                // Unchecked cast: the keys and values are assumed to be date strings and
                // CalendarData.
                mCalendarMap = ((HashMap<String, CalendarData>) data);
            }
            changeMonthCalendarData();
        }
    }
}
