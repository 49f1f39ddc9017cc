/*
 * Gives typed access to a kline area count info item as final fields: an EsFixTextView for
 * content, its LinearLayout root and a TextView title. The inflate overloads either take a
 * DataBindingComponent or use DataBindingUtil's default. With or without a parent, they inflate
 * es_kline_area_count_info_view_layout_item through DataBindingUtil and cast the result to this
 * type, and bind wraps a view already inflated from that layout. A subclass passes the views to
 * the constructor in content, layout, title order.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.textview.EsFixTextView;

/**
 * Binding for R.layout.es_kline_area_count_info_view_layout_item. 
 */
public abstract class EsKlineAreaCountInfoViewLayoutItemBinding extends ViewDataBinding {

    @NonNull
    public final EsFixTextView esItemContent;
    @NonNull
    public final LinearLayout esItemLayout;
    @NonNull
    public final TextView esItemTitle;

    /**
     * Fields are assigned once here. EsKlineAreaCountInfoViewLayoutItemBindingImpl passes 0 for
     * _localFieldCount.
     */
    protected EsKlineAreaCountInfoViewLayoutItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            EsFixTextView esItemContent,
            LinearLayout esItemLayout,
            TextView esItemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esItemContent = esItemContent;
        this.esItemLayout = esItemLayout;
        this.esItemTitle = esItemTitle;
    }

    @NonNull
    public static EsKlineAreaCountInfoViewLayoutItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsKlineAreaCountInfoViewLayoutItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // The parent, when given, supplies layout params, and the item is added to it only if
        // attachToRoot is true.
        return (EsKlineAreaCountInfoViewLayoutItemBinding) DataBindingUtil.inflate(inflater, R.layout.es_kline_area_count_info_view_layout_item, root, attachToRoot, component);
    }

    @NonNull
    public static EsKlineAreaCountInfoViewLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsKlineAreaCountInfoViewLayoutItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passing null and false gives a detached root with no layout params from a parent.
        return (EsKlineAreaCountInfoViewLayoutItemBinding) DataBindingUtil.inflate(inflater, R.layout.es_kline_area_count_info_view_layout_item, null, false, component);
    }

    public static EsKlineAreaCountInfoViewLayoutItemBinding bind(@NonNull View view) {
        // Same as calling the two-argument bind with DataBindingUtil.getDefaultComponent().
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EsKlineAreaCountInfoViewLayoutItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_kline_area_count_info_view_layout_item.
        return (EsKlineAreaCountInfoViewLayoutItemBinding) bind(component, view, R.layout.es_kline_area_count_info_view_layout_item);
    }
}
