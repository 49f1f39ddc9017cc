/*
 * Shows one certificate per row for the current login account and runs extend and revoke actions
 * from each row's two child buttons. bindData casts each row object to one of three certificate
 * bean types, chosen by the account's factory id, and pulls out id, apply date, expiry date,
 * issuer and a "current" flag. onItemClick hands the GuoMiManager call to TaskManager as a
 * SimpleRunnable. The result returns through mHandler as a Message whose what is 1 for extend or 2
 * for revoke, with arg1 holding the result code and arg2 the row position. On success, an extend
 * re-runs the certificate query and a revoke removes the row from mDataList.
 */
package com.zenbenia.ui.trade.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.gm.SmfCertInfo;
import com.zenbenia.data.bean.trade.gm.SmiCertInfo;
import com.zenbenia.data.bean.trade.gm.SmsCertInfo;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.data.util.guomi.GuoMiManager;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonAdapter;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;

import java.util.List;

/**
 * 国密证书Adapter
 */
public class EsGuoMiCertManagerAdapter extends EsFormCommonAdapter<Object> {

    @Override
    protected int getMoveLayoutId() {
        return R.id.id_move_layout;
    }

    @Override
    protected int getItemLayoutId() {
        return R.id.id_item_layout;
    };

    @Override
    protected int getExpandLayoutId() {
        return R.id.es_item_guomi_child_rl;
    }

    @Override
    protected int[] getChildLayoutId() {
        // These two child ids are the ones onItemClick tells apart by view.getId(): the extend
        // button first, then the delete button.
        return new int[] {R.id.es_item_guomi_tv_apply_delay, R.id.es_item_guomi_tv_delete_cert};
    }

    /**
     * The raw list holds bean objects whose type must match the factory id of the current account,
     * because bindData and onItemClick cast without checking and a mismatch throws
     * ClassCastException.
     */
    public EsGuoMiCertManagerAdapter(Context context,
                                     List dataList,
                                     int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    @Override
    public void bindData(EsFormCommonViewHolder holder, Object data) {
        if (data == null) {
            return;
        }

        // With no current account the method returns before any setText, so a recycled holder
        // keeps the text of the row it showed before.
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return;
        }

        String id = "";
        String applyTime = "";
        String termTime = "";
        String caTag = "";
        boolean isCurrent = false;
        // Factory 1 reads SmsCertInfo and parses getCertInfo split on "/": part 5 is the apply
        // time, part 6 the expiry and part 2 the issuer with its first two characters dropped, so
        // "XYabc" becomes "abc". The string needs at least seven parts, or indexing throws
        // ArrayIndexOutOfBoundsException.
        if (account.getFactoryId() == 1) {
            SmsCertInfo certInfo = (SmsCertInfo)data;
            String[] certInfoArray = certInfo.getCertInfo().split("/");
            // 证书编号
            id = certInfo.getCertID();
            // 申请日期
            applyTime = CalendarUtil.formatCSTTime(certInfoArray[5]);
            // 有效期至
            termTime = CalendarUtil.formatCSTTime(certInfoArray[6]);
            // 证书机构
            caTag = certInfoArray[2].substring(2);
            // 当前证书/其他证书
            isCurrent = (certInfo.getIsCurrent() == 1) ? true : false;
        }
        else if (account.getFactoryId() == 2) {
            // Factory 2 takes every field directly from SmfCertInfo and formats the dates as ISO
            // times. The certificate counts as current when getTermDesc equals this device's id
            // from EsNetHelper, and a null getTermDesc throws NullPointerException.
            SmfCertInfo certInfo = (SmfCertInfo)data;
            // 证书编号
            id = certInfo.getUserCertCid();
            // 申请日期
            applyTime = CalendarUtil.formatISOTime(certInfo.getCertBefore());
            // 有效期至
            termTime = CalendarUtil.formatISOTime(certInfo.getCertAfter());
            // 证书机构
            caTag = certInfo.getIssueCommonName();
            // 当前证书/其他证书
            isCurrent = certInfo.getTermDesc().equals(EsNetHelper.getDeviceId(mContext)) ? true: false;
        }
        else if (account.getFactoryId() == 3) {
            // Factory 3 splits getCertInfo on "/" with a different layout: part 3 is the apply
            // time, part 4 the expiry and part 2 the whole issuer, so at least five parts are
            // needed.
            SmiCertInfo certInfo = (SmiCertInfo)data;
            String[] certInfoArray = certInfo.getCertInfo().split("/");
            // 证书编号
            id = certInfo.getCertID();
            // 申请日期
            applyTime = CalendarUtil.formatCSTTime(certInfoArray[3]);
            // 有效期至
            termTime = CalendarUtil.formatCSTTime(certInfoArray[4]);
            // 证书机构
            caTag = certInfoArray[2];
            // 当前证书/其他证书
            isCurrent = (certInfo.getIsCurrent() == 1) ? true : false;
        }

        // Any other factory id reaches this point with the empty defaults, so the row shows blank
        // fields and "否".
        holder.setText(R.id.es_item_guomi_tv_cert_id, id)
                .setText(R.id.es_item_guomi_tv_local_cert, isCurrent ? "是" : "否")
                .setText(R.id.es_item_guomi_tv_apply_date, applyTime)
                .setText(R.id.es_item_guomi_tv_valid_date, termTime)
                .setText(R.id.es_item_guomi_tv_cert_mechanism, caTag);
        // Only the current certificate offers extension. GONE removes the button from the layout
        // rather than leaving a gap.
        holder.setViewVisibility(R.id.es_item_guomi_tv_apply_delay,
                isCurrent ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Declared final so the anonymous runnables and the dialog listener below can capture it.
        final EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return;
        }

        List<Object> dataList = getDataList();
        // A position past the end of the list is ignored.
        if (position >= dataList.size()) {
            return;
        }

        // The bean type here follows the factory id that GuoMiManager keeps for the account's user
        // key, whereas bindData uses account.getFactoryId().
        int factoryId = GuoMiManager.getInstance().getFactoryId(account.getUserKey());
        String certID = "";
        if (factoryId == 1) {
            SmsCertInfo certInfo = (SmsCertInfo) dataList.get(position);
            if (certInfo == null) {
                return;
            }
            certID = certInfo.getCertID();
        } else if (factoryId == 2) {
            SmfCertInfo certInfo = (SmfCertInfo) dataList.get(position);
            if (certInfo == null) {
                return;
            }
            certID = certInfo.getUserCertCid();
        } else if (factoryId == 3) {
            SmiCertInfo certInfo = (SmiCertInfo) dataList.get(position);
            if (certInfo == null) {
                return;
            }
            certID = certInfo.getCertID();
        }

        // Extension does not use certID. gmCertDelay takes only the company, user and address type
        // numbers of the account.
        if (view.getId() == R.id.es_item_guomi_tv_apply_delay) {
            TaskManager.getInstance().execute(
                    new SimpleRunnable() {
                        @Override
                        public void run() {
                            int resultCode = GuoMiManager.getInstance().gmCertDelay(
                                    account.getCompanyNo(),
                                    account.getUserNo(),
                                    account.getAddrTypeNo());

                            // obtainMessage(1) sets what to 1, which the handler treats as an
                            // extend result, and arg1 carries the code it checks against 0.
                            Message message = mHandler.obtainMessage(1);
                            message.arg1 = resultCode;
                            message.arg2 = position;
                            mHandler.sendMessage(message);
                        }
                    });
        }

        if (view.getId() == R.id.es_item_guomi_tv_delete_cert) {
            // certID is reassigned above, so it is not effectively final. This copy lets the
            // dialog's listener capture it.
            final String finalCertId = certID;
            EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
            dialog.addContent("是否删除证书(" + certID +")");
            dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    // Revocation starts only from the dialog's confirm button. onCancel does
                    // nothing.
                    TaskManager.getInstance().execute(
                            new SimpleRunnable() {
                                @Override
                                public void run() {
                                    int resultCode = GuoMiManager.getInstance().gmCertRevoke(
                                            account.getCompanyNo(),
                                            account.getUserNo(),
                                            account.getAddrTypeNo(),
                                            finalCertId);

                                    // what 2 marks a revoke result, and arg2 tells the handler
                                    // which list index to remove on success.
                                    Message message = mHandler.obtainMessage(2);
                                    message.arg1 = resultCode;
                                    message.arg2 = position;
                                    mHandler.sendMessage(message);
                                }
                            });
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }
    }

    /**
     * Sorting is not supported for this list, so the callback does nothing.
     */
    @Override
    public void onClickSort(String fildePos, boolean isIncrease) {

    }

    /**
     * 定义Handler  接收操作返回信息
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatches on the what code set in onItemClick. Any other code is ignored.
            switch (msg.what) {
                case 1:   // 延期本地证书
                    // A result code of 0 means success. Any other code is shown through
                    // EsDataApi.getErrorMessage under the "GuoMi" module name.
                    if (msg.arg1 == 0) {
                        // 延期成功后，重新执行证书查询操作
                        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                        if (account != null) {
                            // The list is not edited here. Fresh data is expected from the
                            // repeated query, and no query runs if the account has gone.
                            GuoMiManager.getInstance().gmCertQuery(account.getCompanyNo(),
                                    account.getUserNo(),
                                    account.getAddrTypeNo());

                        }

                        ToastHelper.showOnBlueBg("申请延期成功");
                    } else {
                        ToastHelper.showOnBlueBg("申请延期失败 错误码:"
                                + EsDataApi.getErrorMessage("GuoMi", msg.arg1, ""));
                    }
                    break;

                case 2:  // 废弃本地证书
                    if (msg.arg1 == 0) {
                        // 注销成功后，刷新证书信息列表
                        mDataList.remove(msg.arg2);
                        // Removal happens before the notify, so RecyclerView shifts the rows below
                        // up by one to match the shorter list.
                        notifyItemRemoved(msg.arg2);
                        ToastHelper.showOnBlueBg("废弃证书成功");
                    } else {
                        ToastHelper.showOnBlueBg("废弃证书失败 错误码:"
                                + EsDataApi.getErrorMessage("GuoMi", msg.arg1, ""));
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
