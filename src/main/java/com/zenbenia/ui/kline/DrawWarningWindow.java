/*
 * A bottom popup on the K-line screen for adding, saving and deleting drawn price-warning lines.
 * The window keeps no lines itself: the selected line and all drawn lines live in the EsKLineData
 * singleton. A saved line becomes a waiting monitor order with four price slots (two higher, two
 * lower), sent through EsDataApi. show subscribes to EventBus, and line picks arriving as
 * KLineEvent go to switchChosenLine, which may first ask whether to save the previous line. The
 * operate button's label also acts as mode state: the save label means a click saves, any other
 * label means a click adds.
 */
package com.zenbenia.ui.kline;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrderInsert;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.utils.pricewarn.EsInsertMonitorUtil;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawWarningWindow extends PopupWindow {
    private Context mContext;
    private TextView mCancelTv;
    private TextView mOperateTv;
    private ConstraintLayout mMainLayout;
    private EsTwoButtonTipDialog mDialog;
    private EsOneButtonTipDialog mRangeDialog;
    /**
     * Held weakly so the window does not keep the activity alive; only isActivityAlive reads it,
     * before showing mDialog.
     */
    private WeakReference<Activity> mWeakActivity;

    public DrawWarningWindow(Context context) {
        super(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        mContext = context;
        // The cast throws ClassCastException for a non-Activity context, so the window must be
        // built from an activity.
        mWeakActivity = new WeakReference<>((Activity) context);
        initView(context);
    }

    public void show(View view) {
        // With a null anchor, or when EsDataApi reports no trade support, the method returns
        // before adding a line or subscribing.
        if (view == null || !EsDataApi.isContainTrade()) {
            return;
        }

        // Subscribing first lets chart picks reach switchChosenLine while the window is up;
        // repeated shows subscribe only once because register checks isRegistered.
        register();
        // Each show starts with a fresh selectable line and puts the operate button into save
        // mode.
        addOneSelectLine();
        setThemeView();
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setThemeView() {
        mMainLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        mCancelTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_7));
        mOperateTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_1));
        mCancelTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_white));
        mOperateTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_white));
    }

    private void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.es_kline_draw_waning_window_layout, null);

        setContentView(view);
        mMainLayout = view.findViewById(R.id.es_kline_draw_warn_main_layout);
        mCancelTv = view.findViewById(R.id.es_kline_draw_warning_cancel);
        mOperateTv = view.findViewById(R.id.es_kline_draw_warning_operate);

        mDialog = new EsTwoButtonTipDialog(context);
        mRangeDialog = new EsOneButtonTipDialog(context);

        // Each cancel click builds a new confirm dialog. Confirming revokes the selected line's
        // existing monitor order, if it has one, before the line is deleted. The revoke must come
        // first because it reads the line's order.
        mCancelTv.setOnClickListener(view1 -> {
            EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
            dialog.setThemeView();
            dialog.addContent(mContext.getString(R.string.es_activity_price_warning_delete));
            dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    DrawWarnLine line = EsKLineData.getInstance().getSelectedWarnLine();
                    if (line != null) {
                        repealLineMonitorOrder(line);

                        EsKLineData.getInstance().deleteSelectWarnLine();
                        setCancelBg(false);
                        ToastHelper.showOnBlueBg(context.getString(R.string.es_kline_draw_warning_delete_success));
                        mOperateTv.setText(mContext.getString(R.string.es_add_to));
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        });

        mOperateTv.setOnClickListener(view1 -> {
            String operate = mOperateTv.getText().toString();
            // Only the save label saves; any other label, such as the add label set after a save
            // or delete, adds a new line instead.
            if (context.getString(R.string.es_activity_index_parameter_save).equals(operate)) {
                DrawWarnLine line = EsKLineData.getInstance().getSelectedWarnLine();
                if (line == null) {
                    return;
                }
                // A line beyond the per-direction limit is not saved; the range dialog's button
                // deletes it instead.
                if (isSelectedLineOutOfRange(line)) {
                    showOutOfRangeDialog(line);
                    return;
                }

                confirmWarnLine(context, line);
            } else {
                addOneSelectLine();
            }
        });

        // The window starts with the cancel button in its delete-enabled look.
        setCancelBg(true);
    }

    private void addOneSelectLine() {
        EsKLineData.getInstance().addWarnLine();
        setCancelBg(true);
        mOperateTv.setText(mContext.getString(R.string.es_activity_index_parameter_save));
    }

    /**
     * The contract, the real contract and the login are checked in turn, and each failure shows a
     * toast and stops. The line's price is then formatted and parsed, and an order holding every
     * drawn line is built and submitted. The selection is cleared and the button reset to add even
     * when insertMonitorOrder returns 0 or less; only the success toast depends on that result.
     */
    private void confirmWarnLine(Context context, DrawWarnLine line) {
        Contract contract = EsKLineData.getInstance().getContract();

        if (contract == null) {
            ToastHelper.showOnBlueBg(context
                    .getString(R.string.es_champion_get_contract_data_fail));
            return;
        }

        // The real-contract lookup falls back to the plain contract lookup for the same contract
        // number.
        Contract realContract = EsDataApi.getRealContract(contract.getContractNo());
        if (realContract == null) {
            realContract = EsDataApi.getContract(contract.getContractNo());
        }

        if (realContract == null || realContract.isIndexOrSumContract()) {
            ToastHelper.showOnBlueBg(mContext.getString(R.string.es_price_warn_nonsupport_contact));
            return;
        }

        QuoteLoginInfo loginInfo = EsDataApi.quoteLoginInfo();
        if (loginInfo == null) {
            ToastHelper.showOnBlueBg(
                    context.getString(R.string.es_quote_unauthorized_contract_tips_login)
            );
            return;
        }
        String loginNo = loginInfo.getLoginNo();
        double price = line.getPrice();
        String formatPrice = String.valueOf(line.getPrice());
        // Only commodities whose price denominator is above 1 get EsDataApi formatting; for the
        // rest the plain double string is used, so 3512.5 stays "3512.5".
        if (realContract.getCommodity().getPriceDeno() > 1) {
            formatPrice = EsDataApi.formatPrice(realContract.getCommodity(), price,true);
        }

        // An empty formatted price stops here without submitting or clearing the selection.
        if (formatPrice.length() <= 0) {
            return;
        }

        double contractPrice = parseContractPrice(
                formatPrice, realContract);

        WaitTriggeredMonitorOrderInsert insert = createPriceOrder(
                contractPrice, line.getOrderNum(), loginNo
        );

        if (insert == null) {
            return;
        }

        if (EsDataApi.insertMonitorOrder(insert) > 0) {
            ToastHelper.showOnBlueBg(
                    context.getString(R.string.es_kline_draw_warning_line_add_success_toast));
        }
        EsKLineData.getInstance().deleteSelectWarnLine();
        setCancelBg(false);
        mOperateTv.setText(context.getString(R.string.es_add_to));
    }

    /**
     * Zeroes only the slot the line holds in its existing order and resubmits that order through
     * insertMonitorOrder, so the order's other slots keep their prices. The slot mapping matches
     * setOrderPrice.
     */
    private void repealLineMonitorOrder(DrawWarnLine line) {
        if (line.getMonitorOrder() != null) {
            WaitTriggeredMonitorOrder monitorOrder = line.getMonitorOrder();
            int orderDataNum = line.getOrderDataNum();
            switch (orderDataNum) {
                case 1:
                    monitorOrder.setHigherPrice1(0);
                    break;
                case 2:
                    monitorOrder.setHigherPrice2(0);
                    break;
                case 3:
                    monitorOrder.setLowerPrice1(0);
                    break;
                default:
                    monitorOrder.setLowerPrice2(0);
                    break;
            }
            EsDataApi.insertMonitorOrder(monitorOrder);
        }
    }

    /**
     * Mode 1, 2 and 3 map to 'B', 'A' and 'C'; any other mode gives a space.
     */
    private char priceCalculateTypeToChar(Context context, int mode) {
        char priceCalculate = ' ';
        switch (mode) {
            case 1:
                priceCalculate = 'B';
                break;
            case 2:
                priceCalculate = 'A';
                break;
            case 3:
                priceCalculate = 'C';
            default:
                break;
        }
        return priceCalculate;
    }

    private WaitTriggeredMonitorOrderInsert createPriceOrder(double price, int type, String accountNo) {
        // This needs EsKLineData to hold a contract; confirmWarnLine checks for one before
        // calling.
        String contractNo = EsKLineData.getInstance().getContract().getContractNo();
        Contract realContract = EsDataApi.getRealContract(contractNo);
        if (realContract == null) {
            realContract = EsDataApi.getContract(contractNo);
        }

        if (realContract == null) {
            return null;
        }

        // An existing waiting order for the contract is reused when EsDataApi has one; otherwise
        // EsInsertMonitorUtil builds a new one.
        WaitTriggeredMonitorOrderInsert insert = EsDataApi.getWaitTriggeredMonitorOrder(
                realContract.getContractNo());

        if (insert == null) {
            insert = EsInsertMonitorUtil.createPriceOrder(mContext, accountNo, realContract);
        }

        // All four slots are cleared before being refilled, so a reused order keeps no price in a
        // slot that no current line fills.
        insert.setHigherPrice1(0);
        insert.setHigherPrice2(0);
        insert.setLowerPrice1(0);
        insert.setLowerPrice2(0);

        List<DrawWarnLine> allDrawWarnLines = EsKLineData.getInstance().getAllDrawWarnLines();
        for (DrawWarnLine allDrawWarnLine : allDrawWarnLines) {
            setOrderPrice(insert, allDrawWarnLine.getOrderNum(), allDrawWarnLine.getPrice());
        }
        // The explicit price is written last, so it wins over any drawn line with the same slot.
        // For example, lines at slot 1 = 3600 and slot 3 = 3400, plus type 2 at 3650, give higher
        // prices 3600/3650 and lower prices 3400/0.
        setOrderPrice(insert, type, price);

        return insert;
    }

    private void setOrderPrice(WaitTriggeredMonitorOrderInsert insert,
                               int type, double price) {
        // Slot numbers 1 and 2 are higher prices 1 and 2, and 3 is lower price 1; every other
        // value, including 0 and negatives, goes to lower price 2.
        switch (type) {
            case 1:
                insert.setHigherPrice1(price);
                break;
            case 2:
                insert.setHigherPrice2(price);
                break;
            case 3:
                insert.setLowerPrice1(price);
                break;
            default:
                insert.setLowerPrice2(price);
                break;
        }
    }

    /**
     * Yields a digits-only timestamp in yyyyMMddHHmmss form: dashes and colons become spaces, then
     * all spaces, including the one between date and time, are removed.
     */
    private String formatThisTimeStr() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(new Date())
                .replace('-',' ')
                .replace(':',' ')
                .replace(" ","");
    }

    /**
     * With nothing selected, the pick is simply selected. When the selected line was not moved and
     * already has an order, it is dropped without asking, the order lines are reloaded and the
     * chart is told to redraw. Otherwise the user is asked whether to save the current line before
     * the pick replaces it.
     */
    private void switchChosenLine(DrawWarnLine pickLine) {
        DrawWarnLine selectedLine = EsKLineData.getInstance().getSelectedWarnLine();
        if (selectedLine == null) {
            EsKLineData.getInstance().setWarnLineSelect(pickLine);
            setCancelBg(true);
            mOperateTv.setText(mContext.getString(R.string.es_activity_index_parameter_save));
            return;
        }

        boolean isNewSelectedLine = EsKLineData.getInstance().isDrawLineMoved();
        if (!isNewSelectedLine && selectedLine.getMonitorOrder() != null) {
            EsKLineData.getInstance().deleteSelectWarnLine();
            EsKLineData.getInstance().setWarnLineSelect(pickLine);
            mOperateTv.setText(mContext.getString(R.string.es_activity_index_parameter_save));
            EsKLineData.getInstance().getDrawWarnLineOrder();
            EsKLineData.getInstance().sendDrawLineInvalidEvent();
            return;
        }

        mDialog.setTitle(mContext.getString(R.string.es_activity_system_setting_notice));
        mDialog.setConfirm(mContext.getString(R.string.es_activity_index_parameter_save));
        mDialog.setCancel(mContext.getString(R.string.es_kline_draw_warning_no_store));
        mDialog.addContent(mContext.getString(R.string.es_kline_draw_warning_line_store_content));
        mDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                // When the old line is over its limit, the pick is not selected; the range dialog
                // deletes the old line instead.
                if (isSelectedLineOutOfRange(selectedLine)) {
                    showOutOfRangeDialog(selectedLine);
                    return;
                }

                EsKLineData.getInstance().deleteSelectWarnLine();
                confirmWarnLine(mContext, selectedLine);
                // Selecting the pick and setting the save label must come after confirmWarnLine,
                // which ends by clearing the selection and setting the button to add.
                EsKLineData.getInstance().setWarnLineSelect(pickLine);

                mOperateTv.setText(mContext.getString(R.string.es_activity_index_parameter_save));
            }

            @Override
            public void onCancel() {
                EsKLineData.getInstance().deleteSelectWarnLine();
                EsKLineData.getInstance().setWarnLineSelect(pickLine);
                mOperateTv.setText(mContext.getString(R.string.es_activity_index_parameter_save));
                EsKLineData.getInstance().getDrawWarnLineOrder();
                EsKLineData.getInstance().sendDrawLineInvalidEvent();
            }
        });

        // The shared dialog is shown only while the activity is neither finishing nor destroyed.
        if (isActivityAlive()) {
            mDialog.show();
        }
    }

    /**
     * Text containing '+' goes through EsDataApi.formatOrderPrice. Other text is parsed as a
     * double and, when bet data exists, passed through price2String and parsed again. A parse
     * failure or null yields 0.0, which confirmWarnLine still uses as the order price.
     */
    private double parseContractPrice(String priceContent, Contract contract) {
        double contractPrice = 0.0;
        if (priceContent.contains("+")) {
            contractPrice = EsDataApi.formatOrderPrice(contract, priceContent);
        } else {
            try {
                contractPrice = Double.parseDouble(priceContent);
                if (null != EsKLineData.getInstance().getBetData()) {
                    String pleCont = EsKLineData.getInstance()
                            .getBetData().price2String(contractPrice);
                    contractPrice = Double.parseDouble(pleCont);
                }
            } catch (NumberFormatException | NullPointerException e) {
                contractPrice = 0.0;
            }
        }
        return contractPrice;
    }

    /**
     * Up lines are counted against already ordered up lines, and other lines against ordered down
     * lines. Adding this line must not push the count past 2, matching the two higher and two
     * lower order slots. With 2 ordered, 2 + 1 = 3 > 2 is out of range; with 1 ordered it gives 2
     * and is allowed. A null line is never out of range.
     */
    private boolean isSelectedLineOutOfRange(DrawWarnLine selectedLine) {
        if (selectedLine == null) {
            return false;
        }
        int warnLineOrderedDown = 0;
        if (selectedLine.isUpLimit()) {
            warnLineOrderedDown = EsKLineData.getInstance().getWarnLineOrderedUp();
        } else {
            warnLineOrderedDown = EsKLineData.getInstance().getWarnLineOrderedDown();
        }

        return warnLineOrderedDown + 1 > 2;
    }

    /**
     * Reuses the single mRangeDialog. Its button deletes the selected line, reloads the order
     * lines, redraws the chart and returns the controls to add mode.
     */
    private void showOutOfRangeDialog(DrawWarnLine selectedLine) {
        if (selectedLine == null) {
            return;
        }

        String outRangeContent = selectedLine.isUpLimit() ?
                mContext.getString(R.string.es_draw_warn_out_range_up) :
                mContext.getString(R.string.es_draw_warn_out_range_down);

        mRangeDialog.addContent(outRangeContent);
        mRangeDialog.setThemeView();
        mRangeDialog.setCanceledOnTouchOutside(false);
        mRangeDialog.setListener(() -> {
            setCancelBg(false);
            mOperateTv.setText(mContext.getString(R.string.es_add_to));
            EsKLineData.getInstance().deleteSelectWarnLine();
            EsKLineData.getInstance().getDrawWarnLineOrder();
            EsKLineData.getInstance().sendDrawLineInvalidEvent();
        });
        mRangeDialog.show();
    }

    /**
     * Used when leaving draw-warning mode with an unsaved line. Saving or declining both turn
     * drawing mode off and dismiss the window, but the out-of-range path returns early and leaves
     * the window open.
     */
    public void askStoreWarnLineDialog(DrawWarnLine line) {
        mDialog.setTitle(mContext.getString(R.string.es_activity_system_setting_notice));
        mDialog.setConfirm(mContext.getString(R.string.es_activity_index_parameter_save));
        mDialog.setCancel(mContext.getString(R.string.es_kline_draw_warning_no_store));
        mDialog.addContent(mContext.getString(R.string.es_kline_draw_warning_line_store_content));
        mDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                if (isSelectedLineOutOfRange(line)) {
                    showOutOfRangeDialog(line);
                    return;
                }

                confirmWarnLine(mContext, line);
                EsKLineData.getInstance().setDrawWarning(false);
                dismiss();
            }

            @Override
            public void onCancel() {
                EsKLineData.getInstance().deleteSelectWarnLine();
                EsKLineData.getInstance().getDrawWarnLineOrder();
                EsKLineData.getInstance().sendDrawLineInvalidEvent();
                EsKLineData.getInstance().setDrawWarning(false);

                dismiss();
            }
        });

        if (isActivityAlive()) {
            mDialog.show();
        }
    }

    private boolean isActivityAlive() {
        if (mWeakActivity == null) {
            return false;
        }
        return (!mWeakActivity.get().isFinishing() && !mWeakActivity.get().isDestroyed());
    }

    /**
     * INVISIBLE hides the content but keeps its layout space while the chart is amplified.
     */
    public void setDuringAmplify(boolean duringAmplify) {
        mMainLayout.setVisibility(duringAmplify ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * This only changes the look; the cancel click listener stays attached in both states.
     */
    public void setCancelBg(boolean canDelete) {
        if (canDelete) {
            mCancelTv.setBackground(mContext.getDrawable(R.drawable.es_bg_button_style_7));
        } else {
            mCancelTv.setBackground(mContext.getDrawable(R.drawable.es_trade_login_dialog_cancel_bg));
        }
    }

    /**
     * The owner must call this when finished, because show subscribes and nothing here
     * unsubscribes on dismiss.
     */
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(KLineEvent event) {
        // only handle line-picked events (action 2124) from sender 2
        int sender = event.getSender();
        if (sender != 2) {
            return;
        }
        int action = event.getAction();
        if (action == 2124) {
            if (event.getData() != null && event.getData() instanceof DrawWarnLine) {
                // The event already arrives on the main thread. Posting to a new Handler defers
                // switchChosenLine until the current dispatch has returned.
                Handler handler = new Handler();
                handler.post(() -> switchChosenLine((DrawWarnLine) event.getData()));
            }
        }
    }

    public void dismissDialog(){
        // Only the two shared dialogs are closed here; confirm dialogs created on each cancel
        // click are not held, so they are not reached.
        if(mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
        }
        if(mRangeDialog!=null&&mRangeDialog.isShowing()){
            mRangeDialog.dismiss();
        }
    }
}
