/*
 * Screen for editing the favorite contracts of one plate. A horizontal tab row picks the plate,
 * and a slide-and-drag list shows that plate's contracts, each with a check box, a move-to-top
 * icon, a drag handle and an optional switch-to-main icon. All list state lives in the view model:
 * the shown contracts, the selected Contract objects and a matching set of selected contract
 * numbers. Every handler changes that state and then calls notifyDataSetChanged on mAdapter, so
 * rows rebind from it. initSlideAndDragView must run before anything that redraws the list,
 * including onResume, because mAdapter only exists after it.
 */
package com.zenbenia.ui.quote.chosen.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseMvvmFragment;
import com.zenbenia.ui.databinding.EsFavoriteEditFragmentLayoutBinding;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsFavoriteEditDialog;
import com.zenbenia.ui.widget.dialog.quote.EsFavoritePlatePickDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.icon.EsMainIconView;
import com.zenbenia.ui.widget.textview.EsFixTextView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.List;

/**
 * The fragment is also the list's drag-drop listener, but only the moved callback acts; it passes
 * the from and to positions to the view model.
 */
public class EsFavoriteEditFragment extends
        EsBaseMvvmFragment<EsFavoriteEditFragmentLayoutBinding, EsFavoriteEditViewModel<?>>
        implements SlideAndDragListView.OnDragDropListener {

    /**
     * Adapter for the plate tabs; setStartList receives the plate that is currently chosen.
     */
    private EsFavoritePlateAdapter mPlateAdapter;
    /**
     * Row adapter that reads the view model's contract list on every call rather than keeping a
     * copy, so a notify after any change to that list is enough to redraw.
     */
    private BaseAdapter mAdapter;
    /**
     * Created on first use by useDialog and then reused for every exchange prompt.
     */
    private EsFavoriteEditDialog mDialog = null;
    /**
     * Created on the first add-to-plate tap and reused; its list data and listener are set again
     * on each tap.
     */
    private EsFavoritePlatePickDialog mPickPlateDialog;
    /**
     * Created in initButtons; showDeleteConfirmDialog returns without doing anything while it is
     * still null.
     */
    private EsTwoButtonTipDialog mDeleteDialog;

    @Override
    public void initData() {
        initPlateTabRecyclerView();
        initSlideAndDragView();
        initButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter reads sizes live, so notifying right after the refresh rebinds every row.
        viewModel.refreshFavoriteList();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.es_favorite_edit_fragment_layout;
    }

    private void initPlateTabRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.esFavoritePlateRecycler.setLayoutManager(layoutManager);

        // The plate list has to be filled before the next line reads it.
        viewModel.setPlateList();
        List plateList = viewModel.getPlateList();
        mPlateAdapter = new EsFavoritePlateAdapter(getContext());
        // Marks the view model's current plate before the adapter is attached.
        mPlateAdapter.setStartList(viewModel.getChoosePlate());
        mPlateAdapter.setList(plateList);
        binding.esFavoritePlateRecycler.setAdapter(mPlateAdapter);
        mPlateAdapter.setListener(plate -> {
            mPlateAdapter.setStartList(plate);
            viewModel.setChoosePlate(plate);
            // A tapped plate becomes the chosen plate, and its contracts, taken from the shared
            // favorite store, become the list content. After that the delete label is recomputed
            // from the selection count and the select-all icon is reset to unchecked.
            List<Contract> plateContracts = EsFavoriteListData
                    .getInstance().getContractListByPlate(plate);
            viewModel.setFavoriteContracts(plateContracts);
            mAdapter.notifyDataSetChanged();
            setDeleteButtonText();
            binding.esQuoteActivityFavoriteEtvAddAll.setText(getString(R.string.es_icon_keyboard_uncheck));
        });
    }

    private void initSlideAndDragView() {
        mAdapter = new BaseAdapter() {

            @Override
            public int getCount() {
                // A null contract list counts as empty, so the list shows no rows until contracts
                // are set.
                return viewModel.getFavoriteContracts() == null ? 0 : viewModel.getFavoriteContracts().size();
            }

            @Override
            public Object getItem(int i) {
                // A position past the end gives null rather than an exception.
                if (i < viewModel.getFavoriteContracts().size()) {
                    return viewModel.getFavoriteContracts().get(i);
                } else {
                    return null;
                }
            }

            @Override
            public long getItemId(int i) {
                if (i < viewModel.getFavoriteContracts().size()) {
                    // Ids come from the contract's hashCode; a position past the end gets 0.
                    return viewModel.getFavoriteContracts().get(i).hashCode();
                } else {
                    return 0;
                }
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                EditViewHolder holder;
                // Rows are recycled. A new view inflates the item layout and caches its child
                // views in a holder stored as the view's tag; a reused view takes its holder back
                // from that tag.
                if (view == null) {
                    holder = new EditViewHolder();
                    view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.es_quote_item_list_favorite_edit, null);
                    holder.mIconCheckBox = view.findViewById(R.id.cb_favorite_edit);
                    holder.mTextViewName = view.findViewById(R.id.tv_favorite_edit_name);
                    holder.mTextViewNo = view.findViewById(R.id.tv_favorite_edit_no);
                    holder.mImageViewDrag = view.findViewById(R.id.iv_favorite_edit_drag);
                    holder.mItvTop = view.findViewById(R.id.iv_favorite_edit_top);
                    holder.mExchangeMain = view.findViewById(R.id.iv_favorite_edit_exchange_main);
                    holder.mChooseArea = view.findViewById(R.id.iv_favorite_item_click_area);
                    view.setTag(holder);
                } else {
                    holder = (EditViewHolder) view.getTag();
                }
                Contract contract = viewModel.getFavoriteContracts().get(i);

                // When the system language setting equals 3, the name line is hidden and only the
                // contract code is shown.
                if (EsSettingApi.getSystemSettingLanguage() != 3) {
                    setSimpleName(holder.mTextViewName, contract);
                    holder.mTextViewName.setVisibility(View.VISIBLE);
                } else {
                    holder.mTextViewName.setVisibility(View.GONE);
                }

                String mainText = EsDataApi.getContractCode(contract.getContractNo());
                holder.mTextViewNo.setText(mainText);

                // The row position is stored as a tag so the click and touch handlers read it when
                // they fire instead of holding their own copy.
                holder.mIconCheckBox.setTag(i);

                // The checked state comes from the view model's set of contract numbers, not from
                // the view, so it survives recycling and redraws.
                boolean hasChecked = viewModel.getCheckContractNos().contains(contract.getContractNo());
                if (hasChecked) {
                    holder.mIconCheckBox.setText(getString(R.string.es_icon_keyboard_check));
                } else {
                    holder.mIconCheckBox.setText(getString(R.string.es_icon_keyboard_uncheck));
                }

                holder.mImageViewDrag.setTag(i);
                holder.mItvTop.setTag(i);
                // The first row is already on top, so its move-to-top icon is hidden; INVISIBLE
                // still keeps the icon's space in the layout.
                if ((Integer) holder.mItvTop.getTag() == 0) {
                    holder.mItvTop.setVisibility(View.INVISIBLE);
                } else {
                    holder.mItvTop.setVisibility(View.VISIBLE);
                }

                // The main marker shows only for a main contract whose number does not itself
                // contain "MAIN". For example, a contract whose number contains "MAIN" gets no
                // icon even when isMain is true.
                boolean showMain = !contract.getContractNo().contains("MAIN") && contract.isMain();
                holder.mTextViewNo.setHasIcon(showMain);

                final EditViewHolder finalHolder = holder;
                // Tapping the row area toggles the selection, using the check icon's current text
                // as the state. It adds or removes the Contract and its number together, so both
                // selection collections stay in step.
                holder.mChooseArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EsIconTextView checkBox = finalHolder.mIconCheckBox;
                        Object position = checkBox.getTag();
                        if (position instanceof Integer) {
                            if (checkBox.getText().equals(getString(R.string.es_icon_keyboard_uncheck))) {
                                checkBox.setText(getString(R.string.es_icon_keyboard_check));
                                viewModel.getSelectContracts().add(contract);
                                viewModel.getCheckContractNos().add(contract.getContractNo());
                            } else {
                                checkBox.setText(getString(R.string.es_icon_keyboard_uncheck));
                                viewModel.getSelectContracts().remove(contract);
                                viewModel.getCheckContractNos().remove(contract.getContractNo());
                            }
                            setDeleteButtonText();
                            // Select-all shows checked only when the selected count equals the
                            // number of shown contracts: 3 of 3 selected checks it, 2 of 3 leaves
                            // it unchecked.
                            if (viewModel.getSelectContracts().size() == viewModel.getFavoriteContracts().size()) {
                                binding.esQuoteActivityFavoriteEtvAddAll.setText(getString(R.string.es_icon_keyboard_check));
                            } else {
                                binding.esQuoteActivityFavoriteEtvAddAll.setText(getString(R.string.es_icon_keyboard_uncheck));
                            }
                        }
                    }
                });


                // Touching the handle starts a drag of the tagged position; returning false leaves
                // the touch event unconsumed for other handlers.
                holder.mImageViewDrag.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Object position = v.getTag();
                        if (position != null && position instanceof Integer) {
                            binding.favoriteEditDragView.startDrag((Integer) position);
                        }
                        return false;
                    }
                });

                holder.mItvTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object position = v.getTag();
                        if (position instanceof Integer) {
                            // Moves the row to position 0 through the view model, then redraws and
                            // scrolls the list to the top.
                            viewModel.switchContractPosition((Integer) position, 0);
                            mAdapter.notifyDataSetChanged();
                            binding.favoriteEditDragView.smoothScrollToPosition(0);
                        }
                    }
                });

                // The commodity number is split on '|' and the first character of its second part
                // is tested, so it must contain at least one '|' with text after it. Index,
                // foreign and option contracts, contracts without a main contract, and those where
                // that character is 'S' get no exchange icon.
                String[] commodityString = contract.getCommodity()
                        .getCommodityNo().split("\\|");
                char[] c = commodityString[1].toCharArray();
                if (contract.isIndexContract()
                        || !contract.hasMain()
                        || contract.isForeignContract()
                        || c[0] == 'S'
                        || contract.isOptionContract()) {
                    holder.mExchangeMain.setVisibility(View.GONE);
                } else {
                    // Offer the exchange unless the real main contract is already in this plate
                    Contract realContract = EsDataApi.getRealContract(contract.getMainContractNo());
                    boolean isMainContractInList = false;
                    if (realContract != null) {
                        isMainContractInList = EsFavoriteListData.getInstance().isPlateFavoriteContract(viewModel.getChoosePlate(), realContract.getContractNo());
                    }
                    if (!isMainContractInList) {
                        holder.mExchangeMain.setVisibility(View.VISIBLE);
                        // Asks for confirmation first. On confirm, the list is redrawn, select-all
                        // is reset to unchecked, and the view model swaps this contract for its
                        // main contract.
                        holder.mExchangeMain.setOnClickListener(v -> {
                            String content = getString(R.string.es_activity_favorite_exchange_contract_ask, contract.getContractName());
                            useDialog(content, true, new EsFavoriteEditDialog.OnClickEdit() {
                                @Override
                                public void onClickConfirm() {
                                    mAdapter.notifyDataSetChanged();
                                    binding.esQuoteActivityFavoriteEtvAddAll.setText(getString(R.string.es_icon_keyboard_uncheck));
                                    viewModel.exchangeMainContract(contract);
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
                EsIconTextView mImageViewDrag;
                EsIconTextView mItvTop;
                EsFixTextView mTextViewName;
                EsMainIconView mTextViewNo;
                EsIconTextView mExchangeMain;
                RelativeLayout mChooseArea;
            }

        };
        // The list gets a Menu, then the adapter, then this fragment as drag-drop listener, so
        // drags reorder the view model's list.
        binding.favoriteEditDragView.setMenu(new Menu(false));
        binding.favoriteEditDragView.setAdapter(mAdapter);
        binding.favoriteEditDragView.setOnDragDropListener(this);
    }

    private void initButtons() {
        Context context = getContext();
        mDeleteDialog = new EsTwoButtonTipDialog(context);

        // Add-to-plate needs at least one selection. The pick dialog is filled with the current
        // plate and, when exactly one contract is selected, with that contract.
        binding.esFavoriteAddToPlate.setOnClickListener(view -> {
            boolean hasPick = hasPickContract();
            if (!hasPick) {
                return;
            }
            if (mPickPlateDialog == null) {
                mPickPlateDialog = new EsFavoritePlatePickDialog(context);
            }
            mPickPlateDialog.setListData(viewModel.getChoosePlate());
            if (viewModel.getSelectContracts().size() == 1) {
                mPickPlateDialog.setSingleContract(viewModel.getSelectContracts().get(0));
            }
            // When plates are picked, the selection is added to them, the list is redrawn and a
            // toast confirms the addition.
            mPickPlateDialog.setListener(list -> {
                viewModel.addContractToPlates(list);
                mAdapter.notifyDataSetChanged();
                ToastHelper.showOnBlueBg(getString(R.string.es_favorite_contracts_add));
            });
            mPickPlateDialog.show();
        });

        // Opens the main-contract screen for the current plate, passing the plate under the "name"
        // extra. This happens only when checkHasChangeMain finds a contract that can switch to its
        // main.
        binding.esFavoriteChangeMain.setOnClickListener(view -> {
            boolean hasMainContract = checkHasChangeMain();
            if (!hasMainContract) {
                return;
            }
            Intent intent = new Intent(getContext(), EsFavoriteMainChangeActivity.class);
            intent.putExtra("name", viewModel.getChoosePlate());
            startActivity(intent);
        });

        binding.esFavoriteChosenDelete.setOnClickListener(view -> {
            boolean hasPick = hasPickContract();
            if (!hasPick) {
                return;
            }
            showDeleteConfirmDialog();
        });

        // Select-all toggles on its own icon text. From unchecked, it empties both selection
        // collections and refills them with every shown contract; from checked, it only empties
        // them.
        binding.esQuoteActivityFavoriteEtvAddAll.setOnClickListener(view -> {
            if (binding.esQuoteActivityFavoriteEtvAddAll.getText().equals(getString(R.string.es_icon_keyboard_uncheck))) {
                binding.esQuoteActivityFavoriteEtvAddAll.setText(getString(R.string.es_icon_keyboard_check));
                // Clearing before refilling keeps contracts that were already selected from being
                // added twice.
                viewModel.getSelectContracts().clear();
                viewModel.getCheckContractNos().clear();
                for (int i = 0; i < viewModel.getFavoriteContracts().size(); i++) {
                    Contract contract = viewModel.getFavoriteContracts().get(i);
                    viewModel.getSelectContracts().add(contract);
                    viewModel.getCheckContractNos().add(contract.getContractNo());
                }
            } else {
                binding.esQuoteActivityFavoriteEtvAddAll.setText(getString(R.string.es_icon_keyboard_uncheck));
                viewModel.getSelectContracts().clear();
                viewModel.getCheckContractNos().clear();
            }
            setDeleteButtonText();
            mAdapter.notifyDataSetChanged();
        });
        // Sets the starting label; with nothing selected it reads as the delete text followed by
        // "(0)".
        setDeleteButtonText();
    }

    /**
     * Drag start and drag down need no handling here.
     */
    @Override
    public void onDragViewStart(int i) {

    }

    @Override
    public void onDragViewDown(int i) {

    }

    @Override
    public void onDragDropViewMoved(int from, int to) {
        viewModel.switchContractPosition(from, to);
    }

    /**
     * The title and content are set on each call before showing. On confirm, the view model
     * deletes the selection, the list is redrawn and the delete count is refreshed.
     */
    private void showDeleteConfirmDialog() {
        if (mDeleteDialog == null) {
            return;
        }
        mDeleteDialog.setTitle(getString(R.string.es_login_password_notice));
        mDeleteDialog.addContent(getString(R.string.es_activity_favorite_edit_is_delete_contract));

        mDeleteDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                viewModel.deletePickContracts();
                mAdapter.notifyDataSetChanged();
                setDeleteButtonText();
            }

            @Override
            public void onCancel() {
            }
        });
        mDeleteDialog.show();
    }

    private void setSimpleName(EsFixTextView textView, Contract contract) {
        final String contractName = contract.getContractName();
        final String commodityName = contract.getCommodity().getCommodityName();
        // Falls back to the contract name when the commodity has no name; only this value's length
        // is used below.
        final String finalContractCommodityName = commodityName == null ? contract.getContractName() : commodityName;
        // The text is applied in a post to the view's message queue, so it runs after the current
        // getView call rather than during it.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setChangeLineTextSize(25f);
                textView.setText(contractName, finalContractCommodityName.length());
            }
        });
    }

    /**
     * One dialog instance is reused; each call replaces its content, click flag and listener
     * before showing it.
     */
    private void useDialog(String Content, boolean isClick, EsFavoriteEditDialog.OnClickEdit onClickEdit) {
        if (mDialog == null) {
            mDialog = EsFavoriteEditDialog.build(getContext());
        }
        mDialog.setContent(Content)
                .setClick(isClick)
                .setListener(onClickEdit)
                .show();
    }

    /**
     * The label is the delete text plus the count in brackets; three selections give the delete
     * text followed by "(3)".
     */
    private void setDeleteButtonText() {
        int num = viewModel.getSelectContracts().size();
        String text = getString(R.string.es_activity_period_setting_delete)
                + "(" + num + ")";
        binding.esFavoriteChosenDelete.setText(text);
    }

    /**
     * Shows a toast and returns false when nothing is selected, so callers only need to return.
     */
    private boolean hasPickContract() {
        if (viewModel.getSelectContracts().size() == 0) {
            ToastHelper.showOnBlueBg(getString(R.string.es_favorite_at_least_one));
            return false;
        }
        return true;
    }

    /**
     * Returns true when at least one shown contract passes the same eligibility test as the row's
     * exchange icon and is not yet a main contract. The loop stops at the first such contract. An
     * empty list, or one with no such contract, gives false and shows the toast.
     */
    private boolean checkHasChangeMain() {
        boolean has = false;
        for (Contract contract : viewModel.getFavoriteContracts()) {
            String[] commodityString = contract.getCommodity()
                    .getCommodityNo().split("\\|");
            char[] c = commodityString[1].toCharArray();
            if (contract.isIndexContract()
                    || !contract.hasMain()
                    || contract.isForeignContract()
                    || c[0] == 'S'
                    || contract.isOptionContract()) {
                continue;
            }
            boolean isMain = contract.isMain();
            if (!isMain) {
                has = true;
                break;
            }
        }
        if (!has) {
            ToastHelper.showOnBlueBg(getString(R.string.es_favorite_main_can_change));
        }
        return has;
    }

}
