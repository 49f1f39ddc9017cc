/*
 * Maps each group name to its group class, so the router can find a group and call its loadInto
 * when a route in that group is needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ui implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Eight groups are listed, and the estar group class is not put into this map.
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("kline", ARouter$$Group$$kline.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("quote", ARouter$$Group$$quote.class);
    routes.put("search", ARouter$$Group$$search.class);
    routes.put("setting", ARouter$$Group$$setting.class);
    routes.put("strategy", ARouter$$Group$$strategy.class);
    routes.put("trade", ARouter$$Group$$trade.class);
  }
}
