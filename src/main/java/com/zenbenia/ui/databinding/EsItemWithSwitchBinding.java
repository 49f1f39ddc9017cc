/*
 * Exposes the four views of the es_item_with_switch row as final fields: a divider View, the
 * RelativeLayout root, an EsClickSlideButton and an EsBadgeTextView. The inflate overloads differ
 * only in whether a parent and a DataBindingComponent are given. Each reaches
 * DataBindingUtil.inflate with this layout id and casts the result to this type, and bind wraps a
 * view that has already been inflated from the same layout.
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
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

/**
 * Binding for R.layout.es_item_with_switch. 
 */
public abstract class EsItemWithSwitchBinding extends ViewDataBinding {

    @NonNull
    public final View esItemLine;
    @NonNull
    public final RelativeLayout esItemRL;
    @NonNull
    public final EsClickSlideButton esItemSwitch;
    @NonNull
    public final EsBadgeTextView esItemText;

    /**
     * Callers must pass the views in field order: line, row, switch, text.
     * EsItemWithSwitchBindingImpl passes 0 local fields.
     */
    protected EsItemWithSwitchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            View esItemLine,
            RelativeLayout esItemRL,
            EsClickSlideButton esItemSwitch,
            EsBadgeTextView esItemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esItemLine = esItemLine;
        this.esItemRL = esItemRL;
        this.esItemSwitch = esItemSwitch;
        this.esItemText = esItemText;
    }

    @NonNull
    public static EsItemWithSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to whatever component DataBindingUtil holds as its default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsItemWithSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return (EsItemWithSwitchBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_switch, root, attachToRoot, component);
    }

    @NonNull
    public static EsItemWithSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsItemWithSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the returned root is detached and carries no layout params from a
        // parent.
        return (EsItemWithSwitchBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_switch, null, false, component);
    }

    public static EsItemWithSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EsItemWithSwitchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_item_with_switch.
        return (EsItemWithSwitchBinding) bind(component, view, R.layout.es_item_with_switch);
    }
}
