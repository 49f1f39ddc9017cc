/*
 * Shows favorite plates as tabs, each labelled with its plate id, and highlights the tab whose id
 * matches mChosenListName. mViewHolder remembers which holder is currently highlighted. A tap
 * moves the highlight, updates mChosenListName and reports the new id through OnTabChange. Binding
 * works out the highlight again each time, so a recycled holder does not keep a stale highlight.
 * getIndex exposes the adapter position of the highlighted tab.
 */
package com.zenbenia.ui.quote.chosen.edit;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

public class EsFavoritePlateAdapter extends RecyclerView.Adapter<EsFavoritePlateAdapter.EsTabItemViewHolder> {

    private final Context mContext;
    private List<EsFavoriteListBean> mList;
    private OnTabChange mListener;
    /**
     * Id of the highlighted plate. Until setStartList gives a non-empty value, taps are ignored.
     */
    private String mChosenListName;

    /**
     * The holder drawn as selected, or null when no bound holder shows the chosen plate.
     */
    private EsTabItemViewHolder mViewHolder = null;

    public EsFavoritePlateAdapter(Context context) {
        mContext = context;
    }

    public void setStartList(String name){
        mChosenListName = name;
        notifyDataSetChanged();
    }

    /**
     * 更新list数据
     *
     * @param list 自选板块列表
     */
    public void setList(List<EsFavoriteListBean> list) {
        // A null or empty list is ignored, so the previous tabs remain.
        if (list == null || list.size() == 0) {
            return;
        }

        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 切换tab
     *
     * @param listener OnTabChange
     */
    public void setListener(OnTabChange listener) {
        mListener = listener;
    }

    @Override
    public EsTabItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (getItemCount() <= 0) {
            return null;
        }

        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.es_tab_list_item_layout, parent, false);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        int totalWidth = parent.getWidth();
        // Each tab takes one sixth of the parent's width; for example, a parent 1080 px wide gives
        // tabs 180 px wide.
        layoutParams.width = totalWidth / 6;
        return new EsTabItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EsTabItemViewHolder holder, int position) {

        if (mList == null || mList.size() == 0) {
            return;
        }

        String plateId = "";
        if (null != mList.get(position)) {
            plateId = mList.get(position).getId();
            holder.mText.setText(plateId);
        }

        int finalPosition = holder.getAdapterPosition();
        // Stored so that getIndex can later report this tab's position without a lookup.
        holder.indexNum = finalPosition;

        holder.mItem.setOnClickListener(view -> {
            // Taps are ignored before a start plate is set, and also on the tab that is already
            // highlighted.
            if(TextUtils.isEmpty(mChosenListName) || mViewHolder == holder){
                return;
            }
            setColor(holder, true);

            if (mListener != null) {
                // The id is read through the position captured when this holder was bound.
                mListener.exchangeTab(mList.get(position).getId());
            }

            if(mViewHolder != null){
                setColor(mViewHolder, false);
            }
            mViewHolder = holder;
            mChosenListName = mList.get(position).getId();
        });

        // The highlight follows the plate id, not the holder. A holder rebound to another plate
        // loses the highlight, and mViewHolder is cleared if it pointed to that holder.
        if(!TextUtils.isEmpty(plateId) && plateId.equals(mChosenListName)){

            setColor(holder, true);
            if(mViewHolder != null && mViewHolder != holder){
                setColor(mViewHolder, false);
            }
            mViewHolder = holder;
        } else {
            setColor(holder, false);
            if(mViewHolder == holder){
                mViewHolder = null;
            }
        }

        holder.mText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
    }

    private void setColor(EsTabItemViewHolder holder, boolean isChecked) {

        int colorId = isChecked ? EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_red)
                : EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_gray);

        holder.mText.setTextColor(colorId);
        holder.mIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns -1 when no bound holder shows the chosen plate, for example after that tab's holder
     * was rebound to a different plate.
     */
    public int getIndex() {

        if(null == mViewHolder){
            return -1;
        }
        return mViewHolder.indexNum;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    static class EsTabItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Adapter position recorded at the last bind.
         */
        private int indexNum;

        private ConstraintLayout mItem;
        private TextView mText;
        private EsIconTextView mIcon;

        public EsTabItemViewHolder(View itemView) {
            super(itemView);

            mItem = itemView.findViewById(R.id.es_tab_list_item_view);
            mText = itemView.findViewById(R.id.multi_tab_item_text);
            mIcon = itemView.findViewById(R.id.multi_tab_item_icon);
        }
    }

    public interface OnTabChange {
        void exchangeTab(String text);
    }
}
