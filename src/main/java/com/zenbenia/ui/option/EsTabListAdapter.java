/*
 * A RecyclerView adapter that shows K-line periods as tabs, each a fifth of the parent's width.
 * The selected tab is red with its icon shown, and the other tabs are grey with the icon hidden.
 * The first selection comes from the period string given to setStartPeriod, which is matched while
 * rows bind. After that, a tap moves the selection and reports the period through OnTabChange.
 * mViewHolder and mChosenIndex hold the selected holder and its position. They are shared between
 * binding and the click handlers, and getIndex returns -1 until a holder is selected.
 */
package com.zenbenia.ui.option;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

public class EsTabListAdapter extends RecyclerView.Adapter<EsTabListAdapter.EsTabItemViewHolder> {

    private final Context mContext;
    private List<KLinePeriod> mList;
    private EsTabItemViewHolder mViewHolder = null;
    private String mChosenPeriod;
    /**
     * A value of -1 means no tab is selected yet.
     */
    private int mChosenIndex = -1;

    private OnTabChange mListener;

    public EsTabListAdapter(Context context) {
        mContext = context;
    }

    public void setStartPeriod(String onStartPeriod) {
        // This only stores the string. It must be set before rows bind, because the match is made
        // in onBindViewHolder and only while no holder is selected.
        mChosenPeriod = onStartPeriod;
    }

    public void setList(List<KLinePeriod> stringList) {
        // A null or empty list is ignored and the previous list stays.
        if (stringList == null || stringList.size() == 0) {
            return;
        }

        this.mList = stringList;

        notifyDataSetChanged();
    }
    public void setListener(OnTabChange listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public EsTabItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (getItemCount() <= 0) {
            return null;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.es_tab_list_item_layout, parent, false);

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = parent.getWidth();
        // Example: a parent 1000 px wide gives each tab 200 px, so five tabs fill the row.
        lp.width = width / 5;

        return new EsTabItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EsTabItemViewHolder holder, int positionNum) {

        if (mList == null || mList.size() == 0) {
            return;
        }

        holder.mText.setText(getPeriodName(mList.get(positionNum)));
        // The position is stored on the holder so the click handler can compare it with
        // mChosenIndex.
        holder.indexNum = holder.getAdapterPosition();

        holder.mItem.setOnClickListener(view -> {
            // Taps do nothing until a selection exists, and only the start-period match during
            // binding creates the first one.
            if (mViewHolder == null) {
                return;
            }

            // Tapping the tab that is already selected is ignored and fires no callback.
            if (mChosenIndex == holder.indexNum) {
                return;
            }

            setColor(holder, true);
            if (mListener != null) {
                mListener.exchangeTab(mList.get(positionNum));
            }

            if (mViewHolder != null) {
                // The old holder is only reset if it still shows the selected position; a holder
                // recycled to another position is left alone.
                if (mViewHolder.indexNum == mChosenIndex) {
                    setColor(mViewHolder, false);
                }
                mViewHolder = holder;
                mChosenIndex = holder.indexNum;
            }
        });

        final KLinePeriod kLinePeriod = mList.get(positionNum);
        // The start period is matched only while no holder is selected, so after the first match
        // or tap, binding no longer looks at mChosenPeriod.
        if (mViewHolder == null && kLinePeriod.getPeriodString().equals(mChosenPeriod)) {
            mChosenIndex = holder.indexNum;
        }
        // Every bind sets the colour and icon explicitly, because recycled holders may still carry
        // the previous row's red state.
        setColor(holder, holder.indexNum == mChosenIndex);
        if (holder.indexNum == mChosenIndex) {
            mViewHolder = holder;
        }

        // The text size comes from EsCareEngine on each bind, not from the layout.
        holder.mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
    }

    private void setColor(EsTabItemViewHolder holder, boolean bIsTab) {
        int color = bIsTab ?
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_red) :
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_gray);

        holder.mText.setTextColor(color);
        holder.mIcon.setVisibility(bIsTab ? View.VISIBLE : View.GONE);
    }

    /**
     * This returns -1 while no holder is selected, even if mChosenIndex has already been set.
     */
    public int getIndex() {
        if (mViewHolder == null) {
            return -1;
        }

        return mChosenIndex;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }

        return mList.size();
    }

    // 获取周期对应的字符串
    private String getPeriodName(KLinePeriod kLinePeriod) {
        // The label is the slice followed by a unit string. For example, type 'M' with slice 5
        // gives 5 followed by the minute label. Type 'T' ignores the slice, and any unlisted type
        // returns the empty string.
        String periodName = "";

        if (kLinePeriod == null) {
            return periodName;
        }
        switch (kLinePeriod.getKLineShowType()) {
            case 'M': // 分钟线
                periodName = kLinePeriod.getKLineSlice() + mContext.getString(R.string.es_strategy_time_keyboard_minute);
                break;
            case 'H':// 小时线
                periodName = kLinePeriod.getKLineSlice() + mContext.getString(R.string.es_period_keyboard_hour);
                break;
            case 'T':
                periodName = mContext.getString(R.string.es_main_tab_name_min);
                break;
            case 'D':       // 日线
                periodName = kLinePeriod.getKLineSlice() + mContext.getString(R.string.es_pickerview_day);
                break;
            case 'W':       // 周线
                periodName = kLinePeriod.getKLineSlice() + mContext.getString(R.string.es_bill_benefit_query_week);
                break;
            case 'O':    // 月线
                periodName = kLinePeriod.getKLineSlice() + mContext.getString(R.string.es_pickerview_month);
                break;
            case 'Q':  // 季线
                periodName = kLinePeriod.getKLineSlice() + mContext.getString(R.string.es_pickerview_quarter);
                break;
            case 'y':  // 半年线
                periodName = kLinePeriod.getKLineSlice() + mContext.getString(R.string.es_half_year);
                break;
            case 'Y':  // 年线
                periodName = kLinePeriod.getKLineSlice() + mContext.getString(R.string.es_pickerview_year);
                break;
        }
        return periodName;
    }

    public interface OnTabChange {
        void exchangeTab(KLinePeriod kLinePeriod);
    }

    //ViewHolder
    static class EsTabItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mText;
        private EsIconTextView mIcon;
        private ConstraintLayout mItem;

        /**
         * This is the adapter position at bind time, and the click handler compares it with
         * mChosenIndex.
         */
        private int indexNum;

        public EsTabItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mItem = itemView.findViewById(R.id.es_tab_list_item_view);
            mText = itemView.findViewById(R.id.multi_tab_item_text);
            mIcon = itemView.findViewById(R.id.multi_tab_item_icon);
        }
    }

}
