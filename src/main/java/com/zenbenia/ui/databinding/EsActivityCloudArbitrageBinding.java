/*
 * Declares typed access to the views of the es_activity_cloud_arbitrage layout and to its bound
 * view model, and offers static factories that inflate that layout or bind an existing view. Each
 * factory without a DataBindingComponent argument delegates to its twin with DataBindingUtil's
 * default component, and every path ends in DataBindingUtil or ViewDataBinding.bind with the same
 * layout id, whose result is cast to this type. The concrete subclass fills the view fields
 * through the constructor and implements setViewModel.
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

import com.zenbenia.ui.R;
import com.zenbenia.ui.right.arbitrage.EsCloudArbitrageRV;
import com.zenbenia.ui.right.arbitrage.EsCouldArbitrageViewModel;
import com.zenbenia.ui.widget.EsBaseToolBar;

public abstract class EsActivityCloudArbitrageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout esCloudArbitrageAddContract;

  @NonNull
  public final TextView esCloudArbitrageContractAdd;

  @NonNull
  public final EsBaseToolBar esCloudArbitrageContractToolbar;

  @NonNull
  public final LinearLayout esCloudArbitrageDefault;

  @NonNull
  public final EsCloudArbitrageRV esCloudArbitrageRecycler;

  @NonNull
  public final LinearLayout esCloudArbitrageSearchContract;

  @NonNull
  public final TextView noContractCloud;

  /**
   * Set only by the subclass's setViewModel; getViewModel returns it as is, which is null until a
   * view model is set.
   */
  @Bindable
  protected EsCouldArbitrageViewModel mViewModel;

  /**
   * The view arguments arrive already resolved from the inflated hierarchy; _localFieldCount tells
   * the base class how many observable fields it may register listeners for.
   */
  protected EsActivityCloudArbitrageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout esCloudArbitrageAddContract, TextView esCloudArbitrageContractAdd,
      EsBaseToolBar esCloudArbitrageContractToolbar, LinearLayout esCloudArbitrageDefault,
      EsCloudArbitrageRV esCloudArbitrageRecycler, LinearLayout esCloudArbitrageSearchContract,
      TextView noContractCloud) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esCloudArbitrageAddContract = esCloudArbitrageAddContract;
    this.esCloudArbitrageContractAdd = esCloudArbitrageContractAdd;
    this.esCloudArbitrageContractToolbar = esCloudArbitrageContractToolbar;
    this.esCloudArbitrageDefault = esCloudArbitrageDefault;
    this.esCloudArbitrageRecycler = esCloudArbitrageRecycler;
    this.esCloudArbitrageSearchContract = esCloudArbitrageSearchContract;
    this.noContractCloud = noContractCloud;
  }

  /**
   * Implementations store the model and schedule a rebind, so the views reflect it on the next
   * binding pass rather than immediately.
   */
  public abstract void setViewModel(@Nullable EsCouldArbitrageViewModel viewModel);

  @Nullable
  public EsCouldArbitrageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EsActivityCloudArbitrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsActivityCloudArbitrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root and attachToRoot go straight to DataBindingUtil, which adds the inflated tree to root
    // only when attachToRoot is true.
    return (EsActivityCloudArbitrageBinding) DataBindingUtil.inflate(inflater, R.layout.es_activity_cloud_arbitrage, root, attachToRoot, component);
  }

  @NonNull
  public static EsActivityCloudArbitrageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsActivityCloudArbitrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the inflated tree is not attached anywhere and the caller
    // must add binding.getRoot() itself.
    return (EsActivityCloudArbitrageBinding) DataBindingUtil.inflate(inflater, R.layout.es_activity_cloud_arbitrage, null, false, component);
  }

  @NonNull
  public static EsActivityCloudArbitrageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsActivityCloudArbitrageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Treats the view as an already inflated instance of this layout rather than inflating a new
    // one.
    return (EsActivityCloudArbitrageBinding)bind(component, view, R.layout.es_activity_cloud_arbitrage);
  }
}
