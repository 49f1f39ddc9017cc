/*
 * Declares the binding type for es_favorite_edit_fragment_layout: nine views as final fields,
 * including a SlideAndDragListView and a plate RecyclerView, plus a bindable
 * EsFavoriteEditViewModel. The model is read through getViewModel and written through the abstract
 * setViewModel provided by the implementation. Static inflate overloads build the layout with
 * DataBindingUtil.inflate and the layout id, and bind overloads wrap an already inflated root. The
 * shorter forms pass DataBindingUtil's default component.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.chosen.edit.EsFavoriteEditViewModel;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.yydcdut.sdlv.SlideAndDragListView;

public abstract class EsFavoriteEditFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView esFavoriteAddToPlate;

  @NonNull
  public final TextView esFavoriteChangeMain;

  @NonNull
  public final TextView esFavoriteChosenDelete;

  @NonNull
  public final TextView esFavoriteEditOnTop;

  @NonNull
  public final TextView esFavoriteEditSort;

  @NonNull
  public final RecyclerView esFavoritePlateRecycler;

  @NonNull
  public final EsIconTextView esQuoteActivityFavoriteEtvAddAll;

  @NonNull
  public final View esRecyclerSplit;

  @NonNull
  public final SlideAndDragListView favoriteEditDragView;

  /**
   * Holds the current view model; it is null until setViewModel or setVariable with BR.viewModel
   * assigns it.
   */
  @Bindable
  protected EsFavoriteEditViewModel mViewModel;

  /**
   * Takes views already located by the implementation, in parameter order rather than layout
   * order; _localFieldCount is 0 there since no fields are observed.
   */
  protected EsFavoriteEditFragmentLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView esFavoriteAddToPlate, TextView esFavoriteChangeMain,
      TextView esFavoriteChosenDelete, TextView esFavoriteEditOnTop, TextView esFavoriteEditSort,
      RecyclerView esFavoritePlateRecycler, EsIconTextView esQuoteActivityFavoriteEtvAddAll,
      View esRecyclerSplit, SlideAndDragListView favoriteEditDragView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esFavoriteAddToPlate = esFavoriteAddToPlate;
    this.esFavoriteChangeMain = esFavoriteChangeMain;
    this.esFavoriteChosenDelete = esFavoriteChosenDelete;
    this.esFavoriteEditOnTop = esFavoriteEditOnTop;
    this.esFavoriteEditSort = esFavoriteEditSort;
    this.esFavoritePlateRecycler = esFavoritePlateRecycler;
    this.esQuoteActivityFavoriteEtvAddAll = esQuoteActivityFavoriteEtvAddAll;
    this.esRecyclerSplit = esRecyclerSplit;
    this.favoriteEditDragView = favoriteEditDragView;
  }

  /**
   * Implemented by the subclass, which stores the model in mViewModel.
   */
  public abstract void setViewModel(@Nullable EsFavoriteEditViewModel viewModel);

  @Nullable
  public EsFavoriteEditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EsFavoriteEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFavoriteEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true and root non-null, the inflated layout is added to root immediately;
    // the result is cast to this type.
    return (EsFavoriteEditFragmentLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.es_favorite_edit_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EsFavoriteEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFavoriteEditFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root's layout_ attributes are not resolved until the caller
    // attaches the view.
    return (EsFavoriteEditFragmentLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.es_favorite_edit_fragment_layout, null, false, component);
  }

  public static EsFavoriteEditFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root inflated from es_favorite_edit_fragment_layout, matched through its
   * tag.
   */
  public static EsFavoriteEditFragmentLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (EsFavoriteEditFragmentLayoutBinding)bind(component, view, R.layout.es_favorite_edit_fragment_layout);
  }
}
