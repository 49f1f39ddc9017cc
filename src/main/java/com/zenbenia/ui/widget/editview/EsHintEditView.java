/*
 * Wraps an inflated layout holding an edit field and a hint label, and forwards listeners, colors,
 * sizes and text to them, with null checks in case the layout lacks either view. setHintText
 * shifts the edit field's text right by the hint's measured width plus the x10 dimension once
 * layout has run. setKeyboard builds a keyboard window by reflection around the edit field.
 */
package com.zenbenia.ui.widget.editview;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.keyboard.EsBaseKeyboardWindow;

public class EsHintEditView extends FrameLayout {

    private Context mContext;
    private EditText mEditText;
    private TextView mHintText;

    private View mRootView;

    public EsHintEditView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EsHintEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EsHintEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EsHintEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setHintText(String hint) {
        if (mHintText != null) {
            mHintText.setText(hint);
        }
        int hintLeftPadding = (int) mContext.getResources().getDimension(R.dimen.x10);
        // The hint's width is only known after measuring, so the padding is set in a global layout
        // listener. The listener stays registered and reapplies the padding on every layout pass,
        // and each call adds one more.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int leftPadding = mHintText.getMeasuredWidth() + hintLeftPadding;
            if (mEditText != null) {
                // Top, right and bottom padding are set to 0, replacing any padding from the
                // layout.
                mEditText.setPadding(leftPadding, 0, 0, 0);
                mEditText.setGravity(Gravity.CENTER);
            }
        });
    }

    public void setEditClick(OnClickListener click) {
        if (mEditText != null) {
            mEditText.setOnClickListener(click);
        }
    }

    public void setEditTouch(OnTouchListener listener) {
        if (mEditText != null) {
            mEditText.setOnTouchListener(listener);
        }
    }

    public void setEditTextWatcher(TextWatcher watcher) {
        if (mEditText != null) {
            // Adds rather than replaces, so watchers from repeated calls all stay attached.
            mEditText.addTextChangedListener(watcher);
        }
    }

    public void setEditTextColor(int color) {
        if (mEditText != null) {
            EsSkinEngine.getInstance().setTextColor(mEditText, color);
        }
    }

    public void setHintTextColor(int color) {
        if (mHintText != null) {
            EsSkinEngine.getInstance().setTextColor(mHintText, color);
        }
    }

    public void setEditTextSize(float textSize) {
        if (mEditText != null) {
            // The single-argument setTextSize takes scaled pixels (sp).
            mEditText.setTextSize(textSize);
        }
    }

    public void setHintTextSize(float textSize) {
        if (mHintText != null) {
            mHintText.setTextSize(textSize);
        }
    }

    public String getEditText() {
        if (mEditText != null) {
            // Returns the trimmed content, or an empty string when the layout had no edit field.
            return mEditText.getText().toString().trim();
        }
        return "";
    }

    public String getHintText() {
        if (mHintText != null) {
            return mHintText.getText().toString().trim();
        }
        return "";
    }

    public EditText getEdit() {
        return mEditText;
    }

    // 设置输入框内容
    public void setEditText(String text) {
        if (mEditText != null) {
            mEditText.setText(text);
        }
    }

    public void setThemeView() {
        mEditText.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_trade_login_input_bg_selector));
        mEditText.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mHintText.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
    }

    public <T extends EsBaseKeyboardWindow> T setKeyboard(Context context, Class<T> kclass) {
        T kb = null;
        try {
            // The class needs a public constructor taking (Context, EditText); any reflection
            // failure is printed and null is returned, so callers must handle null.
            kb = kclass.getConstructor(new Class[]{Context.class, EditText.class}).newInstance(new Object[]{
                    context, mEditText
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kb;
    }

    private void initView(Context context) {
        mContext = context;
        // It is inflated without a parent, so the layout attributes on its root are ignored and
        // addView gives it default frame parameters.
        View contentView = LayoutInflater.from(context).inflate(R.layout.es_hint_edit_view_layout, null);
        addView(contentView);
        mRootView = contentView;
        mEditText = contentView.findViewById(R.id.es_hint_edit_view_edit);
        mHintText = contentView.findViewById(R.id.es_hint_edit_view_hint);
    }
}
