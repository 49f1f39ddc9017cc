/*
 * A horizontal segmented selector that draws one text cell per bean and slides a highlight view
 * under the chosen cell. setData inflates the layout, sizes the highlight to one cell width and
 * builds the cells. Taps or slideToIndex recolor the old and new cells and start a short
 * TranslateAnimation on the highlight. When the animation ends, the translation is replaced by a
 * real left margin and mIndex is updated. reFreshData, slideToIndex and setIndexGray use views
 * that only initView creates, so setData must have run with a non-empty list first.
 */
package com.zenbenia.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;

public class EsClickSlideButton extends RelativeLayout implements View.OnClickListener{
    /**
     * Beans in display order; child i of mTextLayout is built from bean i, and click indexes refer
     * to this order.
     */
    private List<EsClickWidgetBean> mMap = new ArrayList<>();
    /**
     * Cell the highlight rests on. It changes only when a move animation ends, so during the 100
     * ms slide it still holds the previous position.
     */
    private int mIndex = -1;
    /**
     * Cell currently colored white as the selected one.
     */
    private TextView mLastText = null;
    private LinearLayout mTextLayout;
    private View mFlyView;
    private View mRootView;
    /**
     * Pixel width shared by every cell and by the highlight, used to turn an index into an offset.
     */
    private int mTextItemWidth = -1;
    private RelativeLayout mMainLayout;
    private boolean mCanSlide = true;

    public EsClickSlideButton(Context context) {
        super(context);
    }

    public EsClickSlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsClickSlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EsClickSlideButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置按钮信息
     * @param strs 文字内容
     * @param index 默认选中
     * @param onClick 监听
     */
    public void setData(List<EsClickWidgetBean> strs, int index, OnClickBtn onClick){
        // A null list returns early and keeps the previous data and views.
        if (strs == null)
            return;

        mMap = strs;
        // An empty list is stored, but no views are built and the listener is not replaced.
        if (mMap.size() == 0)
            return;
        mListener = onClick;
        initView();
        // inflate with this as root attaches the layout and returns this view, so the width comes
        // from this button's own layout params; for example, 300 px with 3 items gives 100 px per
        // cell.
        mTextItemWidth = mRootView.getLayoutParams().width/mMap.size();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mTextItemWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mFlyView.setLayoutParams(param);
        initLayoutAndIndex(index);
    }

    /**
     * Keeps the inflated views and rebuilds only the cells and the highlight size.
     */
    public void reFreshData(List<EsClickWidgetBean> strs, int index, OnClickBtn onClick){
        if (strs == null || strs.size() == 0)
            return;

        mMap = strs;
        mListener = onClick;
        mTextItemWidth = mRootView.getLayoutParams().width/mMap.size();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mTextItemWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mFlyView.setLayoutParams(param);
        initLayoutAndIndex(index);

    }

    public List<EsClickWidgetBean> getData(){
        return mMap;
    }
    //设置皮肤
    public void setThemeView(){
        if(mMainLayout != null)
            mMainLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_click_slide_button_bg_drawable));
    }

    private void initView(){
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.es_click_slide_button_layout,this);
        mFlyView = mRootView.findViewById(R.id.es_click_slide_fly_item);
        mTextLayout = mRootView.findViewById(R.id.es_click_slide_text_layout);
        mMainLayout = mRootView.findViewById(R.id.es_click_slide_main_layout);
    }

    /**
     * Rebuilds every cell from mMap and then marks the cell at index as selected.
     */
    private void initLayoutAndIndex(int index){
        float textSize = getContext().getResources().getDimensionPixelSize(R.dimen.x14);

        mTextLayout.removeAllViews();
        for(EsClickWidgetBean eb : mMap){
            boolean isGray = false;
            // Beans that cannot be clicked stay gray and get no click listener, so a tap cannot
            // select them.
            if(!eb.canClick()) {
                isGray = true;
            }
            EsFixTextView text = new EsFixTextView(getContext());
            text.setPadding(10,0,10,0);
            text.setText(eb.getTextString());
            text.setTextSize(textSize);
            text.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mTextItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            text.setLayoutParams(param);
            EsSkinEngine.getInstance().setTextColor(text,R.color.es_theme_color_text_main_gray);
            if(!isGray){
                text.setOnClickListener(EsClickSlideButton.this);
                EsSkinEngine.getInstance().setTextColor(text,R.color.es_theme_color_text_main_color);
            }

            mTextLayout.addView(text);
        }

        // An index past the last cell leaves the selection and highlight as they were.
        if (mTextLayout.getChildCount() > index) {
            TextView lastTextView = (TextView) mTextLayout.getChildAt(index);
            mIndex = index;
            EsSkinEngine.getInstance().setTextColor(lastTextView,R.color.es_theme_color_text_main_white);
            mLastText = lastTextView;
            mFlyView.setVisibility(View.VISIBLE);

            // The highlight's params were just recreated with leftMargin 0, so only a positive
            // index needs a shift; index 2 with 100 px cells gives a margin of 200.
            if(index >0){
                RelativeLayout.LayoutParams param = (LayoutParams) mFlyView.getLayoutParams();
                param.leftMargin = index * mTextItemWidth;
                mFlyView.requestLayout();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // While sliding is disabled, a tap only reports slideForbid and changes nothing.
        if(!mCanSlide){
            if(mListener != null)
                mListener.slideForbid();
            return;
        }
        // With exactly two items, any tap toggles to the other cell, even a tap on the selected
        // one; the target comes from mIndex, not from the tapped view.
        if(mMap.size() == 2){
            int index = 0;
            if (this.mIndex == 0)
                index = 1;
            else {
                index = 0;
            }

            View view = mTextLayout.getChildAt(index);

            if (mListener != null)
                mListener.clickBtn(index);
            startAnimation(view, index);
            return;
        }

        // With any other count, the index is found by matching the tapped text against the beans,
        // so duplicate texts resolve to the first match.
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            int index = getStringIndex(text);
            // Tapping the already selected cell neither notifies nor animates.
            if (v == mLastText)
                return;

            if (mListener != null)
                mListener.clickBtn(index);

            startAnimation(v, index);
        }

    }

    /**
     * The listener has already been told; this resets the old cell's color, whitens the new one
     * and slides the highlight.
     */
    private void startAnimation(View view,int index){
        EsSkinEngine.getInstance().setTextColor(mLastText,R.color.es_theme_color_text_main_color);
        mLastText = (TextView)view;
        EsSkinEngine.getInstance().setTextColor(mLastText,R.color.es_theme_color_text_main_white);
        mFlyView.startAnimation(createMoveAnimation(index));
    }

    //切换某个地方 直接调用这个接口
    public void slideToIndex(int index){
        if (mTextLayout.getChildCount() <= index)
            return;

        View v = mTextLayout.getChildAt(index);
        if (mLastText == v)
            return;

        EsSkinEngine.getInstance().setTextColor(mLastText,R.color.es_theme_color_text_main_color);
        mLastText = (TextView)v;

        EsSkinEngine.getInstance().setTextColor(mLastText,R.color.es_theme_color_text_main_white);

        mFlyView.startAnimation(createMoveAnimation(index));
    }

    public void setCanSlide(boolean canSlide){
        mCanSlide = canSlide;
    }

    /**
     * Changes only the color. The click listener set in initLayoutAndIndex stays as it was, so a
     * grayed cell can still be tapped.
     */
    public void setIndexGray(int index,boolean isGray){
        if(mTextLayout.getChildCount() <= index)
            return;
        View v = mTextLayout.getChildAt(index);
        // The selected cell returns to white instead of the normal color when it is un-grayed.
        if (mLastText == v){
            EsSkinEngine.getInstance().setTextColor((TextView)v,
                    isGray ? R.color.es_theme_color_text_main_gray : R.color.es_theme_color_text_main_white);
            return;
        }

        EsSkinEngine.getInstance().setTextColor((TextView)v,
                isGray ? R.color.es_theme_color_text_main_gray : R.color.es_theme_color_text_main_color);
    }

    /**
     * Returns the position of the first bean whose text equals str, or -1 if none does.
     */
    private int getStringIndex(String str){
        if(mMap.size() == 0)
            return -1;
        int index = 0;
        for(EsClickWidgetBean eb : mMap){
            if(eb.getTextString().equals(str))
                return index;
            index ++ ;
        }
        return -1;
    }

    private Animation createMoveAnimation(final int index){
        // The distance is measured from the resting cell; going from 0 to 2 with 100 px cells
        // slides 200 px to the right.
        final int ret = index-mIndex;

        Animation animation = new TranslateAnimation(0, ret*mTextItemWidth, 0, 0);
        animation.setDuration(100);
        animation.setInterpolator(new DecelerateInterpolator());
        // Keeps the highlight at the translated spot until onAnimationEnd moves it for real.
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation is cleared before the margin is set; otherwise the translation
                // would be added on top of the new margin and the highlight would overshoot.
                mFlyView.clearAnimation();
                RelativeLayout.LayoutParams param = (LayoutParams) mFlyView.getLayoutParams();
                param.leftMargin = index * mTextItemWidth;
                mFlyView.requestLayout();

                // Updated last, so the next animation measures from the cell the highlight now
                // sits on.
                mIndex = index;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return animation;
    }

    private OnClickBtn mListener = null;
    /**
     * clickBtn receives the new index before the animation starts. slideForbid is optional and
     * does nothing unless overridden.
     */
    public interface OnClickBtn{
        void clickBtn(int index);
        default void slideForbid(){}
    }
}
