/*
 * Lets the user reorder and rename favorite groups in a slide-and-drag list. initData loads a flat
 * copy of the groups from the view model, then binds an adapter that always reads the view model's
 * current list. Each action (move to top, drag-drop, rename) goes through the same cycle: change
 * the shared EsFavoriteListData store by group id, rebuild the view model's list with
 * setFavoriteList, then call notifyDataSetChanged. Row positions used as arguments are positions
 * in the rebuilt list, not in the store.
 */
package com.zenbenia.ui.quote.chosen.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseMvvmFragment;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.databinding.EsFavoritePlateEditLayoutBinding;
import com.zenbenia.ui.widget.dialog.quote.EsFavoritePlateRenameDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.SlideAndDragListView;

public class EsPlateEditFragment extends EsBaseMvvmFragment<EsFavoritePlateEditLayoutBinding, EsPlateEditViewModel> implements SlideAndDragListView.OnDragDropListener {

    private BaseAdapter mAdapter;
    private EsFavoritePlateRenameDialog mRenameDialog;

    public EsPlateEditFragment() {
        //Required empty public constructor
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.es_favorite_plate_edit_layout;
    }

    @Override
    public void initData() {
        // The list must be filled before the adapter is created and attached, so the first layout
        // pass already sees the rows.
        viewModel.setFavoriteList();
        initSlideAndDragView();
    }

    /**
     * Builds the adapter, which keeps no list of its own and calls viewModel.getFavoriteList() on
     * every query. Swapping the list inside the view model is therefore enough for a
     * notifyDataSetChanged call to show the new order.
     */
    private void initSlideAndDragView() {
        Context context = getContext();
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list, so an empty or unset list simply shows no rows.
                return viewModel.getFavoriteList() == null ? 0 : viewModel.getFavoriteList().size();
            }

            @Override
            public Object getItem(int i) {
                // Only the upper bound is checked; an index past the end returns null instead of
                // throwing.
                if (i < viewModel.getFavoriteList().size()) {
                    return viewModel.getFavoriteList().get(i);
                } else {
                    return null;
                }
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {

                // Rows are recycled: a new view is inflated and its child views cached in the tag
                // only when none is passed in. Otherwise the cached holder is reused and every
                // per-row value below must be rebound.
                EditViewHolder mEditViewHolder;
                if (view == null) {
                    mEditViewHolder = new EditViewHolder();
                    view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.es_quote_favorite_plate_item, null);
                    mEditViewHolder.mPlateName = view.findViewById(R.id.tv_plate_edit_name);
                    mEditViewHolder.mRenameIcon = view.findViewById(R.id.iv_plate_edit_exchange_name);
                    mEditViewHolder.mTopIcon = view.findViewById(R.id.iv_plate_edit_top);
                    mEditViewHolder.mDragIcon = view.findViewById(R.id.iv_plate_edit_drag);
                    view.setTag(mEditViewHolder);
                } else {
                    mEditViewHolder = (EditViewHolder) view.getTag();
                }

                EsFavoriteListBean bean;
                bean = (EsFavoriteListBean) viewModel.getFavoriteList()
                        .get(i);
                // The group id is shown as the row label and is also the key later used for rename
                // and move.
                mEditViewHolder.mPlateName.setText(bean.getId());
                // The current position is stored on both icons on every bind. A recycled view
                // would otherwise carry the position of the row it showed before, and move-to-top
                // or drag would act on the wrong group.
                mEditViewHolder.mTopIcon.setTag(i);
                mEditViewHolder.mDragIcon.setTag(i);
                // Row 0 is already first, so its move-to-top icon is hidden. INVISIBLE rather than
                // GONE keeps the row's layout the same width as the others.
                if ((int) mEditViewHolder.mTopIcon.getTag() == 0) {
                    mEditViewHolder.mTopIcon.setVisibility(View.INVISIBLE);
                } else {
                    mEditViewHolder.mTopIcon.setVisibility(View.VISIBLE);
                }

                EdgetViewClickListener mEdgetViewClickListener = new EdgetViewClickListener(view, bean);
                mEditViewHolder.mTopIcon.setOnClickListener(mEdgetViewClickListener);
                // Touching the drag handle starts a drag of the row whose position is in the tag.
                // Returning false leaves the touch event unconsumed so it can still be handled
                // further.
                mEditViewHolder.mDragIcon.setOnTouchListener((v, event) -> {
                    final Object tag = v.getTag();
                    if ((tag != null) && (tag instanceof Integer)) {
                        binding.favoriteEditDragView.startDrag((int) tag);
                    }
                    return false;
                });
                mEditViewHolder.mRenameIcon.setOnClickListener(v -> {
                    // The chosen id must be stored before the dialog opens, because both the
                    // dialog hint and renamePlateName read it from the view model.
                    viewModel.setChoosePlate(bean.getId());
                    showRenameDialog(context);
                });
                return view;
            }

            // Click handler for the move-to-top icon; it takes the row position from the clicked
            // view's tag at click time.
            class EdgetViewClickListener implements View.OnClickListener {
                private View itemView;
                private EsFavoriteListBean item;

                public EdgetViewClickListener(View itemView, EsFavoriteListBean item) {
                    this.itemView = itemView;
                    this.item = item;
                }

                @Override
                public void onClick(View v) {
                    final Object tag = v.getTag();
                    if (tag instanceof Integer) {
                        // Swaps the clicked group with the one in row 0 in the shared store. For
                        // example, a tap on row 3 swaps the groups at rows 3 and 0. The list is
                        // then rebuilt, redrawn and scrolled to the top.
                        viewModel.switchPlatePosition((Integer) tag, 0);
                        viewModel.setFavoriteList();
                        mAdapter.notifyDataSetChanged();
                        binding.favoriteEditDragView.smoothScrollToPosition(0);
                    }
                }
            }

            class EditViewHolder {
                EsIconTextView mRenameIcon;
                EsFixTextView mPlateName;
                EsIconTextView mTopIcon;
                EsIconTextView mDragIcon;
            }

        };

        binding.favoriteEditDragView.setMenu(new Menu(false));
        binding.favoriteEditDragView.setAdapter(mAdapter);
        binding.favoriteEditDragView.setOnDragDropListener(this);
    }

    /**
     * The dialog is created on first use and reused afterwards. Its hint and listener are reset on
     * each call so they match the group chosen last.
     */
    private void showRenameDialog(Context context) {
        if (mRenameDialog == null) {
            mRenameDialog = new EsFavoritePlateRenameDialog(context);
        }
        mRenameDialog.setHintText(viewModel.getChoosePlate());
        mRenameDialog.setListener(new EsFavoritePlateRenameDialog.OnDialogChange() {
            @Override
            public void onConfirmNewName(String newPlateName) {
                // The keyboard is closed before the list refreshes, using the window token of the
                // drag list.
                hideSoftInput(binding.favoriteEditDragView);
                viewModel.renamePlateName(newPlateName);
                viewModel.setFavoriteList();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTextChange(String newPlateName) {

            }
        });
        mRenameDialog.show();
    }

    @Override
    public void onDragViewStart(int i) {

    }

    @Override
    public void onDragViewDown(int i) {

    }

    @Override
    public void onDragDropViewMoved(int fromPosition, int toPosition) {
        viewModel.switchPlatePosition(fromPosition, toPosition);
        viewModel.setFavoriteList();
        mAdapter.notifyDataSetChanged();
    }

    private void hideSoftInput(View mFavoriteCardView) {

        // The input method service may be unavailable, hence the null check before hiding the
        // keyboard.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(mFavoriteCardView.getWindowToken(), 0);
        }
    }
}
