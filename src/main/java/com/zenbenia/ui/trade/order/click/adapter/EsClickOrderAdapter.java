/*
 * Backs a price-ladder order list in a RecyclerView. Each row is one integer tick index from
 * mPositionList, and its price is that index times the tick price. updateLastPrice builds the
 * indices in descending order around the last price, or around the bid/ask when there is no last
 * price. addHeaderData and addLastData each extend the list by one tick at one end.
 * onBindViewHolder fills every cell from the EsTradePointData singleton and tags the cell with its
 * row price. onTouch is shared by all cells: it tracks one press at a time and reports the price
 * and column to the listener on a short release.
 */
package com.zenbenia.ui.trade.order.click.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.trade.EsTradePointData;
import com.zenbenia.ui.trade.order.click.EsTradeClickPriceView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnTouchListener itself so that one instance handles every cell of every row; because
 * press state lives in fields, only one press can be tracked at a time.
 */
public class EsClickOrderAdapter
        extends RecyclerView.Adapter<EsClickOrderAdapter.ItemViewHolder>
        implements View.OnTouchListener {

    private OnItemClickListener mItemClickListener;

    private Context mContext;
    /**
     * Tick indices, one per row; updateLastPrice fills it from highest to lowest. setData stores
     * the caller's list as given, so later additions here change that list too.
     */
    private List<Integer> mPositionList;
    private int mLastPosition;
    private int mFirstPosition;
    /**
     * Tick index of the last price, set by updateLastPrice; the row whose index matches it is
     * drawn as the last-price row.
     */
    private int mPosition;
    /**
     * Y of ACTION_DOWN in the pressed view's coordinates, compared on release to tell a tap from a
     * drag.
     */
    private float mClickY;
    private View mClickView;

    /**
     * Price of the pressed row; while it is non-null, touches on any other cell are swallowed.
     */
    private Double mClickPrice;

    /**
     * Ticks laid out on each side of the centre, so a full list has 2 * 10000 + 1 = 20001 rows
     * with the centre at position 10000.
     */
    private static final int NUM_INIT_COUNT = 10000;
    /**
     * Column codes passed to OnItemClickListener; a view with no matching id gives -1 instead.
     */
    public static final int TRADE_CLICK_COLUMN_TYPE_CANCEL_BUY = 0;
    public static final int TRADE_CLICK_COLUMN_TYPE_BID_QTY = 1;
    public static final int TRADE_CLICK_COLUMN_TYPE_LAST_PRICE = 2;
    public static final int TRADE_CLICK_COLUMN_TYPE_ASK_QTY = 3;
    public static final int TRADE_CLICK_COLUMN_TYPE_CANCEL_SELL = 4;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every path returns true, so each event is consumed and the cells' own click handling
        // never runs.
        int action = event.getAction();
        // While a click is pending, only the release of the same view is handled
        if (mClickPrice != null && !(v == mClickView
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL))) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            int id = v.getId();
            mClickView = v;
            // The tag is the row price set in onBindViewHolder; once it is stored, further presses
            // on other cells are blocked until this one ends.
            mClickPrice = (Double) v.getTag();
            // Pressed highlight: the two outer order columns get the setting colour and the
            // quantity columns get the quote text colour; the last-price column is not
            // highlighted.
            if (id == R.id.es_click_order_view_buy || id == R.id.es_click_order_view_sell) {
                EsSkinEngine.getInstance().setBackgroundColor(mClickView,
                        R.color.es_theme_color_bg_trade_money_box_setting_color);
            } else if (id == R.id.es_click_order_view_buy_qty) {
                EsSkinEngine.getInstance().setBackgroundColor(mClickView,
                        EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));
            } else if (id == R.id.es_click_order_view_sell_qty) {
                EsSkinEngine.getInstance().setBackgroundColor(mClickView,
                        EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false));
            }
            mClickY = event.getY();
        } else if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_CANCEL) {
            float upY = event.getY();

            int id = v.getId();

            if (mItemClickListener != null && mClickPrice != null && mClickView != null) {
                int columnType = -1;
                if (id == R.id.es_click_order_view_buy) {
                    columnType = TRADE_CLICK_COLUMN_TYPE_CANCEL_BUY;
                } else if (id == R.id.es_click_order_view_buy_qty) {
                    columnType = TRADE_CLICK_COLUMN_TYPE_BID_QTY;
                } else if (id == R.id.es_click_order_view_last) {
                    columnType = TRADE_CLICK_COLUMN_TYPE_LAST_PRICE;
                } else if (id == R.id.es_click_order_view_sell_qty) {
                    columnType = TRADE_CLICK_COLUMN_TYPE_ASK_QTY;
                } else if (id == R.id.es_click_order_view_sell) {
                    columnType = TRADE_CLICK_COLUMN_TYPE_CANCEL_SELL;
                }

                // Restores the resting background before the listener runs, for both a tap and a
                // cancel.
                setViewColor(columnType);
                float dis = mClickY - upY;
                // A tap must end with ACTION_UP within 100 px vertically of the press. For
                // example, down at y=40 and up at y=160 gives dis=-120, so nothing is reported.
                // ACTION_CANCEL, sent when a parent such as the RecyclerView takes over the
                // gesture to scroll, only resets the colour.
                if (action == MotionEvent.ACTION_UP && Math.abs(dis) < 100) {
                    mItemClickListener.onItemClick(mClickPrice, columnType);
                }

                // Clearing both fields ends the press, so the next ACTION_DOWN on any cell is
                // accepted.
                mClickView = null;
                mClickPrice = null;
            }
        }
        return true;
    }

    /**
     * Resting backgrounds match those set in onBindViewHolder for the quantity columns; the
     * last-price column and -1 are left unchanged.
     */
    private void setViewColor(int columnType) {
        switch (columnType) {
            case TRADE_CLICK_COLUMN_TYPE_CANCEL_BUY:
            case TRADE_CLICK_COLUMN_TYPE_CANCEL_SELL:
                EsSkinEngine.getInstance().setBackgroundColor(
                        mClickView, R.color.es_theme_color_bg_main_color);
                break;
            case TRADE_CLICK_COLUMN_TYPE_BID_QTY:
                EsSkinEngine.getInstance().setBackgroundColor(mClickView,
                        EsUpAndDownColorManager.getInstance().getOptionQuoteColorId(true));
                break;
            case TRADE_CLICK_COLUMN_TYPE_ASK_QTY:
                EsSkinEngine.getInstance().setBackgroundColor(mClickView,
                        EsUpAndDownColorManager.getInstance().getOptionQuoteColorId(false));
                break;
            default:
                break;
        }
    }

    public EsClickOrderAdapter(Context context) {
        mContext = context;

        // Starts empty, so getItemCount is 0 until data arrives.
        mPositionList = new ArrayList<>();
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.es_click_order_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Position to tick index to price; for example, index 7025 with a tick of 0.5 gives 3512.5
        // before formatPrice.
        int priceIndex = mPositionList.get(position);
        double price = EsTradePointData.getInstance()
                .formatPrice(priceIndex * EsTradePointData.getInstance().getTickPrice());
        BigInteger buyPriceIndex = EsTradePointData.getInstance().getPositionByPrice(
                price, 'B');
        BigInteger sellPriceIndex = EsTradePointData.getInstance().getPositionByPrice(
                price, 'S');

        // Only the row at the last occurrence of mPosition in the list gets the last-price flag.
        holder.mLastPrice.setPrice(price, buyPriceIndex, sellPriceIndex,
                mPositionList.lastIndexOf(mPosition) == position,
                EsTradePointData.getInstance().getIsImpPrice(price));
        // The outer cells show getParOrderQty and the inner cells show getQuoteQty, for side 'B'
        // or 'S' of this price.
        holder.mBuyPrice.setText(EsTradePointData.getInstance()
                .getParOrderQty(price, 'B'));
        holder.mBuyQty.setText(EsTradePointData.getInstance()
                .getQuoteQty(price, 'B'));
        holder.mSellQty.setText(EsTradePointData.getInstance()
                .getQuoteQty(price, 'S'));
        holder.mSellPrice.setText(EsTradePointData.getInstance()
                .getParOrderQty(price, 'S'));

        // Each view's tag holds the row price. onTouch reads it when a press starts, so the
        // current tags must be set on every bind.
        holder.mBuyPrice.setTag(price);
        holder.mBuyQty.setTag(price);
        holder.mLastPrice.setTag(price);
        holder.mSellQty.setTag(price);
        holder.mSellPrice.setTag(price);

        // Listeners are set again on each bind; all of them point to this adapter.
        holder.mBuyPrice.setOnTouchListener(this);
        holder.mBuyQty.setOnTouchListener(this);
        holder.mLastPrice.setOnTouchListener(this);
        holder.mSellQty.setOnTouchListener(this);
        holder.mSellPrice.setOnTouchListener(this);

        // 设置买盘和卖盘统一颜色
        EsSkinEngine.getInstance().setBackgroundColor(holder.mBuyQty,
                EsUpAndDownColorManager.getInstance().getOptionQuoteColorId(true));
        EsSkinEngine.getInstance().setBackgroundColor(holder.mSellQty,
                EsUpAndDownColorManager.getInstance().getOptionQuoteColorId(false));

        // Applies care-mode text sizing with the given dimension to the whole row.
        EsCareEngine.getInstance().setGroupText(holder.mMainLayout, R.dimen.x46);

    }

    @Override
    public int getItemCount() {
        return mPositionList.size();
    }

    /**
     * Stores the reference without copying and without notifying; the caller must trigger a
     * refresh.
     */
    public void setData(List<Integer> data) {
        mPositionList = data;
    }

    public void setFirstAndLastPosition(int first, int last) {
        mFirstPosition = first;
        mLastPosition = last;
    }

    /**
     * Caches the row container and its five cells, looked up once per inflated row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView mBuyQty;
        TextView mSellQty;
        TextView mBuyPrice;
        TextView mSellPrice;
        EsTradeClickPriceView mLastPrice;
        LinearLayout mMainLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            mMainLayout = itemView.findViewById(R.id.es_click_order_view_layout);
            mBuyPrice = itemView.findViewById(R.id.es_click_order_view_buy);
            mBuyQty = itemView.findViewById(R.id.es_click_order_view_buy_qty);
            mLastPrice = itemView.findViewById(R.id.es_click_order_view_last);
            mSellQty = itemView.findViewById(R.id.es_click_order_view_sell_qty);
            mSellPrice = itemView.findViewById(R.id.es_click_order_view_sell);
        }
    }

    /**
     * Inserts one tick above the first row; the list runs from high to low, so first 7030 becomes
     * 7031. An empty list throws on get(0). Every row shifts down by one position.
     */
    public void addHeaderData() {
        int firstIndex = mPositionList.get(0);

        List<Integer> data = new ArrayList<>(mPositionList);
        mPositionList.clear();

        mPositionList.add(firstIndex + 1);
        mPositionList.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * Appends one tick below the last row, so last 5000 gives 4999. An empty list throws because
     * the index is -1.
     */
    public void addLastData() {
        int lastIndex = mPositionList.get(getItemCount() - 1);
        mPositionList.add(lastIndex - 1);

        notifyDataSetChanged();
    }

    /**
     * Sets mPosition and, when centering is on, rebuilds the list; it does not notify the
     * RecyclerView.
     */
    public void updateLastPrice() {
        double lastPrice = EsTradePointData.getInstance().getLastPrice();
        double buyPrice = EsTradePointData.getInstance().getBuyPrice();
        double sellPrice = EsTradePointData.getInstance().getSellPrice();

        // The quotient is rounded to the nearest tick. For example, a last price of 3512.5 with a
        // tick of 0.5 gives index 7025.
        int lastPriceIndex = (int) Math.round(lastPrice / EsTradePointData.getInstance().getTickPrice());
        mPosition = lastPriceIndex;
        int maxIndex = lastPriceIndex + NUM_INIT_COUNT;
        int minIndex = lastPriceIndex - NUM_INIT_COUNT;
        // A zero last-price index with a live bid or ask centres on their midpoint or on the one
        // side that exists. mPosition keeps the zero index.
        if (lastPriceIndex == 0 && (buyPrice != 0 || sellPrice != 0)) {
            if (buyPrice != 0 && sellPrice != 0) {
                double centerPrice = buyPrice + (sellPrice - buyPrice) / 2;
                double tickPrice = EsTradePointData.getInstance().getTickPrice();
                // The midpoint is truncated, not rounded: a bid of 3512.0 and an ask of 3513.0
                // with a tick of 0.5 give 3512.5 / 0.5 = 7025.
                lastPriceIndex = (int) (centerPrice / tickPrice);
            } else if (buyPrice == 0) {
                double tickPrice = EsTradePointData.getInstance().getTickPrice();
                lastPriceIndex = (int) Math.round(sellPrice / tickPrice);
            } else {
                double tickPrice = EsTradePointData.getInstance().getTickPrice();
                lastPriceIndex = (int) Math.round(buyPrice / tickPrice);
            }

            maxIndex = lastPriceIndex + NUM_INIT_COUNT;
            minIndex = lastPriceIndex - NUM_INIT_COUNT;
        }
        // When centering is off, the list is kept as it is, but mPosition is still updated.
        if (EsTradePointData.getInstance().isLastPriceCentered()) {
            mPositionList.clear();
            int index = maxIndex;
            while (index >= minIndex) {
                mPositionList.add(index);
                // When negatives are hidden, the loop stops after adding index 0. A centre of 50
                // gives indices 10050 down to 0, which is 10051 rows.
                if (index <= 0 && !EsTradePointData.getInstance().isShowNegative()) {
                    break;
                }
                index--;
            }
        }
    }

    /**
     * The list always starts at centre + NUM_INIT_COUNT and only loses rows at the bottom, so
     * right after a rebuild position 10000 holds the centre when the centre is non-negative.
     */
    public int getPriceMiddleIndex() {
        return NUM_INIT_COUNT;
    }

    public int getLastPriceIndex() {
        // Returns -1 when the last price index is not in the list.
        return mPositionList.lastIndexOf(mPosition);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Receives the row price and a column code, or -1 for an unmatched view.
     */
    public interface OnItemClickListener {
        void onItemClick(double price, int columnType);
    }

}
