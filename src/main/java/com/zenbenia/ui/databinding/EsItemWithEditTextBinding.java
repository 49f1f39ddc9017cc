/*
 * Holds typed references to the three views of the es_item_with_edit_text row and offers static
 * ways to obtain them. Each inflate overload without a component passes DataBindingUtil's default
 * one. All of them end in DataBindingUtil.inflate with this layout id and cast the returned
 * binding, and bind does the same for a view that is already inflated. A subclass hands the views
 * to the constructor in the order edit text, row, label.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

/**
 * Binding for R.layout.es_item_with_edit_text. 
 */
public abstract class EsItemWithEditTextBinding extends ViewDataBinding {

    @NonNull
    public final EditText esItemEditText;
    @NonNull
    public final RelativeLayout esItemRL;
    @NonNull
    public final EsBadgeTextView esItemText;

    /**
     * The views are final and set once here. _localFieldCount goes straight to ViewDataBinding,
     * and EsItemWithEditTextBindingImpl passes 0 for it.
     */
    protected EsItemWithEditTextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            EditText esItemEditText,
            RelativeLayout esItemRL,
            EsBadgeTextView esItemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esItemEditText = esItemEditText;
        this.esItemRL = esItemRL;
        this.esItemText = esItemText;
    }

    @NonNull
    public static EsItemWithEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsItemWithEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // With attachToRoot false the parent only lends its layout params, and the row comes back
        // unattached.
        return (EsItemWithEditTextBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_edit_text, root, attachToRoot, component);
    }

    @NonNull
    public static EsItemWithEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsItemWithEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // A null parent means the row's root gets no layout params from a parent, and nothing is
        // attached.
        return (EsItemWithEditTextBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_edit_text, null, false, component);
    }

    public static EsItemWithEditTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EsItemWithEditTextBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_item_with_edit_text.
        return (EsItemWithEditTextBinding) bind(component, view, R.layout.es_item_with_edit_text);
    }
}
