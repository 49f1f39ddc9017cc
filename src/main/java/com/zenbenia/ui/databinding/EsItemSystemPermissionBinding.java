/*
 * Declares the view holder for the system permission item layout: it stores six view references
 * and offers the usual inflate and bind entry points, which resolve through DataBindingUtil to a
 * concrete subclass. There is no data variable, so callers fill the title, content and text views
 * directly through these fields.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;

public abstract class EsItemSystemPermissionBinding extends ViewDataBinding {
  /**
   * Root of the item, which holds the other views; like every field here it is set once in the
   * constructor.
   */
  public final RelativeLayout esItem;

  public final LinearLayout esItemArrowLayout;

  public final View esItemLine;

  public final TextView esItemText;

  public final TextView esItemTextContent;

  public final TextView esItemTextTitle;

  /**
   * Only records the references; view lookup happens in the subclass, which passes the views in
   * this parameter order.
   */
  protected EsItemSystemPermissionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout esItem, LinearLayout esItemArrowLayout, View esItemLine,
      TextView esItemText, TextView esItemTextContent, TextView esItemTextTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esItem = esItem;
    this.esItemArrowLayout = esItemArrowLayout;
    this.esItemLine = esItemLine;
    this.esItemText = esItemText;
    this.esItemTextContent = esItemTextContent;
    this.esItemTextTitle = esItemTextTitle;
  }

  public static EsItemSystemPermissionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because DataBindingUtil returns the binding class registered for
   * es_item_system_permission.
   */
  public static EsItemSystemPermissionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return (EsItemSystemPermissionBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_system_permission, root, attachToRoot, component);
  }

  public static EsItemSystemPermissionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static EsItemSystemPermissionBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    // No parent is given, so the view is returned detached and its root layout params are not
    // applied.
    return (EsItemSystemPermissionBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_system_permission, null, false, component);
  }

  public static EsItemSystemPermissionBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EsItemSystemPermissionBinding bind(View view,
      DataBindingComponent component) {
    return (EsItemSystemPermissionBinding)bind(component, view, R.layout.es_item_system_permission);
  }
}
