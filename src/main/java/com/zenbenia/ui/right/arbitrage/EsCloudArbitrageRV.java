/*
 * Replaces the base quote list's item popup menu with one shaped by the kind of contract. Cloud
 * arbitrage contracts get a favorite toggle, contract settings, set order and delete. Other
 * arbitrage contracts get favorite, set order and delete. Plain contracts get favorite, price
 * warning, trade and delete. A click is dispatched by comparing the chosen label with resource
 * strings, so every label must stay distinct. mCanSurfaceSlide is off while the menu is open and
 * back on when it is dismissed. The add and delete favorite dialogs are built once per view and
 * reused.
 */
package com.zenbenia.ui.right.arbitrage;

import android.content.Context;
import android.content.Intent;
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
import com.zenbenia.ui.right.monitor.EsPriceWarningEditActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.quote.EsAddFavoritePlateDialog;
import com.zenbenia.ui.widget.dialog.quote.EsDeleteFavoriteDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.popup.EsMultiSelectPopupWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EsCloudArbitrageRV extends EsQuoteRecyclerView {

    /**
     * Created in the constructors and reused by every popup. Its listener is replaced on each use,
     * so it always refers to the current contract and position.
     */
    private EsAddFavoritePlateDialog mAddDialog;
    private EsDeleteFavoriteDialog mDeleteDialog;

    public EsCloudArbitrageRV(Context context) {
        super(context);
        initAddDeleteFavoriteDialog(context);
    }

    public EsCloudArbitrageRV(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAddDeleteFavoriteDialog(context);
    }

    public EsCloudArbitrageRV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAddDeleteFavoriteDialog(context);
    }

    /**
     * The null checks keep one instance of each dialog, even if this is called more than once.
     */
    private void initAddDeleteFavoriteDialog(Context context) {
        if (mAddDialog == null) {
            mAddDialog = new EsAddFavoritePlateDialog(context);
        }
        if (mDeleteDialog == null) {
            mDeleteDialog = new EsDeleteFavoriteDialog(context);
        }
    }

    @Override
    protected void showPopupWindowMenu(final View itemView, final int position,
                                       final Contract contract) {
        // mActivity is needed to build the popup and to start activities, so without it no menu is
        // shown.
        if (mActivity == null) {
            return;
        }
        // This is turned back on only in onDialogDismiss.
        mCanSurfaceSlide = false;

        String[] names;
        String[] icons;

        boolean isFavoriteContract = EsFavoriteListData.getInstance()
                .isFavoriteContract(contract);

        // Index 0 holds the label and index 1 the icon for the first entry. Both default to
        // "remove favorite" and switch to "add favorite" when the contract is not a favorite; the
        // click handler tells the two apart by the label.
        final String[] favoriteText = new String[2];
        favoriteText[0] = getContext().getString(R.string.es_quote_fragment_delete_favorite);
        favoriteText[1] = getContext().getString(R.string.es_icon_favorite_cancel);

        if (!isFavoriteContract) {
            favoriteText[0] = getContext().getString(R.string.es_quote_fragment_join_favorite);
            favoriteText[1] = getContext().getString(R.string.es_icon_favorite_add);
        }

        // This test comes first, so a contract for which both tests hold gets this four-entry
        // menu.
        if (contract.isCloudArbitrageContract()) {
            names = new String[4];
            icons = new String[4];
            names[0] = favoriteText[0];
            names[1] = getContext().getString(R.string.es_could_arbitrage_change_contract);
            names[2] = getContext().getString(R.string.es_could_arbitrage_set_order);
            names[3] = getContext().getString(R.string.es_could_arbitrage_delete_order);

            icons[0] = favoriteText[1];
            icons[1] = getContext().getString(R.string.es_icon_user_feedback);
            icons[2] = getContext().getString(R.string.es_icon_tab_trade_new);
            icons[3] = getContext().getString(R.string.es_icon_garbage_favorite);
        } else if (contract.isArbitrageContract()) {
            names = new String[3];
            icons = new String[3];
            names[0] = favoriteText[0];
            names[1] = getContext().getString(R.string.es_could_arbitrage_set_order);
            names[2] = getContext().getString(R.string.es_could_arbitrage_delete_order);

            icons[0] = favoriteText[1];
            icons[1] = getContext().getString(R.string.es_icon_tab_trade_new);
            icons[2] = getContext().getString(R.string.es_icon_garbage_favorite);
        } else {
            names = new String[4];
            icons = new String[4];

            names[0] = favoriteText[0];
            names[1] = getContext().getString(R.string.es_quote_fragment_quote_warning);
            names[2] = getContext().getString(R.string.es_quote_fragment_trade);
            names[3] = getContext().getString(R.string.es_could_arbitrage_delete_order);

            icons[0] = favoriteText[1];
            icons[1] = getContext().getString(R.string.es_icon_quote_warning);
            icons[2] = getContext().getString(R.string.es_icon_tab_trade_new);
            icons[3] = getContext().getString(R.string.es_icon_garbage_favorite);
        }

        // Care mode is on when the setting equals 1. In this mode favorites are added and removed
        // directly, with no plate dialogs.
        final boolean isCareMode = (EsSettingApi.getSystemElderlyOriented() == 1);
        // names and icons are matched by index, and the popup takes the row's height.
        EsMultiSelectPopupWindow.create(mActivity)
                .setShowUp(showUpOnItem(position))
                .setNames(names)
                .setIcons(icons)
                .setHeight(itemView.getHeight())
                .bind()
                .setCallback(new EsMultiSelectPopupWindow.PopupWindowCallback() {
                    @Override
                    public void onClickItem(int menuPosition) {
                        // This ignores an index beyond the entries of this menu.
                        if (menuPosition >= names.length) {
                            return;
                        }

                        // Matching by label rather than index is needed because the entries differ
                        // by contract kind. For example, index 1 is contract settings for cloud
                        // arbitrage but price warning for a plain contract.
                        final String name = names[menuPosition];
                        if (name.equals(getContext().getString(R.string.es_quote_fragment_delete_favorite))) { //删除自选
                            // Care mode removes the contract only from the default favorite list
                            // and refreshes the row right away.
                            if (isCareMode) {
                                EsFavoriteListData.getInstance()
                                        .removeDefaultFavoriteContract(contract);
                                notifyItemChanged(position);
                                ToastHelper.showLongOnBlueBg(contract.getContractName() + " " +
                                        getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                            } else {
                                // Outside care mode, this finds every plate that holds the
                                // contract.
                                List<String> plateList = EsFavoriteListData.getInstance()
                                        .getContainContractPlate(contract);
                                // When exactly one plate holds it, the contract is removed from
                                // that plate directly. For any other count, the delete dialog
                                // opens and its listener refreshes the row and shows the toast.
                                if (plateList.size() == 1) {  //合约存在于一个板块，直接删除
                                    EsFavoriteListData.getInstance().
                                            removeContractFromPlate(plateList.get(0), contract);
                                    ToastHelper.showLongOnBlueBg(contract.getContractName() + " " +
                                            getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                                } else {
                                    mDeleteDialog.setContract(contract);
                                    mDeleteDialog.setListener(plateNames -> {
                                        notifyItemChanged(position);
                                        ToastHelper.showLongOnBlueBg(contract.getContractName() + " " +
                                                getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                                    });
                                    mDeleteDialog.show();
                                }
                            }
                        } else if (name.equals(getContext().
                                getString(R.string.es_quote_fragment_trade))) { //交易
                            // The event carries the contract number. It is posted only when an
                            // account is logged in, and only after this activity is finished.
                            EsEventMessage message = new EsEventMessage.Builder(3)
                                    .setSender(0)
                                    .setContent(contract.getContractNo())
                                    .buildEvent();

                            if (EsLoginAccountData.getInstance().getCurrentAccount() != null) {
                                mActivity.finish();
                                EventBus.getDefault().post(message);
                            } else {
                                // With no account, the login screen opens and is given the
                                // contract number.
                                EsUIApi.startLoginActivity(15, contract.getContractNo());
                            }
                        } else if (name.equals(getContext().getString(R.string.es_quote_fragment_join_favorite))) { //加入自选
                            // Care mode adds the contract at once. Otherwise the add dialog is
                            // shown, and its listener refreshes the row once the plates are
                            // chosen.
                            if (isCareMode) {
                                EsFavoriteListData.getInstance().addFavoriteContract(contract);
                                notifyItemChanged(position);
                                ToastHelper.showLongOnBlueBg(contract.getContractName() + " " +
                                        getContext().getString(R.string.es_quote_fragment_toast_join_favorite));
                            } else {
                                mAddDialog.setListener(plateNames -> {
                                    notifyItemChanged(position);
                                    ToastHelper.showLongOnBlueBg(contract.getContractName() + " " +
                                            getContext().getString(R.string.es_quote_fragment_toast_join_favorite));
                                });
                                mAddDialog.show(contract);
                            }
                        } else if (name.equals(getContext().
                                getString(R.string.es_quote_fragment_quote_warning))) { //行情报警
                            // The price warning editor gets the contract number under
                            // "contractNo". goTargetWhenQuoteLogin decides how it is launched.
                            Intent intent = new Intent();
                            intent.setClass(mActivity, EsPriceWarningEditActivity.class);
                            intent.putExtra("contractNo", contract.getContractNo());
                            EsIntentHelper.getInstance().goTargetWhenQuoteLogin(
                                    mActivity, intent);
                        } else if (name.equals(getContext().
                                getString(R.string.es_could_arbitrage_change_contract))) { //合约设置
                            goContractSettings(contract);
                        } else if (name.equals(getContext().
                                getString(R.string.es_could_arbitrage_set_order))) { //设置委托
                            // A cloud arbitrage contract that the util rejects shows a tip and
                            // stops. The short-circuit && means the cast runs only when
                            // isCloudArbitrageContract is true.
                            if (contract.isCloudArbitrageContract() && !EsCouldArbitrageUtil
                                    .isCouldArbitrageSupportTrade((CloudArbitrageContract) contract)) {
                                ToastHelper.showOnBlueBg(R.string
                                        .es_could_arbitrage_not_support_contract_tip);
                                return;
                            }

                            // With no logged-in account, the login screen opens with the trade
                            // screen's key and the contract number. Otherwise the trade screen
                            // opens directly.
                            if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
                                EsUIApi.startLoginActivity("cloudArbitrageTradeActivity", contract.getContractNo());
                            } else {
                                goTrade(contract);
                            }
                        } else if (name.equals(getContext().
                                getString(R.string.es_could_arbitrage_delete_order))) { //删除合约
                            // Deletion happens only on confirm. Confirm removes the contract
                            // through the util, tells mQuoteListener (if set) that the favorites
                            // changed, and shows a toast. Cancel does nothing.
                            EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mActivity);
                            dialog.addContent(mActivity.getString(R.string.es_could_arbitrage_delete_tip,
                                    contract.getContractName()));
                            dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    EsCouldArbitrageUtil.deleteCouldArbitrageContract(contract);
                                    if (mQuoteListener != null) {
                                        mQuoteListener.favoriteContractChanged();
                                    }
                                    ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_delete_success_tip);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    public void onDialogDismiss() {
                        // Sliding comes back however the menu closes, whether by a click or by
                        // dismissal.
                        mCanSurfaceSlide = true;
                    }
                }).show(itemView);
    }

    //合约设置
    private void goContractSettings(Contract contract) {
        // Opens the settings screen for the contract, identified by the "contractNo" extra.
        Intent intent = new Intent();
        intent.setClass(mActivity, EsCloudArbitrageSettingActivity.class);
        intent.putExtra("contractNo", contract.getContractNo());
        mActivity.startActivity(intent);
    }

    //设置委托
    private void goTrade(Contract contract) {
        // Opens the trade screen with the contract number. The "Source" extra names the calling
        // screen.
        Intent intent = new Intent();
        intent.setClass(mActivity, EsCloudArbitrageTradeActivity.class);
        intent.putExtra("Source", "EsCloudArbitrageActivity");
        intent.putExtra("contractNo", contract.getContractNo());
        mActivity.startActivity(intent);
    }
}
