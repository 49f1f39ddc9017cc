/*
 * Builds a bottom popup with a title and a two-column grid of string options, using fluent setters
 * that forward to an inner PopupWindow. The inner window owns the views and the grid adapter. Its
 * constructor inflates the layout, sizes the window to the full display width and a fixed height,
 * and dims the host activity. Each setter pushes its value straight to the title view or adapter,
 * so they may be called in any order before show. show refreshes the adapter and places the window
 * at the bottom. Any dismissal restores full opacity and notifies the callback.
 */
package com.zenbenia.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.right.champion.EsBottomRvAdapter;
import com.zenbenia.ui.utils.DensityUtils;
import com.zenbenia.ui.utils.EsSPHelper;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 * <p><strong>Description:</strong> 底部recyclerView弹窗 </p>
 *
 * <p><strong>Class Name:</strong>BottomRecyclerviewPopupWindow </p>
 *
 ****************************************************************************/
public class BottomRecyclerviewPopupWindow {
    private BottomRecyclerviewPopupWindowInner mPopupWindow;

    public static BottomRecyclerviewPopupWindow create(Activity activity) {
        return new BottomRecyclerviewPopupWindow(activity);
    }

    private BottomRecyclerviewPopupWindow(Activity activity) {
        mPopupWindow = new BottomRecyclerviewPopupWindowInner(activity);
    }

    public BottomRecyclerviewPopupWindow setTitle(String title) {
        mPopupWindow.setTitle(title);
        return this;
    }

    public BottomRecyclerviewPopupWindow setData(List<String> data) {
        mPopupWindow.setData(data);
        return this;
    }

    public BottomRecyclerviewPopupWindow setChooseIndex(int index) {
        mPopupWindow.setChooseIndex(index);
        return this;
    }

    public BottomRecyclerviewPopupWindow setCallback(onItemClick onItemClick) {
        mPopupWindow.setCallback(onItemClick);
        return this;
    }

    public BottomRecyclerviewPopupWindow show(View view) {
        mPopupWindow.show(view);
        return this;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }


    static class BottomRecyclerviewPopupWindowInner extends PopupWindow implements View.OnClickListener {
        private final Activity context;
        private View contentView;
        private RecyclerView rvChooser;
        private TextView tvTitle;
        private String titleStr;
        /**
         * Stays -1 and is handed to the adapter as the selection until setChooseIndex replaces it.
         */
        private int mSelected = -1;
        private List<String> data = new ArrayList<>();
        private EsBottomRvAdapter adapter;
        public onItemClick onItemClick;


        /**
         * The order matters: initPopupWindow creates contentView, bindView looks up views inside
         * it, and initTitle and initRv use those views. Any other order would dereference null
         * fields.
         */
        public BottomRecyclerviewPopupWindowInner(Activity context) {
            super(context);
            this.context = context;
            initPopupWindow();
            bindView();
            initTitle();
            initRv();
        }

        private void initTitle() {
            tvTitle.setText(titleStr);
        }

        public void setData(List<String> data) {
            // The field keeps the caller's list reference.
            this.data = data;
            adapter.setData(data);
        }

        public void setTitle(String title) {
            titleStr = title;
            tvTitle.setText(titleStr);
        }


        private void initPopupWindow() {
            contentView = ((LayoutInflater) context.getSystemService(Context.
                    LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.es_bottom_recyclerview_popup_window, null);

            setContentView(contentView);
            setAnimationStyle(R.style.es_pop_anim_style);
            initWindow();
            initParams();

        }

        private void initParams() {
            setWidth(DensityUtils.getDisplayWidth(context));
            // The height is a fixed dimension and does not grow with the number of options.
            setHeight(context.getResources().getDimensionPixelSize(R.dimen.x640));
            setFocusable(true);
            setOutsideTouchable(true);
        }

        private void initWindow() {
            // 设置弹出窗体的背景
            setBackgroundDrawable(context.getDrawable(R.drawable.es_activity_benefit_bg_day));
            // The activity is dimmed here, during construction, not in show. Alpha is 0.8 when
            // EsSPHelper.getTheme is true and 0.4 otherwise, so create alone already dims the
            // screen.
            WindowManager.LayoutParams params = context.getWindow().getAttributes();
            //判断当前是黑夜模式还是日间模式
            if (EsSPHelper.getTheme(context)) {
                params.alpha = 0.8f;
            } else {
                params.alpha = 0.4f;
            }
            context.getWindow().setAttributes(params);
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, including outside taps, which are enabled by
                    // setFocusable and setOutsideTouchable. It puts alpha back to 1 before telling
                    // the callback.
                    WindowManager.LayoutParams params = context.getWindow().getAttributes();
                    params.alpha = 1f;
                    context.getWindow().setAttributes(params);
                    if (onItemClick != null) {
                        onItemClick.popupWindowDismiss();
                    }
                }
            });
        }

        private void bindView() {
            rvChooser = (RecyclerView) contentView.findViewById(R.id.es_bottom_rv_chooser);
            tvTitle = (TextView) contentView.findViewById(R.id.es_bottom_tv_title);
        }

        private void initRv() {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            adapter = new EsBottomRvAdapter();
            adapter.setData(data);
            // onItemClick is still null at this point; setCallback passes the real callback to the
            // adapter again.
            adapter.setItemClick(this,onItemClick);
            adapter.setSelectedIndex(mSelected);
            rvChooser.setLayoutManager(gridLayoutManager);
            rvChooser.setAdapter(adapter);
        }

        public void setCallback(onItemClick onItemClick) {
            this.onItemClick = onItemClick;
            adapter.setItemClick(this,onItemClick);
        }

        public void setChooseIndex(int index) {
            mSelected = index;
            adapter.setSelectedIndex(mSelected);
        }


        @Override
        public void onClick(View v) {

        }

        public void show(View view) {
            // Refreshes the adapter so that data and a selection set after construction are drawn
            // when the window appears.
            adapter.notifyDataSetChanged();
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * onClickItem receives the tapped grid position. popupWindowDismiss fires on every dismissal.
     */
    public interface onItemClick {
        void onClickItem(int position);

        void popupWindowDismiss();
    }
}
