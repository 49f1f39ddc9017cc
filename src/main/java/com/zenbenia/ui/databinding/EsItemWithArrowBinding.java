/*
 * Gives typed access to the three views of a row layout: a line view, a RelativeLayout container
 * and a badge text view. The inflate overloads inflate R.layout.es_item_with_arrow through
 * DataBindingUtil, using the default component when none is given. bind attaches to a row view
 * already inflated from that layout. The class declares no bindable variable, so callers set the
 * row's content on the views directly.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

/**
 * Binding for R.layout.es_item_with_arrow. 
 */
public abstract class EsItemWithArrowBinding extends ViewDataBinding {

    @NonNull
    public final View esItemLine;
    @NonNull
    public final RelativeLayout esItemRL;
    @NonNull
    public final EsBadgeTextView esItemText;

    /**
     * Only a subclass calls this, passing the three views already found in the inflated row.
     */
    protected EsItemWithArrowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            View esItemLine,
            RelativeLayout esItemRL,
            EsBadgeTextView esItemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esItemLine = esItemLine;
        this.esItemRL = esItemRL;
        this.esItemText = esItemText;
    }

    @NonNull
    public static EsItemWithArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsItemWithArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters, as is usual when a list adapter creates rows.
        return (EsItemWithArrowBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_arrow, root, attachToRoot, component);
    }

    @NonNull
    public static EsItemWithArrowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsItemWithArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passes a null parent and false, so the row comes back detached and without parent layout
        // parameters.
        return (EsItemWithArrowBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_arrow, null, false, component);
    }

    public static EsItemWithArrowBinding bind(@NonNull View view) {
        // Uses the default component, as the shorter inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EsItemWithArrowBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_item_with_arrow.
        return (EsItemWithArrowBinding) bind(component, view, R.layout.es_item_with_arrow);
    }
}
