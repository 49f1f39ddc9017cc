/*
 * Holds typed references to the three views of the es_title_with_arc layout: an icon view, the
 * root LinearLayout and a text view. The static inflate and bind methods pass that layout id to
 * DataBindingUtil, which returns a concrete subclass such as EsTitleWithArcBindingImpl. That
 * subclass fills the fields through the protected constructor, and the layout declares no
 * variables, so there is no view-model accessor.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public abstract class EsTitleWithArcBinding extends ViewDataBinding {
  @NonNull
  public final EsIconTextView esTitleIconArc;

  /**
   * Root of the layout; the subclass fills it from binding slot zero.
   */
  @NonNull
  public final LinearLayout esTitleLL;

  @NonNull
  public final TextView esTitleText;

  /**
   * Views arrive in field order, not slot order, so a subclass must match each argument to its
   * parameter.
   */
  protected EsTitleWithArcBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EsIconTextView esTitleIconArc, LinearLayout esTitleLL, TextView esTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esTitleIconArc = esTitleIconArc;
    this.esTitleLL = esTitleLL;
    this.esTitleText = esTitleText;
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static EsTitleWithArcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTitleWithArcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EsTitleWithArcBinding>inflate(inflater, R.layout.es_title_with_arc, null, false, component);
  }

  @NonNull
  public static EsTitleWithArcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTitleWithArcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<EsTitleWithArcBinding>inflate(inflater, R.layout.es_title_with_arc, root, attachToRoot, component);
  }

  @NonNull
  public static EsTitleWithArcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an inflated root of this layout and casts the result to this type.
   */
  @NonNull
  public static EsTitleWithArcBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (EsTitleWithArcBinding)bind(component, view, R.layout.es_title_with_arc);
  }
}
