/*
 * Holds typed references to the views of the option strategy screen layout and a bindable
 * view-model slot, so code reaches each view through a final field instead of looking it up by id.
 * The static inflate and bind methods pass the layout id es_option_strategy_activity_layout to
 * DataBindingUtil, which returns a concrete subclass such as
 * EsOptionStrategyActivityLayoutBindingImpl. That subclass finds the views and hands them to the
 * protected constructor in parameter order. The view fields never change after construction, while
 * the view model is set later through setViewModel and read back with getViewModel.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.option.EsOpTacticProfitView;
import com.zenbenia.ui.option.EsOptionStrategyViewModel;
import com.zenbenia.ui.widget.icon.EsIconTextView;

/**
 * Abstract because setViewModel and the binding steps inherited from ViewDataBinding come from the
 * subclass. The constructor is protected, so instances come only from the static factories below
 * or from that subclass.
 */
public abstract class EsOptionStrategyActivityLayoutBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked non-null, and holds whatever view the subclass found for
   * the matching id. The declared type here must agree with the view's class in the layout, or the
   * subclass's cast fails during construction.
   */
  @NonNull
  public final TextView esOptionOperateFirstButton;

  @NonNull
  public final ConstraintLayout esOptionOperateFirstLayout;

  @NonNull
  public final TextView esOptionOperateFirstSymbol;

  @NonNull
  public final TextView esOptionOperateSecondButton;

  @NonNull
  public final ConstraintLayout esOptionOperateSecondLayout;

  @NonNull
  public final EditText esOptionStrategyAccountEdit;

  @NonNull
  public final ConstraintLayout esOptionStrategyAccountLayout;

  /**
   * Root view of the inflated layout. The subclass fills it from binding slot zero, which holds
   * the root itself rather than a view found by id.
   */
  @NonNull
  public final ConstraintLayout esOptionStrategyActivityLayout;

  @NonNull
  public final EsIconTextView esOptionStrategyBack;

  @NonNull
  public final TextView esOptionStrategyBalanceFirstNumber;

  @NonNull
  public final TextView esOptionStrategyBalanceSecondNumber;

  @NonNull
  public final TextView esOptionStrategyClosePosition;

  @NonNull
  public final EditText esOptionStrategyContractEdit;

  @NonNull
  public final ConstraintLayout esOptionStrategyContractLayout;

  @NonNull
  public final EsIconTextView esOptionStrategyDetailIcon;

  @NonNull
  public final ConstraintLayout esOptionStrategyExecutionLayout;

  @NonNull
  public final ConstraintLayout esOptionStrategyExecutionSellLayout;

  @NonNull
  public final TextView esOptionStrategyGainAndLossText;

  @NonNull
  public final LinearLayout esOptionStrategyInOrderLayout;

  @NonNull
  public final TextView esOptionStrategyMaxGainText;

  @NonNull
  public final TextView esOptionStrategyMaxLossNumber;

  @NonNull
  public final TextView esOptionStrategyMaxLossText;

  @NonNull
  public final TextView esOptionStrategyMaxProfitNumber;

  @NonNull
  public final TextView esOptionStrategyOpenPosition;

  @NonNull
  public final TextView esOptionStrategyOutOrder;

  @NonNull
  public final EsIconTextView esOptionStrategyPickIcon;

  @NonNull
  public final ConstraintLayout esOptionStrategyPickLayout;

  @NonNull
  public final TextView esOptionStrategyPickText;

  @NonNull
  public final EditText esOptionStrategyQtyEdit;

  @NonNull
  public final TextView esOptionStrategyQtyText;

  @NonNull
  public final TextView esOptionStrategySecondSymbol;

  @NonNull
  public final EsIconTextView esOptionStrategyTIcon;

  @NonNull
  public final ConstraintLayout esOptionStrategyTLayout;

  @NonNull
  public final TextView esOptionStrategyTText;

  /**
   * Declared with its own class rather than View, so its class-specific methods need no cast.
   */
  @NonNull
  public final EsOpTacticProfitView esOptionStrategyTacticProfitView;

  @NonNull
  public final ConstraintLayout esOptionStrategyTitleLayout;

  @NonNull
  public final TextView esOptionStrategyTitleText;

  /**
   * Declared as TextView although the name ends in Edit, so only TextView methods are reachable
   * here, unlike the EditText fields for account, contract, quantity and the two prices.
   */
  @NonNull
  public final TextView esOptionStrategyTypeEdit;

  @NonNull
  public final ConstraintLayout esOptionStrategyTypeLayout;

  @NonNull
  public final ConstraintLayout esOptionStrategyViewNumberLayout;

  /**
   * The triangle indicators are plain View fields, so nothing beyond the View API is reachable
   * through them.
   */
  @NonNull
  public final View esStrategyAccountTriangle;

  /**
   * Both execution price fields are TextView, while esStrategyPriceFirstEdit and
   * esStrategyPriceSecondEdit below are EditText.
   */
  @NonNull
  public final TextView esStrategyExecutionPriceFirstEdit;

  @NonNull
  public final TextView esStrategyExecutionPriceSecondEdit;

  @NonNull
  public final EditText esStrategyPriceFirstEdit;

  @NonNull
  public final EditText esStrategyPriceSecondEdit;

  @NonNull
  public final View esTriangleContractTriangle;

  @NonNull
  public final View esTriangleExecutionFirstPrice;

  @NonNull
  public final View esTriangleExecutionSellPrice;

  @NonNull
  public final View esTriangleStrategyTypeTriangle;

  @Bindable
  protected EsOptionStrategyViewModel mViewModel;

  /**
   * Takes the found views in the same order as the fields, which is alphabetical by name rather
   * than by position in the layout. A subclass must pass them in exactly this order: neighbouring
   * parameters often share a type, so a swap would compile but wire the wrong view.
   */
  protected EsOptionStrategyActivityLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView esOptionOperateFirstButton,
      ConstraintLayout esOptionOperateFirstLayout, TextView esOptionOperateFirstSymbol,
      TextView esOptionOperateSecondButton, ConstraintLayout esOptionOperateSecondLayout,
      EditText esOptionStrategyAccountEdit, ConstraintLayout esOptionStrategyAccountLayout,
      ConstraintLayout esOptionStrategyActivityLayout, EsIconTextView esOptionStrategyBack,
      TextView esOptionStrategyBalanceFirstNumber, TextView esOptionStrategyBalanceSecondNumber,
      TextView esOptionStrategyClosePosition, EditText esOptionStrategyContractEdit,
      ConstraintLayout esOptionStrategyContractLayout, EsIconTextView esOptionStrategyDetailIcon,
      ConstraintLayout esOptionStrategyExecutionLayout,
      ConstraintLayout esOptionStrategyExecutionSellLayout,
      TextView esOptionStrategyGainAndLossText, LinearLayout esOptionStrategyInOrderLayout,
      TextView esOptionStrategyMaxGainText, TextView esOptionStrategyMaxLossNumber,
      TextView esOptionStrategyMaxLossText, TextView esOptionStrategyMaxProfitNumber,
      TextView esOptionStrategyOpenPosition, TextView esOptionStrategyOutOrder,
      EsIconTextView esOptionStrategyPickIcon, ConstraintLayout esOptionStrategyPickLayout,
      TextView esOptionStrategyPickText, EditText esOptionStrategyQtyEdit,
      TextView esOptionStrategyQtyText, TextView esOptionStrategySecondSymbol,
      EsIconTextView esOptionStrategyTIcon, ConstraintLayout esOptionStrategyTLayout,
      TextView esOptionStrategyTText, EsOpTacticProfitView esOptionStrategyTacticProfitView,
      ConstraintLayout esOptionStrategyTitleLayout, TextView esOptionStrategyTitleText,
      TextView esOptionStrategyTypeEdit, ConstraintLayout esOptionStrategyTypeLayout,
      ConstraintLayout esOptionStrategyViewNumberLayout, View esStrategyAccountTriangle,
      TextView esStrategyExecutionPriceFirstEdit, TextView esStrategyExecutionPriceSecondEdit,
      EditText esStrategyPriceFirstEdit, EditText esStrategyPriceSecondEdit,
      View esTriangleContractTriangle, View esTriangleExecutionFirstPrice,
      View esTriangleExecutionSellPrice, View esTriangleStrategyTypeTriangle) {
    // The base class receives the component, the root view and the count of observed local fields
    // before any field here is assigned; the subclass in this package passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain reference copies; no view is checked or changed here.
    this.esOptionOperateFirstButton = esOptionOperateFirstButton;
    this.esOptionOperateFirstLayout = esOptionOperateFirstLayout;
    this.esOptionOperateFirstSymbol = esOptionOperateFirstSymbol;
    this.esOptionOperateSecondButton = esOptionOperateSecondButton;
    this.esOptionOperateSecondLayout = esOptionOperateSecondLayout;
    this.esOptionStrategyAccountEdit = esOptionStrategyAccountEdit;
    this.esOptionStrategyAccountLayout = esOptionStrategyAccountLayout;
    this.esOptionStrategyActivityLayout = esOptionStrategyActivityLayout;
    this.esOptionStrategyBack = esOptionStrategyBack;
    this.esOptionStrategyBalanceFirstNumber = esOptionStrategyBalanceFirstNumber;
    this.esOptionStrategyBalanceSecondNumber = esOptionStrategyBalanceSecondNumber;
    this.esOptionStrategyClosePosition = esOptionStrategyClosePosition;
    this.esOptionStrategyContractEdit = esOptionStrategyContractEdit;
    this.esOptionStrategyContractLayout = esOptionStrategyContractLayout;
    this.esOptionStrategyDetailIcon = esOptionStrategyDetailIcon;
    this.esOptionStrategyExecutionLayout = esOptionStrategyExecutionLayout;
    this.esOptionStrategyExecutionSellLayout = esOptionStrategyExecutionSellLayout;
    this.esOptionStrategyGainAndLossText = esOptionStrategyGainAndLossText;
    this.esOptionStrategyInOrderLayout = esOptionStrategyInOrderLayout;
    this.esOptionStrategyMaxGainText = esOptionStrategyMaxGainText;
    this.esOptionStrategyMaxLossNumber = esOptionStrategyMaxLossNumber;
    this.esOptionStrategyMaxLossText = esOptionStrategyMaxLossText;
    this.esOptionStrategyMaxProfitNumber = esOptionStrategyMaxProfitNumber;
    this.esOptionStrategyOpenPosition = esOptionStrategyOpenPosition;
    this.esOptionStrategyOutOrder = esOptionStrategyOutOrder;
    this.esOptionStrategyPickIcon = esOptionStrategyPickIcon;
    this.esOptionStrategyPickLayout = esOptionStrategyPickLayout;
    this.esOptionStrategyPickText = esOptionStrategyPickText;
    this.esOptionStrategyQtyEdit = esOptionStrategyQtyEdit;
    this.esOptionStrategyQtyText = esOptionStrategyQtyText;
    this.esOptionStrategySecondSymbol = esOptionStrategySecondSymbol;
    this.esOptionStrategyTIcon = esOptionStrategyTIcon;
    this.esOptionStrategyTLayout = esOptionStrategyTLayout;
    this.esOptionStrategyTText = esOptionStrategyTText;
    this.esOptionStrategyTacticProfitView = esOptionStrategyTacticProfitView;
    this.esOptionStrategyTitleLayout = esOptionStrategyTitleLayout;
    this.esOptionStrategyTitleText = esOptionStrategyTitleText;
    this.esOptionStrategyTypeEdit = esOptionStrategyTypeEdit;
    this.esOptionStrategyTypeLayout = esOptionStrategyTypeLayout;
    this.esOptionStrategyViewNumberLayout = esOptionStrategyViewNumberLayout;
    this.esStrategyAccountTriangle = esStrategyAccountTriangle;
    this.esStrategyExecutionPriceFirstEdit = esStrategyExecutionPriceFirstEdit;
    this.esStrategyExecutionPriceSecondEdit = esStrategyExecutionPriceSecondEdit;
    this.esStrategyPriceFirstEdit = esStrategyPriceFirstEdit;
    this.esStrategyPriceSecondEdit = esStrategyPriceSecondEdit;
    this.esTriangleContractTriangle = esTriangleContractTriangle;
    this.esTriangleExecutionFirstPrice = esTriangleExecutionFirstPrice;
    this.esTriangleExecutionSellPrice = esTriangleExecutionSellPrice;
    this.esTriangleStrategyTypeTriangle = esTriangleStrategyTypeTriangle;
  }

  /**
   * Implemented by the subclass. It accepts null, which replaces any stored model with null.
   */
  public abstract void setViewModel(@Nullable EsOptionStrategyViewModel viewModel);

  /**
   * Returns the stored model as it is, or null if none has been set.
   */
  @Nullable
  public EsOptionStrategyViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Shortest form. It uses the default component and delegates to the two-argument overload, so
   * the view is inflated with no parent and is not attached.
   */
  @NonNull
  public static EsOptionStrategyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root's layout parameters are not
   * resolved against any parent. The caller must attach the root view itself, for example by
   * passing getRoot() to setContentView.
   */
  @NonNull
  public static EsOptionStrategyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EsOptionStrategyActivityLayoutBinding>inflate(inflater, R.layout.es_option_strategy_activity_layout, null, false, component);
  }

  /**
   * Same as the four-argument form with the default component. Use it when the layout parameters
   * of a known parent should apply.
   */
  @NonNull
  public static EsOptionStrategyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes every argument straight to DataBindingUtil together with this layout's id. With
   * attachToRoot true, the inflated views are added to root.
   */
  @NonNull
  public static EsOptionStrategyActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EsOptionStrategyActivityLayoutBinding>inflate(inflater, R.layout.es_option_strategy_activity_layout, root, attachToRoot, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component.
   */
  @NonNull
  public static EsOptionStrategyActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the view to ViewDataBinding's bind along with this layout's id and casts the result. The
   * view is expected to be the root of this layout, because the layout id passed here selects
   * which binding class is built.
   */
  @NonNull
  public static EsOptionStrategyActivityLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (EsOptionStrategyActivityLayoutBinding)bind(component, view, R.layout.es_option_strategy_activity_layout);
  }
}
