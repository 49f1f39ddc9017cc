/*
 * Carries a user's bank account, bank name, bank number and currency between Android components
 * through Parcelable. writeToParcel writes the four strings in a fixed order and the Parcel
 * constructor reads them back in that same order, so both must change together or values land in
 * the wrong fields. CREATOR is how the platform rebuilds instances and arrays.
 */
package com.zenbenia.data.bean.trade;

import android.os.Parcel;
import android.os.Parcelable;

public class EddaUserBankBean implements Parcelable {
    private String bankAccount;
    private String bankName;
    private String bankNo;
    private String currencyNo;

    public EddaUserBankBean() {
    }

    protected EddaUserBankBean(Parcel in) {
        bankNo = in.readString();
        bankName = in.readString();
        bankAccount = in.readString();
        currencyNo = in.readString();
    }

    /**
     * Uses the raw Creator type, so its methods are declared to return Object and Object[] even
     * though they build EddaUserBankBean values.
     */
    public static final Creator<EddaUserBankBean> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel in) {
            return new EddaUserBankBean(in);
        }

        @Override
        public Object[] newArray(int size) {
            // The returned array has size elements, all null, for the platform to fill.
            return new EddaUserBankBean[size];
        }

        private static EddaUserBankBean fromParcel(Parcel in) {
            return new EddaUserBankBean(in);
        }

        private static EddaUserBankBean[] newBeanArray(int size) {
            return new EddaUserBankBean[size];
        }
    };

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contents hold no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankNo);
        dest.writeString(bankName);
        dest.writeString(bankAccount);
        dest.writeString(currencyNo);
    }
}
