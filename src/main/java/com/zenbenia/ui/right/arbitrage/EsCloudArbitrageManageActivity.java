/*
 * Manages the chosen cloud arbitrage contracts: the user can select and delete them, move one to
 * the top, or drag to reorder. mData comes from EsCouldArbitrageUtil and is passed to both the
 * adapter and the drag callback. In-place changes to it therefore show up in all three once the
 * adapter is notified. Deletions and topping save the list back with setChooseCloudContract. The
 * adapter reports selection toggles, drag starts and top requests through SelectListener, which
 * this activity implements.
 */
package com.zenbenia.ui.right.arbitrage;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

public class EsCloudArbitrageManageActivity extends EsBaseActivity
        implements EsCloudArbitrageManageAdapter.SelectListener {

    private RecyclerView mRv;
    private EsBaseToolBar mToolbar;
    private EsCloudArbitrageManageAdapter mAdapter;
    private EsCloudArbitrageManageRvCallBack mCallBack;
    private ItemTouchHelper mTouchHelper;
    private EsIconTextView mChooseAllIcon;
    /**
     * Replaced in initPreData; the adapter and drag callback receive whatever list this field
     * holds when initView runs, and later code edits it in place.
     */
    private List<Contract> mData = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.es_cloud_arbitrage_manage_activity;
    }

    @Override
    protected void initPreData() {
        super.initPreData();

        mData = EsCouldArbitrageUtil.getChooseCloudContract();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        bindView();
        initView();
    }

    private void bindView() {
        mToolbar = findViewById(R.id.es_cloud_arbitrage_manage_toolbar);
        mRv = findViewById(R.id.es_cloud_arbitrage_manage_recycler);
        mChooseAllIcon = findViewById(R.id.es_cloud_arbitrage_manage_add_all);
    }

    private void initView() {
        mToolbar.setSimpleBack(getString(R.string.es_could_arbitrage_setting));
        // A single right icon, reported back through the toolbar_right_first id.
        mToolbar.setRightIcons(new int[]{R.string.es_icon_dustbin});
        mToolbar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int viewId) {
                if (viewId == R.id.toolbar_right_first) {
                    // This is the adapter's own selection list; it is captured final so the
                    // confirm callback can iterate it.
                    final List<Contract> chooseContracts = mAdapter.getChooseContracts();
                    // With nothing selected, only a one-button tip is shown and nothing is
                    // deleted.
                    if (chooseContracts.isEmpty()) {
                        EsOneButtonTipDialog dialog = new EsOneButtonTipDialog(
                                EsCloudArbitrageManageActivity.this);
                        dialog.addContent(
                                getString(R.string.es_could_arbitrage_manager_delete_tip));
                        dialog.show();
                    } else {
                        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(
                                EsCloudArbitrageManageActivity.this);
                        dialog.addContent(
                                getString(R.string.es_could_arbitrage_manager_delete_confirm_tip));
                        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Each selected contract is removed from mData by equality.
                                // Contracts whose isCloudArbitrageContract returns true are also
                                // deleted through EsCouldArbitrageUtil. The remaining list is then
                                // saved once and redrawn.
                                for (Contract contract : chooseContracts) {
                                    mData.remove(contract);

                                    if (contract.isCloudArbitrageContract()) {
                                        EsCouldArbitrageUtil.deleteCouldArbitrageContract(contract);
                                    }
                                }
                                EsCouldArbitrageUtil.setChooseCloudContract(mData);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        mAdapter = new EsCloudArbitrageManageAdapter(mData, this);
        mAdapter.setListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.setAdapter(mAdapter);
        // The callback gets the same adapter and list, so drag moves act on mData.
        mCallBack = new EsCloudArbitrageManageRvCallBack(mAdapter, mData);
        mTouchHelper = new ItemTouchHelper(mCallBack);
        mTouchHelper.attachToRecyclerView(mRv);

        // The choose-all state is read from the icon's current glyph text. If it shows the check
        // glyph, a click clears the selection and shows uncheck; otherwise it selects every row
        // and shows check.
        mChooseAllIcon.setOnClickListener(view -> {
            if (mChooseAllIcon.getText().toString().equals(getString(R.string.es_icon_keyboard_check))) {
                mChooseAllIcon.setText(R.string.es_icon_keyboard_uncheck);
                mAdapter.clearChooseContracts();
            } else {
                mChooseAllIcon.setText(R.string.es_icon_keyboard_check);
                mAdapter.fillChooseContracts();
            }
        });
    }

    /**
     * After a row toggle, the icon shows check only when the selection count equals the row count.
     * For example, 3 of 3 chosen shows check and 2 of 3 shows uncheck; an empty list (0 == 0) also
     * shows check.
     */
    @Override
    public void selectOnClick() {
        if (mAdapter.getChooseContracts().size() == mData.size()) {
            mChooseAllIcon.setText(R.string.es_icon_keyboard_check);
        } else {
            mChooseAllIcon.setText(R.string.es_icon_keyboard_uncheck);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        mTouchHelper.startDrag(holder);
    }

    /**
     * Moves the row to index 0 and shifts the rows before it down by one. For example, [A, B, C]
     * with position 2 becomes [C, A, B]. The new order is saved, then redrawn.
     */
    @Override
    public void onTopping(int position) {
        Contract contract = mData.get(position);
        mData.remove(position);
        mData.add(0, contract);
        EsCouldArbitrageUtil.setChooseCloudContract(mData);
        mAdapter.notifyDataSetChanged();
    }
}
