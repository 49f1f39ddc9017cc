/*
 * Copies one EsKLineDrawData item into the views of the favorite split layout. The constructor
 * maps the inflated hierarchy into a 50-slot array, keeps the views, clears their tags and calls
 * invalidateAll, so a first binding pass is always scheduled. setItemData, called directly or
 * through setVariable, stores the item, sets dirty bit 0x1 and requests a rebind. executeBindings
 * later takes and clears mDirtyFlags under the object's lock, reads each getter of the item once,
 * and pushes the texts, colours and visibilities into the views. A null item sets every bound text
 * to null, every bound colour to 0 and every bound visibility to 0.
 */
package com.zenbenia.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;

/**
 * mDirtyFlags is shared between the setters and the binding pass and is only read or changed
 * inside synchronized(this) blocks. This lets setItemData run on one thread while executeBindings
 * runs on another without losing a flag.
 */
public class EsItemFavoriteSplitLayoutBindingImpl extends EsItemFavoriteSplitLayoutBinding  {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps five view ids to slots 45 to 49 of the binding array. The private constructor casts
        // exactly those slots into itemSplitLinear, itemContractNoMainIcon, itemMultiTopSplit,
        // itemSplitDrawView and itemMultiBottomSplit, so a changed slot number here must change
        // there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_split_linear, 45);
        sViewsWithIds.put(R.id.item_contract_no_main_icon, 46);
        sViewsWithIds.put(R.id.item_multi_top_split, 47);
        sViewsWithIds.put(R.id.item_split_draw_view, 48);
        sViewsWithIds.put(R.id.item_multi_bottom_split, 49);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Like the other mboundView fields, this holds a view that has no public field and is reached
     * only through the binding slot matching its number, here slot 12.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    /**
     * Its text is not taken from the item. It is one of two string resources, chosen by the item's
     * isContractStock result.
     */
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView23;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.LinearLayout mboundView27;
    @NonNull
    private final android.widget.LinearLayout mboundView29;
    @NonNull
    private final android.widget.LinearLayout mboundView31;
    @NonNull
    private final android.widget.TextView mboundView32;
    @NonNull
    private final android.widget.LinearLayout mboundView33;
    @NonNull
    private final android.widget.TextView mboundView34;
    @NonNull
    private final android.widget.LinearLayout mboundView35;
    @NonNull
    private final android.widget.TextView mboundView36;
    @NonNull
    private final android.widget.LinearLayout mboundView37;
    @NonNull
    private final android.widget.TextView mboundView38;
    @NonNull
    private final android.widget.TextView mboundView39;
    @NonNull
    private final android.widget.TextView mboundView40;
    @NonNull
    private final android.widget.TextView mboundView41;
    @NonNull
    private final android.widget.TextView mboundView42;
    @NonNull
    private final android.widget.LinearLayout mboundView43;
    @NonNull
    private final android.widget.TextView mboundView44;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    /**
     * Maps the whole hierarchy into an array of 50 slots, indices 0 to 49. That count must cover
     * the highest index used in the private constructor (49).
     */
    public EsItemFavoriteSplitLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 observable fields to the base class, then casts each slot to the type its field
     * expects. A slot holding a different view type would fail here with a ClassCastException.
     */
    private EsItemFavoriteSplitLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbenia.ui.widget.icon.EsMainIconView) bindings[46]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[49]
            , (android.view.View) bindings[47]
            , (com.zenbenia.ui.widget.textview.EsFixTextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.zenbenia.ui.quote.chosen.view.MultiChosenView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags the slot mapping used to find these views, so the tags no longer carry
        // binding markers once the views are stored.
        this.esMultiFavoriteItemLayout.setTag(null);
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
        this.itemSplitContractPrice.setTag(null);
        this.itemSplitDiff.setTag(null);
        this.itemSplitPercent.setTag(null);
        // Private views are taken from their slots after the super call, because their fields
        // belong to this class and the base constructor cannot assign them.
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.widget.LinearLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.LinearLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (android.widget.LinearLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView31 = (android.widget.LinearLayout) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.LinearLayout) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.widget.TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (android.widget.LinearLayout) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (android.widget.TextView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (android.widget.LinearLayout) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (android.widget.TextView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (android.widget.TextView) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView40 = (android.widget.TextView) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (android.widget.TextView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (android.widget.TextView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (android.widget.LinearLayout) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (android.widget.TextView) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Marks the root view as owned by this binding, so a later bind on the same view can find
        // the existing binding instead of mapping the views again.
        setRootTag(root);
        // Ensures the first frame gets a full pass even if setItemData is never called; the views
        // then show the null-item defaults.
        invalidateAll();
    }

    /**
     * Overwrites every flag with 0x2, which the 0x3 mask in executeBindings accepts, forcing all
     * views to be rewritten from the current mItemData. mDirtyFlags starts as all ones, but the
     * constructor's call here replaces that with 0x2 right away.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true from the moment a setter or invalidateAll sets a flag until executeBindings
     * clears mDirtyFlags.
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
     * Generic entry used when the variable is set by its BR id. Only BR.itemData is accepted; any
     * other id returns false and changes nothing. A value that is not an EsKLineDrawData would
     * throw ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemData == variableId) {
            setItemData((com.zenbenia.ui.quote.chosen.EsKLineDrawData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the lock, and the 0x1 bit is added under it.
     * notifyPropertyChanged informs listeners of the itemData property, and requestRebind
     * schedules the pass that writes the new value into the views.
     */
    public void setItemData(@Nullable com.zenbenia.ui.quote.chosen.EsKLineDrawData ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemData);
        super.requestRebind();
    }

    /**
     * Always false, because the binding registers no observable fields (local field count 0), so
     * no field change can dirty it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags in one locked step. Any setItemData that arrives during the
     * pass sets a fresh bit and causes another pass rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the item is null: texts stay null, while colours and visibilities
        // stay 0. Visibility 0 equals View.VISIBLE, so a null item shows every bound container,
        // and colour 0 is fully transparent ARGB, so coloured texts become invisible.
        java.lang.String itemDataFramePriceChange = null;
        int itemDataShowFrameSplitItemLayout = 0;
        int itemDataFramePriceChangeColor = 0;
        java.lang.String itemDataFrameTurnover = null;
        java.lang.String itemDataFrameOpenPrice = null;
        int itemDataShowCrossFrameRight = 0;
        java.lang.String stringSOptionFragmentOptionTurnoverRatiosToOIContractStockItemDataEsKlineActivityBetDialogOI = null;
        java.lang.String itemDataPriceChange = null;
        java.lang.String itemDataMovePrice = null;
        java.lang.String itemDataFrameLowPrice = null;
        int itemDataFrameOpenPriceColorInt = 0;
        java.lang.String itemDataFramePricePercent = null;
        java.lang.String itemDataPricePercentChange = null;
        boolean itemDataIsContractStock = false;
        int itemDataFrameSettlePriceColor = 0;
        java.lang.String itemDataFrameHighPrice = null;
        int itemDataShowCrossFrameLeft = 0;
        java.lang.String itemDataFrameClosePrice = null;
        int itemDataShowFrameKLineItemLayout = 0;
        int itemDataFramePricePercentColor = 0;
        int itemDataFrameHighPriceColorInt = 0;
        java.lang.String itemDataFrameSettlePrice = null;
        java.lang.String itemDataFramePosition = null;
        java.lang.String itemBetDataLastPriceString = null;
        int itemDataFrameClosePriceColor = 0;
        com.zenbenia.ui.quote.chosen.EsKLineDrawData itemData = mItemData;
        int itemDataFrameLowPriceColorInt = 0;
        com.zenbenia.data.bean.quote.QuoteBetData itemBetData = null;

        // 0x3 covers bit 0x1, set by setItemData, and bit 0x2, set by invalidateAll, so either one
        // causes the whole item to be reread.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter is called exactly once per pass even when its value feeds several
                // views, so a getter with side effects runs once per rebind.
                if (itemData != null) {
                    // read itemData.showFrameSplitItemLayout()
                    itemDataShowFrameSplitItemLayout = itemData.showFrameSplitItemLayout();
                    // read itemData.getFramePriceChangeColor()
                    itemDataFramePriceChangeColor = itemData.getFramePriceChangeColor();
                    // read itemData.getFrameHighPrice()
                    itemDataFrameHighPrice = itemData.getFrameHighPrice();
                    // read itemData.getFrameSettlePrice()
                    itemDataFrameSettlePrice = itemData.getFrameSettlePrice();
                    // read itemData.getFrameClosePriceColor()
                    itemDataFrameClosePriceColor = itemData.getFrameClosePriceColor();
                    // read itemData.getFrameLowPriceColor()
                    itemDataFrameLowPriceColorInt = itemData.getFrameLowPriceColor();
                    // read itemData.showFrameKLineItemLayout()
                    itemDataShowFrameKLineItemLayout = itemData.showFrameKLineItemLayout();
                    // read itemData.getFramePricePercentColor()
                    itemDataFramePricePercentColor = itemData.getFramePricePercentColor();
                    // read itemData.getFrameTurnover()
                    itemDataFrameTurnover = itemData.getFrameTurnover();
                    // read itemData.getFramePricePercent()
                    itemDataFramePricePercent = itemData.getFramePricePercent();
                    // read itemData.getFrameOpenPrice()
                    itemDataFrameOpenPrice = itemData.getFrameOpenPrice();
                    // read itemData.getBetData()
                    itemBetData = itemData.getBetData();
                    // read itemData.getFrameSettlePriceColor()
                    itemDataFrameSettlePriceColor = itemData.getFrameSettlePriceColor();
                    // read itemData.showCrossFrameLeft()
                    itemDataShowCrossFrameLeft = itemData.showCrossFrameLeft();
                    // read itemData.getPricePercentChange()
                    itemDataPricePercentChange = itemData.getPricePercentChange();
                    // read itemData.showCrossFrameRight()
                    itemDataShowCrossFrameRight = itemData.showCrossFrameRight();
                    // read itemData.getFramePosition()
                    itemDataFramePosition = itemData.getFramePosition();
                    // read itemData.getMovePrice()
                    itemDataMovePrice = itemData.getMovePrice();
                    // read itemData.isContractStock()
                    itemDataIsContractStock = itemData.isContractStock();
                    // read itemData.getFramePriceChange()
                    itemDataFramePriceChange = itemData.getFramePriceChange();
                    // read itemData.getFrameClosePrice()
                    itemDataFrameClosePrice = itemData.getFrameClosePrice();
                    // read itemData.getPriceChange()
                    itemDataPriceChange = itemData.getPriceChange();
                    // read itemData.getFrameHighPriceColor()
                    itemDataFrameHighPriceColorInt = itemData.getFrameHighPriceColor();
                    // read itemData.getFrameLowPrice()
                    itemDataFrameLowPrice = itemData.getFrameLowPrice();
                    // read itemData.getFrameOpenPriceColor()
                    itemDataFrameOpenPriceColorInt = itemData.getFrameOpenPriceColor();
                }
                // Records in the local copy which branch of the string choice below applies,
                // following the flag mapping at the end of the class; mDirtyFlags itself is not
                // changed here.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemDataIsContractStock) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // getBetData may return null even for a non-null item; in that case the contract
                // price text is set to null.
                if (itemBetData != null) {
                    // read itemBetData.getLastPriceString()
                    itemBetDataLastPriceString = itemBetData.getLastPriceString();
                }
                // read itemDataIsContractStock ? @string/es_fragment_option_turnover_ratio : @string/es_kline_activity_bet_dialog_OI
                stringSOptionFragmentOptionTurnoverRatiosToOIContractStockItemDataEsKlineActivityBetDialogOI = ((itemDataIsContractStock) ? (this.mboundView21.getResources().getString(com.zenbenia.ui.R.string.es_fragment_option_turnover_ratio)) : (this.mboundView21.getResources().getString(com.zenbenia.ui.R.string.es_kline_activity_bet_dialog_OI)));
        }
        // Every view is written on each pass through this block, with no per-field change check. A
        // getter that returns the same value still causes a setText or setVisibility call, and a
        // null item overwrites all of them.
        if ((dirtyFlags & 0x3L) != 0) {

            // The ints from showCrossFrameLeft and showCrossFrameRight go straight to
            // setVisibility. They must therefore be View.VISIBLE, INVISIBLE or GONE values; any
            // other int is not a valid visibility.
            this.itemCrossFrameLayoutLeft.setVisibility(itemDataShowCrossFrameLeft);
            this.itemCrossFrameLayoutRight.setVisibility(itemDataShowCrossFrameRight);
            // The settle price goes to four views: itemFrameAverageText,
            // itemFrameAverageTextRight, itemFrameSettleText and mboundView44.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameAverageText, itemDataFrameSettlePrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameAverageTextRight, itemDataFrameSettlePrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameCloseText, itemDataFrameClosePrice);
            this.itemFrameCloseText.setTextColor(itemDataFrameClosePriceColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameHighText, itemDataFrameHighPrice);
            this.itemFrameHighText.setTextColor(itemDataFrameHighPriceColorInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameLowText, itemDataFrameLowPrice);
            this.itemFrameLowText.setTextColor(itemDataFrameLowPriceColorInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameOpenText, itemDataFrameOpenPrice);
            this.itemFrameOpenText.setTextColor(itemDataFrameOpenPriceColorInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePositionText, itemDataFramePosition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePrice, itemDataMovePrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePriceDiffText, itemDataFramePriceChange);
            this.itemFramePriceDiffText.setTextColor(itemDataFramePriceChangeColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePricePercentText, itemDataFramePricePercent);
            this.itemFramePricePercentText.setTextColor(itemDataFramePricePercentColor);
            // The open price also goes to four views: itemFrameOpenText, itemFramePriceText,
            // itemFramePriceTextRight and mboundView32. Only itemFrameOpenText and mboundView32
            // take the open price colour.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePriceText, itemDataFrameOpenPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFramePriceTextRight, itemDataFrameOpenPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameSettleText, itemDataFrameSettlePrice);
            this.itemFrameSettleText.setTextColor(itemDataFrameSettlePriceColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemFrameTurnoverText, itemDataFrameTurnover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemSplitContractPrice, itemBetDataLastPriceString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemSplitDiff, itemDataPriceChange);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemSplitPercent, itemDataPricePercentChange);
            // showFrameKLineItemLayout controls ten containers (mboundView10, 12, 14, 16, 23, 31,
            // 33, 35, 37 and 43). showFrameSplitItemLayout controls four (mboundView6, 8, 27 and
            // 29), so the two results switch between two groups of rows.
            this.mboundView10.setVisibility(itemDataShowFrameKLineItemLayout);
            this.mboundView12.setVisibility(itemDataShowFrameKLineItemLayout);
            this.mboundView14.setVisibility(itemDataShowFrameKLineItemLayout);
            this.mboundView16.setVisibility(itemDataShowFrameKLineItemLayout);
            // Shows the turnover-ratio string when isContractStock is true, and the bet-dialog OI
            // string otherwise. With a null item isContractStock stays false, so the OI string is
            // shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, stringSOptionFragmentOptionTurnoverRatiosToOIContractStockItemDataEsKlineActivityBetDialogOI);
            this.mboundView23.setVisibility(itemDataShowFrameKLineItemLayout);
            // mboundView26 repeats the move price already shown in itemFramePrice.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView26, itemDataMovePrice);
            this.mboundView27.setVisibility(itemDataShowFrameSplitItemLayout);
            this.mboundView29.setVisibility(itemDataShowFrameSplitItemLayout);
            this.mboundView31.setVisibility(itemDataShowFrameKLineItemLayout);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView32, itemDataFrameOpenPrice);
            this.mboundView32.setTextColor(itemDataFrameOpenPriceColorInt);
            this.mboundView33.setVisibility(itemDataShowFrameKLineItemLayout);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView34, itemDataFrameHighPrice);
            this.mboundView34.setTextColor(itemDataFrameHighPriceColorInt);
            this.mboundView35.setVisibility(itemDataShowFrameKLineItemLayout);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView36, itemDataFrameLowPrice);
            this.mboundView36.setTextColor(itemDataFrameLowPriceColorInt);
            this.mboundView37.setVisibility(itemDataShowFrameKLineItemLayout);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView38, itemDataFrameClosePrice);
            this.mboundView38.setTextColor(itemDataFrameClosePriceColor);
            // mboundView39 and mboundView40 repeat the price change and percent values, with
            // colours, that itemFramePriceDiffText and itemFramePricePercentText also show.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView39, itemDataFramePriceChange);
            this.mboundView39.setTextColor(itemDataFramePriceChangeColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView40, itemDataFramePricePercent);
            this.mboundView40.setTextColor(itemDataFramePricePercentColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView41, itemDataFrameTurnover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView42, itemDataFramePosition);
            this.mboundView43.setVisibility(itemDataShowFrameKLineItemLayout);
            // mboundView44 is the fourth view that shows the settle price, and it uses the settle
            // price colour.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView44, itemDataFrameSettlePrice);
            this.mboundView44.setTextColor(itemDataFrameSettlePriceColor);
            this.mboundView6.setVisibility(itemDataShowFrameSplitItemLayout);
            this.mboundView8.setVisibility(itemDataShowFrameSplitItemLayout);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): null
        flag 2 (0x4L): com.zenbenia.ui.R.string.es_kline_activity_bet_dialog_OI
        flag 3 (0x8L): com.zenbenia.ui.R.string.es_fragment_option_turnover_ratio
    flag mapping end*/
}
