/*
 * Binds the es_item_with_text layout by holding its four views in final fields, typed as a
 * LinearLayout, an EditText, a RelativeLayout and an EsBadgeTextView, which a concrete subclass
 * sets once through the constructor. Each inflate and bind overload without a component passes
 * DataBindingUtil's default component to its sibling overload. That sibling asks DataBindingUtil
 * for the binding of this layout resource and casts the result to this type.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

public abstract class EsItemWithTextBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout esItemArrowLayout;
    @NonNull
    public final EditText esItemContent;
    @NonNull
    public final RelativeLayout esItemRL;
    @NonNull
    public final EsBadgeTextView esItemText;

    /**
     * Subclasses pass the views they resolved from the inflated hierarchy, in this parameter
     * order. _localFieldCount is the number of observed-field slots the base class reserves.
     */
    protected EsItemWithTextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LinearLayout esItemArrowLayout, EditText esItemContent, RelativeLayout esItemRL,
            EsBadgeTextView esItemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esItemArrowLayout = esItemArrowLayout;
        this.esItemContent = esItemContent;
        this.esItemRL = esItemRL;
        this.esItemText = esItemText;
    }

    @NonNull
    public static EsItemWithTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EsItemWithTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // The cast holds because DataBindingUtil returns the binding class tied to this layout
        // resource id.
        return (EsItemWithTextBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_text, root, attachToRoot, component);
    }

    @NonNull
    public static EsItemWithTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EsItemWithTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // With a null parent and no attaching, the root's XML layout parameters are not applied,
        // and the caller must add the root view itself.
        return (EsItemWithTextBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_text, null, false, component);
    }

    public static EsItemWithTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EsItemWithTextBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Works on a view already inflated from this layout instead of inflating a new one.
        return (EsItemWithTextBinding)bind(component, view, R.layout.es_item_with_text);
    }
}
