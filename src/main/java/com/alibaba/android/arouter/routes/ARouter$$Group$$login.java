/*
 * Fills the route map with the six routes of the login group, all activities, covering the
 * disclaimer, notice and privacy screens, the store screen, an order screen with a stop, and a
 * login screen. Each entry pairs a mixed-case key with a RouteMeta whose path is that key in lower
 * case and whose group is login.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.ui.base.EsDisclaimerActivity;
import com.zenbenia.ui.base.EsNoticeActivity;
import com.zenbenia.ui.base.EsPrivacyActivity;
import com.zenbenia.ui.right.EsStarStoreActivity;
import com.zenbenia.ui.setting.quote.EstarLoginActivity;
import com.zenbenia.ui.trade.order.stop.EsAddOrderWithStopActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/disClaimerActivity", RouteMeta.build(RouteType.ACTIVITY, EsDisclaimerActivity.class, "/login/disclaimeractivity", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/estarStoreActivity", RouteMeta.build(RouteType.ACTIVITY, EsStarStoreActivity.class, "/login/estarstoreactivity", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/noticeActivity", RouteMeta.build(RouteType.ACTIVITY, EsNoticeActivity.class, "/login/noticeactivity", "login", null, -1, Integer.MIN_VALUE));
    // This route belongs to the login group even though its target class sits in the trade order
    // stop package, because the group comes from the key prefix.
    atlas.put("/login/orderWithStopActivity", RouteMeta.build(RouteType.ACTIVITY, EsAddOrderWithStopActivity.class, "/login/orderwithstopactivity", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/privacyActivity", RouteMeta.build(RouteType.ACTIVITY, EsPrivacyActivity.class, "/login/privacyactivity", "login", null, -1, Integer.MIN_VALUE));
    // The key statActivity is the one that resolves to EstarLoginActivity.
    atlas.put("/login/statActivity", RouteMeta.build(RouteType.ACTIVITY, EstarLoginActivity.class, "/login/statactivity", "login", null, -1, Integer.MIN_VALUE));
  }
}
