/*
 * Binds one section's list of CalendarExchangeData to rows, each with a coloured side bar, an
 * optional exchange title and a "contract content" line. The activity passes in a list with
 * refreshCalendarData and then calls notifyDataSetChanged, so the list is held by reference rather
 * than copied. The title rule is worked out during binding by scanning every earlier row, so
 * binding row n does n lookups.
 */
package com.zenbenia.ui.right.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.news.CalendarExchangeData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one day's entries in one section. A row shows the exchange title only when it is the first
 * row in the list with that exchange name.
 */
public class EsTradeCalendarAdapter extends RecyclerView.Adapter<EsTradeCalendarAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until the first refreshCalendarData call.
     */
    private List<CalendarExchangeData> mCalendarDataList = new ArrayList<>();

    public EsTradeCalendarAdapter(Context context) {
        mContext = context;
    }

    private CalendarExchangeData getItem(int position) {
        if (position < mCalendarDataList.size()) {
            return mCalendarDataList.get(position);
        }
        return null;
    }

    public void refreshCalendarData(List<CalendarExchangeData> calendarDataList) {
        // The caller's list is stored as is and no notify happens here; the caller must trigger
        // the redraw.
        mCalendarDataList = calendarDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_activity_trade_calendar_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows outside the list are left unchanged; getItem also returns null past the end.
        if (position < getItemCount()) {
            CalendarExchangeData item = getItem(position);
            if (item != null) {
                // getSideColor returns a colour resource id, which the skin engine resolves to a
                // colour.
                holder.side.setBackgroundColor(EsSkinEngine.getInstance().getColor(getSideColor(item.getType())));
                String exchange = getExchange(item.getContractNo());
                // Example: rows ZCE a, DCE b, ZCE c show a title on rows 0 and 1 but not on row 2.
                if (!isFirstOfExchange(position, exchange)) {
                    holder.title.setVisibility(View.GONE);
                } else {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(exchange);
                }
                // Example: contract "X" with content "Y" shows "X Y".
                holder.content.setText(String.format("%s %s", item.getContractNo(), item.getContent()));
            }
        }
    }

    private boolean isFirstOfExchange(int position, String exchange) {
        // Compares by exchange name, not by position, so matching rows need not be next to each
        // other.
        for (int i = 0; i < position; i++) {
            CalendarExchangeData prev = getItem(i);
            if (prev != null && exchange.equals(getExchange(prev.getContractNo()))) {
                return false;
            }
        }
        return true;
    }

    private int getSideColor(int type) {
        switch (type) {
            case 1:
                return R.color.es_trade_calendar_green_point;
            case 2:
                return R.color.es_mStrikePricePaint;
            case 3:
            case 4:
            case 5:
                return R.color.es_priceUpColor;
        }
        // Types outside 1 to 5 return 0 rather than a colour resource id.
        return 0;
    }

    /**
     * Matched by contract-number prefix. Unmatched contracts all map to "" and so share one title.
     */
    private String getExchange(String contractNo) {
        // Checked in this order, and the first matching prefix wins.
        if (contractNo.startsWith("ZCE")) {
            return mContext.getString(R.string.es_activity_trade_calendar_exchange_zce);
        }
        if (contractNo.startsWith("DCE")) {
            return mContext.getString(R.string.es_activity_trade_calendar_exchange_dce);
        }
        if (contractNo.startsWith("SHFE")) {
            return mContext.getString(R.string.es_activity_trade_calendar_exchange_shfe);
        }
        if (contractNo.startsWith("INE")) {
            return mContext.getString(R.string.es_activity_trade_calendar_exchange_ine);
        }
        if (contractNo.startsWith("CFFE")) {
            return mContext.getString(R.string.es_activity_trade_calendar_exchange_cffex);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return mCalendarDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public TextView side;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.es_activity_trade_calendar_item_title);
            content = itemView.findViewById(R.id.es_activity_trade_calendar_item_content);
            side = itemView.findViewById(R.id.es_activity_trade_calendar_item_side);
        }
    }
}
