/*
 * Adds the one route of the search group, which opens EsSearchActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.ui.search.EsSearchActivity;

import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This key is already in lower case, so the key and the stored path are the same string here.
    atlas.put("/search/activity", RouteMeta.build(RouteType.ACTIVITY, EsSearchActivity.class, "/search/activity", "search", null, -1, Integer.MIN_VALUE));
  }
}
