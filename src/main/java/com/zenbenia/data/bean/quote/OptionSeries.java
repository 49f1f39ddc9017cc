package com.zenbenia.data.bean.quote;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * An option series: the options of one commodity with one expiry.
 */
public class OptionSeries {
    private String seriesNo;
    private Commodity commodity;
    private Contract targetContract;
    private Long expiryDate;
    private int expiryDays;

    /**
     * Days from today to the expiry date (yyyyMMdd); 0 once it has passed.
     */
    public void seExpiryDays() {
        expiryDays = 0;
        if (expiryDate == null || expiryDate == 0) {
            return;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date expiry = format.parse(String.valueOf(expiryDate));
            Date today = format.parse(format.format(new Date()));
            long days = TimeUnit.MILLISECONDS.toDays(expiry.getTime() - today.getTime());
            expiryDays = (int) Math.max(days, 0);
        } catch (ParseException e) {
            expiryDays = 0;
        }
    }

    /**
     * Weekly series have two characters after the year and month, e.g. commodityNo|1707MS.
     */
    public boolean isWeekOption() {
        if (seriesNo == null) {
            return false;
        }
        return seriesNo.substring(seriesNo.lastIndexOf('|') + 1).length() > 4;
    }

    /**
     * A weekly series takes the expiry date found under its monthly series number.
     */
    public void setWeekExpiryDateAndDays(Long expiryDate) {
        setExpiryDate(expiryDate);
        seExpiryDays();
    }

    public Commodity getCommodity() {
        return commodity;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public int getExpiryDays() {
        return expiryDays;
    }

    public String getSeriesNo() {
        return seriesNo;
    }

    public Contract getTargetContract() {
        return targetContract;
    }

    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
    }

    public void setExpiryDate(Long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setSeriesNo(String seriesNo) {
        this.seriesNo = seriesNo;
    }

    public void setTargetContract(Contract targetContract) {
        this.targetContract = targetContract;
    }
}
