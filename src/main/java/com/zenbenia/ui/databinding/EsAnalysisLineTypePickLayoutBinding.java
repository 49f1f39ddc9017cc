/*
 * Declares typed, final references to every id-bearing view of es_analysis_line_type_pick_layout,
 * plus the static entry points that produce them. Each inflate and bind overload routes to
 * DataBindingUtil with that layout id, and the library resolves the concrete subclass and builds
 * it from the inflated or existing view tree. The views arrive only through the protected
 * constructor and never change afterward. They form fifteen groups of an icon, a container and a
 * label, plus three row containers, the root ConstraintLayout and five divider views.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;

/**
 * Abstract because filling the fields depends on the id-to-slot lookup in
 * EsAnalysisLineTypePickLayoutBindingImpl. Callers get instances only through inflate or bind.
 */
public abstract class EsAnalysisLineTypePickLayoutBinding extends ViewDataBinding {
    /**
     * Arrow group: the icon, container and label come from slots 10, 9 and 11 of the subclass's
     * bindings array. As in every group below, the icon is an EsIconTextView, the container a
     * LinearLayout and the label a TextView.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisArrowIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisArrowLayout;
    @NonNull
    public final android.widget.TextView esAnalysisArrowText;
    /**
     * Channel group, from slots 13 (icon), 12 (container) and 14 (label).
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisChannelIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisChannelLayout;
    @NonNull
    public final android.widget.TextView esAnalysisChannelText;
    /**
     * Dimension group, from slots 48, 47 and 49. Its ids are the last triple in the subclass's id
     * table, listed after the third row container.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisDimensionIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisDimensionLayout;
    @NonNull
    public final android.widget.TextView esAnalysisDimensionText;
    /**
     * Fibonacci group, from slots 39, 38 and 40.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisFibonacciIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisFibonacciLayout;
    @NonNull
    public final android.widget.TextView esAnalysisFibonacciText;
    /**
     * Fold group, from slots 16, 15 and 17. It is the last triple listed before the second row
     * container.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisFoldIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisFoldLayout;
    @NonNull
    public final android.widget.TextView esAnalysisFoldText;
    /**
     * Gold group, from slots 26, 25 and 27.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisGoldIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisGoldLayout;
    @NonNull
    public final android.widget.TextView esAnalysisGoldText;
    /**
     * Horizontal group, from slots 4, 3 and 5. It is the first triple listed after the first row
     * container.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisHorizontalIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisHorizontalLayout;
    @NonNull
    public final android.widget.TextView esAnalysisHorizontalText;
    /**
     * Percent group, from slots 29, 28 and 30.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisPercentIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisPercentLayout;
    @NonNull
    public final android.widget.TextView esAnalysisPercentText;
    /**
     * Period group, from slots 36, 35 and 37. It is the first triple listed after the third row
     * container.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisPeriodIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisPeriodLayout;
    @NonNull
    public final android.widget.TextView esAnalysisPeriodText;
    /**
     * PriceDiff group, from slots 45, 44 and 46.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisPriceDiffIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisPriceDiffLayout;
    @NonNull
    public final android.widget.TextView esAnalysisPriceDiffText;
    /**
     * Rectangle group, from slots 20, 19 and 21. It is the first triple listed after the second
     * row container.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisRectangleIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisRectangleLayout;
    @NonNull
    public final android.widget.TextView esAnalysisRectangleText;
    /**
     * Sine group, from slots 23, 22 and 24.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisSineIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisSineLayout;
    @NonNull
    public final android.widget.TextView esAnalysisSineText;
    /**
     * Time group, from slots 42, 41 and 43.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisTimeIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisTimeLayout;
    @NonNull
    public final android.widget.TextView esAnalysisTimeText;
    /**
     * Trend group, from slots 7, 6 and 8.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisTrendIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisTrendLayout;
    @NonNull
    public final android.widget.TextView esAnalysisTrendText;
    /**
     * Row containers from slots 2, 18 and 34. Each is listed in the id table right before five
     * groups: horizontal through fold, then rectangle through wave, then period through dimension.
     */
    @NonNull
    public final android.widget.LinearLayout esAnalysisTypeFirstLayout;
    @NonNull
    public final android.widget.LinearLayout esAnalysisTypeSecondLayout;
    @NonNull
    public final android.widget.LinearLayout esAnalysisTypeThirdLayout;
    /**
     * Wave group, from slots 32, 31 and 33. It is the last triple listed before the third row
     * container.
     */
    @NonNull
    public final com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisWaveIcon;
    @NonNull
    public final android.widget.LinearLayout esAnalysisWaveLayout;
    @NonNull
    public final android.widget.TextView esAnalysisWaveText;
    /**
     * The layout root from slot 0, which mapBindings fills with the root view rather than by an id
     * lookup.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout esMainLayout;
    /**
     * Divider views: top from slot 1, third from 50, second from 51, left from 52 and right from
     * 53.
     */
    @NonNull
    public final android.view.View splitLineLeft;
    @NonNull
    public final android.view.View splitLineRight;
    @NonNull
    public final android.view.View splitLineSecond;
    @NonNull
    public final android.view.View splitLineThird;
    @NonNull
    public final android.view.View splitLineTop;
    /**
     * The parameters are in field-name order, which differs from the slot order of the id table.
     * The subclass must pass views in exactly this order, because adjacent parameters of the same
     * type would silently accept a swapped view.
     */
    protected EsAnalysisLineTypePickLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisArrowIcon
        , android.widget.LinearLayout esAnalysisArrowLayout
        , android.widget.TextView esAnalysisArrowText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisChannelIcon
        , android.widget.LinearLayout esAnalysisChannelLayout
        , android.widget.TextView esAnalysisChannelText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisDimensionIcon
        , android.widget.LinearLayout esAnalysisDimensionLayout
        , android.widget.TextView esAnalysisDimensionText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisFibonacciIcon
        , android.widget.LinearLayout esAnalysisFibonacciLayout
        , android.widget.TextView esAnalysisFibonacciText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisFoldIcon
        , android.widget.LinearLayout esAnalysisFoldLayout
        , android.widget.TextView esAnalysisFoldText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisGoldIcon
        , android.widget.LinearLayout esAnalysisGoldLayout
        , android.widget.TextView esAnalysisGoldText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisHorizontalIcon
        , android.widget.LinearLayout esAnalysisHorizontalLayout
        , android.widget.TextView esAnalysisHorizontalText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisPercentIcon
        , android.widget.LinearLayout esAnalysisPercentLayout
        , android.widget.TextView esAnalysisPercentText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisPeriodIcon
        , android.widget.LinearLayout esAnalysisPeriodLayout
        , android.widget.TextView esAnalysisPeriodText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisPriceDiffIcon
        , android.widget.LinearLayout esAnalysisPriceDiffLayout
        , android.widget.TextView esAnalysisPriceDiffText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisRectangleIcon
        , android.widget.LinearLayout esAnalysisRectangleLayout
        , android.widget.TextView esAnalysisRectangleText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisSineIcon
        , android.widget.LinearLayout esAnalysisSineLayout
        , android.widget.TextView esAnalysisSineText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisTimeIcon
        , android.widget.LinearLayout esAnalysisTimeLayout
        , android.widget.TextView esAnalysisTimeText
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisTrendIcon
        , android.widget.LinearLayout esAnalysisTrendLayout
        , android.widget.TextView esAnalysisTrendText
        , android.widget.LinearLayout esAnalysisTypeFirstLayout
        , android.widget.LinearLayout esAnalysisTypeSecondLayout
        , android.widget.LinearLayout esAnalysisTypeThirdLayout
        , com.zenbenia.ui.widget.icon.EsIconTextView esAnalysisWaveIcon
        , android.widget.LinearLayout esAnalysisWaveLayout
        , android.widget.TextView esAnalysisWaveText
        , androidx.constraintlayout.widget.ConstraintLayout esMainLayout
        , android.view.View splitLineLeft
        , android.view.View splitLineRight
        , android.view.View splitLineSecond
        , android.view.View splitLineThird
        , android.view.View splitLineTop
    ) {
        // _localFieldCount sizes the library's table of observed fields, and the subclass passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field is assigned exactly once here. There is no null check, so the @NonNull
        // markers depend on the subclass filling every slot it passes.
        this.esAnalysisArrowIcon = esAnalysisArrowIcon;
        this.esAnalysisArrowLayout = esAnalysisArrowLayout;
        this.esAnalysisArrowText = esAnalysisArrowText;
        this.esAnalysisChannelIcon = esAnalysisChannelIcon;
        this.esAnalysisChannelLayout = esAnalysisChannelLayout;
        this.esAnalysisChannelText = esAnalysisChannelText;
        this.esAnalysisDimensionIcon = esAnalysisDimensionIcon;
        this.esAnalysisDimensionLayout = esAnalysisDimensionLayout;
        this.esAnalysisDimensionText = esAnalysisDimensionText;
        this.esAnalysisFibonacciIcon = esAnalysisFibonacciIcon;
        this.esAnalysisFibonacciLayout = esAnalysisFibonacciLayout;
        this.esAnalysisFibonacciText = esAnalysisFibonacciText;
        this.esAnalysisFoldIcon = esAnalysisFoldIcon;
        this.esAnalysisFoldLayout = esAnalysisFoldLayout;
        this.esAnalysisFoldText = esAnalysisFoldText;
        this.esAnalysisGoldIcon = esAnalysisGoldIcon;
        this.esAnalysisGoldLayout = esAnalysisGoldLayout;
        this.esAnalysisGoldText = esAnalysisGoldText;
        this.esAnalysisHorizontalIcon = esAnalysisHorizontalIcon;
        this.esAnalysisHorizontalLayout = esAnalysisHorizontalLayout;
        this.esAnalysisHorizontalText = esAnalysisHorizontalText;
        this.esAnalysisPercentIcon = esAnalysisPercentIcon;
        this.esAnalysisPercentLayout = esAnalysisPercentLayout;
        this.esAnalysisPercentText = esAnalysisPercentText;
        this.esAnalysisPeriodIcon = esAnalysisPeriodIcon;
        this.esAnalysisPeriodLayout = esAnalysisPeriodLayout;
        this.esAnalysisPeriodText = esAnalysisPeriodText;
        this.esAnalysisPriceDiffIcon = esAnalysisPriceDiffIcon;
        this.esAnalysisPriceDiffLayout = esAnalysisPriceDiffLayout;
        this.esAnalysisPriceDiffText = esAnalysisPriceDiffText;
        this.esAnalysisRectangleIcon = esAnalysisRectangleIcon;
        this.esAnalysisRectangleLayout = esAnalysisRectangleLayout;
        this.esAnalysisRectangleText = esAnalysisRectangleText;
        this.esAnalysisSineIcon = esAnalysisSineIcon;
        this.esAnalysisSineLayout = esAnalysisSineLayout;
        this.esAnalysisSineText = esAnalysisSineText;
        this.esAnalysisTimeIcon = esAnalysisTimeIcon;
        this.esAnalysisTimeLayout = esAnalysisTimeLayout;
        this.esAnalysisTimeText = esAnalysisTimeText;
        this.esAnalysisTrendIcon = esAnalysisTrendIcon;
        this.esAnalysisTrendLayout = esAnalysisTrendLayout;
        this.esAnalysisTrendText = esAnalysisTrendText;
        this.esAnalysisTypeFirstLayout = esAnalysisTypeFirstLayout;
        this.esAnalysisTypeSecondLayout = esAnalysisTypeSecondLayout;
        this.esAnalysisTypeThirdLayout = esAnalysisTypeThirdLayout;
        this.esAnalysisWaveIcon = esAnalysisWaveIcon;
        this.esAnalysisWaveLayout = esAnalysisWaveLayout;
        this.esAnalysisWaveText = esAnalysisWaveText;
        this.esMainLayout = esMainLayout;
        this.splitLineLeft = splitLineLeft;
        this.splitLineRight = splitLineRight;
        this.splitLineSecond = splitLineSecond;
        this.splitLineThird = splitLineThird;
        this.splitLineTop = splitLineTop;
    }

    /**
     * Uses the library's default component. With attachToRoot true, the inflated layout is also
     * added to root.
     */
    @NonNull
    public static EsAnalysisLineTypePickLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds the binding class registered for its id, and
     * the type argument fixes the return type.
     */
    @NonNull
    public static EsAnalysisLineTypePickLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<EsAnalysisLineTypePickLayoutBinding>inflate(inflater, R.layout.es_analysis_line_type_pick_layout, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses the default component and no parent.
     */
    @NonNull
    public static EsAnalysisLineTypePickLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes a null parent with attach false, so the root gets no parent layout params and the
     * caller must add it to a container itself.
     */
    @NonNull
    public static EsAnalysisLineTypePickLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<EsAnalysisLineTypePickLayoutBinding>inflate(inflater, R.layout.es_analysis_line_type_pick_layout, null, false, bindingComponent);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    @NonNull
    public static EsAnalysisLineTypePickLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of this layout, because the library picks the subclass from the
     * layout id and the cast relies on that choice.
     */
    @NonNull
    public static EsAnalysisLineTypePickLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (EsAnalysisLineTypePickLayoutBinding)bind(bindingComponent, view, R.layout.es_analysis_line_type_pick_layout);
    }
}
