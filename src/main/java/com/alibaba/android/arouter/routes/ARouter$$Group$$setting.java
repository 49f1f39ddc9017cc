/*
 * Registers the eight activities of the setting group into the route map: index settings, about,
 * bank transfer, champion list, messages, system settings, trade about and trade calendar. Their
 * classes come from the setting, right and trade packages, so the group follows the route key
 * prefix rather than the package of the class. Each put adds one key, and a later call of loadInto
 * on the same map would overwrite these entries with equal values.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenbenia.ui.right.about.EsAboutActivity;
import com.zenbenia.ui.right.calendar.EsTradeCalendarActivity;
import com.zenbenia.ui.right.champion.EsChampionListActivity;
import com.zenbenia.ui.right.message.EsMessageActivity;
import com.zenbenia.ui.setting.EsSettingsActivity;
import com.zenbenia.ui.setting.chart.EsCommonIndexSettingActivity;
import com.zenbenia.ui.trade.activity.EsBankTransferActivity;
import com.zenbenia.ui.trade.activity.EsTradeAboutActivity;

import java.util.Map;

public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Unlike the other keys here, this one repeats the class name with a capital first letter, and
    // its stored path is that name in lower case.
    atlas.put("/setting/EsCommonIndexSettingActivity", RouteMeta.build(RouteType.ACTIVITY, EsCommonIndexSettingActivity.class, "/setting/escommonindexsettingactivity", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/aboutActivity", RouteMeta.build(RouteType.ACTIVITY, EsAboutActivity.class, "/setting/aboutactivity", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/bankTransferActivity", RouteMeta.build(RouteType.ACTIVITY, EsBankTransferActivity.class, "/setting/banktransferactivity", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/championActivity", RouteMeta.build(RouteType.ACTIVITY, EsChampionListActivity.class, "/setting/championactivity", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/messageActivity", RouteMeta.build(RouteType.ACTIVITY, EsMessageActivity.class, "/setting/messageactivity", "setting", null, -1, Integer.MIN_VALUE));
    // The key systemSettingActivity is the one that resolves to EsSettingsActivity.
    atlas.put("/setting/systemSettingActivity", RouteMeta.build(RouteType.ACTIVITY, EsSettingsActivity.class, "/setting/systemsettingactivity", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/tradeAboutActivity", RouteMeta.build(RouteType.ACTIVITY, EsTradeAboutActivity.class, "/setting/tradeaboutactivity", "setting", null, -1, Integer.MIN_VALUE));
    atlas.put("/setting/tradeCalendarActivity", RouteMeta.build(RouteType.ACTIVITY, EsTradeCalendarActivity.class, "/setting/tradecalendaractivity", "setting", null, -1, Integer.MIN_VALUE));
  }
}
