/*
 * Binds a list of strings to rows for EsNewCustomListDialog, highlighting one selected index held
 * in defItem. Each row reports a tap on its body through OnItemListener.onClick and a tap on its
 * check area through onDeleteItem. The owning dialog passes the mode flags in before attaching the
 * adapter. The mode flags decide whether the selected row also shows a check mark. The last row is
 * drawn shorter and without a divider.
 */
package com.zenbenia.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsAutoMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class EsNewCustomListDialogAdapter extends RecyclerView.Adapter<EsNewCustomListDialogAdapter.ViewHolder>{
    private Context mContext;
    private List<String> mDataList = new ArrayList<>();
    private OnItemListener onItemListener;
    /**
     * Index of the highlighted row. It starts at 0, so the first item is highlighted until
     * setDefSelect changes it; -1 highlights none.
     */
    public int defItem = 0;
    private boolean mIsNeedConfirm = false;
    private boolean mIsShowPrice = false;
    private boolean mIsSwitchAccount = false;

    /**
     * Null is ignored, and nothing is redrawn here; the caller must notify, as
     * EsNewCustomListDialog.setData does.
     */
    public void setDataList(List<String> data) {
        if (data == null) return;
        mDataList = data;
    }

    public int getDataSize() {
        return mDataList.size();
    }

    public EsNewCustomListDialogAdapter(Context context,List<String> data){
        mContext =context;
        mDataList =data;
    }
    public void setOnItemListener(OnItemListener onItemListener){
        this.onItemListener =onItemListener;
    }

    /**
     * Every row is redrawn because both the old and the new selection change colour and check
     * mark.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }

    public void setIsNeedConfirm(boolean isNeedConfirm) {this.mIsNeedConfirm = isNeedConfirm;}

    public void setIsShowprice(boolean isShowprice) {this.mIsShowPrice = isShowprice;}

    public void setIsSwitchAccount(boolean isSwitchAccount) {this.mIsSwitchAccount = isSwitchAccount;}

    @Override
    public EsNewCustomListDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_new_custom_list,parent,false);
        return new ViewHolder(view,true);
    }

    @Override
    public void onBindViewHolder(EsNewCustomListDialogAdapter.ViewHolder holder, int position) {
        if (position<getItemCount()){
            // The last row gets a fixed y100 height and shows the fill view instead of a divider.
            // Other rows restore mDefHeight, because a recycled holder may still carry the last
            // row's params.
            if (position==getItemCount()-1){  //隐藏分割线,并设置自身高度
                holder.mDivideLine.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,mContext.getResources().getDimensionPixelSize(R.dimen.y100));
                holder.itemView.setLayoutParams(layoutParams);
                holder.mFillView.setVisibility(View.VISIBLE);
            } else {
                holder.mDivideLine.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.height = holder.mDefHeight;
                holder.itemView.setLayoutParams(layoutParams);
                holder.mFillView.setVisibility(View.GONE);
            }

            String item = getItem(position);
            if (item !=null){
                holder.tv_content.setText(item);
                // The highlight colour goes to the selected row and to any row containing the
                // logged-in marker string; only the colour calls sit under this if/else.
                if (defItem !=position && !item.contains(mContext.getString(R.string.es_view_account_has_logged_in)))
                    EsSkinEngine.getInstance().setTextColor(holder.tv_content,R.color.es_text_color_new_custom_dialog);
                else
                    EsSkinEngine.getInstance().setTextColor(holder.tv_content,R.color.es_priceUpColor);
                    // This check runs for every non-null item. In any of the three modes only the
                    // selected row shows the check area; with no mode set, rl_check keeps the
                    // visibility the layout gives it.
                    if (mIsNeedConfirm || mIsShowPrice || mIsSwitchAccount){
                        if (defItem ==position){
                            holder.mItvCheck.setText(R.string.es_icon_check);
                            holder.mItvCheck.setTextColor(mContext.getResources().getColor(R.color.es_priceUpColor));
                            holder.rl_check.setVisibility(View.VISIBLE);
                        }else{
                            holder.rl_check.setVisibility(View.GONE);
                        }
                    }

            }

            // Listeners capture the position at bind time, and data changes rebind every row, so
            // positions stay current. onItemListener must be set before rows are tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.onClick(v,position,item);
                }
            });

            // A tap on the check area is reported as a delete, not as a selection.
            holder.rl_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.onDeleteItem(v,position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mDataList ==null?0: mDataList.size();
    }

    /**
     * Returns null past the end of the list, and onBindViewHolder then leaves the row's text
     * unset.
     */
    public String getItem(int position){
        if (position<mDataList.size()){
            return mDataList.get(position);
        }
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        EsAutoMarqueeTextView tv_content;
        View mDivideLine;
        View mFillView;
        RelativeLayout rl_check;
        EsIconTextView mItvCheck;
        int mDefHeight;
        public ViewHolder(View itemView ,boolean isBindView) {
            super(itemView);
            // The height comes from the layout params that inflate created against the parent. It
            // is the value non-last rows restore.
            mDefHeight = itemView.getLayoutParams().height;
            if (isBindView) {
                tv_content = (EsAutoMarqueeTextView) itemView.findViewById(R.id.item_new_custom_list_tv_content);
                rl_check = itemView.findViewById(R.id.es_item_bank_list_rl_check);
                mDivideLine = itemView.findViewById(R.id.item_new_custom_list_divide_line);
                mFillView = itemView.findViewById(R.id.item_new_custom_list_fill);
                mItvCheck =itemView.findViewById(R.id.es_item_bank_list_etv_check);
            }
        }
    }

    public interface OnItemListener{
        void onClick(View view, int position, String item);

        void onDeleteItem(View view, int position);
    }
}
