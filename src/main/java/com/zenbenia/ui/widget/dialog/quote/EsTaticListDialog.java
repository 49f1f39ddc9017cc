/*
 * Shows a full-width bottom dialog with a grid of icon-and-label cells plus detail and hide
 * buttons, and reports each tap through LeaveMyDialogListener. The grid is built on the first
 * window focus, because cell widths come from the grid's laid-out width. A flag keeps the grid
 * from being built twice. Cell taps report their index, and the two buttons report their own view
 * id as the position. Only the constructor that takes icon and name lists fills the grid; with the
 * other constructor mIcons stays null and no cells are added.
 */
package com.zenbenia.ui.widget.dialog.quote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.List;

public class EsTaticListDialog extends Dialog implements View.OnClickListener {
    GridLayout gl_strategy;
    EsIconTextView itv_detail;
    EsIconTextView itv_hide;
    public Context mContext;
    private List<Integer> mData;
    private final LeaveMyDialogListener listener;
    private boolean mHasShow;
    /**
     * Icons and labels are paired by index, so mNames must hold at least as many entries as mIcons
     * or building the grid throws.
     */
    private List<Integer> mIcons;
    private List<String> mNames;

    public EsTaticListDialog(Context context, List<Integer> data, LeaveMyDialogListener leaveMyDialogListener) {
        super(context);
        mContext = context;
        mData = data;
        listener = leaveMyDialogListener;
    }

    /**
     * The raw Lists are stored as List<Integer> and List<String>. Entries must be drawable ids and
     * CharSequences, or the unboxing and cast in bindViewValue fail.
     */
    public EsTaticListDialog(Context context,
                             List indexList,
                             List names,
                             LeaveMyDialogListener leaveMyDialogListener) {
        super(context);
        mContext = context;
        mIcons = indexList;
        mNames = names;
        listener = leaveMyDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_tatic_list_dialog);
        initDialogLayoutParams();
        // bindView must run before bindOnClick, which dereferences both buttons.
        bindView();
        bindOnClick();
        setCanceledOnTouchOutside(true);
    }

    private void bindOnClick() {
        // Each button's tag is its own view id, so onClick can tell the buttons apart from grid
        // cells, whose tags are indices.
        itv_detail.setTag(R.id.es_tatic_list_dialog_etv_detail);
        itv_hide.setTag(R.id.es_tatic_list_dialog_etv_hide);
        itv_detail.setOnClickListener(this);
        itv_hide.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // getWidth is 0 before layout, so building waits for focus. mHasShow stops a second build
        // from adding duplicate cells when focus returns.
        if (hasFocus && !mHasShow) {
            bindViewValue();
            mHasShow = true;
        }
    }

    private void bindView() {
        gl_strategy = findViewById(R.id.es_tatic_list_dialog_gl_strategy);
        itv_detail = findViewById(R.id.es_tatic_list_dialog_etv_detail);
        itv_hide = findViewById(R.id.es_tatic_list_dialog_etv_hide);
    }

    private void bindViewValue() {
        // A setting of 1 forces three columns; otherwise the column count comes from the layout.
        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            gl_strategy.setColumnCount(3);
        }
        final int columnCount = gl_strategy.getColumnCount();
        final int rowCount = gl_strategy.getRowCount();
        final int gl_strategyMeasuredWidth = gl_strategy.getWidth();

        // Splits the width into equal columns after subtracting the gaps between them. For
        // example, a 1000 px grid with 4 columns and a 14 px gap gives (1000 - 42) / 4 = 239 with
        // integer division.
        int w = (gl_strategyMeasuredWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.x14) * (columnCount - 1)) / columnCount;
        for (int i = 0; mIcons != null && i < mIcons.size(); i++) {
            RelativeLayout rl = new RelativeLayout(mContext);
            rl.setGravity(Gravity.CENTER_HORIZONTAL);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.y170);
            //宽度
            params.width = w;
            //非首列的孩子设置左边距
            if (i % columnCount != 0) {
                params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x14);
            }
            // Only cells after the first row get a top margin; with 4 columns that means i >= 4.
            if (i > columnCount - 1) {
                params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y54);
            }
            rl.setLayoutParams(params);
            //获取哪个按钮
            if (i < mIcons.size()) {
                // The index stored here becomes the pos passed to the listener.
                rl.setTag(i);
            }
            rl.setOnClickListener(this);
            ImageView imageView = new ImageView(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = params.width;
            layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.y118);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(mIcons.get(i));
            EsFixTextView tv = new EsFixTextView(mContext);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            tv.setText((CharSequence) mNames.get(i));
            RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The icon is y118 tall and the label is pushed down by y128, so the text sits just
            // below the image.
            tvLayoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y128);
            tvLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tvLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(tvLayoutParams);

            EsSkinEngine.getInstance().setTextColor(tv, R.color.es_text_color_new_custom_dialog);

            rl.addView(imageView);
            rl.addView(tv);
            gl_strategy.addView(rl);
        }
    }

    //设置弹框属性
    private void initDialogLayoutParams() {
        Window dialogWindow = this.getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 设置透明度
        if (EsSPHelper.getTheme(mContext)) {
            p.dimAmount = 0.2f;
        } else {
            p.dimAmount = 0.6f;
        }

        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高用
        Point size = new Point();
        d.getSize(size);
        // The window spans the full display width and sits at the bottom of the screen.
        p.width = size.x;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.getWindow().setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        // For grid cells pos is the cell index; for the two buttons it is their view id. The tag
        // must be an Integer or the cast fails.
        listener.onClick(v, (int) v.getTag());
        //除详情按钮外，点击后关闭弹窗
        if (!v.getTag().equals(R.id.es_tatic_list_dialog_etv_detail)) {
            dismiss();
        }
    }

    public interface LeaveMyDialogListener {
        void onClick(View v, int pos);
    }
}
