/*
 * Checks EsQuoteViewModel.saveSortContractList. Contracts A, B and C are put in one plate, and a
 * sort reply naming only C and A is saved. getSortContracts is then expected to give C, A, then B.
 */
package com.zenbenia.ui.quote;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.ContractSortData;
import com.zenbenia.data.bean.quote.ContractSortInfo;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.ui.api.EsUIApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A column sort of a plate: the contracts come in the order of the sort reply, and those the reply
 * leaves out follow in the plate's order.
 */
@RunWith(RobolectricTestRunner.class)
public class EsQuoteViewModelTest {

    @Test
    public void theSortReplyOrdersThePlateAndTheContractsItLacksFollow() throws Exception {
        // Same guarded start as the other quote tests: initUI runs only when EsUIApi has no
        // application yet.
        Application app = RuntimeEnvironment.getApplication();
        if (EsUIApi.getApplication() == null) {
            EsUIApi.initUI(app);
        }
        EsDataApi.init(app, "test-app");
        for (String commodity : new String[]{"XQV|F|A", "XQV|F|B", "XQV|F|C"}) {
            QuoteTestContracts.addContract(commodity, commodity + "|2501");
        }
        // onCreate is called by hand before setPlate, since no lifecycle drives the view model
        // here.
        EsQuoteViewModel viewModel = new EsQuoteViewModel(app);
        viewModel.onCreate();
        viewModel.setPlate(QuoteTestPlates.plateOf("XQV", "XQV|F|A|2501", "XQV|F|B|2501", "XQV|F|C|2501"));

        ContractSortInfo reply = new ContractSortInfo();
        ArrayList<ContractSortData> order = new ArrayList<>();
        for (String contractNo : new String[]{"XQV|F|C|2501", "XQV|F|A|2501"}) {
            ContractSortData data = new ContractSortData();
            data.setContractNo(contractNo);
            order.add(data);
        }
        reply.setSortData(order);
        // The count is set to the number of sort entries, 2.
        reply.setCount(order.size());
        viewModel.saveSortContractList(reply);

        List<String> sorted = new ArrayList<>();
        for (Contract contract : viewModel.getSortContracts()) {
            sorted.add(contract.getContractNo());
        }
        // Worked case: the reply gives C then A, and of the plate A, B, C only B is missing from
        // it, so B comes last.
        assertEquals(Arrays.asList("XQV|F|C|2501", "XQV|F|A|2501", "XQV|F|B|2501"), sorted);
    }
}
