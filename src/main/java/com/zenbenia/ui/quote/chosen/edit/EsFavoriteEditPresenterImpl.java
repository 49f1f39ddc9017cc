/*
 * Presenter that forwards list edits to an EsFavoriteEditModelImpl it creates itself and reports
 * back through the attached EsFavoriteEditView. Deletes and main-contract exchanges both end with
 * restoreUIAfterDelete, so the view redraws the same way after either one. The theme flag comes
 * from EsSPHelper for the given context and is passed to updateThemeUI. register and unRegister do
 * nothing.
 */
package com.zenbenia.ui.quote.chosen.edit;

import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.BasePresenter;

import java.util.List;

public class EsFavoriteEditPresenterImpl extends BasePresenter<EsFavoriteEditView>
        implements EsFavoriteEditPresenter {

    private EsFavoriteEditModel mModel;

    public EsFavoriteEditPresenterImpl(EsFavoriteEditView view) {
        mModel = new EsFavoriteEditModelImpl();
        attachView(view);
    }

    @Override
    public void deleteSelectedContract(List<Contract> contractList) {
        // Each contract is removed one by one with isMain set to false; an empty list still leads
        // to the view restore.
        for (Contract contract : contractList) {
           mModel.removeFavoriteContract(contract,false);
        }
        mView.restoreUIAfterDelete();
    }

    @Override
    public void changeUITheme(Context context) {
        boolean isDarkTheme = EsSPHelper.getTheme(context);
        mView.updateThemeUI(isDarkTheme);
    }

    @Override
    public void switchContractPosition(int from, int to) {
       mModel.switchContractPosition(from,to);
    }

    public void exchangeMainContract(Contract contract){
        String mainNo = contract.getMainContractNo();
        // Looks up the real contract for the main contract number and swaps it in for the given
        // contract in the default favorite list.
        Contract mainContract = EsDataApi.getRealContract(mainNo);
        EsFavoriteListData.getInstance().exchangeDefaultContract(contract,mainContract);
        mView.restoreUIAfterDelete();
    }

    @Override
    public List<Contract> getFavoriteContract() {
        return mModel.getFavoriteContractData();
    }

    @Override
    public void replaceContract(int position, Contract contract) {
         mModel.updateFavotiteContract(position,contract);
    }

    @Override
    public void jumpToSearchActivity() {
        EsUIApi.startSearchActivity();
    }

    @Override
    public void register() {

    }

    @Override
    public void unRegister() {

    }
}
