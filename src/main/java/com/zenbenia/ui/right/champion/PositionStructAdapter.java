/*
 * Binds a list of position records into rows showing a name, a quantity and a signed change.
 * setData swaps the list, type and commodity name without notifying observers, so the caller
 * triggers the refresh. For type 3 the change is shown in the main text colour with no icon;
 * otherwise it is coloured by sign and the icon reports its row position through OnItemClick.
 */
package com.zenbenia.ui.right.champion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

public class PositionStructAdapter extends RecyclerView.Adapter<PositionStructAdapter.ViewHolder> {
    /**
     * setData assigns the caller's list itself, so later changes by the caller are visible here.
     */
    private List<ChampionPositionStruct> mData = new ArrayList<>();

    private Context mContext;
    private String mCommodityName ;

    private OnItemClick mItemClick;

    private int mType ;

    public PositionStructAdapter(Context context) {
        this.mContext = context;
    }

    @MainThread
    public void setItemClick(OnItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    public void setData(List<ChampionPositionStruct> data,int type, String commodityName) {
        this.mData = data;
        this.mType = type;
        this.mCommodityName = commodityName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_position_struct, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Guards against positions beyond the list, which can occur if the list changed without
        // notification.
        if (position < 0 || position >= mData.size()) {
            return;
        }

        ChampionPositionStruct positionStruct = mData.get(position);
        // The name is the commodity name plus only the digits of the code.
        holder.tvName.setText(mCommodityName + getNum(positionStruct.getCode()));
        holder.tvPosition.setText(String.valueOf(positionStruct.getQty()));
        int chg = positionStruct.getChg();
        holder.tvChange.setText(String.valueOf(chg));

        // Type 3 hides the icon and attaches no click listener.
        if (mType == 3) {
            holder.tvChange.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            holder.itvPic.setVisibility(View.GONE);
        } else {
            // Positive and negative changes use the shared up and down colours; zero uses the main
            // text colour.
            if (chg > 0) {
                EsUpAndDownColorManager.getInstance()
                        .setQuoteTextColor(holder.tvChange, true);
            } else if (chg < 0) {
                EsUpAndDownColorManager.getInstance()
                        .setQuoteTextColor(holder.tvChange, false);
            } else {
                holder.tvChange.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            }

            holder.itvPic.setVisibility(View.VISIBLE);
            // The bound position is captured, so a row must be rebound after the list changes for
            // the callback index to stay correct.
            holder.itvPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClick.clickPositionStructItem(position);
                }
            });
        }
    }

    /**
     * Keeps only ASCII digits in order; for example "ab2405" gives "2405", and an empty or null
     * code gives "".
     */
    private String getNum(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        char[] s = content.toCharArray();
        for (char c : s) {
            if (c >= 48 && c <= 57) {
                stringBuilder.append(c);
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final TextView tvPosition;
        private final TextView tvChange;
        private final EsIconTextView itvPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.es_item_position_struct_contract_name);
            tvPosition = itemView.findViewById(R.id.es_item_position_struct_qty);
            tvChange = itemView.findViewById(R.id.es_item_position_struct_change);
            itvPic = itemView.findViewById(R.id.es_item_position_struct_pic);
        }
    }

    /**
     * Receives the adapter position of the row whose icon was clicked.
     */
    public interface OnItemClick {
        @MainThread
        void clickPositionStructItem(int position);
    }
}
