/*
 * Shows search history strings as tappable rows. A tap reports the row's position. A long press
 * marks a row as chosen and shows its delete icon. Tapping that icon reports a delete for the
 * position and clears the choice. Only one row at a time shows the icon, tracked by mChosenIndex,
 * and every change to it redraws all rows. The adapter keeps the list reference it was given, so
 * edits the caller makes appear after a notify.
 */
package com.zenbenia.ui.search.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

public class EsSearchHistoryAdapter extends RecyclerView.Adapter<EsSearchHistoryAdapter.EsSearchHistoryViewHolder>{
    private LayoutInflater mInflater;
    private List<String> mList;
    private ISearchHistoryListItemListener mISearchHistoryListItemListener;
    /**
     * -1 means no row shows its delete icon.
     */
    private int mChosenIndex = -1;

    public void setmISearchHistoryListItemListener(ISearchHistoryListItemListener 
                                                           mISearchHistoryListItemListener) {
        this.mISearchHistoryListItemListener = mISearchHistoryListItemListener;
    }

    public EsSearchHistoryAdapter(Context context, List<String> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @NonNull
    @Override
    public EsSearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                        int viewType) {
        View v = mInflater.inflate(R.layout.es_flow_title_item, parent,
                false);
        return new EsSearchHistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EsSearchHistoryAdapter.EsSearchHistoryViewHolder myViewHolder,
                                 int position) {
        myViewHolder.mTextView.setText(mList.get(position));
        // The position is stored as a tag so that the click and long-click listeners, set once per
        // holder, know which row they now belong to after rebinding.
        myViewHolder.mListLayout.setTag(position);

        myViewHolder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x32));

        // Set on every bind because holders are recycled; otherwise a reused holder could keep the
        // icon of the row that was chosen earlier.
        myViewHolder.mDeleteIcon.setVisibility(position!=mChosenIndex?View.GONE:View.VISIBLE);
        //delete
        myViewHolder.mDeleteIcon.setOnClickListener(v -> {
            // The listener captures the position at bind time. The choice is cleared only when a
            // listener exists, and no notify happens here, so the icons stay as drawn until the
            // next refresh.
            if (mISearchHistoryListItemListener != null) {
                mISearchHistoryListItemListener.onSearchHistoryDelete(v, position);
                mChosenIndex = -1;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    public class EsSearchHistoryViewHolder extends RecyclerView.ViewHolder{
        private TextView mTextView;
        private FrameLayout mListLayout;
        private EsIconTextView mDeleteIcon;

        public EsSearchHistoryViewHolder(View itemView) {
            super(itemView);
            mTextView =  itemView.findViewById(R.id.es_rv_flow_title_textview);
            mListLayout = itemView.findViewById(R.id.es_rv_flow_ll);
            mDeleteIcon = itemView.findViewById(R.id.es_rv_close_icon);
            // The row height comes from EsCareEngine each time a holder is created.
            mListLayout.getLayoutParams().height = (int)EsCareEngine.getInstance()
                    .getDimenSize(R.dimen.x110);

            // The elderly-oriented setting is read only when a holder is created. Holders that
            // already exist keep their styling until new ones are inflated.
            if (EsSettingApi.getSystemElderlyOriented() == 1){
                EsSkinEngine.getInstance().setBackgroundDrawable(mTextView,
                        R.drawable.es_care_search_history_item_bg);
            }

            mListLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mISearchHistoryListItemListener != null) {
                                // The tag is the position set in onBindViewHolder.
                                mISearchHistoryListItemListener.onSearchHistoryClick(v,
                                        (int) v.getTag());
                            }
                        }
                    }
            );

            if (EsSettingApi.getSystemElderlyOriented() == 1){
                mDeleteIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        EsCareEngine.getInstance().getDimenSize(R.dimen.x45));
                mDeleteIcon.setTextColor(EsSkinEngine.getInstance()
                        .getColor(R.color.es_theme_color_text_main_color));
            }

            // Mark this item and redraw everything so the icon on the previously chosen item is
            // hidden. Returning true consumes the long press so no click follows it.
            mListLayout.setOnLongClickListener(v -> {
                mChosenIndex = (int)v.getTag();
                notifyDataSetChanged();
                return true;
            });
        }
    }

    /**
     * Hides any delete icon and redraws all rows.
     */
    public void clearDeleteIndex(){
        mChosenIndex = -1;
        notifyDataSetChanged();
    }

    public interface ISearchHistoryListItemListener {
        void onSearchHistoryClick(View view, int position);
        void onSearchHistoryDelete(View view, int position);
    }
}
