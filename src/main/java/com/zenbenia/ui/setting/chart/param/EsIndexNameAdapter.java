/*
 * Shows a vertical list of indicator names, in which a "-" entry draws a thin divider instead of a
 * text row. Each position is its own view type, so onCreateViewHolder can read the name at that
 * position and build either the divider or a text view. The highlighted text row is tracked in
 * mCurrentItem. The first text row bound becomes selected by default. A tap moves the highlight to
 * the tapped row and then reports the raw name and position to the callback.
 */
package com.zenbenia.ui.setting.chart.param;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.List;

public class EsIndexNameAdapter extends RecyclerView.Adapter<EsIndexNameAdapter.ViewHolder> {

    public final static String DIVIDE_FLAG = "-"; //分隔线标志
    private final List<String> mNameList;
    private final Context mContext;
    private EsIndexNameCallback mCallback;
    /**
     * Holds the holder, not a position; it stays null until the first text row is bound, which is
     * what makes that row the default selection.
     */
    private ItemHolder mCurrentItem; //当前选中的item

    public EsIndexNameAdapter(Context context, List<String> nameList) {
        mNameList = nameList;
        mContext = context;
    }

    public void setCallback(EsIndexNameCallback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // viewType equals the position (see getItemViewType), so this reads the entry being
        // created. A "-" entry gets a plain coloured View whose height is the x14 dimension.
        if (EsIndexNameAdapter.DIVIDE_FLAG.equals(mNameList.get(viewType))) {
            View devideLine = new View(context);
            EsSkinEngine.getInstance().setBackgroundColor(devideLine, R.color.es_theme_color_bg_kline_chosen_parms_color);
            devideLine.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.x14)));
            return new ViewHolder(devideLine);
        }

        EsFixTextView itemView = new EsFixTextView(context);
        EsSkinEngine.getInstance().setBackgroundDrawable(itemView, R.drawable.es_view_setting_item_selected_bg);
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextSize(context.getResources().getDimension(R.dimen.x40));
        EsSkinEngine.getInstance().setTextColor(itemView, R.color.es_theme_color_text_main_color);
        itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.x125)));
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Divider holders carry no text or listener, so there is nothing to bind.
        if (!(holder instanceof ItemHolder)) {
            return;
        }

        String name = mNameList.get(position);
        ItemHolder item = ((ItemHolder) holder);
        // Only a text row bound while nothing is selected gets the default highlight, so divider
        // entries never take it.
        if (mCurrentItem == null) {
            mCurrentItem = item;
            item.setSelected(true);
        }
        item.setText(getShowTitle(name));
        // The raw name becomes the tag and the position becomes the view id, while only the shown
        // text goes through getShowTitle.
        item.setTag(name);
        item.setId(position);
        // The listener captures this bind's name and position, so the callback reports the entry
        // last bound to this holder.
        item.setOnClickListener(view -> {
            if (mCurrentItem != null) {
                mCurrentItem.setSelected(false);
            }
            item.setSelected(true);
            mCurrentItem = item;
            if (mCallback != null) {
                // The callback runs after the highlight has moved to the tapped row.
                mCallback.onClick(name, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNameList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only ever
        // reused for the same position.
        return position;
    }

    /**
     * Returns the name unchanged. An override changes only the displayed text, since the tag and
     * the callback still use the raw name.
     */
    public String getShowTitle(String original) {
        return original;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class ItemHolder extends ViewHolder {

        private final EsFixTextView mView;

        ItemHolder(View itemView) {
            super(itemView);
            mView = (EsFixTextView) itemView;
        }

        /**
         * Besides the view's selected state, the text colour switches between the chosen colour
         * and the main theme colour.
         */
        void setSelected(boolean selected) {
            mView.setSelected(selected);
            if (selected) {
                EsSkinEngine.getInstance().setTextColor(mView, R.color.es_theme_color_text_box_chosen_color);
            } else {
                EsSkinEngine.getInstance().setTextColor(mView, R.color.es_theme_color_text_main_color);
            }
        }

        void setText(String text) {
            mView.setText(text);
        }

        void setTag(String tag) {
            mView.setTag(tag);
        }

        void setId(int id) {
            mView.setId(id);
        }

        void setOnClickListener(View.OnClickListener listener) {
            mView.setOnClickListener(listener);
        }

    }


    public interface EsIndexNameCallback {
        /**
         * 点击回调
         *
         * @param name  指标名字
         * @param index 位于集合的位置
         */
        void onClick(String name, int index);
    }


}
