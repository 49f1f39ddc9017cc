/*
 * Parcelable item with an id, a visibility flag and a sort position, which orders itself by sort
 * position.
 */
package com.zenbenia.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EsMmkvBean implements Parcelable, Comparable<EsMmkvBean> {

    private String id;
    /**
     * Visibility is stored as 1 or 0 so it is parcelled as a plain int; isShow treats only 1 as
     * visible.
     */
    private int show;
    private int sortIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShow() {
        return show == 1;
    }

    public void setShow(boolean isShow) {
        if (isShow) {
            this.show = 1;
        } else {
            this.show = 0;
        }
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public String toString() {
        return "EsHeaderBean{" +
                "id='" + id + '\'' +
                ", show=" + show +
                ", sortIndex=" + sortIndex +
                '}';
    }

    public EsMmkvBean(String id) {
        this.id = id;
    }

    public EsMmkvBean() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, id, show and then sortIndex;
     * changing one order without the other corrupts unparcelled beans.
     */
    protected EsMmkvBean(Parcel in) {
        id = in.readString();
        show = in.readInt();
        sortIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(show);
        dest.writeInt(sortIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the sign of the comparison is used: greater gives 1, smaller gives -1,
     * and equal gives 0.
     */
    @Override
    public int compareTo(EsMmkvBean o) {
        // Sorting a list of these beans orders them by ascending sortIndex; beans with equal
        // indexes compare as equal whatever their ids.
        int orderDrift = Integer.compare(sortIndex, o.getSortIndex());
        if (orderDrift > 0) {
            return 1;
        } else if (orderDrift < 0) {
            return -1;
        }
        return 0;
    }


    /**
     * Required by Parcelable so Android can rebuild beans and arrays of them from a Parcel.
     */
    public static final Creator<EsMmkvBean> CREATOR = new Creator<EsMmkvBean>() {
        @Override
        public EsMmkvBean createFromParcel(Parcel in) {
            return new EsMmkvBean(in);
        }

        @Override
        public EsMmkvBean[] newArray(int size) {
            return new EsMmkvBean[size];
        }
    };
}
