/*
 * Each test opens EsFundsFragment in a new AppCompatActivity after RightTestHost.startConnected,
 * then waits with RightTestHost.await for pushed quote data to fill the views. quoted and listed
 * read the list adapter's contract numbers, and listed compares each laid-out row with a
 * FundsBetData built from the same contract. strip checks the order of a commodity strip's flows.
 * Row and plate clicks start KLineActivity; chartWithBars builds it from the recorded intent and
 * polls until its contract has bars.
 */
package com.zenbenia.ui.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.FundsBetData;
import com.zenbenia.data.bean.quote.QuoteBetDataSnap;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.KLineActivity;
import com.zenbenia.ui.right.RightTestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The funds page asks the quote server to rank the fund flow contracts of the code table by
 * turnover and lists them, largest inflow first, each with its commodity and flow.
 */
@RunWith(RobolectricTestRunner.class)
public class EsFundsFragmentTest {

    /** The listed contracts once each has its snapshot. */
    private static List<String> quoted(RecyclerView list) {
        List<String> nos = ((EsFundsListAdapter) list.getAdapter()).mContractArrayList;
        for (String no : nos) {
            QuoteBetDataSnap snap = EsDataApi.getBetData(EsDataApi.getContract(no));
            // A contract counts as quoted once its snapshot exists with a non-empty code. null
            // means the data is not there yet.
            if (snap == null || snap.getCode() == null || snap.getCode().isEmpty()) {
                return null;
            }
        }
        // Copied so later pushes cannot change the returned list; an empty list also counts as not
        // ready.
        return nos.isEmpty() ? null : new ArrayList<>(nos);
    }

    /** Whether the rows show the flows in order, each with its commodity and current flow. */
    private static Boolean listed(AppCompatActivity activity, RecyclerView list) {
        List<String> shown = new ArrayList<>(((EsFundsListAdapter) list.getAdapter()).mContractArrayList);
        // Measured and laid out by hand at 1000 by 2000 pixels, so the RecyclerView creates
        // holders for the rows. Without a layout, findViewHolderForAdapterPosition would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Starts at the largest double so the first row passes the order check. Each later
        // turnover must not exceed the one before it.
        double before = Double.MAX_VALUE;
        for (int i = 0; i < shown.size(); i++) {
            // A new FundsBetData given the row's contract yields the turnover and text the row
            // should show from the current data.
            FundsBetData flow = new FundsBetData();
            flow.setContractData(EsDataApi.getContract(shown.get(i)));
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // each with the main continuous contract of the commodity the flow is of
            if (flow.getTotalTurnOver() > before
                    || !flow.getTotalTurnOverString(activity).equals(
                    ((TextView) row.findViewById(R.id.tv_quote_matchQty)).getText().toString())
                    || !EsDataApi.getContract(flow.getMainContractNo()).getContractName().equals(
                    ((TextView) row.findViewById(R.id.tv_quote_contractName)).getText().toString())) {
                // Returns null, not false, so a row that lags behind a push gives the same
                // not-ready value as quoted.
                return null;
            }
            before = flow.getTotalTurnOver();
        }
        return Boolean.TRUE;
    }

    /** The funds page, from the app's start against the stand-ins. */
    private static View open() throws Exception {
        RightTestHost.startConnected("ESFI|F|FUNDS|001011");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EsFundsFragment fragment = new EsFundsFragment();
        // commitNow attaches the fragment synchronously, so getView returns its view rather than
        // null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void theFundFlowsAreListedLargestInflowFirst() throws Exception {
        View root = open();
        AppCompatActivity activity = (AppCompatActivity) root.getContext();
        RecyclerView list = root.findViewById(R.id.rv_quote_list);

        List<String> shown = RightTestHost.await(() -> quoted(list));
        assertNotNull(shown);
        // Exactly the three fund flow contracts, in any order here, since listed checks the order.
        assertEquals(3, shown.size());
        assertTrue(shown.containsAll(Arrays.asList("ESFI|F|FUNDS|001011", "ESFI|F|FUNDS|001021", "ESFI|F|FUNDS|001031")));
        // the rows follow the flows that the pushes move, so they are read once the list has
        // caught up with the latest push
        assertEquals(Boolean.TRUE, RightTestHost.await(() -> listed(activity, list)));
    }

    /** Whether a strip holds flows, the largest first (inflow) or the smallest first (outflow). */
    private static boolean strip(View root, int id, int sign) {
        List<FundsBetData> flows = ((EsFundsCommodityAdapter) ((RecyclerView) root.findViewById(id)).getAdapter()).DataList;
        // Only the first and last flows are compared. For example, flows of 9 then 4 pass as
        // inflow (1*(9-4)=5) and fail as outflow (-1*(9-4)=-5).
        return !flows.isEmpty() && sign * (flows.get(0).getTotalTurnOver() - flows.get(flows.size() - 1).getTotalTurnOver()) >= 0;
    }

    @Test
    public void thePlatesAndTheCommodityStripsShowTheirFlowsOverTheInflowList() throws Exception {
        View root = open();
        AppCompatActivity activity = (AppCompatActivity) root.getContext();
        TextView title = root.findViewById(R.id.es_funds_fragment_header_single_tv_change);
        // The header starts on the inflow title; the click below switches it to the outflow title.
        assertEquals(activity.getString(R.string.es_fragment_funds_in_title), title.getText().toString());

        int[] plates = {R.id.es_funds_plate1, R.id.es_funds_plate2, R.id.es_funds_plate3,
                R.id.es_funds_plate4, R.id.es_funds_plate5, R.id.es_funds_plate6};
        assertEquals(Boolean.TRUE, RightTestHost.await(() -> {
            for (int id : plates) {
                // All six plates must show their funds number before the two strips are checked.
                if (((TextView) root.findViewById(id).findViewById(R.id.es_plate_funds_num)).getText().length() == 0) {
                    return false;
                }
            }
            return strip(root, R.id.es_funds_commodity_in_chart, 1) && strip(root, R.id.es_funds_commodity_out_chart, -1);
        }));

        root.findViewById(R.id.es_funds_fragment_contract_header_rl_up_and_down).performClick();
        assertEquals(activity.getString(R.string.es_fragment_funds_out_title), title.getText().toString());
    }

    /** Contracts whose flows are not known leave a strip empty, not showing the earlier rows. */
    @Test
    public void aStripDropsItsRowsWhenItsContractsHaveNoFlows() throws Exception {
        View root = open();
        RecyclerView strip = root.findViewById(R.id.es_funds_commodity_in_chart);
        // Waits until the strip has rows first, so an empty strip later shows that rows were
        // dropped, not that none were ever shown.
        assertEquals(Boolean.TRUE, RightTestHost.await(() -> strip.getChildCount() > 0));
        ((EsFundsCommodityAdapter) strip.getAdapter()).setData(Arrays.asList("ESFI|F|FUNDS|NONE"));
        // laid out at once, before a later push can fill the strip again
        strip.measure(View.MeasureSpec.makeMeasureSpec(strip.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(strip.getHeight(), View.MeasureSpec.EXACTLY));
        // Uses the strip's current size and position, so this layout applies only the adapter
        // change.
        strip.layout(strip.getLeft(), strip.getTop(), strip.getRight(), strip.getBottom());
        assertEquals(0, strip.getChildCount());
    }

    /** The contract of the K-line screen a tap opened, once it has bars. */
    private static String chartWithBars() throws Exception {
        // The intent is the one the row or plate click recorded on the Application's shadow.
        // Building the activity from it gives KLineActivity the tap's extras.
        Robolectric.buildActivity(KLineActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        EsKLineData data = EsKLineData.getInstance();
        return RightTestHost.await(() -> {
            // Reads bars for the contract the manager now holds. On the K-line page it uses the
            // current period's data kind, otherwise 'M'. It returns that contract's number once
            // any bar exists, and null until then.
            List<?> bars = EsDataApi.getKLineData(data.getContract(), 1,
                    data.isKLinePage() ? data.getCurrentPeriods().getKLineDataType() : 'M', 100, 0);
            return bars != null && !bars.isEmpty() ? data.getContract().getContractNo() : null;
        });
    }

    @Test
    public void aRowOpensTheKLineOfItsCommoditysMainContinuousContract() throws Exception {
        View root = open();
        RecyclerView list = root.findViewById(R.id.rv_quote_list);
        assertNotNull(RightTestHost.await(() -> quoted(list)));
        assertEquals(Boolean.TRUE, RightTestHost.await(() -> listed((AppCompatActivity) root.getContext(), list)));
        // The first row's flow names its commodity's main continuous contract, whose number has Z
        // as its second part and MAIN as its last.
        String main = EsDataApi.getFundsBetData(((EsFundsListAdapter) list.getAdapter()).mContractArrayList.get(0)).getMainContractNo();
        assertTrue(main.matches("\\w+\\|Z\\|\\w+\\|MAIN"));
        // The click goes to the row's main content view.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.es_quote_item_list_quote_ll_main_content).performClick();
        assertEquals(main, chartWithBars());
    }

    @Test
    public void aPlateShowsItsLeadingCommodityAndOpensItsMainContinuousKLine() throws Exception {
        View plate = open().findViewById(R.id.es_funds_plate1);
        TextView name = plate.findViewById(R.id.es_plate_main_contract_name);
        TextView flow = plate.findViewById(R.id.es_plate_main_contract_funds_num);
        // The plate's flow text shows that its data has arrived before the plate is clicked.
        assertEquals(Boolean.TRUE, RightTestHost.await(() -> flow.getText().length() > 0));
        plate.performClick();
        String main = chartWithBars();
        assertTrue(main.endsWith("|MAIN"));
        // The plate's name view must show the name of the main contract whose chart the click
        // opened.
        assertEquals(EsDataApi.getContract(main).getContractName(), name.getText().toString());
    }
}
