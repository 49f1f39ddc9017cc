package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.quote.EsQuoteApiImp;

import java.util.Map;

/**
 * Group "estarDataQuoteApi": the quote API implementation that EsBaseApi looks up, as a provider route.
 */
public class ARouter$$Group$$estarDataQuoteApi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/estarDataQuoteApi/api", RouteMeta.build(RouteType.PROVIDER, EsQuoteApiImp.class, "/estardataquoteapi/api", "estarDataQuoteApi", null, -1, Integer.MIN_VALUE));
  }
}
