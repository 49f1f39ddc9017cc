/*
 * Gives typed access to the es_trade_login_main_layout layout, whose only referenced view is a
 * FrameLayout, and holds a slot for the login view model. The static inflate and bind methods
 * obtain the instance through DataBindingUtil and cast it. setViewModel is left to a subclass, and
 * getViewModel returns whatever that subclass stored, or null.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.login.EsTradeLoginViewModel;

public abstract class EsTradeLoginMainLayoutBinding extends ViewDataBinding {
  /**
   * The single view this binding exposes, set once in the constructor.
   */
  @NonNull
  public final FrameLayout esTradeMainFrame;

  /**
   * Read back by getViewModel; written only by a subclass's setViewModel.
   */
  @Bindable
  protected EsTradeLoginViewModel mViewModel;

  protected EsTradeLoginMainLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout esTradeMainFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esTradeMainFrame = esTradeMainFrame;
  }

  public abstract void setViewModel(@Nullable EsTradeLoginViewModel viewModel);

  @Nullable
  public EsTradeLoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EsTradeLoginMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates es_trade_login_main_layout under root, attaching it when attachToRoot is true; the
   * three-argument form passes the default component.
   */
  @NonNull
  public static EsTradeLoginMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (EsTradeLoginMainLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.es_trade_login_main_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EsTradeLoginMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTradeLoginMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Variant with no parent: the view comes back detached and without parent layout parameters.
    return (EsTradeLoginMainLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.es_trade_login_main_layout, null, false, component);
  }

  @NonNull
  public static EsTradeLoginMainLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already built from this layout instead of inflating a new one.
   */
  @NonNull
  public static EsTradeLoginMainLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (EsTradeLoginMainLayoutBinding)bind(component, view, R.layout.es_trade_login_main_layout);
  }
}
