/*
 * Data-binding class for the es_base_toolbar layout. It keeps final references to the toolbar's
 * views and a bindable toolbar view model. Those views are a left and a right row of three icons
 * each, a title row with a marquee title, an expand icon and a multi-user icon. A subclass must
 * implement setToolbarViewModel. Callers get an instance from inflate, which builds the layout, or
 * from bind, which wraps an existing view. Every overload without a component uses
 * DataBindingUtil's default component.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.model.EsToolbarViewModel;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.AutoMarqueeTextView;

public abstract class EsBaseToolbarBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EsIconTextView toolbarExpend;

  @NonNull
  public final EsIconTextView toolbarLeftFirst;

  @NonNull
  public final LinearLayout toolbarLeftIcons;

  @NonNull
  public final EsIconTextView toolbarLeftSecond;

  @NonNull
  public final EsIconTextView toolbarLeftThird;

  @NonNull
  public final LinearLayout toolbarLlTitle;

  @NonNull
  public final EsIconTextView toolbarMultiUserNo;

  @NonNull
  public final EsIconTextView toolbarRightFirst;

  @NonNull
  public final LinearLayout toolbarRightIcons;

  @NonNull
  public final EsIconTextView toolbarRightSecond;

  @NonNull
  public final EsIconTextView toolbarRightThird;

  @NonNull
  public final AutoMarqueeTextView toolbarTitle;

  /**
   * This class never assigns the field, so getToolbarViewModel returns null until a subclass
   * stores a model.
   */
  @Bindable
  protected EsToolbarViewModel mToolbarViewModel;

  protected EsBaseToolbarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, EsIconTextView toolbarExpend, EsIconTextView toolbarLeftFirst,
      LinearLayout toolbarLeftIcons, EsIconTextView toolbarLeftSecond,
      EsIconTextView toolbarLeftThird, LinearLayout toolbarLlTitle,
      EsIconTextView toolbarMultiUserNo, EsIconTextView toolbarRightFirst,
      LinearLayout toolbarRightIcons, EsIconTextView toolbarRightSecond,
      EsIconTextView toolbarRightThird, AutoMarqueeTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.toolbarExpend = toolbarExpend;
    this.toolbarLeftFirst = toolbarLeftFirst;
    this.toolbarLeftIcons = toolbarLeftIcons;
    this.toolbarLeftSecond = toolbarLeftSecond;
    this.toolbarLeftThird = toolbarLeftThird;
    this.toolbarLlTitle = toolbarLlTitle;
    this.toolbarMultiUserNo = toolbarMultiUserNo;
    this.toolbarRightFirst = toolbarRightFirst;
    this.toolbarRightIcons = toolbarRightIcons;
    this.toolbarRightSecond = toolbarRightSecond;
    this.toolbarRightThird = toolbarRightThird;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setToolbarViewModel(@Nullable EsToolbarViewModel toolbarViewModel);

  @Nullable
  public EsToolbarViewModel getToolbarViewModel() {
    return mToolbarViewModel;
  }

  @NonNull
  public static EsBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated toolbar is added to root. If it is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast is needed because DataBindingUtil.inflate has a generic return type. It holds as
    // long as es_base_toolbar maps to this binding type.
    return (EsBaseToolbarBinding) DataBindingUtil.inflate(inflater, R.layout.es_base_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static EsBaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false mean the returned root view is not attached to anything, so the
    // caller must add it to a container.
    return (EsBaseToolbarBinding) DataBindingUtil.inflate(inflater, R.layout.es_base_toolbar, null, false, component);
  }

  public static EsBaseToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EsBaseToolbarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // This delegates to ViewDataBinding's static bind with this layout's id. The cast assumes the
    // view was inflated from es_base_toolbar.
    return (EsBaseToolbarBinding)bind(component, view, R.layout.es_base_toolbar);
  }
}
