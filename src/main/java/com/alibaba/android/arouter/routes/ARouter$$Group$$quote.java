/*
 * Registers the seven routes of the quote group: four fragments for the chosen, funds, option and
 * quote views, and three activities for favorite editing and the K-line chart. The RouteType
 * passed with each class, FRAGMENT or ACTIVITY, tells the router how to treat the target when the
 * route is resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.ui.funds.EsFundsFragment;
import com.zenbenia.ui.kline.KLineActivity;
import com.zenbenia.ui.option.EsOptionFragment;
import com.zenbenia.ui.quote.EsQuoteFragment;
import com.zenbenia.ui.quote.chosen.EsChosenFragment;
import com.zenbenia.ui.quote.chosen.edit.EsFavoriteEditActivity;
import com.zenbenia.ui.quote.chosen.edit.EsFavoritePlateEditActivity;

import java.util.Map;

public class ARouter$$Group$$quote implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/quote/chosenFragment", RouteMeta.build(RouteType.FRAGMENT, EsChosenFragment.class, "/quote/chosenfragment", "quote", null, -1, Integer.MIN_VALUE));
    // The key favoriteDefaultEditActivity opens EsFavoriteEditActivity, while favoriteEditActivity
    // on the next line opens EsFavoritePlateEditActivity, so the key names and the class names do
    // not line up one to one.
    atlas.put("/quote/favoriteDefaultEditActivity", RouteMeta.build(RouteType.ACTIVITY, EsFavoriteEditActivity.class, "/quote/favoritedefaulteditactivity", "quote", null, -1, Integer.MIN_VALUE));
    atlas.put("/quote/favoriteEditActivity", RouteMeta.build(RouteType.ACTIVITY, EsFavoritePlateEditActivity.class, "/quote/favoriteeditactivity", "quote", null, -1, Integer.MIN_VALUE));
    atlas.put("/quote/fundsFragment", RouteMeta.build(RouteType.FRAGMENT, EsFundsFragment.class, "/quote/fundsfragment", "quote", null, -1, Integer.MIN_VALUE));
    // KLineActivity is reached through the quote group, not through the kline group.
    atlas.put("/quote/klineActivity", RouteMeta.build(RouteType.ACTIVITY, KLineActivity.class, "/quote/klineactivity", "quote", null, -1, Integer.MIN_VALUE));
    atlas.put("/quote/optionFragment", RouteMeta.build(RouteType.FRAGMENT, EsOptionFragment.class, "/quote/optionfragment", "quote", null, -1, Integer.MIN_VALUE));
    atlas.put("/quote/quoteFragment", RouteMeta.build(RouteType.FRAGMENT, EsQuoteFragment.class, "/quote/quotefragment", "quote", null, -1, Integer.MIN_VALUE));
  }
}
