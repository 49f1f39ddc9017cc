/*
 * Declares the typed handle for the es_activity_conditional_add layout: one final field per view
 * that has an id in that layout, one nested binding for the included contract-search layout, and a
 * bindable view-model slot. The static inflate and bind helpers are the entry points, and they all
 * go through DataBindingUtil. DataBindingUtil builds the concrete subclass, which then passes
 * every view reference into the protected constructor. After that, callers use the public fields
 * directly. The only state that changes after construction is mViewModel, which the subclass
 * writes through setViewModel.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.order.condition.EsAddConditionViewModel;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsTriangleTextView;

/**
 * The class is abstract only because setViewModel is left to the concrete binding. Every view
 * field is final, so each reference is fixed for as long as the binding lives, and re-inflating
 * the layout yields a new binding object.
 */
public abstract class EsActivityConditionalAddBinding extends ViewDataBinding {
  /**
   * This is a full binding of the included layout, with its own view fields, rather than a single
   * View. Code reaches the contract views through esActivityAddConditionContract.<field>.
   */
  @NonNull
  public final EsCommonContractWithSearchBinding esActivityAddConditionContract;

  @NonNull
  public final TextView esActivityAddConditionContractModify;

  @NonNull
  public final EsBaseToolBar esActivityAddConditionModifyToolbar;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   * Its sibling esActivityAddConditionModifyToolbar, by contrast, is an EsBaseToolBar.
   */
  @NonNull
  public final View esActivityAddConditionToolbar;

  @NonNull
  public final LinearLayout esActivityConditionAddMainLl;

  @NonNull
  public final Button esConditionAddButtonAdd;

  @NonNull
  public final TextView esConditionAddChangePercent;

  @NonNull
  public final TextView esConditionAddChangePrice;

  @NonNull
  public final TextView esConditionAddLastPrice;

  @NonNull
  public final LinearLayout esConditionAddPriceLl;

  @NonNull
  public final LinearLayout esConditionAddStopLossLl;

  @NonNull
  public final TextView esConditionAddStopLossTv;

  @NonNull
  public final LinearLayout esConditionAddTimeLl;

  @NonNull
  public final TextView esConditionAddTimePriceTitle;

  @NonNull
  public final EsTriangleTextView esConditionAddTimePriceTitleSpread;

  @NonNull
  public final EsClickSlideButton esConditionAddValid;

  @NonNull
  public final EsIconTextView esConditionAgreementIcon;

  @NonNull
  public final TextView esConditionAgreementText;

  @NonNull
  public final EsTriangleTextView esConditionOrderDirect;

  @NonNull
  public final EsTriangleTextView esConditionOrderOffset;

  /**
   * The order price field is a plain EditText, while the quantity field below is an
   * EsHintEditView. Code that reads or validates these two inputs therefore goes through different
   * types.
   */
  @NonNull
  public final EditText esConditionOrderPriceTv;

  @NonNull
  public final EsHintEditView esConditionOrderQtyTv;

  @NonNull
  public final TextView esConditionPrice;

  @NonNull
  public final EsTriangleTextView esConditionPriceCompare;

  @NonNull
  public final EsTriangleTextView esConditionPriceCompareAdd;

  @NonNull
  public final EsTriangleTextView esConditionPriceSpread;

  @NonNull
  public final EditText esConditionPriceTv;

  @NonNull
  public final EditText esConditionPriceTvAdd;

  @NonNull
  public final RelativeLayout esConditionQuoteRl;

  @NonNull
  public final LinearLayout esConditionQuoteRlSpread;

  @NonNull
  public final TextView esConditionQuoteSpreadBuyPrice;

  @NonNull
  public final TextView esConditionQuoteSpreadBuyQty;

  @NonNull
  public final TextView esConditionQuoteSpreadSellPrice;

  @NonNull
  public final TextView esConditionQuoteSpreadSellQty;

  @NonNull
  public final EsTriangleTextView esConditionTimeCompareAdd;

  @NonNull
  public final TextView esConditionTimeTv;

  @NonNull
  public final EditText esConditionTimeTvAdd;

  @NonNull
  public final TextView esConditionTips;

  @NonNull
  public final TextView esLoginAgreementDocText;

  /**
   * This field is protected so the concrete subclass can assign it in setViewModel. It stays null
   * until a view model is set, and getViewModel returns exactly this reference.
   */
  @Bindable
  protected EsAddConditionViewModel mViewModel;

  /**
   * The parameters arrive in a fixed positional order that the concrete subclass must match
   * exactly, because many share a type. For example, swapping two TextView arguments would compile
   * but would wire the wrong views. _localFieldCount tells the base class how many observed local
   * fields it tracks.
   */
  protected EsActivityConditionalAddBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EsCommonContractWithSearchBinding esActivityAddConditionContract,
      TextView esActivityAddConditionContractModify, EsBaseToolBar esActivityAddConditionModifyToolbar,
      View esActivityAddConditionToolbar, LinearLayout esActivityConditionAddMainLl,
      Button esConditionAddButtonAdd, TextView esConditionAddChangePercent, TextView esConditionAddChangePrice,
      TextView esConditionAddLastPrice, LinearLayout esConditionAddPriceLl,
      LinearLayout esConditionAddStopLossLl, TextView esConditionAddStopLossTv,
      LinearLayout esConditionAddTimeLl, TextView esConditionAddTimePriceTitle,
      EsTriangleTextView esConditionAddTimePriceTitleSpread, EsClickSlideButton esConditionAddValid,
      EsIconTextView esConditionAgreementIcon, TextView esConditionAgreementText,
      EsTriangleTextView esConditionOrderDirect, EsTriangleTextView esConditionOrderOffset,
      EditText esConditionOrderPriceTv, EsHintEditView esConditionOrderQtyTv, TextView esConditionPrice,
      EsTriangleTextView esConditionPriceCompare, EsTriangleTextView esConditionPriceCompareAdd,
      EsTriangleTextView esConditionPriceSpread, EditText esConditionPriceTv,
      EditText esConditionPriceTvAdd, RelativeLayout esConditionQuoteRl,
      LinearLayout esConditionQuoteRlSpread, TextView esConditionQuoteSpreadBuyPrice,
      TextView esConditionQuoteSpreadBuyQty, TextView esConditionQuoteSpreadSellPrice,
      TextView esConditionQuoteSpreadSellQty, EsTriangleTextView esConditionTimeCompareAdd,
      TextView esConditionTimeTv, EditText esConditionTimeTvAdd, TextView esConditionTips,
      TextView esLoginAgreementDocText) {
    // The base constructor must run first because it stores the root view and sets up the tracking
    // of local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.esActivityAddConditionContract = esActivityAddConditionContract;
    // This call links the included binding to this one as its container, so rebinds requested by
    // the included layout are scheduled through this binding.
    setContainedBinding(this.esActivityAddConditionContract);
    this.esActivityAddConditionContractModify = esActivityAddConditionContractModify;
    this.esActivityAddConditionModifyToolbar = esActivityAddConditionModifyToolbar;
    this.esActivityAddConditionToolbar = esActivityAddConditionToolbar;
    this.esActivityConditionAddMainLl = esActivityConditionAddMainLl;
    this.esConditionAddButtonAdd = esConditionAddButtonAdd;
    this.esConditionAddChangePercent = esConditionAddChangePercent;
    this.esConditionAddChangePrice = esConditionAddChangePrice;
    this.esConditionAddLastPrice = esConditionAddLastPrice;
    this.esConditionAddPriceLl = esConditionAddPriceLl;
    this.esConditionAddStopLossLl = esConditionAddStopLossLl;
    this.esConditionAddStopLossTv = esConditionAddStopLossTv;
    this.esConditionAddTimeLl = esConditionAddTimeLl;
    this.esConditionAddTimePriceTitle = esConditionAddTimePriceTitle;
    this.esConditionAddTimePriceTitleSpread = esConditionAddTimePriceTitleSpread;
    this.esConditionAddValid = esConditionAddValid;
    this.esConditionAgreementIcon = esConditionAgreementIcon;
    this.esConditionAgreementText = esConditionAgreementText;
    this.esConditionOrderDirect = esConditionOrderDirect;
    this.esConditionOrderOffset = esConditionOrderOffset;
    this.esConditionOrderPriceTv = esConditionOrderPriceTv;
    this.esConditionOrderQtyTv = esConditionOrderQtyTv;
    this.esConditionPrice = esConditionPrice;
    this.esConditionPriceCompare = esConditionPriceCompare;
    this.esConditionPriceCompareAdd = esConditionPriceCompareAdd;
    this.esConditionPriceSpread = esConditionPriceSpread;
    this.esConditionPriceTv = esConditionPriceTv;
    this.esConditionPriceTvAdd = esConditionPriceTvAdd;
    this.esConditionQuoteRl = esConditionQuoteRl;
    this.esConditionQuoteRlSpread = esConditionQuoteRlSpread;
    this.esConditionQuoteSpreadBuyPrice = esConditionQuoteSpreadBuyPrice;
    this.esConditionQuoteSpreadBuyQty = esConditionQuoteSpreadBuyQty;
    this.esConditionQuoteSpreadSellPrice = esConditionQuoteSpreadSellPrice;
    this.esConditionQuoteSpreadSellQty = esConditionQuoteSpreadSellQty;
    this.esConditionTimeCompareAdd = esConditionTimeCompareAdd;
    this.esConditionTimeTv = esConditionTimeTv;
    this.esConditionTimeTvAdd = esConditionTimeTvAdd;
    this.esConditionTips = esConditionTips;
    this.esLoginAgreementDocText = esLoginAgreementDocText;
  }

  /**
   * Implementations decide whether storing a new view model also triggers a rebind.
   */
  public abstract void setViewModel(@Nullable EsAddConditionViewModel viewModel);

  @Nullable
  public EsAddConditionViewModel getViewModel() {
    // This returns null before setViewModel is called, or after it is called with null.
    return mViewModel;
  }

  @NonNull
  public static EsActivityConditionalAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload uses the process-wide default DataBindingComponent. It is the usual choice
    // when no custom binding adapters are supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsActivityConditionalAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because this layout resource is bound to this class. When attachToRoot is
    // true the inflated view is added to root. When root is non-null, its layout parameters are
    // resolved against that parent.
    return (EsActivityConditionalAddBinding) DataBindingUtil.inflate(inflater,
        R.layout.es_activity_conditional_add, root, attachToRoot, component);
  }

  @NonNull
  public static EsActivityConditionalAddBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses the default component and has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsActivityConditionalAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null root and attachToRoot false, the view is created detached. Layout attributes on
    // the root element are not resolved against any parent until the caller adds the view
    // somewhere.
    return (EsActivityConditionalAddBinding) DataBindingUtil.inflate(inflater,
        R.layout.es_activity_conditional_add, null, false, component);
  }

  public static EsActivityConditionalAddBinding bind(@NonNull View view) {
    // This overload binds an existing view and uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EsActivityConditionalAddBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Use this for a view that was already inflated from es_activity_conditional_add. It resolves
    // the binding for that view instead of inflating a new one.
    return (EsActivityConditionalAddBinding)bind(component, view, R.layout.es_activity_conditional_add);
  }
}
