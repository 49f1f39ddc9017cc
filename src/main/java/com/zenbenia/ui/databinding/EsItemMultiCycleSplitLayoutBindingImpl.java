/*
 * Concrete binding for the multi-cycle split item: it finds the layout's 43 views once, then
 * copies prices, colors and visibilities from an EsKLineDrawData into them whenever a rebind runs.
 * setItemData and invalidateAll only record work in the dirty flags and schedule a rebind.
 * executeBindings later takes and clears those flags under the instance lock and applies every
 * value in a single pass, rereading all getters together, so any change refreshes every view. One
 * source value often feeds views on both the left and right panels, and three show methods decide
 * which groups of rows are visible.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.chosen.EsKLineDrawData;

public class EsItemMultiCycleSplitLayoutBindingImpl extends EsItemMultiCycleSplitLayoutBinding {

  /**
   * No included layouts, so mapBindings has no nested bindings to create.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots in the bindings array for the views located by id; all other views are
   * found through their layout tags.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 41 and 42 lie past the tag-based slots 0 to 40, so the two lookup methods never fill
    // the same index.
    sViewsWithIds.put(R.id.item_split_draw_view, 41);
    sViewsWithIds.put(R.id.item_multi_bottom_split, 42);
  }
  // views
  private final LinearLayout leftLowLayout;
  /**
   * Row containers and right-panel texts that the binding drives but does not expose; only
   * executeBindings touches them.
   */
  private final LinearLayout leftCloseLayout;
  private final LinearLayout leftSettleLayout;
  private final TextView rightMovePriceText;
  private final LinearLayout rightPriceLayout;
  private final LinearLayout rightAverageLayout;
  private final LinearLayout rightOpenLayout;
  private final TextView rightOpenText;
  private final LinearLayout rightHighLayout;
  private final LinearLayout leftPriceLayout;
  private final TextView rightHighText;
  private final LinearLayout rightLowLayout;
  private final TextView rightLowText;
  private final LinearLayout rightCloseLayout;
  private final TextView rightCloseText;
  private final TextView rightPriceDiffText;
  private final TextView rightPricePercentText;
  private final TextView rightTurnoverText;
  private final TextView rightPositionText;
  private final LinearLayout rightSettleLayout;
  private final TextView rightSettleText;
  private final LinearLayout leftAverageLayout;
  private final LinearLayout leftOpenLayout;
  private final LinearLayout leftHighLayout;

  // bit 0x1: itemData changed, bit 0x2: full rebind
  private long mDirtyFlags = -1L;

  /**
   * Resolves all 43 slots at once; index 0 is the root ConstraintLayout, and each array entry is
   * cast to its expected view type below.
   */
  public EsItemMultiCycleSplitLayoutBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
  }

  /**
   * Takes the already resolved array so the super call can use it, because Java requires super to
   * come first and leaves no room to map the views beforehand.
   */
  private EsItemMultiCycleSplitLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable objects are tracked. The order of the casts
    // must match the superclass parameter order: swapping two views of the same type would send
    // values to the wrong view without any error.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[17]
        , (android.view.View) bindings[42], (com.zenbenia.ui.quote.chosen.view.MultiChosenView) bindings[41]
    );
    // mapBindings finds these views by their layout tags; clearing the tags afterwards leaves them
    // free for other use.
    this.esItemMultiCycleLayout.setTag(null);
    this.itemCrossFrameLayoutLeft.setTag(null);
    this.itemCrossFrameLayoutRight.setTag(null);
    this.itemFrameAverageText.setTag(null);
    this.itemFrameAverageTextRight.setTag(null);
    this.itemFrameCloseText.setTag(null);
    this.itemFrameHighText.setTag(null);
    this.itemFrameLowText.setTag(null);
    this.itemFrameOpenText.setTag(null);
    this.itemFramePositionText.setTag(null);
    this.itemFramePrice.setTag(null);
    this.itemFramePriceDiffText.setTag(null);
    this.itemFramePricePercentText.setTag(null);
    this.itemFramePriceText.setTag(null);
    this.itemFramePriceTextRight.setTag(null);
    this.itemFrameSettleText.setTag(null);
    this.itemFrameTurnoverText.setTag(null);
    // Private views are pulled from the same array by fixed slot, and these numbers must agree
    // with the layout's tag order.
    this.leftLowLayout = (android.widget.LinearLayout) bindings[11];
    this.leftLowLayout.setTag(null);
    this.leftCloseLayout = (android.widget.LinearLayout) bindings[13];
    this.leftCloseLayout.setTag(null);
    this.leftSettleLayout = (android.widget.LinearLayout) bindings[19];
    this.leftSettleLayout.setTag(null);
    this.rightMovePriceText = (android.widget.TextView) bindings[22];
    this.rightMovePriceText.setTag(null);
    this.rightPriceLayout = (android.widget.LinearLayout) bindings[23];
    this.rightPriceLayout.setTag(null);
    this.rightAverageLayout = (android.widget.LinearLayout) bindings[25];
    this.rightAverageLayout.setTag(null);
    this.rightOpenLayout = (android.widget.LinearLayout) bindings[27];
    this.rightOpenLayout.setTag(null);
    this.rightOpenText = (android.widget.TextView) bindings[28];
    this.rightOpenText.setTag(null);
    this.rightHighLayout = (android.widget.LinearLayout) bindings[29];
    this.rightHighLayout.setTag(null);
    this.leftPriceLayout = (android.widget.LinearLayout) bindings[3];
    this.leftPriceLayout.setTag(null);
    this.rightHighText = (android.widget.TextView) bindings[30];
    this.rightHighText.setTag(null);
    this.rightLowLayout = (android.widget.LinearLayout) bindings[31];
    this.rightLowLayout.setTag(null);
    this.rightLowText = (android.widget.TextView) bindings[32];
    this.rightLowText.setTag(null);
    this.rightCloseLayout = (android.widget.LinearLayout) bindings[33];
    this.rightCloseLayout.setTag(null);
    this.rightCloseText = (android.widget.TextView) bindings[34];
    this.rightCloseText.setTag(null);
    this.rightPriceDiffText = (android.widget.TextView) bindings[35];
    this.rightPriceDiffText.setTag(null);
    this.rightPricePercentText = (android.widget.TextView) bindings[36];
    this.rightPricePercentText.setTag(null);
    this.rightTurnoverText = (android.widget.TextView) bindings[37];
    this.rightTurnoverText.setTag(null);
    this.rightPositionText = (android.widget.TextView) bindings[38];
    this.rightPositionText.setTag(null);
    this.rightSettleLayout = (android.widget.LinearLayout) bindings[39];
    this.rightSettleLayout.setTag(null);
    this.rightSettleText = (android.widget.TextView) bindings[40];
    this.rightSettleText.setTag(null);
    this.leftAverageLayout = (android.widget.LinearLayout) bindings[5];
    this.leftAverageLayout.setTag(null);
    this.leftOpenLayout = (android.widget.LinearLayout) bindings[7];
    this.leftOpenLayout.setTag(null);
    this.leftHighLayout = (android.widget.LinearLayout) bindings[9];
    this.leftHighLayout.setTag(null);
    // Stores this binding on the root view so a later bind or lookup on that view returns this
    // instance instead of mapping the views again.
    setRootTag(root);
    // Marks a full rebind, so the first executeBindings pass fills every view even if no item is
    // ever set.
    invalidateAll();
  }

  /**
   * Replaces the flags with bit 0x2, the full-rebind marker, instead of ORing it in;
   * executeBindings treats this the same as an item change because it tests the mask 0x3.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * True from construction until the first executeBindings, since the flags start at -1 and the
   * constructor resets them to 0x2; also true after any set or invalidate that has not yet been
   * flushed.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Generic entry for layout variables: only BR.itemData is recognised, and the value is cast to
   * EsKLineDrawData, so passing another type for that id throws ClassCastException. A null value
   * passes through and clears the item.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.itemData == variableId) {
      setItemData((EsKLineDrawData) variable);
    }
    else {
      // An unknown id leaves the binding untouched and returns false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItemData(EsKLineDrawData ItemData) {
    this.mItemData = ItemData;
    synchronized(this) {
      // ORs in bit 0x1, so a full rebind (0x2) already queued by invalidateAll is kept rather than
      // lost.
      mDirtyFlags |= 0x1L;
    }
    // Notifies property callbacks registered on this binding, so outside observers of itemData
    // learn of the change before the views are updated.
    notifyPropertyChanged(BR.itemData);
    // Schedules executeBindings instead of running it now; several setItemData calls made before
    // the next frame collapse into one pass.
    super.requestRebind();
  }

  /**
   * No observable fields are registered, so there is never a field change to react to.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Runs on the UI thread when a scheduled rebind fires or when executePendingBindings is called.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags in one locked step, so a setItemData that races with this pass
    // sets a fresh bit and schedules another rebind instead of being dropped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Defaults used when itemData is null: strings stay null and ints stay 0. As a visibility, 0
    // equals View.VISIBLE, so every row shows; as a text color, 0 is fully transparent.
    java.lang.String itemDataFrameHighPrice = null;
    java.lang.String itemDataFramePosition = null;
    int itemDataFrameLowPriceColor = 0;
    java.lang.String itemDataFrameSettlePrice = null;
    int itemDataFrameClosePriceColor = 0;
    java.lang.String itemDataFrameLowPrice = null;
    int itemDataShowFrameKLineItemLayout = 0;
    int itemDataFramePricePercentColor = 0;
    int itemDataFrameHighPriceColor = 0;
    java.lang.String itemDataMovePrice = null;
    int itemDataFramePriceChangeColor = 0;
    int itemDataShowFrameSplitItemLayout = 0;
    // Read once into a local so the whole pass uses one consistent item even if mItemData is
    // replaced in the meantime.
    com.zenbenia.ui.quote.chosen.EsKLineDrawData itemData = mItemData;
    int itemDataShowCrossFrameLeft = 0;
    java.lang.String itemDataFramePriceChange = null;
    java.lang.String itemDataFrameClosePrice = null;
    int itemDataFrameOpenPriceColor = 0;
    java.lang.String itemDataFrameOpenPrice = null;
    java.lang.String itemDataFramePricePercent = null;
    java.lang.String itemDataFrameTurnover = null;
    int itemDataShowCrossFrameRight = 0;

    // Either bit triggers the same full read; there is no per-field tracking, so each rebind
    // rereads every getter.
    if ((dirtyFlags & 0x3L) != 0) {
            // With no item, the defaults above pass through unchanged and every bound text view is
            // emptied.
            if (itemData != null) {
                // read itemData.showFrameSplitItemLayout
                itemDataShowFrameSplitItemLayout = itemData.showFrameSplitItemLayout();
                // read itemData.framePriceChangeColor
                itemDataFramePriceChangeColor = itemData.getFramePriceChangeColor();
                // read itemData.frameHighPrice
                itemDataFrameHighPrice = itemData.getFrameHighPrice();
                // read itemData.frameSettlePrice
                itemDataFrameSettlePrice = itemData.getFrameSettlePrice();
                // read itemData.frameClosePriceColor
                itemDataFrameClosePriceColor = itemData.getFrameClosePriceColor();
                // read itemData.frameLowPriceColor
                itemDataFrameLowPriceColor = itemData.getFrameLowPriceColor();
                // read itemData.showFrameKLineItemLayout
                itemDataShowFrameKLineItemLayout = itemData.showFrameKLineItemLayout();
                // read itemData.framePricePercentColor
                itemDataFramePricePercentColor = itemData.getFramePricePercentColor();
                // read itemData.frameTurnover
                itemDataFrameTurnover = itemData.getFrameTurnover();
                // read itemData.framePricePercent
                itemDataFramePricePercent = itemData.getFramePricePercent();
                // read itemData.frameOpenPrice
                itemDataFrameOpenPrice = itemData.getFrameOpenPrice();
                // read itemData.showCrossFrameLeft
                itemDataShowCrossFrameLeft = itemData.showCrossFrameLeft();
                // read itemData.showCrossFrameRight
                itemDataShowCrossFrameRight = itemData.showCrossFrameRight();
                // read itemData.framePosition
                itemDataFramePosition = itemData.getFramePosition();
                // read itemData.movePrice
                itemDataMovePrice = itemData.getMovePrice();
                // read itemData.framePriceChange
                itemDataFramePriceChange = itemData.getFramePriceChange();
                // read itemData.frameClosePrice
                itemDataFrameClosePrice = itemData.getFrameClosePrice();
                // read itemData.frameHighPriceColor
                itemDataFrameHighPriceColor = itemData.getFrameHighPriceColor();
                // read itemData.frameLowPrice
                itemDataFrameLowPrice = itemData.getFrameLowPrice();
                // read itemData.frameOpenPriceColor
                itemDataFrameOpenPriceColor = itemData.getFrameOpenPriceColor();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The show methods return View visibility constants that are applied as they are, with no
      // mapping from booleans.
      this.itemCrossFrameLayoutLeft.setVisibility(itemDataShowCrossFrameLeft);
      this.itemCrossFrameLayoutRight.setVisibility(itemDataShowCrossFrameRight);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameAverageText, itemDataFrameSettlePrice);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameAverageTextRight, itemDataFrameSettlePrice);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameCloseText, itemDataFrameClosePrice);
      // Each price label gets its color right after its text; both come from the same item, so
      // text and color always change together.
      this.itemFrameCloseText.setTextColor(itemDataFrameClosePriceColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameHighText, itemDataFrameHighPrice);
      this.itemFrameHighText.setTextColor(itemDataFrameHighPriceColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameLowText, itemDataFrameLowPrice);
      this.itemFrameLowText.setTextColor(itemDataFrameLowPriceColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameOpenText, itemDataFrameOpenPrice);
      this.itemFrameOpenText.setTextColor(itemDataFrameOpenPriceColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePositionText, itemDataFramePosition);
      // movePrice is shown twice, here and in rightMovePriceText, so both panels display the same
      // moving price.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePrice, itemDataMovePrice);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePriceDiffText, itemDataFramePriceChange);
      this.itemFramePriceDiffText.setTextColor(itemDataFramePriceChangeColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePricePercentText, itemDataFramePricePercent);
      this.itemFramePricePercentText.setTextColor(itemDataFramePricePercentColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePriceText, itemDataFrameOpenPrice);
      this.itemFramePriceText.setTextColor(itemDataFrameOpenPriceColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePriceTextRight, itemDataFrameOpenPrice);
      this.itemFramePriceTextRight.setTextColor(itemDataFrameOpenPriceColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameSettleText, itemDataFrameSettlePrice);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameTurnoverText, itemDataFrameTurnover);
      // showFrameKLineItemLayout drives the open, high, low, close and settle rows on both panels.
      this.leftLowLayout.setVisibility(itemDataShowFrameKLineItemLayout);
      this.leftCloseLayout.setVisibility(itemDataShowFrameKLineItemLayout);
      this.leftSettleLayout.setVisibility(itemDataShowFrameKLineItemLayout);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightMovePriceText, itemDataMovePrice);
      // showFrameSplitItemLayout drives the price and average rows on both panels. Views outside
      // these rows, such as the turnover and position texts, have no visibility binding here.
      this.rightPriceLayout.setVisibility(itemDataShowFrameSplitItemLayout);
      this.rightAverageLayout.setVisibility(itemDataShowFrameSplitItemLayout);
      this.rightOpenLayout.setVisibility(itemDataShowFrameKLineItemLayout);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightOpenText, itemDataFrameOpenPrice);
      this.rightOpenText.setTextColor(itemDataFrameOpenPriceColor);
      this.rightHighLayout.setVisibility(itemDataShowFrameKLineItemLayout);
      this.leftPriceLayout.setVisibility(itemDataShowFrameSplitItemLayout);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightHighText, itemDataFrameHighPrice);
      this.rightHighText.setTextColor(itemDataFrameHighPriceColor);
      this.rightLowLayout.setVisibility(itemDataShowFrameKLineItemLayout);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightLowText, itemDataFrameLowPrice);
      this.rightLowText.setTextColor(itemDataFrameLowPriceColor);
      this.rightCloseLayout.setVisibility(itemDataShowFrameKLineItemLayout);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightCloseText, itemDataFrameClosePrice);
      this.rightCloseText.setTextColor(itemDataFrameClosePriceColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightPriceDiffText, itemDataFramePriceChange);
      this.rightPriceDiffText.setTextColor(itemDataFramePriceChangeColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightPricePercentText, itemDataFramePricePercent);
      this.rightPricePercentText.setTextColor(itemDataFramePricePercentColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightTurnoverText, itemDataFrameTurnover);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightPositionText, itemDataFramePosition);
      this.rightSettleLayout.setVisibility(itemDataShowFrameKLineItemLayout);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightSettleText, itemDataFrameSettlePrice);
      this.leftAverageLayout.setVisibility(itemDataShowFrameSplitItemLayout);
      this.leftOpenLayout.setVisibility(itemDataShowFrameKLineItemLayout);
      this.leftHighLayout.setVisibility(itemDataShowFrameKLineItemLayout);
    }
  }
}
