/*
 * A RecyclerView adapter that lists option strategies, each row showing an icon, a name and an
 * introduction. The constructor fixes whether day or night icons are used, and every bind reads
 * the strategy at its position and fills the row. The name and description text sizes come from
 * EsCareEngine at the x42 dimension.
 */
package com.zenbenia.ui.option;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.bean.option.EsOpTactic;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.List;

/**
 * 策略类型说明
 */

public class EsTacticListAdapter extends RecyclerView.Adapter<EsTacticListAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    private List<EsOpTactic> mOpTacticList;

    /**
     * This defaults to true, so day icons are used unless the first constructor finds a different
     * skin.
     */
    private boolean mIsLightStyle = true;

    private Context mContext;

    public EsTacticListAdapter(Context context, List<EsOpTactic> opTacticList) {
        mOpTacticList = opTacticList;
        mContext = context;

        /*
         * 获取皮肤信息
         * 1 白色皮肤
         * */
        int skin = EsSettingApi.getSystemSelectColorStyle();
        // A skin value of 1 keeps day icons; any other value switches to night icons.
        mIsLightStyle = (skin == 1);
    }

    /**
     * This constructor never reads the skin setting, so rows built through it always use the day
     * icons.
     */
    public EsTacticListAdapter(Context context, List<EsOpTactic> opTacticList,
                               OnItemClickListener onItemClickListener) {
        mOpTacticList = opTacticList;
        mOnItemClickListener = onItemClickListener;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_quote_es_item_tactic_list_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // This guards against a position beyond the list.
        if (i < getItemCount()) {

            EsOpTactic opTactic = mOpTacticList.get(i);
            // A null entry returns early and leaves the recycled holder showing the previous row's
            // content.
            if (opTactic == null) {
                return;
            }

            String tacticName = opTactic.getTacticName();
            // The day or night icon is picked from the flag set in the constructor, not from the
            // current skin.
            int tacticIcon = mIsLightStyle ? opTactic.getTacticIcon() : opTactic.getTacticNightIcon();
            String introduction = opTactic.getIntroduction();

            viewHolder.iv_strategy_logo.setImageResource(tacticIcon);
            viewHolder.tv_strategy_name.setText(tacticName);
            viewHolder.tv_strategy_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x42));

            viewHolder.tv_strategy_description.setText(introduction);
            viewHolder.tv_strategy_description.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return mOpTacticList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_strategy_logo;
        TextView tv_strategy_name;
        TextView tv_strategy_description;

        public ViewHolder(View view) {
            super(view);
            iv_strategy_logo = view.findViewById(R.id.es_tatic_detail_dialog_iv_strategy_type);
            tv_strategy_name = view.findViewById(R.id.es_tatic_detail_dialog_tv_strategy_name);
            tv_strategy_description = view.findViewById(R.id.es_tatic_detail_dialog_tv_strategy_type_description);
        }
    }

    public interface OnItemClickListener {
        void onClickInCallContract(View view, int i);
    }
}
