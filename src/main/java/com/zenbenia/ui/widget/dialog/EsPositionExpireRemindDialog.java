/*
 * Lists, in a modal dialog, the contracts held by one login account that expire within the day
 * count set in the settings, each with its remaining days in red. onCreate binds the views, builds
 * the list through getData and the adapter, and only then sizes the window from the item count.
 * The dialog cannot be cancelled: the close icon dismisses it and calls the listener's onClose.
 * onClose is also called when nothing qualifies.
 */
package com.zenbenia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.TrdContractInfoData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EsPositionExpireRemindDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;

    private RecyclerView mRv;
    private EsIconTextView mItvClose;

    private EsPositionExpireRemindDialogListener mListener;
    private EsPositionExpireRemindAdapter mAdapter;
    private EsLoginAccountData.LoginAccount mAccount;


    public EsPositionExpireRemindDialog(Context context, EsLoginAccountData.LoginAccount account) {
        super(context);
        mContext = context;
        mAccount = account;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==mItvClose.getId()) {
            dismiss();
            if(mListener!=null) mListener.onClose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_position_expire_remind_dialog);
        // Back presses and outside taps are ignored, so the close icon is the user's only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        bindView();
        mItvClose.setOnClickListener(this);
        // initViewValue must run first, because initDialogLayoutParams reads the item count from
        // mAdapter.
        initViewValue();
        initDialogLayoutParams();
    }

    private void bindView() {
        mRv = findViewById(R.id.es_position_expire_remind_notice_rv);
        mItvClose = findViewById(R.id.es_position_expire_remind_notice_close);
    }

    private void initDialogLayoutParams() {
        Window dialogWindow = getWindow();

        if (dialogWindow == null) return;

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        if (EsSPHelper.getTheme(getContext())) {
            p.dimAmount = 0.2f;
        } else {
            p.dimAmount = 0.6f;
        }
        // At most four rows count toward the height. For example, 6 items give 4*y147 + y235, and
        // the result is then raised to at least y550.
        int listSize = mAdapter.getItemCount();
        int showCount = listSize>4 ? 4 : listSize;
        p.height = showCount * mContext.getResources().getDimensionPixelSize(R.dimen.y147) + mContext.getResources().getDimensionPixelSize(R.dimen.y235);

        p.height =Math.max(p.height,
                mContext.getResources().getDimensionPixelSize(R.dimen.y550));

        dialogWindow.setAttributes(p);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViewValue() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        mRv.setHasFixedSize(true);
        // With nothing expiring, the listener is asked to close. This reaches a listener only if
        // setListener was called before show(). getData queries the data again for the adapter.
        if(getData().isEmpty()) {
            if(mListener!=null)
                mListener.onClose();
        }
        mAdapter = new EsPositionExpireRemindAdapter(getData());
        mRv.setAdapter(mAdapter);
    }

    /**
     * Builds one line per contract whose days to expiry are at most the configured threshold.
     * Contracts that cannot be resolved are skipped, and a null info list gives an empty result.
     */
    private List<SpannableStringBuilder> getData() {
        int day = EsSettingApi.getTradePositionExpireRemindDate();
        List<TrdContractInfoData> infoDataList = EsDataApi.getContractInfoData(mAccount.getCompanyNo(),
                mAccount.getUserNo(), mAccount.getAddrTypeNo());
        List<SpannableStringBuilder> contractList = new ArrayList<>();
        if(infoDataList==null) return contractList;
        String date = getDateString();
        for (TrdContractInfoData data : infoDataList) {
            Contract contract = EsDataApi.getContract(data.getContractNo());
            // Days are counted from today's date string to the contract's expiry string, both
            // parsed by CalendarUtil.
            int last = CalendarUtil.daysBetween(date, data.getExpDate());
            if ((last <= day) && (contract != null)) {
                SpannableStringBuilder builder = getSpannableStringBuilder(mContext.getString(
                        R.string.es_activity_position_expire_remind_item_value,
                        contract.getContractName(), last),
                        String.valueOf(last));
                contractList.add(builder);
            }
        }
        return contractList;
    }

    public void setListener(EsPositionExpireRemindDialogListener listener) {
        mListener = listener;
    }

    public interface EsPositionExpireRemindDialogListener {
        void onClose();
    }

    /**
     * Formats today as year-month-day with no zero padding; Calendar.MONTH is zero-based, hence
     * the +1.
     */
    private String getDateString() {
        Calendar  c =   Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        return String.format("%d-%d-%d", year, month, day);
    }

    /**
     * Colours the last occurrence of value in label red. lastIndexOf picks the final match, so
     * matching digits earlier in the text, such as in a contract name, stay uncoloured.
     */
    private SpannableStringBuilder getSpannableStringBuilder(String label, String value) {
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(label);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.es_theme_color_text_main_red));
        int labelIndex = label.lastIndexOf(value);
        ssBuilder.setSpan(colorSpan, labelIndex, labelIndex + value.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssBuilder;
    }

}
