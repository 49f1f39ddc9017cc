/*
 * Holds typed references to the views of the es_favorite_plate_edit_layout layout and the view
 * model bound to it. Its static factories either inflate that layout or attach to a view that is
 * already inflated. Every factory ends in DataBindingUtil or ViewDataBinding.bind with this same
 * layout id, which returns the concrete subclass. That subclass fills the view fields through the
 * protected constructor and supplies setViewModel. Overloads without a component pass
 * DataBindingUtil's default component, so both forms behave the same when no custom component is
 * set.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.chosen.edit.EsPlateEditViewModel;
import com.zenbenia.ui.widget.textview.EsFixTextView;
import com.yydcdut.sdlv.SlideAndDragListView;

public abstract class EsFavoritePlateEditLayoutBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Each view field is set once in the constructor from the views the subclass located, and none
   * is reassigned later.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout esChangePlateTitleLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout esDefaultLayout;

  @NonNull
  public final android.widget.TextView esFavoriteEditOnTop;

  @NonNull
  public final android.widget.TextView esFavoriteEditSort;

  @NonNull
  public final com.yydcdut.sdlv.SlideAndDragListView favoriteEditDragView;

  @NonNull
  public final EsFixTextView tvPlateEditName;

  @Bindable
  protected EsPlateEditViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass may register. The
   * views arrive already cast from the subclass's binding array.
   */
  protected EsFavoritePlateEditLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout esChangePlateTitleLayout, ConstraintLayout esDefaultLayout,
      TextView esFavoriteEditOnTop, TextView esFavoriteEditSort,
      SlideAndDragListView favoriteEditDragView, EsFixTextView tvPlateEditName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esChangePlateTitleLayout = esChangePlateTitleLayout;
    this.esDefaultLayout = esDefaultLayout;
    this.esFavoriteEditOnTop = esFavoriteEditOnTop;
    this.esFavoriteEditSort = esFavoriteEditSort;
    this.favoriteEditDragView = favoriteEditDragView;
    this.tvPlateEditName = tvPlateEditName;
  }

  /**
   * Implemented by the subclass, which decides whether storing the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable EsPlateEditViewModel viewModel);

  @Nullable
  public EsPlateEditViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned binding's root
   * is not added to it.
   */
  @NonNull
  public static EsFavoritePlateEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFavoritePlateEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EsFavoritePlateEditLayoutBinding>inflate(inflater, R.layout.es_favorite_plate_edit_layout, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, the same as passing a null root and attachToRoot false.
   */
  @NonNull
  public static EsFavoritePlateEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFavoritePlateEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EsFavoritePlateEditLayoutBinding>inflate(inflater, R.layout.es_favorite_plate_edit_layout, null, false, component);
  }

  /**
   * The view should be the root inflated from this same layout, since the result is cast to this
   * binding type.
   */
  @NonNull
  public static EsFavoritePlateEditLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsFavoritePlateEditLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (EsFavoritePlateEditLayoutBinding)bind(component, view, R.layout.es_favorite_plate_edit_layout);
  }
}
