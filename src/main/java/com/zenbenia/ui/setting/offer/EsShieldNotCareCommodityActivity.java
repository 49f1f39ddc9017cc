/*
 * Lets the user keep a set of commodities hidden from the quote lists, and choose whether the
 * hiding covers every offer page or only the main one. Stored commodity numbers are resolved into
 * Commodity objects once and shown in a three-column grid. Every list change (one removal, removal
 * of all after confirmation, or a pick in the popup) rewrites the stored number list from
 * mShieldCommodityList and raises the quote-list change flag. The slide button stores the scope
 * the same way. The grid is shortened while the selection popup is open and restored when the
 * popup reports dismissal.
 */
package com.zenbenia.ui.setting.offer;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.dm.quote.EsQuoteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.popup.EsSelectShieldCommodityPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class EsShieldNotCareCommodityActivity extends EsBaseActivity {
    private EsBaseToolBar mToolBar;
    private EsClickSlideButton mSlideButton;
    private RecyclerView mRv;
    private EsShieldCommodityAdapter mAdapter;
    private List<Commodity> mShieldCommodityList = new ArrayList<>();
    private TextView mAddTextView;
    private EsIconTextView mDeleteAllIcon;
    private TextView mTipTextView;
    private EsTwoButtonTipDialog mTipDialog;
    private EsSelectShieldCommodityPopupWindow mPopupWindow;
    /**
     * Selected slide-button index, 0 for all offer pages and 1 for the main page only, mapped to
     * and from the stored type 1 or 2.
     */
    private int mPageIndex;

    public EsShieldNotCareCommodityActivity() {
        // shield type 1 = all offer page, 2 = only main offer page
        mPageIndex = EsSettingApi.getShieldCommodityType() == 1 ? 0 : 1;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_shield_not_care_commodity;
    }

    private void bindView() {
        mToolBar = findViewById(R.id.es_shield_not_care_commodity_toolbar);
        mSlideButton = findViewById(R.id.es_shield_not_care_commodity_switch_button);
        mRv = findViewById(R.id.es_shield_not_care_commodity_recyclerview);
        mAddTextView = findViewById(R.id.es_add_shielded_commodity_textview);
        mTipTextView = findViewById(R.id.es_shield_not_care_commodity_tip);
        mDeleteAllIcon = findViewById(R.id.es_shield_not_care_commodity_delete_all_icon);
    }

    private void initView() {

        mToolBar.setSimpleBack(getString(R.string.es_shield_not_care_commodity));

        // These labels line up with mPageIndex: the first is index 0 and the second is index 1.
        ArrayList<EsClickWidgetBean> mInputDatas = new ArrayList<>();
        mInputDatas.add(new EsClickWidgetBean(getString(R.string.es_all_offer_page), true));
        mInputDatas.add(new EsClickWidgetBean(getString(R.string.es_only_main_offer_page), true));

        // Filled before the adapter is built, so the adapter starts with the saved commodities.
        initShieldCommodityList();

        mAdapter = new EsShieldCommodityAdapter(mShieldCommodityList);

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        mTipDialog = new EsTwoButtonTipDialog(this);
        mTipDialog.addContent(getString(R.string.es_sure_delete_all_shielded_commodity));
        mTipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                // Clearing all also closes any selection popup, then persists the empty list
                // through saveShieldCommodityList.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                mShieldCommodityList.clear();
                saveShieldCommodityList();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {}
        });

        mSlideButton.setData(mInputDatas, mPageIndex, new EsClickSlideButton.OnClickBtn() {
            @Override
            public void clickBtn(int i) {
                // Index 0 is saved as type 1 and index 1 as type 2, the inverse of the
                // constructor's mapping, and the change flag is set just as for list edits.
                mPageIndex = i;
                refreshView(mPageIndex);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                EsSettingApi.setShieldCommodityType(mPageIndex == 0 ? 1 : 2);
                EsQuoteListData.getInstance().setShieldCommodityHasChange(true);
            }
        });

        // Removes the tapped entry, persists the shorter list and, if a popup was ever created,
        // asks it to refresh its commodity list.
        mAdapter.setListener(position -> {
            mShieldCommodityList.remove(position);
            mAdapter.notifyDataSetChanged();
            saveShieldCommodityList();
            if (mPopupWindow != null) {
                mPopupWindow.refreshCommoditiesList();
            }
        });

        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(manager);

        mAddTextView.setOnClickListener(view -> {
            mPopupWindow = EsSelectShieldCommodityPopupWindow
                    .create(EsShieldNotCareCommodityActivity.this, mShieldCommodityList)
                    .setListener(new EsSelectShieldCommodityPopupWindow.EsSelectShieldCommodityListener() {
                        @Override
                        public void SelectCommodityListener(Commodity commodity) {
                            mAdapter.notifyDataSetChanged();
                            mRv.scrollToPosition(mShieldCommodityList.size() - 1);
                            saveShieldCommodityList();
                        }

                        @Override
                        public void disMissListener() {
                            refreshRecyclerHeight(false);
                        }
                    })
                    .bind();
            mPopupWindow.show(getCurrentFocus());
            // Shrinks the grid while the popup is shown; disMissListener restores the taller
            // height.
            refreshRecyclerHeight(true);
        });

        mDeleteAllIcon.setOnClickListener(view -> {
            // The isShowing check stops a second tap from showing the confirmation dialog again
            // while it is open.
            if (!mTipDialog.isShowing()) {
                mTipDialog.show();
            }
        });
    }

    /**
     * Index 0 gives the all-pages tip text, and any other index gives the main-page text.
     */
    private void refreshView(int index) {
        mTipTextView.setText(index == 0 ?
                getString(R.string.es_shield_not_care_commodity_all_offer_recommend)
                : getString(R.string.es_shield_not_care_commodity_only_main_recommend));
    }

    private void initShieldCommodityList() {
        // Numbers that EsDataApi cannot resolve are skipped, so they are dropped from the stored
        // list the next time saveShieldCommodityList runs.
        List<String> shieldedCommodityList = EsSettingApi.getShieldCommodityNoList();
        for(String no : shieldedCommodityList) {
            Commodity c = EsDataApi.getCommodity(no);
            if(c != null) {
                mShieldCommodityList.add(c);
            }
        }
    }

    /**
     * Shared persistence step for every list edit: stores the numbers in grid order and marks
     * quote data as changed.
     */
    private void saveShieldCommodityList() {
        EsSettingApi.setShieldCommodityNoList(getCommoditiesListNo(mShieldCommodityList));
        EsQuoteListData.getInstance().setShieldCommodityHasChange(true);
    }

    private List<String> getCommoditiesListNo(List<Commodity> commodityList) {
        List<String> commodityNoList = new ArrayList<>();
        for (Commodity item : commodityList) {
            commodityNoList.add(item.getCommodityNo());
        }
        return commodityNoList;
    }

    private void refreshRecyclerHeight(boolean isAdd) {
        ViewGroup.LayoutParams layoutParams = mRv.getLayoutParams();
        // true uses the x720 dimension (popup open) and false the y1100 dimension (popup closed);
        // the float is truncated to whole pixels.
        layoutParams.height = (int) (isAdd ? getResources().getDimension(R.dimen.x720) : getResources().getDimension(R.dimen.y1100));
        mRv.setLayoutParams(layoutParams);
    }
}
