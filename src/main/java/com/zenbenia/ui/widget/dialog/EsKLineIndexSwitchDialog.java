/*
 * Wraps a private Dialog for picking a K-line index. Four category tabs (regular, morphology,
 * swing, turnover) sit above a grid that holds the index names of the current category. Callers
 * set up the wrapper before show(): the name to pre-select in each category, the click listener
 * and the default category. The inner dialog keeps these in its fields until its views exist.
 * onCreate builds the views, applies the stored category and fills the grid through refreshData.
 * Tapping a tab rebuilds the grid, and tapping a name reports the category number and the name to
 * the listener, then dismisses the dialog.
 */
package com.zenbenia.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

public class EsKLineIndexSwitchDialog {

    /**
     * Category numbers that setDefaultIndex compares against; they are the same values as the
     * inner dialog's mPickedIndex and the typeIndex passed to OnItemClick, and any other number
     * falls back to the regular category.
     */
    public static int ES_KLINE_FORM_INDEX = 0;  // 常规指标类型index
    public static int ES_KLINE_MOR_INDEX = 1;  // 形态指标类型index
    public static int ES_KLINE_SWING_INDEX = 2;  // 摆动指标类型index
    public static int ES_KLINE_TURNOVER_INDEX = 3;  // 周转指标类型index

    /**
     * Created in the constructor; every public method below forwards to it.
     */
    private KLineIndexSwitchDialog mDialog;

    /**
     * Holds all dialog state; the view fields stay null until onCreate runs initView, so setters
     * and setFromX calls made earlier only store values.
     */
    private static class KLineIndexSwitchDialog extends Dialog {

        private TextView mTitleTv;            // title
        private EsIconTextView mCloseIcon;      // 关闭按钮
        private TextView mFormText;       // 常规指标按钮
        private TextView mMorText;       // 形态指标按钮
        private TextView mSwingText;        // 摆动指标按钮
        private TextView mTurnOverText;   // 周转指标按钮
        private TextView mCancelTv;
        private TextView mSetTv;

        /**
         * Tab whose background currently carries the chosen selector; setTitleChosen clears it
         * before moving the highlight to another tab.
         */
        private TextView mChosenTitle = null;
        /**
         * Grid item currently marked selected; refreshData resets it to null whenever it clears
         * the grid.
         */
        private TextView mChosenIndexView = null;  // 选中指标按钮

        /**
         * Current category from 0 to 3; it stays -1 until a category is set, and onCreate turns
         * any value outside 1 to 3 into 0.
         */
        private int mPickedIndex = -1;

        /**
         * Names to pre-select in each category's grid, matched by exact text in refreshData; null
         * or empty selects nothing.
         */
        private String mFormPickStr = null;
        private String mMorPickStr = null;
        private String mSwingPickStr = null;
        private String mTurnOverPickStr = null;

        /**
         * Called when a grid item is tapped; if it stays null, a tap only dismisses the dialog.
         */
        private OnItemClick mListener = null;

        private GridLayout mGridLayout;

        private ConstraintLayout mMainLayout;

        public KLineIndexSwitchDialog(Context context) {
            super(context);
        }

        /**
         * Builds the views, then applies the category stored before creation. For example, after
         * setDefaultIndex(2) mPickedIndex is 2, so the swing tab is highlighted. For -1 or any
         * unknown value the regular tab is chosen and mPickedIndex becomes 0.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            initView();

            switch (mPickedIndex) {
                case 1:
                    setTitleChosen(mMorText);
                    break;
                case 2:
                    setTitleChosen(mSwingText);
                    break;
                case 3:
                    setTitleChosen(mTurnOverText);
                    break;
                default:
                    mPickedIndex = 0;
                    setTitleChosen(mFormText);
                    break;
            }

            if (mPickedIndex == -1) {
                mPickedIndex = 0;
                setTitleChosen(mFormText);
            } else {
                // Fills the grid for the chosen category; on the first show this is what populates
                // it, because the refreshData call in show() runs before the grid exists.
                refreshData();
            }
        }

        /**
         * Inflates the layout, looks up every view and wires the click handlers; it must run
         * before any method that dereferences the view fields.
         */
        private void initView() {
            setContentView(R.layout.es_kline_index_switch_main_dialog_layout);

            mMainLayout = findViewById(R.id.es_kline_index_main_layout);

            mGridLayout = findViewById(R.id.kline_index_morphology_grid);

            mTitleTv = findViewById(R.id.es_kline_index_switch_title);

            mCloseIcon = findViewById(R.id.es_kline_index_close_icon);
            // Closing here does not notify the listener.
            mCloseIcon.setOnClickListener(view -> dismiss());

            mFormText = findViewById(R.id.kline_index_form_title);
            // The regular tab updates its state inline, the same way setFromForm does, then
            // rebuilds the grid.
            mFormText.setOnClickListener(view -> {
                setTitleChosen(mFormText);
                mPickedIndex = 0;
                refreshData();
            });

            mMorText = findViewById(R.id.kline_index_morphology_title);
            mMorText.setOnClickListener(view -> setFromMor());

            mSwingText = findViewById(R.id.kline_index_swing_title);
            mSwingText.setOnClickListener(view -> setFromSwing());

            mTurnOverText = findViewById(R.id.kline_index_turnover_title);
            mTurnOverText.setOnClickListener(view -> setFromTurnover());

            // Highlights the regular tab as a starting point; the switch in onCreate then moves
            // the highlight to the stored category.
            setTitleChosen(mFormText);

            mCancelTv = findViewById(R.id.es_kline_index_cancel);
            mCancelTv.setOnClickListener(view -> dismiss());

            mSetTv = findViewById(R.id.es_kline_index_set);
            // Opens the index settings screen and closes the dialog without calling the listener.
            mSetTv.setOnClickListener(view -> {
                EsUIApi.startKLineIndexSettingActivity();
                dismiss();
            });

            // Runs last because setThemeView dereferences every view looked up above.
            setThemeView();
        }

        /**
         * Applies colours and drawables from the skin engine. It returns at once if the views have
         * not been built, so a call before the first show does nothing. Each divider is looked up
         * again and styled only if the layout contains it.
         */
        public void setThemeView() {
            if (mMainLayout == null) {
                return;
            }

            mMainLayout.setBackground(EsSkinEngine.getInstance()
                    .getDrawable(R.drawable.es_bg_corners_radius_dialog));

            mTitleTv.setTextColor(EsSkinEngine.getInstance().getTextColor(
                    R.color.es_theme_color_text_main_color));
            mMorText.setTextColor(EsSkinEngine.getInstance().getTextColor(
                    R.color.es_bg_commodity_choose_text));
            mSwingText.setTextColor(EsSkinEngine.getInstance().getTextColor(
                    R.color.es_bg_commodity_choose_text));
            mFormText.setTextColor(EsSkinEngine.getInstance().getTextColor(
                    R.color.es_bg_commodity_choose_text));
            mTurnOverText.setTextColor(EsSkinEngine.getInstance().getTextColor(
                    R.color.es_bg_commodity_choose_text));

            mCancelTv.setTextColor(EsSkinEngine.getInstance().getTextColor(
                    R.color.es_theme_color_text_main_color));
            mSetTv.setTextColor(EsSkinEngine.getInstance().getTextColor(
                    R.color.es_theme_color_text_main_color));

            mCancelTv.setBackground(EsSkinEngine.getInstance().getDrawable(
                    R.drawable.es_bg_button_style_4));
            mSetTv.setBackground(EsSkinEngine.getInstance().getDrawable(
                    R.drawable.es_bg_button_style_4));

            mCloseIcon.setTextColor(EsSkinEngine.getInstance().getTextColor(
                    R.color.es_theme_color_text_main_color));

            if (findViewById(R.id.es_kline_index_split_bottom) != null) {
                findViewById(R.id.es_kline_index_split_bottom).setBackgroundColor(
                        EsSkinEngine.getInstance().getColor(
                                R.color.es_theme_color_bg_operator_color));
            }
            if (findViewById(R.id.es_kline_index_split_top) != null) {
                findViewById(R.id.es_kline_index_split_top).setBackgroundColor(
                        EsSkinEngine.getInstance().getColor(
                                R.color.es_theme_color_bg_operator_color));
            }
            if (findViewById(R.id.es_kline_index_split_height) != null) {
                findViewById(R.id.es_kline_index_split_height).setBackgroundColor(
                        EsSkinEngine.getInstance().getColor(
                                R.color.es_theme_color_bg_operator_color));
            }

            if (findViewById(R.id.es_kline_index_form_split) != null) {
                findViewById(R.id.es_kline_index_form_split).setBackgroundColor(
                        EsSkinEngine.getInstance().getColor(
                                R.color.es_theme_color_bg_operator_color));
            }
            if (findViewById(R.id.es_kline_index_mor_split) != null) {
                findViewById(R.id.es_kline_index_mor_split).setBackgroundColor(
                        EsSkinEngine.getInstance().getColor(
                                R.color.es_theme_color_bg_operator_color));
            }
            if (findViewById(R.id.es_kline_index_turnover_split) != null) {
                findViewById(R.id.es_kline_index_turnover_split).setBackgroundColor(
                        EsSkinEngine.getInstance().getColor(
                                R.color.es_theme_color_bg_operator_color));
            }
        }

        /**
         * Switches to the regular category. The index is stored first, so a call made before
         * onCreate still takes effect when the views are built; the tab and the grid update only
         * once the views exist. The next three methods do the same for categories 1, 2 and 3.
         */
        public void setFromForm() {
            mPickedIndex = 0;
            if (mFormText != null) {
                setTitleChosen(mFormText);
                refreshData();
            }
        }

        public void setFromMor() {
            mPickedIndex = 1;
            if (mMorText != null) {
                setTitleChosen(mMorText);
                refreshData();
            }
        }

        public void setFromSwing() {
            mPickedIndex = 2;
            if (mSwingText != null) {
                setTitleChosen(mSwingText);
                refreshData();
            }
        }

        public void setFromTurnover() {
            mPickedIndex = 3;
            if (mTurnOverText != null) {
                setTitleChosen(mTurnOverText);
                refreshData();
            }
        }

        /**
         * Rebuilds the grid for mPickedIndex: it clears the old items, inflates one styled item
         * per name from getIndexList and marks the item whose text equals the category's
         * pre-selected name. It returns early before onCreate, because the grid is null then. An
         * empty list leaves the grid empty, and if a name occurs twice only the later item stays
         * selected.
         */
        @SuppressLint("ClickableViewAccessibility")
        public void refreshData() {
            if (this.mGridLayout == null) {
                return;
            }

            this.mGridLayout.removeAllViews();
            // The old items are gone, so the chosen reference must not carry over into the new
            // grid.
            this.mChosenIndexView = null;

            List<String> indexList = getIndexList();
            String selectedItemName = getSelectedItemName();

            for (int i = 0; i < indexList.size(); i++) {
                @SuppressLint("InflateParams") View v = View.inflate(getContext(),
                        R.layout.es_kline_index_pick_item_layout, null);
                TextView tv = v.findViewById(R.id.es_item_index_choose_value);
                tv.setBackground(EsSkinEngine.getInstance().getDrawable(
                        R.drawable.es_bg_button_style_6));
                tv.setTextColor(EsSkinEngine.getInstance().getTextColor(
                        R.color.es_bg_chosen_kline_index_item_text));
                tv.setText(indexList.get(i));

                // Marks the tapped item before reading mChosenIndexView, so the reported name is
                // this item's text; for example, tapping an item under the swing tab calls
                // onItemChange(2, its text). The dialog is dismissed whether or not a listener is
                // set.
                tv.setOnClickListener(view -> {
                    setIndexItemSelected(tv);

                    if (mListener != null && mChosenIndexView != null) {
                        String indexName = mChosenIndexView.getText().toString();
                        mListener.onItemChange(mPickedIndex, indexName);
                    }
                    dismiss();
                });

                // Only an exact, case-sensitive match selects an item; a null or empty
                // pre-selected name selects none.
                if (selectedItemName != null && selectedItemName.length() > 0) {
                    if (indexList.get(i).equals(selectedItemName)) {
                        setIndexItemSelected(tv);
                    }
                }

                this.mGridLayout.addView(v);
            }
        }

        /**
         * Keeps at most one item selected by clearing the previous one first.
         */
        private void setIndexItemSelected(TextView view) {
            if (mChosenIndexView != null) {
                mChosenIndexView.setSelected(false);
            }
            view.setSelected(true);
            mChosenIndexView = view;
        }

        /**
         * Returns the pre-selected name stored for mPickedIndex; any value other than 1 to 3 uses
         * the regular category's name, which matches getIndexList.
         */
        private String getSelectedItemName() {
            String selectedItemName;

            switch (mPickedIndex) {
                case 1:
                    selectedItemName = mMorPickStr;
                    break;
                case 2:
                    selectedItemName = mSwingPickStr;
                    break;
                case 3:
                    selectedItemName = mTurnOverPickStr;
                    break;
                default:
                    selectedItemName = mFormPickStr;
                    break;
            }

            return selectedItemName;
        }

        /**
         * Maps the category to its list source: categories 1 to 3 call
         * EsSettingApi.getCommonIndexSelected with their own key, and every other value reads the
         * regular list through getCommonIndex.
         */
        private List<String> getIndexList() {
            switch (mPickedIndex) {
                case 1:
                    // 形态
                    return EsSettingApi.getCommonIndexSelected("MOR");
                case 2:
                    // 摆动
                    return EsSettingApi.getCommonIndexSelected("SWING");
                case 3:
                    // 周转
                    return EsSettingApi.getCommonIndexSelected("TURN_OVER");
                default:
                    // 常规
                    return EsSettingApi.getCommonIndex("KLINE");
            }
        }

        /**
         * Moves the highlight: the previous tab's background is removed, and the skin engine gives
         * the new tab the chosen selector drawable.
         */
        private void setTitleChosen(TextView view) {
            if (mChosenTitle != null) {
                mChosenTitle.setBackground(null);
            }
            mChosenTitle = view;

            EsSkinEngine.getInstance().setBackgroundDrawable(mChosenTitle,
                    R.drawable.es_chosen_kline_index_title_bg_selector);
        }

        public void setFormStr(String str) {
            this.mFormPickStr = str;
        }

        public void setMorPickStr(String str) {
            mMorPickStr = str;
        }

        public void setSwingPickStr(String str) {
            mSwingPickStr = str;
        }

        public void setTurnOverPickStr(String str) {
            mTurnOverPickStr = str;
        }

        public void setListener(OnItemClick listener) {
            this.mListener = listener;
        }

    }

    /************************ 对外提供的接口 ************************/

    public static EsKLineIndexSwitchDialog build(Context context) {
        return new EsKLineIndexSwitchDialog(context);
    }

    /**
     * Creates the inner dialog but builds no views; they are created when show() first displays
     * it.
     */
    public EsKLineIndexSwitchDialog(Context context) {
        mDialog = new KLineIndexSwitchDialog(context);
    }

    /**
     * Stores the name to pre-select under the regular tab; it takes effect at the next
     * refreshData, which show() triggers. The next three setters do the same for the other
     * categories.
     */
    public void setFormSelectedIndex(String str) {
        mDialog.setFormStr(str);
    }

    public void setMorSelectedIndex(String str) {
        mDialog.setMorPickStr(str);
    }

    public void setSwingSelectedIndex(String str) {
        mDialog.setSwingPickStr(str);
    }

    public void setTurnOverSelectedIndex(String str) {
        mDialog.setTurnOverPickStr(str);
    }

    public void setItemClickListener(OnItemClick listener) {
        mDialog.setListener(listener);
    }

    /**
     * Chooses the starting category by matching the constants above, with unknown values falling
     * back to regular. Before show only the number is stored; after show the tab and the grid
     * update at once.
     */
    public void setDefaultIndex(int index) {
        if (index == ES_KLINE_MOR_INDEX) {
            mDialog.setFromMor();
        } else if (index == ES_KLINE_SWING_INDEX) {
            mDialog.setFromSwing();
        } else if (index == ES_KLINE_TURNOVER_INDEX) {
            mDialog.setFromTurnover();
        } else {
            mDialog.setFromForm();
        }
    }

    /**
     * Forwards the call; it has no effect until the inner dialog has built its views.
     */
    public void setThemeView() {
        if (mDialog == null) {
            return;
        }
        mDialog.setThemeView();
    }

    /**
     * Shows the dialog centred, with a fully transparent window background so that only the
     * layout's own rounded background is visible. Touching outside does not close it. If the
     * window is unavailable, it returns without showing anything.
     */
    public void show() {

        if (mDialog == null) {
            return;
        }

        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }

        // Rebuilds the grid so that pre-selected names changed since the last showing are applied;
        // on the first show the grid does not exist yet, and onCreate fills it instead.
        mDialog.refreshData();

        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        mDialog.show();
    }

    /************************ 监听接口 ************************/

    public interface OnItemClick {
        /**
         * 设置指标弹框内点击事件
         *
         * @param typeIndex 指标类型 常规--0,形态--1,摆动--2,周转--3
         * @param indexName 具体指标名字
         */
        void onItemChange(int typeIndex, String indexName);
    }

}
