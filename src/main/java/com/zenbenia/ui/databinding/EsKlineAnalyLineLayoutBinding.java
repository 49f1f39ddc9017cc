/*
 * Binds the es_kline_analy_line_layout layout, holding its views in final fields that a concrete
 * subclass sets once. Two of those fields, esLineRatioLayout and esLineTypeLayout, are not views
 * but bindings of included layouts, and the constructor registers each one as contained in this
 * binding. The static inflate and bind overloads supply DataBindingUtil's default component when
 * none is given. They then obtain the binding for this layout resource from DataBindingUtil and
 * cast it to this type.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.kline.view.EsAnalysisDimensionView;
import com.zenbenia.ui.kline.view.EsAnalysisSettingView;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public abstract class EsKlineAnalyLineLayoutBinding extends ViewDataBinding {
  /**
   * Fields are ordered alphabetically by name, matching the constructor's parameter order.
   */
  @NonNull
  public final EsIconTextView esAnalysisDeleteIcon;

  @NonNull
  public final View esAnalysisDialogBg;

  @NonNull
  public final EditText esAnalysisDimensionEdit;

  @NonNull
  public final LinearLayout esAnalysisDimensionLayout;

  @NonNull
  public final TextView esAnalysisLineDeleteAll;

  @NonNull
  public final TextView esAnalysisLineDeletePoint;

  @NonNull
  public final ConstraintLayout esAnalysisLineMainIconLayout;

  @NonNull
  public final EsIconTextView esAnalysisLineSettingIcon;

  @NonNull
  public final EsIconTextView esAnalysisLineTypeIcon;

  @NonNull
  public final EsIconTextView esAnalysisLockIcon;

  @NonNull
  public final EsIconTextView esAnalysisRatioIcon;

  @NonNull
  public final LinearLayout esDimensionTextLayout;

  @NonNull
  public final TextView esDimensionTextTitle;

  @NonNull
  public final View esDotKeyboardView;

  @NonNull
  public final TextView esKlineAnalysisCancel;

  @NonNull
  public final RelativeLayout esKlineAnalysisDuringFoldLayout;

  @NonNull
  public final TextView esKlineAnalysisFinish;

  @NonNull
  public final View esKlineDrawWarningMidView;

  /**
   * EsAnalysisDimensionView and EsAnalysisSettingView are custom views, not bindings, so they are
   * not registered as contained bindings.
   */
  @NonNull
  public final EsAnalysisDimensionView esLineDimensionLayout;

  /**
   * Binding of the included ratio layout. Its views are reached through this object rather than as
   * fields here.
   */
  @NonNull
  public final EsAnalysisLineRatioLayoutBinding esLineRatioLayout;

  @NonNull
  public final EsAnalysisSettingView esLineSettingLayout;

  /**
   * Binding of the included line-type pick layout, reached the same way as esLineRatioLayout.
   */
  @NonNull
  public final EsAnalysisLineTypePickLayoutBinding esLineTypeLayout;

  @NonNull
  public final EsClickSlideButton esPriceDimensionButton;

  @NonNull
  public final ConstraintLayout esPriceDimensionLayout;

  @NonNull
  public final TextView priceDimensionTitle;

  @NonNull
  public final View splitDimensionTop;

  @NonNull
  public final View splitDimensionTopSplit;

  @NonNull
  public final View splitLineTop;

  /**
   * The subclass casts each entry of its bindings array to the type at the same parameter
   * position. Moving a parameter here therefore needs the matching change there, or a view lands
   * in the wrong field.
   */
  protected EsKlineAnalyLineLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EsIconTextView esAnalysisDeleteIcon, View esAnalysisDialogBg,
      EditText esAnalysisDimensionEdit, LinearLayout esAnalysisDimensionLayout,
      TextView esAnalysisLineDeleteAll, TextView esAnalysisLineDeletePoint,
      ConstraintLayout esAnalysisLineMainIconLayout, EsIconTextView esAnalysisLineSettingIcon,
      EsIconTextView esAnalysisLineTypeIcon, EsIconTextView esAnalysisLockIcon,
      EsIconTextView esAnalysisRatioIcon, LinearLayout esDimensionTextLayout,
      TextView esDimensionTextTitle, View esDotKeyboardView, TextView esKlineAnalysisCancel,
      RelativeLayout esKlineAnalysisDuringFoldLayout, TextView esKlineAnalysisFinish,
      View esKlineDrawWarningMidView, EsAnalysisDimensionView esLineDimensionLayout,
      EsAnalysisLineRatioLayoutBinding esLineRatioLayout,
      EsAnalysisSettingView esLineSettingLayout,
      EsAnalysisLineTypePickLayoutBinding esLineTypeLayout,
      EsClickSlideButton esPriceDimensionButton, ConstraintLayout esPriceDimensionLayout,
      TextView priceDimensionTitle, View splitDimensionTop, View splitDimensionTopSplit,
      View splitLineTop) {
    // The base constructor takes the observed-field count, and the subclass passes 2, one slot for
    // each included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.esAnalysisDeleteIcon = esAnalysisDeleteIcon;
    this.esAnalysisDialogBg = esAnalysisDialogBg;
    this.esAnalysisDimensionEdit = esAnalysisDimensionEdit;
    this.esAnalysisDimensionLayout = esAnalysisDimensionLayout;
    this.esAnalysisLineDeleteAll = esAnalysisLineDeleteAll;
    this.esAnalysisLineDeletePoint = esAnalysisLineDeletePoint;
    this.esAnalysisLineMainIconLayout = esAnalysisLineMainIconLayout;
    this.esAnalysisLineSettingIcon = esAnalysisLineSettingIcon;
    this.esAnalysisLineTypeIcon = esAnalysisLineTypeIcon;
    this.esAnalysisLockIcon = esAnalysisLockIcon;
    this.esAnalysisRatioIcon = esAnalysisRatioIcon;
    this.esDimensionTextLayout = esDimensionTextLayout;
    this.esDimensionTextTitle = esDimensionTextTitle;
    this.esDotKeyboardView = esDotKeyboardView;
    this.esKlineAnalysisCancel = esKlineAnalysisCancel;
    this.esKlineAnalysisDuringFoldLayout = esKlineAnalysisDuringFoldLayout;
    this.esKlineAnalysisFinish = esKlineAnalysisFinish;
    this.esKlineDrawWarningMidView = esKlineDrawWarningMidView;
    this.esLineDimensionLayout = esLineDimensionLayout;
    this.esLineRatioLayout = esLineRatioLayout;
    // setContainedBinding makes this binding the container of the included one, so rebind requests
    // from the included layout go through this binding.
    setContainedBinding(this.esLineRatioLayout);
    this.esLineSettingLayout = esLineSettingLayout;
    this.esLineTypeLayout = esLineTypeLayout;
    // The same link is made for the type pick binding. The call reads the field, so it must follow
    // the assignment.
    setContainedBinding(this.esLineTypeLayout);
    this.esPriceDimensionButton = esPriceDimensionButton;
    this.esPriceDimensionLayout = esPriceDimensionLayout;
    this.priceDimensionTitle = priceDimensionTitle;
    this.splitDimensionTop = splitDimensionTop;
    this.splitDimensionTopSplit = splitDimensionTopSplit;
    this.splitLineTop = splitLineTop;
  }

  @NonNull
  public static EsKlineAnalyLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component to the overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsKlineAnalyLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates this layout under root. When attachToRoot is false, root only supplies layout
    // parameters for the new root view.
    return (EsKlineAnalyLineLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_kline_analy_line_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EsKlineAnalyLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsKlineAnalyLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Uses no parent and does not attach, so the caller places the root view itself.
    return (EsKlineAnalyLineLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_kline_analy_line_layout, null, false, component);
  }

  public static EsKlineAnalyLineLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EsKlineAnalyLineLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Returns the binding for a view already inflated from this layout instead of inflating it
    // again.
    return (EsKlineAnalyLineLayoutBinding)bind(component, view, R.layout.es_kline_analy_line_layout);
  }
}
