/*
 * Shows a list of EsParamSettingBean rows, each with a title and one or two input fields, and
 * writes every edit straight back into its bean. The int type fixed at construction picks the item
 * layout and decides which of the holder's four views stay in use; getValue later reads the beans
 * back as one flat list. Each bind calls setListener before setViewData. The edit listeners are
 * attached only when a callback is already set, so setListener must be called before rows are
 * bound.
 */
package com.zenbenia.ui.setting.chart.param;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;

import java.util.ArrayList;
import java.util.List;

public class EsParamSettingViewAdapter extends RecyclerView.Adapter<EsParamSettingViewAdapter.ViewHolder> {

    private List<EsParamSettingBean> mData;
    private final int mType;
    private OnParamItemCallback mCallback;
    private TextWatcher mTextWatcher;

    public EsParamSettingViewAdapter(int type) {
        mType = type;
    }

    public void setData(List<EsParamSettingBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<EsParamSettingBean> getData() {
        return mData;
    }

    public int getType() {
        return mType;
    }

    public void setListener(OnParamItemCallback callback) {
        mCallback = callback;
    }

    /**
     * Flattens the beans in list order. For types 4 and 5 each bean gives two entries, so two
     * beans give [param1, paramEx1, param2, paramEx2]. Returns an empty list when no data has been
     * set.
     */
    public List<String> getValue() {
        List<String> param = new ArrayList<>();

        if (mData == null) {
            return param;
        }

        for (EsParamSettingBean bean : mData) {
            param.add(bean.getParam());

            // types 4 and 5 carry a second parameter
            if (mType == 4 || mType == 5) {
                param.add(bean.getParamEx());
            }
        }

        return param;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 gets its own layout, which has no extra title or field; every other type shares
        // the first layout and trims it in the holder constructor.
        View v;
        if (mType == 2) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.es_view_param_setting_item_2, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.es_view_param_setting_item_1, parent, false);
        }

        ViewHolder viewHolder = new ViewHolder(v, mType);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reached only when mData is non-null, because getItemCount reports 0 otherwise. Since
        // setListener runs first, the setText calls in setViewData pass through the new text
        // watchers: each bean is rewritten with its own value, and onValueChange fires once per
        // field while binding.
        EsParamSettingBean bean = mData.get(position);
        holder.setListener(position, bean);
        holder.setViewData(bean);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds up to four views. A field left null means that view is not used for this type, and
     * setViewData and setListener skip it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final View mItemRootView;
        private final TextView mTitleTv;
        private EditText mEditTv;
        private TextView mTitleExTv;
        private EditText mEditExTv;

        /**
         * 构造方法
         *
         * @param itemView 子View
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Rows are never recycled, so each holder stays tied to the one bean it was bound to.
            // addTextChangedListener adds a watcher rather than replacing one, so a reused holder
            // would keep watchers that write into earlier beans.
            setIsRecyclable(false);

            mItemRootView = itemView;
            mTitleTv = itemView.findViewById(R.id.es_view_param_setting_item_title);
            mEditTv = itemView.findViewById(R.id.es_view_param_setting_item_edit);

            // The type 2 layout has no extra views to look up.
            if (viewType == 2) {
                return;
            }

            mTitleExTv = itemView.findViewById(R.id.es_view_param_setting_item_title_ex);
            mEditExTv = itemView.findViewById(R.id.es_view_param_setting_item_edit_ex);

            // Type 4 keeps both fields and drops the extra title. Type 1 hides the first field,
            // moves the extra field into mEditTv, and makes the extra title invisible so it still
            // takes space. Type 3 does the same swap but leaves the extra title shown. Any other
            // type, such as 5, keeps all four views.
            if (viewType == 4) {
                mTitleExTv.setVisibility(View.GONE);
                mTitleExTv = null;
            } else if (viewType == 1) {
                mEditTv.setVisibility(View.GONE);
                mEditTv = mEditExTv;
                mTitleExTv.setVisibility(View.INVISIBLE);
                mTitleExTv = null;
                mEditExTv = null;
            } else if (viewType == 3) {
                mEditTv.setVisibility(View.GONE);
                mEditTv = mEditExTv;
                mEditExTv = null;
            }
        }

        /**
         * 设置View数据
         *
         * @param bean {@link EsParamSettingBean}
         */
        public void setViewData(EsParamSettingBean bean) {
            if (mTitleTv != null) {
                mTitleTv.setText(bean.getName());
            }

            if (mEditTv != null) {
                mEditTv.setText(bean.getParam());
            }

            if (mTitleExTv != null) {
                mTitleExTv.setText(bean.getNameEx());
            }

            if (mEditExTv != null) {
                mEditExTv.setText(bean.getParamEx());
            }
        }

        public void setListener(int position, EsParamSettingBean bean) {
            // Touches that reach the row itself ask the callback to hide the keyboard. Returning
            // false lets the touch go on to normal handling.
            mItemRootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mCallback != null) {
                        mCallback.onHideKeyboard();
                    }

                    return false;
                }
            });

            if (mEditTv != null) {
                // Both fields of a row get the row position as their view id; the 1 or 2 passed on
                // is what tells them apart in the callbacks.
                mEditTv.setId(position);
                setOnKeyboardListener(mEditTv, bean, 1);
            }
            if (mEditExTv != null) {
                mEditExTv.setId(position);
                setOnKeyboardListener(mEditExTv, bean, 2);
            }
        }

        private void setOnKeyboardListener(final EditText editText,
                                           final EsParamSettingBean bean,
                                           final int type) {
            // Without a callback no listeners are attached at all, and none are added if
            // setListener is called after binding.
            if (mCallback == null) {
                return;
            }

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!editText.equals(v)) {
                        return;
                    }

                    if (!hasFocus) {
                        // 输入框失去焦点
                        mCallback.onEditLostFocus(editText, bean, type);
                    }
                }
            });

            editText.setOnTouchListener((object, event) -> {
                // Masking drops the pointer index so the action can be compared with ACTION_DOWN.
                // Returning false leaves focus and cursor handling to the EditText.
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                if (action == MotionEvent.ACTION_DOWN) {
                    mCallback.onKeyboardShow(editText, bean, type);
                }

                return false;
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();

                    // Type 1 writes the main parameter and type 2 the extra one, matching the
                    // values passed from setListener.
                    bean.setParam(value, type);

                    mCallback.onValueChange(value, editText);
                }
            });
        }
    }
}
