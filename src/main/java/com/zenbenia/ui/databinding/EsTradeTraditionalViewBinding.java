/*
 * Holds typed references to the views of the es_trade_traditional_view layout, plus the static
 * inflate and bind calls that create this binding. All inflate overloads end in
 * DataBindingUtil.inflate with that layout id; the shorter ones supply the default component and,
 * without a parent, inflate unattached. A concrete subclass implements setViewmodel, and
 * getViewmodel returns whatever the mViewmodel field holds. The included contract search layout is
 * a nested binding linked to this one, so its pending bindings run together with this binding's.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.view.EsTradeETFView;
import com.zenbenia.ui.trade.view.EsTradeTraditionalViewModel;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsTriangleTextView;

@SuppressWarnings("unchecked")
public abstract class EsTradeTraditionalViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout esTradeBuySellLl;

  @NonNull
  public final TextView esTradeBuyTextview;

  @NonNull
  public final ConstraintLayout esTradeConstrainLayout;

  @NonNull
  public final RelativeLayout esTradeContractChoseEdit;

  /**
   * A binding for an included layout rather than a view; reach its views through its own public
   * fields.
   */
  @NonNull
  public final EsCommonContractWithSearchBinding esTradeContractWithSearch;

  @NonNull
  public final EsIconTextView esTradeContractWithSearchLock;

  @NonNull
  public final TextView esTradeCoverTextview;

  @NonNull
  public final TextView esTradeCovertTextview;

  @NonNull
  public final EsTradeETFView esTradeEtfView;

  @NonNull
  public final EsHintEditView esTradeHandAmount;

  @NonNull
  public final EsTriangleTextView esTradeHedgeType;

  @NonNull
  public final LinearLayout esTradeOpenCoverLl;

  @NonNull
  public final TextView esTradeOpenTextview;

  @NonNull
  public final TextView esTradeOrderTextview;

  @NonNull
  public final EditText esTradePriceEdittext;

  @NonNull
  public final EsIconTextView esTradePriceLinkedIcon;

  @NonNull
  public final TextView esTradeSellTextview;

  @NonNull
  public final LinearLayout esTradeTAddOneLl;

  @Bindable
  protected EsTradeTraditionalViewModel mViewmodel;

  /**
   * Views arrive in parameter order from the subclass's mapped array. A mismatch in order would
   * put the wrong view into a field of the same type, since many parameters share the TextView or
   * LinearLayout type.
   */
  protected EsTradeTraditionalViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout esTradeBuySellLl, TextView esTradeBuyTextview,
      ConstraintLayout esTradeConstrainLayout, RelativeLayout esTradeContractChoseEdit,
      EsCommonContractWithSearchBinding esTradeContractWithSearch,
      EsIconTextView esTradeContractWithSearchLock, TextView esTradeCoverTextview,
      TextView esTradeCovertTextview, EsTradeETFView esTradeEtfView,
      EsHintEditView esTradeHandAmount, EsTriangleTextView esTradeHedgeType,
      LinearLayout esTradeOpenCoverLl, TextView esTradeOpenTextview, TextView esTradeOrderTextview,
      EditText esTradePriceEdittext, EsIconTextView esTradePriceLinkedIcon,
      TextView esTradeSellTextview, LinearLayout esTradeTAddOneLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esTradeBuySellLl = esTradeBuySellLl;
    this.esTradeBuyTextview = esTradeBuyTextview;
    this.esTradeConstrainLayout = esTradeConstrainLayout;
    this.esTradeContractChoseEdit = esTradeContractChoseEdit;
    this.esTradeContractWithSearch = esTradeContractWithSearch;
    // Needs the field assigned first because it passes this.esTradeContractWithSearch. It marks
    // the nested binding as contained so that executing this binding also executes its pending
    // work.
    setContainedBinding(this.esTradeContractWithSearch);
    this.esTradeContractWithSearchLock = esTradeContractWithSearchLock;
    this.esTradeCoverTextview = esTradeCoverTextview;
    this.esTradeCovertTextview = esTradeCovertTextview;
    this.esTradeEtfView = esTradeEtfView;
    this.esTradeHandAmount = esTradeHandAmount;
    this.esTradeHedgeType = esTradeHedgeType;
    this.esTradeOpenCoverLl = esTradeOpenCoverLl;
    this.esTradeOpenTextview = esTradeOpenTextview;
    this.esTradeOrderTextview = esTradeOrderTextview;
    this.esTradePriceEdittext = esTradePriceEdittext;
    this.esTradePriceLinkedIcon = esTradePriceLinkedIcon;
    this.esTradeSellTextview = esTradeSellTextview;
    this.esTradeTAddOneLl = esTradeTAddOneLl;
  }

  public abstract void setViewmodel(@Nullable EsTradeTraditionalViewModel viewmodel);

  @Nullable
  public EsTradeTraditionalViewModel getViewmodel() {
    // Returns null when no model has been set.
    return mViewmodel;
  }

  @NonNull
  public static EsTradeTraditionalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent, so any binding adapters registered there take
    // part.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTradeTraditionalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, a non-null root only provides layout parameters. With true, the
    // view is added to root, but the binding still refers to the inflated layout.
    return DataBindingUtil.<EsTradeTraditionalViewBinding>inflate(inflater, R.layout.es_trade_traditional_view, root, attachToRoot, component);
  }

  @NonNull
  public static EsTradeTraditionalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTradeTraditionalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent; the caller adds the root view to a container.
    return DataBindingUtil.<EsTradeTraditionalViewBinding>inflate(inflater, R.layout.es_trade_traditional_view, null, false, component);
  }

  @NonNull
  public static EsTradeTraditionalViewBinding bind(@NonNull View view) {
    // Short form of bind that uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTradeTraditionalViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only when the view is the root of an es_trade_traditional_view inflation,
    // because the layout id picks the concrete class.
    return (EsTradeTraditionalViewBinding)bind(component, view, R.layout.es_trade_traditional_view);
  }
}
