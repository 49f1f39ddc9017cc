/*
 * Keeps the editing state for the favorites screen: the plate list, the id of the chosen plate,
 * that plate's contracts, and the user's current selection, held both as Contract objects and as
 * contract numbers. Every change to plates goes through the EsFavoriteListData singleton and is
 * keyed by the chosen plate id, so setPlateList or setChoosePlate must run before the edit methods
 * can act on the right plate. Each mutating method clears both selection lists afterwards, so the
 * UI has to rebuild the selection after every edit.
 */
package com.zenbenia.ui.quote.chosen.edit;

import android.app.Application;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsFavoriteEditViewModel<M extends BaseModel> extends BaseViewModel<M> {

    /**
     * Filled by setPlateList; addContractToPlates walks it to find the plates that a single moved
     * contract is stripped from.
     */
    private List<EsFavoriteListBean> mPlateList = new ArrayList<>();
    private List<Contract> mSelectContracts = new ArrayList<>();
    private List<Contract> mFavoriteContracts = new ArrayList<>();
    private List<String> mCheckContractNos = new ArrayList<>();

    /**
     * Empty means no plate is chosen, and refreshFavoriteList does nothing in that state.
     */
    private String mChoosePlate = "";

    public EsFavoriteEditViewModel(Application application) {
        super(application);
    }

    public EsFavoriteEditViewModel(Application application, M model) {
        super(application, model);
    }

    public List<Contract> getSelectContracts() {
        return mSelectContracts;
    }

    public void setSelectContracts(List<Contract> mSelectContracts) {
        this.mSelectContracts = mSelectContracts;
    }

    public List<Contract> getFavoriteContracts() {
        return mFavoriteContracts;
    }

    /**
     * A new contract list invalidates any selection, so both selection lists are emptied. clear()
     * acts on whatever list objects are current, including ones passed to the selection setters.
     */
    public void setFavoriteContracts(List<Contract> mFavoriteContracts) {
        this.mFavoriteContracts = mFavoriteContracts;
        mCheckContractNos.clear();
        mSelectContracts.clear();
    }

    public List<String> getCheckContractNos() {
        return mCheckContractNos;
    }

    public void setCheckContractNos(List<String> mCheckContractNos) {
        this.mCheckContractNos = mCheckContractNos;
    }

    public void switchContractPosition(int fromPosition, int toPosition){
        EsFavoriteListData.getInstance().moveContractInList(mChoosePlate, fromPosition, toPosition);
    }

    /**
     * Swaps the given contract for the contract its main number resolves to within the chosen
     * plate, then drops the selection.
     */
    public void exchangeMainContract(Contract contract){
        String mainContractNo = contract.getMainContractNo();
        EsFavoriteListData.getInstance().exchangeDefaultContract(mChoosePlate, contract, EsDataApi.getRealContract(mainContractNo));
        mSelectContracts.clear();
        mCheckContractNos.clear();
    }

    public List<EsFavoriteListBean> getPlateList() {
        return mPlateList;
    }

    /**
     * Takes the plate the singleton remembers. Only when none is remembered does it fall back to
     * the first plate: it loads that plate's contracts and takes its id without writing the choice
     * back to the singleton. When a plate was remembered, its contracts are not loaded here, so
     * refreshFavoriteList is needed afterwards.
     */
    public void setPlateList() {
        mPlateList = EsFavoriteListData.getInstance().getFavoriteBeanList();

        mChoosePlate = EsFavoriteListData.getInstance().getChoosePlate();

        if (TextUtils.isEmpty(mChoosePlate)) {
            if (mPlateList != null && mPlateList.size() > 0) {
                setFavoriteContracts(mPlateList.get(0).getContractList());
                mChoosePlate = mPlateList.get(0).getId();
            }
        }
    }

    public void refreshFavoriteList() {
        if (TextUtils.isEmpty(mChoosePlate)) {
            return;
        }

        // Looks up the chosen plate by id. If no plate matches, the favorite list and the
        // selection stay as they were.
        for (EsFavoriteListBean bean : EsFavoriteListData.getInstance().getFavoriteBeanList()) {
            if (bean.getId().equals(mChoosePlate)) {
                setFavoriteContracts(bean.getContractList());
                break;
            }
        }
    }

    public String getChoosePlate() {
        return mChoosePlate;
    }

    public void setChoosePlate(String mChoosePlate) {
        this.mChoosePlate = mChoosePlate;
        EsFavoriteListData.getInstance().setChoosePlate(mChoosePlate);
    }

    public void deletePickContracts(){
        // The guard checks the number list while the loop below uses the Contract list, so the
        // caller must keep the two lists in step.
        if(this.mCheckContractNos.size() == 0){
            return;
        }

        for(Contract contract: this.mSelectContracts){
            EsFavoriteListData.getInstance().removeContractFromPlate(mChoosePlate, contract);
        }

        mCheckContractNos.clear();
        mSelectContracts.clear();
    }

    /**
     * Moves the selection to the plates in plateIds. Example: the chosen plate is P, the selection
     * is {c} and plateIds is [Q]. c is added to Q, then removed from P because P is not listed.
     * Because only one contract is selected, c is also removed from every other plate that is not
     * listed, which leaves c only in Q. With two or more selected contracts, plates other than P
     * are left unchanged.
     */
    public void addContractToPlates(List<String> plateIds){

        boolean hasCurrentPool = plateIds.contains(mChoosePlate);

        for(Contract contract: this.mSelectContracts){
            for(String plateId: plateIds){
                // The chosen plate already holds the selection, so nothing is ever added to it.
                if(plateId.equals(mChoosePlate)){
                    continue;
                }

                EsFavoriteListData.getInstance().addContractToPlate(plateId, contract);
            }
        }

        if(!hasCurrentPool){

            for(Contract contract: this.mSelectContracts){
                EsFavoriteListData.getInstance().removeContractFromPlate(mChoosePlate, contract);
            }
        }

        if(mSelectContracts.size() == 1){

            for(EsFavoriteListBean bean: mPlateList){

                if(!plateIds.contains(bean.getId())){
                    EsFavoriteListData.getInstance().removeContractFromPlate(bean.getId(), mSelectContracts.get(0));
                }
            }
        }

        mCheckContractNos.clear();
        mSelectContracts.clear();
    }
}
