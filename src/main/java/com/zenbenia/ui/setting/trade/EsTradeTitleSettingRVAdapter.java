/*
 * Binds the editable list of columns for one trade table header and lets the user reorder it. An
 * entry whose id is "|" is drawn as a bold section caption instead of a column and has no
 * controls; other entries show their name from EsTradeHeaderSettings plus a drag handle and a
 * move-to-top button. The handle hands the row to StartDragListener, and the top button moves an
 * entry in place in mList and saves at once. Saving drops mInsertHeader, renumbers sort indexes
 * and writes to the store chosen by mHeaderKind.
 */
package com.zenbenia.ui.setting.trade;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsTradeHeaderSettings;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

public class EsTradeTitleSettingRVAdapter extends RecyclerView.Adapter<EsTradeTitleSettingRVAdapter.ViewHolder> {

    /**
     * 表头设置类
     */
    private EsTradeHeaderSettings mHeaderSettings;
    private Context mContext;
    /**
     * Held by reference, not copied; the top button reorders this same list in place.
     */
    private List<EsMmkvBean> mList;
    /**
     * 插入状态的header
     */
    private EsMmkvBean mInsertHeader;
    /**
     * 表头种类
     */
    private String mHeaderKind;
    /**
     * 分割线的id
     */
    private static final String DECOLLATOR = "|";

    public EsTradeTitleSettingRVAdapter(Context context, List<EsMmkvBean> list, EsMmkvBean insertHeader, String headerKind) {
        mHeaderSettings = EsTradeHeaderSettings.getInstance();

        mContext = context;
        mList = list;
        mInsertHeader = insertHeader;
        mHeaderKind = headerKind;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_list_title_setting, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //显示名字
        if (mList.get(position).getId().equals(DECOLLATOR)) {
            // Both branches set visibility, typeface, padding and background explicitly because
            // row views are recycled between caption and column entries.
            holder.mIvDrag.setVisibility(View.GONE);
            holder.mIvTop.setVisibility(View.GONE);
            holder.mTvTitleSetting.setText(mContext.getResources().getText(R.string.es_activity_title_can_be_added));
            holder.mTvTitleSetting.setTypeface(Typeface.DEFAULT_BOLD);
            holder.mTvTitleSetting.setPadding((int) mContext.getResources().getDimension(R.dimen.x20), 0, 0, 0);

            EsCareEngine.getInstance().setTextSize(holder.mTvTitleSetting, R.dimen.x42);
            holder.mTvTitleSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            EsSkinEngine.getInstance().setBackgroundColor(holder.mPeriodSettingLayout, R.color.es_theme_color_bg_list_title_color);
        } else {
            holder.mTvTitleSetting.setText(mHeaderSettings.getHeaderName(mContext, mList.get(position).getId()));
            holder.mIvDrag.setVisibility(View.VISIBLE);
            holder.mIvTop.setVisibility(View.VISIBLE);
            holder.mTvTitleSetting.setTypeface(Typeface.DEFAULT);
            holder.mTvTitleSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            holder.mTvTitleSetting.setPadding((int) mContext.getResources().getDimension(R.dimen.x40), 0, 0, 0);

            EsSkinEngine.getInstance().setBackgroundColor(holder.mPeriodSettingLayout, R.color.es_theme_color_bg_main_color);
            //监听拖动
            holder.mIvDrag.setOnTouchListener((v, event) -> {
                // Any touch event on the handle starts a drag, so setStartDragListener must have
                // been called before then; returning false leaves the event unconsumed.
                mStartDragListener.onStartDrag(holder);
                return false;
            });
            //置顶
            holder.mIvTop.setOnClickListener(v -> {
                // position is the value captured at bind time. Example with an entry at 4: the
                // view moves from 4 to 1, the entry is removed at 4, marked shown, inserted at 1,
                // saved, and rows from 1 on are rebound so their captured positions and icons
                // match again.
                EsMmkvBean esMmkvBean = mList.get(position);
                String esMmkvBeanId = esMmkvBean.getId();
                if (esMmkvBeanId.equals(DECOLLATOR)) {
                    return;
                }
                notifyItemMoved(position, 1);
                mList.remove(position);
                esMmkvBean.setShow(true);
                mList.add(1, esMmkvBean);

                saveHeaderSettingList(mHeaderKind);

                notifyItemRangeChanged(1, position + 1);
            });
        }

        //去掉名字前面icon的显示
        if (position == 0) {
            holder.mIvTop.setVisibility(View.GONE);
            holder.mIvDrag.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.mIvTop.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mPeriodSettingLayout;
        private final TextView mTvTitleSetting;
        private final EsIconTextView mIvDrag;
        private final EsIconTextView mIvTop;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvDrag = itemView.findViewById(R.id.es_item_list_title_setting_iv_drag);
            mIvTop = itemView.findViewById(R.id.es_item_list_title_setting_iv_top);
            mTvTitleSetting = itemView.findViewById(R.id.es_item_list_title_setting_tv);
            mPeriodSettingLayout = itemView.findViewById(R.id.es_item_list_optional_period_ll_main);
        }
    }

    /**
     * Works on a shallow copy so removing mInsertHeader leaves the shown list intact, while the
     * sort indexes set below land on the same bean objects mList holds. Example: [A, B, insert, C]
     * becomes [A, B, C] with indexes 0, 1, 2; if mInsertHeader is absent, nothing is removed.
     */
    private void saveHeaderSettingList(String headerKind) {
        List<EsMmkvBean> datas = new ArrayList<>(mList);
        datas.remove(mInsertHeader);
        int count = datas.size();
        for (int index = 0; index < count; ++index) {
            datas.get(index).setSortIndex(index);
        }

        // Any kind other than the put, order or match key, including the position key, saves to
        // the position header.
        switch (headerKind) {
            case EsTradeTitleSettingActivity.TURN_TO_PUT_TITLE_SETTING_KEY:
                mHeaderSettings.savePutHeader(datas);
                break;
            case EsTradeTitleSettingActivity.TURN_TO_ORDER_TITLE_SETTING_KEY:
                mHeaderSettings.saveOrderHeader(datas);
                break;
            case EsTradeTitleSettingActivity.TURN_TO_MATCH_TITLE_SETTING_KEY:
                mHeaderSettings.saveMatchHeader(datas);
                break;
            default:
                mHeaderSettings.savePositionHeader(datas);
                break;
        }
    }

    /**
     * Set from outside through setStartDragListener and read on every drag handle touch.
     */
    private StartDragListener mStartDragListener;

    public interface StartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public void setStartDragListener(StartDragListener startDragListener) {
        mStartDragListener = startDragListener;
    }

}
