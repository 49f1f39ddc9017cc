/*
 * Groups trade companies into sections by their one-character key and shows each section as a
 * title over a three-column grid of company names, with the chosen company highlighted in red.
 * setListData builds the key-to-companies map and the title list in the set's iteration order.
 * onBindViewHolder reads both by position and fills the section's GridLayout through addGridView.
 * The cell width is computed on the first bind and reused after that, and a tap recolors the
 * tapped cell and passes its company to OnItemListener.
 */
package com.zenbenia.ui.trade.login.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.trade.login.bean.EsTradeCompany;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EsLoginCompanyListAdapter extends RecyclerView.Adapter<EsLoginCompanyListAdapter.CompanyListViewHolder> {

    private Context mContext;
    private OnItemListener mListener;
    /**
     * Width in pixels of one grid cell; 0 means it has not been computed yet.
     */
    private int mDefaultHorizonViewWidth = 0;
    /**
     * Each key in this map also appears exactly once in mTitleList, and mTitleList fixes the
     * section order.
     */
    private Map<Character, List<EsTradeCompany>> mListData = new HashMap<>();
    private List<Character> mTitleList = new ArrayList<>();//保存title数据
    private EsTradeCompany mChosenCompany = null;
    /**
     * TextView last bound for the chosen company's name; its color is reset when another cell is
     * tapped.
     */
    private TextView mChosenTv = null;

    public EsLoginCompanyListAdapter(Context context) {
        mContext = context;
    }

    public void setListener(OnItemListener listener) {
        mListener = listener;
    }

    @Override
    public CompanyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_login_company_list_item_layout, parent, false);
        return new CompanyListViewHolder(root);
    }

    @Override
    public void onBindViewHolder(CompanyListViewHolder holder, int position) {
        if (position >= mTitleList.size()) {
            return;
        }

        // Example: a 1080 px screen with R.dimen.x80 resolving to 60 px gives (1080 - 60) / 3 =
        // 340 px per cell, and the integer division drops any remainder.
        if (mDefaultHorizonViewWidth == 0) {
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            //屏幕宽度为0时不计算子View宽度
            if (screenWidth != 0) {
                // 每行三个子View
                mDefaultHorizonViewWidth =
                        (screenWidth - (int) mContext.getResources().getDimension(R.dimen.x80)) / 3;
            }
        }

        String title = mTitleList.get(position).toString();
        holder.title.setText(title);
        char key = mTitleList.get(position);
        // A key with no list, or with a null list, leaves the grid empty; a null list also returns
        // before the title size is set.
        if (mListData.containsKey(key)) {
            List<EsTradeCompany> childList = mListData.get(key);
            if (childList == null) {
                return;
            }
            addGridView(childList, holder.gridLayout);
        }
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x36));
    }

    private void addGridView(List<EsTradeCompany> childList, GridLayout gridLayout) {


        int size = childList.size();
        // Example: 7 companies give a remainder of 1 and lastRowSize 6, so cells 0 to 5 get the
        // border drawable and cell 6 does not; with 6 companies all six get it.
        int lastChildCount = size % 3;

        //要加边框的子View的数量。
        int lastRowSize = size - lastChildCount;

        String companyName = mChosenCompany != null ? mChosenCompany.getCompanyName() : null;

        for (int i = 0; i < childList.size(); i++) {
            final EsTradeCompany company = childList.get(i);
            final String childTitle = company.getCompanyName();
            final TextView textView = new TextView(mContext);
            textView.setText(childTitle);
            textView.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));

            // Matching is by name, not by company number, so every cell that shares the chosen
            // name is painted red and mChosenTv ends on the last one.
            if (companyName != null && companyName.equals(childTitle)) {
                mChosenTv = textView;
                textView.setTextColor(EsSkinEngine.getInstance().getColor
                        (R.color.es_theme_color_text_main_red));
            }
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            if (i < lastRowSize) {  // 只给前面部分加边框线
                textView.setBackground(EsSkinEngine.getInstance().
                        getDrawable(R.drawable.es_login_company_item_text_bg));
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
            // Each cell is added at the computed width and at the R.dimen.x140 height from
            // EsCareEngine. addGridView only appends views, so it depends on getting a fresh grid
            // on each bind.
            gridLayout.addView(textView, mDefaultHorizonViewWidth,
                    (int) (EsCareEngine.getInstance().
                            getDimenSize(R.dimen.x140)));
            if (mListener != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The color change is posted to the view's queue, so it runs after
                        // mListener.onClick has returned.
                        textView.post(() -> {
                            if (mChosenTv != null) {
                                mChosenTv.
                                        setTextColor(ContextCompat.getColor(mContext,
                                                R.color.es_theme_color_text_main_color));
                            }
                            textView.setTextColor(mContext.getResources().
                                    getColor(R.color.es_theme_color_text_main_red));
                        });

                        mListener.onClick(company);

                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the map and the title list differ in size, so no section is drawn from
        // mismatched data.
        return mListData.size() == mTitleList.size() ? mListData.size() : 0;
    }

    public class CompanyListViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        GridLayout gridLayout;
        View mLine;

        CompanyListViewHolder(View view) {
            super(view);
            // Holders are never recycled, so a grid filled for one section is not reused for
            // another.
            setIsRecyclable(false);
            title = view.findViewById(R.id.es_login_company_list_item_title);
            gridLayout = view.findViewById(R.id.es_login_company_list_item_grid_layout);
            mLine = view.findViewById(R.id.es_login_company_list_item_line);
        }
    }

    public void setChosenCompany(EsTradeCompany company) {
        mChosenCompany = company;
    }

    /**
     * A null set keeps the previous data. Companies that share a key are appended to that key's
     * list in iteration order, and the key is added to mTitleList the first time it is seen. The
     * adapter is not notified here.
     */
    public void setListData(Set<EsTradeCompany> values) {
        if (values == null) {
            return;
        }
        mListData.clear();
        mTitleList.clear();

        for (EsTradeCompany company : values) {
            char key = company.getKey();
            List<EsTradeCompany> child = mListData.containsKey(key) ?
                    mListData.get(key) : null;
            if (child == null) {
                child = new ArrayList<>();
                mListData.put(key, child);
                //保存title
                mTitleList.add(key);
            }
            child.add(company);
        }

    }

    /**
     * Returns the adapter's own list, not a copy, so its contents change on the next setListData.
     */
    public List<Character> getTitleList() {
        return mTitleList;
    }

    public interface OnItemListener {
        void onClick(EsTradeCompany tradeCompany);
    }

}
