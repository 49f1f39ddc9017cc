/*
 * Adds the eight activity routes of the strategy group: conditional orders and their history,
 * point-price orders, two stop order screens, price warnings and their editor, and condition
 * creation. The target classes sit in the trade order and right monitor packages, and the group
 * name strategy comes only from the key prefix and the fourth argument to build. None of these
 * routes declares parameter types, so each one passes null for them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.ui.right.monitor.EsPriceWarningActivity;
import com.zenbenia.ui.right.monitor.EsPriceWarningEditActivity;
import com.zenbenia.ui.trade.order.click.EsPointPriceOrderActivity;
import com.zenbenia.ui.trade.order.condition.EsAddConditionActivity;
import com.zenbenia.ui.trade.order.condition.EsConditionalOrderActivity;
import com.zenbenia.ui.trade.order.condition.EsHisConditionalOrderActivity;
import com.zenbenia.ui.trade.order.stop.EsAddStopLPOrderActivity;
import com.zenbenia.ui.trade.order.stop.EsStopLPOrderActivity;

import java.util.Map;

public class ARouter$$Group$$strategy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/strategy/conditionalOrderActivity", RouteMeta.build(RouteType.ACTIVITY, EsConditionalOrderActivity.class, "/strategy/conditionalorderactivity", "strategy", null, -1, Integer.MIN_VALUE));
    atlas.put("/strategy/hisConditionalOrderActivity", RouteMeta.build(RouteType.ACTIVITY, EsHisConditionalOrderActivity.class, "/strategy/hisconditionalorderactivity", "strategy", null, -1, Integer.MIN_VALUE));
    atlas.put("/strategy/pointPriceOrderActivity", RouteMeta.build(RouteType.ACTIVITY, EsPointPriceOrderActivity.class, "/strategy/pointpriceorderactivity", "strategy", null, -1, Integer.MIN_VALUE));
    // The key positionStopLossPanelActivity opens EsAddStopLPOrderActivity, while
    // stopLPOrderActivity below opens EsStopLPOrderActivity.
    atlas.put("/strategy/positionStopLossPanelActivity", RouteMeta.build(RouteType.ACTIVITY, EsAddStopLPOrderActivity.class, "/strategy/positionstoplosspanelactivity", "strategy", null, -1, Integer.MIN_VALUE));
    // priceWarningActivity and priceWarningEditActivity are separate keys with separate classes,
    // and the shared prefix does not nest one under the other.
    atlas.put("/strategy/priceWarningActivity", RouteMeta.build(RouteType.ACTIVITY, EsPriceWarningActivity.class, "/strategy/pricewarningactivity", "strategy", null, -1, Integer.MIN_VALUE));
    atlas.put("/strategy/priceWarningEditActivity", RouteMeta.build(RouteType.ACTIVITY, EsPriceWarningEditActivity.class, "/strategy/pricewarningeditactivity", "strategy", null, -1, Integer.MIN_VALUE));
    atlas.put("/strategy/stopLPOrderActivity", RouteMeta.build(RouteType.ACTIVITY, EsStopLPOrderActivity.class, "/strategy/stoplporderactivity", "strategy", null, -1, Integer.MIN_VALUE));
    // The key strategyActivity resolves to EsAddConditionActivity. Callers navigate by this key,
    // so the target class can change here without any change in the callers.
    atlas.put("/strategy/strategyActivity", RouteMeta.build(RouteType.ACTIVITY, EsAddConditionActivity.class, "/strategy/strategyactivity", "strategy", null, -1, Integer.MIN_VALUE));
  }
}
