/*
 * Builds a two-tab order screen from the toolbar, both lists and the two title views. initWidget
 * finds these views, runs the subclass hooks initViewValue, initAdapter and bindOnClick, and then
 * wires the titles. The flag mIsWaitTrigger is shared by the title clicks, setTriggerView and
 * subclasses. It decides which list is visible, which title is highlighted and which adapter is
 * refreshed. A title tap sets the flag from the tapped view's id, redraws through setTriggerView
 * and then calls changeTriggerModel, which does nothing unless a subclass overrides it.
 */
package com.zenbenia.ui.trade.order.condition;

import android.view.View;
import android.widget.TextView;

import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.trade.order.condition.adapter.EsTriggeredConditionalAdapter;
import com.zenbenia.ui.trade.order.condition.adapter.EsWaitTriggerConditionalAdapter;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the strategy order lists (conditional, stop-loss/take-profit, history): a toolbar, an
 * optional wait/triggered tab pair and one list per tab. A layout without the wait list shows the
 * triggered list alone. Subclasses fill the toolbar, the adapters and the data.
 */
public abstract class EsBaseConditionActivity extends EsBaseActivity {

    protected EsBaseToolBar mBaseToolBar;
    protected EsRecyclerView mWaitRecyclerView;
    protected EsRecyclerView mTriggeredRecyclerView;
    protected EsWaitTriggerConditionalAdapter mWaitAdapter;
    protected EsTriggeredConditionalAdapter mTriggeredAdapter;
    /**
     * Final, so subclasses refill these lists in place and cannot assign new ones.
     */
    protected final List<OrderData> mWaitTriggerList = new ArrayList<>();
    protected final List<OrderData> mAlreadyTriggerList = new ArrayList<>();

    protected View mWaitTriggerView;
    protected View mAlreadyTriggerView;
    /**
     * Starts true, so the wait list and the left title are shown first once the titles are wired.
     */
    protected boolean mIsWaitTrigger = true;

    @Override
    protected void initWidget() {
        super.initWidget();
        mBaseToolBar = findViewById(R.id.es_condition_order_toolbar);
        mWaitRecyclerView = findViewById(R.id.es_condition_order_wait_rv);
        mTriggeredRecyclerView = findViewById(R.id.es_condition_order_triggered_rv);
        mWaitTriggerView = findViewById(R.id.es_title_left);
        mAlreadyTriggerView = findViewById(R.id.es_title_right);

        // The hooks run after the views are found, so subclasses can use those fields. initAdapter
        // runs before initTriggerTitle, so the first setTriggerView can refresh an adapter that
        // already exists.
        initViewValue();
        initAdapter();
        bindOnClick();
        initTriggerTitle();
    }

    private void initTriggerTitle() {
        // Without both title views, no click listener is set and setTriggerView is not called
        // here, so the lists keep the visibility the layout gives them.
        if (mWaitTriggerView == null || mAlreadyTriggerView == null) {
            return;
        }
        TextView tvTitle = mWaitTriggerView.findViewById(R.id.es_title_text);
        tvTitle.setText(R.string.es_wait_trigger_tip_text);
        tvTitle = mAlreadyTriggerView.findViewById(R.id.es_title_text);
        tvTitle.setText(R.string.es_already_trigger_tip_text);
        mWaitTriggerView.setOnClickListener(this::changeTrigger);
        mAlreadyTriggerView.setOnClickListener(this::changeTrigger);
        setTriggerView();
    }

    /**
     * A tap on the left title shows the wait list, on any other the triggered list.
     */
    public void changeTrigger(View view) {
        // Any view other than the left title selects the triggered list. Tapping the tab that is
        // already selected still refreshes it and still calls changeTriggerModel.
        mIsWaitTrigger = view.getId() == R.id.es_title_left;
        setTriggerView();
        changeTriggerModel();
    }

    protected void setTriggerView() {
        if (mWaitRecyclerView == null || mTriggeredRecyclerView == null) {
            return;
        }
        // The two lists always get opposite visibilities, so one is shown and the other is gone.
        mWaitRecyclerView.setVisibility(mIsWaitTrigger ? View.VISIBLE : View.GONE);
        mTriggeredRecyclerView.setVisibility(mIsWaitTrigger ? View.GONE : View.VISIBLE);
        if (mWaitTriggerView != null && mAlreadyTriggerView != null) {
            setTitleSelect(mWaitTriggerView, mIsWaitTrigger);
            setTitleSelect(mAlreadyTriggerView, !mIsWaitTrigger);
        }
        // Only the visible list's adapter is notified. The hidden one is refreshed when its tab is
        // next chosen.
        if (mIsWaitTrigger && mWaitAdapter != null) {
            mWaitAdapter.notifyDataSetChanged();
        } else if (!mIsWaitTrigger && mTriggeredAdapter != null) {
            mTriggeredAdapter.notifyDataSetChanged();
        }
    }

    private void setTitleSelect(View view, boolean select) {
        TextView tvTitle = view.findViewById(R.id.es_title_text);
        EsIconTextView imgIcon = view.findViewById(R.id.es_title_icon_arc);
        EsSkinEngine.getInstance().setTextColor(tvTitle,
                select ? R.color.es_theme_color_text_main_red : R.color.es_theme_color_text_main_gray);
        // The icon colour is set only when the title is selected, since an unselected icon is
        // hidden anyway.
        if (select) {
            EsSkinEngine.getInstance().setTextColor(imgIcon, R.color.es_theme_color_icon_main_red);
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the title text does not move when
        // the selection changes.
        imgIcon.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
    }

    protected abstract void initViewValue();

    protected abstract void initAdapter();

    protected abstract void bindOnClick();

    /**
     * Not called from this class; loading is left to subclasses.
     */
    protected abstract void getOrderData();

    /**
     * Called after the user switches between the wait and triggered lists.
     */
    protected void changeTriggerModel() {
    }
}
