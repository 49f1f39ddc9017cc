/*
 * Lists saved login account names, showing each one masked and passing the unmasked name to an
 * onClickItem listener when its row is tapped. Names containing "@" are masked as email addresses,
 * "wechat" in any letter case is shown as is, and any other name is masked as a phone number.
 * setDataList must be called before the RecyclerView asks for the item count, because the list
 * starts out null.
 */
package com.zenbenia.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;

import java.util.List;

public class EsSmsAccountAdapter extends RecyclerView.Adapter<EsSmsAccountAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mDatalist;

    private onClickItem mOnClickItem;

    public EsSmsAccountAdapter(Context context) {
        this.mContext = context;
    }

    public void setDataList(List<String> dataList) {
        // Keeps a reference to the caller's list and does not notify the adapter.
        this.mDatalist = dataList;
    }

    public void setListener(onClickItem onClickItem) {
        this.mOnClickItem = onClickItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_login_item_sms_account, parent, false);
        // Every holder is created with fromOut true, so its view fields are always looked up.
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < getItemCount()) {
            final String accountName = mDatalist.get(position);
            if (accountName != null) {
                if (accountName.contains("@")) {
                    String mailName = dealMailName(accountName);
                    holder.mTvAccount.setText(mailName);
                } else if (accountName.equalsIgnoreCase("wechat")) {
                    holder.mTvAccount.setText(accountName);
                } else {
                    String phoneNum = dealPhoneNum(accountName);
                    holder.mTvAccount.setText(phoneNum);
                }
            }

            holder.mRlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickItem != null) {
                        // The listener receives the unmasked name captured for this position.
                        mOnClickItem.onClickRecyclerViewItem(accountName);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatalist.size();
    }

    public interface onClickItem {
        void onClickRecyclerViewItem(String accountName);
    }

    // 手机号中间三分之一用*遮挡
    private String dealPhoneNum(String phoneNum) {
        String phonePrefix;
        String phoneSuffix;
        StringBuilder start = new StringBuilder();
        int total = 3;
        int perLen = 0;
        int fillStarNum = 0;
        // Keeps the first length / 3 characters, replaces the next third (rounded up) with stars,
        // and keeps the rest. For example, 11 characters give 3 kept, 4 stars and the last 4 kept,
        // and a name of length 1 becomes a single star.
        perLen = phoneNum.length() / total;

        if (total * perLen - phoneNum.length() == 0) {
            fillStarNum = perLen;
        } else {
            fillStarNum = perLen + 1;
        }
        phonePrefix = phoneNum.substring(0, perLen);
        for (int k = 0; k < fillStarNum; k++) {
            start.append("*");
        }
        phoneSuffix = phoneNum.substring(perLen + fillStarNum);
        return phonePrefix + start + phoneSuffix;
    }

    private String dealMailName(String mailName) {
        // The part before the first "@" is masked, and the suffix keeps only the text between the
        // first and second "@".
        String prex = mailName.split("@")[0];
        String start;
        StringBuilder star = new StringBuilder();
        String suffix = "@" + mailName.split("@")[1];
        int length = prex.length();

        int total = 3;
        int perLen = 0;
        int fillStarNum = 0;
        perLen = length / total;

        // Local parts shorter than 2 characters stay unchanged, and 2 characters keep the first
        // and add one star. Longer ones follow the same thirds rule as dealPhoneNum: 7 characters
        // keep 2, become 3 stars, and keep the last 2.
        if (length < 2) {
            start = prex;
            star.append(start);
        } else if (length == 2) {
            start = prex.substring(0, 1);
            star.append(start).append("*");
        } else {
            if (total * perLen - length == 0) {
                fillStarNum = perLen;
            } else {
                fillStarNum = perLen + 1;
            }
            start = prex.substring(0, perLen);
            star.append(start);
            for (int k = 0; k < fillStarNum; k++) {
                star.append("*");
            }
            star.append(prex.substring(perLen + fillStarNum));
        }
        return star + suffix;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlMain;
        View mBottomDivideLine;
        TextView mTvAccount;

        public ViewHolder(View itemView, boolean fromOut) {
            super(itemView);
            // View fields are bound only when fromOut is true; otherwise they stay null.
            if (fromOut) {
                mTvAccount = itemView.findViewById(R.id.es_login_item_sms_tv_account);
                mRlMain = itemView.findViewById(R.id.es_login_item_sms_account_rl_main);
                mBottomDivideLine = itemView.findViewById(R.id.es_login_item_bottom_divider_line);
            }
        }
    }
}
