package com.zenbenia.ui.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.appdemo.MainActivity;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetDataSnap;
import com.zenbenia.data.bean.trade.OrderData;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.DrawLine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.kline.view.EsKLineDayView;
import com.zenbenia.ui.kline.view.EsKLineHisMinView;
import com.zenbenia.ui.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.EsQuoteAdapter;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KLineActivityTest {

    private Application application;

    @Before
    public void setUp() throws Exception {
        application = KLineTestData.start();
        KLineTestData.addContract("ZCE|F|SR", "ZCE|F|SR|2405");
    }

    @Test
    public void showsMinuteThenDayThenAnotherPeriodOfTheContract() {
        Intent intent = new Intent(application, KLineActivity.class).putExtra(KLineActivity.KEY_CONTRACT_KLINE, "ZCE|F|SR|2405");
        KLineActivity activity = Robolectric.buildActivity(KLineActivity.class, intent).setup().get();
        EsKLineData data = EsKLineData.getInstance();
        ViewPager pager = activity.findViewById(R.id.es_kline_bottom_pager_view);

        assertFalse(activity.isFinishing());
        assertEquals("ZCE|F|SR|2405", data.getContract().getContractNo());

        activity.findViewById(R.id.es_kline_bottom_knb_min).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        activity.findViewById(R.id.es_kline_bottom_knb_kline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(data.isKLinePage());
        assertEquals(3, pager.getCurrentItem());

        ViewGroup tabs = activity.findViewById(R.id.ll_kline_period_container);
        int other = data.getSelectedPeriodIndex() == 1 ? 2 : 1;
        tabs.getChildAt(other).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(data.getKLinePeriods().get(other), data.getCurrentPeriods());
        assertTrue(tabs.getChildAt(other).isSelected());
    }

    @Test
    public void aFormPickedInTheIndexDialogStaysWhenTheChartComesBack() {
        Intent intent = new Intent(application, KLineActivity.class).putExtra(KLineActivity.KEY_CONTRACT_KLINE, "ZCE|F|SR|2405");
        ActivityController<KLineActivity> controller = Robolectric.buildActivity(KLineActivity.class, intent).setup();
        controller.get().findViewById(R.id.es_kline_bottom_knb_kline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EsKLineDayView day = find(controller.get().getWindow().getDecorView(), EsKLineDayView.class, view -> true);

        // the regular tab's first form picked in the index dialog, then the chart left and shown again
        day.showIndexDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.kline_index_form_title).performClick();
        ViewGroup forms = dialog.findViewById(R.id.kline_index_morphology_grid);
        forms.getChildAt(1).findViewById(R.id.es_item_index_choose_value).performClick();
        controller.pause().resume();

        // the dialog opened again marks the form picked
        day.showIndexDialog();
        dialog.findViewById(R.id.kline_index_form_title).performClick();
        assertTrue(forms.getChildAt(1).findViewById(R.id.es_item_index_choose_value).isSelected());
    }

    @Test
    public void noContractClosesTheScreen() {
        Intent intent = new Intent(application, KLineActivity.class);
        KLineActivity activity = Robolectric.buildActivity(KLineActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void theContractChooserWithoutFavoritesLeavesTheLandscapeChartLit() {
        // a user with no favorite contracts
        EsFavoriteListData favorites = EsFavoriteListData.getInstance();
        for (int i = 0; i < favorites.getFavoriteBeanList().size(); i++) {
            favorites.clearFavoriteByIndex(i);
        }
        Intent intent = new Intent(application, KLineActivity.class).putExtra(KLineActivity.KEY_CONTRACT_KLINE, "ZCE|F|SR|2405");
        KLineActivity activity = Robolectric.buildActivity(KLineActivity.class, intent).setup().get();

        // the title opens no chooser, only a tip
        activity.findViewById(R.id.es_kline_full_toolbar_title).performClick();
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    @Config(qualifiers = "land")
    public void theLandscapeChartsPeriodTabsTakeTheLandscapeSpacing() {
        Intent intent = new Intent(application, KLineActivity.class).putExtra(KLineActivity.KEY_CONTRACT_KLINE, "ZCE|F|SR|2405");
        KLineActivity activity = Robolectric.buildActivity(KLineActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // each period tab, rebuilt for landscape, keeps the landscape right padding
        ViewGroup tabs = activity.findViewById(R.id.ll_kline_period_container);
        int landPadding = (int) activity.getResources().getDimension(R.dimen.x100);
        assertEquals(landPadding, tabs.getChildAt(0).getPaddingRight());
    }

    /** The first view of the type under root that passes the test, or null. */
    static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theKLinePageOfAChartOpenedFromTheQuoteListShowsTheOneMinuteBars() throws Exception {
        RightTestHost.startConnected("ZCE|F|SR|2705");
        // the last chart left on the minute page (a new user's default) with the one-minute period
        EsKLineData.getInstance().setTabCurrentIndex(2);
        EsSPHelper.setKlineLastPeriod("M-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = RightTestHost.await(() -> find(main.getWindow().getDecorView(), RecyclerView.class,
                list -> list.getAdapter() instanceof EsQuoteAdapter && list.getAdapter().getItemCount() > 0));
        assertNotNull(rows);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        int sugar = ((EsQuoteAdapter) rows.getAdapter()).getDataList().indexOf(EsDataApi.getContract("ZCE|F|SR|2705"));
        rows.findViewHolderForAdapterPosition(sugar).itemView.findViewById(R.id.id_item_layout).performClick();
        KLineActivity chart = Robolectric.buildActivity(KLineActivity.class,
                shadowOf(application).getNextStartedActivity()).setup().get();
        EsKLineData data = EsKLineData.getInstance();
        assertEquals("ZCE|F|SR|2705", data.getContract().getContractNo());
        assertTrue(data.isMinTick());
        // the chart opens on the minute page, where the one-minute bars come
        assertNotNull(RightTestHost.await(() -> {
            List<?> bars = EsDataApi.getKLineData(data.getContract(), 1, 'M', 100, 0);
            return bars != null && !bars.isEmpty() ? true : null;
        }));

        shadowOf(Looper.getMainLooper()).idle();

        // the page shows them at once, before any later answer
        chart.findViewById(R.id.es_kline_bottom_knb_kline).performClick();
        assertEquals("M-1", data.getCurrentPeriods().getPeriodString());
        EsKLineDayView day = find(chart.getWindow().getDecorView(), EsKLineDayView.class, view -> true);
        assertNotNull(day.getAdapterHisQuoteData(0));
    }

    /** The contract's last bars of the period, once that many have come. */
    private static List<HisQuoteData> bars(Contract contract, int scale, char unit, int count) throws Exception {
        List<HisQuoteData> bars = RightTestHost.await(() -> {
            List<HisQuoteData> list = EsDataApi.getKLineData(contract, scale, unit, count, 0);
            return list != null && list.size() >= count ? list : null;
        });
        assertNotNull(bars);
        return bars;
    }

    @Test
    public void fiveMinuteBarsComeFiveMinutesApartWithEachNightSessionBeforeItsDaySession() throws Exception {
        RightTestHost.startConnected("ZCE|F|SR|2705");
        Contract contract = EsDataApi.getContract("ZCE|F|SR|2705");
        // minute records asked by an earlier test on its own link may never have come: asked anew
        EsDataApi.unSubHisQuote(contract.getContractNo());
        EsDataApi.subHisQuote(contract.getContractNo());
        List<HisQuoteData> bars = bars(contract, 5, 'M', 300);
        Map<Long, Integer> perDate = new LinkedHashMap<>();
        long dayOf = 0;
        for (int i = 0; i < bars.size(); i++) {
            HisQuoteData bar = bars.get(i);
            long time = Long.parseLong(bar.getDateTimeStamp()) % 1000000000L;
            assertEquals(0, time / 100000 % 5);
            assertTrue(i == 0 || Long.parseLong(bar.getDateTimeStamp()) > Long.parseLong(bars.get(i - 1).getDateTimeStamp()));
            // a night bar (21:05 to 23:00) of a trade date comes before any of its day session
            assertFalse(time >= 210000000L && dayOf == bar.getTradeDate());
            if (time < 210000000L) {
                dayOf = bar.getTradeDate();
            }
            perDate.merge(bar.getTradeDate(), 1, Integer::sum);
        }
        // trade dates in order, each whole one (not the first or last) with its 345 minutes in 69 bars
        List<Long> dates = new ArrayList<>(perDate.keySet());
        for (int i = 1; i < dates.size(); i++) {
            assertTrue(dates.get(i) > dates.get(i - 1));
            assertTrue(i == dates.size() - 1 || perDate.get(dates.get(i)) == 69);
        }
    }

    @Test
    public void theDayLineHoldsEachTradeDateOnceWithTheLiveDayLast() throws Exception {
        RightTestHost.startConnected("CME|F|ES|2706");
        Contract contract = EsDataApi.getContract("CME|F|ES|2706");
        // subscriptions left by earlier tests are not asked again on the new link: dropped, then
        // quote and history asked as the chart does; the snapshot answering the subscription comes
        // while the history is asked, and this contract trades around the clock on weekdays, so at
        // any hour it makes today's bar (on a weekend, Friday's is the last)
        EsDataApi.unSubAllQuote();
        EsDataApi.subQuote(contract.getContractNo());
        EsDataApi.subHisQuote(contract.getContractNo());
        List<HisQuoteData> days = bars(contract, 1, 'D', 20);
        for (int i = 1; i < days.size(); i++) {
            assertTrue(days.get(i).getTradeDate() > days.get(i - 1).getTradeDate());
        }
        LocalDate now = LocalDate.now();
        long today = Long.parseLong((now.getDayOfWeek().getValue() > 5 ? now.with(DayOfWeek.FRIDAY) : now)
                .format(DateTimeFormatter.BASIC_ISO_DATE));
        assertTrue(days.get(days.size() - 1).getTradeDate() >= today);
    }

    @Test
    public void theLiveMinuteOnTheHistoryMinutesHoldsItsOwnVolume() throws Exception {
        RightTestHost.startConnected("CME|F|ES|2706");
        Contract contract = EsDataApi.getContract("CME|F|ES|2706");
        // quote and minute history asked as the chart does; this contract trades around the clock on
        // weekdays, where a snapshot's trade date total makes the live minute on the history's last
        // one (on a weekend nothing has traded yet on the trade date and the newest is the history's)
        EsDataApi.subQuote(contract.getContractNo());
        EsDataApi.unSubHisQuote(contract.getContractNo());
        EsDataApi.subHisQuote(contract.getContractNo());
        List<HisQuoteData> bars = RightTestHost.await(() -> {
            List<HisQuoteData> list = EsDataApi.getKLineData(contract, 1, 'M', 100, 0);
            QuoteBetDataSnap snapshot = EsDataApi.getBetData(contract);
            return list != null && list.size() == 100 && snapshot != null
                    && snapshot.getTotalQty().compareTo(list.get(99).getTotalQty()) <= 0 ? list : null;
        });
        assertNotNull(bars);
        long most = 0;
        for (HisQuoteData bar : bars.subList(0, 99)) {
            most = Math.max(most, bar.getVolume().longValue());
        }
        // the newest minute's volume (live: the day total less the history's last total) is of the others' order
        assertTrue(bars.get(99).getVolume().longValue() <= 2 * most);
        // the day's average price (its minutes' prices weighted by their lots) lies within the day's range
        QuoteBetDataSnap snapshot = EsDataApi.getBetData(contract);
        assertTrue(snapshot.getAveragePrice() >= snapshot.getLowPrice() && snapshot.getAveragePrice() <= snapshot.getHighPrice());
    }

    /** Lays the screen out at a phone's size and draws it, as it is shown. */
    private static void show(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        screen.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /** The working draw-line order of the account at the trade stand-in, or null. */
    private static OrderData drawLineOrder(String userNo) {
        for (OrderData order : EsDataApi.getOrderData("ESTAR", userNo, "T1", true, "")) {
            if (order.getOrderWay() == 'd' && order.getOrderState() == '2') {
                return order;
            }
        }
        return null;
    }

    @Test
    public void aDrawnLineWithAnOrderIsDeletedWithItsOrder() throws Exception {
        RightTestHost.startConnected("ZCE|F|SR|2705");
        RightTestHost.tradeLogin("10002", "222222");
        EsKLineData data = EsKLineData.getInstance();
        try {
            // a new user's chart opens on the minute page, and an order asks to be confirmed
            data.setTabCurrentIndex(2);
            EsSettingApi.setTradeModifyConfirmation(application, EsSettingApi.OPEN);
            KLineActivity chart = Robolectric.buildActivity(KLineActivity.class, new Intent(application, KLineActivity.class)
                    .putExtra(KLineActivity.KEY_CONTRACT_KLINE, "ZCE|F|SR|2705")).setup().visible().get();
            View screen = chart.getWindow().getDecorView();
            // draw-line mode opens once the chart has its data
            assertNotNull(RightTestHost.await(() -> {
                show(screen);
                chart.findViewById(R.id.es_kline_toolbar_right_fourth).performClick();
                return data.isDrawLineModel();
            }));
            View window = shadowOf(application).getLatestPopupWindow().getContentView();
            show(screen);
            // the volume keys move the new line a tick a press, away from the price so it does not trigger
            int away = data.getSelectedLine().getPrice() >= data.getBetData().getLastPrice()
                    ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
            for (int i = 0; i < 100; i++) {
                chart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, away));
            }
            window.findViewById(R.id.es_draw_line_store).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.es_dialog_confirm).performClick();
            OrderData order = RightTestHost.await(() -> drawLineOrder("10002"));
            assertNotNull(order);
            // the order comes back as a line, which a tap on it selects
            DrawLine line = RightTestHost.await(() -> {
                show(screen);
                for (DrawLine drawn : data.getOrderedDrawLines()) {
                    if (drawn.getOrderData() != null && order.getOrderNo().equals(drawn.getOrderData().getOrderNo())) {
                        return drawn;
                    }
                }
                return null;
            });
            assertNotNull(line);
            EsKLineMinView minute = find(screen, EsKLineMinView.class, View::isShown);
            int[] at = new int[2];
            minute.getLocationInWindow(at);
            float y = at[1] + minute.getMainPriceY(line.getPrice());
            long now = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // the lines are made anew from the orders on each order event: the selected one is the order's
            DrawLine selected = data.getSelectedLine();
            assertNotNull(selected);
            assertEquals(order.getOrderNo(), selected.getOrderData() == null ? null : selected.getOrderData().getOrderNo());

            window.findViewById(R.id.es_draw_line_delete_layout).performClick();
            assertNotNull(RightTestHost.await(() -> drawLineOrder("10002") == null));
            assertNotNull(RightTestHost.await(() -> {
                show(screen);
                return data.getSelectedLine() == null && data.getOrderedDrawLines().isEmpty();
            }));
            chart.findViewById(R.id.es_kline_toolbar_right_fourth).performClick();
            assertFalse(data.isDrawLineModel());
        } finally {
            data.setDrawModel(false);
            RightTestHost.tradeLogout("10002");
        }
    }

    @Test
    public void theDaysMinutesWindowTitleShowsTheLastMinuteAndThenTheOneLongPressed() throws Exception {
        RightTestHost.startConnected("ZCE|F|SR|2705");
        EsKLineData data = EsKLineData.getInstance();
        // a chart last left on the day line, with the day's sub charts shown
        data.setTabCurrentIndex(3);
        EsSPHelper.setKlineLastPeriod("D-1");
        data.setShowDaySub(true);
        try {
            KLineActivity chart = Robolectric.buildActivity(KLineActivity.class, new Intent(application, KLineActivity.class)
                    .putExtra(KLineActivity.KEY_CONTRACT_KLINE, "ZCE|F|SR|2705")).setup().visible().get();
            View screen = chart.getWindow().getDecorView();
            EsKLineDayView day = RightTestHost.await(() -> {
                EsKLineDayView shown = find(screen, EsKLineDayView.class, View::isShown);
                return shown != null && data.isDayLinePage() && shown.getAdapterHisQuoteData(0) != null ? shown : null;
            });
            assertNotNull(day);
            // the cross put on the first day shown, as a long press does, then a tap on the minutes
            // button drawn under it, which starts at the chart's left edge
            day.drawCross(true, 1, day.getHeight() / 4f);
            day.draw(new Canvas(Bitmap.createBitmap(day.getWidth(), day.getHeight(), Bitmap.Config.ARGB_8888)));
            float mainBottom = chart.getResources().getDimension(R.dimen.x296) + day.getHeight() - day.getHisTicKViewHigh();
            day.drawCross(false, 1, mainBottom + chart.getResources().getDimension(R.dimen.x58) / 2);
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow window = shadowOf(application).getLatestPopupWindow();
            assertTrue(window != null && window.isShowing());
            View popup = window.getContentView();
            TextView last = popup.findViewById(R.id.es_kline_his_tick_title_last_price);
            String label = chart.getString(R.string.es_kline_activity_bet_dialog_lastPrice);
            EsKLineHisMinView minutes = find(popup, EsKLineHisMinView.class, view -> true);

            // the title gives the day's last minute price
            assertNotNull(RightTestHost.await(() -> {
                HisQuoteData point = (HisQuoteData) minutes.getItem(minutes.getItemCount() - 1);
                return minutes.getItemCount() > 1 && point != null && point.isValidity()
                        && (label + " " + data.getBetData().price2String(point.getClosePrice())).equals(last.getText().toString()) ? true : null;
            }));
            // a long press on the first minute of the chart, laid out at a phone's width, gives its price
            minutes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            minutes.layout(0, 0, 1080, 600);
            long press = SystemClock.uptimeMillis();
            minutes.onLongPress(MotionEvent.obtain(press, press, MotionEvent.ACTION_DOWN, 1, 100, 0));
            HisQuoteData first = (HisQuoteData) minutes.getItem(0);
            for (int i = 1; !first.isValidity(); i++) {
                first = (HisQuoteData) minutes.getItem(i);
            }
            assertEquals(label + " " + data.getBetData().price2String(first.getClosePrice()), last.getText().toString());
            window.dismiss();
        } finally {
            data.setShowDaySub(false);
        }
    }
}
