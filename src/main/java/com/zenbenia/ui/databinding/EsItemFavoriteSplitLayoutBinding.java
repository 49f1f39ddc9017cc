/*
 * Exposes the views of the es_item_favorite_split_layout resource as typed public fields, together
 * with one bindable EsKLineDrawData variable, and supplies the static factories that create
 * instances. Each inflate and bind overload ends in DataBindingUtil with that layout id. Overloads
 * without a component use DataBindingUtil.getDefaultComponent(), and each casts the result to this
 * type. The concrete subclass receives the views through the constructor, stores the item passed
 * to setItemData in mItemData, and copies its values into these views on the next binding pass.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.chosen.EsKLineDrawData;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;
import com.zenbenia.ui.widget.icon.EsMainIconView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

/**
 * Abstract so that only the concrete subclass decides how mItemData reaches the views; callers get
 * instances from the factories below. Every field is final and assigned once in the constructor.
 */
@SuppressWarnings("unchecked")
public abstract class EsItemFavoriteSplitLayoutBinding extends ViewDataBinding {
  /**
   * Filled by the subclass from slot 0 of the mapped binding array.
   */
  @NonNull
  public final ConstraintLayout esMultiFavoriteItemLayout;

  /**
   * Located by resource id only. No item value is written into it during binding, and the same
   * holds for itemMultiBottomSplit, itemMultiTopSplit, itemSplitDrawView and itemSplitLinear.
   */
  @NonNull
  public final EsMainIconView itemContractNoMainIcon;

  @NonNull
  public final LinearLayout itemCrossFrameLayoutLeft;

  @NonNull
  public final LinearLayout itemCrossFrameLayoutRight;

  /**
   * Despite its name, binding fills this view and itemFrameAverageTextRight with the item's frame
   * settle price, the same text itemFrameSettleText shows.
   */
  @NonNull
  public final TextView itemFrameAverageText;

  @NonNull
  public final TextView itemFrameAverageTextRight;

  @NonNull
  public final TextView itemFrameCloseText;

  @NonNull
  public final TextView itemFrameHighText;

  @NonNull
  public final TextView itemFrameLowText;

  @NonNull
  public final TextView itemFrameOpenText;

  @NonNull
  public final TextView itemFramePositionText;

  /**
   * Bound to the item's move price, the same value written into the subclass's private view
   * mboundView26.
   */
  @NonNull
  public final TextView itemFramePrice;

  @NonNull
  public final TextView itemFramePriceDiffText;

  @NonNull
  public final TextView itemFramePricePercentText;

  /**
   * This view and itemFramePriceTextRight both show the frame open price rather than a separate
   * price value.
   */
  @NonNull
  public final TextView itemFramePriceText;

  @NonNull
  public final TextView itemFramePriceTextRight;

  @NonNull
  public final TextView itemFrameSettleText;

  @NonNull
  public final TextView itemFrameTurnoverText;

  @NonNull
  public final View itemMultiBottomSplit;

  @NonNull
  public final View itemMultiTopSplit;

  /**
   * Shows the last price string of the item's bet data. It is set to null text whenever the item
   * or its bet data is null.
   */
  @NonNull
  public final EsFixTextView itemSplitContractPrice;

  @NonNull
  public final TextView itemSplitDiff;

  @NonNull
  public final MultiChosenView itemSplitDrawView;

  @NonNull
  public final ConstraintLayout itemSplitLinear;

  @NonNull
  public final TextView itemSplitPercent;

  /**
   * Holds the value last handed to setItemData. Each binding pass reads it once, so changes made
   * inside the object appear only after setItemData or invalidateAll schedules another pass.
   */
  @Bindable
  protected EsKLineDrawData mItemData;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The subclass passes 0
   * because it observes none.
   */
  protected EsItemFavoriteSplitLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout esMultiFavoriteItemLayout,
      EsMainIconView itemContractNoMainIcon, LinearLayout itemCrossFrameLayoutLeft,
      LinearLayout itemCrossFrameLayoutRight, TextView itemFrameAverageText,
      TextView itemFrameAverageTextRight, TextView itemFrameCloseText, TextView itemFrameHighText,
      TextView itemFrameLowText, TextView itemFrameOpenText, TextView itemFramePositionText,
      TextView itemFramePrice, TextView itemFramePriceDiffText, TextView itemFramePricePercentText,
      TextView itemFramePriceText, TextView itemFramePriceTextRight,
      TextView itemFrameSettleText, TextView itemFrameTurnoverText, View itemMultiBottomSplit,
      View itemMultiTopSplit, EsFixTextView itemSplitContractPrice, TextView itemSplitDiff,
      MultiChosenView itemSplitDrawView, ConstraintLayout itemSplitLinear,
      TextView itemSplitPercent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esMultiFavoriteItemLayout = esMultiFavoriteItemLayout;
    this.itemContractNoMainIcon = itemContractNoMainIcon;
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
    this.itemMultiTopSplit = itemMultiTopSplit;
    this.itemSplitContractPrice = itemSplitContractPrice;
    this.itemSplitDiff = itemSplitDiff;
    this.itemSplitDrawView = itemSplitDrawView;
    this.itemSplitLinear = itemSplitLinear;
    this.itemSplitPercent = itemSplitPercent;
  }

  /**
   * The implementation stores the item and requests a rebind; views are updated later, not inside
   * this call.
   */
  public abstract void setItemData(@Nullable EsKLineDrawData itemData);

  /**
   * Returns whatever setItemData last stored, or null before any call.
   */
  @Nullable
  public EsKLineDrawData getItemData() {
    return mItemData;
  }

  /**
   * Same as the four-argument form with the default binding component. When attachToRoot is true,
   * the inflated view is added to root.
   */
  @NonNull
  public static EsItemFavoriteSplitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout by its resource id; the cast relies on that layout producing this binding
   * type.
   */
  @NonNull
  public static EsItemFavoriteSplitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return (EsItemFavoriteSplitLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.es_item_favorite_split_layout, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is given, so the view comes back detached.
   */
  @NonNull
  public static EsItemFavoriteSplitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attachToRoot, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static EsItemFavoriteSplitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (EsItemFavoriteSplitLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.es_item_favorite_split_layout, null, false, bindingComponent);
  }

  /**
   * Wraps an already inflated view of this layout instead of creating a new one.
   */
  @NonNull
  public static EsItemFavoriteSplitLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout id, using the given component for binding
   * adapters.
   */
  @NonNull
  public static EsItemFavoriteSplitLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (EsItemFavoriteSplitLayoutBinding)bind(bindingComponent, view, R.layout.es_item_favorite_split_layout);
  }
}
