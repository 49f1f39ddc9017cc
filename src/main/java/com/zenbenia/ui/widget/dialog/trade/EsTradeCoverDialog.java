/*
 * Shows a close-position sheet for one contract. The constructor inflates the layout, sizes and
 * dims the window and binds the views. setData then fills in the prices, floating profit and
 * button captions from EsDataApi queries, and wires the buttons. Each cover button passes a
 * quantity and a price to EsDialogClickListener and then dismisses. With no listener set, tapping
 * a cover button does nothing and the sheet stays open. The click lambdas read mListener only when
 * tapped, so setListener may come before or after setData.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsCalculateUtil;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;
import java.util.Locale;

public class EsTradeCoverDialog extends Dialog {

    protected final Context mContext;

    private TextView mTvContractName;
    private TextView mTvLongPrice;
    private TextView mTvShortPrice;
    private TextView mTvLongFloatProfit;
    private TextView mTvShortFloatProfit;
    private TextView mTvCoverLongAll;
    private TextView mTvCoverShortAll;
    private TextView mTvCoverLong;
    private TextView mTvCoverShort;
    private EsIconTextView mCloseIcon;

    private EsDialogClickListener mListener;

    /**
     * Available long and short totals from the latest setData call, read later by the cover-all
     * buttons. setData resets both to 0 before querying, so a null AvailableQty leaves 0 instead
     * of a count from an earlier call.
     */
    private long mAllLongQty = 0;
    private long mAllShortQty = 0;

    /**
     * The order matters: the platform throws if requestWindowFeature runs after content is set,
     * and bindView's findViewById calls need the layout inflated first.
     */
    public EsTradeCoverDialog(Context context) {
        super(context);

        mContext = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.es_trade_cover_dialog);

        initDialogLayoutParams();

        bindView();
    }

    /**
     * Recomputes everything on each call and replaces all click listeners. Calling it again with
     * new data therefore leaves every button using the newest quantities and prices. qty is shown
     * on and sent by the single long and short buttons, while the cover-all buttons use the summed
     * available quantities.
     */
    public void setData(EsLoginAccountData.LoginAccount loginAccount, Contract contract, char hedgeFlag,
                        String shortPrice, String longPrice, long qty) {
        // 需要用盘口合约对象数据查询可用持仓
        mTvContractName.setText(contract.getContractName() + mContext.getString(R.string.es_activity_tatic_order_close_position));
        // Looks up the quote-side contract by number and falls back to the passed contract, so
        // caleContract is never null below. Both the quantity queries and the position matching
        // compare against its contract number.
        Contract caleContract = EsDataApi.getQuoteContract(contract.getContractNo());
        if (caleContract == null) {
            caleContract = contract;
        }
        List<PositionData> positionDataArrayList = EsDataApi.getPositionData(loginAccount.getCompanyNo(),
                loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
        mAllLongQty = 0;
        mAllShortQty = 0;
        // When caleContract.isZCEContract() is true, the hedgeFlag argument is not used. Quantity
        // is queried under both 'T' and 'B' in the hedge position and summed per direction: for
        // example, 3 under 'T' plus 2 under 'B' gives 5. Otherwise only the given hedgeFlag is
        // queried. Queries with 'B' as the direction fill the long total and queries with 'S' fill
        // the short total.
        if(caleContract.isZCEContract()){
            AvailableQty availableQty = EsDataApi.getAvailableQty(caleContract, 'B', 'T', loginAccount.getCompanyNo(),
                    loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
            AvailableQty availableQty3 = EsDataApi.getAvailableQty(caleContract, 'B', 'B', loginAccount.getCompanyNo(),
                    loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
            if (availableQty != null) {
                mAllLongQty = availableQty.getAvailable().longValue();
            }
            if (availableQty3 != null) {
                mAllLongQty = mAllLongQty + availableQty3.getAvailable().longValue();
            }
            AvailableQty availableQty2 = EsDataApi.getAvailableQty(caleContract, 'S', 'T', loginAccount.getCompanyNo(),
                    loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
            AvailableQty availableQty4 = EsDataApi.getAvailableQty(caleContract, 'S', 'B', loginAccount.getCompanyNo(),
                    loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
            if (availableQty2 != null) {
                mAllShortQty = availableQty2.getAvailable().longValue();
            }
            if (availableQty4 != null) {
                mAllShortQty = mAllShortQty + availableQty4.getAvailable().longValue();
            }
        }else {
            AvailableQty availableQty = EsDataApi.getAvailableQty(caleContract, 'B', hedgeFlag, loginAccount.getCompanyNo(),
                    loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
            if (availableQty != null) {
                mAllLongQty = availableQty.getAvailable().longValue();
            }
            AvailableQty availableQty2 = EsDataApi.getAvailableQty(caleContract, 'S', hedgeFlag, loginAccount.getCompanyNo(),
                    loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
            if (availableQty2 != null) {
                mAllShortQty = availableQty2.getAvailable().longValue();
            }
        }

        // Sums floating profit over positions whose contract number matches caleContract.
        // Direction 'B' adds to the long total and any other direction adds to the short total.
        // When contract.isZCEContract() is true, positions of every hedge value count; otherwise a
        // position must also carry hedgeFlag.
        double longFloat = 0;
        double shortFloat = 0;
        for (PositionData p : positionDataArrayList) {
            if (contract.isZCEContract()) {
                if (p.getContractNo().equals(caleContract.getContractNo())) {
                    if (p.getDirect() == 'B') {
                        longFloat += EsCalculateUtil.calculateFloatTB(p, loginAccount);
                    } else {
                        shortFloat += EsCalculateUtil.calculateFloatTB(p, loginAccount);
                    }
                }
            }else {
                if (p.getContractNo().equals(caleContract.getContractNo()) && p.getHedge() == hedgeFlag) {
                    if (p.getDirect() == 'B') {
                        longFloat += EsCalculateUtil.calculateFloatTB(p, loginAccount);
                    } else {
                        shortFloat += EsCalculateUtil.calculateFloatTB(p, loginAccount);
                    }
                }
            }
        }
        // Two decimals in the device locale, so 1234.5 becomes 1234.50, with the decimal separator
        // chosen by that locale.
        mTvLongFloatProfit.setText(String.format(Locale.getDefault(), "%.2f", longFloat));
        mTvShortFloatProfit.setText(String.format(Locale.getDefault(), "%.2f", shortFloat));
        setTextColor(mTvLongFloatProfit, longFloat);
        setTextColor(mTvShortFloatProfit, shortFloat);
        mTvLongPrice.setText(longPrice);
        mTvShortPrice.setText(shortPrice);

        // Captions use format strings that take an int, so each long quantity is cast before
        // formatting.
        mTvCoverLongAll.setText(mContext.getString(R.string.es_trade_view_trade_threekey_cover_all_button_title, (int) mAllLongQty));
        mTvCoverShortAll.setText(mContext.getString(R.string.es_trade_view_trade_threekey_cover_all_button_title, (int) mAllShortQty));
        mTvCoverLong.setText(mContext.getString(R.string.es_trade_view_trade_threekey_cover_long_button_title, (int) qty));
        mTvCoverShort.setText(mContext.getString(R.string.es_trade_view_trade_threekey_cover_short_button_title, (int) qty));

        // The lambda reads mAllLongQty when tapped, so it sends the total from the most recent
        // setData, together with the longPrice captured from that same call.
        mTvCoverLongAll.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.coverLong(mAllLongQty, longPrice);
                dismiss();
            }
        });

        mTvCoverShortAll.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.coverShort(mAllShortQty, shortPrice);
                dismiss();
            }
        });

        mTvCoverLong.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.coverLong(qty, longPrice);
                dismiss();
            }
        });

        mTvCoverShort.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.coverShort(qty, shortPrice);
                dismiss();
            }
        });

        // Closes without calling the listener, so the caller receives no cover request.
        mCloseIcon.setOnClickListener(v -> dismiss());
    }

    /**
     * The dim behind the window follows the color-style setting: 0.2 when it returns 1 and 0.6 for
     * any other value. Width is set to the full display width in pixels, and the transparent
     * window background lets the layout draw its own. Because touch-outside and back-key cancel
     * are both off, only the buttons, the close icon or code can close it.
     */
    private void initDialogLayoutParams() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                lp.dimAmount = 0.2f;
            } else {
                lp.dimAmount = 0.6f;
            }
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(lp);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    private void bindView() {
        mTvContractName = findViewById(R.id.es_cover_dialog_contract_name);
        mCloseIcon = findViewById(R.id.es_cover_dialog_close_icon);

        mTvLongPrice = findViewById(R.id.es_cover_dialog_cover_long_order_price);
        mTvShortPrice = findViewById(R.id.es_cover_dialog_cover_short_order_price);

        mTvLongFloatProfit = findViewById(R.id.es_cover_dialog_cover_long_float_profit);
        mTvShortFloatProfit = findViewById(R.id.es_cover_dialog_cover_short_float_profit);

        mTvCoverLongAll = findViewById(R.id.es_dialog_cover_long_all);
        mTvCoverShortAll = findViewById(R.id.es_dialog_cover_short_all);

        mTvCoverLong = findViewById(R.id.es_dialog_cover_long);
        mTvCoverShort = findViewById(R.id.es_dialog_cover_short);
    }

    /**
     * Positive values get the up color and negative values the down color from
     * EsUpAndDownColorManager. Exactly zero falls back to the theme's main text color, so a flat
     * position shows neutral.
     */
    private void setTextColor(TextView textView, double data) {
        if (data > 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(textView, true);
        } else if (data < 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(textView, false);
        } else {
            EsSkinEngine.getInstance().setTextColor(textView, R.color.es_theme_color_text_main_color);
        }
    }

    public void setListener(EsDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * 点击平仓按钮的接口
     */
    public interface EsDialogClickListener {
        /**
         * qty is either a summed available quantity or the qty passed to setData, and price is the
         * matching long price string from setData.
         */
        void coverLong(long qty, String price);

        void coverShort(long qty, String price);
    }
}
