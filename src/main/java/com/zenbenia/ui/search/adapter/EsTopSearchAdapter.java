/*
 * Two instances split a ranked hot-word list: the left one shows ranks 1 to 3 (indices 0 to 2)
 * with NO.1 to NO.3 labels and colors, and the right one shows ranks 4 to 6 (indices 3 to 5). Each
 * instance always has three rows. A row with no word at its index is made invisible rather than
 * removed. setList stores the two parallel lists by reference without notifying. A click reports
 * the word's name from the name list.
 */
package com.zenbenia.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;

import java.util.ArrayList;
import java.util.List;

public class EsTopSearchAdapter extends RecyclerView.Adapter<EsTopSearchAdapter.EsTopSearchViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<String> mNoList;
    private List<String> mNameList;
    private EsTopSearchInterface mCallback;
    /**
     * A Boolean that is unboxed in onBindViewHolder.
     */
    private Boolean mIsLeft;

    /*
     *  call back an item of hot word from top search
     */
    public interface EsTopSearchInterface {
        void onClickHotWord(String code);
    }

    /**
     * constructor of the class
     * @param context
     * @param isLeft
     */
    public EsTopSearchAdapter(Context context, Boolean isLeft) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mIsLeft = isLeft;

        // Starts empty, so all rows are invisible until setList is called.
        mNoList = new ArrayList<>();
        mNameList = new ArrayList<>();
    }

    public void setCallback(EsTopSearchInterface callback) {
        mCallback = callback;
    }

    public void setList(List<String> noList, List<String> nameList) {
        // The name list is indexed with the same positions as the number list, so the two must be
        // equal in length.
        mNoList = noList;
        mNameList = nameList;
    }

    @NonNull
    @Override
    public EsTopSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.es_top_search_item,
                parent, false);
        return new EsTopSearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EsTopSearchAdapter.
                            EsTopSearchViewHolder myViewHolder, int position) {
        // Left half: position p shows index p.
        if (mIsLeft) {
            myViewHolder.mNumberTextView.setTextSize(15);
            if (position == 0) {
                myViewHolder.mNumberTextView.setText("NO.1");
                myViewHolder.mNumberTextView.setTextColor(
                        mContext.getResources().getColor(R.color.es_top_search_no1_text_color));
            } else if (position == 1) {
                myViewHolder.mNumberTextView.setText("NO.2");
                myViewHolder.mNumberTextView.setTextColor(
                        mContext.getResources().getColor(R.color.es_top_search_no2_text_color));
            } else if (position == 2) {
                myViewHolder.mNumberTextView.setText("NO.3");
                myViewHolder.mNumberTextView.setTextColor(
                        mContext.getResources().getColor(R.color.es_top_search_no3_text_color));
            }

            if(position < mNoList.size()){
                myViewHolder.mCommodityNoTv.setText(mNoList.get(position));
                myViewHolder.mCommodityNameTv.setText(mNameList.get(position));
            }

            // With two words, position 2 gives 2 < 3 and is hidden, while positions 0 and 1 stay
            // visible.
            myViewHolder.mLayout.setVisibility(mNoList.size() < (position+1)
                    ? View.INVISIBLE : View.VISIBLE);

            myViewHolder.mLayout.setOnClickListener(v -> {
                if (null == mCallback) {
                    return;
                }
                // The click reports the name at index position.
                if(position < mNameList.size()) {
                    mCallback.onClickHotWord(mNameList.get(position));
                }
            });
        } else {
            // Right half: position p shows label p + 4 and index p + 3, so position 0 shows rank 4
            // and index 3.
            myViewHolder.mNumberTextView.setText(String.valueOf(position+4));
            myViewHolder.mNumberTextView.setTextColor(
                    mContext.getResources().getColor(
                            R.color.es_theme_color_text_right_title_color));
            // The single-argument setTextSize is in sp, while setWidth is in pixels.
            myViewHolder.mNumberTextView.setTextSize(12);
            myViewHolder.mNumberTextView.setWidth(65);
            myViewHolder.mNumberTextView.setBackground(mContext.getResources().getDrawable(
                    R.drawable.es_right_top_search_no_bg));

            // With five words, position 1 needs 5 ≤ 5 and shows index 4, while position 2 needs 6
            // and is hidden.
            if((position+4) <= mNoList.size()) {
                myViewHolder.mCommodityNoTv.setText(mNoList.get(position+3));
                myViewHolder.mCommodityNameTv.setText(mNameList.get(position+3));
            }

            myViewHolder.mLayout.setVisibility(mNoList.size() < (position+4)
                    ? View.INVISIBLE : View.VISIBLE);

            myViewHolder.mLayout.setOnClickListener(v -> {
                if (null == mCallback) {
                    return;
                }
                if(position < mNameList.size()) {
                    // Reports the name at index position + 3, the same index that was displayed.
                    mCallback.onClickHotWord(mNameList.get(position+3));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows whatever the list size; the surplus rows are hidden in
        // onBindViewHolder.
        return 3;
    }
    public static class EsTopSearchViewHolder extends RecyclerView.ViewHolder{
        private TextView mCommodityNoTv;
        private TextView mCommodityNameTv;
        private View mLayout;
        private TextView mNumberTextView;

        public EsTopSearchViewHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.es_search_ll);
            mNumberTextView = itemView.findViewById(R.id.es_top_search_no);
            mCommodityNameTv = itemView.findViewById(R.id.es_search_commodity_name);
            mCommodityNoTv = itemView.findViewById(R.id.es_search_commodity_no);
        }
    }
}
