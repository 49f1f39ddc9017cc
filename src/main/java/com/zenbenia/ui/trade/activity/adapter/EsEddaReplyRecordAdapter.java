/*
 * Shows EddaAuthBean records as rows of ten fixed-width text cells built in code, one per column,
 * in the same way as EsEddaCashRecordAdapter but with account holder, certificate and error-text
 * columns. setDataList stores the records and the column widths, and the caller then refreshes the
 * list. Each bind empties the row's LinearLayout and adds all cells again, so a recycled holder
 * keeps no old cells.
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

import com.zenbenia.data.bean.trade.EddaAuthBean;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.List;

public class EsEddaReplyRecordAdapter extends RecyclerView.Adapter<EsEddaReplyRecordAdapter.ReplyViewHolder> {
    /**
     * Null until setDataList runs; getItemCount and onBindViewHolder both treat null as an empty
     * list.
     */
    private List<EddaAuthBean> mDataList;
    /**
     * Pixel widths for the ten columns in display order; a null array or any other length leaves
     * every row empty.
     */
    private int[] mWidthArr;

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.es_edda_record_item_layout, viewGroup, false);
        return new ReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder replyViewHolder, int i) {
        // A position beyond the list leaves the holder untouched.
        if (mDataList != null && mDataList.size() > i) {
            EddaAuthBean signRecordBean = mDataList.get(i);
            addLayoutView(replyViewHolder.mLayout, signRecordBean);
        }
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLayout;

        public ReplyViewHolder(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.ed_edda_record_item_main_layout);
        }
    }

    /**
     * The cell width comes from the caller and the height fills the row; padding is 20 px left and
     * 10 px right, and the theme text colour is read for each cell.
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

    private void addLayoutView(LinearLayout layout, EddaAuthBean signRecordBean) {
        if (layout == null) {
            return;
        }
        // The row is cleared before the width check, so a bad width array gives an empty row
        // rather than cells left from a recycled record.
        layout.removeAllViews();

        if (mWidthArr == null || mWidthArr.length != 10) {
            return;
        }

        addTextView(layout, signRecordBean.getUserNo(), mWidthArr[0]);//账号
        addTextView(layout, signRecordBean.getAccountHolder(), mWidthArr[1]);//账户持有人

        // The first three characters of the account number, together with the current login
        // account, select the bank name.
        addTextView(layout, EstarFieldTransformation.getEddaBankName(layout.getContext(),
                EsLoginAccountData.getInstance().getCurrentAccount(),
                signRecordBean.getBankAccount().substring(0,3)), mWidthArr[2]);//银行名称

        String bankAccountNum = signRecordBean.getBankAccount();
        // Accounts longer than 7 characters are masked, so 9876543210 becomes 987****3210; shorter
        // ones show whole.
        addTextView(layout, bankAccountNum.length() > 7 ? bankAccountNum.substring(0, 3) + "****" + bankAccountNum.substring(bankAccountNum.length() - 4) : bankAccountNum, mWidthArr[3]);//银行账号

        addTextView(layout, EstarFieldTransformation
                .getEddaCurrencyStr(layout.getContext(),
                        signRecordBean.getCurrencyNo()), mWidthArr[4]);//货币名称

        addTextView(layout, EstarFieldTransformation
                        .getEddaCertificateTypeStr(layout.getContext(),
                                signRecordBean.getEddaCertificateType()), mWidthArr[5]);//证书类型

        String certificateNo = signRecordBean.getCertificateNo();
        // An empty or null certificate number shows as --, and so does an empty error text below.
        addTextView(layout, TextUtils.isEmpty(certificateNo) ? "--" : certificateNo, mWidthArr[6]);//证书号码

        addTextView(layout, EstarFieldTransformation
                .getEddaSendState(layout.getContext(), signRecordBean.getSendStatus()), mWidthArr[7]);//处理状态

        String remark = signRecordBean.getErrorText();
        addTextView(layout, TextUtils.isEmpty(remark) ? "--" : remark, mWidthArr[8]);//失败原因

        addTextView(layout, signRecordBean.getOperateTime(), mWidthArr[9]);//委托时间
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    /**
     * Keeps the caller's list and widths as given and sends no notify, so the caller must refresh
     * the list itself.
     */
    public void setDataList(List<EddaAuthBean> dataList, int[] widthArr) {
        mDataList = dataList;
        mWidthArr = widthArr;
    }
}
