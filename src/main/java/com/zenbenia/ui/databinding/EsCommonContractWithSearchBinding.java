/*
 * Declares the binding type for the es_common_contract_with_search layout, holding its five views
 * as final non-null fields. The inflate overloads all end in DataBindingUtil.inflate with that
 * layout id, and the bind overloads wrap a view that is already inflated. The shorter forms pass
 * DataBindingUtil's default component. The returned object is the implementation chosen for the
 * layout, cast to this type.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

public abstract class EsCommonContractWithSearchBinding extends ViewDataBinding {
  @NonNull
  public final EsFixTextView esCommonContractTv;

  @NonNull
  public final EsIconTextView esCommonIconDelete;

  @NonNull
  public final EsIconTextView esCommonIconSearch;

  @NonNull
  public final LinearLayout esCommonSearchLl;

  @NonNull
  public final View esCommonView;

  /**
   * Receives views already located by the implementation, which passes 0 as _localFieldCount
   * because it observes no fields.
   */
  protected EsCommonContractWithSearchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EsFixTextView esCommonContractTv, EsIconTextView esCommonIconDelete,
      EsIconTextView esCommonIconSearch, LinearLayout esCommonSearchLl, View esCommonView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esCommonContractTv = esCommonContractTv;
    this.esCommonIconDelete = esCommonIconDelete;
    this.esCommonIconSearch = esCommonIconSearch;
    this.esCommonSearchLl = esCommonSearchLl;
    this.esCommonView = esCommonView;
  }

  @NonNull
  public static EsCommonContractWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsCommonContractWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true and root is non-null, the inflated layout is added to root as it
    // is created.
    return (EsCommonContractWithSearchBinding)DataBindingUtil.inflate(inflater, R.layout.es_common_contract_with_search, root, attachToRoot, component);
  }

  @NonNull
  public static EsCommonContractWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsCommonContractWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved until the caller
    // adds the view to a parent.
    return (EsCommonContractWithSearchBinding)DataBindingUtil.inflate(inflater, R.layout.es_common_contract_with_search, null, false, component);
  }

  public static EsCommonContractWithSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root inflated from es_common_contract_with_search, found through its tag.
   */
  public static EsCommonContractWithSearchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (EsCommonContractWithSearchBinding)bind(component, view, R.layout.es_common_contract_with_search);
  }
}
