/*
 * Holds typed references to the views of one panel layout: ten EsIconTextView/EsHintEditView pairs
 * named Left and Right One to Five, plus three ConstraintLayout containers, five plain View
 * fields, a title TextView and an EsClickSlideButton. It declares no bindable variable, so callers
 * work only through the final view fields. The static inflate and bind overloads all resolve
 * through DataBindingUtil with the es_analysis_line_ratio_layout resource, and the protected
 * constructor receives the views in the order of its parameters.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.icon.EsIconTextView;

/**
 * Abstract only because ViewDataBinding's binding methods are supplied by the implementing class;
 * it adds no abstract methods of its own.
 */
public abstract class EsAnalysisLineRatioLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout esAnalysisBottomLayout;

  /**
   * Typed as plain View, like the other View fields here, so only general View methods such as
   * visibility are available without a cast.
   */
  @NonNull
  public final View esAnalysisLastMiddleView;

  /**
   * Icon and edit fields pair up by name, for example esAnalysisRadioIconLeftOne with
   * esAnalysisRadioLeftOneEdit, and code that handles one row must keep that pairing. The fields
   * are listed alphabetically, not by row, so Five comes before One.
   */
  @NonNull
  public final EsIconTextView esAnalysisRadioIconLeftFive;

  @NonNull
  public final EsIconTextView esAnalysisRadioIconLeftFour;

  @NonNull
  public final EsIconTextView esAnalysisRadioIconLeftOne;

  @NonNull
  public final EsIconTextView esAnalysisRadioIconLeftThree;

  @NonNull
  public final EsIconTextView esAnalysisRadioIconLeftTwo;

  @NonNull
  public final EsIconTextView esAnalysisRadioIconRightFive;

  @NonNull
  public final EsIconTextView esAnalysisRadioIconRightFour;

  @NonNull
  public final EsIconTextView esAnalysisRadioIconRightOne;

  @NonNull
  public final EsIconTextView esAnalysisRadioIconRightThree;

  @NonNull
  public final EsIconTextView esAnalysisRadioIconRightTwo;

  /**
   * Ten edit fields, five Left and five Right. Taking them by position in declaration order gives
   * Five, Four, One, Three, Two, not rows one to five.
   */
  @NonNull
  public final EsHintEditView esAnalysisRadioLeftFiveEdit;

  @NonNull
  public final EsHintEditView esAnalysisRadioLeftFourEdit;

  @NonNull
  public final EsHintEditView esAnalysisRadioLeftOneEdit;

  @NonNull
  public final EsHintEditView esAnalysisRadioLeftThreeEdit;

  @NonNull
  public final EsHintEditView esAnalysisRadioLeftTwoEdit;

  @NonNull
  public final EsHintEditView esAnalysisRadioRightFiveEdit;

  @NonNull
  public final EsHintEditView esAnalysisRadioRightFourEdit;

  @NonNull
  public final EsHintEditView esAnalysisRadioRightOneEdit;

  @NonNull
  public final EsHintEditView esAnalysisRadioRightThreeEdit;

  @NonNull
  public final EsHintEditView esAnalysisRadioRightTwoEdit;

  @NonNull
  public final ConstraintLayout esAnalysisSecondBottomLayout;

  @NonNull
  public final View esAnalysisSecondMiddleView;

  @NonNull
  public final View esAnalysisSplitMiddleView;

  @NonNull
  public final EsClickSlideButton esDimensionButton;

  @NonNull
  public final TextView esKlineAnalysisDimensionTitle;

  /**
   * The root view arrives separately as _root. These three ConstraintLayout fields hold whichever
   * views the implementation maps to them.
   */
  @NonNull
  public final ConstraintLayout esMainLayout;

  @NonNull
  public final View esSplitTop;

  @NonNull
  public final View splitLineBottomSplit;

  /**
   * Thirty view arguments follow _localFieldCount, in the same alphabetical order as the fields.
   * Many share a type (ten EsIconTextView, ten EsHintEditView, five View), so a swapped pair still
   * compiles but binds the wrong views.
   */
  protected EsAnalysisLineRatioLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout esAnalysisBottomLayout, View esAnalysisLastMiddleView,
      EsIconTextView esAnalysisRadioIconLeftFive, EsIconTextView esAnalysisRadioIconLeftFour,
      EsIconTextView esAnalysisRadioIconLeftOne, EsIconTextView esAnalysisRadioIconLeftThree,
      EsIconTextView esAnalysisRadioIconLeftTwo, EsIconTextView esAnalysisRadioIconRightFive,
      EsIconTextView esAnalysisRadioIconRightFour, EsIconTextView esAnalysisRadioIconRightOne,
      EsIconTextView esAnalysisRadioIconRightThree, EsIconTextView esAnalysisRadioIconRightTwo,
      EsHintEditView esAnalysisRadioLeftFiveEdit, EsHintEditView esAnalysisRadioLeftFourEdit,
      EsHintEditView esAnalysisRadioLeftOneEdit, EsHintEditView esAnalysisRadioLeftThreeEdit,
      EsHintEditView esAnalysisRadioLeftTwoEdit, EsHintEditView esAnalysisRadioRightFiveEdit,
      EsHintEditView esAnalysisRadioRightFourEdit, EsHintEditView esAnalysisRadioRightOneEdit,
      EsHintEditView esAnalysisRadioRightThreeEdit, EsHintEditView esAnalysisRadioRightTwoEdit,
      ConstraintLayout esAnalysisSecondBottomLayout, View esAnalysisSecondMiddleView,
      View esAnalysisSplitMiddleView, EsClickSlideButton esDimensionButton,
      TextView esKlineAnalysisDimensionTitle, ConstraintLayout esMainLayout, View esSplitTop,
      View splitLineBottomSplit) {
    // ViewDataBinding keeps the component and root view and sizes its observable-field tracking
    // from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.esAnalysisBottomLayout = esAnalysisBottomLayout;
    this.esAnalysisLastMiddleView = esAnalysisLastMiddleView;
    this.esAnalysisRadioIconLeftFive = esAnalysisRadioIconLeftFive;
    this.esAnalysisRadioIconLeftFour = esAnalysisRadioIconLeftFour;
    this.esAnalysisRadioIconLeftOne = esAnalysisRadioIconLeftOne;
    this.esAnalysisRadioIconLeftThree = esAnalysisRadioIconLeftThree;
    this.esAnalysisRadioIconLeftTwo = esAnalysisRadioIconLeftTwo;
    this.esAnalysisRadioIconRightFive = esAnalysisRadioIconRightFive;
    this.esAnalysisRadioIconRightFour = esAnalysisRadioIconRightFour;
    this.esAnalysisRadioIconRightOne = esAnalysisRadioIconRightOne;
    this.esAnalysisRadioIconRightThree = esAnalysisRadioIconRightThree;
    this.esAnalysisRadioIconRightTwo = esAnalysisRadioIconRightTwo;
    this.esAnalysisRadioLeftFiveEdit = esAnalysisRadioLeftFiveEdit;
    this.esAnalysisRadioLeftFourEdit = esAnalysisRadioLeftFourEdit;
    this.esAnalysisRadioLeftOneEdit = esAnalysisRadioLeftOneEdit;
    this.esAnalysisRadioLeftThreeEdit = esAnalysisRadioLeftThreeEdit;
    this.esAnalysisRadioLeftTwoEdit = esAnalysisRadioLeftTwoEdit;
    this.esAnalysisRadioRightFiveEdit = esAnalysisRadioRightFiveEdit;
    this.esAnalysisRadioRightFourEdit = esAnalysisRadioRightFourEdit;
    this.esAnalysisRadioRightOneEdit = esAnalysisRadioRightOneEdit;
    this.esAnalysisRadioRightThreeEdit = esAnalysisRadioRightThreeEdit;
    this.esAnalysisRadioRightTwoEdit = esAnalysisRadioRightTwoEdit;
    this.esAnalysisSecondBottomLayout = esAnalysisSecondBottomLayout;
    this.esAnalysisSecondMiddleView = esAnalysisSecondMiddleView;
    this.esAnalysisSplitMiddleView = esAnalysisSplitMiddleView;
    this.esDimensionButton = esDimensionButton;
    this.esKlineAnalysisDimensionTitle = esKlineAnalysisDimensionTitle;
    this.esMainLayout = esMainLayout;
    this.esSplitTop = esSplitTop;
    this.splitLineBottomSplit = splitLineBottomSplit;
  }

  @NonNull
  public static EsAnalysisLineRatioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsAnalysisLineRatioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with false, root only supplies
    // layout parameters and the view is not added.
    return DataBindingUtil.<EsAnalysisLineRatioLayoutBinding>inflate(inflater, R.layout.es_analysis_line_ratio_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EsAnalysisLineRatioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the panel detached, for a caller that adds it to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsAnalysisLineRatioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false applies no parent layout parameters until the view is added
    // somewhere.
    return DataBindingUtil.<EsAnalysisLineRatioLayoutBinding>inflate(inflater, R.layout.es_analysis_line_ratio_layout, null, false, component);
  }

  public static EsAnalysisLineRatioLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, for example one found inside a larger
    // hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EsAnalysisLineRatioLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id tells data binding which binding to create for the view. The result comes back
    // as a general ViewDataBinding, hence the cast.
    return (EsAnalysisLineRatioLayoutBinding)bind(component, view, R.layout.es_analysis_line_ratio_layout);
  }
}
