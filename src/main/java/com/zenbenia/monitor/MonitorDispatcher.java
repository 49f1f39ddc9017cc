package com.zenbenia.monitor;

import android.text.TextUtils;

import com.zenbenia.data.api.event.MonitorEvent;
import com.zenbenia.data.bean.base.PushClientInfo;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.component.socket.SocketDispatcher;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.ParseUtil;
import com.zenbenia.monitor.order.MonitorOrderCache;
import com.zenbenia.monitor.order.MonitorOrderNotifyStruct;
import com.zenbenia.monitor.order.MonitorOrderInsertRequest;
import com.zenbenia.monitor.order.ContractQuery;
import com.zenbenia.monitor.order.WaitTriggeredMonitorOrderReply;
import com.zenbenia.monitor.order.TriggeredMonitorOrderNotify;

import org.greenrobot.eventbus.EventBus;

public final class MonitorDispatcher extends SocketDispatcher {

    final MonitorOrderCache orderStore = new MonitorOrderCache();
    volatile int seqNo;
    PushClientInfo pushInfo;
    boolean loggedIn;
    private boolean reset;

    /**
     * 触发的监控单更新
     *
     * @param data data bean 集合
     * @param head 协议头
     */
    private void updateTriggeredOrders(byte[] data, CspSessionHead head, boolean isSend) {
        int fieldSize = head.getFieldSize();
        int rowCount = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, rowCount)) {
            return;
        }
        byte[] tmp = new byte[fieldSize];

        for (int i = 0; i < rowCount; i++) {
            System.arraycopy(data, i * fieldSize, tmp, 0, fieldSize);
            TriggeredMonitorOrderNotify notifyOrder = new TriggeredMonitorOrderNotify();
            notifyOrder.byteToBean(tmp);

            if (this.orderStore.userNo.equals(notifyOrder.getUserNo())) {
                orderStore.triggeredOrders.put(notifyOrder.getOrderNo(), notifyOrder);
                if (isSend) {
                    MonitorEvent
                            .build(261)
                            .setUserNo(this.orderStore.userNo)
                            .setData(notifyOrder)
                            .post();
                }
            }
        }
    }

    /**
     * 未触发监控单更新
     *
     * @param data data bean 集合
     * @param head 协议头
     */
    private void updateWaitOrders(byte[] data, CspSessionHead head) {
        int fieldSize = head.getFieldSize();
        int rowCount = head.getFieldCount();
        if (!isBodyInRange(data, fieldSize, rowCount)) {
            return;
        }
        byte[] tmp = new byte[fieldSize];

        for (int i = 0; i < rowCount; i++) {
            System.arraycopy(data, i * fieldSize, tmp, 0, fieldSize);
            WaitTriggeredMonitorOrderReply reply = new WaitTriggeredMonitorOrderReply();
            reply.byteToBean(tmp);

            if (this.orderStore.userNo.equals(reply.getUserNo())) {
                if (reply.getState() == 'O') {
                    orderStore.waitOrders.remove(reply.getContractNo());
                    continue;
                }

                orderStore.waitOrders.put(reply.getContractNo(), reply);
                MonitorEvent
                        .build(260)
                        .setUserNo(this.orderStore.userNo)
                        .setData(reply)
                        .post();
            }

        }
    }

    /**
     * 清除未触发监控单响应
     *
     * @param notifyData  data bean 集合
     * @param notifyHead 协议头
     */
    private void handleClearOrdersResponse(byte[] notifyData, CspSessionHead notifyHead) {
        final int fieldSize = notifyHead.getFieldSize();
        final int rowCount = notifyHead.getFieldCount();
        if (!isBodyInRange(notifyData, fieldSize, rowCount)) {
            return;
        }
        byte[] tmp = new byte[fieldSize];

        for (int i = 0; i < rowCount; i++) {
            System.arraycopy(notifyData, i * fieldSize, tmp, 0, fieldSize);
            MonitorOrderNotifyStruct deleteOrderReply = new MonitorOrderNotifyStruct();
            deleteOrderReply.byteToBean(tmp);

            if (this.orderStore.userNo.equals(deleteOrderReply.getUserNo())) {
                if (deleteOrderReply.getErrorCode() == 0) {
                    MonitorEvent
                            .build(258)
                            .setUserNo(this.orderStore.userNo)
                            .setData(deleteOrderReply)
                            .post();
                    this.orderStore.waitOrders.clear();
                    // 同步历史未触发监控单
                    sendSyncRequest();
                }
            }
        }
    }

    /**
     * 修改监控单响应
     *
     * @param notifyData  data bean 集合
     * @param notifyHead 协议头
     */
    private void updateWaitOrders(byte[] notifyData, CspSessionHead notifyHead, boolean notify) {
        final int fieldSize = notifyHead.getFieldSize();
        final int rowCount = notifyHead.getFieldCount();
        if (!isBodyInRange(notifyData, fieldSize, rowCount)) {
            return;
        }
        byte[] tmp = new byte[fieldSize];
        boolean success = false;

        for (int i = 0; i < rowCount; i++) {
            System.arraycopy(notifyData, i * fieldSize, tmp, 0, fieldSize);
            WaitTriggeredMonitorOrderReply updateOrderReply = new WaitTriggeredMonitorOrderReply();
            updateOrderReply.byteToBean(tmp);

            if (this.orderStore.userNo.equals(updateOrderReply.getUserNo())) {
                if (updateOrderReply.getState() == 'O') {
                    orderStore.waitOrders.remove(updateOrderReply.getContractNo());
                } else {
                    // update监控单
                    orderStore.waitOrders.put(updateOrderReply.getContractNo(), updateOrderReply);
                }
                success = true;
            }
        }

        if (notify && success) {
            MonitorEvent
                    .build(257)
                    .setUserNo(this.orderStore.userNo)
                    .post();
        }
    }

    private static boolean isBodyInRange(byte[] data, int fieldSize, int rowCount) {
        return data != null && fieldSize >= 0 && rowCount >= 0
                && (long) fieldSize * rowCount <= data.length;
    }

    private void sendSyncRequest() {
        ContractQuery contractQuery = new ContractQuery();
        contractQuery.userNo = this.orderStore.userNo;
        sendTcpMsg('1',
                CspSessionHead.getCspSessionHead(13573, '\u0002', 72, nextSeqNo()),
                contractQuery.beanToByte());
    }

    /**
     * 重置触发单。
     */
    private void handleRemoveTriggeredOrders(byte[] notifyData, CspSessionHead notifyHead) {
        int fieldSize = notifyHead.getFieldSize();
        int rowCount = notifyHead.getFieldCount();
        if (!isBodyInRange(notifyData, fieldSize, rowCount)) {
            return;
        }

        ParseUtil parseUtil = ParseUtil.wrap(notifyData);

        for (int i = 0; i < rowCount; i++) {
            parseUtil.moveStep(i * fieldSize);

            String userNo = parseUtil.getString(21);

            if (userNo.equals(this.orderStore.userNo)) {
                String orderNo = parseUtil.getString(21);
                if (orderNo != null && !orderNo.isEmpty()) {
                    this.orderStore.triggeredOrders.remove(orderNo);
                } else {
                    this.orderStore.triggeredOrders.clear();
                }
                MonitorEvent
                        .build(259)
                        .setUserNo(this.orderStore.userNo)
                        .post();
            }
        }
    }

    final synchronized int nextSeqNo() {
        return this.seqNo++;
    }

    /**
     * 设置推送消息类
     */
    public final void setPushInfo(PushClientInfo pushInfo) {
        if (this.pushInfo == null) {
            this.pushInfo = pushInfo;
        }
    }

    public final void setUserNo2(String userNo) {
        this.orderStore.userNo = userNo;
    }

    public final boolean isLoggedOut() {
        return !this.loggedIn;
    }

    // 发送连接失败事件
    @Override
    public final void connectFail(int errCode) {
        MonitorEvent.Builder builder = new MonitorEvent.Builder(3);
        builder.setUserNo(this.orderStore.userNo);
        builder.setSrvErrorCode(errCode);
        EventBus.getDefault().post(builder.buildEvent());
    }

    @Override
    public final int dispatch(char event, byte[] data) {
        switch (event) {

            case 'C':
                sendEvent(new MonitorEvent.Builder(1)
                        .buildEvent());
                EsLog.v("EsMonitorDispatcher", "dispatch connect");

                if (!TextUtils.isEmpty(this.orderStore.userNo)) {
                    if (this.pushInfo != null) {
                        MonitorOrderInsertRequest insertRequest = new MonitorOrderInsertRequest();
                        insertRequest.actionType = 'A';
                        insertRequest.errorText = "";
                        insertRequest.userNo = this.orderStore.userNo;
                        insertRequest.appId = this.pushInfo.getAppId();
                        insertRequest.appKey = this.pushInfo.getAppKey();
                        insertRequest.appMasterSecret = this.pushInfo.getAppMasterSecret();
                        insertRequest.cid = this.pushInfo.getCID();

                        CspSessionHead head = CspSessionHead.getCspSessionHead(
                                8465, '\u0002',
                                193, nextSeqNo());

                        head.setAuthCode(this.orderStore.userNo);
                        sendTcpMsg('1',
                                head,
                                insertRequest.beanToByte());
                        EsLog.d("EsMonitorDispatcher", "loginMonitor userNo = " + this.orderStore.userNo);
                    }
                }

                break;
            case 'D':
                EsLog.v("EsMonitorDispatcher", "dispatch disconnect");
                this.loggedIn = false;
                sendEvent(new MonitorEvent.Builder(2)
                        .buildEvent());

                this.orderStore.clearAll();
                break;

            case 'S':
                EsLog.v("EsMonitorDispatcher", "dispatch reset");
                this.loggedIn = false;
                this.reset = true;
                sendEvent(new MonitorEvent.Builder(2)
                        .buildEvent());

                this.orderStore.clearAll();
                break;

            case 'F':
                EsLog.v("EsMonitorDispatcher", "dispatch connect fail");
                connectFail(1);
                break;

            default:
                if (data == null || data.length < 56) {
                    break;
                }
                byte[] headBytes = new byte[56];
                System.arraycopy(data, 0, headBytes, 0, 56);

                byte[] bodyBytes = new byte[data.length - 56];
                System.arraycopy(data, 56, bodyBytes, 0, bodyBytes.length);

                CspSessionHead notifyHead = new CspSessionHead(headBytes);

                int errorCode = notifyHead.getProtocolCode();
                EsLog.v("EsMonitorDispatcher", "dispatch data code = " + Integer.toHexString(errorCode) + ", error code = " + notifyHead.getErrorCode());
                switch (errorCode) {
                    case 13574:
                        // 获取链式传输标志
                        char seq = notifyHead.getChain();
                        // 链式传输
                        if (seq != '0') {
                            notifyHead.setProtocolCode(13573);
                            sendTcpMsg('1', notifyHead, bodyBytes);
                        } else {
                            MonitorEvent.build(256)
                                    .setUserNo(this.orderStore.userNo)
                                    .post();
                        }
                        break;
                    case 8466:
                        ParseUtil parseUtil = ParseUtil.wrap(bodyBytes);

                        String userNo = parseUtil.getString(21);
                        int ret = parseUtil.getInt();

                        if (ret != 0) {
                            connectFail(400);
                            disconnect();
                        } else {
                            this.loggedIn = true;
                            MonitorEvent.Builder builder = new MonitorEvent.Builder(1);
                            builder.setUserNo(userNo);
                            builder.setSrvErrorCode(this.reset ? 0 : 1);
                            EventBus.getDefault().post(builder.buildEvent());
                            this.reset = false;

                            // 同步历史未触发监控单
                            sendSyncRequest();
                        }
                        break;
                    case 13569:
                        updateWaitOrders(bodyBytes, notifyHead);
                        break;

                    case 13577:
                        updateTriggeredOrders(bodyBytes, notifyHead, false);
                        break;

                    case 13576:
                        updateWaitOrders(bodyBytes, notifyHead, false);
                        break;

                    case 13570:
                        updateWaitOrders(bodyBytes, notifyHead, true);
                        break;

                    case 13571:
                        updateTriggeredOrders(bodyBytes, notifyHead, true);
                        break;

                    case 13579:
                        handleClearOrdersResponse(bodyBytes, notifyHead);
                        break;

                    case 13581:
                        handleRemoveTriggeredOrders(bodyBytes, notifyHead);
                        break;
                }
        }
        return 0;
    }


}
