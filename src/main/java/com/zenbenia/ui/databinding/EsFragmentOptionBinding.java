/*
 * Holds typed references to the views of the es_fragment_option layout and the bound view model.
 * Among those views are two custom list and header widgets and the binding of an included toolbar.
 * Its static factories inflate that layout or bind an existing view. Each factory ends in
 * DataBindingUtil or ViewDataBinding.bind with this layout id, which returns the concrete subclass
 * that fills the fields through the protected constructor and implements setViewModel. The toolbar
 * binding is registered as contained so it is tied to this binding.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.zenbenia.ui.R;
import com.zenbenia.ui.option.EsOptionHeaderView;
import com.zenbenia.ui.option.EsOptionRecyclerView;
import com.zenbenia.ui.option.EsOptionViewModel;

public abstract class EsFragmentOptionBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView esFragmentOptionTvContractNo;

  @NonNull
  public final android.widget.TextView esOptionLListTvCall;

  @NonNull
  public final android.widget.TextView esOptionLListTvPut;

  @NonNull
  public final EsOptionRecyclerView esOptionRecyclerview;

  @NonNull
  public final android.widget.TextView esOptionTListTvCall;

  @NonNull
  public final android.widget.TextView esOptionTListTvPut;

  @NonNull
  public final EsOptionHeaderView esViewOptionHeader;

  /**
   * Binding of the included toolbar layout, not a view; the toolbar's views are reached through
   * it.
   */
  @NonNull
  public final EsBaseToolbarBinding include;

  /**
   * Current view model, null until the subclass stores one; getViewModel just returns it.
   */
  @Bindable
  protected EsOptionViewModel mViewModel;

  /**
   * Views arrive already located and cast; _localFieldCount is how many observable slots the
   * subclass tracks.
   */
  protected EsFragmentOptionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView esFragmentOptionTvContractNo, TextView esOptionLListTvCall,
      TextView esOptionLListTvPut, EsOptionRecyclerView esOptionRecyclerview,
      TextView esOptionTListTvCall, TextView esOptionTListTvPut,
      EsOptionHeaderView esViewOptionHeader, EsBaseToolbarBinding include) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esFragmentOptionTvContractNo = esFragmentOptionTvContractNo;
    this.esOptionLListTvCall = esOptionLListTvCall;
    this.esOptionLListTvPut = esOptionLListTvPut;
    this.esOptionRecyclerview = esOptionRecyclerview;
    this.esOptionTListTvCall = esOptionTListTvCall;
    this.esOptionTListTvPut = esOptionTListTvPut;
    this.esViewOptionHeader = esViewOptionHeader;
    this.include = include;
    // Runs after the field is assigned, because it registers that same included binding with this
    // one as its container.
    setContainedBinding(this.include);
  }

  /**
   * Abstract, so the concrete binding decides how storing the model leads to view updates.
   */
  public abstract void setViewModel(@Nullable EsOptionViewModel viewModel);

  @Nullable
  public EsOptionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot true adds the inflated root to root; false only uses root for layout parameters.
   */
  @NonNull
  public static EsFragmentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFragmentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EsFragmentOptionBinding>inflate(inflater, R.layout.es_fragment_option, root, attachToRoot, component);
  }

  /**
   * Equivalent to a null root with attachToRoot false, so the returned root has no parent.
   */
  @NonNull
  public static EsFragmentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFragmentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EsFragmentOptionBinding>inflate(inflater, R.layout.es_fragment_option, null, false, component);
  }

  /**
   * The view should be the root inflated from this same layout, since the result is cast to this
   * type.
   */
  @NonNull
  public static EsFragmentOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFragmentOptionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (EsFragmentOptionBinding)bind(component, view, R.layout.es_fragment_option);
  }
}
