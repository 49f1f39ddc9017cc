/*
 * Keeps a list of CrashData rows for a RecyclerView, shows each row's name and tracks at most one
 * selected row. The selected row's text is drawn in the red theme color and every other row in the
 * main text color. Tapping a row's container stores its position and redraws the whole list, and
 * getSelectItem returns that entry to the caller. setData and clear both reset the selection to
 * -1, but only clear notifies the view, so after setData the caller has to refresh the list
 * itself.
 */
package com.zenbenia.ui.setting.system;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.base.CrashData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日信息数据源适配器
 */
public class EsDailyInfoAdapter extends RecyclerView.Adapter<EsDailyInfoAdapter.ViewHolder> {
    private final List<CrashData> mDailyList;
    private final Context mContext;
    /**
     * -1 means no row is selected; any other value is an index into mDailyList.
     */
    private int mSelectPosition = -1;

    EsDailyInfoAdapter(Context context) {
        this.mContext = context;
        mDailyList = new ArrayList<>();
    }

    public void setData(List<CrashData> list) {
        mSelectPosition = -1;
        mDailyList.clear();
        // The caller's entries are copied into the adapter's own list, so later adds or removes on
        // the caller's list do not change what is shown; a null list makes addAll throw.
        mDailyList.addAll(list);
    }

    private CrashData getItem(int position) {
        // An index past the end gives null instead of throwing, but a negative index still throws.
        if (position < mDailyList.size()) {
            return mDailyList.get(position);
        }

        return null;
    }

    /**
     * Returns null until a row has been clicked since the data was last set or cleared.
     */
    CrashData getSelectItem() {
        if (mSelectPosition == -1) {
            return null;
        }
        return mDailyList.get(mSelectPosition);
    }

    public void clear() {
        mSelectPosition = -1;
        mDailyList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EsDailyInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_daily_info, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EsDailyInfoAdapter.ViewHolder holder, int position) {
        if (position < getItemCount()) {
            CrashData data = getItem(position);
            if (data != null) {
                holder.tv_content.setText(data.getName());
                holder.tv_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the row is bound, and each bind replaces
                        // the listener, so the stored index matches the row. notifyDataSetChanged
                        // rebinds every row so the previously selected row loses its red color.
                        mSelectPosition = position;
                        notifyDataSetChanged();
                    }
                });
                // Both branches set a color because row views are recycled, and a reused view
                // would otherwise keep the red color of an earlier selection.
                if (position == mSelectPosition) {
                    EsSkinEngine.getInstance().setTextColor(holder.tv_content, R.color.es_theme_color_text_main_red);
                } else {
                    EsSkinEngine.getInstance().setTextColor(holder.tv_content, R.color.es_theme_color_text_main_color);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDailyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout tv_ll;
        TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_ll = itemView.findViewById(R.id.es_item_daily_info_ll_main);
            tv_content = itemView.findViewById(R.id.es_item_daily_info_tv_content);
        }
    }
}
