/*
 * Holds final references to the four views of the es_item_with_text_arrow row: a divider, the
 * RelativeLayout root, a plain TextView for the selected text and an EsBadgeTextView label. The
 * four inflate overloads cover each mix of parent or no parent with an explicit or default
 * DataBindingComponent. Each inflates this layout id through DataBindingUtil and casts the
 * binding, while the two bind overloads wrap a view inflated elsewhere. The subclass supplies the
 * views to the constructor.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

/**
 * Binding for R.layout.es_item_with_text_arrow. 
 */
public abstract class EsItemWithTextArrowBinding extends ViewDataBinding {

    @NonNull
    public final View esItemLine;
    @NonNull
    public final RelativeLayout esItemRL;
    @NonNull
    public final TextView esItemSelectText;
    @NonNull
    public final EsBadgeTextView esItemText;

    /**
     * Argument order is line, row, select text, label. EsItemWithTextArrowBindingImpl passes 0 as
     * the local field count.
     */
    protected EsItemWithTextArrowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            View esItemLine,
            RelativeLayout esItemRL,
            TextView esItemSelectText,
            EsBadgeTextView esItemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esItemLine = esItemLine;
        this.esItemRL = esItemRL;
        this.esItemSelectText = esItemSelectText;
        this.esItemText = esItemText;
    }

    @NonNull
    public static EsItemWithTextArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsItemWithTextArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // With attachToRoot true the row is added to the parent; with false the parent is only
        // used for layout params.
        return (EsItemWithTextArrowBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_text_arrow, root, attachToRoot, component);
    }

    @NonNull
    public static EsItemWithTextArrowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsItemWithTextArrowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent the root is returned detached and without layout params from a
        // parent.
        return (EsItemWithTextArrowBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_text_arrow, null, false, component);
    }

    public static EsItemWithTextArrowBinding bind(@NonNull View view) {
        // Delegates to the two-argument bind with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EsItemWithTextArrowBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_item_with_text_arrow.
        return (EsItemWithTextArrowBinding) bind(component, view, R.layout.es_item_with_text_arrow);
    }
}
