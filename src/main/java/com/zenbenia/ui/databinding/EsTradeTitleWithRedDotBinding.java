/*
 * Exposes the four views of the es_trade_title_with_red_dot layout: an icon view, the root
 * LinearLayout, a plain View and a TextView. It also provides the static inflate and bind calls
 * that create the binding. This binding declares no view model field, so callers set content
 * directly through the public fields. The concrete subclass resolves the views and passes them to
 * the constructor.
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

@SuppressWarnings("unchecked")
public abstract class EsTradeTitleWithRedDotBinding extends ViewDataBinding {
  @NonNull
  public final EsIconTextView esTitleIconArc;

  @NonNull
  public final LinearLayout esTitleLL;

  @NonNull
  public final View esTitleRedDoy;

  @NonNull
  public final TextView esTitleText;

  /**
   * Views are matched by parameter position. The concrete subclass passes them in this order from
   * its mapped array, so reordering the parameters would hand the wrong view to a field.
   */
  protected EsTradeTitleWithRedDotBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EsIconTextView esTitleIconArc, LinearLayout esTitleLL, View esTitleRedDoy,
      TextView esTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esTitleIconArc = esTitleIconArc;
    this.esTitleLL = esTitleLL;
    this.esTitleRedDoy = esTitleRedDoy;
    this.esTitleText = esTitleText;
  }

  @NonNull
  public static EsTradeTitleWithRedDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers that do not customise binding adapters can use the
    // short form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTradeTitleWithRedDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated view is added to root, but the returned binding
    // still refers to the inflated layout's views, not to root.
    return DataBindingUtil.<EsTradeTitleWithRedDotBinding>inflate(inflater, R.layout.es_trade_title_with_red_dot, root, attachToRoot, component);
  }

  @NonNull
  public static EsTradeTitleWithRedDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTradeTitleWithRedDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attaching, so the caller must add the root view to a
    // container itself.
    return DataBindingUtil.<EsTradeTitleWithRedDotBinding>inflate(inflater, R.layout.es_trade_title_with_red_dot, null, false, component);
  }

  @NonNull
  public static EsTradeTitleWithRedDotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTradeTitleWithRedDotBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Works only on the root view of this layout, because the layout id decides which concrete
    // class the result is cast to.
    return (EsTradeTitleWithRedDotBinding)bind(component, view, R.layout.es_trade_title_with_red_dot);
  }
}
