/*
 * Binds a list of string keys to a settings list: each "-" key becomes a fixed-height divider and
 * every other key becomes an icon-and-title row. Row content, badge, visibility and click handling
 * all come from an OnItemCallback looked up by the key. Rows are not bound until setCallback has
 * been called. Visibility also depends on the contract currently held by EsKLineData and on the
 * flag passed to setIsKLine. Hidden rows are collapsed to zero height rather than removed from the
 * list.
 */
package com.zenbenia.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置项recyclerView的adapter类
 */
public class EsSettingItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemCallback mCallback;
    private final List<String> mList = new ArrayList<>();
    /**
     * View type used for "-" divider keys; getItemViewType returns 1 for every other key.
     */
    private static final int VIEW_HOLDER_TYPE_KEY = 0;
    private boolean mIsKLine = false;

    interface OnItemCallback {
        /**
         * item 是否可见
         * @param key key
         * @return true:可见
         */
        boolean isShow(String key);

        /**
         * 获取徽标数
         * @param key key
         * @return 徽标数
         */
        int getBadgeNum(String key);

        /**
         * 获取徽标dataKey
         * @param key key
         * @return 徽标dataKey
         */
        String getBadgeDataKey(String key);

        /**
         * 点击后调用
         * @param key key
         */
        void onClick(String key);

        /**
         * 获取 item 左边的 Icon
         * @param key key
         * @return icon string
         */
        String getIcon(String key);

        /**
         * 获取 item 名字
         * @param key key
         * @return name string
         */
        String getName(String key);

        /**
         * 是否显示红点
         * @param key key
         * @return true: 显示红点
         */
        boolean isShowRedDots(String key);
    }

    void setCallback(OnItemCallback callback) {
        mCallback = callback;
    }

    /**
     * 设置数据源
     * @param list 数据源
     */
    void setData(List<String> list) {
        // Copies the keys into the adapter's own list without notifying, so the caller has to call
        // a notify method afterwards.
        mList.clear();
        mList.addAll(list);
    }

    /**
     * item 布局的 holder 类
     */
    static class ItemHolder extends ViewHolder {
        /**
         * Row height from the inflated layout, kept so that a row collapsed to 0 by setVisibility
         * gets its height back when it is reused.
         */
        private int height;
        View itemView;
        EsIconTextView iconTextView;
        EsBadgeTextView textView;
        EsIconTextView arrowView;

        ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconTextView = itemView.findViewById(R.id.es_setting_item_icon);
            textView = itemView.findViewById(R.id.es_setting_item_title);
            arrowView = itemView.findViewById(R.id.es_setting_item_arrow);
            height = itemView.getLayoutParams().height;
        }

        /**
         * GONE is paired with a zero layout height so a hidden row takes no space; showing the row
         * restores the saved height.
         */
        void setVisibility(boolean isShow) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (isShow) {
                itemView.setVisibility(View.VISIBLE);
                layoutParams.height = height;
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }

        /**
         * Reads the current theme colors from EsSkinEngine. onBindViewHolder calls this again so
         * that recycled rows pick up a theme change.
         */
        void setColor() {
            itemView.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));
            iconTextView.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            textView.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            arrowView.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_gray));
        }
    }

    /**
     * divider holder类
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        // Dividers are bare views tinted with the dialog background and sized by the x46
        // dimension.
        if (viewType == VIEW_HOLDER_TYPE_KEY) {
            View view = new View(context);

            EsSkinEngine.getInstance().setBackgroundColor(view, R.color.es_theme_color_bg_dialog_color);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) context.getResources().getDimension(R.dimen.x46)
            ));

            return new ViewHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.es_setting_item, parent, false);

        ItemHolder holder = new ItemHolder(view);
        holder.setColor();

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dividers need no binding, and without a callback a row keeps whatever it showed before.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        if (mCallback == null) {
            return;
        }

        final String key = mList.get(position);
        final ItemHolder itemHolder = (ItemHolder) holder;

        itemHolder.setColor();
        // getBadgeDataKey is expected to return a non-null string; an empty string leaves the
        // badge key unchanged.
        if (!mCallback.getBadgeDataKey(key).isEmpty()) {
            itemHolder.textView.setKey(mCallback.getBadgeDataKey(key));
        }
        if (mCallback.isShow(key)) {
            itemHolder.iconTextView.setText(mCallback.getIcon(key));
            itemHolder.textView.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            itemHolder.textView.setText(mCallback.getName(key));

            int num = mCallback.getBadgeNum(key);
            itemHolder.textView.setNum(num);
            // A negative badge number switches the badge key to "R-" plus the item key, replacing
            // any key set above.
            if (num < 0) {
                itemHolder.textView.setKey("R-"+key);
            }
            itemHolder.textView.setBadgeFlag(mCallback.isShowRedDots(key));
            // The badge is cleared before the key is forwarded, so it disappears on the first tap.
            itemHolder.itemView.setOnClickListener((view) -> {
                itemHolder.textView.removeBadge();
                mCallback.onClick(key);
            });
            // The "OIV" row shows only when a current contract exists, is an option contract and
            // is not a cloud arbitrage contract.
            if (key.equals("OIV")) {
                Contract contract = EsKLineData.getInstance().getContract();
                boolean isVisibility = false;
                if (contract != null && contract.isOptionContract() && !contract.isCloudArbitrageContract()) {
                    isVisibility = true;
                }
                itemHolder.setVisibility(isVisibility);
            } else if (isCloudArbitrageGone(key)) {
                Contract contract = EsKLineData.getInstance().getContract();
                boolean isVisibility = false;
                if (contract != null && !contract.isCloudArbitrageContract()) {
                    isVisibility = true;
                }
                itemHolder.setVisibility(isVisibility);
            } else {
                itemHolder.setVisibility(true);
            }
        } else {
            // Keys the callback reports as hidden are collapsed regardless of the contract checks
            // above.
            itemHolder.setVisibility(false);
        }
    }

    private boolean isCloudArbitrageGone(String key) {
        // Outside K-line mode no key is filtered by contract type; inside it, exactly the eight
        // keys below are filtered.
        if (! mIsKLine) {
            return false;
        }

        return key.equals("AQM")||key.equals("DLM")||key.equals("TCD")||key.equals("ACO")||
               key.equals("SL") ||key.equals("SO") ||key.equals("CO") ||key.equals("QM");
    }

    public void setIsKLine(boolean isKLine) {
        this.mIsKLine = isKLine;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        String type = mList.get(position);

        // For example, the list ["A", "-", "B"] yields types 1, 0, 1.
        return !"-".equals(type) ? 1 : 0;
    }
}
