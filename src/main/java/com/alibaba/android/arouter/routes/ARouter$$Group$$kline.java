/*
 * Registers the single route of the kline group, which opens EsAnalysisManageActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.ui.kline.EsAnalysisManageActivity;

import java.util.Map;

public class ARouter$$Group$$kline implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Calling put again with this key replaces the earlier RouteMeta, since the map holds one
    // value per key.
    atlas.put("/kline/EsAnalysisManageActivity", RouteMeta.build(RouteType.ACTIVITY, EsAnalysisManageActivity.class, "/kline/esanalysismanageactivity", "kline", null, -1, Integer.MIN_VALUE));
  }
}
