/*
 * Popup that lists strings as single-line rows in a scrolling column. The selected string is shown
 * in the theme's main red, and tapping a row passes its text to the listener. The window size
 * comes from scaled dimensions. showWindow pins it to the root view's top-right corner with a
 * fixed vertical offset. Every public method does nothing if the inner view was not created.
 */
package com.zenbenia.ui.kline;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;

import java.util.List;

public class EsNormalStrWindow  extends PopupWindow {

    private NormalStrView mView;
    private View mRootView;
    /**
     * Vertical offset from the top of the window, read once from resources in the constructor.
     */
    private int mShowY = 0;

    public EsNormalStrWindow(Context context, View view) {
        // Width and height come from the scaling engine, while mShowY at the next step is read
        // straight from resources.
        super((int)EsCareEngine.getInstance().getDimenSize(R.dimen.x400), (int)EsCareEngine.getInstance().getDimenSize(R.dimen.x600));
        this.mRootView = view;
        mShowY = (int) context.getResources().getDimension(R.dimen.x140);
        initWindow(context);
    }

    private void initWindow(Context context){
        mView = new NormalStrView(context);
        setContentView(mView);
        setOutsideTouchable(true);
    }

    public void setStrDataAndChosen(List<String> list, String chosen){
        if(mView == null){
            return;
        }

        mView.setStrListAndChosen(list, chosen);
    }

    public void setListener(OnItemClick listener){
        if(mView == null){
            return;
        }

        mView.setListener(listener);
    }

    /**
     * Because gravity includes RIGHT, x is measured from the right edge. A transparent background
     * drawable is set together with outside touch, so a tap outside the popup can close it.
     */
    public void showWindow(int x){
        if(mView == null){
            return;
        }

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        //跟锚点view的哪个方位对齐，相对偏移
        showAtLocation(mRootView, Gravity.TOP | Gravity.RIGHT, x, mShowY);
    }

    public interface OnItemClick{
        void onStringClick(String clickStr);
    }

    /**
     * Every constructor inflates the same layout into this view and looks up the list container
     * and scroll view.
     */
    public static class NormalStrView extends LinearLayout{

        private LinearLayout mLayout;
        private List<String> mStrList;
        private ScrollView mScrollView;
        private Context mContext;
        private OnItemClick mListener;
        private String mPickStr;

        public NormalStrView(Context context) {
            super(context);
            initView(context);
        }

        public NormalStrView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public NormalStrView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initView(context);
        }

        public NormalStrView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initView(context);
        }

        private void initView(Context context){
            mContext = context;
            View view = LayoutInflater.from(context).inflate(R.layout.es_normal_str_window_layout,this);
            mLayout = view.findViewById(R.id.es_login_interface_window_list);
            mScrollView = view.findViewById(R.id.es_login_interface_window_scroll);
        }

        /**
         * Replaces the data and the selected string, then rebuilds all rows.
         */
        public void setStrListAndChosen(List<String> list, String chosen){
            mStrList = list;
            mPickStr = chosen;
            initLayout();
        }

        public void setListener(OnItemClick listener){
            mListener = listener;
        }

        private void initLayout(){
            // A null or empty list returns before removeAllViews, so the rows already shown are
            // kept.
            if(mStrList == null || mStrList.size() == 0){
                return;
            }

            mLayout.removeAllViews();
            for(String i : mStrList){
                addViewIn(i);
            }

            // Scrolls back to the top so a rebuilt list does not open partway down.
            mScrollView.smoothScrollTo(0,0);
        }

        private void addViewIn(final String string){
            if(mLayout == null){
                return;
            }

            // Inflating with the parent but without attaching gives the row layout params, which
            // are resized before it is added.
            View view = LayoutInflater.from(mContext).inflate(R.layout.es_normal_str_window_bg_layout, mLayout, false);
            view.getLayoutParams().height = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x100);
            TextView textView = view.findViewById(R.id.es_normal_str_item_text);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            textView.setText(string);

            // Only an exact match is colored red; other rows keep the color from the row layout.
            if(string.equals(mPickStr)){
                textView.setTextColor(mContext.getResources().getColor(R.color.es_theme_color_text_main_red));
            }

            // The listener is read when the row is tapped, so a listener set after the rows are
            // built still receives clicks.
            view.setOnClickListener( v -> {
                if(mListener != null){
                    mListener.onStringClick(string);
                }
            });

            mLayout.addView(view);

        }
    }
}
