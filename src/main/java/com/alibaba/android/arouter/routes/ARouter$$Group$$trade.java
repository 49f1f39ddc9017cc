/*
 * Registers the three routes of the trade group: the bill confirmation and trade login activities
 * under a /trade/login/ prefix, and the trade fragment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.ui.trade.fragment.EsTradeFragment;
import com.zenbenia.ui.trade.login.EsBillConfirmActivity;
import com.zenbenia.ui.trade.login.EsTradeLoginActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$trade implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/trade/login/EsBillConfirmActivity", RouteMeta.build(RouteType.ACTIVITY, EsBillConfirmActivity.class, "/trade/login/esbillconfirmactivity", "trade", null, -1, Integer.MIN_VALUE));
    // This is the only route that declares parameter types. The anonymous HashMap names function
    // and location, each with type code 3, and the router uses these to convert those parameters
    // when the route is opened by URI.
    atlas.put("/trade/login/EsTradeLoginActivity", RouteMeta.build(RouteType.ACTIVITY, EsTradeLoginActivity.class, "/trade/login/estradeloginactivity", "trade", new HashMap<String, Integer>() {{put("function", 3); put("location", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/trade/tradeFragment", RouteMeta.build(RouteType.FRAGMENT, EsTradeFragment.class, "/trade/tradefragment", "trade", null, -1, Integer.MIN_VALUE));
  }
}
