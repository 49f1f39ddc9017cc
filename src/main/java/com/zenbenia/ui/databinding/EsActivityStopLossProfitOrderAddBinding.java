/*
 * Holds typed references to every identified view of the stop loss/profit order entry layout, plus
 * one bindable view model, and offers static factories that create or attach that layout. The
 * inflate overloads all end in DataBindingUtil.inflate with the
 * es_activity_stop_loss_profit_order_add resource, and the bind overloads go through
 * ViewDataBinding.bind with the same id. Either way the caller gets the instance data binding
 * produces for that layout, whose protected constructor fills the final view fields. Callers then
 * set the model with setViewModel, and getViewModel returns whatever was last stored.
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
import com.zenbenia.ui.trade.order.stop.EsAddStopLPOrderViewModel;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;
import com.zenbenia.ui.widget.textview.EsTriangleTextView;

/**
 * Abstract because the view-model setter and the rebinding methods of ViewDataBinding are supplied
 * by the implementing class; every view field is final and assigned once in the constructor, so it
 * keeps pointing at the view found when the layout was mapped.
 */
public abstract class EsActivityStopLossProfitOrderAddBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout esActivityAddStopOrderMainLl;

  @NonNull
  public final EsBaseToolBar esActivityAddStopOrderToolbar;

  @NonNull
  public final TextView esStopBreakOrder;

  @NonNull
  public final TextView esStopLossOrder;

  @NonNull
  public final TextView esStopLossProfitTips;

  @NonNull
  public final RelativeLayout esStopLossView;

  @NonNull
  public final TextView esStopLossWayText;

  @NonNull
  public final EsFixTextView esStopLpContract;

  @NonNull
  public final TextView esStopLpDirect;

  @NonNull
  public final TextView esStopLpLastPrice;

  @NonNull
  public final TextView esStopLpPositionPrice;

  @NonNull
  public final Button esStopOrderAddButtonAdd;

  @NonNull
  public final EsClickSlideButton esStopOrderAddValid;

  @NonNull
  public final EsIconTextView esStopOrderAgreementIcon;

  @NonNull
  public final TextView esStopOrderAgreementText;

  @NonNull
  public final TextView esStopOrderDirectTv;

  @NonNull
  public final EsTriangleTextView esStopOrderMode;

  /**
   * Price and trigger price are plain EditText, while quantity below is the custom EsHintEditView,
   * so code reading all three entries must handle the two widget types separately.
   */
  @NonNull
  public final EditText esStopOrderPriceTv;

  @NonNull
  public final EsHintEditView esStopOrderQtyTv;

  @NonNull
  public final EditText esStopOrderTriggerPrice;

  @NonNull
  public final TextView esStopProfitOrder;

  @NonNull
  public final LinearLayout esStopTypeLl;

  @NonNull
  public final TextView esTriggeredPriceDiff;

  @NonNull
  public final TextView esTriggeredPricePercent;

  @NonNull
  public final LinearLayout esTriggeredTypeLl;

  @Bindable
  protected EsAddStopLPOrderViewModel mViewModel;

  /**
   * _localFieldCount is handed straight to ViewDataBinding to size its observable-field tracking.
   * The view arguments must arrive in this exact order, because many share the type TextView: a
   * swapped pair still compiles but binds the wrong views.
   */
  protected EsActivityStopLossProfitOrderAddBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout esActivityAddStopOrderMainLl,
      EsBaseToolBar esActivityAddStopOrderToolbar, TextView esStopBreakOrder,
      TextView esStopLossOrder, TextView esStopLossProfitTips, RelativeLayout esStopLossView,
      TextView esStopLossWayText, EsFixTextView esStopLpContract, TextView esStopLpDirect,
      TextView esStopLpLastPrice, TextView esStopLpPositionPrice, Button esStopOrderAddButtonAdd,
      EsClickSlideButton esStopOrderAddValid, EsIconTextView esStopOrderAgreementIcon,
      TextView esStopOrderAgreementText, TextView esStopOrderDirectTv,
      EsTriangleTextView esStopOrderMode, EditText esStopOrderPriceTv,
      EsHintEditView esStopOrderQtyTv, EditText esStopOrderTriggerPrice, TextView esStopProfitOrder,
      LinearLayout esStopTypeLl, TextView esTriggeredPriceDiff, TextView esTriggeredPricePercent,
      LinearLayout esTriggeredTypeLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esActivityAddStopOrderMainLl = esActivityAddStopOrderMainLl;
    this.esActivityAddStopOrderToolbar = esActivityAddStopOrderToolbar;
    this.esStopBreakOrder = esStopBreakOrder;
    this.esStopLossOrder = esStopLossOrder;
    this.esStopLossProfitTips = esStopLossProfitTips;
    this.esStopLossView = esStopLossView;
    this.esStopLossWayText = esStopLossWayText;
    this.esStopLpContract = esStopLpContract;
    this.esStopLpDirect = esStopLpDirect;
    this.esStopLpLastPrice = esStopLpLastPrice;
    this.esStopLpPositionPrice = esStopLpPositionPrice;
    this.esStopOrderAddButtonAdd = esStopOrderAddButtonAdd;
    this.esStopOrderAddValid = esStopOrderAddValid;
    this.esStopOrderAgreementIcon = esStopOrderAgreementIcon;
    this.esStopOrderAgreementText = esStopOrderAgreementText;
    this.esStopOrderDirectTv = esStopOrderDirectTv;
    this.esStopOrderMode = esStopOrderMode;
    this.esStopOrderPriceTv = esStopOrderPriceTv;
    this.esStopOrderQtyTv = esStopOrderQtyTv;
    this.esStopOrderTriggerPrice = esStopOrderTriggerPrice;
    this.esStopProfitOrder = esStopProfitOrder;
    this.esStopTypeLl = esStopTypeLl;
    this.esTriggeredPriceDiff = esTriggeredPriceDiff;
    this.esTriggeredPricePercent = esTriggeredPricePercent;
    this.esTriggeredTypeLl = esTriggeredTypeLl;
  }

  /**
   * Implementations decide whether setting the model schedules a rebind; the one in this package
   * only stores the reference.
   */
  public abstract void setViewModel(@Nullable EsAddStopLPOrderViewModel viewModel);

  @Nullable
  public EsAddStopLPOrderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EsActivityStopLossProfitOrderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was installed with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsActivityStopLossProfitOrderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters. The explicit type argument fixes the return type of the generic helper.
    return DataBindingUtil.<EsActivityStopLossProfitOrderAddBinding>inflate(inflater, R.layout.es_activity_stop_loss_profit_order_add, root, attachToRoot, component);
  }

  @NonNull
  public static EsActivityStopLossProfitOrderAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below with the default component; the resulting view has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsActivityStopLossProfitOrderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false means no parent layout parameters are applied, and the caller must
    // add the returned root view to a hierarchy itself.
    return DataBindingUtil.<EsActivityStopLossProfitOrderAddBinding>inflate(inflater, R.layout.es_activity_stop_loss_profit_order_add, null, false, component);
  }

  public static EsActivityStopLossProfitOrderAddBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, for example one passed to setContentView,
    // bound with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EsActivityStopLossProfitOrderAddBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // ViewDataBinding.bind looks up the binding for this layout resource id and returns the
    // general ViewDataBinding type, hence the cast.
    return (EsActivityStopLossProfitOrderAddBinding)bind(component, view, R.layout.es_activity_stop_loss_profit_order_add);
  }
}
