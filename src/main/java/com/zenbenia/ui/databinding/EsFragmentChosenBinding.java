/*
 * Holds typed references to the views of the es_fragment_chosen layout, including the binding of
 * an included toolbar layout, plus the bound view model. Its static factories inflate the layout
 * or bind an existing view. Every factory routes to DataBindingUtil or ViewDataBinding.bind with
 * this layout id and returns the concrete subclass. That subclass fills the fields through the
 * protected constructor and implements setViewModel. The toolbar binding is registered as
 * contained, so it is handled as part of this binding rather than as a standalone one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.chosen.EsChosenRecyclerView;
import com.zenbenia.ui.quote.chosen.EsChosenViewModel;

public abstract class EsFragmentChosenBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView esFavoritePlateRecycler;

  /**
   * Binding of the included toolbar layout rather than a view; the toolbar's own views are reached
   * through it.
   */
  @NonNull
  public final EsBaseToolbarBinding include;

  @NonNull
  public final android.widget.LinearLayout layoutAddContract;

  @NonNull
  public final android.widget.LinearLayout layoutChosenDefault;

  @NonNull
  public final EsChosenRecyclerView layoutChosenRecycler;

  @NonNull
  public final android.widget.LinearLayout layoutSyncContract;

  @NonNull
  public final android.widget.TextView noContractAdd;

  @NonNull
  public final android.widget.TextView noContractCloud;

  /**
   * Current view model, null until the subclass's setViewModel stores one.
   */
  @Bindable
  protected EsChosenViewModel mViewModel;

  /**
   * The subclass passes views already cast from its binding array; _localFieldCount is the number
   * of observable slots it registers.
   */
  protected EsFragmentChosenBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView esFavoritePlateRecycler, EsBaseToolbarBinding include,
      LinearLayout layoutAddContract, LinearLayout layoutChosenDefault,
      EsChosenRecyclerView layoutChosenRecycler, LinearLayout layoutSyncContract,
      TextView noContractAdd, TextView noContractCloud) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esFavoritePlateRecycler = esFavoritePlateRecycler;
    this.include = include;
    // Runs after the field is assigned because it registers that same included binding with this
    // one as its container.
    setContainedBinding(this.include);
    this.layoutAddContract = layoutAddContract;
    this.layoutChosenDefault = layoutChosenDefault;
    this.layoutChosenRecycler = layoutChosenRecycler;
    this.layoutSyncContract = layoutSyncContract;
    this.noContractAdd = noContractAdd;
    this.noContractCloud = noContractCloud;
  }

  /**
   * The subclass implementation stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable EsChosenViewModel viewModel);

  @Nullable
  public EsChosenViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot decides whether the inflated root is added to root or only takes layout
   * parameters from it.
   */
  @NonNull
  public static EsFragmentChosenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFragmentChosenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EsFragmentChosenBinding>inflate(inflater, R.layout.es_fragment_chosen, root, attachToRoot, component);
  }

  /**
   * Same as passing a null root with attachToRoot false, so the returned root has no parent.
   */
  @NonNull
  public static EsFragmentChosenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFragmentChosenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EsFragmentChosenBinding>inflate(inflater, R.layout.es_fragment_chosen, null, false, component);
  }

  /**
   * The view should be the root of an es_fragment_chosen layout, since the result is cast to this
   * type.
   */
  @NonNull
  public static EsFragmentChosenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFragmentChosenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (EsFragmentChosenBinding)bind(component, view, R.layout.es_fragment_chosen);
  }
}
