/*
 * Adapter for the list shown inside a bottom popup: each string becomes one tappable row, one
 * index can be marked selected, and a tap reports the index and closes the popup. setItemClick
 * must supply the popup and listener before the first tap, because the click handler uses both
 * without checks. Row dividers alternate by position parity.
 */
package com.zenbenia.ui.right.champion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.popup.BottomRecyclerviewPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：底部选择列表Adapter
 */
public class EsBottomRvAdapter extends RecyclerView.Adapter<EsBottomRvAdapter
        .ViewHolder> {

    // 数据源
    private List<String> mData = new ArrayList<>();

    // 所在的PopupWindow
    private PopupWindow mPopupWindow;

    // 点击选择事件
    public BottomRecyclerviewPopupWindow.onItemClick mOnItemClick;

    // 当前选中条目
    private int mSelected = -1;

    /**
     * Replaces the list reference without notifying, so the caller refreshes the adapter
     * afterwards.
     */
    public void setData(List<String> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_item_bottom_choose, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Guards against binding an index beyond the current list.
        if (position < 0 || position >= mData.size()) {
            return;
        }

        String contractName = mData.get(position);
        holder.tvValue.setText(contractName);

        // 选中状态
        if (position == mSelected) {
            holder.tvValue.setSelected(true);
        } else {
            holder.tvValue.setSelected(false);
        }

        // 点击事件
        holder.tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the tapped row at once, reports the bind-time index, then dismisses
                // the popup; mSelected is not changed here, so the next bind falls back to
                // setSelectedIndex.
                holder.tvValue.setSelected(true);
                mOnItemClick.onClickItem(position);
                mPopupWindow.dismiss();
            }
        });

        // Even positions show only the right divider and odd positions only the left, e.g. index 0
        // right, index 1 left, index 2 right.
        if (position % 2 == 0) {
            // 偶数行
            holder.dividelineLeft.setVisibility(View.INVISIBLE);
            holder.dividelineRight.setVisibility(View.VISIBLE);
        } else {
            // 奇数行
            holder.dividelineLeft.setVisibility(View.VISIBLE);
            holder.dividelineRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvValue;
        private View dividelineLeft;
        private View dividelineRight;
        public ViewHolder(@NonNull View view) {
            super(view);
            tvValue = view.findViewById(R.id.es_item_bottom_choose);
            dividelineLeft = view.findViewById(R.id.es_item_bottom_divide_line_left);
            dividelineRight = view.findViewById(R.id.es_item_bottom_divide_line_right);
        }
    }

    public void setItemClick(PopupWindow popupWindow,
            BottomRecyclerviewPopupWindow.onItemClick onItemClick) {
        mPopupWindow = popupWindow;
        mOnItemClick = onItemClick;
    }

    /**
     * 设置当前选中选项
     * @param index
     */
    public void setSelectedIndex(int index) {
        // Only stores the index; rows update when they are next bound, so call this before setting
        // the adapter or notifying.
        mSelected = index;
    }
}
