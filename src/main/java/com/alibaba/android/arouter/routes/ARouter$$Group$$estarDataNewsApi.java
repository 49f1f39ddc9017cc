package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.news.EsNewsApiImp;

import java.util.Map;

/**
 * Group "estarDataNewsApi": the news API implementation that EsBaseApi looks up, as a provider route.
 */
public class ARouter$$Group$$estarDataNewsApi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/estarDataNewsApi/api", RouteMeta.build(RouteType.PROVIDER, EsNewsApiImp.class, "/estardatanewsapi/api", "estarDataNewsApi", null, -1, Integer.MIN_VALUE));
  }
}
