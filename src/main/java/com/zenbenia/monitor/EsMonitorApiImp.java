package com.zenbenia.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.base.PushClientInfo;
import com.zenbenia.data.bean.quote.MonitorOrderAction;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrderInsert;
import com.zenbenia.data.component.server.EsMonitorApiServer;
import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.monitor.order.MonitorOrderActionStruct;
import com.zenbenia.monitor.order.UserContractRequest;
import com.zenbenia.monitor.order.MonitorOrderInsertRequest;
import com.zenbenia.monitor.order.WaitTriggeredMonitorOrderInsertStruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class EsMonitorApiImp implements EsMonitorApiServer {
    private Context context;

    private MonitorDispatcher dispatcher;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public int actionMonitorOrder(MonitorOrderAction action) {
        if (dispatcher == null) return -1;

        WaitTriggeredMonitorOrder waitMonitorOrder = dispatcher.orderStore.waitOrders.get(action.getContractNo());
        if (waitMonitorOrder == null) {
            return -2;
        }

        MonitorOrderActionStruct actionStruct = new MonitorOrderActionStruct(action);
        actionStruct.setUserNo(dispatcher.orderStore.userNo);

        int reqID = dispatcher.nextSeqNo();
        actionStruct.orderReqId = reqID;

        int errorCode = dispatcher.sendTcpMsg('1',
                CspSessionHead.getCspSessionHead(13578, '\u0002', 77, reqID),
                actionStruct.beanToByte());

        return errorCode == 0 ? reqID : errorCode;
    }

    @Override
    public int deleteMonitorOrder(String contractNo) {

        if (dispatcher == null) return -1;

        UserContractRequest userContract = new UserContractRequest();
        userContract.userNo = dispatcher.orderStore.userNo;
        if (contractNo != null) {
            userContract.contractNo = contractNo;
        }

        int reqID = dispatcher.nextSeqNo();
        int errorCode = dispatcher.sendTcpMsg('1',
                CspSessionHead.getCspSessionHead(13580, '\u0002', 72, reqID),
                userContract.beanToByte());

        return errorCode == 0 ? reqID : errorCode;
    }

    @Override
    public List<TriggeredMonitorOrder> getAllTriggeredOrder() {

        if (dispatcher == null) return null;

        List<TriggeredMonitorOrder> outList = new ArrayList<>();
        Collection<TriggeredMonitorOrder> collection = dispatcher.orderStore.triggeredOrders.values();
        for (TriggeredMonitorOrder anT : collection) {
            if (anT != null) {
                outList.add(anT);
            }
        }
        return outList;
    }

    @Override
    public List<WaitTriggeredMonitorOrder> getAllWaitTriggeredOrder() {

        if (dispatcher == null) return null;

        List<WaitTriggeredMonitorOrder> outList = new ArrayList<>();
        Collection<WaitTriggeredMonitorOrder> collection = dispatcher.orderStore.waitOrders.values();
        for (WaitTriggeredMonitorOrder aWait : collection) {
            if (aWait != null) {
                outList.add(aWait);
            }
        }
        return outList;
    }

    @Override
    public WaitTriggeredMonitorOrder getWaitTriggeredMonitorOrder(String contractNo) {
        if (dispatcher == null) return null;

        return dispatcher.orderStore.waitOrders.get(contractNo);
    }

    @Override
    public int insertMonitorOrder(WaitTriggeredMonitorOrderInsert waitInsertOrder) {

        if (dispatcher == null) return -1;
        if (waitInsertOrder == null) return -1;

        waitInsertOrder.setUserNo(dispatcher.orderStore.userNo);

        int reqID = dispatcher.nextSeqNo();
        ApiStruct struct = new WaitTriggeredMonitorOrderInsertStruct(waitInsertOrder, reqID);
        int errorCode = dispatcher.sendTcpMsg('1',
                CspSessionHead.getCspSessionHead(13568, '\u0002', 986, reqID),
                struct.beanToByte());

        return errorCode == 0 ? reqID : errorCode;
    }

    @Override
    public boolean isPriceMonitorLogged(String userNo) {
        return dispatcher != null && !dispatcher.isLoggedOut();
    }

    @Override
    public int loginMonitor(String userNo) {

        if (TextUtils.isEmpty(userNo)) return -1;

        PushClientInfo info = EsDataApi.getPushInfo();
        if (info == null) return -2;

        if (dispatcher == null) {
            dispatcher = new MonitorDispatcher();
            dispatcher.setUserNo2(userNo);
            dispatcher.setPushInfo(info);
        } else if (userNo.equals(dispatcher.orderStore.userNo)) {
            if (!dispatcher.isLoggedOut()) {
                return 0;
            }
            dispatcher.seqNo = 1;
            dispatcher.orderStore.clearAll();
        } else {
            dispatcher.disconnect();
            dispatcher = new MonitorDispatcher();
            dispatcher.setUserNo2(userNo);
            dispatcher.setPushInfo(info);
        }

        // 随机选择一个 Monitor Address
        List<AddrInfo> addressList = dispatcher.getMonitorAddress();
        Random random = new Random();
        int index = random.nextInt(addressList.size());

        AddrInfo addr = addressList.get(index);

        int ret = dispatcher.connect(addr.getIp(), addr.getPort());
        if (ret < 0) {
            dispatcher.connectFail(ret);
        }
        return ret;
    }

    @Override
    public int logoutMonitor(String userNo) {
        if (dispatcher == null) return -1;

        MonitorOrderInsertRequest request = new MonitorOrderInsertRequest();
        request.actionType = 'A';
        request.errorText = "";
        String currentUserNo = dispatcher.orderStore.userNo;
        request.userNo = currentUserNo;
        if (dispatcher.pushInfo != null) {
            request.appId = dispatcher.pushInfo.getAppId();
            request.appKey = dispatcher.pushInfo.getAppKey();
            request.appMasterSecret = dispatcher.pushInfo.getAppMasterSecret();
            request.cid = dispatcher.pushInfo.getCID();
        }
        int reqID = dispatcher.nextSeqNo();
        CspSessionHead head = CspSessionHead.getCspSessionHead(
                8474, '\u0002', 193, reqID);
        head.setAuthCode(currentUserNo);
        int ret = dispatcher.sendTcpMsg('1', head, request.beanToByte());

        if (ret >= 0) {
            dispatcher.loggedIn = false;
            dispatcher.disconnect();
            EsLog.d("EsMonitorDispatcher", "logoutMonitor and disconnect userNo = " + dispatcher.orderStore.userNo);
        }
        ret = ret == 0 ? reqID : ret;
        if (ret >= 0) {
            dispatcher = null;
        }
        return ret;
    }
}
