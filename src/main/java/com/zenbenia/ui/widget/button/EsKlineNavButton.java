/*
 * A navigation item made of an icon text and a title, whose texts come from XML attributes and
 * whose colors come from the skin engine. All constructors chain to the four-argument one, which
 * reads the attributes, inflates and binds the views, and then fills in the texts. Selection is
 * shown by coloring both texts red and passing the state to the inner container.
 */
package com.zenbenia.ui.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsKlineNavButton extends FrameLayout {
    private EsIconTextView mItvIcon;
    private TextView mTvTitle;
    private LinearLayout mLlContainer;

    private String mIconText;
    private String mTitle;

    public EsKlineNavButton(Context context) {
        this(context, null);
    }

    public EsKlineNavButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsKlineNavButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EsKlineNavButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The order matters: bindValue writes the attribute texts into views that init has to look
        // up first.
        initAttribute(context, attrs);
        init();
        bindValue();
    }

    private void initAttribute(Context context, AttributeSet set) {
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.es_klineNavButton);
        mTitle = typedArray.getString(R.styleable.es_klineNavButton_es_title);
        mIconText = typedArray.getString(R.styleable.es_klineNavButton_es_icon);
        typedArray.recycle();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.es_kline_navigation_item_view, this, true);
        mItvIcon = findViewById(R.id.kline_nav_tv_icon);
        mTvTitle = findViewById(R.id.kline_nav_tv_title);
        mLlContainer = findViewById(R.id.kline_nav_ll_container);
        // The icon width is set on its layout params before the first layout pass, so no
        // requestLayout is needed.
        mItvIcon.getLayoutParams().width = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x76);
        setColor();
    }

    private void bindValue() {
        // A missing attribute leaves the text defined in the inflated layout.
        if (mTitle != null) {
            mTvTitle.setText(mTitle);
        }
        if (mIconText != null) {
            mItvIcon.setText(mIconText);
        }
    }

    /**
     * Forwards selection to the inner container and recolors the icon and title: red when
     * selected, gray otherwise.
     */
    @Override
    public void setSelected(boolean selected) {
        mLlContainer.setSelected(selected);
        if (selected) {
            mItvIcon.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red));
            mTvTitle.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red));
        } else {
            mItvIcon.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
            mTvTitle.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        }
    }

    /**
     * Public so the background can be fetched again from the skin engine, for example after the
     * skin changes.
     */
    public void setColor(){
        mLlContainer.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
    }
}
