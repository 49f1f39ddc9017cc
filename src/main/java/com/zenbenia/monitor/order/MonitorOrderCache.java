/*
 * Holds pending and triggered monitor orders for the user in userNo, in two concurrent maps keyed
 * by string; clearAll empties both, pending first.
 */
package com.zenbenia.monitor.order;

import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;

import java.util.concurrent.ConcurrentHashMap;

public final class MonitorOrderCache {

    public String userNo;

    public final ConcurrentHashMap<String, WaitTriggeredMonitorOrder> waitOrders
            = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, TriggeredMonitorOrder> triggeredOrders
            = new ConcurrentHashMap<>();

    public final void clearAll() {
        waitOrders.clear();
        triggeredOrders.clear();
    }
}
