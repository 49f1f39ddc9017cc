/*
 * Offers a chained builder around a private dialog that lets the user toggle a grid of
 * single-character options and returns the chosen ones to an onChooseFinish listener. Callers set
 * the type, the preselected list and the listener, then call show, which anchors the window at the
 * bottom with a transparent background. The inner dialog builds its grid in onCreate, which runs
 * on the first show, so the type and preselection must be set beforehand, and later changes do not
 * rebuild the grid. On finish, the selected cells are mapped back to their characters by position
 * and passed to the listener.
 */
package com.zenbenia.ui.widget.dialog.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.utils.EstarFieldTransformation;

import java.util.LinkedList;
import java.util.List;

public class EsPickTargetDialog {

    /**
     * Created in the private constructor, so every builder instance has one.
     */
    private EsInnerPickTargetDialog mDialog;

    public static EsPickTargetDialog build(Context context) {
        return new EsPickTargetDialog(context);
    }

    private EsPickTargetDialog(Context context) {
        mDialog = new EsInnerPickTargetDialog(context);
    }

    public EsPickTargetDialog setTargetType(char type) {
        if (mDialog != null)
            mDialog.setType(type);
        return this;
    }

    public EsPickTargetDialog setPicked(List<Character> list) {
        if (mDialog != null)
            mDialog.setPicked(list);
        return this;
    }

    public EsPickTargetDialog setListener(onChooseFinish listener) {
        if (mDialog != null)
            mDialog.setListener(listener);
        return this;
    }

    /**
     * Window gravity and background are applied before show so they are in effect when the dialog
     * first appears.
     */
    public void show() {
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0));
        mDialog.show();
    }

    public interface onChooseFinish {
        void pickFinish(List<Character> list);
    }

    private static final class EsInnerPickTargetDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {
        private final Context mContext;
        private GridLayout mLayout;
        /**
         * The blank default matches no case in initView, which leaves the grid empty and the title
         * as laid out.
         */
        private char mType = ' ';
        private TextView mTitle;
        private View mClose;
        private Button mFinish;
        /**
         * Characters to show as selected; must be non-null before the first show because
         * initGridItem calls contains on it.
         */
        private List<Character> mPicked;
        /**
         * Holds the characters in the order their cells were added, so index i matches grid child
         * i; onClick relies on this to turn selected cells back into characters.
         */
        private List<Character> mAllList;
        private onChooseFinish mListener;

        EsInnerPickTargetDialog(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.es_pick_target_dialog_layout);
            initView();
        }

        private void initView() {
            mLayout = (GridLayout) findViewById(R.id.es_pick_target_layout);
            // Clears any children the layout file supplies so the grid holds only the cells added
            // below, which keeps child indices aligned with mAllList.
            mLayout.removeAllViews();
            mTitle = (TextView) findViewById(R.id.es_pick_target_title);
            mClose = findViewById(R.id.es_pick_target_close);
            mClose.setOnClickListener(this);
            mFinish = (Button) findViewById(R.id.es_pick_target_chosen_button);
            mFinish.setOnClickListener(this);
            mAllList = new LinkedList<>();
            // 'M', 'R', 'K' and 'B' each set a title and a fixed set of option characters; e.g.
            // 'R' yields four cells: A, B, R and Q.
            switch (mType) {
                case 'M':
                    mTitle.setText("MACD");
                    initGridItem('A');
                    initGridItem('B');
                    initGridItem('D');
                    initGridItem('C');
                    initGridItem('E');
                    initGridItem('F');
                    initGridItem('G');
                    initGridItem('H');
                    break;
                case 'R':
                    mTitle.setText("RSI");
                    initGridItem('A');
                    initGridItem('B');
                    initGridItem('R');
                    initGridItem('Q');
                    break;
                case 'K':
                    mTitle.setText("KDJ");
                    initGridItem('A');
                    initGridItem('B');
                    initGridItem('D');
                    initGridItem('C');
                    break;
                case 'B':
                    mTitle.setText("BOLL");
                    initGridItem('I');
                    initGridItem('J');
                    initGridItem('K');
                    initGridItem('L');
                    initGridItem('M');
                    initGridItem('N');
                    initGridItem('O');
                    initGridItem('P');
                    break;
            }
        }

        public void setListener(onChooseFinish listener) {
            mListener = listener;
        }

        public void setPicked(List<Character> picked) {
            mPicked = picked;
        }

        public void setType(char type) {
            mType = type;
        }

        private void initGridItem(final char type) {
            mAllList.add(type);
            View childView = LayoutInflater.from(mContext).inflate(R.layout.es_pick_target_item_layout, mLayout, false);
            final TextView tv = (TextView) childView.findViewById(R.id.es_pick_target_item_button);
            // The cell label is produced from the option character by the field transformation
            // helper; the raw character is not shown.
            tv.setText(EstarFieldTransformation.convertMonitorTypeToStr(mContext, type));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles the selected flag and swaps between the picked and unpicked
                    // backgrounds through the skin engine, so the stored flag and the look stay in
                    // step.
                    if (tv.isSelected()) {
                        EsSkinEngine.getInstance().setBackgroundDrawable(tv, R.drawable.es_pick_target_item_no_pick);
                        tv.setSelected(false);
                    } else {
                        EsSkinEngine.getInstance().setBackgroundDrawable(tv, R.drawable.es_pick_target_item_pick);
                        tv.setSelected(true);
                    }
                }
            });
            // Preselected cells get the picked background; the others keep the layout's default
            // background and only have the flag cleared.
            if (mPicked.contains(type)) {
                EsSkinEngine.getInstance().setBackgroundDrawable(tv, R.drawable.es_pick_target_item_pick);
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
            mLayout.addView(childView);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == mClose.getId()) {
                dismiss();
            } else if (id == mFinish.getId()) {
                // Builds a fresh list in grid order; e.g. with cells A, B, R and Q where B and Q
                // are selected, the listener receives [B, Q]. The listener must already be set.
                List<Character> list = new LinkedList<>();
                for (int i = 0; i < mLayout.getChildCount(); i++) {
                    View item = mLayout.getChildAt(i);
                    TextView tv = (TextView) item.findViewById(R.id.es_pick_target_item_button);
                    if (tv.isSelected()) {
                        list.add(mAllList.get(i));
                    }
                }
                mListener.pickFinish(list);
                dismiss();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the touch is not consumed and normal handling continues.
            return false;
        }
    }
}
