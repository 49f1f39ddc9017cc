/*
 * Declares the typed handle for the multi-cycle split item layout: public final fields expose each
 * view of that layout, and one bindable slot holds the EsKLineDrawData that feeds them. The static
 * inflate and bind methods resolve the layout resource through DataBindingUtil, which returns the
 * concrete subclass. Callers pass data in through setItemData and read it back with getItemData.
 * The setter is abstract, so flag tracking and the actual view updates belong to that subclass,
 * and this class only stores references.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.chosen.EsKLineDrawData;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;

/**
 * Every view field is assigned once in the constructor and never reassigned, so a reference taken
 * from this binding stays valid for the life of the inflated view tree.
 */
public abstract class EsItemMultiCycleSplitLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout esItemMultiCycleLayout;

  public final LinearLayout itemCrossFrameLayoutLeft;

  public final LinearLayout itemCrossFrameLayoutRight;

  public final TextView itemFrameAverageText;

  public final TextView itemFrameAverageTextRight;

  public final TextView itemFrameCloseText;

  public final TextView itemFrameHighText;

  public final TextView itemFrameLowText;

  public final TextView itemFrameOpenText;

  public final TextView itemFramePositionText;

  public final TextView itemFramePrice;

  public final TextView itemFramePriceDiffText;

  public final TextView itemFramePricePercentText;

  public final TextView itemFramePriceText;

  public final TextView itemFramePriceTextRight;

  public final TextView itemFrameSettleText;

  public final TextView itemFrameTurnoverText;

  public final View itemMultiBottomSplit;

  /**
   * Custom drawing view that is found by its id rather than by a layout tag; it is exposed here
   * but the update pass never writes a value to it.
   */
  public final MultiChosenView itemSplitDrawView;

  @Bindable
  protected EsKLineDrawData mItemData;

  /**
   * Only stores the views it is handed; the subclass resolves them from the mapped bindings array
   * and must pass them in this exact parameter order.
   */
  protected EsItemMultiCycleSplitLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout esItemMultiCycleLayout,
      LinearLayout itemCrossFrameLayoutLeft, LinearLayout itemCrossFrameLayoutRight,
      TextView itemFrameAverageText, TextView itemFrameAverageTextRight,
      TextView itemFrameCloseText, TextView itemFrameHighText, TextView itemFrameLowText,
      TextView itemFrameOpenText, TextView itemFramePositionText, TextView itemFramePrice,
      TextView itemFramePriceDiffText, TextView itemFramePricePercentText,
      TextView itemFramePriceText, TextView itemFramePriceTextRight, TextView itemFrameSettleText,
      TextView itemFrameTurnoverText, View itemMultiBottomSplit, MultiChosenView itemSplitDrawView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esItemMultiCycleLayout = esItemMultiCycleLayout;
    this.itemCrossFrameLayoutLeft = itemCrossFrameLayoutLeft;
    this.itemCrossFrameLayoutRight = itemCrossFrameLayoutRight;
    this.itemFrameAverageText = itemFrameAverageText;
    this.itemFrameAverageTextRight = itemFrameAverageTextRight;
    this.itemFrameCloseText = itemFrameCloseText;
    this.itemFrameHighText = itemFrameHighText;
    this.itemFrameLowText = itemFrameLowText;
    this.itemFrameOpenText = itemFrameOpenText;
    this.itemFramePositionText = itemFramePositionText;
    this.itemFramePrice = itemFramePrice;
    this.itemFramePriceDiffText = itemFramePriceDiffText;
    this.itemFramePricePercentText = itemFramePricePercentText;
    this.itemFramePriceText = itemFramePriceText;
    this.itemFramePriceTextRight = itemFramePriceTextRight;
    this.itemFrameSettleText = itemFrameSettleText;
    this.itemFrameTurnoverText = itemFrameTurnoverText;
    this.itemMultiBottomSplit = itemMultiBottomSplit;
    this.itemSplitDrawView = itemSplitDrawView;
  }

  /**
   * Implementations store the value and schedule a rebind, so the views change only when the
   * pending bindings run.
   */
  public abstract void setItemData(EsKLineDrawData itemData);

  public EsKLineDrawData getItemData() {
    return mItemData;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false the returned view takes its
   * layout params from root but is not added to it.
   */
  public static EsItemMultiCycleSplitLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static EsItemMultiCycleSplitLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return (EsItemMultiCycleSplitLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_multi_cycle_split_layout, root, attachToRoot, component);
  }

  public static EsItemMultiCycleSplitLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root element's layout params are not applied until the caller
   * adds the view somewhere.
   */
  public static EsItemMultiCycleSplitLayoutBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    return (EsItemMultiCycleSplitLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.es_item_multi_cycle_split_layout, null, false, component);
  }

  public static EsItemMultiCycleSplitLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of es_item_multi_cycle_split_layout, and the result is cast to this
   * type.
   */
  public static EsItemMultiCycleSplitLayoutBinding bind(View view,
      DataBindingComponent component) {
    return (EsItemMultiCycleSplitLayoutBinding)bind(component, view, R.layout.es_item_multi_cycle_split_layout);
  }
}
