/*
 * Shows a sortable column header: a centred title followed by an up or down arrow icon, with the
 * whole view acting as one click target. setName builds the inner row and must run before any
 * click or getName call, because the text and icon views exist only after it. Each click flips the
 * stored direction, redraws the arrow, then reports the title and the new direction to the
 * listener.
 */
package com.zenbenia.ui.option;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsOptionSortView extends LinearLayout implements View.OnClickListener {

    private TextView textView;
    private EsIconTextView icon;
    /**
     * Current sort direction: true shows es_icon_sort_up and false shows es_icon_sort_down. It
     * starts as false.
     */
    private boolean isIncrease;
    private EsOptionSortViewListener mListener;

    public EsOptionSortView(Context context) {
        this(context, null);
    }

    public EsOptionSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsOptionSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /**
     * Only stores the flag. The arrow is redrawn from it at the next setName or click, so set it
     * before setName if the first arrow must match.
     */
    public void setIsIncrease(boolean isIncrease) {
        this.isIncrease = isIncrease;
    }

    public void setListener(EsOptionSortViewListener listener) {
        this.mListener = listener;
    }

    public interface EsOptionSortViewListener {
        void onClickSort(String sortName, boolean isIncrease);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The flag flips before the listener is told, so the listener gets the new direction. For
        // example, false becomes true, the arrow switches to sort_up, and onClickSort receives the
        // title with true.
        isIncrease = !isIncrease;
        setIcon();
        if (mListener != null) {
            mListener.onClickSort(textView.getText().toString(), isIncrease);
        }
    }

    public String getName() {
        return textView.getText().toString();
    }

    public void setName(String title) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER);

        textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
        EsSkinEngine.getInstance().setTextColor(textView, R.color.es_theme_color_text_option_heard_color);
        linearLayout.addView(textView);

        icon = new EsIconTextView(getContext());
        setIcon();
        EsSkinEngine.getInstance().setTextColor(icon, R.color.es_theme_color_text_option_heard_color);
        linearLayout.addView(icon);

        this.addView(linearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setIcon() {
        if (isIncrease) {
            icon.setText(R.string.es_icon_sort_up);
        } else {
            icon.setText(R.string.es_icon_sort_down);
        }
    }
}
