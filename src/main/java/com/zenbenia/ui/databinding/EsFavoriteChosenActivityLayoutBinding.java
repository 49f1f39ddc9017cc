/*
 * Declares the binding type for es_favorite_chosen_activity_layout: seven views held as final
 * fields, plus a bindable view model of type EsMultiChosenViewModel. The view model is read
 * through getViewModel and written only through the abstract setViewModel, which the
 * implementation supplies. Static inflate overloads create the layout through DataBindingUtil, and
 * bind overloads attach to a view inflated elsewhere. The shorter forms use DataBindingUtil's
 * default component.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.chosen.EsMultiChosenViewModel;
import com.zenbenia.ui.quote.chosen.EsMultiRecyclerView;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public abstract class EsFavoriteChosenActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EsBaseToolBar activityFavoriteChosenToolbar;

  @NonNull
  public final RecyclerView esFavoritePlateRecycler;

  @NonNull
  public final View esFavoritePlateSplit;

  @NonNull
  public final EsIconTextView esOptionalPeriodSetting;

  @NonNull
  public final EsMultiRecyclerView favoriteChosenDrawRecycler;

  @NonNull
  public final RecyclerView favoriteChosenRecyclerLayout;

  @NonNull
  public final View splitLine;

  /**
   * Backing field for the view model variable; it stays null until setViewModel or setVariable
   * assigns it.
   */
  @Bindable
  protected EsMultiChosenViewModel mViewModel;

  /**
   * Called from the implementation with views already found by id; _localFieldCount is the number
   * of observed fields, which is 0 there.
   */
  protected EsFavoriteChosenActivityLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EsBaseToolBar activityFavoriteChosenToolbar,
      RecyclerView esFavoritePlateRecycler, View esFavoritePlateSplit,
      EsIconTextView esOptionalPeriodSetting, EsMultiRecyclerView favoriteChosenDrawRecycler,
      RecyclerView favoriteChosenRecyclerLayout, View splitLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityFavoriteChosenToolbar = activityFavoriteChosenToolbar;
    this.esFavoritePlateRecycler = esFavoritePlateRecycler;
    this.esFavoritePlateSplit = esFavoritePlateSplit;
    this.esOptionalPeriodSetting = esOptionalPeriodSetting;
    this.favoriteChosenDrawRecycler = favoriteChosenDrawRecycler;
    this.favoriteChosenRecyclerLayout = favoriteChosenRecyclerLayout;
    this.splitLine = splitLine;
  }

  /**
   * The implementation routes assignment through this setter; setVariable with BR.viewModel also
   * ends here.
   */
  public abstract void setViewModel(@Nullable EsMultiChosenViewModel viewModel);

  @Nullable
  public EsMultiChosenViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EsFavoriteChosenActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFavoriteChosenActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Casts the DataBindingUtil result; with attachToRoot true and a non-null root, the layout is
    // added to root as it is inflated.
    return (EsFavoriteChosenActivityLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.es_favorite_chosen_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EsFavoriteChosenActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFavoriteChosenActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root's layout_ attributes are not applied until the view is
    // added somewhere.
    return (EsFavoriteChosenActivityLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.es_favorite_chosen_activity_layout, null, false, component);
  }

  public static EsFavoriteChosenActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of es_favorite_chosen_activity_layout, identified through its tag.
   */
  public static EsFavoriteChosenActivityLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (EsFavoriteChosenActivityLayoutBinding)bind(component, view, R.layout.es_favorite_chosen_activity_layout);
  }
}
