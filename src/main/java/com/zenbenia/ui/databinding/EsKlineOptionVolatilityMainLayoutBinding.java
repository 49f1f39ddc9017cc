/*
 * Declares a typed view holder for the layout R.layout.es_kline_option_volatility_main_layout. It
 * has one final field for each view with an id, plus a bindable slot for the view model. Callers
 * get an instance through the static inflate or bind methods. Each of these passes that layout id
 * to DataBindingUtil.inflate or ViewDataBinding.bind, using the default binding component when
 * none is given. The concrete subclass's constructor then hands the looked-up views to the
 * protected constructor here, so the fields are set once and never change afterwards.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.kline.EsOptionVolatilityViewModel;
import com.zenbenia.ui.kline.view.EsOptionHisVolatilityView;
import com.zenbenia.ui.kline.view.EsOptionVolatilityView;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

/**
 * Abstract so that a subclass supplies the view model setter; everything about the view fields is
 * settled here.
 */
public abstract class EsKlineOptionVolatilityMainLayoutBinding extends ViewDataBinding {

    /**
     * Holds the view model last passed to setViewModel. It starts null, and getViewModel returns
     * it as stored.
     */
    @Bindable
    protected EsOptionVolatilityViewModel mViewModel;

    /**
     * Many views come in pairs whose names differ only by Land, such as this one and esDrawView,
     * the two history draw views, the example layouts and the period texts. Both members of each
     * pair exist as fields at once, so code working with one of a pair has the other available
     * too.
     */
    @NonNull
    public final EsOptionVolatilityView esDrawLandView;
    @NonNull
    public final EsOptionVolatilityView esDrawView;
    @NonNull
    public final LinearLayout esExampleLayout;
    @NonNull
    public final EsOptionHisVolatilityView esHisDrawLandView;
    @NonNull
    public final EsOptionHisVolatilityView esHisDrawView;
    @NonNull
    public final ConstraintLayout esHistoryExampleLandLayout;
    @NonNull
    public final ConstraintLayout esHistoryExampleLayout;
    /**
     * Typed as plain View, so only base View methods can be called on the two line fields without
     * a cast.
     */
    @NonNull
    public final View esImpliedLandLayoutLeftLine;
    @NonNull
    public final View esImpliedLandLayoutRightLine;
    @NonNull
    public final TextView esKlineHistoryText;
    @NonNull
    public final LinearLayout esKlineImpliedVolatilityLandLayout;
    @NonNull
    public final LinearLayout esKlineImpliedVolatilityLayout;
    /**
     * Container for the toolbar views further down. Its id maps to slot 1 in the subclass, the
     * first slot after the root.
     */
    @NonNull
    public final ConstraintLayout esKlineOptionVolatilityToolbar;
    @NonNull
    public final TextView esKlineRightNowText;
    @NonNull
    public final TextView esOptionVolatilityHisLandText;
    @NonNull
    public final TextView esOptionVolatilityHisText;
    @NonNull
    public final LinearLayout esOptionVolatilityHisTextLandLayout;
    @NonNull
    public final LinearLayout esOptionVolatilityHisTextLayout;
    @NonNull
    public final TextView esPeriodText;
    @NonNull
    public final TextView esPeriodTextLand;
    @NonNull
    public final TextView esVolatilityButton;
    @NonNull
    public final TextView esVolatilityHistoryButton;
    @NonNull
    public final ProgressBar esVolatilityProgressbar;
    /**
     * The toolbar text views use EsFixTextView and the icons use EsIconTextView, so callers get
     * those types directly without casting.
     */
    @NonNull
    public final EsFixTextView toolbarContractText;
    @NonNull
    public final EsIconTextView toolbarIconBack;
    @NonNull
    public final EsIconTextView toolbarRightFirst;
    @NonNull
    public final LinearLayout toolbarRightIcons;
    @NonNull
    public final EsIconTextView toolbarRightSecond;
    @NonNull
    public final EsFixTextView toolbarTitle;

    /**
     * Assigns each view argument to the field of the same name. Arguments arrive in alphabetical
     * field order, and the subclass call must match it exactly: two views of the same type swapped
     * in the call would still compile but land in the wrong fields. _localFieldCount goes to
     * ViewDataBinding, which uses it to size its tracking of observable fields.
     */
    protected EsKlineOptionVolatilityMainLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                                       EsOptionVolatilityView esDrawLandView, EsOptionVolatilityView esDrawView,
                                                       LinearLayout esExampleLayout,
                                                       EsOptionHisVolatilityView esHisDrawLandView,
                                                       EsOptionHisVolatilityView esHisDrawView,
                                                       ConstraintLayout esHistoryExampleLandLayout,
                                                       ConstraintLayout esHistoryExampleLayout, View esImpliedLandLayoutLeftLine,
                                                       View esImpliedLandLayoutRightLine, TextView esKlineHistoryText,
                                                       LinearLayout esKlineImpliedVolatilityLandLayout,
                                                       LinearLayout esKlineImpliedVolatilityLayout,
                                                       ConstraintLayout esKlineOptionVolatilityToolbar,
                                                       TextView esKlineRightNowText, TextView esOptionVolatilityHisLandText,
                                                       TextView esOptionVolatilityHisText,
                                                       LinearLayout esOptionVolatilityHisTextLandLayout,
                                                       LinearLayout esOptionVolatilityHisTextLayout, TextView esPeriodText,
                                                       TextView esPeriodTextLand, TextView esVolatilityButton,
                                                       TextView esVolatilityHistoryButton, ProgressBar esVolatilityProgressbar,
                                                       EsFixTextView toolbarContractText, EsIconTextView toolbarIconBack,
                                                       EsIconTextView toolbarRightFirst, LinearLayout toolbarRightIcons,
                                                       EsIconTextView toolbarRightSecond, EsFixTextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.esDrawLandView = esDrawLandView;
        this.esDrawView = esDrawView;
        this.esExampleLayout = esExampleLayout;
        this.esHisDrawLandView = esHisDrawLandView;
        this.esHisDrawView = esHisDrawView;
        this.esHistoryExampleLandLayout = esHistoryExampleLandLayout;
        this.esHistoryExampleLayout = esHistoryExampleLayout;
        this.esImpliedLandLayoutLeftLine = esImpliedLandLayoutLeftLine;
        this.esImpliedLandLayoutRightLine = esImpliedLandLayoutRightLine;
        this.esKlineHistoryText = esKlineHistoryText;
        this.esKlineImpliedVolatilityLandLayout = esKlineImpliedVolatilityLandLayout;
        this.esKlineImpliedVolatilityLayout = esKlineImpliedVolatilityLayout;
        this.esKlineOptionVolatilityToolbar = esKlineOptionVolatilityToolbar;
        this.esKlineRightNowText = esKlineRightNowText;
        this.esOptionVolatilityHisLandText = esOptionVolatilityHisLandText;
        this.esOptionVolatilityHisText = esOptionVolatilityHisText;
        this.esOptionVolatilityHisTextLandLayout = esOptionVolatilityHisTextLandLayout;
        this.esOptionVolatilityHisTextLayout = esOptionVolatilityHisTextLayout;
        this.esPeriodText = esPeriodText;
        this.esPeriodTextLand = esPeriodTextLand;
        this.esVolatilityButton = esVolatilityButton;
        this.esVolatilityHistoryButton = esVolatilityHistoryButton;
        this.esVolatilityProgressbar = esVolatilityProgressbar;
        this.toolbarContractText = toolbarContractText;
        this.toolbarIconBack = toolbarIconBack;
        this.toolbarRightFirst = toolbarRightFirst;
        this.toolbarRightIcons = toolbarRightIcons;
        this.toolbarRightSecond = toolbarRightSecond;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Implemented by the subclass. The value may be null, and getViewModel then returns null.
     */
    public abstract void setViewModel(@Nullable EsOptionVolatilityViewModel viewModel);

    /**
     * Returns null until a model has been set.
     */
    @Nullable
    public EsOptionVolatilityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Fills in DataBindingUtil's default component, which is null unless one was set through
     * setDefaultComponent.
     */
    @NonNull
    public static EsKlineOptionVolatilityMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
     * layout parameters for the top view. In both cases the binding's getRoot is the inflated top
     * view, not root.
     */
    @NonNull
    public static EsKlineOptionVolatilityMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<EsKlineOptionVolatilityMainLayoutBinding>inflate(inflater, R.layout.es_kline_option_volatility_main_layout, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the top view's layout_ attributes have nothing to be resolved
     * against until the caller attaches it.
     */
    @NonNull
    public static EsKlineOptionVolatilityMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static EsKlineOptionVolatilityMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Equivalent to the four-argument form with root null and attachToRoot false.
        return DataBindingUtil.<EsKlineOptionVolatilityMainLayoutBinding>inflate(inflater, R.layout.es_kline_option_volatility_main_layout, null, false, component);
    }

    /**
     * Meant for a view that was already inflated from this layout; uses the default component.
     */
    @NonNull
    public static EsKlineOptionVolatilityMainLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to ViewDataBinding.bind with this layout id. The cast holds because that id
     * selects the concrete binding class built for this layout.
     */
    @NonNull
    public static EsKlineOptionVolatilityMainLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (EsKlineOptionVolatilityMainLayoutBinding)bind(component, view, R.layout.es_kline_option_volatility_main_layout);
    }
}
