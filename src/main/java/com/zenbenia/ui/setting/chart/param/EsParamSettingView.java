/*
 * Compound view for the parameter editor, stacking an optional title row, a divider, a
 * RecyclerView of parameter rows and a bottom strip that gains buttons on demand. setData creates
 * an EsParamSettingViewAdapter for the requested layout type, or reuses the current one when the
 * type matches. It hands the adapter the stored callback, so setItemListener may be called before
 * or after data arrives. Before passing the rows on, it asks EsDataApi for F10 data on each row's
 * commodity, found through the row key. getData and getViewType need setData to have run first.
 */
package com.zenbenia.ui.setting.chart.param;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标参数暂时，带有数据请求
 */

public class EsParamSettingView extends LinearLayout {

    //只有参数，一个编辑框
    public static final int CONTENT_VIEW_ONE_EDIT = 1;

    //只有参数，一个编辑框
    public static final int CONTENT_VIEW_ONE_EDIT_OTHER = 2;

    //只有参数，一个编辑框 另外
    public static final int CONTENT_VIEW_ONE_EDIT_DEFAULT = 3;

    //正常
    public static final int CONTENT_VIEW_TWO_EDIT = 4;

    //两种数值 附加数值
    public static final int CONTENT_VIEW_TWO_EDIT_OTHER = 5;

    private Context mContext;

    private LinearLayout mTitleLl; //标题区域

    private View mDivideView; //标题和内容分隔视图

    private RecyclerView mContentRv; //内容区域

    private LinearLayout mBottomLl; //底部区域

    /**
     * The scaled text size for the x40 dimension, taken from EsCareEngine and applied to each
     * title cell.
     */
    private float mTextSize;

    /**
     * The height of every bottom button, taken from EsCareEngine for the x115 dimension and cast
     * to int in createButton.
     */
    private float mButtonHeight;

    private EsParamSettingViewAdapter mAdapter;

    private OnParamItemCallback mCallback;

    public EsParamSettingView(Context context) {
        super(context);
        init(context);
    }


    public EsParamSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EsParamSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EsParamSettingView(Context context, AttributeSet attrs,
                              int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * All four constructors end here, so every field except the adapter and the callback is set
     * however the view is built.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.es_view_param_setting, this);
        mTitleLl = findViewById(R.id.es_view_param_setting_title);
        mDivideView = findViewById(R.id.es_view_param_setting_title_divide_line);
        mContentRv = findViewById(R.id.es_view_param_setting_content);
        mBottomLl = findViewById(R.id.es_view_param_setting_bottom);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mContentRv.setLayoutManager(manager);
        mTextSize = EsCareEngine.getInstance().getDimenSize(R.dimen.x40);
        mButtonHeight = EsCareEngine.getInstance().getDimenSize(R.dimen.x115);
    }

    /**
     * 标题名
     *
     * @param names 标题名（两个的时候按1:2分配宽度），其余均分
     */
    public void setTitleName(List<String> names) {
        // A null list hides both the title row and the divider, while an empty list shows them
        // with no cells.
        if (names == null) {
            mTitleLl.setVisibility(GONE);
            mDivideView.setVisibility(GONE);
        } else {
            int size = names.size();
            // With two names the weights are 1 and 2, so the second title is twice as wide; for
            // example, a 300 px row gives 100 px and 200 px. Each cell gets its own LayoutParams
            // here.
            if (size == 2) {
                for (int i = 0; i < size; i++) {
                    LayoutParams divideViewParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                    divideViewParams.weight = 1 + i;
                    EsFixTextView textView = new EsFixTextView(mContext);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(names.get(i));
                    textView.setTextSize(mTextSize);
                    EsSkinEngine.getInstance().setTextColor(textView, R.color.es_theme_color_text_main_color);
                    // Inserting at index i puts these cells ahead of any already in the row, since
                    // the row is not cleared first.
                    mTitleLl.addView(textView, i, divideViewParams);
                }
            } else {
                // Any count other than two shares this one LayoutParams with weight 1, so the
                // titles split the width evenly.
                LayoutParams divideViewParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                divideViewParams.weight = 1;
                for (int i = 0; i < size; i++) {
                    EsFixTextView textView = new EsFixTextView(mContext);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(names.get(i));
                    textView.setTextSize(mTextSize);
                    EsSkinEngine.getInstance().setTextColor(textView, R.color.es_theme_color_text_main_color);
                    mTitleLl.addView(textView, i, divideViewParams);
                }
            }
            mTitleLl.setVisibility(VISIBLE);
            mDivideView.setVisibility(VISIBLE);
        }
    }


    /**
     * Does nothing before setData has created an adapter.
     */
    public void updateItem(int position) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyItemChanged(position);
    }

    /**
     * 设置item监听
     *
     * @param callback 监听
     */
    public void setItemListener(OnParamItemCallback callback) {
        // The callback is also stored, so an adapter that setData creates later still receives it.
        if (mAdapter != null) {
            mAdapter.setListener(callback);
        }
        mCallback = callback;
    }

    /**
     * 设置数据
     *
     * @param data     数据
     * @param viewType 视图类型
     */
    public void setData(List<EsParamSettingBean> data, int viewType) {
        // A new adapter is made only when none exists or the view type differs. Otherwise the
        // current one is kept and only its data changes.
        if (mAdapter == null || mAdapter.getType() != viewType) {
            mAdapter = new EsParamSettingViewAdapter(viewType);
            mAdapter.setListener(mCallback);
            mContentRv.setAdapter(mAdapter);
        }

        // The data list must not be null, because it is iterated here. Each row's key is passed to
        // getCommodity, and rows whose key yields no commodity send no query.
        for (EsParamSettingBean esParamSettingBean : data) {
            String contractNo = esParamSettingBean.getKey();
            Commodity commodity = EsDataApi.getCommodity(contractNo);
            if (commodity != null) {
                EsDataApi.queryF10ByCommodity(commodity.getCommodityNo());
            }
        }

        // The rows reach the adapter only after every query has been issued.
        mAdapter.setData(data);
    }


    /**
     * Throws if called before setData, because mAdapter is still null. getValue below checks for
     * that case and returns an empty list instead.
     */
    public List<EsParamSettingBean> getData() {
        return mAdapter.getData();
    }


    public void addBottomButton(String buttonText, OnClickListener listener) {
        // Makes the bottom strip visible if it was GONE; buttons then stack in the order they are
        // added.
        if (mBottomLl.getVisibility() == GONE) {
            mBottomLl.setVisibility(VISIBLE);
        }
        View button = createButton(buttonText);
        button.setOnClickListener(listener);
        mBottomLl.addView(button);
    }

    public List<String> getValue() {
        if (mAdapter == null) {
            return new ArrayList<>();
        }
        return mAdapter.getValue();
    }


    private View createButton(String text) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(mContext.getResources().getDimension(R.dimen.x16));
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.es_theme_color_text_main_white));
        textView.setBackgroundResource(R.drawable.es_bg_button_style_5);
        textView.setGravity(Gravity.CENTER);
        // Each button fills the width minus an x47 margin on each side, with the height from
        // mButtonHeight and an x42 gap below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) mButtonHeight);
        params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.x47);
        params.rightMargin = (int) mContext.getResources().getDimension(R.dimen.x47);
        params.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.x42);
        textView.setLayoutParams(params);
        return textView;
    }


    /**
     * Like getData, this needs setData to have created the adapter first.
     */
    public int getViewType() {
        return mAdapter.getType();
    }

}
