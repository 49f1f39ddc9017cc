/*
 * Puts the two activity routes of the estar group, MainActivity and StartActivity, into the
 * caller's route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.example.appdemo.MainActivity;
import com.example.appdemo.StartActivity;

import java.util.Map;

public class ARouter$$Group$$estar implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Neither route declares parameter types, so the fifth argument is null, and the last two
    // arguments are the same as in every other entry in these tables.
    atlas.put("/estar/mainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/estar/mainactivity", "estar", null, -1, Integer.MIN_VALUE));
    atlas.put("/estar/startActivity", RouteMeta.build(RouteType.ACTIVITY, StartActivity.class, "/estar/startactivity", "estar", null, -1, Integer.MIN_VALUE));
  }
}
