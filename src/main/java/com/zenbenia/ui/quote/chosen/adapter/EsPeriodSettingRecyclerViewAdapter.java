/*
 * Lists K-line periods for ordering. Each entry is a "value|type" string, and an entry that is
 * just "|" after trimming becomes a bold section header without a drag handle. Touching a row's
 * drag handle passes its holder to the registered StartDragListener. RecyclerViewDragCallBack
 * turns off long-press dragging, so when the two are used together this touch is how a drag
 * begins. Each ViewHolder records its default styling when it is created, so a holder that last
 * showed the header can be reset when it is reused for a period row.
 */
package com.zenbenia.ui.quote.chosen.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

public class EsPeriodSettingRecyclerViewAdapter extends RecyclerView.Adapter<EsPeriodSettingRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference; getItemCount reads its size directly.
     */
    private List<String> mList;
    private StartDragListener mStartDragListener;
    public final static int OPTIONAL_SETTING_TITLE_TEXT_SIZE = 14;
    /**
     * Left padding, in pixels, for the header row.
     */
    public final static int OPTIONAL_SETTING_TITLE_PADDING_LEFT = 30;

    //暴露接口
    public interface StartDragListener {

        /**
         * Receives the holder whose drag handle was touched.
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    //构造函数
    public EsPeriodSettingRecyclerViewAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;

    }

    //接口赋值方法
    public void setmStartDragListener(StartDragListener mStartDragListener) {
        this.mStartDragListener = mStartDragListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.es_item_list_period_setting, viewGroup, false);
        return new ViewHolder(view);
    }

    //设置数据
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        // The header check trims first, so "|" with spaces around it also becomes the header.
        if (mList != null && mList.get(i).trim().equals("|")) {
            viewHolder.mIvDrag.setVisibility(View.GONE);
            viewHolder.mTvPeriod.setText(mContext.getResources().getText(R.string.es_period_setting_optional_title));
            viewHolder.mTvPeriod.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x52));
            viewHolder.mTvPeriod.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.mTvPeriod.setPadding(OPTIONAL_SETTING_TITLE_PADDING_LEFT, 0, 0, 0);
            viewHolder.mPeriodSettingLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_list_title_color));
        }else {

            // Undoes every header change, because holders are recycled and header styling would
            // otherwise stay on a period row. newDrawable gives each row its own background
            // instance.
            viewHolder.mIvDrag.setVisibility(View.VISIBLE);
            viewHolder.mTvPeriod.setTypeface(viewHolder.mDefaultTypeface);
            viewHolder.mTvPeriod.setPadding(viewHolder.mDefaultPadding[0], viewHolder.mDefaultPadding[1],
                    viewHolder.mDefaultPadding[2], viewHolder.mDefaultPadding[3]);
            viewHolder.mPeriodSettingLayout.setBackground(viewHolder.mDefaultBackground == null
                    ? null : viewHolder.mDefaultBackground.newDrawable());
            viewHolder.mTvPeriod.setText(getPeriodName(mList.get(i)));
            viewHolder.mTvPeriod.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x52));

            //设置监听
            viewHolder.mIvDrag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    mStartDragListener.onStartDrag(viewHolder);
                    return true;
                }
            });
        }

    }

    //设置名称总入口
    private String getPeriodName(String item) {
        // "5|M" gives value 5 and type 'M', which is "5" plus the minute text. Input without '|',
        // such as "5", keeps type 'M' with value 0 and gives "0" plus the minute text. A
        // non-numeric first part makes parseInt throw NumberFormatException. Type 'T' ignores the
        // value, lowercase 'y' is different from 'Y', and an unknown type gives an empty string.
        String period[] = item.trim().split("\\|");

        char type = 'M';
        int value = 0;
        //兼容所有的周期
        if (period.length > 1) {
            value = Integer.parseInt(period[0]);
            type = period[1].charAt(0);
        }

        //设置名称
        switch (type) {
            case 'M':
                //分钟
                return value + mContext.getString(R.string.es_strategy_time_keyboard_minute);
            case 'H':
                //小时
                return value + mContext.getString(R.string.es_period_keyboard_hour);
            case 'O':
                return value + mContext.getString(R.string.es_pickerview_month);
            case 'T':
                return mContext.getString(R.string.es_main_tab_name_min);
            case 'D':
                return value + mContext.getString(R.string.es_pickerview_day);
            case 'W':
                return value + mContext.getString(R.string.es_bill_benefit_query_week);
            case 'Q':
                return value + mContext.getString(R.string.es_pickerview_quarter);
            case 'Y':
                return value + mContext.getString(R.string.es_pickerview_year);
            case 'y':
                return value + mContext.getString(R.string.es_half_year);

            default:
                return "";

        }

    }

    //数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //自定义ViewHolder，然后我们在界面部分进行绑定
    public class ViewHolder extends RecyclerView.ViewHolder {
        private EsIconTextView mIvDrag;
        private TextView mTvPeriod;
        private LinearLayout mPeriodSettingLayout;
        private Typeface mDefaultTypeface;
        private int[] mDefaultPadding;
        private Drawable.ConstantState mDefaultBackground;

        /**
         * Saves the default typeface, padding and background before any bind changes them; the
         * period branch restores them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mIvDrag = (EsIconTextView) itemView.findViewById(R.id.es_item_list_period_setting_iv_drag);
            mTvPeriod = (TextView) itemView.findViewById(R.id.es_item_list_period_setting_tv_period);
            mPeriodSettingLayout = (LinearLayout) itemView.findViewById(R.id.es_item_list_optional_period_ll_main);
            mDefaultTypeface = mTvPeriod.getTypeface();
            mDefaultPadding = new int[]{mTvPeriod.getPaddingLeft(), mTvPeriod.getPaddingTop(),
                    mTvPeriod.getPaddingRight(), mTvPeriod.getPaddingBottom()};
            Drawable background = mPeriodSettingLayout.getBackground();
            // Stores the constant state so a new background drawable can be made on each restore.
            mDefaultBackground = background == null ? null : background.getConstantState();

        }
    }

}
