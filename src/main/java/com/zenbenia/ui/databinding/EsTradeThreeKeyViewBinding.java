/*
 * Holds typed references to the views of the es_trade_three_key_view layout, plus the static
 * inflate and bind calls that create this binding. Every inflate overload ends in
 * DataBindingUtil.inflate with that layout id. The shorter overloads fill in the default
 * DataBindingComponent, and where no parent is given they inflate with a null parent and no
 * attaching. A concrete subclass implements setViewmodel, and getViewmodel reads back the
 * mViewmodel field. The included contract search layout stays a separate binding that is linked to
 * this one, so both rebind together.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.EsTradeButtonPrimal;
import com.zenbenia.ui.trade.view.EsTradeETFView;
import com.zenbenia.ui.trade.view.EsTradeThreeKeyViewModel;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.icon.EsIconTextView;

@SuppressWarnings("unchecked")
public abstract class EsTradeThreeKeyViewBinding extends ViewDataBinding {
  @NonNull
  public final EsTradeButtonPrimal esTradeButtonBuy;

  @NonNull
  public final EsTradeButtonPrimal esTradeButtonCover;

  @NonNull
  public final EsTradeButtonPrimal esTradeButtonSell;

  @NonNull
  public final ConstraintLayout esTradeConstrainLayout;

  @NonNull
  public final RelativeLayout esTradeContractChoseEdit;

  /**
   * This is the binding of an included layout, not a view; its own views are reached through its
   * fields.
   */
  @NonNull
  public final EsCommonContractWithSearchBinding esTradeContractWithSearch;

  @NonNull
  public final EsIconTextView esTradeContractWithSearchLock;

  @NonNull
  public final EsTradeETFView esTradeEtfView;

  @NonNull
  public final EsHintEditView esTradeHandAmount;

  @NonNull
  public final EditText esTradePriceEdittext;

  @NonNull
  public final EditText esTradeProtectEdit;

  @NonNull
  public final LinearLayout esTradeProtectLl;

  @NonNull
  public final LinearLayout esTradeTAddOneLl;

  @NonNull
  public final LinearLayout esTradeThreeKeyLl;

  @Bindable
  protected EsTradeThreeKeyViewModel mViewmodel;

  /**
   * Views arrive already resolved from the inflated layout, matched by parameter position.
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  protected EsTradeThreeKeyViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EsTradeButtonPrimal esTradeButtonBuy,
      EsTradeButtonPrimal esTradeButtonCover, EsTradeButtonPrimal esTradeButtonSell,
      ConstraintLayout esTradeConstrainLayout, RelativeLayout esTradeContractChoseEdit,
      EsCommonContractWithSearchBinding esTradeContractWithSearch,
      EsIconTextView esTradeContractWithSearchLock, EsTradeETFView esTradeEtfView,
      EsHintEditView esTradeHandAmount, EditText esTradePriceEdittext, EditText esTradeProtectEdit,
      LinearLayout esTradeProtectLl, LinearLayout esTradeTAddOneLl,
      LinearLayout esTradeThreeKeyLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esTradeButtonBuy = esTradeButtonBuy;
    this.esTradeButtonCover = esTradeButtonCover;
    this.esTradeButtonSell = esTradeButtonSell;
    this.esTradeConstrainLayout = esTradeConstrainLayout;
    this.esTradeContractChoseEdit = esTradeContractChoseEdit;
    this.esTradeContractWithSearch = esTradeContractWithSearch;
    // Must come after the assignment above because it passes the field. It registers the nested
    // binding as contained, so that binding's pending work runs when this one executes its
    // bindings.
    setContainedBinding(this.esTradeContractWithSearch);
    this.esTradeContractWithSearchLock = esTradeContractWithSearchLock;
    this.esTradeEtfView = esTradeEtfView;
    this.esTradeHandAmount = esTradeHandAmount;
    this.esTradePriceEdittext = esTradePriceEdittext;
    this.esTradeProtectEdit = esTradeProtectEdit;
    this.esTradeProtectLl = esTradeProtectLl;
    this.esTradeTAddOneLl = esTradeTAddOneLl;
    this.esTradeThreeKeyLl = esTradeThreeKeyLl;
  }

  public abstract void setViewmodel(@Nullable EsTradeThreeKeyViewModel viewmodel);

  @Nullable
  public EsTradeThreeKeyViewModel getViewmodel() {
    // Returns null if no model has been set yet.
    return mViewmodel;
  }

  @NonNull
  public static EsTradeThreeKeyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent, so any binding adapters it
    // carries apply to this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTradeThreeKeyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is false, a non-null root is used only to compute layout parameters for
    // the inflated root view, and the view is left unattached.
    return DataBindingUtil.<EsTradeThreeKeyViewBinding>inflate(inflater, R.layout.es_trade_three_key_view, root, attachToRoot, component);
  }

  @NonNull
  public static EsTradeThreeKeyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTradeThreeKeyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return DataBindingUtil.<EsTradeThreeKeyViewBinding>inflate(inflater, R.layout.es_trade_three_key_view, null, false, component);
  }

  @NonNull
  public static EsTradeThreeKeyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTradeThreeKeyViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast depends on R.layout.es_trade_three_key_view mapping to a subclass of this type.
    // Pass the root view of an inflation of that layout.
    return (EsTradeThreeKeyViewBinding)bind(component, view, R.layout.es_trade_three_key_view);
  }
}
