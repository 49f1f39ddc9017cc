/*
 * Holds the picker's settings, built once by Builder and read back through getters. Builder starts
 * from defaults (five visible rows, every wheel cyclic, shadows on, no custom item layout, three
 * wheels, an empty data list), and each setter returns the builder for chaining. build() copies
 * the builder's fields into a new CustomConfig. The line look and background flag are fixed
 * values, and mChangeListener is the one field left public and non-final.
 */
package com.zenbenia.ui.widget.pickerview.citywheel;

import com.zenbenia.ui.widget.pickerview.bean.CustomOptionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the option picker, made by its Builder.
 */
public class CustomConfig {

    /**
     * How many linked wheels show: exchange; exchange and commodity; all three.
     */
    public enum WheelType {
        /**
         * PRO shows one wheel, PRO_COMMODITY two and PRO_COMMODITY_SERIES three.
         */
        PRO, PRO_COMMODITY, PRO_COMMODITY_SERIES
    }

    /**
     * Told when the exchange or commodity wheel moves, so the next wheel's data can be loaded.
     */
    public interface IChangeListener {
        void exchangeChange(int exchange, int commodity);

        void commodityChange(int exchange, int commodity);
    }

    /**
     * Public and non-final, so callers can replace it after build; it starts as whatever the
     * Builder held, which may be null.
     */
    public IChangeListener mChangeListener;

    private final int visibleItems;
    /**
     * The province, city and district flags back the exchange, commodity and series wheels;
     * Builder's exchangeCyclic, commodityCyclic and seriesCyclic set them.
     */
    private final boolean provinceCyclic;
    private final boolean cityCyclic;
    private final boolean districtCyclic;
    private final boolean drawShadows;
    // No caller changes these; the picker reads them.
    private final boolean showBackground = true;
    private final String lineColor = "#C7C7C7";
    private final int lineHeigh = 3;
    private String confirmText;
    private String cancelText;
    private String cancelTextColorStr;
    private int cancelTextSize;
    /**
     * Stays CityConfig.NONE unless setCustomItemLayout was called, so readers compare against that
     * value to detect "no custom layout".
     */
    private final Integer customItemLayout;
    private final Integer customItemTextViewId;
    private final WheelType wheelType;
    /**
     * The Builder's list reference is kept as is, so later changes the caller makes to it show
     * through getCommodityDataList.
     */
    private final List<CustomOptionData> commodityDataList;

    private CustomConfig(Builder builder) {
        this.visibleItems = builder.visibleItems;
        this.provinceCyclic = builder.provinceCyclic;
        this.cityCyclic = builder.cityCyclic;
        this.districtCyclic = builder.districtCyclic;
        this.drawShadows = builder.drawShadows;
        this.customItemLayout = builder.customItemLayout;
        this.customItemTextViewId = builder.customItemTextViewId;
        this.wheelType = builder.wheelType;
        this.commodityDataList = builder.commodityDataList;
        this.mChangeListener = builder.changeListener;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public boolean isDrawShadows() {
        return drawShadows;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public String getLineColor() {
        return lineColor;
    }

    public int getLineHeigh() {
        return lineHeigh;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getCancelTextColorStr() {
        return cancelTextColorStr;
    }

    public int getCancelTextSize() {
        return cancelTextSize;
    }

    public Integer getCustomItemLayout() {
        return customItemLayout;
    }

    public Integer getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    public List<CustomOptionData> getCommodityDataList() {
        return commodityDataList;
    }

    public static class Builder {
        private String title;
        /**
         * Defaults used when the matching setter is never called.
         */
        private int visibleItems = 5;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private boolean drawShadows = true;
        private Integer customItemLayout = CityConfig.NONE;
        private Integer customItemTextViewId = CityConfig.NONE;
        private WheelType wheelType = WheelType.PRO_COMMODITY_SERIES;
        private List<CustomOptionData> commodityDataList = new ArrayList<>();
        private IChangeListener changeListener;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder visibleItemsCount(int visibleItems) {
            this.visibleItems = visibleItems;
            return this;
        }

        /**
         * Replaces the empty default with the caller's list as given; passing null leaves the
         * config with a null list.
         */
        public Builder setOptionData(List<CustomOptionData> data) {
            this.commodityDataList = data;
            return this;
        }

        public Builder exchangeCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder commodityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder seriesCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /**
         * Despite its name, this sets the one listener told about both exchange and commodity
         * changes.
         */
        public Builder exchangeListener(IChangeListener listener) {
            this.changeListener = listener;
            return this;
        }

        public Builder setCustomItemLayout(Integer layout) {
            this.customItemLayout = layout;
            return this;
        }

        public Builder setCustomItemTextViewId(Integer id) {
            this.customItemTextViewId = id;
            return this;
        }

        public Builder drawShadows(boolean drawShadows) {
            this.drawShadows = drawShadows;
            return this;
        }

        public Builder setOptionWheelType(WheelType type) {
            this.wheelType = type;
            return this;
        }

        /**
         * Each call makes a fresh config from the builder's current values, so one builder can
         * yield several configs.
         */
        public CustomConfig build() {
            return new CustomConfig(this);
        }
    }
}
