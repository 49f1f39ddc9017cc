/*
 * Binds a list of ChampionPosition rows into es_item_champion views for a RecyclerView: each row
 * shows member name, change and quantity. The first three rows get medal images and the last row
 * is drawn in bold with its icon hidden. Tapping the icon on any other row reports the row index
 * through OnItemClick. Callers supply data with setData and the listener with setItemClick before
 * rows are bound.
 */
package com.zenbenia.ui.right.champion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：榜单Adapter
 */
public class ChampionAdapter extends RecyclerView.Adapter<ChampionAdapter.ViewHolder> {

    // 数据源
    private List<ChampionPosition> mData = new ArrayList<>();

    // 上下文对象
    private Context mContext;

    // 点击图标事件
    private OnItemClick mItemClick;

    public ChampionAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Swaps the list reference only and does not refresh, so callers must notify the adapter
     * afterwards; passing null would make getItemCount fail.
     */
    public void setData(List<ChampionPosition> data) {
        mData = data;
    }

    public void setItemClick(OnItemClick itemClick) {
        mItemClick = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_item_champion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Skips binding for an index outside the current list, e.g. when the list was replaced
        // with a shorter one before a refresh.
        if (position < 0 || position >= mData.size()) {
            return;
        }

        ChampionPosition championPosition = mData.get(position);

        if (championPosition == null) {
            return;
        }

        // 排名
        if (position == 0) {
            holder.ivNo.setVisibility(View.VISIBLE);
            holder.ivNo.setImageResource(R.drawable.es_no1);
        } else if (position == 1) {
            holder.ivNo.setVisibility(View.VISIBLE);
            holder.ivNo.setImageResource(R.drawable.es_no2);
        } else if (position == 2) {
            holder.ivNo.setVisibility(View.VISIBLE);
            holder.ivNo.setImageResource(R.drawable.es_no3);
        } else {
            holder.ivNo.setVisibility(View.GONE);
        }

        holder.tvName.setText(championPosition.getMember());
        holder.tvChange.setText(String.valueOf(championPosition.getChg()));
        holder.tvPosition.setText(String.valueOf(championPosition.getQty()));
        // 涨跌颜色
        if (championPosition.getChg() > 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(holder.tvChange, true);
        } else {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(holder.tvChange ,false);
        }

        // The last row is styled differently from the rest; because holders are reused, the else
        // branch must reset bold text and icon visibility, otherwise a former last-row holder
        // would stay bold.
        if (position == mData.size() - 1) {
            // 最后一行
            holder.etvPic.setVisibility(View.INVISIBLE);
            holder.tvName.getPaint().setFakeBoldText(true);
            holder.tvPosition.getPaint().setFakeBoldText(true);
            holder.tvChange.getPaint().setFakeBoldText(true);
        } else {
            holder.etvPic.setVisibility(View.VISIBLE);
            holder.tvName.getPaint().setFakeBoldText(false);
            holder.tvPosition.getPaint().setFakeBoldText(false);
            holder.tvChange.getPaint().setFakeBoldText(false);
            holder.etvPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the adapter index captured at bind time; e.g. tapping the icon of
                    // the fourth row passes 3.
                    mItemClick.clickChampionItem(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the five child views once per inflated row so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvPosition;
        private final TextView tvChange;
        private final EsIconTextView etvPic;
        private final ImageView ivNo;
        public ViewHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.es_item_champion_company_name);
            tvPosition = view.findViewById(R.id.es_item_champion_position);
            tvChange = view.findViewById(R.id.es_item_champion_change);
            etvPic = view.findViewById(R.id.es_item_champion_pic);
            ivNo = view.findViewById(R.id.es_item_champion_iv_no);
        }
    }

    /**
     * 描述：排行榜子项点击事件
     */
    public interface OnItemClick {
        void clickChampionItem(int position);
    }
}
