/*
 * Checks the confirm dialog for an order with stop-loss and take-profit prices. setUp builds a
 * contract whose commodity has a tick and denominator of 1. It also builds a view model holding
 * contract, direction and quantity, plus a CheckOrder with price type and price. The open helper
 * hands both to the dialog and shows it. Each test sets the loss and profit points on the view
 * model before open, checks the text lines the dialog shows, then presses one button to see which
 * callback runs and that the dialog closes.
 */
package com.zenbenia.ui.widget.dialog.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.trade.order.stop.EsAddOrderWithStopViewModel;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EsAddOrderWithStopConfirmDialogTest {

    private Activity mActivity;
    private EsAddOrderWithStopViewModel mViewModel;
    private CheckOrder mOrder;
    private final List<String> mClicks = new ArrayList<>();

    @Before
    public void setUp() {
        // The UI set-up steps of EsUIApi.initUI that the widgets read (stores, skin, sizes).
        Application app = RuntimeEnvironment.getApplication();
        EsSPHelper.init(app);
        EsSettingApi.init(app);
        EsSkinEngine.getInstance().init(app);
        EsCareEngine.getInstance().init(app);
        mActivity = Robolectric.setupActivity(Activity.class);

        Commodity commodity = new Commodity();
        commodity.setCommodityNo("SHFE|F|RB");
        // With a tick and denominator of 1, the tests expect the prices 3500, 3480 and 3550 to
        // appear as whole numbers in the lines.
        commodity.setPriceTick(1);
        commodity.setPriceDeno(1);
        commodity.setCoverMode('C');
        Contract contract = new Contract();
        contract.setContractNo("SHFE|F|RB|2410");
        contract.setContractName("RB2410");
        contract.setCommodity(commodity);

        mViewModel = new EsAddOrderWithStopViewModel(RuntimeEnvironment.getApplication());
        // Fields are assigned directly on the view model, and the lines checked below show values
        // from them.
        mViewModel.mContract = contract;
        mViewModel.mOrderDirect = 1;
        // Quantity is held as text, and the test expects 2 to appear in the second line with the
        // order price.
        mViewModel.mOrderQty = "2";
        mOrder = new CheckOrder();
        mOrder.setOrderPriceType('A');
        mOrder.setOrderPrice(3500);
    }

    private EsAddOrderWithStopConfirmDialog open() {
        // As the order-with-stop page opens it.
        EsAddOrderWithStopConfirmDialog dialog = new EsAddOrderWithStopConfirmDialog(mActivity);
        // Each setter returns the dialog, so the calls chain.
        dialog.setTitle("Confirm").setConfirm("Save").setCancel("Cancel");
        dialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                mClicks.add("confirm");
            }

            @Override
            public void onCancel() {
                mClicks.add("cancel");
            }
        });
        // setOrderData comes before show, and the lines are read right after show with no looper
        // idling.
        dialog.setOrderData(mOrder, mViewModel);
        dialog.show();
        return dialog;
    }

    private static String line(EsAddOrderWithStopConfirmDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOrderAndConfirmsIt() {
        mViewModel.mLossPoint = "3480";
        mViewModel.mProfitPoint = "3550";
        EsAddOrderWithStopConfirmDialog dialog = open();

        // The first line ends with the contract name, not the contract number.
        assertTrue(line(dialog, R.id.es_content_line1).endsWith("RB2410"));
        assertTrue(line(dialog, R.id.es_content_line2).contains("3500"));
        assertTrue(line(dialog, R.id.es_content_line2).contains("2"));
        assertTrue(line(dialog, R.id.es_content_line3).contains("3480"));
        assertTrue(line(dialog, R.id.es_content_line4).contains("3550"));

        dialog.findViewById(R.id.es_dialog_confirm).performClick();
        assertEquals("[confirm]", mClicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelReportsCancelAndEmptyStopsAreHidden() {
        // An empty loss point and a profit point of "0" both give a hidden line, so neither stop
        // is shown.
        mViewModel.mLossPoint = "";
        mViewModel.mProfitPoint = "0";
        EsAddOrderWithStopConfirmDialog dialog = open();

        assertEquals(View.GONE, dialog.findViewById(R.id.es_content_line3).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.es_content_line4).getVisibility());
        // Cancel reports onCancel once and closes the dialog, just as confirm does.
        dialog.findViewById(R.id.es_dialog_cancel).performClick();
        assertEquals("[cancel]", mClicks.toString());
        assertFalse(dialog.isShowing());
    }
}
