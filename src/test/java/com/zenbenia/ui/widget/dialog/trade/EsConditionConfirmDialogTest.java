/*
 * Checks the confirm dialog for a conditional order. setUp builds a contract and a CheckOrder with
 * price type, price and quantity. Each test then sets the condition kind and compare codes on the
 * view model and the trigger values on the order, before open passes both to the dialog. A price
 * condition shows both triggers with their compare signs in the second line, and a time condition
 * shows the trigger time there. Confirm reports through the listener and closes the dialog.
 */
package com.zenbenia.ui.widget.dialog.trade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.trade.order.condition.EsAddConditionViewModel;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EsConditionConfirmDialogTest {

    private Activity mActivity;
    private EsAddConditionViewModel mViewModel;
    private CheckOrder mOrder;
    /**
     * Set only by onConfirm, since onCancel does nothing in this listener.
     */
    private boolean mConfirmed;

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
        commodity.setCommodityNo("DCE|F|M");
        commodity.setPriceTick(1);
        commodity.setPriceDeno(1);
        commodity.setCoverMode('C');
        Contract contract = new Contract();
        contract.setContractNo("DCE|F|M|2501");
        contract.setContractName("M2501");
        contract.setCommodity(commodity);

        // The view model carries the contract and, per test, the condition kind and compare codes.
        mViewModel = new EsAddConditionViewModel(app);
        mViewModel.mContract = contract;
        mOrder = new CheckOrder();
        mOrder.setOrderPriceType('A');
        mOrder.setOrderPrice(2900);
        mOrder.setOrderQty(3);
    }

    private EsConditionConfirmDialog open() {
        // As the conditional order page opens it.
        EsConditionConfirmDialog dialog = new EsConditionConfirmDialog(mActivity);
        dialog.setTitle("Confirm").setConfirm("Save").setCancel("Cancel");
        dialog.setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                mConfirmed = true;
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setOrderData(mOrder, mViewModel);
        dialog.show();
        return dialog;
    }

    private static String line(EsConditionConfirmDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void priceConditionShowsBothTriggersAndConfirms() {
        // The price or time choice is set through set(...), unlike the compare codes, which are
        // plain fields.
        mViewModel.mIsPriceCondition.set(true);
        mViewModel.mPriceCompare1 = 1;
        mViewModel.mPriceCompare2 = 3;
        mOrder.setTriggerPrice(2950);
        mOrder.setTriggerPrice2(2850);
        EsConditionConfirmDialog dialog = open();

        assertTrue(line(dialog, R.id.es_content_line1).endsWith("M2501"));
        assertTrue(line(dialog, R.id.es_content_line2).endsWith(">=2950 <=2850"));
        assertTrue(line(dialog, R.id.es_content_line3).contains("2900"));
        dialog.findViewById(R.id.es_dialog_confirm).performClick();
        assertTrue(mConfirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void timeConditionShowsTheTime() {
        mViewModel.mIsPriceCondition.set(false);
        mViewModel.mTimeCompare2 = 1;
        mOrder.setTimeCondition("21:05:00");
        EsConditionConfirmDialog dialog = open();

        assertTrue(line(dialog, R.id.es_content_line2).endsWith("21:05:00"));
    }
}
