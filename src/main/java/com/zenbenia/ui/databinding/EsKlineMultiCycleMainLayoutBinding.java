/*
 * Declares typed references to the multi-cycle kline screen's views and its bindable view model,
 * plus static factories that produce the binding. Each inflate overload ends in
 * DataBindingUtil.inflate with the es_kline_multi_cycle_main_layout resource. Each bind overload
 * wraps a view that is already inflated. Both paths return the concrete subclass, whose
 * constructor fills these final fields. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). setViewModel is abstract so that the subclass can mark
 * itself dirty and schedule a rebind when the model changes.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.kline.EsMultiCycleViewModel;
import com.zenbenia.ui.kline.view.EsKLineBetView;
import com.zenbenia.ui.quote.chosen.EsMultiRecyclerView;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

/**
 * Binding for R.layout.es_kline_multi_cycle_main_layout. Toolbar, bet info and the list of cycles.
 */
public abstract class EsKlineMultiCycleMainLayoutBinding extends ViewDataBinding {

    @NonNull
    public final EsKLineBetView esMultiCycleBetView;
    @NonNull
    public final EsMultiRecyclerView esMultiCycleDrawRecycler;
    /**
     * This is the container of the toolbar; the back icon, the title and the five right-hand icons
     * are exposed as separate fields below.
     */
    @NonNull
    public final ConstraintLayout esMultiCycleToolbar;
    @NonNull
    public final EsIconTextView toolbarIconBack;
    @NonNull
    public final EsIconTextView toolbarRightFive;
    @NonNull
    public final EsIconTextView toolbarRightFour;
    @NonNull
    public final EsIconTextView toolbarRightOne;
    @NonNull
    public final EsIconTextView toolbarRightThree;
    @NonNull
    public final EsIconTextView toolbarRightTwo;
    @NonNull
    public final EsFixTextView toolbarTitle;

    @Bindable
    protected EsMultiCycleViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. Each view argument
     * is assigned exactly once here, so the public fields never change after construction.
     */
    protected EsKlineMultiCycleMainLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            EsKLineBetView esMultiCycleBetView,
            EsMultiRecyclerView esMultiCycleDrawRecycler,
            ConstraintLayout esMultiCycleToolbar,
            EsIconTextView toolbarIconBack,
            EsIconTextView toolbarRightFive,
            EsIconTextView toolbarRightFour,
            EsIconTextView toolbarRightOne,
            EsIconTextView toolbarRightThree,
            EsIconTextView toolbarRightTwo,
            EsFixTextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esMultiCycleBetView = esMultiCycleBetView;
        this.esMultiCycleDrawRecycler = esMultiCycleDrawRecycler;
        this.esMultiCycleToolbar = esMultiCycleToolbar;
        this.toolbarIconBack = toolbarIconBack;
        this.toolbarRightFive = toolbarRightFive;
        this.toolbarRightFour = toolbarRightFour;
        this.toolbarRightOne = toolbarRightOne;
        this.toolbarRightThree = toolbarRightThree;
        this.toolbarRightTwo = toolbarRightTwo;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Implementations store the model, set a dirty bit and request a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable EsMultiCycleViewModel viewModel);

    @Nullable
    public EsMultiCycleViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static EsKlineMultiCycleMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsKlineMultiCycleMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        // The cast holds because the layout id selects this binding type.
        return (EsKlineMultiCycleMainLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_kline_multi_cycle_main_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EsKlineMultiCycleMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsKlineMultiCycleMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (EsKlineMultiCycleMainLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_kline_multi_cycle_main_layout, null, false, component);
    }

    /**
     * Use this for a view inflated without data binding, for example by a plain LayoutInflater,
     * when the typed fields are still needed.
     */
    public static EsKlineMultiCycleMainLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to the inherited static bind with the layout id, which resolves the binding type
     * for that layout.
     */
    public static EsKlineMultiCycleMainLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root of a layout inflated from es_kline_multi_cycle_main_layout.
        return (EsKlineMultiCycleMainLayoutBinding) bind(component, view, R.layout.es_kline_multi_cycle_main_layout);
    }
}
