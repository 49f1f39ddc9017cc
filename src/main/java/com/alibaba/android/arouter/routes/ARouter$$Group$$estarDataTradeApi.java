package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.trade.EsTradeImp;

import java.util.Map;

/**
 * Group "estarDataTradeApi": the trade API implementation that EsBaseApi looks up, as a provider route.
 */
public class ARouter$$Group$$estarDataTradeApi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/estarDataTradeApi/api", RouteMeta.build(RouteType.PROVIDER, EsTradeImp.class, "/estardatatradeapi/api", "estarDataTradeApi", null, -1, Integer.MIN_VALUE));
  }
}
