/*
 * Wraps a list of CloudArbitrageContract as one Parcelable so the list can be stored or passed
 * whole. writeToParcel writes the list as a typed list. The Parcel constructor, invoked through
 * CREATOR, rebuilds it with createTypedArrayList and CloudArbitrageContract.CREATOR, so both sides
 * must use the matching typed-list calls.
 */
package com.zenbenia.ui.setting.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbenia.data.bean.quote.CloudArbitrageContract;

import java.util.List;

public class EsMmkvCloudArbitrageList implements Parcelable {

    /**
     * Stays null after the no-argument constructor until setList is called. A null list
     * round-trips through the parcel as null.
     */
    private List<CloudArbitrageContract> list;

    /**
     * Unlike EsMmkvBeanList's constructor this one is public, but it must still be given a parcel
     * written by writeToParcel.
     */
    public EsMmkvCloudArbitrageList(Parcel in) {
        list = in.createTypedArrayList(CloudArbitrageContract.CREATOR);
    }

    public EsMmkvCloudArbitrageList() {

    }


    public List<CloudArbitrageContract> getList() {
        return list;
    }

    public void setList(List<CloudArbitrageContract> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(list);
    }

    @Override
    public String toString() {
        return "EsMmkvCloudArbitrageList{" +
                "list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates the public static CREATOR field by name when unparceling this type.
     */
    public static final Creator<EsMmkvCloudArbitrageList> CREATOR = new Creator<EsMmkvCloudArbitrageList>() {

        @Override
        public EsMmkvCloudArbitrageList createFromParcel(Parcel in) {
            return new EsMmkvCloudArbitrageList(in);
        }

        @Override
        public EsMmkvCloudArbitrageList[] newArray(int size) {
            return new EsMmkvCloudArbitrageList[size];
        }
    };
}
