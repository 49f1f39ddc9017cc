/*
 * Resolves Android data binding classes for the forty-six layouts of this module, in both
 * directions: from a layout resource id plus a tagged root view to a concrete binding object, and
 * from a root tag string back to the resource id. A layout id is first translated into a small
 * local number (1 to 46) through a sparse lookup table, and that number picks the switch branch
 * that checks the tag and constructs the binding. Two lazily loaded nested holders keep the
 * reverse tables, tag string to layout id and binding-variable id to variable name. The dependency
 * list hands the data binding library five further mappers from the libraries this module builds
 * on. All tables are filled once in static initializers and only read afterwards.
 */
package com.zenbenia.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.databinding.EsActivityCloudArbitrageBindingImpl;
import com.zenbenia.ui.databinding.EsActivityConditionalAddBindingImpl;
import com.zenbenia.ui.databinding.EsActivityOrderWithStopAddBindingImpl;
import com.zenbenia.ui.databinding.EsActivityPointPriceOrderLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsActivityStopLossProfitOrderAddBindingImpl;
import com.zenbenia.ui.databinding.EsAnalysisLineRatioLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsAnalysisLineTypePickLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsBaseToolbarBindingImpl;
import com.zenbenia.ui.databinding.EsCloudArbitrageTradeActivityBindingImpl;
import com.zenbenia.ui.databinding.EsCloudArbitrageTradeContractItemBindingImpl;
import com.zenbenia.ui.databinding.EsCommonContractWithSearchBindingImpl;
import com.zenbenia.ui.databinding.EsFavoriteChosenActivityLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsFavoriteEditFragmentLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsFavoritePlateEditLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsFragmentChosenBindingImpl;
import com.zenbenia.ui.databinding.EsFragmentOptionBindingImpl;
import com.zenbenia.ui.databinding.EsFragmentQuoteBindingImpl;
import com.zenbenia.ui.databinding.EsFragmentTradeBindingImpl;
import com.zenbenia.ui.databinding.EsItemFavoriteSplitLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsItemMultiCycleSplitLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsItemSystemPermissionBindingImpl;
import com.zenbenia.ui.databinding.EsItemWithArrowBindingImpl;
import com.zenbenia.ui.databinding.EsItemWithEditTextBindingImpl;
import com.zenbenia.ui.databinding.EsItemWithSingleCheckBindingImpl;
import com.zenbenia.ui.databinding.EsItemWithSwitchBindingImpl;
import com.zenbenia.ui.databinding.EsItemWithTextArrowBindingImpl;
import com.zenbenia.ui.databinding.EsItemWithTextBindingImpl;
import com.zenbenia.ui.databinding.EsItemWithTwoIconBindingImpl;
import com.zenbenia.ui.databinding.EsKlineAnalyLineLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsKlineAreaCountInfoViewLayoutItemBindingImpl;
import com.zenbenia.ui.databinding.EsKlineAreaCountInfoViewLayoutItemFullBindingImpl;
import com.zenbenia.ui.databinding.EsKlineMultiCycleMainLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsKlineOptionVolatilityMainLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsOptionStrategyActivityLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsTitleWithArcBindingImpl;
import com.zenbenia.ui.databinding.EsTradeLoginCompanyFragmentLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsTradeLoginIdentityLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsTradeLoginInputFragmentLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsTradeLoginMainLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsTradeLoginMultiAccountLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsTradeLoginResetPasswordLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsTradeLoginSmsLayoutBindingImpl;
import com.zenbenia.ui.databinding.EsTradeThreeKeyViewBindingImpl;
import com.zenbenia.ui.databinding.EsTradeTitleWithRedDotBindingImpl;
import com.zenbenia.ui.databinding.EsTradeTraditionalViewBindingImpl;
import com.zenbenia.ui.databinding.EsViewTradeMoneyInfoBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's layouts. It holds no instance state, so any number of instances behave
 * the same and share the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run densely from 1 to 46, one per layout. They start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 has to stay free to mean "not a layout of
   * this module". Each number must be unique and must match exactly one case label in
   * getDataBinder.
   */
  private static final int LAYOUT_ESACTIVITYCLOUDARBITRAGE = 1;

  private static final int LAYOUT_ESACTIVITYCONDITIONALADD = 2;

  private static final int LAYOUT_ESACTIVITYORDERWITHSTOPADD = 3;

  private static final int LAYOUT_ESACTIVITYPOINTPRICEORDERLAYOUT = 4;

  private static final int LAYOUT_ESACTIVITYSTOPLOSSPROFITORDERADD = 5;

  private static final int LAYOUT_ESANALYSISLINERATIOLAYOUT = 6;

  private static final int LAYOUT_ESANALYSISLINETYPEPICKLAYOUT = 7;

  private static final int LAYOUT_ESBASETOOLBAR = 8;

  private static final int LAYOUT_ESCLOUDARBITRAGETRADEACTIVITY = 9;

  private static final int LAYOUT_ESCLOUDARBITRAGETRADECONTRACTITEM = 10;

  private static final int LAYOUT_ESCOMMONCONTRACTWITHSEARCH = 11;

  private static final int LAYOUT_ESFAVORITECHOSENACTIVITYLAYOUT = 12;

  private static final int LAYOUT_ESFAVORITEEDITFRAGMENTLAYOUT = 13;

  private static final int LAYOUT_ESFAVORITEPLATEEDITLAYOUT = 14;

  private static final int LAYOUT_ESFRAGMENTCHOSEN = 15;

  private static final int LAYOUT_ESFRAGMENTOPTION = 16;

  private static final int LAYOUT_ESFRAGMENTQUOTE = 17;

  private static final int LAYOUT_ESFRAGMENTTRADE = 18;

  private static final int LAYOUT_ESITEMFAVORITESPLITLAYOUT = 19;

  private static final int LAYOUT_ESITEMMULTICYCLESPLITLAYOUT = 20;

  private static final int LAYOUT_ESITEMSYSTEMPERMISSION = 21;

  private static final int LAYOUT_ESITEMWITHARROW = 22;

  private static final int LAYOUT_ESITEMWITHEDITTEXT = 23;

  private static final int LAYOUT_ESITEMWITHSINGLECHECK = 24;

  private static final int LAYOUT_ESITEMWITHSWITCH = 25;

  private static final int LAYOUT_ESITEMWITHTEXT = 26;

  private static final int LAYOUT_ESITEMWITHTEXTARROW = 27;

  private static final int LAYOUT_ESITEMWITHTWOICON = 28;

  private static final int LAYOUT_ESKLINEANALYLINELAYOUT = 29;

  /**
   * The "item" and "item_full" layouts get separate numbers (30 and 31) and are told apart later
   * by exact tag equality, not by prefix, so the shorter name never captures the longer one.
   */
  private static final int LAYOUT_ESKLINEAREACOUNTINFOVIEWLAYOUTITEM = 30;

  private static final int LAYOUT_ESKLINEAREACOUNTINFOVIEWLAYOUTITEMFULL = 31;

  private static final int LAYOUT_ESKLINEMULTICYCLEMAINLAYOUT = 32;

  private static final int LAYOUT_ESKLINEOPTIONVOLATILITYMAINLAYOUT = 33;

  private static final int LAYOUT_ESOPTIONSTRATEGYACTIVITYLAYOUT = 34;

  private static final int LAYOUT_ESTITLEWITHARC = 35;

  private static final int LAYOUT_ESTRADELOGINCOMPANYFRAGMENTLAYOUT = 36;

  private static final int LAYOUT_ESTRADELOGINIDENTITYLAYOUT = 37;

  private static final int LAYOUT_ESTRADELOGININPUTFRAGMENTLAYOUT = 38;

  private static final int LAYOUT_ESTRADELOGINMAINLAYOUT = 39;

  private static final int LAYOUT_ESTRADELOGINMULTIACCOUNTLAYOUT = 40;

  private static final int LAYOUT_ESTRADELOGINRESETPASSWORDLAYOUT = 41;

  private static final int LAYOUT_ESTRADELOGINSMSLAYOUT = 42;

  private static final int LAYOUT_ESTRADETHREEKEYVIEW = 43;

  private static final int LAYOUT_ESTRADETITLEWITHREDDOT = 44;

  private static final int LAYOUT_ESTRADETRADITIONALVIEW = 45;

  /**
   * The highest number, 46, equals the layout count and the initial capacity given to both lookup
   * tables.
   */
  private static final int LAYOUT_ESVIEWTRADEMONEYINFOBAR = 46;

  /**
   * Maps a resource id from R.layout to the local number above. The capacity of 46 only presizes
   * the arrays, because the table would grow on its own if more entries were added. An unknown
   * resource id reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Filled once when the class is initialised, before any getDataBinder call can run, so lookups
    // never see a partly built table. Adding a layout means adding a constant, a put here, a case
    // in the switch, an entry in InnerLayoutIdLookup and the import of its binding class. If any
    // one of these is missing, that layout binds to null or fails its tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_activity_cloud_arbitrage, LAYOUT_ESACTIVITYCLOUDARBITRAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_activity_conditional_add, LAYOUT_ESACTIVITYCONDITIONALADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_activity_order_with_stop_add, LAYOUT_ESACTIVITYORDERWITHSTOPADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_activity_point_price_order_layout, LAYOUT_ESACTIVITYPOINTPRICEORDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_activity_stop_loss_profit_order_add, LAYOUT_ESACTIVITYSTOPLOSSPROFITORDERADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_analysis_line_ratio_layout, LAYOUT_ESANALYSISLINERATIOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_analysis_line_type_pick_layout, LAYOUT_ESANALYSISLINETYPEPICKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_base_toolbar, LAYOUT_ESBASETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_cloud_arbitrage_trade_activity, LAYOUT_ESCLOUDARBITRAGETRADEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_cloud_arbitrage_trade_contract_item, LAYOUT_ESCLOUDARBITRAGETRADECONTRACTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_common_contract_with_search, LAYOUT_ESCOMMONCONTRACTWITHSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_favorite_chosen_activity_layout, LAYOUT_ESFAVORITECHOSENACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_favorite_edit_fragment_layout, LAYOUT_ESFAVORITEEDITFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_favorite_plate_edit_layout, LAYOUT_ESFAVORITEPLATEEDITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_fragment_chosen, LAYOUT_ESFRAGMENTCHOSEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_fragment_option, LAYOUT_ESFRAGMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_fragment_quote, LAYOUT_ESFRAGMENTQUOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_fragment_trade, LAYOUT_ESFRAGMENTTRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_item_favorite_split_layout, LAYOUT_ESITEMFAVORITESPLITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_item_multi_cycle_split_layout, LAYOUT_ESITEMMULTICYCLESPLITLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_item_system_permission, LAYOUT_ESITEMSYSTEMPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_item_with_arrow, LAYOUT_ESITEMWITHARROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_item_with_edit_text, LAYOUT_ESITEMWITHEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_item_with_single_check, LAYOUT_ESITEMWITHSINGLECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_item_with_switch, LAYOUT_ESITEMWITHSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_item_with_text, LAYOUT_ESITEMWITHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_item_with_text_arrow, LAYOUT_ESITEMWITHTEXTARROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_item_with_two_icon, LAYOUT_ESITEMWITHTWOICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_kline_analy_line_layout, LAYOUT_ESKLINEANALYLINELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_kline_area_count_info_view_layout_item, LAYOUT_ESKLINEAREACOUNTINFOVIEWLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_kline_area_count_info_view_layout_item_full, LAYOUT_ESKLINEAREACOUNTINFOVIEWLAYOUTITEMFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_kline_multi_cycle_main_layout, LAYOUT_ESKLINEMULTICYCLEMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_kline_option_volatility_main_layout, LAYOUT_ESKLINEOPTIONVOLATILITYMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_option_strategy_activity_layout, LAYOUT_ESOPTIONSTRATEGYACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_title_with_arc, LAYOUT_ESTITLEWITHARC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_trade_login_company_fragment_layout, LAYOUT_ESTRADELOGINCOMPANYFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_trade_login_identity_layout, LAYOUT_ESTRADELOGINIDENTITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_trade_login_input_fragment_layout, LAYOUT_ESTRADELOGININPUTFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_trade_login_main_layout, LAYOUT_ESTRADELOGINMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_trade_login_multi_account_layout, LAYOUT_ESTRADELOGINMULTIACCOUNTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_trade_login_reset_password_layout, LAYOUT_ESTRADELOGINRESETPASSWORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_trade_login_sms_layout, LAYOUT_ESTRADELOGINSMSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_trade_three_key_view, LAYOUT_ESTRADETHREEKEYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_trade_title_with_red_dot, LAYOUT_ESTRADETITLEWITHREDDOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_trade_traditional_view, LAYOUT_ESTRADETRADITIONALVIEW);
    // Last of the 46 pairs; the resource ids used as keys come from R, so they need not be
    // contiguous even though the values are.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.es_view_trade_money_info_bar, LAYOUT_ESVIEWTRADEMONEYINFOBAR);
  }

  /**
   * Builds the binding for one inflated root view. It returns null for a layout id this module
   * does not know, throws if a known layout's root has no tag or the wrong tag, and otherwise
   * returns a new binding constructed on that view with the given component.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss returns 0 rather than throwing, so layouts from other modules or from the dependency
    // mappers fall through to the null at the end without their tag being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only local numbers 1 to 46 pass this check. Example: a layout id missing from the table
    // yields 0, this branch is skipped, and the method returns null.
    if(localizedLayoutId > 0) {
      // The root tag is how the view proves it was inflated from the expected layout. It is read
      // only after the layout is known to belong here, so views of other modules are never
      // inspected.
      final Object tag = view.getTag();
      // A missing tag is reported with a generic RuntimeException, before any case is chosen, so
      // this failure does not name the layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag against the single string "layout/<name>_0" and either
      // constructs that layout's binding or throws. There is no default branch, but every number
      // the lookup can produce has a case, so the switch cannot fall out unmatched for a positive
      // number.
      switch(localizedLayoutId) {
        // Example: for R.layout.es_activity_cloud_arbitrage the lookup gives 1, and a root tagged
        // "layout/es_activity_cloud_arbitrage_0" yields an EsActivityCloudArbitrageBindingImpl.
        case  LAYOUT_ESACTIVITYCLOUDARBITRAGE: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String with
          // different case, compares false and leads to the exception below instead of a
          // ClassCastException.
          if ("layout/es_activity_cloud_arbitrage_0".equals(tag)) {
            return new EsActivityCloudArbitrageBindingImpl(component, view);
          }
          // The message carries the received tag so that a mismatched or foreign view can be
          // identified from the log.
          throw new IllegalArgumentException("The tag for es_activity_cloud_arbitrage is invalid. Received: " + tag);
        }
        case  LAYOUT_ESACTIVITYCONDITIONALADD: {
          if ("layout/es_activity_conditional_add_0".equals(tag)) {
            return new EsActivityConditionalAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_activity_conditional_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ESACTIVITYORDERWITHSTOPADD: {
          if ("layout/es_activity_order_with_stop_add_0".equals(tag)) {
            return new EsActivityOrderWithStopAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_activity_order_with_stop_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ESACTIVITYPOINTPRICEORDERLAYOUT: {
          if ("layout/es_activity_point_price_order_layout_0".equals(tag)) {
            return new EsActivityPointPriceOrderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_activity_point_price_order_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESACTIVITYSTOPLOSSPROFITORDERADD: {
          if ("layout/es_activity_stop_loss_profit_order_add_0".equals(tag)) {
            return new EsActivityStopLossProfitOrderAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_activity_stop_loss_profit_order_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ESANALYSISLINERATIOLAYOUT: {
          if ("layout/es_analysis_line_ratio_layout_0".equals(tag)) {
            return new EsAnalysisLineRatioLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_analysis_line_ratio_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESANALYSISLINETYPEPICKLAYOUT: {
          if ("layout/es_analysis_line_type_pick_layout_0".equals(tag)) {
            return new EsAnalysisLineTypePickLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_analysis_line_type_pick_layout is invalid. Received: " + tag);
        }
        // Example: R.layout.es_base_toolbar maps to 8, so this case runs. A root tagged
        // "layout/es_base_toolbar_0" gets a new EsBaseToolbarBindingImpl, while a root tagged
        // "layout/es_title_with_arc_0" throws here even though that tag is valid for case 35.
        case  LAYOUT_ESBASETOOLBAR: {
          if ("layout/es_base_toolbar_0".equals(tag)) {
            return new EsBaseToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_base_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ESCLOUDARBITRAGETRADEACTIVITY: {
          if ("layout/es_cloud_arbitrage_trade_activity_0".equals(tag)) {
            return new EsCloudArbitrageTradeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_cloud_arbitrage_trade_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ESCLOUDARBITRAGETRADECONTRACTITEM: {
          if ("layout/es_cloud_arbitrage_trade_contract_item_0".equals(tag)) {
            return new EsCloudArbitrageTradeContractItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_cloud_arbitrage_trade_contract_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ESCOMMONCONTRACTWITHSEARCH: {
          if ("layout/es_common_contract_with_search_0".equals(tag)) {
            return new EsCommonContractWithSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_common_contract_with_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ESFAVORITECHOSENACTIVITYLAYOUT: {
          if ("layout/es_favorite_chosen_activity_layout_0".equals(tag)) {
            return new EsFavoriteChosenActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_favorite_chosen_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESFAVORITEEDITFRAGMENTLAYOUT: {
          if ("layout/es_favorite_edit_fragment_layout_0".equals(tag)) {
            return new EsFavoriteEditFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_favorite_edit_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESFAVORITEPLATEEDITLAYOUT: {
          if ("layout/es_favorite_plate_edit_layout_0".equals(tag)) {
            return new EsFavoritePlateEditLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_favorite_plate_edit_layout is invalid. Received: " + tag);
        }
        // Like every case, this branch creates a fresh binding on each call and caches nothing, so
        // calling it twice on the same view gives two distinct binding objects.
        case  LAYOUT_ESFRAGMENTCHOSEN: {
          if ("layout/es_fragment_chosen_0".equals(tag)) {
            return new EsFragmentChosenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_fragment_chosen is invalid. Received: " + tag);
        }
        case  LAYOUT_ESFRAGMENTOPTION: {
          if ("layout/es_fragment_option_0".equals(tag)) {
            return new EsFragmentOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_fragment_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ESFRAGMENTQUOTE: {
          if ("layout/es_fragment_quote_0".equals(tag)) {
            return new EsFragmentQuoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_fragment_quote is invalid. Received: " + tag);
        }
        case  LAYOUT_ESFRAGMENTTRADE: {
          if ("layout/es_fragment_trade_0".equals(tag)) {
            return new EsFragmentTradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_fragment_trade is invalid. Received: " + tag);
        }
        case  LAYOUT_ESITEMFAVORITESPLITLAYOUT: {
          if ("layout/es_item_favorite_split_layout_0".equals(tag)) {
            return new EsItemFavoriteSplitLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_item_favorite_split_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESITEMMULTICYCLESPLITLAYOUT: {
          if ("layout/es_item_multi_cycle_split_layout_0".equals(tag)) {
            return new EsItemMultiCycleSplitLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_item_multi_cycle_split_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESITEMSYSTEMPERMISSION: {
          if ("layout/es_item_system_permission_0".equals(tag)) {
            return new EsItemSystemPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_item_system_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ESITEMWITHARROW: {
          if ("layout/es_item_with_arrow_0".equals(tag)) {
            return new EsItemWithArrowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_item_with_arrow is invalid. Received: " + tag);
        }
        case  LAYOUT_ESITEMWITHEDITTEXT: {
          if ("layout/es_item_with_edit_text_0".equals(tag)) {
            return new EsItemWithEditTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_item_with_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ESITEMWITHSINGLECHECK: {
          if ("layout/es_item_with_single_check_0".equals(tag)) {
            return new EsItemWithSingleCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_item_with_single_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ESITEMWITHSWITCH: {
          if ("layout/es_item_with_switch_0".equals(tag)) {
            return new EsItemWithSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_item_with_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ESITEMWITHTEXT: {
          if ("layout/es_item_with_text_0".equals(tag)) {
            return new EsItemWithTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_item_with_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ESITEMWITHTEXTARROW: {
          if ("layout/es_item_with_text_arrow_0".equals(tag)) {
            return new EsItemWithTextArrowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_item_with_text_arrow is invalid. Received: " + tag);
        }
        case  LAYOUT_ESITEMWITHTWOICON: {
          if ("layout/es_item_with_two_icon_0".equals(tag)) {
            return new EsItemWithTwoIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_item_with_two_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ESKLINEANALYLINELAYOUT: {
          if ("layout/es_kline_analy_line_layout_0".equals(tag)) {
            return new EsKlineAnalyLineLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_kline_analy_line_layout is invalid. Received: " + tag);
        }
        // Tag "layout/es_kline_area_count_info_view_layout_item_full_0" fails this comparison even
        // though it starts with the same text, because equals needs the whole string to match.
        case  LAYOUT_ESKLINEAREACOUNTINFOVIEWLAYOUTITEM: {
          if ("layout/es_kline_area_count_info_view_layout_item_0".equals(tag)) {
            return new EsKlineAreaCountInfoViewLayoutItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_kline_area_count_info_view_layout_item is invalid. Received: " + tag);
        }
        // The full variant has its own binding class, so the two similar layouts never share a
        // binding type.
        case  LAYOUT_ESKLINEAREACOUNTINFOVIEWLAYOUTITEMFULL: {
          if ("layout/es_kline_area_count_info_view_layout_item_full_0".equals(tag)) {
            return new EsKlineAreaCountInfoViewLayoutItemFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_kline_area_count_info_view_layout_item_full is invalid. Received: " + tag);
        }
        case  LAYOUT_ESKLINEMULTICYCLEMAINLAYOUT: {
          if ("layout/es_kline_multi_cycle_main_layout_0".equals(tag)) {
            return new EsKlineMultiCycleMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_kline_multi_cycle_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESKLINEOPTIONVOLATILITYMAINLAYOUT: {
          if ("layout/es_kline_option_volatility_main_layout_0".equals(tag)) {
            return new EsKlineOptionVolatilityMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_kline_option_volatility_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESOPTIONSTRATEGYACTIVITYLAYOUT: {
          if ("layout/es_option_strategy_activity_layout_0".equals(tag)) {
            return new EsOptionStrategyActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_option_strategy_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTITLEWITHARC: {
          if ("layout/es_title_with_arc_0".equals(tag)) {
            return new EsTitleWithArcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_title_with_arc is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTRADELOGINCOMPANYFRAGMENTLAYOUT: {
          if ("layout/es_trade_login_company_fragment_layout_0".equals(tag)) {
            return new EsTradeLoginCompanyFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_trade_login_company_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTRADELOGINIDENTITYLAYOUT: {
          if ("layout/es_trade_login_identity_layout_0".equals(tag)) {
            return new EsTradeLoginIdentityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_trade_login_identity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTRADELOGININPUTFRAGMENTLAYOUT: {
          if ("layout/es_trade_login_input_fragment_layout_0".equals(tag)) {
            return new EsTradeLoginInputFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_trade_login_input_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTRADELOGINMAINLAYOUT: {
          if ("layout/es_trade_login_main_layout_0".equals(tag)) {
            return new EsTradeLoginMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_trade_login_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTRADELOGINMULTIACCOUNTLAYOUT: {
          if ("layout/es_trade_login_multi_account_layout_0".equals(tag)) {
            return new EsTradeLoginMultiAccountLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_trade_login_multi_account_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTRADELOGINRESETPASSWORDLAYOUT: {
          if ("layout/es_trade_login_reset_password_layout_0".equals(tag)) {
            return new EsTradeLoginResetPasswordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_trade_login_reset_password_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTRADELOGINSMSLAYOUT: {
          if ("layout/es_trade_login_sms_layout_0".equals(tag)) {
            return new EsTradeLoginSmsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_trade_login_sms_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTRADETHREEKEYVIEW: {
          if ("layout/es_trade_three_key_view_0".equals(tag)) {
            return new EsTradeThreeKeyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_trade_three_key_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTRADETITLEWITHREDDOT: {
          if ("layout/es_trade_title_with_red_dot_0".equals(tag)) {
            return new EsTradeTitleWithRedDotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_trade_title_with_red_dot is invalid. Received: " + tag);
        }
        case  LAYOUT_ESTRADETRADITIONALVIEW: {
          if ("layout/es_trade_traditional_view_0".equals(tag)) {
            return new EsTradeTraditionalViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_trade_traditional_view is invalid. Received: " + tag);
        }
        // Final case, number 46. A new layout added after it needs the next free number and a
        // matching case here.
        case  LAYOUT_ESVIEWTRADEMONEYINFOBAR: {
          if ("layout/es_view_trade_money_info_bar_0".equals(tag)) {
            return new EsViewTradeMoneyInfoBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for es_view_trade_money_info_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id had no local number. Every positive number has already
    // returned or thrown inside its case.
    return null;
  }

  /**
   * Variant for layouts whose inflation yields several root views. Only the first view's tag is
   * examined. No layout of this module is built through this path, so a non-null binding is never
   * returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // failing.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view method, so an unknown layout id again gives 0
    // and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The first view stands for the whole group. Tags on views[1] and later are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for known layouts whose first view carries a tag.
    return null;
  }

  /**
   * Turns a root tag string such as "layout/es_fragment_trade_0" back into its R.layout id, which
   * is the reverse of the check done in getDataBinder. It returns 0 both for a null tag and for a
   * tag this module does not own.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered directly because HashMap.get would accept a null key but could only miss,
    // and the result is the same 0 that an unknown tag gives.
    if (tag == null) {
      return 0;
    }
    // The nested holder class is loaded on first use, so this table is built only when a tag-to-id
    // lookup is actually made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A boxed Integer is unboxed here only after the null check; a direct unboxing of a missing
    // entry would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name using the five-entry table in InnerBrLookup. An id
   * without an entry gives null, as SparseArray.get does for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: id 2 returns "toolbarViewModel" and id 5 returns null. The value is passed on as
    // is, with no fallback string.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries this module's layouts depend on, so that layouts and
   * variables defined there can be resolved alongside the ones here. A new list with new mapper
   * instances is created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five adds below, so the list never grows while it is being
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Order matters only if two mappers claim the same layout id; the five here are added in a
    // fixed order that does not depend on any input.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the binding-variable id to name table. Being a nested static class, it is
   * initialised only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 6 leaves room above the five entries. The keys 0 to 4 are dense, so index and key
     * coincide.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Keys are looked up by exact id and the names are case-sensitive. "viewmodel" (4) and
      // "viewModel" (3) are separate entries and must keep their own ids.
      sKeys.put(0, "_all");
      // Id 1 is the name under which list-item layouts receive their element. Changing the id or
      // the spelling would make convertBrIdToString report a different or missing name for that
      // variable.
      sKeys.put(1, "itemData");
      // Id 2 is the toolbar's separate model variable, kept apart from the general view model ids
      // 3 and 4.
      sKeys.put(2, "toolbarViewModel");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "viewmodel");
    }
  }

  /**
   * Holder for the tag string to layout id table read by getLayoutId. It is initialised lazily on
   * first access, independently of INTERNAL_LAYOUT_ID_LOOKUP and InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 46 is rounded up by HashMap to 64 buckets with a resize threshold of
     * 48 at the default load factor of 0.75, so the 46 entries fit without any rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Every key has the form "layout/<name>_0" and must be the same string that getDataBinder
      // compares against for that layout. Otherwise the forward and reverse lookups would disagree
      // for that layout.
      sKeys.put("layout/es_activity_cloud_arbitrage_0", R.layout.es_activity_cloud_arbitrage);
      sKeys.put("layout/es_activity_conditional_add_0", R.layout.es_activity_conditional_add);
      sKeys.put("layout/es_activity_order_with_stop_add_0", R.layout.es_activity_order_with_stop_add);
      sKeys.put("layout/es_activity_point_price_order_layout_0", R.layout.es_activity_point_price_order_layout);
      sKeys.put("layout/es_activity_stop_loss_profit_order_add_0", R.layout.es_activity_stop_loss_profit_order_add);
      sKeys.put("layout/es_analysis_line_ratio_layout_0", R.layout.es_analysis_line_ratio_layout);
      sKeys.put("layout/es_analysis_line_type_pick_layout_0", R.layout.es_analysis_line_type_pick_layout);
      sKeys.put("layout/es_base_toolbar_0", R.layout.es_base_toolbar);
      sKeys.put("layout/es_cloud_arbitrage_trade_activity_0", R.layout.es_cloud_arbitrage_trade_activity);
      sKeys.put("layout/es_cloud_arbitrage_trade_contract_item_0", R.layout.es_cloud_arbitrage_trade_contract_item);
      sKeys.put("layout/es_common_contract_with_search_0", R.layout.es_common_contract_with_search);
      sKeys.put("layout/es_favorite_chosen_activity_layout_0", R.layout.es_favorite_chosen_activity_layout);
      sKeys.put("layout/es_favorite_edit_fragment_layout_0", R.layout.es_favorite_edit_fragment_layout);
      sKeys.put("layout/es_favorite_plate_edit_layout_0", R.layout.es_favorite_plate_edit_layout);
      sKeys.put("layout/es_fragment_chosen_0", R.layout.es_fragment_chosen);
      sKeys.put("layout/es_fragment_option_0", R.layout.es_fragment_option);
      sKeys.put("layout/es_fragment_quote_0", R.layout.es_fragment_quote);
      sKeys.put("layout/es_fragment_trade_0", R.layout.es_fragment_trade);
      sKeys.put("layout/es_item_favorite_split_layout_0", R.layout.es_item_favorite_split_layout);
      sKeys.put("layout/es_item_multi_cycle_split_layout_0", R.layout.es_item_multi_cycle_split_layout);
      sKeys.put("layout/es_item_system_permission_0", R.layout.es_item_system_permission);
      sKeys.put("layout/es_item_with_arrow_0", R.layout.es_item_with_arrow);
      sKeys.put("layout/es_item_with_edit_text_0", R.layout.es_item_with_edit_text);
      sKeys.put("layout/es_item_with_single_check_0", R.layout.es_item_with_single_check);
      sKeys.put("layout/es_item_with_switch_0", R.layout.es_item_with_switch);
      sKeys.put("layout/es_item_with_text_0", R.layout.es_item_with_text);
      sKeys.put("layout/es_item_with_text_arrow_0", R.layout.es_item_with_text_arrow);
      sKeys.put("layout/es_item_with_two_icon_0", R.layout.es_item_with_two_icon);
      sKeys.put("layout/es_kline_analy_line_layout_0", R.layout.es_kline_analy_line_layout);
      sKeys.put("layout/es_kline_area_count_info_view_layout_item_0", R.layout.es_kline_area_count_info_view_layout_item);
      sKeys.put("layout/es_kline_area_count_info_view_layout_item_full_0", R.layout.es_kline_area_count_info_view_layout_item_full);
      sKeys.put("layout/es_kline_multi_cycle_main_layout_0", R.layout.es_kline_multi_cycle_main_layout);
      sKeys.put("layout/es_kline_option_volatility_main_layout_0", R.layout.es_kline_option_volatility_main_layout);
      sKeys.put("layout/es_option_strategy_activity_layout_0", R.layout.es_option_strategy_activity_layout);
      sKeys.put("layout/es_title_with_arc_0", R.layout.es_title_with_arc);
      sKeys.put("layout/es_trade_login_company_fragment_layout_0", R.layout.es_trade_login_company_fragment_layout);
      sKeys.put("layout/es_trade_login_identity_layout_0", R.layout.es_trade_login_identity_layout);
      sKeys.put("layout/es_trade_login_input_fragment_layout_0", R.layout.es_trade_login_input_fragment_layout);
      sKeys.put("layout/es_trade_login_main_layout_0", R.layout.es_trade_login_main_layout);
      sKeys.put("layout/es_trade_login_multi_account_layout_0", R.layout.es_trade_login_multi_account_layout);
      sKeys.put("layout/es_trade_login_reset_password_layout_0", R.layout.es_trade_login_reset_password_layout);
      sKeys.put("layout/es_trade_login_sms_layout_0", R.layout.es_trade_login_sms_layout);
      sKeys.put("layout/es_trade_three_key_view_0", R.layout.es_trade_three_key_view);
      sKeys.put("layout/es_trade_title_with_red_dot_0", R.layout.es_trade_title_with_red_dot);
      sKeys.put("layout/es_trade_traditional_view_0", R.layout.es_trade_traditional_view);
      // Last of 46 entries, one per local layout number. A layout added to the switch but not here
      // still binds, but getLayoutId returns 0 for its tag.
      sKeys.put("layout/es_view_trade_money_info_bar_0", R.layout.es_view_trade_money_info_bar);
    }
  }
}
