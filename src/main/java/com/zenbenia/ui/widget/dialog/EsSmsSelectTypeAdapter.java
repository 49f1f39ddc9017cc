/*
 * Lists the selectable secondary-confirmation types as text rows and reports a tap as a
 * one-character code. The constructor turns each Character in the given set into its display
 * string through EstarFieldTransformation. The click handler maps the tapped string back to a code
 * by comparing it with string resources, so both directions rely on those strings matching.
 */
package com.zenbenia.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.utils.EstarFieldTransformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EsSmsSelectTypeAdapter extends RecyclerView.Adapter<EsSmsSelectTypeAdapter.ViewHolder> {
    /**
     * Holds the display strings in the set's iteration order, which fixes the row positions.
     */
    private List<String> mTypeName = new ArrayList<>();
    private Context mContext;
    private onClickItem mOnClickItem;

    public EsSmsSelectTypeAdapter(Context context, Set<Character> vList) {
        mContext = context;
        for (Character item: vList) {
            mTypeName.add(EstarFieldTransformation.secondaryConfirmTypeToStr(mContext, item));
        }

    }

    public void setListener(onClickItem onClickItem) {
        mOnClickItem = onClickItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.es_login_item_sms_account, parent, false);
        // Always passes true, so every holder looks up its views.
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the text only for positions within the list.
        if (position < getItemCount()) {
            String item = mTypeName.get(position);

            holder.mTvAccount.setText(item);
            holder.mRlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickItem != null) {
                        // The tapped text is compared with the phone, mail and wechat strings to
                        // send 'S', 'M' or 'W'. Any other text sends 0, including a type whose
                        // display string matches none of the three.
                        mOnClickItem.onClickViewItem(item.equals(mContext.getString(R.string.es_data_login_sms_dialog_phone)) ? 'S'
                            : item.equals(mContext.getString(R.string.es_data_login_sms_dialog_mail)) ? 'M'
                            : item.equals(mContext.getString(R.string.es_data_login_sms_dialog_wechat)) ? 'W' : 0);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mTypeName.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvAccount;
        RelativeLayout mRlMain;
        View mBottomDivideLine;

        public ViewHolder(@NonNull View itemView, boolean isBindView) {
            super(itemView);
            if (isBindView) {
                mTvAccount = itemView.findViewById(R.id.es_login_item_sms_tv_account);
                mRlMain = itemView.findViewById(R.id.es_login_item_sms_account_rl_main);
                mBottomDivideLine = itemView.findViewById(R.id.es_login_item_bottom_divider_line);
            }
        }
    }

    public interface onClickItem {
        void onClickViewItem(char fieldValue);
    }
}
