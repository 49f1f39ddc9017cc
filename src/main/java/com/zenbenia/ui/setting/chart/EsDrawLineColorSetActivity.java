/*
 * Lets the user give each of six trade-line kinds a color code chosen from eight swatches, and
 * saves the choice at once. The line text views map by index 0 to 5 onto the dash-separated
 * entries of the stored draw-line color setting, held in mShowArray. Tapping a line enlarges it
 * and clears any swatch highlight. A later swatch tap paints that line's background and writes the
 * whole array back through EsSettingApi. The selected line and the highlighted swatch are the
 * shared state that links the two kinds of click.
 */
package com.zenbenia.ui.setting.chart;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsColorUtil;
import com.zenbenia.ui.widget.EsBaseToolBar;

import java.util.Arrays;

public class EsDrawLineColorSetActivity extends EsBaseActivity {
    private View mColorZero;
    private View mColorOne;
    private View mColorTwo;
    private View mColorThree;
    private View mColorFour;
    private View mColorFive;
    private View mColorSix;
    private View mColorSeven;
    /**
     * The highlighted swatch, drawn with the smaller x10 margin, and its code "0" to "7"; the view
     * is null when no swatch is highlighted.
     */
    private View mChosenColorView = null;
    private String mChosenColor = "";

    private TextView mOperateText;

    private TextView mStopLossZero;

    private TextView mbuyOne;

    private TextView mSellTwo;

    private TextView mCloseThree;

    private TextView mReverseFour;

    private TextView mStopBenefitFive;

    private TextView mSelectedTextView = null;
    /**
     * Index of the selected line into mShowArray, from 0 to 5; it stays -1 until a line is tapped.
     */
    private int mSelectedLine = -1;

    /**
     * One color code per line index, edited in place by pickColorView and always saved back as a
     * whole.
     */
    private String[] mShowArray;

    @Override
    protected int getContentView() {
        return R.layout.es_draw_line_color_set_main_activity;
    }

    @Override
    protected void initWidget() {
        // initLineText must run before initLineBackground, which paints the text views it finds;
        // initLineBackground also fills mShowArray, which swatch clicks later write into.
        initToolbar();
        initLineText();
        initColorButton();
        initLineBackground();
    }

    private void initToolbar() {
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_draw_line_color_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_setting_system_color_schemes_draw_line_setting));
    }

    private void initLineText() {
        mOperateText = findViewById(R.id.es_activity_line_color_operation);
        // Starts blank and later shows the name of the line tapped last.
        mOperateText.setText("");
        //止损
        mStopLossZero = findViewById(R.id.es_line_text_stop_loss);
        mStopLossZero.setOnClickListener(v -> {
            mOperateText.setText(getResources().getString(R.string.es_stop_loss_open_dialog_condition_stop_loss));
            // The index given to pickLineView is the line's slot in the stored setting: stop loss
            // 0, buy open 1, sell open 2, close 3, reverse 4, stop profit 5.
            pickLineView(mStopLossZero, 0);
        });
        //买开
        mbuyOne = findViewById(R.id.es_line_text_buy_open);
        mbuyOne.setOnClickListener(v -> {
            mOperateText.setText(getResources().getString(R.string.es_trade_view_trade_threekey_buyopen));
            pickLineView(mbuyOne, 1);
        });
        //卖开
        mSellTwo = findViewById(R.id.es_line_text_sell_open);
        mSellTwo.setOnClickListener(v -> {
            mOperateText.setText(getResources().getString(R.string.es_trade_view_trade_threekey_sellopen));
            pickLineView(mSellTwo, 2);
        });
        //平仓
        mCloseThree = findViewById(R.id.es_line_text_close_position);
        mCloseThree.setOnClickListener(v -> {
            mOperateText.setText(getResources().getString(R.string.es_baseapi_trademethods_offset_cover));
            pickLineView(mCloseThree, 3);
        });
        //反手
        mReverseFour = findViewById(R.id.es_line_text_reverse_position);
        mReverseFour.setOnClickListener(v -> {
            mOperateText.setText(getResources().getString(R.string.es_trade_reverse));
            pickLineView(mReverseFour, 4);
        });
        //止盈
        mStopBenefitFive = findViewById(R.id.es_line_text_stop_benefit);
        mStopBenefitFive.setOnClickListener(v -> {
            mOperateText.setText(getResources().getString(R.string.es_stop_loss_open_dialog_condition_stop_profit));
            pickLineView(mStopBenefitFive, 5);
        });
    }

    private void initLineBackground() {
        // For example, a stored "0-3-5-1-2-7" splits into six codes, and the stop-loss line is
        // painted from code "0".
        mShowArray =  EsSettingApi.getSystemDrawLineColor().split("-");
        // Backgrounds are applied only when there are exactly six entries; otherwise the text
        // views keep their layout backgrounds.
        if (mShowArray.length == 6) {
            mStopLossZero.setBackgroundColor(EsColorUtil.translateColor(this, mShowArray[0]));
            mbuyOne.setBackgroundColor(EsColorUtil.translateColor(this,  mShowArray[1]));
            mSellTwo.setBackgroundColor(EsColorUtil.translateColor(this, mShowArray[2]));
            mCloseThree.setBackgroundColor(EsColorUtil.translateColor(this, mShowArray[3]));
            mReverseFour.setBackgroundColor(EsColorUtil.translateColor(this, mShowArray[4]));
            mStopBenefitFive.setBackgroundColor(EsColorUtil.translateColor(this, mShowArray[5]));
        }
    }

    private void initColorButton() {
        mColorZero = findViewById(R.id.es_activity_choose_color_zero);
        // Each swatch passes its position as a string code, and that code is both what gets stored
        // and what translateColor turns into a color.
        mColorZero.setOnClickListener(v -> pickColorView(mColorZero, "0"));

        mColorOne = findViewById(R.id.es_activity_choose_color_one);
        mColorOne.setOnClickListener(v -> pickColorView(mColorOne, "1"));

        mColorTwo = findViewById(R.id.es_activity_choose_color_two);
        mColorTwo.setOnClickListener(v -> pickColorView(mColorTwo, "2"));

        mColorThree = findViewById(R.id.es_activity_choose_color_three);
        mColorThree.setOnClickListener(v -> pickColorView(mColorThree, "3"));

        mColorFour = findViewById(R.id.es_activity_choose_color_four);
        mColorFour.setOnClickListener(v -> pickColorView(mColorFour, "4"));

        mColorFive = findViewById(R.id.es_activity_choose_color_five);
        mColorFive.setOnClickListener(v -> pickColorView(mColorFive, "5"));

        mColorSix = findViewById(R.id.es_activity_choose_color_six);
        mColorSix.setOnClickListener(v -> pickColorView(mColorSix, "6"));

        mColorSeven = findViewById(R.id.es_activity_choose_color_seven);
        mColorSeven.setOnClickListener(v -> pickColorView(mColorSeven, "7"));
    }

    /**
     * Highlights a swatch by shrinking its margins and restores the previous swatch; if a line is
     * selected, it also recolors that line and saves the setting.
     */
    private void pickColorView(View chosen_color_view, String chosen_color) {
        // A repeat tap on the highlighted swatch returns early, so nothing is recolored or saved
        // again.
        if (chosen_color_view == mChosenColorView) {
            return;
        }

        mChosenColor = chosen_color;

        int margin = (int) getResources().getDimension(R.dimen.x10);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) chosen_color_view.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        chosen_color_view.setLayoutParams(layoutParams);

        // The early return guarantees that the old view differs from the new one, so this reset
        // never undoes the margin just set.
        if (mChosenColorView != null) {
            resetColorViewItem(mChosenColorView);
        }

        mChosenColorView = chosen_color_view;

        // With no line selected, the tap only highlights the swatch and nothing is saved.
        if (mSelectedTextView != null) {
            mSelectedTextView.setBackgroundColor(EsColorUtil.translateColor(this, mChosenColor));
            if (mSelectedLine != -1) {
                mShowArray[mSelectedLine] = mChosenColor;
                EsSettingApi.setSystemDrawLineColor(Arrays.asList(mShowArray));
            }
        }
    }

    /**
     * Puts a swatch back to the unselected x20 margin on every side.
     */
    private void resetColorViewItem(View view) {
        int margin = (int) getResources().getDimension(R.dimen.x20);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Clears the highlight from all eight swatches and forgets the chosen code; the lines' saved
     * colors are left as they are.
     */
    private void resetAllColorView() {
        mChosenColorView = null;
        mChosenColor = "";

        resetColorViewItem(mColorZero);
        resetColorViewItem(mColorOne);
        resetColorViewItem(mColorTwo);
        resetColorViewItem(mColorThree);
        resetColorViewItem(mColorFour);
        resetColorViewItem(mColorFive);
        resetColorViewItem(mColorSix);
        resetColorViewItem(mColorSeven);

    }

    /**
     * Marks a line as selected by giving it x90 height and x40 text, and puts the previously
     * selected line back to x70 height and x36 text.
     */
    private void pickLineView(TextView line_view, int line) {
        // A repeat tap returns before the swatches are reset, so the current swatch highlight
        // stays.
        if (mSelectedTextView == line_view) {
            return;
        }
        // The swatches are reset so that a color reaches the new line only after a fresh swatch
        // tap.
        resetAllColorView();
        mSelectedLine = line;
        int line_height = (int) getResources().getDimension(R.dimen.x90);
        ViewGroup.LayoutParams layoutParams = line_view.getLayoutParams();
        layoutParams.height = line_height;
        line_view.setLayoutParams(layoutParams);
        // Pixel units are used because getDimension already returns pixels.
        line_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x40));



        if (mSelectedTextView != null) {
            int real_line_height = (int) getResources().getDimension(R.dimen.x70);
            ViewGroup.LayoutParams real_layoutParams = mSelectedTextView.getLayoutParams();
            real_layoutParams.height = real_line_height;
            mSelectedTextView.setLayoutParams(real_layoutParams);
            mSelectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x36));

        }

        // This is stored last, so the block above still sees the line selected before.
        mSelectedTextView = line_view;
    }
}
