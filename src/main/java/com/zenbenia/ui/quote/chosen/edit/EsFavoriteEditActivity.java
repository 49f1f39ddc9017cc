/*
 * Shows the user's favorite contracts as an editable list where rows can be checked, dragged to
 * reorder, moved to the top, swapped for their main contract, and the checked ones deleted from
 * the toolbar. The presenter supplies the list on each resume and carries out every reorder, swap
 * and deletion. Selection is held in two parallel lists, the contract objects and their contract
 * numbers, which row clicks, the select-all toggle and restoreUIAfterDelete keep in step. Checked
 * state is shown as icon-font text on the checkbox views and read back by comparing that text with
 * string resources.
 */
package com.zenbenia.ui.quote.chosen.edit;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsMVPActivity;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.EsFavoriteEditDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.icon.EsMainIconView;
import com.zenbenia.ui.widget.textview.EsFixTextView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

public class EsFavoriteEditActivity
        extends EsMVPActivity<EsFavoriteEditPresenterImpl>
        implements EsFavoriteEditView, SlideAndDragListView.OnDragDropListener {

    /**
     * Used by isNeedLineFeed: text needs a line break when its measured width exceeds twice the
     * x200 dimension, so if x200 resolved to 200px the limit would be 400px.
     */
    public static final int ONE_LINE_SHOW_RATIO = 2;

    private SlideAndDragListView mListView;
    private EsBaseToolBar mToolBar;

    private EsIconTextView mEtvAddAll;

    /**
     * Built lazily on first use and reused for every prompt; each useDialog call replaces its
     * content, button mode and listener.
     */
    private EsFavoriteEditDialog mDialog = null;

    /**
     * Handed to the presenter for deletion and compared against the favorites count to drive the
     * select-all icon.
     */
    private List<Contract> mSelectContracts = new ArrayList<>();
    private List<Contract> mFavoriteContracts = new ArrayList<>();
    /**
     * Contract numbers of the checked rows; getView uses them to redraw check state, because
     * recycled row views cannot hold it.
     */
    private List<String> mCheckContractNos = new ArrayList<>();

    /**
     * Read once in initWidget and applied only when a row view is first inflated, so it shapes row
     * sizes but not recycled content.
     */
    private boolean isCareMode = false;

    private void useDialog(String content, boolean showButton, EsFavoriteEditDialog.OnClickEdit listener) {
        if (mDialog == null) {
            mDialog = EsFavoriteEditDialog.build(this);
        }
        mDialog.setContent(content)
                .setClick(showButton)
                .setListener(listener).show();
    }

    @Override
    protected EsFavoriteEditPresenterImpl createPresenter() {
        return new EsFavoriteEditPresenterImpl(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_favorite_edit;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The elderly-oriented setting counts as enabled only when it equals 1.
        isCareMode = EsSettingApi.getSystemElderlyOriented() == Integer.parseInt("1");
        // initView must run first because initToolbar and initListView use the widgets it looks
        // up.
        initView();
        initToolbar();
        initListView();
        mPresenter.changeUITheme(this);
    }

    private void initListView() {
        // An empty menu is attached, so rows get no slide menu items; dragging is still wired
        // through the drop listener.
        Menu menu = new Menu(false);
        mListView.setMenu(menu);
        mListView.setAdapter(mAdapter);
        mListView.setOnDragDropListener(this);
    }

    private void initView() {
        mToolBar = findViewById(R.id.activity_favorite_edit_toolbar);
        mEtvAddAll = findViewById(R.id.es_quote_activity_favorite_etv_add_all);
        mListView = findViewById(R.id.lv_favorite_edit);
    }

    private void initToolbar() {
        mToolBar.setTitle(getString(R.string.es_fragment_favorite_setting));

        mToolBar.setLeftIcons(R.string.es_icon_toolbar_back);
        mToolBar.setRightIcons(new int[] {R.string.es_icon_garbage_favorite});

        mToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int clickedId) {
                if (clickedId == R.id.toolbar_left_first) {
                    finish();
                } else if (clickedId == R.id.toolbar_right_first) {
                    // With nothing checked, a dialog without a confirm button reports the error
                    // and its listener does nothing.
                    if (mSelectContracts.size() == 0) {

                        useDialog(getString(R.string.es_quote_activity_favorite_no_select_contract_error),
                                false,
                                new EsFavoriteEditDialog.OnClickEdit() {
                                    @Override
                                    public void onClickConfirm() {}
                        });

                    } else {
                        useDialog(getString(R.string.es_activity_favorite_edit_is_delete_contract),
                                true,
                                new EsFavoriteEditDialog.OnClickEdit() {
                                    @Override
                                    public void onClickConfirm() {
                                        // Deletion goes through the presenter; resetting the
                                        // selection is left to the restoreUIAfterDelete view
                                        // callback.
                                        mPresenter.deleteSelectedContract(mSelectContracts);
                                    }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every resume so changes made elsewhere appear; the current selection lists
        // are kept as they are.
        mFavoriteContracts = mPresenter.getFavoriteContract();
        mAdapter.notifyDataSetChanged();
    }

    public void addFavoriteAll(View view){

        // The select-all icon's text is the toggle state: unchecked switches to checking every
        // row, anything else clears all selections.
        if (mEtvAddAll.getText().equals(getBaseContext().getString(R.string.es_icon_keyboard_uncheck))) {

            mEtvAddAll.setText(getBaseContext().getString(R.string.es_icon_keyboard_check));

            // Both lists are cleared before refilling so no contract is added twice; with 5
            // favorites each list ends with exactly 5 entries.
            mSelectContracts.clear();
            mCheckContractNos.clear();

            for (int i = 0; i < mFavoriteContracts.size(); i++) {
                Contract contract = mFavoriteContracts.get(i);
                mSelectContracts.add(contract);
                mCheckContractNos.add(contract.getContractNo());
            }
        } else {

            mEtvAddAll.setText(getBaseContext().getString(R.string.es_icon_keyboard_uncheck));

            mSelectContracts.clear();
            mCheckContractNos.clear();
        }

        mAdapter.notifyDataSetChanged();
    }

    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A null favorites list counts as empty, so the list shows no rows.
            return null == mFavoriteContracts ? 0 : mFavoriteContracts.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end return null here and id 0 below instead of throwing.
            if (position < mFavoriteContracts.size()) {
                return mFavoriteContracts.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            if (position < mFavoriteContracts.size()) {
                // Row ids come from the contract's hashCode, so they are only as stable as that
                // hash.
                return mFavoriteContracts.get(position).hashCode();
            }
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            EditViewHolder holder;
            // Standard view-holder reuse: the holder is stored as the view's tag and fetched again
            // when the row is recycled.
            if (convertView == null) {
                holder = new EditViewHolder();

                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.es_quote_item_list_favorite_edit, null);

                holder.mIconCheckBox = view.findViewById(R.id.cb_favorite_edit);
                holder.mTextViewName = view.findViewById(R.id.tv_favorite_edit_name);
                holder.mTextViewNo = view.findViewById(R.id.tv_favorite_edit_no);
                holder.mImageViewDrag = view.findViewById(R.id.iv_favorite_edit_drag);
                holder.mItvTop = view.findViewById(R.id.iv_favorite_edit_top);
                holder.mExchangeMain = view.findViewById(R.id.iv_favorite_edit_exchange_main);
                holder.mChooseArea = view.findViewById(R.id.iv_favorite_item_click_area);

                view.setTag(holder);

                // Care-mode sizes are set only here, when the row is inflated, and are kept by
                // recycled views.
                if (isCareMode) {
                    holder.mTextViewName.getLayoutParams().height =
                            (int)EsCareEngine.getInstance().getDimenSize(R.dimen.x80);
                    holder.mTextViewName.getLayoutParams().width =
                            (int)EsCareEngine.getInstance().getDimenSize(R.dimen.x300);
                    ((LinearLayout.LayoutParams)holder.mTextViewName.getLayoutParams()).topMargin = 0;
                    holder.mTextViewName.setMaxTextSize(getResources().getDimension(R.dimen.x60));

                    holder.mTextViewNo.getLayoutParams().height =
                            (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x60);
                    holder.mTextViewNo.getLayoutParams().width =
                            (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x300);
                }

            } else {
                view = convertView;
                holder = (EditViewHolder) convertView.getTag();
            }

            // Everything below rebinds the row for this position, so recycled views never show
            // stale data or listeners.
            Contract contract = mFavoriteContracts.get(position);

            setSimpleName(holder.mTextViewName, contract);

            String contractCode = EsDataApi.getContractCode(contract.getContractNo());
            holder.mTextViewNo.setText(contractCode);

            // The position is stored as a tag so listeners read the row's current position rather
            // than the one it had when first inflated.
            holder.mIconCheckBox.setTag(position);

            if (mCheckContractNos.contains(contract.getContractNo())) {
                holder.mIconCheckBox.setText(getBaseContext().getString(R.string.es_icon_keyboard_check));
            } else {
                holder.mIconCheckBox.setText(getBaseContext().getString(R.string.es_icon_keyboard_uncheck));
            }

            holder.mImageViewDrag.setTag(position);

            holder.mItvTop.setTag(position);

            // The first row is already at the top, so its move-to-top button is hidden; INVISIBLE
            // keeps its space so rows stay aligned.
            if ((int)holder.mItvTop.getTag() == 0) {
                holder.mItvTop.setVisibility(View.INVISIBLE);
            } else {
                holder.mItvTop.setVisibility(View.VISIBLE);
            }

            if (contract.isMain()) {
                holder.mTextViewNo.setHasIcon(true);
            } else {
                holder.mTextViewNo.setHasIcon(false);
            }

            // A new listener per bind captures this row's contract and holder. After toggling,
            // select-all shows checked only when the checked count equals the favorites count,
            // e.g. with 3 favorites the third check sets it.
            holder.mChooseArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EsIconTextView checkBox = holder.mIconCheckBox;
                    // Rows whose checkbox tag is not a position are ignored.
                    if (!(checkBox.getTag() instanceof Integer)) {
                        return;
                    }
                    if (checkBox.getText().equals(getBaseContext().getString(R.string.es_icon_keyboard_uncheck))) {
                        checkBox.setText(getBaseContext().getString(R.string.es_icon_keyboard_check));
                        mSelectContracts.add(contract);
                        mCheckContractNos.add(contract.getContractNo());
                    } else {
                        checkBox.setText(getBaseContext().getString(R.string.es_icon_keyboard_uncheck));
                        // Removal is by equals, so the contract object and its number are dropped
                        // from both parallel lists together.
                        mSelectContracts.remove(contract);
                        mCheckContractNos.remove(contract.getContractNo());
                    }

                    if (mSelectContracts.size() == mFavoriteContracts.size()) {
                        mEtvAddAll.setText(getBaseContext().getString(R.string.es_icon_keyboard_check));
                    } else {
                        mEtvAddAll.setText(getBaseContext().getString(R.string.es_icon_keyboard_uncheck));
                    }
                }
            });

            // Touching the drag handle starts a drag from the tagged position; returning false
            // lets the touch event go on to other handlers.
            holder.mImageViewDrag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Object positionObj = v.getTag();
                    if (null != positionObj && positionObj instanceof Integer) {
                        mListView.startDrag((int) positionObj);
                    }
                    return false;
                }
            });

            holder.mItvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object positionObj = v.getTag();
                    if (null != positionObj && positionObj instanceof Integer) {
                        // The presenter moves the tapped row to position 0, then the list is
                        // redrawn and scrolled up so the moved row is visible.
                        mPresenter.switchContractPosition((int) positionObj, 0);
                        mAdapter.notifyDataSetChanged();
                        mListView.smoothScrollToPosition(0);
                    }
                }
            });

            // Assumes the commodity number holds at least one '|' followed by a non-empty segment;
            // that segment's first character is tested for 'S'.
            String commodityNo = contract.getCommodity().getCommodityNo();
            char[] commodityChars = commodityNo.split("\\|")[1].toCharArray();
            // The exchange button is hidden for index, foreign and option contracts, contracts
            // without a main contract, and commodities whose second segment starts with 'S'.
            if (contract.isIndexContract() || !contract.hasMain() || contract.isForeignContract()
                    || commodityChars[0] == 'S' || contract.isOptionContract()) {
                holder.mExchangeMain.setVisibility(View.GONE);
            } else {
                // If the main contract cannot be found, isNotMain stays true and the button is
                // shown; it is hidden only when the main contract is already among the default
                // plate's favorites.
                Contract mainContract = EsDataApi.getRealContract(contract.getMainContractNo());
                boolean isNotMain = true;
                if (mainContract != null) {
                    isNotMain = !EsFavoriteListData.getInstance()
                            .isDefaultPlateFavoriteContract(mainContract.getContractNo());
                }

                if (isNotMain) {
                    holder.mExchangeMain.setVisibility(View.VISIBLE);
                    // The swap is asked about by name in a confirm dialog and done by the
                    // presenter only after confirmation.
                    holder.mExchangeMain.setOnClickListener(v -> {
                        String message = getString(
                                R.string.es_activity_favorite_exchange_contract_ask, contract.getContractName());
                        useDialog(message, true, new EsFavoriteEditDialog.OnClickEdit() {
                            @Override
                            public void onClickConfirm() {
                                mPresenter.exchangeMainContract(contract);
                            }
                        });
                    });
                } else {
                    holder.mExchangeMain.setVisibility(View.GONE);
                }
            }

            return view;
        }

        class EditViewHolder {
            EsIconTextView mIconCheckBox;
            EsFixTextView mTextViewName;
            EsMainIconView mTextViewNo;
            EsIconTextView mImageViewDrag,mItvTop, mExchangeMain;
            RelativeLayout mChooseArea;
        }
    };

    /**
     * Falls back to the contract name when the commodity has no name. The text is set inside post
     * so it runs after the view is attached, and the length passed along is that of whichever name
     * was chosen.
     */
    private void setSimpleName(final EsFixTextView esFixTextView, Contract contract) {

        final String contractName = contract.getContractName();
        final String contractCommodityName;

        String commodityName = contract.getCommodity().getCommodityName();
        if (commodityName == null) {
            contractCommodityName = contract.getContractName();
        } else {
            contractCommodityName = commodityName;
        }

        esFixTextView.post(new Runnable() {
            @Override
            public void run() {
                // The line-break text size is set again on every bind, before the text itself.
                esFixTextView.setChangeLineTextSize(25f);
                esFixTextView.setText(contractName, contractCommodityName.length());
            }
        });
    }


    /**
     * Measures the text with the view's own Paint after setting its size to the x46 dimension, so
     * that Paint keeps the new size afterwards.
     */
    private Boolean isNeedLineFeed(String text, EsFixTextView esFixTextView) {
        Paint paint = esFixTextView.getPaint();
        Float space = getResources().getDimension(R.dimen.x200);
        paint.setTextSize(getResources().getDimension(R.dimen.x46));
        return paint.measureText(text) > space * ONE_LINE_SHOW_RATIO;
    }



    /**
     * Each step of a drag is forwarded to the presenter as a from/to position pair.
     */
    @Override
    public void onDragDropViewMoved(int fromPosition, int toPosition) {
        mPresenter.switchContractPosition(fromPosition, toPosition);
    }

    @Override
    public void updateThemeUI(boolean isDarkTheme) {

    }

    @Override
    public void onDragViewStart(int position) {

    }

    @Override
    public void onDragViewDown(int position) {

    }

    /**
     * Clears both selection lists together, unchecks select-all and redraws so no row still shows
     * as checked.
     */
    @Override
    public void restoreUIAfterDelete() {
        mSelectContracts.clear();
        mCheckContractNos.clear();
        mEtvAddAll.setText(getBaseContext().getString(R.string.es_icon_keyboard_uncheck));
        mAdapter.notifyDataSetChanged();
    }
}
