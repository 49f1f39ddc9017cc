/*
 * Declares the typed handle for the es_activity_order_with_stop_add layout: a final field for each
 * view with an id, a nested binding for the included contract-search layout, and a bindable
 * view-model slot. The static inflate and bind helpers hand the work to DataBindingUtil, which
 * builds the concrete subclass. That subclass passes the views positionally into the protected
 * constructor. Only mViewModel can change after construction, and only through the subclass's
 * setViewModel.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.order.stop.EsAddOrderWithStopViewModel;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsTriangleTextView;

/**
 * The class is abstract so that the concrete binding supplies setViewModel. The view fields are
 * final, so a binding instance always refers to the same views.
 */
public abstract class EsActivityOrderWithStopAddBinding extends ViewDataBinding {
  /**
   * This field holds the whole binding of the included contract-search layout, and its views are
   * reached through its own fields.
   */
  @NonNull
  public final EsCommonContractWithSearchBinding esActivityAddOrderWithStopContract;

  @NonNull
  public final EsBaseToolBar esActivityAddOrderWithStopToolbar;

  @NonNull
  public final LinearLayout esActivityOrderWithStopAddMainLl;

  @NonNull
  public final Button esOrderWithStopAddButtonAdd;

  @NonNull
  public final TextView esOrderWithStopAddChangePercent;

  @NonNull
  public final TextView esOrderWithStopAddChangePrice;

  @NonNull
  public final TextView esOrderWithStopAddLastPrice;

  @NonNull
  public final EsTriangleTextView esOrderWithStopOrderDirect;

  @NonNull
  public final EditText esOrderWithStopOrderPriceTv;

  @NonNull
  public final EsHintEditView esOrderWithStopOrderQtyTv;

  @NonNull
  public final EsHintEditView esOrderWithStopOrderStopLoss;

  @NonNull
  public final EsHintEditView esOrderWithStopOrderStopProfit;

  @NonNull
  public final EsIconTextView esOrderWithStopPriceLinkIcon;

  @NonNull
  public final EsTriangleTextView esOrderWithStopStopLossMode;

  @NonNull
  public final TextView esOrderWithStopTips;

  @NonNull
  public final EsTriangleTextView esStopAddLostWay;

  @NonNull
  public final LinearLayout esStopLossWayLayout;

  /**
   * This field is null until setViewModel stores a value, and getViewModel returns it unchanged.
   */
  @Bindable
  protected EsAddOrderWithStopViewModel mViewModel;

  /**
   * The subclass must pass the arguments in exactly this order. Several arguments share a type,
   * for instance the three EsHintEditView inputs for quantity, stop loss and stop profit, so
   * swapping them would still compile but bind the wrong views.
   */
  protected EsActivityOrderWithStopAddBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EsCommonContractWithSearchBinding esActivityAddOrderWithStopContract,
      EsBaseToolBar esActivityAddOrderWithStopToolbar,
      LinearLayout esActivityOrderWithStopAddMainLl, Button esOrderWithStopAddButtonAdd,
      TextView esOrderWithStopAddChangePercent, TextView esOrderWithStopAddChangePrice,
      TextView esOrderWithStopAddLastPrice, EsTriangleTextView esOrderWithStopOrderDirect,
      EditText esOrderWithStopOrderPriceTv, EsHintEditView esOrderWithStopOrderQtyTv,
      EsHintEditView esOrderWithStopOrderStopLoss, EsHintEditView esOrderWithStopOrderStopProfit,
      EsIconTextView esOrderWithStopPriceLinkIcon, EsTriangleTextView esOrderWithStopStopLossMode,
      TextView esOrderWithStopTips, EsTriangleTextView esStopAddLostWay,
      LinearLayout esStopLossWayLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esActivityAddOrderWithStopContract = esActivityAddOrderWithStopContract;
    // This call registers the included binding with this one as its container, so the included
    // layout's rebind requests are scheduled through this binding.
    setContainedBinding(this.esActivityAddOrderWithStopContract);
    this.esActivityAddOrderWithStopToolbar = esActivityAddOrderWithStopToolbar;
    this.esActivityOrderWithStopAddMainLl = esActivityOrderWithStopAddMainLl;
    this.esOrderWithStopAddButtonAdd = esOrderWithStopAddButtonAdd;
    this.esOrderWithStopAddChangePercent = esOrderWithStopAddChangePercent;
    this.esOrderWithStopAddChangePrice = esOrderWithStopAddChangePrice;
    this.esOrderWithStopAddLastPrice = esOrderWithStopAddLastPrice;
    this.esOrderWithStopOrderDirect = esOrderWithStopOrderDirect;
    this.esOrderWithStopOrderPriceTv = esOrderWithStopOrderPriceTv;
    this.esOrderWithStopOrderQtyTv = esOrderWithStopOrderQtyTv;
    this.esOrderWithStopOrderStopLoss = esOrderWithStopOrderStopLoss;
    this.esOrderWithStopOrderStopProfit = esOrderWithStopOrderStopProfit;
    this.esOrderWithStopPriceLinkIcon = esOrderWithStopPriceLinkIcon;
    this.esOrderWithStopStopLossMode = esOrderWithStopStopLossMode;
    this.esOrderWithStopTips = esOrderWithStopTips;
    this.esStopAddLostWay = esStopAddLostWay;
    this.esStopLossWayLayout = esStopLossWayLayout;
  }

  /**
   * The concrete binding decides whether storing the view model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable EsAddOrderWithStopViewModel viewModel);

  @Nullable
  public EsAddOrderWithStopViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EsActivityOrderWithStopAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsActivityOrderWithStopAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because this layout resource is bound to this class. With attachToRoot true
    // the new view is added to root.
    return (EsActivityOrderWithStopAddBinding) DataBindingUtil.inflate(inflater,
        R.layout.es_activity_order_with_stop_add, root, attachToRoot, component);
  }

  @NonNull
  public static EsActivityOrderWithStopAddBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsActivityOrderWithStopAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the view comes back detached, and its root layout
    // attributes are not applied against any parent.
    return (EsActivityOrderWithStopAddBinding) DataBindingUtil.inflate(inflater,
        R.layout.es_activity_order_with_stop_add, null, false, component);
  }

  public static EsActivityOrderWithStopAddBinding bind(@NonNull View view) {
    // This overload uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EsActivityOrderWithStopAddBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Use this for a view already inflated from es_activity_order_with_stop_add. It returns the
    // binding for that view without inflating a new one.
    return (EsActivityOrderWithStopAddBinding)bind(component, view, R.layout.es_activity_order_with_stop_add);
  }
}
