/*
 * A full-width popup that shows one option strategy's name, introduction and icon, picked by name
 * from the strategy list. The constructor builds the content view and then loads the strategy list
 * from EsOpTacticData once. setData(name) fills the view from the first strategy whose name
 * matches, and showWindow places the popup at the bottom of the given view's window. The delete
 * icon inside the content closes the popup.
 */
package com.zenbenia.ui.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.option.EsOpTactic;
import com.zenbenia.ui.dm.option.EsOpTacticData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

public class EsStrategyWindow extends PopupWindow {
    private StrategyWindow mView;
    private View mRootView;
    private Context mContext;
    private List<EsOpTactic> mOpTacticList;

    public EsStrategyWindow(Context mContext, View mRootView) {
        super(ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.x600));
        this.mRootView = mRootView;
        this.mContext = mContext;
        initWindow(mContext);

        // The list is read once here, so strategies added later are not seen by this window.
        mOpTacticList = EsOpTacticData.getInstance(mContext).getOpTactics();
    }

    private void initWindow(Context mContext) {
        mView = new StrategyWindow(mContext);
        setContentView(mView);
        setOutsideTouchable(true);
    }

    /**
     * tacticName must not be null, because equals is called on it. If no name matches, the view
     * keeps whatever it showed before.
     */
    public void setData(String tacticName) {
        if (mView == null) {
            return;
        }

        if (mOpTacticList == null || mOpTacticList.size() == 0) {
            return;
        }

        for (EsOpTactic opTactic : mOpTacticList) {
            if (tacticName.equals(opTactic.getTacticName())) {
                // Only the first strategy with that name is shown, because the loop stops there.
                mView.setData(opTactic);
                break;
            }
        }
    }

    /**
     * 显示布局
     */
    public void showWindow(View view) {
        // The null check uses the constructor's anchor, but placement uses the view passed in.
        if (mRootView == null) {
            return;
        }
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * This only delegates to PopupWindow; the delete icon's handler reaches it through
     * EsStrategyWindow.this.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public class StrategyWindow extends LinearLayout {
        private Context mContext;
        private TextView mTypeName;
        private TextView mDescription;
        private ImageView mTypeImg;
        private EsIconTextView mDelete;

        public StrategyWindow(Context context) {
            super(context);
            initView(context);
        }

        public StrategyWindow(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public StrategyWindow(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        public StrategyWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView(context);
        }

        private void initView(Context context) {
            mContext = context;
            View view = LayoutInflater.from(context).inflate(R.layout.es_option_strategy_one_dialog, this);

            mTypeName = view.findViewById(R.id.es_option_strategy_type_name);
            mDescription = view.findViewById(R.id.es_option_strategy_type_description);
            mTypeImg = view.findViewById(R.id.es_option_strategy_type_img);
            mDelete = view.findViewById(R.id.es_option_strategy_dialog_delete_icon);
            // The handler calls the outer popup's dismiss, not anything on this inner view.
            mDelete.setOnClickListener(v -> EsStrategyWindow.this.dismiss());
        }

        public void setData(EsOpTactic opTactic) {
            if (opTactic == null) {
                return;
            }

            // A skin value of 1 selects the day icon; any other value selects the night icon.
            int skin = EsSettingApi.getSystemSelectColorStyle();

            mTypeName.setText(opTactic.getTacticName());
            mDescription.setText(opTactic.getIntroduction());
            mTypeImg.setImageResource(skin == 1 ?
                    opTactic.getTacticIcon() : opTactic.getTacticNightIcon());
        }
    }
}
