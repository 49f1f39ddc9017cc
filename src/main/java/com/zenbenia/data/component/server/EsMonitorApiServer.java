/*
 * Declares an ARouter provider for monitor orders. Callers can log in to or out of a monitor at an
 * address, check whether an address is logged in, insert, delete or act on waiting orders, and
 * fetch waiting orders singly or as a list, plus the list of triggered orders. The mutating calls
 * report through int return values that the implementation defines.
 */
package com.zenbenia.data.component.server;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zenbenia.data.bean.quote.MonitorOrderAction;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrderInsert;

import java.util.List;

public interface EsMonitorApiServer extends IProvider {

    boolean isPriceMonitorLogged(String address);

    int loginMonitor(String address);

    int logoutMonitor(String address);


    int insertMonitorOrder(WaitTriggeredMonitorOrderInsert insert);

    int deleteMonitorOrder(String orderNo);

    int actionMonitorOrder(MonitorOrderAction action);

    List<WaitTriggeredMonitorOrder> getAllWaitTriggeredOrder();

    WaitTriggeredMonitorOrder getWaitTriggeredMonitorOrder(String orderNo);

    List<TriggeredMonitorOrder> getAllTriggeredOrder();
}
