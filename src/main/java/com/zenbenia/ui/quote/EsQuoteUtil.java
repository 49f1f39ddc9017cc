/*
 * Static helpers for quote screens that pick the configured up/down calculation setting for a
 * contract, map a change value to a color resource, format large quantities by locale, and
 * classify an option as out of, at or in the money against its underlying's last price. The
 * methods share no state. getVirtualActual delegates the comparison to judgeOption, and the
 * Context overload of dealLargeQty only resolves the locale before calling the Locale overload.
 */
package com.zenbenia.ui.quote;

import android.content.Context;
import android.content.res.Configuration;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.setting.EsSettingApi;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;

public class EsQuoteUtil {

    /**
     * 报价页面获取当前合约的涨跌计算方式
     *
     * @param context  上下文
     * @param contract 合约
     * @return 计算方式
     */
    public static int getPriceCalculateMethod(Context context, Contract contract) {
        if (contract == null) {  // 内盘计算行情的方法
            return EsSettingApi.getOfferUpsAndDownsInner(context);
        }

        // 当前外盘品种需要用外盘涨跌幅计算
        if (contract.isForeignContract() && !contract.isOptionContract()) {
            return EsSettingApi.getOfferUpsAndDownsFor(context);
        } else if (contract.isGold()) {  // 贵金属的涨跌幅算法
            return EsSettingApi.getOfferUpsAndDownsGold(context);
        } else if (contract.isStock()) {    // 股票的涨跌幅算法
            return EsSettingApi.getOfferUpsAndDownsStock(context);
        } else if (contract.isOptionContract()) {   // 期权的涨跌幅算法
            return EsSettingApi.getOfferUpsAndDownsOption(context);
        } else {    // 内盘计算行情的方法
            return EsSettingApi.getOfferUpsAndDownsInner(context);
        }
    }

    /**
     * 根据给定的数据返回相应的涨跌文本颜色
     *
     * @param value 给定数据
     * @return 涨跌颜色资源id
     */
    public static int getQuoteTextColor(double value) {
        if (value > 0) {    // 涨颜色处理
            return EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true);
        }

        if (value < 0) {    // 跌颜色处理
            return EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false);
        }

        // Reached for zero and also for NaN, since both comparisons above are false for NaN.
        return R.color.es_theme_color_text_main_color;    // 值为0时的颜色
    }

    /**
     * 处理行情数据（持仓量等大数据）的显示
     *
     * @param bi 原始数据
     * @return 处理完的数据(字符串类型的BigInteger)
     */
    public static String dealLargeQty(Context context, BigInteger bi) {
        if (bi == null) {
            return "--";
        }

        // The locale comes from the resource configuration, so the output follows the app's
        // current language.
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        return dealLargeQty(locale, bi);
    }

    public static String dealLargeQty(Locale locale, BigInteger bi) {
        if (bi == null) {
            return "--";
        }

        BigDecimal bigDecimal;
        String language = locale.getLanguage();
        bigDecimal = new BigDecimal(bi);
        String displayValue;

        // For Chinese, values up to and including 1,000,000 print as plain integers. Larger values
        // below 100,000,000 are rounded half-up to whole 万 (2,345,678 gives 235万); larger values
        // still get two decimals of 亿 (123,456,789 gives 1.23亿). Country CN gets the simplified
        // characters and any other country the traditional ones.
        if (language.endsWith("zh")) {// 中文显示规则 不超过一百万 显示数字；不足一亿，取整 / 万；否则两位小数 / 亿，
            // 四舍五入
            BigDecimal tenThousandBig = new BigDecimal("10000");
            BigDecimal millionBig = new BigDecimal("1000000");
            BigDecimal hundredMillionBig = new BigDecimal("100000000");
            // Together the two comparisons mean strictly greater than one million; rounding mode 4
            // below is ROUND_HALF_UP.
            if (bigDecimal.compareTo(millionBig) >= 0 && bigDecimal.compareTo(millionBig) != 0) {
                if (bigDecimal.compareTo(hundredMillionBig) >= 0) {
                    displayValue = bigDecimal.divide(hundredMillionBig, 2, 4).toString();
                    if (locale.getCountry().equals("CN")) {
                        displayValue = displayValue + "亿";
                    } else {
                        displayValue = displayValue + "億"; // 繁体
                    }
                } else {
                    displayValue = bigDecimal.divide(tenThousandBig, 0, 4).toString();
                    if (locale.getCountry().equals("CN")) {
                        displayValue = displayValue + "万";
                    } else {
                        displayValue = displayValue + "萬"; // 繁体
                    }
                }
            } else {
                displayValue = bi.toString();
            }
        } else {// 英文显示规则,超过一百万，两位小数 M ; 十亿及以上，两位小数 B
            // Above one million the value shows two decimals of M (1,500,000 gives 1.50M); from
            // one billion it shows two decimals of B (2,500,000,000 gives 2.50B). Smaller values
            // print unchanged.
            BigDecimal millionBig = new BigDecimal("1000000.0");
            BigDecimal thousandBig = new BigDecimal("1000000000.0");
            if (bigDecimal.compareTo(millionBig) >= 0 && bigDecimal.compareTo(millionBig) != 0) {
                if (bigDecimal.compareTo(thousandBig) >= 0) {
                    displayValue = bigDecimal.divide(thousandBig, 2, 4).toString() + "B";
                } else {
                    displayValue = bigDecimal.divide(millionBig, 2, 4).toString() + "M";
                }
            } else {
                displayValue = bigDecimal.toString();
            }
        }
        return displayValue;
    }

    /** 判断是否为虚实
     * @param contract 期权合约
     * @return  0:虚; 1:平; 2:实; -1:合约不是期权或标的合约不存在
     */
    public static int getVirtualActual(Contract contract) {
        int judge = -1;
        if(contract != null && contract.isOptionContract()) {
            double option;
            boolean state;
            // The option suffix is the last '|'-separated segment of the contract number; a C
            // there marks a call, and anything else is treated as a put.
            String optionName = contract.getContractNo().split("\\|")[contract.getContractNo().split("\\|").length - 1];
            if(optionName.contains("C")) {
                // The strike is the text after the last C (or P) in the whole contract number;
                // Double.parseDouble throws NumberFormatException if that text is not numeric.
                option = Double.parseDouble(contract.getContractNo().split("C")[contract.getContractNo().split("C").length-1]);
                state = true;
            }else {
                option = Double.parseDouble(contract.getContractNo().split("P")[contract.getContractNo().split("P").length-1]);
                state = false;
            }
            // The strike is scaled by the commodity's price multiple before it is compared with
            // the underlying's last price.
            float priceTick = contract.getCommodity().getPriceMultiple();
            // The underlying contract is found through optionToTarget; if it is absent, -1 is
            // returned.
            Contract figureContract = EsDataApi.getQuoteContract(contract.optionToTarget());
            if(figureContract != null) {
                QuoteBetData betData = new QuoteBetData(figureContract);
                judge = judgeOption(betData.getLastPrice(),option,priceTick,state);
            }
        }
        return judge;
    }

    /**
     * Compares strike × multiple with the underlying price. A call is in the money (2) when that
     * product is below the price, a put when it is above, and equality gives 1. For example, with
     * strike 3500, multiple 1 and last price 3600, a call gives 2 and a put gives 0.
     */
    public static int judgeOption(double value,double option,float priceTick,boolean status) {
        int judge = 1;
        if (option * priceTick < value) {
            judge = status ? 2 : 0;
        } else if (option * priceTick > value) {
            judge = status ? 0 : 2;
        }
        return judge;
    }
}
