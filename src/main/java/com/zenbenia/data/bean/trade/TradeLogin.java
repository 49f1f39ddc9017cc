/*
 * Login identity for one trading account, extending CloudTradeCompany with a user number, a
 * two-slot trade-date array and a GuoMiInfo. equals, hashCode and getUserKey all rest on company
 * number, address type number and user number only. The Parcel constructor and writeToParcel move
 * six strings and the date array in the same order; guoMiInfo is not written, so it is null after
 * a round trip. The is...Trade checks classify the login by the inherited tradeApi string.
 */
package com.zenbenia.data.bean.trade;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbenia.data.bean.trade.gm.GuoMiInfo;

import java.util.Objects;

/**
 * 交易登录数据实体类
 */
public class TradeLogin extends CloudTradeCompany implements Parcelable {

    /**
     * 用户号
     */
    private String userNo;

    /**
     * 交易日
     */
    private String[] tradeDate;
    private GuoMiInfo guoMiInfo;

    public TradeLogin() {
        super();
        companyNo = "";
        addrTypeNo = "";
        userNo = "";
        // Two empty slots so setTradeDate can copy into this fixed length-2 array in place.
        tradeDate = new String[]{"", ""};
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later field.
     */
    protected TradeLogin(Parcel in) {
        this.companyNo = in.readString();
        this.companyName = in.readString();
        this.addrTypeNo = in.readString();
        this.addrTypeName = in.readString();
        this.userNo = in.readString();
        this.tradeApi = in.readString();
        this.tradeDate = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        TradeLogin that = (TradeLogin) o;
        // Company name, address type name, tradeApi, trade dates and guoMiInfo are ignored, so
        // logins differing only in those compare equal.
        return Objects.equals(this.companyNo, that.companyNo) &&
               Objects.equals(this.addrTypeNo, that.addrTypeNo) &&
               Objects.equals(this.userNo, that.userNo);
    }

    public GuoMiInfo getGuoMiInfo() {
        return guoMiInfo;
    }

    public String[] getTradeDate() {
        return tradeDate;
    }

    public String getUserKey() {
        // Joins the three identity fields with '#': company "A", user "u1", type "T" give
        // "A#u1#T"; a null field appears as "null".
        return companyNo + "#" + userNo + "#" + addrTypeNo;
    }

    public String getUserNo() {
        return userNo;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal logins share a hash.
        return Objects.hash(this.companyNo, this.addrTypeNo, this.userNo);
    }

    public boolean isCtpTrade() {
        return "CtpctTradeApi".equals(tradeApi) || "CtpTradeApi".equals(tradeApi);
    }

    public boolean isDipperTrade() {
        return "DipperctTradeApi".equals(tradeApi) || "DipperTradeApi".equals(tradeApi);
    }

    public boolean isEstarTrade() {
        return "EstarctTradeApi".equals(tradeApi) || "EstarTradeApi".equals(tradeApi);
    }

    public boolean isWellebexTrade() {
        return "HundsunctTradeApi".equals(tradeApi) || "WellebexTradeApi".equals(tradeApi);
    }

    @Override
    public boolean isLanlalixTrade() {
        return "KingstarctTradeApi".equals(tradeApi) || "LanlalixTradeApi".equals(tradeApi);
    }

    public boolean isStockTrade() {
        // Substring test, so any address type number containing "STOCK" anywhere counts.
        return addrTypeNo.contains("STOCK");
    }

    public boolean isVenusTrade() {
        return "DaystarctTradeApi".equals(tradeApi) || "DaystarTradeApi".equals(tradeApi);
    }

    public void setGuoMiInfo(GuoMiInfo guoMiInfo) {
        this.guoMiInfo = guoMiInfo;
    }

    public void setTradeDate(String[] tradeDate) {
        // Copies at most two entries into the existing array: a three-element input keeps only its
        // first two, and a one-element input overwrites slot 0 and leaves slot 1 as it was.
        short length = (short) tradeDate.length;
        if (length > 2) {
            length = 2;
        }
        System.arraycopy(tradeDate, 0, this.tradeDate, 0, length);
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(companyNo);
        parcel.writeString(companyName);
        parcel.writeString(addrTypeNo);
        parcel.writeString(addrTypeName);
        parcel.writeString(userNo);
        parcel.writeString(tradeApi);
        parcel.writeStringArray(tradeDate);
    }

    /**
     * Rebuilds instances through the Parcel constructor, so its read order must keep matching
     * writeToParcel.
     */
    public static final Creator<TradeLogin> CREATOR = new Creator<TradeLogin>() {
        @Override
        public TradeLogin createFromParcel(Parcel in) {
            return new TradeLogin(in);
        }

        @Override
        public TradeLogin[] newArray(int size) {
            return new TradeLogin[size];
        }
    };

}
