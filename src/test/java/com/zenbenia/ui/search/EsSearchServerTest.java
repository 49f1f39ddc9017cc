/*
 * A single end-to-end test starts a connected host for the sugar contract and types a query into
 * EsSearchActivity, opened as from the favourites. It waits until the result list becomes visible,
 * then checks that exactly one contract came back and that the first row shows that contract's
 * name from the code table.
 */
package com.zenbenia.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.right.RightTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search screen asks the contract search service (the stand-in of this machine) and lists
 * what it finds.
 */
@RunWith(RobolectricTestRunner.class)
public class EsSearchServerTest {

    @Test
    public void typedPinyinInitialsAndMonthFindTheContract() throws Exception {
        Application app = RightTestHost.startConnected("ZCE|F|SR|2705");
        Intent intent = new Intent(app, EsSearchActivity.class).putExtra("Source", "EsChosenFragment");
        EsSearchActivity activity = Robolectric.buildActivity(EsSearchActivity.class, intent).setup().get();
        RecyclerView results = activity.findViewById(R.id.rv_search_contract_result);

        // bai tang: the sugar of the code table, month 2705 alone
        ((EditText) activity.findViewById(R.id.et_activity_search_text)).setText("bt2705");
        // The search answers asynchronously, so visibility is polled; null rather than false keeps
        // await waiting.
        assertNotNull(RightTestHost.await(() -> results.getVisibility() == View.VISIBLE ? true : null));

        assertEquals(1, results.getAdapter().getItemCount());
        // Layout creates the row holder that is read below.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        TextView name = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_search_contractNo);
        assertEquals(EsDataApi.getContract("ZCE|F|SR|2705").getContractName(), name.getText().toString());
    }
}
