/*
 * Shows EddaCashBean records as rows of eight fixed-width text cells built in code, one per
 * column. setDataList supplies both the records and the column widths, and the caller then has to
 * notify the adapter. Each bind clears the row's LinearLayout and rebuilds the cells from the
 * bean, so a recycled holder keeps no cells from its last record.
 */
package com.zenbenia.ui.trade.activity.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.trade.EddaCashBean;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;

//入金记录，出金记录
public class EsEddaCashRecordAdapter extends RecyclerView.Adapter<EsEddaCashRecordAdapter.RecordViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before setDataList; setDataList may later store null,
     * which getItemCount also counts as 0.
     */
    private List<EddaCashBean> mDataList = new ArrayList<>();
    /**
     * Pixel widths of the eight columns in display order; a null array or any other length leaves
     * rows blank.
     */
    private int[] mWidthArr;

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.es_edda_record_item_layout, viewGroup, false);
        return new RecordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder recordViewHolder, int i) {
        // A position beyond the list leaves the holder as it was.
        if (mDataList != null && mDataList.size() > i) {
            EddaCashBean eddaCashBean = mDataList.get(i);
            addLayoutView(recordViewHolder.mLayout, eddaCashBean);
        }
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLayout;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.ed_edda_record_item_main_layout);
        }
    }

    private void addLayoutView(LinearLayout layout, EddaCashBean eddaCashBean) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        // The row is cleared before this check, so a null or wrong-length width array shows an
        // empty row, not cells from a recycled record.
        if (mWidthArr == null || mWidthArr.length != 8) {
            return;
        }
        addTextView(layout, eddaCashBean.getUserNo(), mWidthArr[0]);//账号
        // The bank name is looked up from the first three characters of the account number
        // together with the current login account.
        addTextView(layout, EstarFieldTransformation
                .getEddaBankName(layout.getContext(),
                        EsLoginAccountData.getInstance().getCurrentAccount(),
                        eddaCashBean.getBankAccount().substring(0,3)), mWidthArr[1]);//银行名称

        String bankAccountNum = eddaCashBean.getBankAccount();
        // Accounts longer than 7 characters are masked, so 1234567890 shows as 123****7890; those
        // of 7 or fewer show in full.
        addTextView(layout, bankAccountNum.length() > 7 ? bankAccountNum.substring(0, 3) + "****" + bankAccountNum.substring(bankAccountNum.length() - 4) : bankAccountNum, mWidthArr[2]);//银行账号

        addTextView(layout, EstarFieldTransformation
                .getEddaCurrencyStr(layout.getContext(),
                        eddaCashBean.getCurrencyNo()), mWidthArr[3]);//货币名称

        // Two decimals and a trailing space, formatted in the default locale: 12.5 shows as "12.50
        // ".
        addTextView(layout, String.format("%.2f ", eddaCashBean.getCashValue()), mWidthArr[4]);//出入金金额
        addTextView(layout, EstarFieldTransformation
                .getEddaSendState(layout.getContext(), eddaCashBean.getSendState()), mWidthArr[5]);//处理状态

        String remark = eddaCashBean.getRemark();
        addTextView(layout, TextUtils.isEmpty(remark) ? "--" : remark, mWidthArr[6]);//失败原因

        addTextView(layout, eddaCashBean.getOperateTime(), mWidthArr[7]);//委托时间
    }

    /**
     * Each cell takes its width from the column array and the row's full height, with 20 px left
     * and 10 px right padding; the theme text colour is read again for every cell.
     */
    private void addTextView(LinearLayout layout, String str, int width) {
        int color = EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color);
        EsFixTextView textView = new EsFixTextView(layout.getContext());
        textView.setPadding(20, 0, 10, 0);
        textView.setText(str);
        textView.setTextSize(layout.getContext()
                .getResources().getDimensionPixelSize(R.dimen.x14));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setTextColor(color);
        layout.addView(textView);
    }

    /**
     * Stores the list reference and widths as given and sends no notify.
     */
    public void setDataList(List<EddaCashBean> dataList, int[] widthArr) {
        mDataList = dataList;
        mWidthArr = widthArr;
    }
}
