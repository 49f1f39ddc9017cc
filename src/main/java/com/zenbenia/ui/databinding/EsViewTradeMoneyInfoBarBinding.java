/*
 * Holds typed references to the views of the es_view_trade_money_info_bar layout: three value
 * views, each with a title TextView, an icon view and the RelativeLayout. It also provides the
 * static inflate and bind calls that create the binding. Unlike the two trade view bindings above,
 * it contains no nested binding, so the constructor only stores views. A concrete subclass
 * implements setViewmodel, and getViewmodel returns the stored mViewmodel.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.view.EsTradeMoneyInfoBarViewModel;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

@SuppressWarnings("unchecked")
public abstract class EsViewTradeMoneyInfoBarBinding extends ViewDataBinding {
  @NonNull
  public final EsFixTextView esTradeMoneyInfoBarAvailable;

  @NonNull
  public final TextView esTradeMoneyInfoBarAvailableTitle;

  @NonNull
  public final EsFixTextView esTradeMoneyInfoBarLast;

  @NonNull
  public final TextView esTradeMoneyInfoBarLastTitle;

  @NonNull
  public final EsIconTextView esTradeMoneyInfoBarMoreDetailIcon;

  @NonNull
  public final RelativeLayout esTradeMoneyInfoBarRl;

  @NonNull
  public final EsFixTextView esTradeMoneyInfoBarValue;

  @NonNull
  public final TextView esTradeMoneyInfoBarValueTitle;

  @Bindable
  protected EsTradeMoneyInfoBarViewModel mViewmodel;

  /**
   * Views are matched by parameter position. Several parameters share the EsFixTextView or
   * TextView type, so the subclass's argument order must match exactly or values land in the wrong
   * field.
   */
  protected EsViewTradeMoneyInfoBarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EsFixTextView esTradeMoneyInfoBarAvailable,
      TextView esTradeMoneyInfoBarAvailableTitle, EsFixTextView esTradeMoneyInfoBarLast,
      TextView esTradeMoneyInfoBarLastTitle, EsIconTextView esTradeMoneyInfoBarMoreDetailIcon,
      RelativeLayout esTradeMoneyInfoBarRl, EsFixTextView esTradeMoneyInfoBarValue,
      TextView esTradeMoneyInfoBarValueTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esTradeMoneyInfoBarAvailable = esTradeMoneyInfoBarAvailable;
    this.esTradeMoneyInfoBarAvailableTitle = esTradeMoneyInfoBarAvailableTitle;
    this.esTradeMoneyInfoBarLast = esTradeMoneyInfoBarLast;
    this.esTradeMoneyInfoBarLastTitle = esTradeMoneyInfoBarLastTitle;
    this.esTradeMoneyInfoBarMoreDetailIcon = esTradeMoneyInfoBarMoreDetailIcon;
    this.esTradeMoneyInfoBarRl = esTradeMoneyInfoBarRl;
    this.esTradeMoneyInfoBarValue = esTradeMoneyInfoBarValue;
    this.esTradeMoneyInfoBarValueTitle = esTradeMoneyInfoBarValueTitle;
  }

  /**
   * Implemented by the concrete subclass, which stores the model and schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable EsTradeMoneyInfoBarViewModel viewmodel);

  @Nullable
  public EsTradeMoneyInfoBarViewModel getViewmodel() {
    // Returns null if nothing has been set.
    return mViewmodel;
  }

  @NonNull
  public static EsViewTradeMoneyInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent for callers without a custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsViewTradeMoneyInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is false, a non-null root is used only to size the inflated root. When
    // true, the view is also added to root, but the binding still refers to the inflated layout.
    return DataBindingUtil.<EsViewTradeMoneyInfoBarBinding>inflate(inflater, R.layout.es_view_trade_money_info_bar, root, attachToRoot, component);
  }

  @NonNull
  public static EsViewTradeMoneyInfoBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form that inflates without a parent and with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsViewTradeMoneyInfoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent means no layout parameters come from a container, and the view is not
    // attached.
    return DataBindingUtil.<EsViewTradeMoneyInfoBarBinding>inflate(inflater, R.layout.es_view_trade_money_info_bar, null, false, component);
  }

  @NonNull
  public static EsViewTradeMoneyInfoBarBinding bind(@NonNull View view) {
    // Short form of bind that uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsViewTradeMoneyInfoBarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Valid only for the root view of an es_view_trade_money_info_bar inflation, since the layout
    // id selects the concrete class that the cast expects.
    return (EsViewTradeMoneyInfoBarBinding)bind(component, view, R.layout.es_view_trade_money_info_bar);
  }
}
