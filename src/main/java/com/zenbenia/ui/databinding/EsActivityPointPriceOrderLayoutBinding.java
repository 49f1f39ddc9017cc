/*
 * Declares the typed view references of the point-price order layout, along with the view-model
 * slot that its generated implementation fills. The protected constructor receives every view
 * already resolved and registers the included contract binding as a child. The static inflate and
 * bind helpers all go through DataBindingUtil with layout id es_activity_point_price_order_layout
 * and return the concrete binding it creates. The view model is set through the abstract
 * setViewModel and read back through getViewModel.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.order.click.EsPointPriceOrderViewModel;
import com.zenbenia.ui.trade.view.EsTradeMoneyInfoBarView;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public abstract class EsActivityPointPriceOrderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EsBaseToolBar esActivityPointPriceOrderToolbar;

  @NonNull
  public final TextView esPointOrderCancelBuy;

  @NonNull
  public final TextView esPointOrderCancelSell;

  @NonNull
  public final LinearLayout esPointOrderClickOrderLastLayout;

  @NonNull
  public final RecyclerView esPointOrderCustomerRecycler;

  @NonNull
  public final TextView esPointOrderLast;

  /**
   * The long and short position price and quantity text views are the four whose text the
   * implementation writes from view-model LiveData; it sets no value on the other references.
   */
  @NonNull
  public final TextView esPointOrderLongPositionPrice;

  @NonNull
  public final TextView esPointOrderLongQty;

  @NonNull
  public final TextView esPointOrderLongQtyTitle;

  @NonNull
  public final LinearLayout esPointOrderRecyclerTitleLayout;

  @NonNull
  public final View esPointOrderRecyclerTitleSpilt;

  @NonNull
  public final LinearLayout esPointOrderShortLongLayout;

  @NonNull
  public final View esPointOrderShortLongLayoutSpilt;

  @NonNull
  public final TextView esPointOrderShortPositionPrice;

  @NonNull
  public final TextView esPointOrderShortQty;

  @NonNull
  public final TextView esPointOrderShortQtyTitle;

  /**
   * Holds the binding of the included es_common_contract_with_search layout rather than a View;
   * the views of that layout are reached through this binding's own fields.
   */
  @NonNull
  public final EsCommonContractWithSearchBinding esPointPriceContract;

  @NonNull
  public final EsHintEditView esPointPriceHandAmount;

  @NonNull
  public final TextView esPointPricePickContinueText;

  @NonNull
  public final EsIconTextView esPointPricePickIcon;

  @NonNull
  public final EsTradeMoneyInfoBarView esPointTradeMoneyInfoBar;

  @Bindable
  protected EsPointPriceOrderViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable ids the subclass will register; the
   * implementation passes 5.
   */
  protected EsActivityPointPriceOrderLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EsBaseToolBar esActivityPointPriceOrderToolbar,
      TextView esPointOrderCancelBuy, TextView esPointOrderCancelSell,
      LinearLayout esPointOrderClickOrderLastLayout, RecyclerView esPointOrderCustomerRecycler,
      TextView esPointOrderLast, TextView esPointOrderLongPositionPrice,
      TextView esPointOrderLongQty, TextView esPointOrderLongQtyTitle,
      LinearLayout esPointOrderRecyclerTitleLayout, View esPointOrderRecyclerTitleSpilt,
      LinearLayout esPointOrderShortLongLayout, View esPointOrderShortLongLayoutSpilt,
      TextView esPointOrderShortPositionPrice, TextView esPointOrderShortQty,
      TextView esPointOrderShortQtyTitle, EsCommonContractWithSearchBinding esPointPriceContract,
      EsHintEditView esPointPriceHandAmount, TextView esPointPricePickContinueText,
      EsIconTextView esPointPricePickIcon, EsTradeMoneyInfoBarView esPointTradeMoneyInfoBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esActivityPointPriceOrderToolbar = esActivityPointPriceOrderToolbar;
    this.esPointOrderCancelBuy = esPointOrderCancelBuy;
    this.esPointOrderCancelSell = esPointOrderCancelSell;
    this.esPointOrderClickOrderLastLayout = esPointOrderClickOrderLastLayout;
    this.esPointOrderCustomerRecycler = esPointOrderCustomerRecycler;
    this.esPointOrderLast = esPointOrderLast;
    this.esPointOrderLongPositionPrice = esPointOrderLongPositionPrice;
    this.esPointOrderLongQty = esPointOrderLongQty;
    this.esPointOrderLongQtyTitle = esPointOrderLongQtyTitle;
    this.esPointOrderRecyclerTitleLayout = esPointOrderRecyclerTitleLayout;
    this.esPointOrderRecyclerTitleSpilt = esPointOrderRecyclerTitleSpilt;
    this.esPointOrderShortLongLayout = esPointOrderShortLongLayout;
    this.esPointOrderShortLongLayoutSpilt = esPointOrderShortLongLayoutSpilt;
    this.esPointOrderShortPositionPrice = esPointOrderShortPositionPrice;
    this.esPointOrderShortQty = esPointOrderShortQty;
    this.esPointOrderShortQtyTitle = esPointOrderShortQtyTitle;
    this.esPointPriceContract = esPointPriceContract;
    // setContainedBinding links the included binding to this one as its parent, so rebind requests
    // from the included binding are routed through this binding.
    setContainedBinding(this.esPointPriceContract);
    this.esPointPriceHandAmount = esPointPriceHandAmount;
    this.esPointPricePickContinueText = esPointPricePickContinueText;
    this.esPointPricePickIcon = esPointPricePickIcon;
    this.esPointTradeMoneyInfoBar = esPointTradeMoneyInfoBar;
  }

  /**
   * Implemented by the concrete binding, which also marks the view model dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable EsPointPriceOrderViewModel viewModel);

  @Nullable
  public EsPointPriceOrderViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if nothing has been set.
    return mViewModel;
  }

  @NonNull
  public static EsActivityPointPriceOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent configured for the app, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsActivityPointPriceOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Delegates to DataBindingUtil with this layout id; when attachToRoot is false, root only
    // supplies layout params and the new view is not added to it.
    return DataBindingUtil.<EsActivityPointPriceOrderLayoutBinding>inflate(inflater, R.layout.es_activity_point_price_order_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EsActivityPointPriceOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsActivityPointPriceOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the root view gets no layout params from a parent and is
    // not attached anywhere.
    return DataBindingUtil.<EsActivityPointPriceOrderLayoutBinding>inflate(inflater, R.layout.es_activity_point_price_order_layout, null, false, component);
  }

  public static EsActivityPointPriceOrderLayoutBinding bind(@NonNull View view) {
    // view must be the root of an inflated es_activity_point_price_order_layout; the default
    // component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EsActivityPointPriceOrderLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The base-class bind builds the binding registered for this layout id, and the cast narrows
    // it to this type.
    return (EsActivityPointPriceOrderLayoutBinding)bind(component, view, R.layout.es_activity_point_price_order_layout);
  }
}
