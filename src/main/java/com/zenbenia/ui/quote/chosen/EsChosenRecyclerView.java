/*
 * Shows the favourites quote list and gives each row its own popup menu. showPopupWindowMenu
 * builds two parallel arrays of labels and icons. The first entry toggles favourite status, and
 * the rest depend on whether the contract is a cloud arbitrage contract. When an item is clicked,
 * the code finds the action by comparing the label text with the localized strings. Care mode
 * reads and writes the default favourite list, while normal mode removes from the plate set
 * through setPlateName or adds through a plate-picking dialog. Surface sliding is turned off while
 * the menu is open and turned back on when it is dismissed.
 */
package com.zenbenia.ui.quote.chosen;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.dm.EsIntentHelper;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteRecyclerView;
import com.zenbenia.ui.right.arbitrage.EsCloudArbitrageSettingActivity;
import com.zenbenia.ui.right.arbitrage.EsCloudArbitrageTradeActivity;
import com.zenbenia.ui.right.monitor.EsPriceWarningEditActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.quote.EsAddFavoritePlateDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.popup.EsMultiSelectPopupWindow;

/**
 * 自选行情
 */

public class EsChosenRecyclerView extends EsQuoteRecyclerView {

    /**
     * Plate name used only when removing a favourite outside care mode; if it was never set or is
     * empty, the remove item does nothing.
     */
    private String mPlateName;

    public EsChosenRecyclerView(Context context) {
        super(context);
    }

    public EsChosenRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsChosenRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void showPopupWindowMenu(View view, final int position, final Contract contract) {
        // The popup, dialogs and intents all need the host activity, so without one no menu is
        // shown at all.
        if (mActivity == null) {
            return;
        }

        // Blocks surface sliding while the menu is up; onDialogDismiss and the delete dialog's
        // cancel set it back to true.
        mCanSurfaceSlide = false;

        String favoriteStr;
        String favoriteIcon;
        // The first item flips the contract's current state: remove if it is already a favourite,
        // add otherwise.
        if (EsFavoriteListData.getInstance().isFavoriteContract(contract)) {
            favoriteStr = getContext().getString(R.string.es_quote_fragment_delete_favorite);
            favoriteIcon = getContext().getString(R.string.es_icon_favorite_cancel);
        } else {
            favoriteStr = getContext().getString(R.string.es_quote_fragment_join_favorite);
            favoriteIcon = getContext().getString(R.string.es_icon_favorite_add);
        }

        final boolean isCouldArbitrageContract = contract.isCloudArbitrageContract();

        final String[] names;
        final String[] icons;
        // Index i of names always pairs with index i of icons, so both arrays must keep the same
        // order and length: four entries for cloud arbitrage contracts, three for others.
        if (isCouldArbitrageContract) {
            names = new String[]{favoriteStr,
                    getContext().getString(R.string.es_could_arbitrage_change_contract),
                    getContext().getString(R.string.es_could_arbitrage_set_order),
                    getContext().getString(R.string.es_could_arbitrage_delete_order)};
            icons = new String[]{favoriteIcon,
                    getContext().getString(R.string.es_icon_user_feedback),
                    getContext().getString(R.string.es_icon_tab_trade_new),
                    getContext().getString(R.string.es_icon_garbage_favorite)};
        } else {
            names = new String[]{favoriteStr,
                    getContext().getString(R.string.es_quote_fragment_quote_warning),
                    getContext().getString(R.string.es_quote_fragment_trade)};
            icons = new String[]{favoriteIcon,
                    getContext().getString(R.string.es_icon_quote_warning),
                    getContext().getString(R.string.es_icon_tab_trade_new)};
        }

        // The care-mode flag is read once, when the menu is built, and decides between the default
        // favourite list and plate-based handling for both add and remove.
        final boolean isCareMode =  EsSettingApi.getSystemElderlyOriented() == 1;

        EsMultiSelectPopupWindow.create(mActivity)
                .setShowUp(showUpOnItem(position))
                .setNames(names)
                .setIcons(icons)
                .setHeight(view.getHeight())
                .bind().setCallback(new EsMultiSelectPopupWindow.PopupWindowCallback() {

            @Override
            public void onClickItem(int index) {
                // Ignores any index past the last label instead of throwing.
                if (index >= names.length) {
                    return;
                }

                // Actions are matched by label text, not by index, so every menu label must
                // resolve to a distinct string; two equal translations would send both items to
                // the first matching branch.
                String name = names[index];
                //删除收藏
                if (name.equals(getContext().getString(R.string.es_quote_fragment_delete_favorite))) {
                    // In care mode the contract is removed from the default favourite list,
                    // whatever plate is shown.
                    if (isCareMode) {
                        EsFavoriteListData.getInstance()
                                .removeDefaultFavoriteContract(contract);

                        ToastHelper.showLongOnBlueBg(contract.getContractName() + " " +
                                getContext().getString(R.string.es_quote_fragment_toast_delete_favorite)
                        );

                        // Only the clicked row is refreshed; the listener is told so the owner can
                        // reload the list.
                        notifyItemChanged(position);
                        if (mQuoteListener != null) {
                            mQuoteListener.favoriteContractChanged();
                        }
                    } else {
                        if (!TextUtils.isEmpty(mPlateName)) {
                            EsFavoriteListData.getInstance()
                                    .removeContractFromPlate(mPlateName, contract);

                            ToastHelper.showLongOnBlueBg(contract.getContractName() + " " +
                                    getContext().getString(R.string.es_quote_fragment_toast_delete_favorite)
                            );

                            notifyItemChanged(position);
                            if (mQuoteListener != null) {
                                mQuoteListener.favoriteContractChanged();
                            }
                        }
                    }
                } else if (name.equals(getContext().getString(R.string.es_quote_fragment_join_favorite))) {
                    // Care mode adds straight to the default list, with no plate choice.
                    if (isCareMode) {
                        EsFavoriteListData.getInstance()
                                .addFavoriteContract(contract);

                        ToastHelper.showLongOnBlueBg(contract.getContractName() + " " +
                                getContext().getString(R.string.es_quote_fragment_toast_join_favorite)
                        );

                        notifyItemChanged(position);

                        if (mQuoteListener != null) {
                            mQuoteListener.favoriteContractChanged();
                        }
                    } else {
                        //选择收藏夹
                        if (mAddDialog == null) {
                            // The dialog is created on first use and reused afterwards.
                            mAddDialog = new EsAddFavoritePlateDialog(mActivity);
                        }
                        // The listener is replaced on every show so it captures the current
                        // position and contract; the row refresh and toast happen only when the
                        // dialog reports back.
                        mAddDialog.setListener(plates -> {
                            notifyItemChanged(position);
                            if (mQuoteListener != null) {
                                mQuoteListener.favoriteContractChanged();
                            }
                            ToastHelper.showLongOnBlueBg(contract.getContractName() + " " +
                                    getContext().getString(R.string.es_quote_fragment_toast_join_favorite)
                            );
                        });
                        mAddDialog.show(contract);
                    }
                } else if (name.equals(getContext()
                        .getString(R.string.es_could_arbitrage_change_contract))) {
                        goContractSettings(contract);
                } else if (name.equals(getContext()
                        .getString(R.string.es_could_arbitrage_set_order))) {
                    // The cast below relies on this check; a contract that is not supported for
                    // trading shows a tip and stops before the login check.
                    if (contract.isCloudArbitrageContract()) {
                        if (!EsCouldArbitrageUtil.isCouldArbitrageSupportTrade(
                                (CloudArbitrageContract) contract)) {
                            ToastHelper.showOnBlueBg(
                                    R.string.es_could_arbitrage_not_support_contract_tip);
                            return;
                        }
                    }

                    // With no logged-in account, login opens with a target tag and the contract
                    // number; otherwise the trade screen opens directly.
                    if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
                        EsUIApi.startLoginActivity("cloudArbitrageTradeActivity", contract.getContractNo());
                    } else {
                        goCloudArbitrageTrade(contract);
                    }
                } else if (name.equals(getContext()
                        .getString(R.string.es_could_arbitrage_delete_order))) {
                    // Deletion waits for confirmation; the message is filled in with the
                    // contract's name.
                    EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mActivity);
                    dialog.addContent(
                            mActivity.getString(R.string.es_could_arbitrage_delete_tip,contract.getContractName())
                    );
                    dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // After a confirmed delete, the listener is notified so the owner can
                            // reload the list.
                            EsCouldArbitrageUtil.deleteCouldArbitrageContract(contract);

                            if (mQuoteListener != null) {
                                mQuoteListener.favoriteContractChanged();
                            }

                            ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_delete_success_tip);
                        }

                        @Override
                        public void onCancel() {
                            // Cancel reopens surface sliding.
                            mCanSurfaceSlide = true;
                        }
                    });
                    dialog.show();
                } else if (name.equals(getContext().getString(R.string.es_quote_fragment_quote_warning))) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, EsPriceWarningEditActivity.class);
                    intent.putExtra("contractNo", contract.getContractNo());

                    // The intent is handed to EsIntentHelper instead of being started here.
                    EsIntentHelper.getInstance().goTargetWhenQuoteLogin(mActivity, intent);
                }  else if (name.equals(getContext().getString(R.string.es_quote_fragment_trade))) {
                    // The trade action posts an event carrying the contract number as content,
                    // handled by EsIntentHelper's trade-login path.
                    EsEventMessage message = new EsEventMessage.Builder(3)
                            .setSender(0)
                            .setContent(contract.getContractNo())
                            .buildEvent();
                    EsIntentHelper.getInstance().goTargetWhenTradeLogin(mActivity, message);
                }
            }

            @Override
            public void onDialogDismiss() {
                mCanSurfaceSlide = true;
            }
        }).show(view);
    }

    /**
     * Opens the cloud arbitrage settings screen for this contract, keyed by its contract number.
     */
    private void goContractSettings(Contract contract) {
        Intent intent = new Intent();
        intent.setClass(mActivity, EsCloudArbitrageSettingActivity.class);
        intent.putExtra("contractNo", contract.getContractNo());

        mActivity.startActivity(intent);
    }

    private void goCloudArbitrageTrade(Contract contract) {
        Intent intent = new Intent();
        intent.setClass(mActivity, EsCloudArbitrageTradeActivity.class);
        // The Source extra tells the trade screen which page opened it.
        intent.putExtra("Source", "EsChosenFragment");
        intent.putExtra("contractNo", contract.getContractNo());

        mActivity.startActivity(intent);
    }

    /**
     * Needs to be called with the shown plate before a non-care-mode removal can take effect.
     */
    public void setPlateName(String name) {
        mPlateName = name;
    }
}
