/*
 * Shows a centered rename dialog for a favorites plate, checks the typed name and passes an
 * accepted name to OnDialogChange. The public class is a thin facade. Callers build it, set the
 * hint and listener, then call show(), which configures the private PlateRenameDialog's window
 * before showing it. The dialog's views are created only in onCreate, which runs on the first
 * show(), so setHintText has an effect only after that. Names are measured with a weighted count
 * in which CJK ideographs count two, every other char counts one, and the limit is 8.
 */
package com.zenbenia.ui.widget.dialog.quote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.ToastHelper;

import java.util.List;

public class EsFavoritePlateRenameDialog {

    public static EsFavoritePlateRenameDialog build(Context context) {
        return new EsFavoritePlateRenameDialog(context);
    }

    public interface OnDialogChange {
        void onConfirmNewName(String newName);

        void onTextChange(String text);
    }

    /**
     * Created in the constructor and never reassigned, so every facade call forwards to the same
     * dialog instance.
     */
    private PlateRenameDialog mDialog;

    public EsFavoritePlateRenameDialog(Context context) {
        mDialog = new PlateRenameDialog(context);
    }

    /**
     * 设置hint
     *
     * @param hint 重命名板块区域的文本框的提示信息
     */
    public void setHintText(String hint){
        mDialog.setHintText(hint);
    }

    /**
     * The listener is read only when confirm is tapped, so it can be set before or after show().
     */
    public void setListener(OnDialogChange listener) {
        mDialog.setListener(listener);
    }

    public void show() {
        if (mDialog == null) {
            return;
        }

        // Touches outside the dialog are ignored, so an outside tap cannot dismiss it.
        mDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }

        dialogWindow.setGravity(Gravity.CENTER);
        // Replaces the default window background with a transparent one, so only what the layout
        // itself draws is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mDialog.show();
    }

    /**
     * Holds the edit field and the listener. Its views are built in onCreate, which Dialog calls
     * on the first show().
     */
    private static class PlateRenameDialog extends Dialog {

        private EditText mEditText;
        private OnDialogChange mListener;

        public PlateRenameDialog(@NonNull Context context) {
            super(context);
        }

        public PlateRenameDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
        }

        protected PlateRenameDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            initView();
        }

        private void initView() {
            setContentView(R.layout.es_quote_favorite_rename_dialog_layout);

            if(getWindow() != null) {
                getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        (int) getContext().getResources().getDimension(R.dimen.x900));
            }
            TextView textNumber = findViewById(R.id.rename_edit_number);
            TextView textTip = findViewById(R.id.rename_edit_number_tip);
            mEditText = findViewById(R.id.es_rename_edit);
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable etd) {
                    String content = etd.toString();
                    // The counter refreshes on every edit using the weighted count. For example,
                    // typing 板块A gives 2 + 2 + 1 = 5, shown as 5/8 in the hint colour. Typing
                    // 板块名称A gives 9, which turns the counter red and shows the tip.
                    int textNumberSize = calculateTextNumber(content);

                    textNumber.setText(textNumberSize + "/" + 8);
                    if (textNumberSize <= 8) {
                        textNumber.setTextColor(getContext().getResources()
                                .getColor(R.color.es_theme_color_text_hint_color));
                        textTip.setVisibility(View.GONE);
                    } else {
                        textNumber.setTextColor(Color.parseColor("#E02020"));
                        textTip.setVisibility(View.VISIBLE);
                    }
                }
            });

            TextView cancelRenameBtn = findViewById(R.id.es_rename_cancel);
            cancelRenameBtn.setOnClickListener(v -> {
                dismiss();
                // Hides the soft keyboard using the cancel button's window token after dismissing.
                hideSoftInput(cancelRenameBtn);
            });

            TextView confirmRename = findViewById(R.id.es_rename_confirm);
            confirmRename.setOnClickListener(v -> {
                String plateNewName = mEditText.getText().toString();
                int textSize = calculateTextNumber(plateNewName);
                // Empty input (count 0) and anything over 8 weighted units are rejected with a
                // toast, and the dialog stays open.
                if (textSize == 0 || textSize > 8) {
                    ToastHelper.showOnBlueBg("命名不符合要求。");
                    return;
                }

                // The name is also rejected when it equals the id of any entry in the shared
                // favorites list. The loop stops at the first match.
                List<EsFavoriteListBean> favoriteBeanList = EsFavoriteListData.getInstance().getFavoriteBeanList();
                for (EsFavoriteListBean esFavoriteListBean :
                        favoriteBeanList) {
                    if (esFavoriteListBean.getId().equals(plateNewName)) {
                        ToastHelper.showOnBlueBg("命名不符合要求。");
                        return;
                    }
                }
                // Only a name that passed both checks reaches the listener. Without a listener the
                // dialog still closes.
                if (mListener != null) {
                    mListener.onConfirmNewName(plateNewName);
                }
                dismiss();
            });
        }

        /**
         * Sums one weight per UTF-16 char, so an empty string gives 0. A character outside the
         * BMP, such as an emoji, counts as two units because it is made of two surrogate chars.
         */
        private int calculateTextNumber(String content) {
            int length = 0;
            for (int i = 0; i < content.length(); i++) {
                if (isChinese(content.charAt(i))) {
                    length += 2;
                } else {
                    length += 1;
                }
            }

            return length;
        }

        // 根据字节编码表进行判断
        private boolean isChinese(char c) {
            // U+4E00 to U+9FA5 is the common CJK Unified Ideographs range. CJK punctuation and
            // full-width letters fall outside it and count as one.
            return c >= 0x4E00 && c <= 0x9FA5;// 根据字节编码表进行判断
        }

        private void hideSoftInput(View et) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
            }
        }

        public void setListener(OnDialogChange listener) {
            mListener = listener;
        }

        /**
         * The hint is applied only if initView has already assigned mEditText. Before the first
         * show() the call is silently ignored.
         */
        public void setHintText(String hintText) {
            if (mEditText != null) {
                mEditText.setHint(hintText);
            }
        }
    }
}
