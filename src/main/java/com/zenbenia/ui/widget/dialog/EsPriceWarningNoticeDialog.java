/*
 * Shows a non-cancelable list of triggered price-warning orders taken from the EsTradeNotification
 * singleton, which the user can close only through the close icon. onCreate runs its steps in a
 * fixed order. Views are bound, the adapter is filled by turning each TriggeredMonitorOrder into a
 * PriceWarningMessage, the close click is wired, and only then is the window sized, because the
 * height depends on the adapter's item count. Closing dismisses the dialog and then calls the
 * listener given to setCancelListener.
 */
package com.zenbenia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.PriceWarningMessage;
import com.zenbenia.ui.dm.trade.EsTradeNotification;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.pricewarn.EsPriceWarnUtil;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

public class EsPriceWarningNoticeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private EsIconTextView mItvClose;
    private RecyclerView mRv;
    private EsPriceWarningNoticeAdapter mAdapter;

    /**
     * Must be set before the close icon can be tapped, since onClick calls it directly right after
     * dismiss.
     */
    private EsPriceWarningNoticeDialogListener mCancelListener;

    public EsPriceWarningNoticeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public static EsPriceWarningNoticeDialog create(Context context) {
        return new EsPriceWarningNoticeDialog(context);
    }

    public void setCancelListener(EsPriceWarningNoticeDialogListener listener) {
        mCancelListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_price_warning_notice_dialog);

        // Together these stop the back key and outside taps from closing the dialog, so the close
        // icon is the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindView();
        initViewValue();
        bindOnClick();
        initDialogLayoutParams();
    }

    private void initDialogLayoutParams() {
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // A true theme flag gives a lighter 0.2 dim behind the dialog, and otherwise it is
            // 0.6.
            if (EsSPHelper.getTheme(getContext())) {
                lp.dimAmount = 0.2f;
            } else {
                lp.dimAmount = 0.6f;
            }

            // The height is one y147 row per message, capped at four rows, plus a fixed y235, and
            // never less than y550. For example, 6 messages give 4*y147 + y235, while 0 messages
            // give y235, which is then raised to y550.
            int itemCount = mAdapter.getItemCount();
            itemCount = itemCount > 4 ? 4 : itemCount;
            lp.height = itemCount * mContext.getResources().getDimensionPixelSize(R.dimen.y147)
                + mContext.getResources().getDimensionPixelSize(R.dimen.y235);
            lp.height = Math.max(lp.height, mContext.getResources().getDimensionPixelSize(R.dimen.y550));

            dialogWindow.setAttributes(lp);
            // A transparent window background means no default dialog frame is drawn around the
            // layout.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void initViewValue() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(linearLayoutManager);
        mRv.setHasFixedSize(true);
        // The triggered orders are read once, at creation, so warnings that arrive later are not
        // shown in this instance.
        List<PriceWarningMessage> list = parseMonitorOrderMessage(EsTradeNotification.getInstance(
            getContext().getApplicationContext()).getPriceWarningData());
        mAdapter = new EsPriceWarningNoticeAdapter();
        mAdapter.setData(list);

        mRv.setAdapter(mAdapter);
    }

    /**
     * Builds one row per usable order, keeping input order, and skips null orders and any order
     * whose EsPriceWarnUtil text is empty. The text must split on ':' into exactly two parts, type
     * then value. "A:B" gives type "A" and value "B", while "A:B:C", "A:" or text with no colon is
     * dropped. The row title is the quote contract's name, or the raw contract number when
     * EsDataApi finds no contract.
     */
    private List<PriceWarningMessage> parseMonitorOrderMessage(List<TriggeredMonitorOrder> list) {
        List<PriceWarningMessage> result = new ArrayList<>();

        for (TriggeredMonitorOrder triggeredMonitorOrder : list) {
            if (triggeredMonitorOrder == null) {
                continue;
            }

            Contract contract = EsDataApi.getQuoteContract(triggeredMonitorOrder.getContractNo());
            String warnMsg = EsPriceWarnUtil.getTriggeredString(mContext, triggeredMonitorOrder);

            if (TextUtils.isEmpty(warnMsg)) {
                continue;
            }

            String[] split = warnMsg.split(":");
            if (split.length == 2) {
                PriceWarningMessage priceWarningMessage;
                if (contract == null) {
                    priceWarningMessage = new PriceWarningMessage(triggeredMonitorOrder.getContractNo());
                } else {
                    priceWarningMessage = new PriceWarningMessage(contract.getContractName());
                }
                priceWarningMessage.setType(split[0]);
                priceWarningMessage.setValue(split[1]);
                result.add(priceWarningMessage);
            }

        }

        return result;
    }

    private void bindOnClick() {
        mItvClose.setOnClickListener(this);
    }

    private void bindView() {
        mRv = findViewById(R.id.es_price_warning_notice_rv);
        mItvClose = findViewById(R.id.es_price_warning_notice_close);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener.
        if (v.getId() == mItvClose.getId()) {
            dismiss();
            mCancelListener.onCancel();
        }
    }

    public interface EsPriceWarningNoticeDialogListener {
        void onCancel();
    }
}
