/*
 * Wraps a list of EsMmkvBean so the whole list travels as one Parcelable. writeToParcel writes it
 * with writeTypedList, and the Parcel constructor reads it back with createTypedArrayList and
 * EsMmkvBean.CREATOR. The two steps must stay in the same order and form.
 */
package com.zenbenia.ui.setting.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbenia.ui.bean.EsMmkvBean;

import java.util.List;

public class EsMmkvBeanList implements Parcelable {
    /**
     * May be null. writeTypedList then writes a null marker, and reading it back with
     * createTypedArrayList yields null again.
     */
    private List<EsMmkvBean> list;

    public List<EsMmkvBean> getList() {
        return list;
    }

    public void setList(List<EsMmkvBean> list) {
        this.list = list;
    }

    public EsMmkvBeanList() {
    }

    /**
     * Package-private and reached through CREATOR during unparceling.
     */
    EsMmkvBeanList(Parcel parcel) {
        list = parcel.createTypedArrayList(EsMmkvBean.CREATOR);
    }

    /**
     * Android looks up a static field named CREATOR on Parcelable classes, so this field must keep
     * that name.
     */
    public static Creator<EsMmkvBeanList> CREATOR = new Creator<EsMmkvBeanList>() {

        @Override
        public EsMmkvBeanList createFromParcel(Parcel parcel) {
            return new EsMmkvBeanList(parcel);
        }

        @Override
        public EsMmkvBeanList[] newArray(int size) {
            return new EsMmkvBeanList[size];
        }
    };

    @Override
    public String toString() {
        return "EsHeaderList{" +
                "list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(list);
    }
}
