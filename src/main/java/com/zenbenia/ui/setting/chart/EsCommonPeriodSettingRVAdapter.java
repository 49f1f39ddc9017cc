/*
 * Draws the period list owned by the activity. Each "|" entry becomes a bold section-title row,
 * and every other entry becomes a row with a drag handle, a move-to-top button and a selection
 * mark. Row taps add or remove the bean in the selection list shared with the activity, then call
 * selectOnClick. A touch on the drag handle asks the listener to start a drag. The top button
 * moves the entry to the front of mData and passes the list to onTopping. The adapter persists
 * nothing itself; saving is left to the listener and the drag callback.
 */
package com.zenbenia.ui.setting.chart;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用时间段设置的适配器
 *
 */

public class EsCommonPeriodSettingRVAdapter extends RecyclerView.Adapter<EsCommonPeriodSettingRVAdapter.ViewHolder> {
    /**
     * Same list instance the activity and drag callback edit. The adapter reorders it in place but
     * never replaces it.
     */
    private final List<EsMmkvBean> mData;
    private final List<EsMmkvBean> mSelectedList;
    private final Context mContext;
    private SelectListener mListener;
    private static final String K = "K";

    public EsCommonPeriodSettingRVAdapter(Context context, List<EsMmkvBean> data, List<EsMmkvBean> selectedList) {
        mData = data;
        mContext = context;
        mSelectedList = selectedList;
    }

    public void setListener(SelectListener listener){
        mListener = listener;
    }

    /**
     * Clears the shared selection and rebinds all rows, so every check mark resets.
     */
    public void reset() {
        mSelectedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public EsCommonPeriodSettingRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_item_common_perido_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,int position) {
        EsMmkvBean value = mData.get(position);

        // Separator row: its controls are hidden and its listeners removed, because a recycled
        // holder may still carry those of a period row.
        if (value.getId().equals("|")) {
            holder.mIvDrag.setVisibility(View.GONE);
            holder.mIvTop.setVisibility(View.GONE);
            holder.mIvSelect.setVisibility(View.GONE);
            holder.mTvTitleSetting.setText(mContext.getResources().getText(R.string.es_period_setting_optional_title));
            holder.mTvTitleSetting.setTypeface(Typeface.DEFAULT_BOLD);


            holder.mTvTitleSetting.setPadding((int) mContext.getResources().getDimension(R.dimen.x20),
                    0,0,0);
            holder.mIvDrag.setOnTouchListener(null);
            holder.mIvTop.setOnClickListener(null);
            holder.mPeriodSettingLayout.setOnClickListener(null);
            EsSkinEngine.getInstance().setBackgroundColor(holder.mPeriodSettingLayout,R.color.es_theme_color_bg_list_title_color);
        } else {
            // Period rows restore the background, visibility, font and padding that a recycled
            // separator holder may have changed.
            EsSkinEngine.getInstance().setBackgroundColor(holder.mPeriodSettingLayout,R.color.es_theme_color_bg_main_color);
            holder.mIvDrag.setVisibility(View.VISIBLE);
            holder.mIvSelect.setVisibility(View.VISIBLE);
            holder.mTvTitleSetting.setTypeface(Typeface.DEFAULT);
            holder.mTvTitleSetting.setPadding((int) mContext.getResources().getDimension(R.dimen.x120),
                    0,0,0);

            KLinePeriod entity = KLinePeriod.getPeriodObject(value.getId());

            // The first row needs no top button. When it is the only shown entry, meaning row 1 is
            // the separator, its drag handle is hidden too; size > 2 also requires an entry after
            // the separator.
            if (position == 0) {
                holder.mIvTop.setVisibility(View.GONE);
                if (mData.size() > 2 && mData.get(1).getId().equals("|")) {
                    holder.mIvDrag.setVisibility(View.GONE);
                }
            } else {
                holder.mIvTop.setVisibility(View.VISIBLE);
            }
            holder.mTvTitleSetting.setText(getPeriodName(entity));

            boolean optional = true;
            // W-1 and Q-1 cannot be selected, so they can never be deleted. They get a distinct
            // icon, and their row taps are ignored.
            if (entity.getPeriodString().equals("W-1") || entity.getPeriodString().equals("Q-1")) {
                optional = false;
            }

            if (optional) {
                if (mSelectedList.contains(value)) {
                    holder.mIvSelect.setText(mContext.getString(R.string.es_icon_keyboard_check));
                } else {
                    holder.mIvSelect.setText(mContext.getString(R.string.es_icon_keyboard_uncheck));
                }
                holder.mIvSelect.setTextColor(mContext.getResources().getColor(R.color.es_theme_color_bg_main_red));
            } else{
                holder.mIvSelect.setText(mContext.getString(R.string.es_icon_not_optional));
                holder.mIvSelect.setTextColor(mContext.getResources().getColor(R.color.es_theme_color_bg_fund_plate_color));
            }

            // Any touch on the handle starts a drag. Returning false leaves the event to other
            // handlers.
            holder.mIvDrag.setOnTouchListener((v, event) -> {
                    mListener.onStartDrag(holder);
                    return false;
            });
            // position is captured at bind time. notifyDataSetChanged then rebinds every row,
            // which refreshes the captured positions.
            holder.mIvTop.setOnClickListener(view -> {
                rebuildDataShow(position);
                notifyDataSetChanged();
                if(null != mListener) {
                    mListener.onTopping(mData);
                }
            });

            boolean finalOptional = optional;
            holder.mPeriodSettingLayout.setOnClickListener(view -> {
                if (!finalOptional) {
                    return;
                }
                // Toggles membership and updates the icon directly, without a rebind.
                // selectOnClick then lets the activity switch its bottom bar.
                if (mSelectedList.contains(value)) {
                    mSelectedList.remove(value);
                    holder.mIvSelect.setText(mContext.getString(R.string.es_icon_keyboard_uncheck));
                } else {
                    mSelectedList.add(value);
                    holder.mIvSelect.setText(mContext.getString(R.string.es_icon_keyboard_check));
                }
                mListener.selectOnClick();
            });
        }
    }

    /**
     * Moves the entry at index to the front and marks it shown, keeping the others in order: index
     * 3 in [A, B, |, C] gives [C, A, B, |]. sortIndex values are not changed here.
     */
    private void rebuildDataShow(int index) {
        List<EsMmkvBean> list = new ArrayList<>();
        mData.get(index).setShow(true);
        list.add(mData.get(index));
        mData.remove(index);
        list.addAll(mData);
        mData.clear();
        mData.addAll(list);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Label is the display slice followed by the name that EsUIApi returns for the display type.
     */
    private String getPeriodName(KLinePeriod entity) {
        char type = entity.getKLineShowType();
        String slice = String.valueOf(entity.getKLineShowSlice());

        return slice + EsUIApi.getKLinePeriodType(mContext, type);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final EsIconTextView mIvDrag;
        private final EsIconTextView mIvTop,mIvSelect;
        private final TextView mTvTitleSetting;
        private final LinearLayout mPeriodSettingLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvDrag = itemView.findViewById(R.id.es_item_list_common_perido_setting_iv_drag);
            mIvTop = itemView.findViewById(R.id.es_item_list_common_perido_setting_iv_top);
            mIvSelect = itemView.findViewById(R.id.es_item_list_common_perido_select);
            mTvTitleSetting = itemView.findViewById(R.id.es_item_list_common_perido_setting_tv);
            mPeriodSettingLayout = itemView.findViewById(R.id.es_item_list_common_perido_ll_content_main);
        }
    }

    /**
     * Implemented by the activity: selectOnClick after each selection change, onStartDrag to begin
     * a drag from the handle, and onTopping with the reordered list so it can be saved.
     */
    interface SelectListener {
       void selectOnClick();
       void onStartDrag(RecyclerView.ViewHolder viewHolder);
       void onTopping(List<EsMmkvBean> data);
    }
}
