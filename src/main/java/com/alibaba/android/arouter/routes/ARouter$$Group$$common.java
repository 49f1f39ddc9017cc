/*
 * Adds the two routes of the common group to the map passed in, one opening EsNewsDetailActivity
 * and one supplying EsNewsFragment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.ui.news.EsNewsDetailActivity;
import com.zenbenia.ui.news.EsNewsFragment;

import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A Map lookup matches this mixed-case key exactly, while the path stored in the RouteMeta is
    // the same string in lower case.
    atlas.put("/common/loginActivity", RouteMeta.build(RouteType.ACTIVITY, EsNewsDetailActivity.class, "/common/loginactivity", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/newsFragment", RouteMeta.build(RouteType.FRAGMENT, EsNewsFragment.class, "/common/newsfragment", "common", null, -1, Integer.MIN_VALUE));
  }
}
