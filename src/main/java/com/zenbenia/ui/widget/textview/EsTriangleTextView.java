/*
 * A RelativeLayout wrapping an inflated layout that holds a text view, a triangle marker view and
 * an inner layout, with setters that forward to those children. Colors and drawables are passed as
 * resource ids and resolved through EsSkinEngine, and the starting text size comes from
 * EsCareEngine. Every setter does nothing while its child reference is null.
 */
package com.zenbenia.ui.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;

/**
 * 带三角标记的文字组件
 */
public class EsTriangleTextView extends RelativeLayout {
    /**
     * Child references are filled once by initView from the inflated layout's ids.
     */
    private TextView mTextView;

    private View mTriangle;

    private RelativeLayout mLayout;

    public EsTriangleTextView(Context context) {
        super(context);
        initView(context);
    }

    public EsTriangleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EsTriangleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EsTriangleTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * desc:   设置文字
     */
    public void setTextView(String txt) {
        if (mTextView != null) {
            mTextView.setText(txt);
        }
    }

    /**
     *  设置Textview的TextColor
     */
    public void setTextColor(int resId){
        // resId is a color resource resolved through the skin engine, not a color value.
        if (mTextView != null) {
            mTextView.setTextColor(EsSkinEngine.getInstance().getColor(resId));
        }
    }

    /**
     *  修改三角型背景
     */
    public void setTriangleColor(int resId){
        if (mTriangle != null){
            mTriangle.setBackground(EsSkinEngine.getInstance().getDrawable(resId));
        }
    }

    /**
     *  设置文字大小
     */
    public void setTextSize(float size){
        if (mTextView != null){
            // The one-argument TextView.setTextSize takes scaled pixels (sp), while initView sets
            // the starting size in raw pixels.
            mTextView.setTextSize(size);
        }
    }

    /**
     * desc:    显示三角
     */
    public void setTriangleVisible() {
        if (mTriangle != null) {
            mTriangle.setVisibility(VISIBLE);
        }
    }

    /**
     * desc:    隐藏三角
     */
    public void setTriangleGone() {
        if (mTriangle != null) {
            mTriangle.setVisibility(GONE);
        }
    }

    /**
     * desc:    设置背景
     */
    public void setBackground(int resId){
        if (mTextView != null){
            // This overload of setBackground styles the inner text view, not this layout.
            mTextView.setBackground(EsSkinEngine.getInstance().getDrawable(resId));
        }
    }

    /**
     *  设置布局点击事件监听
     */
    public void setLayoutOnClick(OnClickListener listener){
        if (mLayout != null){
            // The listener goes on the inner layout found by id, not on this view.
            mLayout.setOnClickListener(listener);
        }
    }

    /**
     *  获取TextView
     */
    public TextView getTextView(){
        return mTextView;
    }

    /**
     *  获取三角形View
     */
    public View getTriangleView(){ return mTriangle; }

    /**
     *  设置布局按钮触摸事件监听
     */
    public void setLayoutOnTouch(OnTouchListener listener){
        if (mLayout != null){
            mLayout.setOnTouchListener(listener);
        }
    }

    /**
     * desc:    加载布局并初始化子视图
     */
    private void initView(Context context) {
        // Inflating with a null root ignores the inflated root's layout_ attributes; addView then
        // gives it default layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.es_triangle_text_view_layout, null);
        addView(view);
        mTextView = view.findViewById(R.id.es_triangle_text_view_text);
        mTriangle = view.findViewById(R.id.es_triangle_text_view_triangle);
        mLayout = view.findViewById(R.id.es_triangle_view_layout);
        // COMPLEX_UNIT_PX applies the dimension as raw pixels, with no further scaling.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x38));
    }
}
