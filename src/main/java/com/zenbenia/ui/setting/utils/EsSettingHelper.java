package com.zenbenia.ui.setting.utils;

import android.content.Context;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.EsAppManager;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.dm.header.EsTradeHeaderSettings;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.utils.EsColorUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EsSettingHelper {
    //超价基准 -> 价格类型：0x10 最新价，0x11 排队价，0x12 对手价
    public static char transExceedPrice(){
        int price = EsSettingApi.getTradeExceedBenchmarkPrice();
        switch (price){
            case 1:
                return '\u0012';
            case 2:
                return '\u0011';
            case 3:
                return '\u0010';
        }
        return '\u0012';
    }

    public static String getExceedPriceStr(Context context){
        switch (transExceedPrice()){
            case '\u0010':
                return context.getString(R.string.es_util_activity_default_price_type_choosing_item_last_price);
            case '\u0011':
                return context.getString(R.string.es_util_activity_default_price_type_choosing_item_queue_price);
            default:
                return context.getString(R.string.es_util_activity_default_price_type_choosing_item_counter_price);
        }
    }

    public static int getKlinePriceCalculateType(Context context,Contract contract) {
        if(contract.isForeignContract() && !contract.isOptionContract()) {
            //外盘
            return EsSettingApi.getKlineBoxUpsAndDownsFor(context);
        } else if (contract.isGold()) {
            //贵金属
            return EsSettingApi.getKlineBoxUpsAndDownsGold(context);
        } else if (contract.isStock()) {
            //股票
            return EsSettingApi.getKlineBoxUpsAndDownsStock(context);
        } else if (contract.isOptionContract()) {
            //期权
            return EsSettingApi.getKlineBoxUpsAndDownsOption(context);
        } else {
            //内盘
            return EsSettingApi.getKlineBoxUpsAndDownsInner(context);
        }
    }

    //市价设置 -> 价格类型：0x04 对手价，0x07 涨跌停价，其余为超价
    public static char transMarketPrice(Contract contract){
        int price = EsSettingApi.getTradeMarketPrice();
        char priceType = '\u0004';
        switch (price){
            case 1:
                priceType = '\u0004';
                break;
            case 2:
                priceType = transExceedPrice();
                break;
            case 3:
                priceType = '\u0007';
                break;
        }
        return priceType;
    }

    public static String transMarketPriceStr(Context context, Contract contract) {
        char priceType = transMarketPrice(contract);
        switch (priceType) {
            case '\u0007':
                return context.getString(R.string.es_setting_trade_order_price_up_down);
            case '\u0004':
                return context.getString(R.string.es_setting_trade_order_price_rival);
            default:
                return context.getString(R.string.es_setting_trade_order_price_over);
        }
    }

    /**
     * @return 返回反手价格类型字符串
     */
    public static String transReversePriceStr(Context context,int exceedValue,boolean isExceedPrice){
        int price = EsSettingApi.getTradeReverseOrderDefaultPrice();
        String priceTypeStr;
        switch (price){
            case 1:
                priceTypeStr = context.getString(R.string.es_setting_trade_order_price_latest);
                break;
            case 2:
                priceTypeStr = context.getString(R.string.es_setting_trade_order_price_queuing);
                break;
            case 3:
                priceTypeStr = context.getString(R.string.es_setting_trade_order_price_rival);
                break;
            case 4:
                priceTypeStr = context.getString(R.string.es_setting_trade_order_price_market);
                break;
            case 5:
                if(isExceedPrice) {
                    char transExceedPrice = transExceedPrice();
                    switch (transExceedPrice) {
                        case '\u0010':
                            priceTypeStr = context.getString(R.string.es_setting_trade_order_price_latest);
                            break;
                        case '\u0011':
                            priceTypeStr = context.getString(R.string.es_setting_trade_order_price_queuing);
                            break;
                        default:
                            priceTypeStr = context.getString(R.string.es_setting_trade_order_price_rival);
                            break;
                    }
                    priceTypeStr += context.getString(R.string.es_price_keyboard_exceed_short)+exceedValue;
                }else{
                    priceTypeStr = context.getString(R.string.es_setting_trade_order_price_over);
                }
                break;
            default:
                priceTypeStr = context.getString(R.string.es_setting_trade_order_price_rival);
                break;
        }
        return priceTypeStr;
    }

    /**
     * @return 返回反手下单价格Double值
     */
    public static double transReversePriceDouble(Contract contract,char direction){
        QuoteBetData lastQuote = new QuoteBetData(contract);
        double onePrice = (EsSettingApi.getCommodityPoint(contract.getCommodity().getCommodityNo()) * contract.getCommodity().getTickPrice());
        int price = EsSettingApi.getTradeReverseOrderDefaultPrice();
        double priceTypeDouble = 0.0;
        switch (price){
            case 1:
                priceTypeDouble = lastQuote.getLastPrice();
                break;
            case 2:
                if(direction == 'B'){
                    priceTypeDouble = lastQuote.getBuyPrice();
                }else if(direction == 'S'){
                    priceTypeDouble = lastQuote.getSellPrice();
                }
                break;
            case 3:
                if(direction == 'B'){
                    priceTypeDouble = lastQuote.getSellPrice();
                }else if(direction == 'S'){
                    priceTypeDouble = lastQuote.getBuyPrice();
                }
                break;
            case 4:
                if(!contract.isMarketPriceAvailable()){
                    priceTypeDouble = transMarketPriceDouble(contract, direction, lastQuote);
                }
                break;
            case 5:
                char transExceedPrice = transExceedPrice();
                switch (transExceedPrice) {
                    case '\u0010':
                        if(direction == 'B'){
                            priceTypeDouble = lastQuote.getLastPrice()+onePrice;
                        }else if(direction == 'S'){
                            priceTypeDouble = lastQuote.getLastPrice()-onePrice;
                        }
                        break;
                    case '\u0012':
                        if(direction == 'B'){
                            priceTypeDouble = lastQuote.getSellPrice()+onePrice;
                        }else if(direction == 'S'){
                            priceTypeDouble = lastQuote.getBuyPrice()-onePrice;
                        }
                        break;
                    case '\u0011':
                        if(direction == 'B'){
                            priceTypeDouble = lastQuote.getBuyPrice()+onePrice;
                        }else if(direction == 'S'){
                            priceTypeDouble = lastQuote.getSellPrice()-onePrice;
                        }
                        break;
                }
                break;
        }
        return priceTypeDouble;
    }

    public static char transReversePriceType(Context context,Contract contract){
        int price = EsSettingApi.getTradeReverseOrderDefaultPrice();
        char priceType = 'M';
        switch (price){
            case 1:
                priceType = 'L';
                break;
            case 2:
                priceType = 'Q';
                break;
            case 4:
                if(contract.isMarketPriceAvailable()){
                    priceType = 'm';
                }else{
                    priceType = EsTradeUtil.transUIPriceType(transMarketPrice(contract));
                }
                break;
            case 5:
                priceType = EsTradeUtil.transUIPriceType(transExceedPrice());
                break;
        }
        return priceType;
    }

    /**
     * @return 返回市价委托价格Double值
     */
    public static double transMarketPriceDouble(Contract contract, char direction,QuoteBetData lastQuote){
        double onePrice = (EsSettingApi.getCommodityPoint(contract.getCommodity().getCommodityNo()) * contract.getCommodity().getTickPrice());
        char transMarketPrice =  transMarketPrice(contract);
        double marketPriceDouble = 0.0;
        switch (transMarketPrice){
            case '\u0004':
                if(direction == 'B'){
                    marketPriceDouble = lastQuote.getSellPrice();
                }else if(direction == 'S'){
                    marketPriceDouble = lastQuote.getBuyPrice();
                }
                break;
            case '\u0007':
                if(direction == 'B'){
                    marketPriceDouble = lastQuote.getLimitUpPrice();
                }else if(direction == 'S'){
                    marketPriceDouble = lastQuote.getLimitDownPrice();
                }
                break;
            case '\u0010':
                if(direction == 'B'){
                    marketPriceDouble = lastQuote.getLastPrice()+onePrice;
                }else if(direction == 'S'){
                    marketPriceDouble = lastQuote.getLastPrice()-onePrice;
                }
                break;
            case '\u0012':
                if(direction == 'B'){
                    marketPriceDouble = lastQuote.getSellPrice()+onePrice;
                }else if(direction == 'S'){
                    marketPriceDouble = lastQuote.getBuyPrice()-onePrice;
                }
                break;
            case '\u0011':
                if(direction == 'B'){
                    marketPriceDouble = lastQuote.getBuyPrice()+onePrice;
                }else if(direction == 'S'){
                    marketPriceDouble = lastQuote.getSellPrice()-onePrice;
                }
                break;
        }
        return marketPriceDouble;
    }

    public static boolean isCoverTFirst(String idNo) {
        EsMmkvBeanList bean = EsSettingHelper.getTradeCoverTodayFirst();
        String searchStr = idNo.replaceFirst("\\|O\\|", "|F|");
        boolean isShow = false;
        for(EsMmkvBean mmkvBean : bean.getList()){
            if(mmkvBean.getId().equals(searchStr)){
                isShow =  mmkvBean.isShow();
                break;
            }
        }
        return isShow;
    }

    //不支持价差条件时，策略5改用策略3
    public static int getTradeDefaultPolicy() {
        int policy = EsSettingApi.getTradeDefaultPolicy();
        if (policy == 5 &&
                !EsConditionalUtil.isSupportPriceDiff()) {
            return 3;
        } else {
            return policy;
        }
    }

    //交易页-设置-交易设置-平仓时优先平今
    public static EsMmkvBeanList getTradeCoverTodayFirst() {
        EsMmkvBeanList  mEsMmkvBeanList = EsSettingApi.getTradeCoverTodayFirst();
        List<Commodity> commodityListTemp = new ArrayList<>();
        Plate mPlate = new Plate();
        mPlate.setPlateNo("SHFE");
        commodityListTemp.addAll(EsDataApi.getCommodityOfPlate(mPlate));

        mPlate = new Plate();
        mPlate.setPlateNo("INE");
        commodityListTemp.addAll(EsDataApi.getCommodityOfPlate(mPlate));

        if(mEsMmkvBeanList.getList().size() != commodityListTemp.size()){
            //数量不一致时追加本地没有的品种，默认开启
            Set<String> localListTemp = new HashSet<>();
            for(EsMmkvBean mmkvBean : mEsMmkvBeanList.getList()){
                localListTemp.add(mmkvBean.getId());
            }

            for(Commodity commodity : commodityListTemp){
                if(!localListTemp.contains(commodity.getCommodityNo())){
                    EsMmkvBean esMmkvBean = new EsMmkvBean(commodity.getCommodityNo());
                    esMmkvBean.setShow(true);
                    mEsMmkvBeanList.getList().add(esMmkvBean);
                }
            }
        }

        return mEsMmkvBeanList;
    }

    // 设置-交易设置-止损/止盈价格类型提示
    public static String getTipPriceStr(Context context, Contract contract, boolean isStop){
        int value;
        if(isStop){
            value = EsSettingApi.getTradeStopLossPrice(contract);
        }else{
            value = EsSettingApi.getTradeStopProfitPrice(contract);
        }
        if(value == 1){
            return context.getString(R.string.es_activity_stop_loss_counter_price);
        }else if(value == 2){
            if(contract.isMarketPriceAvailable()){
                return context.getString(R.string.es_activity_stop_loss_market_price);
            }else{
                value = EsSettingApi.getTradeMarketPrice();
                if(value == 1){
                    return  context.getString(R.string.es_setting_trade_order_price_rival);
                }else if(value == 2){
                    return  context.getString(R.string.es_setting_trade_order_price_over);
                }else{
                    return  context.getString(R.string.es_setting_trade_order_price_up_down);
                }
            }
        }else{
            return context.getString(R.string.es_activity_stop_loss_exceed_price);
        }
    }

    //设置-交易设置-超价基准
    public static String getTipExceedStr(Context context){
        int mIndex = EsSettingApi.getTradeExceedBenchmarkPrice();
        switch (mIndex){
            case 1:
                return context.getString(R.string.es_setting_trade_order_price_rival);
            case 2:
                return context.getString(R.string.es_setting_trade_order_price_queuing);
            case 3:
                return context.getString(R.string.es_setting_trade_order_price_latest);
        }
        return context.getString(R.string.es_setting_trade_order_price_rival);
    }

    //设置-交易设置-加价基准
    public static String getAddStandardPriceStr(Context context){
        int index = EsSettingApi.getAddPriceStandardPrice();
        switch (index){
            case 1:
                return context.getString(R.string.es_setting_trade_order_price_rival);
            case 2:
                return context.getString(R.string.es_setting_trade_order_price_queuing);
            case 3:
                return context.getString(R.string.es_setting_trade_order_price_latest);
        }
        return context.getString(R.string.es_setting_trade_order_price_rival);
    }
    /**
     * 设置页-交易设置-切分下单
     * */
    public static boolean getTradeSplitOrder() {
        return EsSettingApi.getTradeSplitOrder() == 2;
    }

    //设置-交易设置-画线下单-订单有效期
    public static char getTradeDrawLineValidity(){
        if(EsSettingApi.getTradeDrawLineValidity() ==  1){
            return '4';
        }else{
            return '5';
        }
    }

    //设置-交易设置-画线下单-默认下单价格
    public static int getTradeDrawLineDefaultPrice(){
        int index = 2;
        int priceTypeIndex = EsSettingApi.getTradeDrawLineDefaultPrice();
        switch (priceTypeIndex){
            case 1:
                index = 2;
                break;
            case 2:
                index = 3;
                break;
            case 3:
                index = 5;
                break;
            case 4:
                index = 4;
                break;
            case 5:
                index = 6;
                break;
        }
        return index;
    }

    //设置-软件其它设置-码表模式
    public static char getSystemCodeTableScheme(){
        if(EsSettingApi.getSystemCodeTableScheme() ==  1){
            return 'S';
        }else{
            return 'A';
        }
    }

    public static void setSystemCodeTableScheme(char scheme){
        if(scheme ==  'S'){
            EsSettingApi.setSystemCodeTableScheme(1);
        }else{
            EsSettingApi.setSystemCodeTableScheme(2);
        }
    }

    //设置-软件其它设置-保持唤醒
    public static boolean getSystemKeepAwake(){
        return EsSettingApi.getSystemKeepAwake() ==  2;
    }

    public static void setSystemKeepAwake(boolean isKeep){
        EsSettingApi.setSystemKeepAwake(isKeep ? 2 : 1);
        if(isKeep){
            EsAppManager.getAppManager().getTopActivity().getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            EsAppManager.getAppManager().getTopActivity().getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
    }

    public static int getSystemDrawLineColor(int orderType){
        int colorRes = R.color.es_theme_color_text_main_gray;
        String drawLineColor = EsSettingApi.getSystemDrawLineColor();
        String[] drawLineColors = drawLineColor.split("-");
        if(drawLineColors.length != 6){
            //数据异常使用默认色
            return colorRes;
        }
        switch (orderType){
            case 1:
                colorRes  =EsColorUtil.translateColor(drawLineColors[0]);
                break;
            case 2:
                colorRes  = EsColorUtil.translateColor(drawLineColors[1]);
                break;
            case 3:
                colorRes  = EsColorUtil.translateColor(drawLineColors[2]);
                break;
            case 4:
                colorRes  = EsColorUtil.translateColor(drawLineColors[3]);
                break;
            case 5:
                colorRes  = EsColorUtil.translateColor(drawLineColors[4]);
                break;
            case 6:
                colorRes  = EsColorUtil.translateColor(drawLineColors[5]);
                break;
        }
        return colorRes;
    }

    public static JSONObject getSettingConfig(Context context) {
        JSONObject settingConfig = new JSONObject();

        //当前版本号
        settingConfig.put("Version", EsUIApi.getVersion(context));

        //行情设置
        //行情中涨跌使用内盘默认值
        settingConfig.put("EsOfferUpsAndDownsInner",
                EsSettingApi.getOfferUpsAndDownsInner(context));

        //行情中涨跌使用外盘默认值
        int quoteUpsAndDownFor = EsSettingApi.getOfferUpsAndDownsFor(context);
        settingConfig.put("EsOfferUpsAndDownsFor",
                quoteUpsAndDownFor);

        //行情中涨跌使用期权默认值
        int quoteUpsAndDownOption = EsSettingApi.getOfferUpsAndDownsOption(context);
        settingConfig.put("EsOfferUpsAndDownsOption",
                quoteUpsAndDownOption);

        //行情中涨跌使用贵金属默认值
        int quoteUpsAndDownGold = EsSettingApi.getOfferUpsAndDownsGold(context);
        settingConfig.put("EsOfferUpsAndDownsGold",
                quoteUpsAndDownGold);

        //行情中涨跌使用股票默认值
        int quoteUpsAndDownStock = EsSettingApi.getOfferUpsAndDownsStock(context);
        settingConfig.put("EsOfferUpsAndDownsStock",
                quoteUpsAndDownStock);

        //K线魔术柱涨跌计算规则使用内盘默认值
        settingConfig.put("EsKlineBoxUpsAndDownsInner",
            EsSettingApi.getKlineBoxUpsAndDownsInner(context));

        //K线魔术柱涨跌计算规则使用外盘默认值
        int KlineUpsAndDownFor = EsSettingApi.getKlineBoxUpsAndDownsFor(context);
        settingConfig.put("EsKlineBoxUpsAndDownsFor", KlineUpsAndDownFor);

        //K线魔术柱涨跌计算规则使用期权默认值
        int KlineUpsAndDownOption = EsSettingApi.getKlineBoxUpsAndDownsOption(context);
        settingConfig.put("EsKlineBoxUpsAndDownsOption", KlineUpsAndDownOption);

        //K线魔术柱涨跌计算规则使用贵金属默认值
        int KlineUpsAndDownGold = EsSettingApi.getKlineBoxUpsAndDownsGold(context);
        settingConfig.put("EsKlineBoxUpsAndDownsGold", KlineUpsAndDownGold);

        //K线魔术柱涨跌计算规则使用股票默认值
        int KlineUpsAndDownStock = EsSettingApi.getKlineBoxUpsAndDownsStock(context);
        settingConfig.put("EsKlineBoxUpsAndDownsStock", KlineUpsAndDownStock);

        //行情禁用板块
        settingConfig.put("MMKV_KEY_FORBID_PLATE",
                EsSettingApi.getForbidPlate());
        //行情中期货页表头设置
        settingConfig.put("EsFutureHeaderSetting",
                EsSettingApi.getFutureHeaderSetting());

        //行情中期权页表头设置
        settingConfig.put("EsOptionHeaderSetting",
                EsSettingApi.getOptionHeaderSetting(context));

        //行情中股票页表头设置
        settingConfig.put("EsStockHeaderSetting",
                EsSettingApi.getStockHeaderSetting(context));

        //套利页表头设置
        settingConfig.put("EsCloudArbitrageHeaderSetting",
                EsSettingApi.getCloudArbitrageHeaderSetting());

        //行情字体大小
        settingConfig.put("EstarQuoteTextSize",
                EsSettingApi.getQuoteTextSize());

        //K线横屏切换方式
        settingConfig.put("EsSettingChartScreenSwitchWay",
                EsSettingApi.getChartScreenSwitchWay());

        //K线横屏后是否展示副图
        settingConfig.put("EsSettingChartShowSub",
                EsSettingApi.getChartShowSubLandscape());

        //竖屏模式下，K线是否可拖动
        settingConfig.put("EsSettingKlineCanDraginProtrait",
                EsSettingApi.getKlineCanDragProtrait(context));

        //K线区域-主图区域显示剩余时间
        settingConfig.put("EsSettingShowRemainingTimeOfKLine",
                EsSettingApi.getShowKlineRemainingTime());

        //K线区域—成分指标显示行情动态限制线
        settingConfig.put("EsSettingShowLimitLineOfKLine",
                EsSettingApi.getShowKlineLimitLine(context));

        //分时明细-开启深度 买红卖绿
        settingConfig.put("EsSettingDeepBuyRedSellGreen",
                EsSettingApi.getOpenDeepBuyRedSellGreen());

        //盘口区域-报价显示小圆点
        settingConfig.put("EsSettingShowDotPutQtyColumn",
                EsSettingApi.isShowDotPutQtyColumn());

        //分时明细-最新价线默认位置
        settingConfig.put("EsSettingMinDetailLastPricePosition",
                EsSettingApi.getMinDetailLastPricePosition());

        //画线设置
        settingConfig.put("EsDrawSetting",
                EsSettingApi.getDrawSetting());

        //持仓线
        settingConfig.put("EsSettingPositionLine",
                EsSettingApi.getPositionLine());

        //挂单线
        settingConfig.put("EsSettingParorderLine",
                EsSettingApi.getPutOrderLine());

        //缓存当前时间周期
        EsMmkvBeanList klinePeriodEsMmkvBeanList = new EsMmkvBeanList();
        klinePeriodEsMmkvBeanList.setList(EsSettingApi.getKLinePeriodMmkvList());
        settingConfig.put("MMKV_KEY_KLINE_PERIOD",
                klinePeriodEsMmkvBeanList);

        //区间价格默认设置
        settingConfig.put("EsHighAndLowPriceOfBand",
                EsSettingApi.getBandHighAndLowPrice(context));

        //区间K线范围默认设置
        settingConfig.put("EsHighAndLowPriceOfBandRange",
                EsSettingApi.getBandHighAndLowPriceRange(context));

        //K线机制默认设置
        settingConfig.put("EsKLineMechanism",
                EsSettingApi.getKlineMechanism(context));

        //图表页报价内容
        settingConfig.put("EsChartPageOfferContent",
                EsSettingApi.getChartOfferContent());

        //缓存选中的K线图形
        List<String> kLineForm = new ArrayList<>();
        kLineForm.add(EsSettingApi.getKLineFormSelected());
        settingConfig.put("KLINE", kLineForm);

        //缓存选中的主图指标MOR
        settingConfig.put("MOR", EsSettingApi.getCommonIndexSelected("MOR"));

        //缓存选中的主图指标TURN_OVER
        settingConfig.put("TURN_OVER", EsSettingApi.getCommonIndexSelected("TURN_OVER"));

        //缓存选中的主图指标SWING
        settingConfig.put("SWING", EsSettingApi.getCommonIndexSelected("SWING"));

        //K线分析线
        settingConfig.put("EsKLineAnalysisLines", EsSettingApi.getCloudAllAnalysisLines());

        //设置-交易设置-委托确认
        settingConfig.put("EsTradeOrderConfirmation", EsSettingApi.getTradeOrderConfirmation());
        //设置-交易设置-撤单确认
        settingConfig.put("EsTradeCancellationConfirmation", EsSettingApi.getTradeCancellationConfirmation());
        //设置-交易设置-反手确认
        settingConfig.put("EsTradeBackhandConfirmation",EsSettingApi.getTradeBackhandConfirmation());
        //设置-交易设置-改单确认
        settingConfig.put("EsTradeModifyConfirmation", EsSettingApi.getTradeModifyConfirmation());
        //设置-交易设置-委托/持仓是否展示成交手数
        settingConfig.put("EsTradeReportShow", EsSettingApi.getTradeReportShow(context));
        //设置-交易设置-委托样式
        settingConfig.put("EsTradeOrderStyles", EsSettingApi.getTradeOrderStyles());
        //设置-交易设置-下单后自动添加自选
        settingConfig.put("EsTradeAddFavoriteAuto", EsSettingApi.getTradeAddFavoriteAuto());
        //设置-交易设置-人脸识别登录
        settingConfig.put("EsTradeFacialAuthenticationLogin", EsSettingApi.getTradeFacialAuthenticationLogin());
        //设置-交易设置-下单时是否点击仓位列表自动带出可平：
        settingConfig.put("EsTradeLotsWhenCLickPosition", EsSettingApi.getTradeLotsWhenCLickPosition());
        //设置-交易设置-委托单是否不显示明细
        settingConfig.put("EsTradeOrderDetails", EsSettingApi.getTradeOrderDetails());
        //设置-交易设置-套保标志
        settingConfig.put("EsTradeHedgeType", EsSettingApi.getTradeHedgeType());
        //设置-交易设置-获取反手默认下单设置项
        settingConfig.put("EsTradeReverseOrderDefaultPrice", EsSettingApi.getTradeReverseOrderDefaultPrice());
        //设置-交易设置-设置平仓默认下单价格
        settingConfig.put("EsTradeClearPositionDefaultPrice", EsSettingApi.getTradeClearPositionDefaultPrice(context));
        //设置-交易设置-持仓到期前提醒
        settingConfig.put("EsTradePositionExpireRemind", EsSettingApi.getTradePositionExpireRemind());
        //设置-交易设置-设置临近日期
        settingConfig.put("EsTradePositionExpireRemindDate", EsSettingApi.getTradePositionExpireRemindDate());
        //设置-交易设置-设置止损单设置自动下单
        settingConfig.put("EsTradeStopLossOrderAuto", EsSettingApi.getTradeStopLossOrderAuto());
        //设置-交易设置-设置止损线自动下单
        settingConfig.put("EsTradeStopLossDrawLineOrderAuto", EsSettingApi.getTradeStopLossDrawLineOrderAuto(context));
        //设置-交易设置-默认策略
        settingConfig.put("EsTradeDefaultPolicy", EsSettingApi.getTradeDefaultPolicy());
        //设置-交易设置-基准价
        settingConfig.put("EsTradeBenchmarkPrice", EsSettingApi.getTradeBenchmarkPrice());
        //设置-交易设置-止损市价默认设置
        settingConfig.put("EsTradeFutureStopLossPrice", EsSettingApi.getTradeFutureStopLossPrice());
        //设置-交易设置-止盈市价默认设置
        settingConfig.put("EsTradeFutureStopProfitPrice", EsSettingApi.getTradeFutureStopProfitPrice());
        //设置-交易设置-期权止损市价默认设置
        settingConfig.put("EsTradeOptionStopLossPrice", EsSettingApi.getTradeOptionStopLossPrice());
        //设置-交易设置-期权止盈市价默认设置
        settingConfig.put("EsTradeOptionStopProfitPrice", EsSettingApi.getTradeOptionStopProfitPrice());
        //设置-交易设置-画线下单-订单有效期
        settingConfig.put("EsTradeDrawLineValidity",EsSettingApi.getTradeDrawLineValidity());
        //设置-交易设置-画线下单-默认下单价格
        settingConfig.put("EsTradeDrawLineDefaultPrice",EsSettingApi.getTradeDrawLineDefaultPrice());
        //设置-交易设置-平仓时优先平今
        settingConfig.put("EsTradeCoverTodayFirst",EsSettingApi.getTradeCoverTodayFirst());
        //设置-交易设置-超价基准
        settingConfig.put("EsTradeExceedBenchmarkPrice",EsSettingApi.getTradeExceedBenchmarkPrice());
        //设置-交易设置-交易设置-切分下单
        settingConfig.put("EsTradeSplitOrder",EsSettingApi.getTradeSplitOrder());
        //设置-交易设置-交易设置-切分单笔上限
        settingConfig.put("EsTradeSplitOrderMax",EsSettingApi.getTradeSplitOrderMax(context));
        //设置-交易设置-市价
        settingConfig.put("EsTradeMarketPrice",EsSettingApi.getTradeMarketPrice());

        //交易持仓页表头设置
        settingConfig.put("EsPositionHeaderSetting",
                EsSettingApi.getPositionHeaderSetting());
        //交易挂单页表头设置
        settingConfig.put("EsPutHeaderSetting",
                EsSettingApi.getPutHeaderSetting());
        //交易委托页表头设置
        settingConfig.put("EsOrderHeaderSetting",
                EsSettingApi.getOrderHeaderSetting());
        //交易成交页表头设置
        settingConfig.put("EsMatchHeaderSetting",
                EsSettingApi.getMatchHeaderSetting());

        //交易页面样式
        settingConfig.put("EsTradePageStyleSetting",
                EsSettingApi.getEsTradePageStyle());

        //设置-软件其它设置-语言设置
        settingConfig.put("EsSystemSettingLanguage",
                EsSettingApi.getSystemSettingLanguage());
        //设置-软件其它设置-提醒设置-语音提醒
        settingConfig.put("EsSystemAlertMode",
                EsSettingApi.getSystemAlertMode(context));
        //设置-软件其它设置-提醒设置-提醒间隔
        settingConfig.put("EsSystemIntervals",
                EsSettingApi.getSystemIntervals(context));
        //设置-软件其它设置-提醒设置-委托提示音-开关
        settingConfig.put("EsSystemAlertOrderBellSwitch",
                EsSettingApi.getSystemAlertOrderBellSwitch(context));
        //设置-软件其它设置-提醒设置-委托提示音-选择
        settingConfig.put("EsSystemAlertOrderBellSelect",
                EsSettingApi.getSystemAlertOrderBellSelect(context));
        //设置-软件其它设置-提醒设置-委托提示音-震动开关
        settingConfig.put("EsSystemAlertOrderVibrationSwitch",
                EsSettingApi.getSystemAlertOrderVibrationSwitch(context));
        //设置-软件其它设置-提醒设置-成交提示音-开关
        settingConfig.put("EsSystemAlertDealBellSwitch",
                EsSettingApi.getSystemAlertDealBellSwitch(context));
        //设置-软件其它设置-提醒设置-成交提示音-选择
        settingConfig.put("EsSystemAlertDealBellSelect",
                EsSettingApi.getSystemAlertDealBellSelect(context));
        //设置-软件其它设置-提醒设置-成交提示音-震动开关
        settingConfig.put("EsSystemAlertDealVibrationSwitch",
            EsSettingApi.getSystemAlertDealVibrationSwitch(context));
        //设置-软件其它设置-提醒设置-撤单提示音-开关
        settingConfig.put("EsSystemAlertCancelBellSwitch",
            EsSettingApi.getSystemAlertCancelBellSwitch(context));
        //设置-软件其它设置-提醒设置-撤单提示音-选择
        settingConfig.put("EsSystemAlertCancelBellSelect",
            EsSettingApi.getSystemAlertCancelBellSelect(context));
        //设置-软件其它设置-提醒设置-撤单提示音-震动开关
        settingConfig.put("EsSystemAlertCancelVibrationSwitch",
            EsSettingApi.getSystemAlertCancelVibrationSwitch(context));
        //设置-软件其它设置-提醒设置-行情价格提示音-开关
        settingConfig.put("EsSystemAlertPriceBellSwitch",
            EsSettingApi.getSystemAlertPriceBellSwitch(context));
        //设置-软件其它设置-提醒设置-行情价格提示音-选择
        settingConfig.put("EsSystemAlertPriceBellSelect",
            EsSettingApi.getSystemAlertPriceBellSelect(context));
        //设置-软件其它设置-提醒设置-行情价格提示音-震动开关
        settingConfig.put("EsSystemAlertPriceVibrationSwitch",
            EsSettingApi.getSystemAlertPriceVibrationSwitch(context));
        //设置-软件其它设置-提醒设置-网络提示音-开关
        settingConfig.put("EsSystemAlertNetworkBellSwitch",
            EsSettingApi.getSystemAlertNetworkBellSwitch(context));
        //设置-软件其它设置-提醒设置-网络提示音-选择
        settingConfig.put("EsSystemAlertNetworkBellSelect",
            EsSettingApi.getSystemAlertNetworkBellSelect(context));
        //设置-软件其它设置-提醒设置-网络提示音-震动开关
        settingConfig.put("EsSystemAlertNetworkVibrationSwitch",
            EsSettingApi.getSystemAlertNetworkVibrationSwitch(context));
        //设置-软件其它设置-提醒设置-条件提示音-开关
        settingConfig.put("EsSystemAlertConditionBellSwitch",
            EsSettingApi.getSystemAlertConditionBellSwitch(context));
        //设置-软件其它设置-提醒设置-条件提示音-选择
        settingConfig.put("EsSystemAlertConditionBellSelect",
            EsSettingApi.getSystemAlertConditionBellSelect(context));
        //设置-软件其它设置-提醒设置-条件提示音-震动开关
        settingConfig.put("EsSystemAlertConditionVibrationSwitch",
            EsSettingApi.getSystemAlertConditionVibrationSwitch(context));
        //设置-软件其它设置-涨跌样式设置
        settingConfig.put("EsSystemSwitchColorStyle",
            EsSettingApi.getSystemSwitchColorStyle(context));
        //设置-软件其它设置-选色样式设置
        settingConfig.put("EsSystemSelectColorStyle",
                EsSettingApi.getSystemSelectColorStyle());
        //设置-软件其它设置-变色样式设置
        settingConfig.put("EsSystemChangeColorStyle",
                EsSettingApi.getSystemChangeColorStyle());
        //设置-软件其它设置-白天正常显示
        settingConfig.put("EsSystemLightPositiveScheme",
                EsSettingApi.getSystemLightPositiveScheme());
        //设置-软件其它设置-白天反色显示
        settingConfig.put("EsSystemLightNegativeScheme",
                EsSettingApi.getSystemLightNegativeScheme());
        //设置-软件其它设置-夜间正常显示
        settingConfig.put("EsSystemDarkPositiveScheme",
                EsSettingApi.getSystemDarkPositiveScheme());
        //设置-软件其它设置-夜间反色显示
        settingConfig.put("EsSystemDarkNegativeScheme",
                EsSettingApi.getSystemDarkNegativeScheme());
        //设置-软件其它设置-保持唤醒
        settingConfig.put("EsSystemKeepAwake",
                EsSettingApi.getSystemKeepAwake());
        //设置-软件其它设置-账号锁定失效时间
        settingConfig.put("EsSystemTimeLockAccount",
            EsSettingApi.getSystemLockAccountTime());

        //设置-软件其它设置-码表模式
        settingConfig.put("EsCodeTableModel",
                EsSettingApi.getSystemCodeTableScheme());
        //设置-交易设置-加价基准
        settingConfig.put("EsTradeChasingBenchmarkPrice",
                EsSettingApi.getAddPriceStandardPrice());
        //设置-交易设置-加价时间间隔
        settingConfig.put("EsTradeChasingTimeInterval",
                EsSettingApi.getAddPriceTimeInterval());

        MMKV mmkv = MMKV.mmkvWithID("EsSetting", MMKV.MULTI_PROCESS_MODE);
        String[] allKeys = mmkv.allKeys();
        for (String key : allKeys) {
            //指标参数
            if (key.startsWith("MMKV_KEY_INDEX_PARAM_KEY_PRE")) {
                settingConfig.put(key,
                        JSON.parseArray(mmkv.getString(key, "[]")));
            }

            //品种默认止损
            if (isCommoditySettingValue(key, "StopLoss")) {
                settingConfig.put(key,
                        mmkv.decodeLong(key, 0L));
            }

            //品种默认止盈
            if (isCommoditySettingValue(key, "StopProfit")) {
                settingConfig.put(key,
                        mmkv.decodeLong(key, 0L));
            }

            //品种默认下单口数
            if (isCommoditySettingValue(key, "DefaultQty")) {
                settingConfig.put(key,
                        mmkv.decodeLong(key, 1L));
            }

            //交易页反手点或加点数
            if (isCommoditySettingValue(key, "point")) {
                settingConfig.put(key,
                        mmkv.decodeLong(key, 1L));
            }

            //设置-交易设置-加价 加多少个点
            if (isCommoditySettingValue(key, "_ChasingPoint")) {
                settingConfig.put(key,
                        mmkv.decodeLong(key, 1L));
            }

            //设置-交易设置-加价 深度
            if (isCommoditySettingValue(key, "_ChasingDeep")) {
                settingConfig.put(key,
                        mmkv.decodeLong(key, 1L));
            }
        }
        return settingConfig;
    }

    /**
     * 同步云端数据到客户端
     */
    public static void syncCloudSetting(Context context, JSONObject settingConfig) {

        //行情设置
        //行情中涨跌使用内盘默认值
        if (settingConfig.containsKey("EsOfferUpsAndDownsInner")) {
            EsSettingApi.setOfferUpsAndDownsInner((int) settingConfig.get("EsOfferUpsAndDownsInner"));
        }

        //行情中涨跌使用外盘默认值
        if (settingConfig.containsKey("EsOfferUpsAndDownsFor")) {
            EsSettingApi.setOfferUpsAndDownsFor((int) settingConfig.get("EsOfferUpsAndDownsFor"));
        }

        //行情中涨跌使用期权默认值
        if (settingConfig.containsKey("EsOfferUpsAndDownsOption")) {
            EsSettingApi.setOfferUpsAndDownsOption((int) settingConfig.get("EsOfferUpsAndDownsOption"));
        }

        //行情中涨跌使用贵金属默认值
        if (settingConfig.containsKey("EsOfferUpsAndDownsGold")) {
            EsSettingApi.setOfferUpsAndDownsGold((int) settingConfig.get("EsOfferUpsAndDownsGold"));
        }

        //行情中涨跌使用股票默认值
        if (settingConfig.containsKey("EsOfferUpsAndDownsStock")) {
            EsSettingApi.setOfferUpsAndDownsStock((int) settingConfig.get("EsOfferUpsAndDownsStock"));
        }

        //K线魔术柱涨跌计算规则使用内盘默认值
        if (settingConfig.containsKey("EsKlineBoxUpsAndDownsInner")) {
            EsSettingApi.setKlineBoxUpsAndDownsInner(context, (int) settingConfig.get("EsKlineBoxUpsAndDownsInner"));
        }

        //K线魔术柱涨跌计算规则使用外盘默认值
        if (settingConfig.containsKey("EsKlineBoxUpsAndDownsFor")) {
            EsSettingApi.setKlineBoxUpsAndDownsFor(context, (int) settingConfig.get("EsKlineBoxUpsAndDownsFor"));
        }

        //K线魔术柱涨跌计算规则使用期权默认值
        if (settingConfig.containsKey("EsKlineBoxUpsAndDownsOption")) {
            EsSettingApi.setKlineBoxUpsAndDownsOption(context, (int) settingConfig.get("EsKlineBoxUpsAndDownsOption"));
        }

        //K线魔术柱涨跌计算规则使用贵金属默认值
        if (settingConfig.containsKey("EsKlineBoxUpsAndDownsGold")) {
            EsSettingApi.setKlineBoxUpsAndDownsGold(context, (int) settingConfig.get("EsKlineBoxUpsAndDownsGold"));
        }

        //K线魔术柱涨跌计算规则使用股票默认值
        if (settingConfig.containsKey("EsKlineBoxUpsAndDownsStock")) {
            EsSettingApi.setKlineBoxUpsAndDownsStock(context, (int) settingConfig.get("EsKlineBoxUpsAndDownsStock"));
        }


        //行情禁用板块
        if (settingConfig.containsKey("MMKV_KEY_FORBID_PLATE")) {
            MMKV mmkv = MMKV.mmkvWithID("EsSetting", MMKV.MULTI_PROCESS_MODE);
            mmkv.encode("MMKV_KEY_FORBID_PLATE",
                    JSONObject.toJSONString(settingConfig.get("MMKV_KEY_FORBID_PLATE")));
        }

        //行情中期货页表头设置
        if (settingConfig.containsKey("EsFutureHeaderSetting")) {
            EsMmkvBeanList esMmkvBeanList = JSON.parseObject(
                    settingConfig.get("EsFutureHeaderSetting").toString(),
                    EsMmkvBeanList.class);
            EsQuoteHeaderSettings.getInstance().saveFutureHeader(esMmkvBeanList.getList());
        }

        //行情中期权页表头设置
        if (settingConfig.containsKey("EsOptionHeaderSetting")) {
            EsMmkvBeanList esMmkvBeanList = JSON.parseObject(
                    settingConfig.get("EsOptionHeaderSetting").toString(),
                    EsMmkvBeanList.class);
            EsQuoteHeaderSettings.getInstance().saveOptionHeader(esMmkvBeanList.getList());
        }

        //行情中股票页表头设置
        if (settingConfig.containsKey("EsStockHeaderSetting")) {
            EsMmkvBeanList esMmkvBeanList = JSON.parseObject(
                    settingConfig.get("EsStockHeaderSetting").toString(),
                    EsMmkvBeanList.class);
            EsQuoteHeaderSettings.getInstance().saveStockHeader(esMmkvBeanList.getList());
        }

        //套利页表头设置
        if (settingConfig.containsKey("EsCloudArbitrageHeaderSetting")) {
            EsMmkvBeanList esMmkvBeanList = JSON.parseObject(
                    settingConfig.get("EsCloudArbitrageHeaderSetting").toString(),
                    EsMmkvBeanList.class);
            EsSettingApi.setCloudArbitrageHeaderSetting(esMmkvBeanList);

        }

        //行情字体大小
        if (settingConfig.containsKey("EstarQuoteTextSize")) {
            EsSettingApi.setQuoteTextSize((int) settingConfig.get("EstarQuoteTextSize"));
        }

        //K线横屏切换方式
        if (settingConfig.containsKey("EsSettingChartScreenSwitchWay")) {
            EsSettingApi.setChartScreenSwitchWay((int) settingConfig.get("EsSettingChartScreenSwitchWay"));
        }

        //K线横屏后是否展示副图
        if (settingConfig.containsKey("EsSettingChartShowSub")) {
            EsSettingApi.setChartShowSubLandscape((int) settingConfig.get("EsSettingChartShowSub"));
        }

        //竖屏模式下，K线是否可拖动
        if (settingConfig.containsKey("EsSettingKlineCanDraginProtrait")) {
            EsSettingApi.setKlineCanDragProtrait(context, (int) settingConfig.get("EsSettingKlineCanDraginProtrait"));

        }

        //K线区域-主图区域显示剩余时间
        if (settingConfig.containsKey("EsSettingShowRemainingTimeOfKLine")) {
            EsSettingApi.setShowKlineRemainingTime((int) settingConfig.get("EsSettingShowRemainingTimeOfKLine"));
        }

        //K线区域—成分指标显示行情动态限制线
        if (settingConfig.containsKey("EsSettingShowLimitLineOfKLine")) {
            EsSettingApi.setShowKlineLimitLine(context, (int) settingConfig.get("EsSettingShowLimitLineOfKLine"));
        }

        //分时明细-开启深度 买红卖绿
        if (settingConfig.containsKey("EsSettingDeepBuyRedSellGreen")) {
            EsSettingApi.setOpenDeepBuyRedSellGreen((int) settingConfig.get("EsSettingDeepBuyRedSellGreen"));
        }

        //盘口区域-报价显示小圆点
        if (settingConfig.containsKey("EsSettingShowDotPutQtyColumn")) {
            EsSettingApi.setShowDotPutQtyColumn((int) settingConfig.get("EsSettingShowDotPutQtyColumn"));
        }

        //分时明细-最新价线默认位置
        if (settingConfig.containsKey("EsSettingMinDetailLastPricePosition")) {
            EsSettingApi.setMinDetailLastPricePosition((int) settingConfig.get("EsSettingMinDetailLastPricePosition"));
        }

        //K线周期
        if(settingConfig.containsKey("MMKV_KEY_KLINE_PERIOD")) {
            EsMmkvBeanList list = JSON.parseObject(settingConfig.get("MMKV_KEY_KLINE_PERIOD").toString(),
                    EsMmkvBeanList.class);
            EsSettingApi.setKLinePeriod(list);
        }

        //区间价格默认设置
        if(settingConfig.containsKey("EsHighAndLowPriceOfBand")) {
            EsSettingApi.setBandHighAndLowPrice(context, (int) settingConfig.get("EsHighAndLowPriceOfBand"));
        }

        //区间K线范围默认设置
        if(settingConfig.containsKey("EsHighAndLowPriceOfBandRange")) {
            EsSettingApi.setBandHighAndLowPriceRange(context, (int) settingConfig.get("EsHighAndLowPriceOfBandRange"));
        }

        //K线机制默认设置
        if(settingConfig.containsKey("EsKLineMechanism")) {
            EsSettingApi.setKlineMechanism(context, (int) settingConfig.get("EsKLineMechanism"));
        }

        //图表页报价内容
        if(settingConfig.containsKey("EsChartPageOfferContent")) {
            EsSettingApi.setChartOfferContent(context, (int) settingConfig.get("EsChartPageOfferContent"));
        }

        //K线分析线
        if (settingConfig.containsKey("EsKLineAnalysisLines")) {
            EsSettingApi.addCloudAnalysisLines(settingConfig.getString("EsKLineAnalysisLines"));
        }

        //画线设置
        if (settingConfig.containsKey("EsDrawSetting")) {
            EsSettingApi.setDrawSetting((int) settingConfig.get("EsDrawSetting"));
        }

        //持仓线
        if (settingConfig.containsKey("EsSettingPositionLine")) {
            EsSettingApi.setPositionLine((int) settingConfig.get("EsSettingPositionLine"));
        }

        //挂单线
        if (settingConfig.containsKey("EsSettingParorderLine")) {
            EsSettingApi.setParorderLine((int) settingConfig.get("EsSettingParorderLine"));
        }

        //缓存选中的K线图形
        if (settingConfig.containsKey("KLINE")) {
            MMKV mmkv = MMKV.mmkvWithID("EsSetting", MMKV.MULTI_PROCESS_MODE);

            List<String> list = JSON.parseArray(JSONObject.toJSONString(settingConfig.get("KLINE")), String.class);
            if (list != null && list.size() > 0) {
                mmkv.encode("MMKV_KEY_KLINE_FORM", list.get(0));
            }
        }

        //缓存选中的主图指标 MOR
        if (settingConfig.containsKey("MOR")) {
            MMKV mmkv = MMKV.mmkvWithID("EsSetting", MMKV.MULTI_PROCESS_MODE);
            mmkv.encode("MMKV_KEY_COMMON_SELECTED_MOR", JSONObject.toJSONString(settingConfig.get("MOR")));
        }

        //缓存选中的主图指标 TURN_OVER
        if (settingConfig.containsKey("TURN_OVER")) {
            MMKV mmkv = MMKV.mmkvWithID("EsSetting", MMKV.MULTI_PROCESS_MODE);
            mmkv.encode("MMKV_KEY_COMMON_SELECTED_TURN_OVER", JSONObject.toJSONString(settingConfig.get("TURN_OVER")));
        }

        //缓存选中的主图指标 SWING
        if (settingConfig.containsKey("SWING")) {
            MMKV mmkv = MMKV.mmkvWithID("EsSetting", MMKV.MULTI_PROCESS_MODE);
            mmkv.encode("MMKV_KEY_COMMON_SELECTED_SWING", JSONObject.toJSONString(settingConfig.get("SWING")));
        }

        //设置-交易设置-委托确认
        if (settingConfig.containsKey("EsTradeOrderConfirmation")) {
            EsSettingApi.setTradeOrderConfirmation((Integer) settingConfig.get("EsTradeOrderConfirmation"));
        }

        //设置-交易设置-撤单确认
        if (settingConfig.containsKey("EsTradeCancellationConfirmation")) {
            EsSettingApi.setTradeCancellationConfirmation((Integer) settingConfig.get("EsTradeCancellationConfirmation"));
        }

        //设置-交易设置-反手确认
        if (settingConfig.containsKey("EsTradeBackhandConfirmation")) {
            EsSettingApi.setTradeBackhandConfirmation((Integer) settingConfig.get("EsTradeBackhandConfirmation"));
        }

        //设置-交易设置-改单确认
        if (settingConfig.containsKey("EsTradeModifyConfirmation")) {
            EsSettingApi.setTradeModifyConfirmation(context,(Integer) settingConfig.get("EsTradeModifyConfirmation"));
        }

        //设置-交易设置-委托/持仓是否展示成交手数
        if (settingConfig.containsKey("EsTradeReportShow")) {
            EsSettingApi.setTradeReportShow(context,(Integer) settingConfig.get("EsTradeReportShow"));
        }

        //设置-交易设置-委托样式
        if (settingConfig.containsKey("EsTradeOrderStyles")) {
            EsSettingApi.setTradeOrderStyles(context,(Integer) settingConfig.get("EsTradeOrderStyles"));
        }

        //设置-交易设置-下单后自动添加自选
        if (settingConfig.containsKey("EsTradeAddFavoriteAuto")) {
            EsSettingApi.setTradeAddFavoriteAuto((Integer) settingConfig.get("EsTradeAddFavoriteAuto"));
        }

        //设置-交易设置-人脸识别登录
        if (settingConfig.containsKey("EsTradeFacialAuthenticationLogin")) {
            EsSettingApi.setTradeFacialAuthenticationLogin((Integer) settingConfig.get("EsTradeFacialAuthenticationLogin"));
        }

        //设置-交易设置-下单时是否点击仓位列表自动带出可平：
        if (settingConfig.containsKey("EsTradeLotsWhenCLickPosition")) {
            EsSettingApi.setTradeLotsWhenCLickPosition((Integer) settingConfig.get("EsTradeLotsWhenCLickPosition"));
        }


        //设置-交易设置-委托单是否不显示明细
        if (settingConfig.containsKey("EsTradeOrderDetails")) {
            EsSettingApi.setTradeOrderDetails((Integer) settingConfig.get("EsTradeOrderDetails"));
        }

        //设置-交易设置-套保标志
        if (settingConfig.containsKey("EsTradeHedgeType")) {
            EsSettingApi.setTradeHedgeType((Integer) settingConfig.get("EsTradeHedgeType"));
        }

        //设置-交易设置-获取反手默认下单设置项
        if (settingConfig.containsKey("EsTradeReverseOrderDefaultPrice")) {
            EsSettingApi.setTradeReverseOrderDefaultPrice((Integer) settingConfig.get("EsTradeReverseOrderDefaultPrice"));
        }

        //设置-交易设置-设置平仓默认下单价格
        if (settingConfig.containsKey("EsTradeClearPositionDefaultPrice")) {
            EsSettingApi.setTradeClearPositionDefaultPrice(context, (Integer) settingConfig.get("EsTradeClearPositionDefaultPrice"));
        }

        //设置-交易设置-持仓到期前提醒
        if (settingConfig.containsKey("EsTradePositionExpireRemind")) {
            EsSettingApi.setTradePositionExpireRemind((Integer) settingConfig.get("EsTradePositionExpireRemind"));
        }

        //设置-交易设置-设置临近日期
        if (settingConfig.containsKey("EsTradePositionExpireRemindDate")) {
            EsSettingApi.setTradePositionExpireRemindDate((Integer) settingConfig.get("EsTradePositionExpireRemindDate"));
        }

        //设置-交易设置-设置止损单设置自动下单
        if (settingConfig.containsKey("EsTradeStopLossOrderAuto")) {
            EsSettingApi.setTradeStopLossOrderAuto((Integer) settingConfig.get("EsTradeStopLossOrderAuto"));
        }

        //设置-交易设置-设置止损线自动下单
        if (settingConfig.containsKey("EsTradeStopLossDrawLineOrderAuto")) {
            EsSettingApi.setTradeStopLossDrawLineOrderAuto(context, (Integer) settingConfig.get("EsTradeStopLossDrawLineOrderAuto"));
        }

        //设置-交易设置-默认策略
        if (settingConfig.containsKey("EsTradeDefaultPolicy")) {
            EsSettingApi.setTradeDefaultPolicy((Integer) settingConfig.get("EsTradeDefaultPolicy"));
        }

        //设置-交易设置-基准价
        if (settingConfig.containsKey("EsTradeBenchmarkPrice")) {
            EsSettingApi.setTradeBenchmarkPrice(context,(Integer) settingConfig.get("EsTradeBenchmarkPrice"));
        }

        //设置-交易设置-止损市价默认设置
        if (settingConfig.containsKey("EsTradeFutureStopLossPrice")) {
            EsSettingApi.setTradeFutureStopLossPrice((Integer) settingConfig.get("EsTradeFutureStopLossPrice"));
        }

        //设置-交易设置-止盈市价默认设置
        if (settingConfig.containsKey("EsTradeFutureStopProfitPrice")) {
            EsSettingApi.setTradeFutureStopProfitPrice((Integer) settingConfig.get("EsTradeFutureStopProfitPrice"));
        }

        //设置-交易设置-期权止损市价默认设置
        if (settingConfig.containsKey("EsTradeOptionStopLossPrice")) {
            EsSettingApi.setTradeOptionStopLossPrice((Integer) settingConfig.get("EsTradeOptionStopLossPrice"));
        }

        //设置-交易设置-期权止盈市价默认设置
        if (settingConfig.containsKey("EsTradeOptionStopProfitPrice")) {
            EsSettingApi.setTradeOptionStopProfitPrice((Integer) settingConfig.get("EsTradeOptionStopProfitPrice"));
        }

        //设置-交易设置-画线下单-订单有效期
        if (settingConfig.containsKey("EsTradeDrawLineValidity")) {
            EsSettingApi.setTradeDrawLineValidity(context,(Integer) settingConfig.get("EsTradeDrawLineValidity"));
        }
        //设置-交易设置-画线下单-默认下单价格
        if (settingConfig.containsKey("EsTradeDrawLineDefaultPrice")) {
            EsSettingApi.setTradeDrawLineDefaultPrice((Integer) settingConfig.get("EsTradeDrawLineDefaultPrice"));
        }
        //设置-交易设置-平仓时优先平今
        if (settingConfig.containsKey("EsTradeCoverTodayFirst")) {
            EsMmkvBeanList list = JSON.parseObject(
                    settingConfig.get("EsTradeCoverTodayFirst").toString(), EsMmkvBeanList.class);
            EsSettingApi.setTradeCoverTodayFirst(list);
        }

        //设置-交易设置-超价基准
        if (settingConfig.containsKey("EsTradeExceedBenchmarkPrice")) {
            EsSettingApi.setTradeExceedBenchmarkPrice(context,(Integer) settingConfig.get("EsTradeExceedBenchmarkPrice"));
        }

        //设置-交易设置-交易设置-切分下单
        if (settingConfig.containsKey("EsTradeSplitOrder")) {
            EsSettingApi.setTradeSplitOrder((Integer) settingConfig.get("EsTradeSplitOrder"));
        }

        //设置-交易设置-交易设置-切分单笔上限
        if (settingConfig.containsKey("EsTradeSplitOrderMax")) {
            EsSettingApi.setTradeSplitOrderMax(context, (Integer) settingConfig.get("EsTradeSplitOrderMax"));
        }

        //设置-交易设置-市价
        if (settingConfig.containsKey("EsTradeMarketPrice")) {
            EsSettingApi.setTradeMarketPrice((Integer) settingConfig.get("EsTradeMarketPrice"));
        }

        //交易持仓单表头设置
        if (settingConfig.containsKey("EsPositionHeaderSetting")) {
            EsMmkvBeanList list = JSON.parseObject(
                    settingConfig.get("EsPositionHeaderSetting").toString(), EsMmkvBeanList.class);
            EsTradeHeaderSettings.getInstance().savePositionHeader(list.getList());
        }

        //交易挂单表头设置
        if (settingConfig.containsKey("EsPutHeaderSetting")) {
            EsMmkvBeanList list = JSON.parseObject(
                    settingConfig.get("EsPutHeaderSetting").toString(), EsMmkvBeanList.class);
            EsTradeHeaderSettings.getInstance().savePutHeader(list.getList());
        }

        //交易委托单表头设置
        if (settingConfig.containsKey("EsOrderHeaderSetting")) {
            EsMmkvBeanList list = JSON.parseObject(
                    settingConfig.get("EsOrderHeaderSetting").toString(), EsMmkvBeanList.class);
            EsTradeHeaderSettings.getInstance().saveOrderHeader(list.getList());
        }

        //交易成交单表头设置
        if (settingConfig.containsKey("EsMatchHeaderSetting")) {
            EsMmkvBeanList list = JSON.parseObject(
                    settingConfig.get("EsMatchHeaderSetting").toString(), EsMmkvBeanList.class);
            EsTradeHeaderSettings.getInstance().saveMatchHeader(list.getList());
        }

        //交易页面样式
        if (settingConfig.containsKey("EsTradePageStyleSetting")) {
            EsSettingApi.setEsTradePageStyle((int) settingConfig.get("EsTradePageStyleSetting"));
        }

        //设置-软件其它设置-语言设置
        if (settingConfig.containsKey("EsSystemSettingLanguage")) {
            EsSettingApi.setSystemSettingLanguage((int) settingConfig.get("EsSystemSettingLanguage"));
        }

        //设置-软件其它设置-提醒设置-语音提醒
        if (settingConfig.containsKey("EsSystemAlertMode")) {
            EsSettingApi.setSystemAlertMode(context, (int) settingConfig.get("EsSystemAlertMode"));
        }

        //设置-软件其它设置-提醒设置-提醒间隔
        if (settingConfig.containsKey("EsSystemIntervals")) {
            EsSettingApi.setSystemIntervals(context, (int) settingConfig.get("EsSystemIntervals"));
        }

        //设置-软件其它设置-提醒设置-委托提示音-开关
        if (settingConfig.containsKey("EsSystemAlertOrderBellSwitch")) {
            EsSettingApi.setSystemAlertOrderBellSwitch(context, (int) settingConfig.get("EsSystemAlertOrderBellSwitch"));
        }

        //设置-软件其它设置-提醒设置-委托提示音-选择
        if (settingConfig.containsKey("EsSystemAlertOrderBellSelect")) {
            EsSettingApi.setSystemAlertOrderBellSelect(context, (String) settingConfig.get("EsSystemAlertOrderBellSelect"));
        }

        //设置-软件其它设置-提醒设置-委托提示音-震动开关
        if (settingConfig.containsKey("EsSystemAlertOrderVibrationSwitch")) {
            EsSettingApi.setSystemAlertOrderVibrationSwitch(context, (int) settingConfig.get("EsSystemAlertOrderVibrationSwitch"));
        }

        //设置-软件其它设置-提醒设置-成交提示音-开关
        if (settingConfig.containsKey("EsSystemAlertDealBellSwitch")) {
            EsSettingApi.setSystemAlertDealBellSwitch(context, (int) settingConfig.get("EsSystemAlertDealBellSwitch"));
        }

        //设置-软件其它设置-提醒设置-成交提示音-选择
        if (settingConfig.containsKey("EsSystemAlertDealBellSelect")) {
            EsSettingApi.setSystemAlertDealBellSelect(context, (String) settingConfig.get("EsSystemAlertDealBellSelect"));
        }

        //设置-软件其它设置-提醒设置-成交提示音-震动开关
        if (settingConfig.containsKey("EsSystemAlertDealVibrationSwitch")) {
            EsSettingApi.setSystemAlertDealVibrationSwitch(context, (int) settingConfig.get("EsSystemAlertDealVibrationSwitch"));
        }

        //设置-软件其它设置-提醒设置-撤单提示音-开关
        if (settingConfig.containsKey("EsSystemAlertCancelBellSwitch")) {
            EsSettingApi.setSystemAlertCancelBellSwitch(context, (int) settingConfig.get("EsSystemAlertCancelBellSwitch"));
        }

        //设置-软件其它设置-提醒设置-撤单提示音-选择
        if (settingConfig.containsKey("EsSystemAlertCancelBellSelect")) {
            EsSettingApi.setSystemAlertCancelBellSelect(context, (String) settingConfig.get("EsSystemAlertCancelBellSelect"));
        }

        //设置-软件其它设置-提醒设置-撤单提示音-震动开关
        if (settingConfig.containsKey("EsSystemAlertCancelVibrationSwitch")) {
            EsSettingApi.setSystemAlertCancelVibrationSwitch(context, (int) settingConfig.get("EsSystemAlertCancelVibrationSwitch"));
        }

        //设置-软件其它设置-提醒设置-行情价格提示音-开关
        if (settingConfig.containsKey("EsSystemAlertPriceBellSwitch")) {
            EsSettingApi.setSystemAlertPriceBellSwitch(context, (int) settingConfig.get("EsSystemAlertPriceBellSwitch"));
        }

        //设置-软件其它设置-提醒设置-行情价格提示音-选择
        if (settingConfig.containsKey("EsSystemAlertPriceBellSelect")) {
            EsSettingApi.setSystemAlertPriceBellSelect(context, (String) settingConfig.get("EsSystemAlertPriceBellSelect"));
        }

        //设置-软件其它设置-提醒设置-行情价格提示音-震动开关
        if (settingConfig.containsKey("EsSystemAlertPriceVibrationSwitch")) {
            EsSettingApi.setSystemAlertPriceVibrationSwitch(context, (int) settingConfig.get("EsSystemAlertPriceVibrationSwitch"));
        }

        //设置-软件其它设置-提醒设置-网络提示音-开关
        if (settingConfig.containsKey("EsSystemAlertNetworkBellSwitch")) {
            EsSettingApi.setSystemAlertNetworkBellSwitch(context, (int) settingConfig.get("EsSystemAlertNetworkBellSwitch"));
        }

        //设置-软件其它设置-提醒设置-网络提示音-选择
        if (settingConfig.containsKey("EsSystemAlertNetworkBellSelect")) {
            EsSettingApi.setSystemAlertNetworkBellSelect(context, (String) settingConfig.get("EsSystemAlertNetworkBellSelect"));
        }

        //设置-软件其它设置-提醒设置-网络提示音-震动开关
        if (settingConfig.containsKey("EsSystemAlertNetworkVibrationSwitch")) {
            EsSettingApi.setSystemAlertNetworkVibrationSwitch(context, (int) settingConfig.get("EsSystemAlertNetworkVibrationSwitch"));
        }

        //设置-软件其它设置-提醒设置-条件提示音-开关
        if (settingConfig.containsKey("EsSystemAlertConditionBellSwitch")) {
            EsSettingApi.setSystemAlertConditionBellSwitch(context, (int) settingConfig.get("EsSystemAlertConditionBellSwitch"));
        }

        //设置-软件其它设置-提醒设置-条件提示音-选择
        if (settingConfig.containsKey("EsSystemAlertConditionBellSelect")) {
            EsSettingApi.setSystemAlertConditionBellSelect(context, (String) settingConfig.get("EsSystemAlertConditionBellSelect"));
        }

        //设置-软件其它设置-提醒设置-条件提示音-震动开关
        if (settingConfig.containsKey("EsSystemAlertConditionVibrationSwitch")) {
            EsSettingApi.setSystemAlertConditionVibrationSwitch(context, (int) settingConfig.get("EsSystemAlertConditionVibrationSwitch"));
        }

        //设置-软件其它设置-涨跌样式设置
        if (settingConfig.containsKey("EsSystemSwitchColorStyle")) {
            EsSettingApi.setSystemSwitchColorStyle(context, (int) settingConfig.get("EsSystemSwitchColorStyle"));
        }

        //设置-软件其它设置-选色样式设置
        if (settingConfig.containsKey("EsSystemSelectColorStyle")) {
            EsSettingApi.setSystemSelectColorStyle((int) settingConfig.get("EsSystemSelectColorStyle"));
        }

        //设置-软件其它设置-变色样式设置
        if (settingConfig.containsKey("EsSystemChangeColorStyle")) {
            EsSettingApi.setSystemChangeColorStyle((int) settingConfig.get("EsSystemChangeColorStyle"));
        }

        //设置-软件其它设置-白天正常显示
        if (settingConfig.containsKey("EsSystemLightPositiveScheme")) {
            EsSettingApi.setSystemLightPositiveScheme((int) settingConfig.get("EsSystemLightPositiveScheme"));
        }

        //设置-软件其它设置-白天反色显示
        if (settingConfig.containsKey("EsSystemLightNegativeScheme")) {
            EsSettingApi.setSystemLightNegativeScheme((int) settingConfig.get("EsSystemLightNegativeScheme"));
        }

        //设置-软件其它设置-夜间正常显示
        if (settingConfig.containsKey("EsSystemDarkPositiveScheme")) {
            EsSettingApi.setSystemDarkPositiveScheme((int) settingConfig.get("EsSystemDarkPositiveScheme"));
        }

        //设置-软件其它设置-夜间反色显示
        if (settingConfig.containsKey("EsSystemDarkNegativeScheme")) {
            EsSettingApi.setSystemDarkNegativeScheme((int) settingConfig.get("EsSystemDarkNegativeScheme"));
        }

        //设置-软件其它设置-保持唤醒
        if (settingConfig.containsKey("EsSystemKeepAwake")) {
            EsSettingApi.setSystemKeepAwake((int) settingConfig.get("EsSystemKeepAwake"));
        }

        //设置-软件其它设置-锁定账号失效时间
        if (settingConfig.containsKey("EsSystemTimeLockAccount")) {
            EsSettingApi.setSystemLockAccountTime((int) settingConfig.get("EsSystemTimeLockAccount"));
        }

        //设置-软件其它设置-码表模式
        if (settingConfig.containsKey("EsCodeTableModel")) {
            EsSettingApi.setSystemCodeTableScheme((int) settingConfig.get("EsCodeTableModel"));
        }

        //设置-交易设置-加价基准
        if (settingConfig.containsKey("EsTradeChasingBenchmarkPrice")) {
            EsSettingApi.setAddPriceStandardPrice((int) settingConfig.get("EsTradeChasingBenchmarkPrice"));
        }

        //设置-交易设置-加价时间间隔
        if (settingConfig.containsKey("EsTradeChasingTimeInterval")) {
            EsSettingApi.setAddPriceTimeInterval((int) settingConfig.get("EsTradeChasingTimeInterval"));
        }

        MMKV mmkv = MMKV.mmkvWithID("EsSetting", MMKV.MULTI_PROCESS_MODE);
        for (Map.Entry<String, Object> entry : settingConfig.entrySet()) {
            //指标参数
            if (entry.getKey().startsWith("MMKV_KEY_INDEX_PARAM_KEY_PRE")) {
                mmkv.encode(entry.getKey(), JSON.toJSONString(entry.getValue()));
            }

            //品种默认止损
            if (isCommoditySettingValue(entry.getKey(), "StopLoss")) {
                mmkv.encode(entry.getKey(), (int) entry.getValue());
            }

            //品种默认止盈
            if (isCommoditySettingValue(entry.getKey(), "StopProfit")) {
                mmkv.encode(entry.getKey(), (int) entry.getValue());
            }

            //品种默认下单口数
            if (isCommoditySettingValue(entry.getKey(), "DefaultQty")) {
                mmkv.encode(entry.getKey(), (int) entry.getValue());
            }

            //交易页反手点或加点数
            if (isCommoditySettingValue(entry.getKey(), "point")) {
                mmkv.encode(entry.getKey(), (int) entry.getValue());
            }

            //设置-交易设置-加价 加多少个点
            if (isCommoditySettingValue(entry.getKey(), "_ChasingPoint")) {
                mmkv.encode(entry.getKey(), (int) entry.getValue());
            }

            //设置-交易设置-加价 深度
            if (isCommoditySettingValue(entry.getKey(), "_ChasingDeep")) {
                mmkv.encode(entry.getKey(), (int) entry.getValue());
            }
        }


    }

    //加价基准 -> 价格类型
    public static char getAddOrderType() {
        char direction = 'L';
        int index = EsSettingApi.getAddPriceStandardPrice();
        if (index == 1) {
            direction = 'M';
        } else if (index == 2) {
            direction = 'Q';
        }

        return direction;
    }

    //key 为品种编号加后缀，且品种存在
    private static boolean isCommoditySettingValue(String key, String valueSuffix) {
        return key.endsWith(valueSuffix)
                && EsDataApi.getCommodity(key.substring(0, key.length() - valueSuffix.length())) != null;
    }
}
