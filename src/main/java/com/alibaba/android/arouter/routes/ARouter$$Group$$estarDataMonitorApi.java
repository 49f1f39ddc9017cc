package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.monitor.EsMonitorApiImp;

import java.util.Map;

/**
 * Group "estarDataMonitorApi": the monitor API implementation that EsBaseApi looks up, as a provider route.
 */
public class ARouter$$Group$$estarDataMonitorApi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/estarDataMonitorApi/api", RouteMeta.build(RouteType.PROVIDER, EsMonitorApiImp.class, "/estardatamonitorapi/api", "estarDataMonitorApi", null, -1, Integer.MIN_VALUE));
  }
}
