/*
 * Builds a bottom-anchored popup with up to three linked wheels that pick an item, a sub-item from
 * that item's list and a sub-sub-item from the sub-item's list, all read from the CustomConfig
 * data list. showCityPicker inflates the view through initView, which styles the window, installs
 * listeners and fills the wheels via setUpData, updateCities and updateAreas. Scrolling a wheel
 * reaches onChanged, which records the new index, notifies the config's change listener through
 * TaskManager and refills the lower wheels when that task finishes. The three default indices are
 * shared state: setters seed them, scrolling overwrites them and each rebuild reads them back.
 */
package com.zenbenia.ui.widget.pickerview.style.citycustome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.widget.pickerview.Interface.OnCustomCityPickerItemClickListener;
import com.zenbenia.ui.widget.pickerview.bean.CustomOptionData;
import com.zenbenia.ui.widget.pickerview.citywheel.CityConfig;
import com.zenbenia.ui.widget.pickerview.citywheel.CustomConfig;
import com.zenbenia.ui.widget.pickerview.citywheel.CustomConfig.WheelType;
import com.zenbenia.ui.widget.pickerview.style.citypickerview.widget.CanShow;
import com.zenbenia.ui.widget.pickerview.style.citypickerview.widget.wheel.OnWheelChangedListener;
import com.zenbenia.ui.widget.pickerview.style.citypickerview.widget.wheel.WheelView;
import com.zenbenia.ui.widget.pickerview.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;
import com.zenbenia.ui.widget.pickerview.utils.utils;

import java.util.List;

/**
 * Acts as its own wheel change listener, so all three wheels report to onChanged and are told
 * apart by reference.
 */
public class CustomOptionPicker implements CanShow, OnWheelChangedListener {

    private final Context mContext;
    private PopupWindow popwindow;
    private WheelView mViewExchange, mViewCommodiy, mViewSeries;
    private RelativeLayout mRelativeTitleBg;
    private TextView mTitle, mTvCancel, mTvOK;
    private View popview;
    private OnCustomCityPickerItemClickListener listener = null;
    private CustomConfig config;
    /**
     * Starts as the three-wheel mode but is replaced by the config's wheel type each time initView
     * runs.
     */
    private WheelType type = WheelType.PRO_COMMODITY_SERIES;
    /**
     * Default index for each wheel, read when the wheels are filled; onChanged keeps them in step
     * with the user's scrolling, so a later showCityPicker reopens at the last positions.
     */
    private int mProvinceDefault = 0;
    private int mCityDefault = 0;
    private int mDistDefault = 0;

    public CustomOptionPicker(Context context) {
        this.mContext = context;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    /**
     * Builds a fresh view and PopupWindow on every call, so the config and default indices must be
     * set before showing; with no config nothing is built.
     */
    private void initView() {
        if (config == null) {
            return;
        }
        popview = LayoutInflater.from(mContext).inflate(R.layout.es_pop_optionpicker, null);
        mViewExchange = (WheelView) popview.findViewById(R.id.id_exchange);
        mViewCommodiy = (WheelView) popview.findViewById(R.id.id_commodity);
        mViewSeries = (WheelView) popview.findViewById(R.id.id_series);
        mRelativeTitleBg = (RelativeLayout) popview.findViewById(R.id.rl_title);
        mTvOK = (TextView) popview.findViewById(R.id.tv_confirm);
        mTvCancel = (TextView) popview.findViewById(R.id.tv_cancel);
        mTitle = (TextView) popview.findViewById(R.id.tv_title);
        // Full width, with a fixed height taken from a dimension resource through EsCareEngine.
        popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
                (int)EsCareEngine.getInstance().getDimenSize(R.dimen.x855));
        popwindow.setAnimationStyle(R.style.es_pop_anim_style);
        popwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);

        mTvOK.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x39));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x39));

        // Undoes the background dimming applied at the end of this method once the window closes.
        popwindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (config.isShowBackground()) {
                    utils.setBackgroundAlpha(mContext, 1f);
                }
            }
        });
        type = config.getWheelType();
        // Wheel visibility has to be set before setUpData, which fills only the wheels the mode
        // needs.
        setWheelShowLevel(type);

        if (!TextUtils.isEmpty(config.getConfirmText())) {
            mTvOK.setText(config.getConfirmText());
        }
        // Accepts the color with or without a leading '#', so "FF0000" is parsed as "#FF0000".
        if (!TextUtils.isEmpty(config.getCancelTextColorStr())) {
            if (config.getCancelTextColorStr().startsWith("#")) {
                mTvCancel.setTextColor(Color.parseColor(config.getCancelTextColorStr()));
            } else {
                mTvCancel.setTextColor(Color.parseColor("#"+config.getCancelTextColorStr()));
            }
        }
        if (!TextUtils.isEmpty(config.getCancelText())) {
            mTvCancel.setText(config.getCancelText());
        }
        // The one-argument setTextSize reads this value as scaled pixels, unlike the pixel sizes
        // set on the title and confirm text above.
        if (config.getCancelTextSize() > 0) {
            mTvCancel.setTextSize(config.getCancelTextSize());
        }
        // Registered before setUpData, so setting the starting items can already trigger
        // onChanged.
        mViewExchange.addChangingListener(this);
        mViewCommodiy.addChangingListener(this);
        mViewSeries.addChangingListener(this);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                hide();
            }
        });

        // Reads the current wheel positions and hands the chosen objects to the listener; how
        // missing lower levels are reported depends on the wheel mode.
        mTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one wheel, the two lower slots are filled with new empty CustomOptionData
                // objects rather than null.
                if (type == WheelType.PRO) {
                    int exchangeIndex = mViewExchange.getCurrentItem();
                    CustomOptionData exchange = config.getCommodityDataList().get(exchangeIndex);
                    listener.onSelected(exchange, new CustomOptionData(), new CustomOptionData());

                } else if (type == WheelType.PRO_COMMODITY) {
                    int provinceIndex = mViewExchange.getCurrentItem();
                    CustomOptionData province = config.getCommodityDataList().get(provinceIndex);
                    int cityIndex = mViewCommodiy.getCurrentItem();
                    List<CustomOptionData> city = province.getList();
                    // When the selected item has no sub-list or the index is past its end (index 3
                    // on a list of size 3), the method returns with no callback and the window
                    // stays open.
                    if (city == null || cityIndex >= city.size()) {
                        return;
                    }
                    CustomOptionData cityData = city.get(cityIndex);
                    listener.onSelected(province, cityData, new CustomOptionData());

                } else if (type == WheelType.PRO_COMMODITY_SERIES) {
                    int provinceIndex = mViewExchange.getCurrentItem();
                    CustomOptionData province = config.getCommodityDataList().get(provinceIndex);
                    int cityIndex = mViewCommodiy.getCurrentItem();
                    List<CustomOptionData> city = province.getList();
                    // In the three-wheel mode a missing level is passed as null and the window
                    // still closes.
                    if (city == null || cityIndex >= city.size()) {
                        listener.onSelected(province, null, null);
                        return;
                    }
                    CustomOptionData cityData = city.get(cityIndex);
                    int districtIndex = mViewSeries.getCurrentItem();
                    List<CustomOptionData> district = cityData.getList();
                    if (district == null || districtIndex >= district.size()) {
                        listener.onSelected(province, cityData, null);
                    } else {
                        CustomOptionData districtData = district.get(districtIndex);
                        listener.onSelected(province, cityData, districtData);
                    }
                }
                hide();
            }
        });

        // Dims the host screen to half opacity while the picker is up; the dismiss listener
        // restores full opacity.
        if (config != null && config.isShowBackground()) {
            utils.setBackgroundAlpha(mContext, 0.5f);
        }
        setUpData();
    }

    /**
     * Acts only on the window built by the latest showCityPicker and replaces the listener
     * initView installed, so the background alpha is then no longer restored on dismiss unless
     * resumeAlpha is called.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popwindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Lets a caller that replaced the dismiss listener bring the background back to full opacity
     * itself.
     */
    public void resumeAlpha() {
        if (config.isShowBackground()) {
            utils.setBackgroundAlpha(mContext, 1f);
        }
    }

    /**
     * PRO shows one wheel, PRO_COMMODITY two, and every other type shows all three.
     */
    private void setWheelShowLevel(WheelType wheelType) {
        if (wheelType == WheelType.PRO) {
            mViewExchange.setVisibility(View.VISIBLE);
            mViewCommodiy.setVisibility(View.GONE);
            mViewSeries.setVisibility(View.GONE);

        } else if (wheelType == WheelType.PRO_COMMODITY) {
            mViewExchange.setVisibility(View.VISIBLE);
            mViewCommodiy.setVisibility(View.VISIBLE);
            mViewSeries.setVisibility(View.GONE);

        } else {
            mViewExchange.setVisibility(View.VISIBLE);
            mViewCommodiy.setVisibility(View.VISIBLE);
            mViewSeries.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only seeds the starting position; it takes effect on the next showCityPicker.
     */
    public void setExchangeIndex(int index) {
        this.mProvinceDefault = index;
    }

    public void setCommodityIndex(int index) {
        this.mCityDefault = index;
    }

    public void setSeriesIndex(int index) {
        this.mDistDefault = index;
    }

    /**
     * Fills the first wheel from the top-level list, applies the shared look settings to all three
     * wheels, then cascades into the lower wheels for the two- and three-wheel modes.
     */
    private void setUpData() {
        List<CustomOptionData> provinceData = config.getCommodityDataList();
        if (provinceData == null) {
            return;
        }
        ArrayWheelAdapter<CustomOptionData> provinceAdapter = new ArrayWheelAdapter<>(mContext, provinceData);
        // Falls back to the bundled item layout unless both a custom layout and its text view id
        // are configured.
        if (config.getCustomItemLayout() == CityConfig.NONE || config.getCustomItemTextViewId() == CityConfig.NONE) {
            provinceAdapter.setItemResource(R.layout.es_default_item_city);
            provinceAdapter.setItemTextResource(R.id.default_item_city_name_tv);
        } else {
            provinceAdapter.setItemResource(config.getCustomItemLayout());
            provinceAdapter.setItemTextResource(config.getCustomItemTextViewId());
        }
        mViewExchange.setViewAdapter(provinceAdapter);

        // The default index is applied before the lower wheels are built, because updateCities
        // reads the first wheel's current item.
        mViewExchange.setCurrentItem(mProvinceDefault);
        mViewExchange.setVisibleItems(config.getVisibleItems());
        mViewCommodiy.setVisibleItems(config.getVisibleItems());
        mViewSeries.setVisibleItems(config.getVisibleItems());

        mViewExchange.setCyclic(config.isProvinceCyclic());
        mViewCommodiy.setCyclic(config.isCityCyclic());
        mViewSeries.setCyclic(config.isDistrictCyclic());

        mViewExchange.setDrawShadows(config.isDrawShadows());
        mViewCommodiy.setDrawShadows(config.isDrawShadows());
        mViewSeries.setDrawShadows(config.isDrawShadows());

        mViewExchange.setLineColorStr(config.getLineColor());
        mViewExchange.setLineWidth(config.getLineHeigh());
        mViewCommodiy.setLineColorStr(config.getLineColor());
        mViewCommodiy.setLineWidth(config.getLineHeigh());
        mViewSeries.setLineColorStr(config.getLineColor());
        mViewSeries.setLineWidth(config.getLineHeigh());

        if (type == WheelType.PRO_COMMODITY || type == WheelType.PRO_COMMODITY_SERIES) {
            updateCities();
        }
    }

    /**
     * Rebuilds the second wheel from the sub-list of the item selected on the first wheel, then
     * cascades to the third wheel in three-wheel mode.
     */
    private void updateCities() {
        int pos = mViewExchange.getCurrentItem();
        List<CustomOptionData> provinceData = config.getCommodityDataList();
        // An empty or missing top-level list leaves the second wheel as it was.
        if (provinceData == null || provinceData.size() == 0) return;
        CustomOptionData mProvinceDatas = provinceData.get(pos);
        List<CustomOptionData> cities = mProvinceDatas.getList();
        if (cities == null) {
            return;
        }
        // Clamp the default commodity index to the current list
        if (mCityDefault >= cities.size()) {
            // An empty sub-list makes this -1; the check below then selects item 0 instead.
            mCityDefault = cities.size() - 1;
        }
        // Copied so the index passed to the wheel is fixed before setCurrentItem, which can call
        // back into onChanged and change mCityDefault.
        int tempCity = mCityDefault;

        ArrayWheelAdapter<CustomOptionData> cityAdapter = new ArrayWheelAdapter<>(mContext, cities);

        if (config.getCustomItemLayout() == CityConfig.NONE || config.getCustomItemTextViewId().equals(CityConfig.NONE)) {
            cityAdapter.setItemResource(R.layout.es_default_item_city);
            cityAdapter.setItemTextResource(R.id.default_item_city_name_tv);
        } else {
            cityAdapter.setItemResource(config.getCustomItemLayout());
            cityAdapter.setItemTextResource(config.getCustomItemTextViewId());
        }
        mViewCommodiy.setViewAdapter(cityAdapter);
        if (-1 != tempCity) {
            mViewCommodiy.setCurrentItem(tempCity);
        } else {
            mViewCommodiy.setCurrentItem(0);
        }

        mViewCommodiy.setViewAdapter(cityAdapter);

        if (type == WheelType.PRO_COMMODITY_SERIES) {
            updateAreas();
        }
    }

    /**
     * Rebuilds the third wheel from the list of the currently selected sub-item, clamping the
     * default index the same way as updateCities.
     */
    private void updateAreas() {
        int provinceIndex = mViewExchange.getCurrentItem();
        int cityIndex = mViewCommodiy.getCurrentItem();
        CustomOptionData data = config.getCommodityDataList().get(provinceIndex);
        List<CustomOptionData> cityDatas = data.getList();
        // Stops when the second wheel's index is beyond the sub-list, for example index 2 on a
        // list of size 2.
        if (cityDatas == null || cityDatas.size() <= cityIndex) return;
        CustomOptionData cityData = cityDatas.get(cityIndex);
        List<CustomOptionData> districts = cityData.getList();
        if (districts == null) {
            return;
        }
        if (mDistDefault >= districts.size()) {
            mDistDefault = districts.size() - 1;
        }
        int tempDist = mDistDefault;
        // An empty district list leaves mDistDefault at -1 after clamping; the wheel is still set
        // to item 0.
        if (tempDist < 0) {
            tempDist = 0;
        }
        ArrayWheelAdapter<CustomOptionData> districtAdapter = new ArrayWheelAdapter<>(mContext, districts);

        if (config.getCustomItemLayout().equals(CityConfig.NONE)
                || config.getCustomItemTextViewId().equals(CityConfig.NONE)) {
            districtAdapter.setItemResource(R.layout.es_default_item_city);
            districtAdapter.setItemTextResource(R.id.default_item_city_name_tv);
        } else {
            districtAdapter.setItemResource(config.getCustomItemLayout());
            districtAdapter.setItemTextResource(config.getCustomItemTextViewId());
        }
        mViewSeries.setViewAdapter(districtAdapter);
        mViewSeries.setCurrentItem(tempDist);
    }

    /**
     * Rebuilds everything through initView before showing, so each call reflects the current
     * config and default indices.
     */
    public void showCityPicker() {
        initView();
        if (!this.isShow()) {
            // Anchored to the bottom of the window holding the inflated view.
            popwindow.showAtLocation(popview, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void hide() {
        if (this.isShow()) {
            popwindow.dismiss();
        }
    }

    @Override
    public boolean isShow() {
        return popwindow.isShowing();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewExchange) {
            // The config's listener is notified through TaskManager, and the second wheel is
            // rebuilt only in onFinished, once that work is done.
            TaskManager.getInstance().execute(new SimpleRunnable() {
                @Override
                public void run() {
                    mProvinceDefault = mViewExchange.getCurrentItem();
                    int provinceIndex = mViewExchange.getCurrentItem();
                    CustomOptionData data = config.getCommodityDataList().get(provinceIndex);
                    List<CustomOptionData> cityDatas = data.getList();
                    // With no sub-items the listener is not called and onFinished may still
                    // rebuild; updateCities then exits at its own checks.
                    if (cityDatas == null || cityDatas.size() == 0) return;
                    // Keeps the sub-item index inside the new item's list before reporting it, for
                    // example 5 becomes 2 when the new list holds 3 items.
                    if (mCityDefault < 0) {
                        mCityDefault = 0;
                    } else if (mCityDefault >= cityDatas.size()) {
                        mCityDefault = cityDatas.size() - 1;
                    }

                    // Locked on the class object, so these calls are serialized across all picker
                    // instances.
                    synchronized (CustomOptionPicker.class) {
                        config.mChangeListener.exchangeChange(mViewExchange.getCurrentItem(), mCityDefault);
                    }
                }
            }, new TaskManager.TaskAsyncHandler() {
                @Override
                public void onFinished() {
                    updateCities();
                }
            });

        } else if (wheel == mViewCommodiy) {
            // Recorded immediately, outside the task, so updateCities and the confirm handler see
            // the new sub-item index at once.
            final int commodityIndex = mViewCommodiy.getCurrentItem();
            mCityDefault = commodityIndex;
            TaskManager.getInstance().execute(new SimpleRunnable() {
                @Override
                public void run() {
                    synchronized (CustomOptionPicker.class) {
                        config.mChangeListener.commodityChange(mViewExchange.getCurrentItem(), mViewCommodiy.getCurrentItem());
                    }
                }
            }, new TaskManager.TaskAsyncHandler() {
                @Override
                public void onFinished() {
                    // Refills the third wheel for the newly selected sub-item after the listener
                    // has been notified.
                    updateAreas();
                }
            });

        } else if (wheel == mViewSeries) {
            // The last wheel has no dependents, so only its default index is stored.
            mDistDefault = mViewSeries.getCurrentItem();
        }
    }

}
