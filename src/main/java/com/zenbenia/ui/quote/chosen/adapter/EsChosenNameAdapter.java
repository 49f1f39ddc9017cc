/*
 * Backs the fixed name column of the chosen-contract list, one row per contract in mContractList.
 * Each row shows the contract name, the contract code with a main-contract icon flag, and a heart
 * when the contract is a favourite and hearts are turned on. A click opens the K-line screen with
 * the row position and the whole list, and a long press is passed to the optional listener.
 */
package com.zenbenia.ui.quote.chosen.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.widget.icon.EsMainIconView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.List;

/**
 * 合约标题
 */
public class EsChosenNameAdapter extends RecyclerView.Adapter<EsChosenNameAdapter.NameItemViewHolder> {
    /**
     * 当显示1行时的显示长度比例
     */
    public static final int ONE_LINE_SHOW_RATIO = 2;

    private final Context mContext;
    /**
     * Read only during binding; changing it does not refresh rows by itself.
     */
    private boolean mShowHeart = false;
    private OnLongClickListener mListener;
    protected List<Contract> mContractList;

    public EsChosenNameAdapter(Context context, List<Contract> mContractList) {
        this.mContractList = mContractList;
        this.mContext = context;
    }

    public void setLongClickListener(OnLongClickListener listener) {
        mListener = listener;
    }

    public void setContractList(List<Contract> contractList) {
        mContractList = contractList;
    }

    /**
     * 标题是否显示收藏图标
     */
    public void setShowHeart(boolean showHeart) {
        mShowHeart = showHeart;
    }

    @NonNull
    @Override
    public NameItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.es_chosen_body_title_item_layout, parent, false);
        return new NameItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NameItemViewHolder holder, int position) {
        if (mContractList == null || mContractList.size() < position) { //合约为空
            return;
        }

        Contract contract = mContractList.get(position);

        //判断是否收藏
        boolean isFavorite = EsFavoriteListData.getInstance().isFavoriteContract(
                contract.getContractNo());
        // The heart needs both the favourite lookup and the adapter flag, and is set to GONE
        // otherwise so reused rows lose an old heart.
        if (isFavorite && mShowHeart) {
            holder.heart.setVisibility(View.VISIBLE);
        } else {
            holder.heart.setVisibility(View.GONE);
        }

        //设置简称和后缀
        setSimpleName(holder.name, contract);
        // The code from contract.getCode() is shown in the icon-capable view whose icon flag is
        // set below.
        holder.contractNo.setText(contract.getCode());

        // Passes the position and the full list, so the K-line screen gets the whole list and not
        // just this contract.
        holder.rootView.setOnClickListener(v -> {
            EsUIApi.startEsKLineActivity(position, mContractList);
        });
        holder.rootView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onLongClick(v, position, contract);
                return true;
            }
            return false;
        });

        /* 主力合约标记处理 */
        //合约号含MAIN时不显示主力图标
        if (contract.getContractNo().contains("MAIN")) {
            holder.contractNo.setHasIcon(false);
        } else {
            // isMain is only consulted when the contract number lacks "MAIN"; each branch sets the
            // flag, so a reused holder never keeps the previous row's icon.
            if (contract.isMain()) {
                holder.contractNo.setHasIcon(true);
            } else {
                holder.contractNo.setHasIcon(false);
            }
        }
    }

    /**
     * 长按回调
     */
    public interface OnLongClickListener {
        void onLongClick(View view, int position, Contract contract);
    }

    /**
     * 设置简称
     */
    private void setSimpleName(EsFixTextView name, Contract contract) {
        String simpleName = contract.getContractName();
        String str = contract.getCommodity().getCommodityName();
        // The length of the commodity name, not of the contract name, is passed as the second
        // argument to setText.
        final int length = str.length();

        // The value 25 goes to the text view's own line-wrap sizing.
        name.setChangeLineTextSize(25);
        name.setText(simpleName, length);
    }

    /**
     * Splits on '|' and joins the last two segments when there are more than two; e.g. "a|b|c|d"
     * gives "cd", and input with two or fewer segments gives "".
     */
    private String getSimpleNo(String str) {
        String newStr = "";
        String[] split = str.split("\\|");
        final int length = split.length;
        if (length > 2) {
            newStr = split[length - 2] + split[length - 1];
        }

        return newStr;
    }

    /**
     * name的简称是否换行，是就换两行显示
     */
    private Boolean isNeedLineFeed(String str, EsFixTextView name) {
        Paint paint = name.getPaint();
        Float maxWidth = mContext.getResources().getDimension(R.dimen.x210);
        float allTextSize = mContext.getResources().getDimension(R.dimen.x46);
        // This changes the text size on the view's own Paint object, not on a copy.
        paint.setTextSize(allTextSize);
        float realWidth = paint.measureText(str);

        // Wraps to two lines when the measured width is over ONE_LINE_SHOW_RATIO times the x210
        // width; e.g. with x210 at 200 px, text must be wider than 400 px.
        return realWidth > ONE_LINE_SHOW_RATIO * maxWidth;
    }

    @Override
    public int getItemCount() {
        // Uses the same list that binding reads, so a null list shows no rows.
        return mContractList == null ? 0 : mContractList.size();
    }

    static class NameItemViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public View heart;
        public EsMainIconView contractNo;
        public EsFixTextView name;

        public NameItemViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;
            name = itemView.findViewById(R.id.title_item_fix_name);
            contractNo = itemView.findViewById(R.id.title_item_contract_no);
            heart = itemView.findViewById(R.id.title_item_heart);
        }
    }
}
