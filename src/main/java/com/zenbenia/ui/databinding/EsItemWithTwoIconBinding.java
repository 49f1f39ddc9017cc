/*
 * Binds the es_item_with_two_icon layout. Its five views are held in final fields that a concrete
 * subclass sets once through the constructor: two EsIconTextView icons, a LinearLayout, the
 * RelativeLayout and an EsBadgeTextView. The inflate and bind overloads without a component fill
 * in DataBindingUtil's default component and delegate to the overload that does the work. That
 * overload obtains the binding for this layout from DataBindingUtil and casts it.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

public abstract class EsItemWithTwoIconBinding extends ViewDataBinding {

    @NonNull
    public final EsIconTextView esItemFirstIcon;
    @NonNull
    public final LinearLayout esItemLayout;
    @NonNull
    public final RelativeLayout esItemRL;
    @NonNull
    public final EsIconTextView esItemSecondIcon;
    @NonNull
    public final EsBadgeTextView esItemText;

    /**
     * The argument order is fixed because the subclass passes views by position in this sequence.
     * Reordering the parameters here needs the same change there.
     */
    protected EsItemWithTwoIconBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            EsIconTextView esItemFirstIcon, LinearLayout esItemLayout, RelativeLayout esItemRL,
            EsIconTextView esItemSecondIcon, EsBadgeTextView esItemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esItemFirstIcon = esItemFirstIcon;
        this.esItemLayout = esItemLayout;
        this.esItemRL = esItemRL;
        this.esItemSecondIcon = esItemSecondIcon;
        this.esItemText = esItemText;
    }

    @NonNull
    public static EsItemWithTwoIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EsItemWithTwoIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // root supplies layout parameters for the new root view. The view is added to root only
        // when attachToRoot is true.
        return (EsItemWithTwoIconBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_two_icon, root, attachToRoot, component);
    }

    @NonNull
    public static EsItemWithTwoIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static EsItemWithTwoIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflates with no parent, leaving the caller to add the root view somewhere.
        return (EsItemWithTwoIconBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_with_two_icon, null, false, component);
    }

    public static EsItemWithTwoIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EsItemWithTwoIconBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds an existing view of this layout. The view must come from es_item_with_two_icon for
        // the cast to hold.
        return (EsItemWithTwoIconBinding)bind(component, view, R.layout.es_item_with_two_icon);
    }
}
