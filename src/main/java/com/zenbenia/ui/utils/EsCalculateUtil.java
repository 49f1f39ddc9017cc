/*
 * Computes trading figures for order and position screens: openable lot counts and margins,
 * floating profit and loss of a position, display prices, and order prices derived from quotes.
 * Quote values come from a QuoteBetData built on a contract. Fee, deposit, money and SASX
 * parameters come from EsDataApi, keyed by the current login account's company, user and address
 * type. Floating profit runs in two steps: getCalculatePrice first writes the chosen profit and
 * deposit prices into the PositionData, then calculateFloatTB reads them back, converts both
 * prices through distinguishPrice and multiplies them out in getFloat.
 */
package com.zenbenia.ui.utils;

import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.CalOpenCoverParam;
import com.zenbenia.data.bean.trade.DepositParam;
import com.zenbenia.data.bean.trade.FeeParam;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.bean.trade.SASXParam;
import com.zenbenia.ui.bean.option.EsOpenCount;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用来计算第三方单价浮动盈亏算法、算法帮助类
 */
public class EsCalculateUtil {

    /**
     * 计算可开合约数量
     */
    public static long getCanOpenQty(Contract contract, F10Content f10) {
        // Foreign and option contracts, and missing inputs, give 0. calculateCanOpenQty reports
        // its own failures as -1, so the two outcomes stay distinguishable.
        if (f10 == null || contract == null || contract.isForeignContract() || contract.isOptionContract()) {
            return 0;
        }

        String unit = f10.getNewsUnit();
        String trading = f10.getNewsTradingMargin();

        // The F10 unit text supplies the lot size. The trading-margin text supplies either a
        // percentage or a fixed amount per lot.
        return calculateCanOpenQty(contract, unit, trading);
    }

    /**
     * 获得买卖方向的可开手数及保证金
     */
    public static EsOpenCount getOpenQty(Contract contract, double buyPrice, double sellPrice, char hedge, char orderType) {
        EsOpenCount esOpenCount = new EsOpenCount();
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        // Early returns hand back a fresh EsOpenCount with its default values. The same happens
        // when no trade contract is found for the contract number.
        if (contract == null || account == null || contract.isForeignContract()) {
            return esOpenCount;
        }

        // Both parameter sets are built from this trade-side contract, not from the passed one.
        Contract quoteContract = EsDataApi.getTradeContract(contract.getContractNo());
        if (quoteContract != null) {
            // 获取买卖方向的可开手数参数
            CalOpenCoverParam buyParam = getCountQtyParam(account, quoteContract, buyPrice, hedge, 'B', orderType);
            CalOpenCoverParam sellParam = getCountQtyParam(account, quoteContract, sellPrice, hedge, 'S', orderType);
            // 获取买卖方向的可开手数
            long buyCount = EsDataApi.getOpenCoverCount(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(), buyParam);
            long sellCount = EsDataApi.getOpenCoverCount(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(), sellParam);

            esOpenCount.setBuyCount(buyCount);
            esOpenCount.setSellCount(sellCount);

            // 获得买卖方向的保证金
            double buyDeposit = buyParam.getCalDeposit();
            double sellDeposit = sellParam.getCalDeposit();
            esOpenCount.setBuyDeposit(buyDeposit);
            esOpenCount.setSellDeposit(sellDeposit);
        }

        return esOpenCount;
    }

    /**
     * 获取可开手数参数
     */
    public static CalOpenCoverParam getCountQtyParam(EsLoginAccountData.LoginAccount account, Contract contract, double price, char hedge, char direct,
                                               char orderType) {
        CalOpenCoverParam param = new CalOpenCoverParam();
        // 设置可开可平结构体
        param.setContractNo(contract.getContractNo());
        param.setOrderType(orderType);
        param.setHedge(hedge);
        // Offset is fixed to 'O', so the parameters always describe opening a position. This
        // matches the 'O' used for the fee lookup below.
        param.setOffset('O');
        param.setDirect(direct);
        // 市价单使用行情最新价，否则使用传入价格
        param.setOrderPrice(orderType == '1' ? new QuoteBetData(contract).getLastPrice() : price);
        // 如果是期权品种，则需要标的的昨结算价
        if (contract.isOptionContract()) {
            // get pre settlement price.
            Contract optionSrcContract = EsDataApi.getQuoteContract(contract.optionToTarget());
            QuoteBetData quoteBean = new QuoteBetData(optionSrcContract);
            param.setPreSettlePrice(quoteBean.getPreSettlePrice());
        }

        // Fee and deposit lookups may return null. In that case the standby fee or deposit fields
        // keep whatever defaults CalOpenCoverParam has.
        FeeParam fee = EsDataApi.getFeeParam(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(), param.getContractNo(), 'O');
        if (fee != null) {
            // 手续费　预备金和手续费比例(比例设置只会用比例计算)
            param.setStandbyFee(fee.getAmount());
            param.setStandbyFeeRatio(fee.getRatio());
        }
        // 设置保证金　预备金和手续费比例(比例设置只会用比例计算)
        DepositParam deposit = EsDataApi.getDepositParam(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(),
                param.getContractNo(), direct, hedge);
        if (deposit != null) {
            param.setStandbyDeposit(deposit.getAmount());
            param.setStandbyDepositRatio(deposit.getRatio());
        }

        return param;
    }

    /**
     * 获得保证金或比例
     */
    private static CalOpenCoverParam obtainMargin(Contract contract, String str, CalOpenCoverParam calOpenCoverParam) {
        // Empty text leaves the parameter unchanged. Otherwise the text is scanned as in
        // calculateCanOpenQty, the result goes to either the standby deposit ratio or the standby
        // deposit amount, and the same object is returned.
        if (TextUtils.isEmpty(str)) {
            return calOpenCoverParam;
        }
        boolean isRatio = false;
        boolean isEN = true;
        String string = str.trim();
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) >= '0' && string.charAt(i) <= '9') {
                stringBuffer.append(string.charAt(i));
            } else if (string.charAt(i) == '.') {
                stringBuffer.append(string.charAt(i));
            } else if (string.charAt(i) == '%') {
                stringBuffer.append(string.charAt(i));
                isRatio = true;
            } else if (string.charAt(i) == '+') {
                stringBuffer.append(string.charAt(i));
            } else if (string.charAt(i) == '％') {
                // 全角百分号不追加，按数值除以100计算
                isRatio = true;
                isEN = false;
            } else if (stringBuffer.length() > 0) {
                break;
            }
        }
        if (stringBuffer.length() > 0) {
            if (isRatio) {
                double temp = 0;
                if (isEN) {
                    try {
                        temp = (double) NumberFormat.getPercentInstance().parse(stringBuffer.toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    temp = Double.parseDouble(stringBuffer.toString()) / 100;
                }
                calOpenCoverParam.setStandbyDepositRatio(temp);
            } else {
                String price = EsDataApi.getDoubleStrFromFractionStr(stringBuffer.toString(),
                        contract.getCommodity().getPriceDeno());
                calOpenCoverParam.setStandbyDeposit(Double.parseDouble(price));
            }
        }

        return calOpenCoverParam;
    }

    private static long calculateCanOpenQty(Contract contract, String unitStr, String tradingStr) {
        if (TextUtils.isEmpty(tradingStr)) {
            return -1;
        }

        double unit;
        if (TextUtils.isEmpty(unitStr)) {
            unit = 1;
        } else {
            // Characters outside the class are dropped, so a unit text such as "10 t/lot" becomes
            // "10". Text that leaves nothing to parse makes Double.parseDouble throw, and the
            // method returns -1.
            Matcher m = Pattern.compile("[^0-9|.]").matcher(unitStr);
            String temp = m.replaceAll("").trim();
            try {
                unit = Double.parseDouble(temp);
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        boolean isRatio = false;
        boolean isEN = true;
        String string = tradingStr.trim();
        StringBuilder stringBuffer = new StringBuilder();
        // Collects the first run of number characters: other characters before it are skipped, and
        // the first one after it stops the scan, so "about 12% of price" keeps "12%". Either
        // percent sign marks the value as a ratio.
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) >= '0' && string.charAt(i) <= '9') {
                stringBuffer.append(string.charAt(i));
            } else if (string.charAt(i) == '.') {
                stringBuffer.append(string.charAt(i));
            } else if (string.charAt(i) == '%') {
                stringBuffer.append(string.charAt(i));
                isRatio = true;
            } else if (string.charAt(i) == '+') {
                stringBuffer.append(string.charAt(i));
            } else if (string.charAt(i) == '％') {
                // 全角百分号不追加，按数值除以100计算
                isRatio = true;
                isEN = false;
            } else if (stringBuffer.length() > 0) {
                break;
            }
        }

        double perBondValue = 0;
        if (stringBuffer.length() > 0) {
            if (isRatio) {
                double temp = 0;
                if (isEN) {
                    try {
                        // A parse failure leaves temp at 0, which makes perBondValue 0 and the
                        // method return -1 further down.
                        temp = (double) NumberFormat.getPercentInstance().parse(stringBuffer.toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    temp = Double.parseDouble(stringBuffer.toString()) / 100;
                }
                QuoteBetData quoteBetData = new QuoteBetData(contract);
                // Margin per lot is the ratio times the limit-up price times the lot size, e.g.
                // 0.12 × 4000 × 10 = 4800.
                perBondValue = temp * quoteBetData.getLimitUpPrice() * unit;
            } else {
                // A fixed amount is converted with the commodity's price denominator and used
                // directly as the per-lot value.
                String price = EsDataApi.getDoubleStrFromFractionStr(stringBuffer.toString(),
                        contract.getCommodity().getPriceDeno());
                perBondValue = Double.parseDouble(price);
            }

            EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
            if (account == null) {
                return -1;
            }
            List<MoneyData> moneyDatas = EsDataApi.getMoneyData(account.getCompanyNo(),
                    account.getUserNo(), account.getAddrTypeNo());

            // An empty money list or a zero per-lot value gives -1. This check also keeps the
            // division below from dividing by zero.
            if (moneyDatas.size() <= 0 || perBondValue == 0) {
                return -1;
            }

            // The count is truncated toward zero: 50000 at index 34 of the first MoneyData's
            // extended array, over 4800 per lot, gives 10. Zero or negative results return -1.
            long tempCount = (long) (moneyDatas.get(0).getDataEx()[34] / perBondValue);
            if (tempCount > 0) {
                return tempCount;
            }
        }

        return -1;
    }

    /**
     * 浮动盈亏算法
     */
    public static double calculateFloatTB(PositionData positionData, EsLoginAccountData.LoginAccount account) {
        if (account == null) {
            return 0;
        }

        // A contract number with no trade contract gives 0, as does a missing account above.
        Contract contract = EsDataApi.getTradeContract(positionData.getContractNo());
        if (contract != null) {
            // Must run first, because it stores the profit and deposit prices in positionData,
            // which the next lines read. Without a valid quote, the previously stored prices stay
            // in place.
            getCalculatePrice(positionData, contract);
            Commodity commodity = contract.getCommodity();
            double profitCalcPriceDouble = positionData.getProfitCalcPrice();
            // A zero profit price leaves nothing to value against, so 0 is returned instead of
            // reporting the whole position price as a loss.
            if (profitCalcPriceDouble == 0) {
                return 0;
            }

            BigDecimal profitCalcPrice = distinguishPrice(account, commodity.getCommodityNo(), profitCalcPriceDouble);

            BigDecimal positionPrice = distinguishPrice(account, commodity.getCommodityNo(), positionData.getPositionPrice());

            return getFloat(positionData.getDirect(), positionData.getPositionQty(),
                    commodity.getTradeDot(), positionPrice, profitCalcPrice);
        }

        return 0;
    }

    private static BigDecimal distinguishPrice(EsLoginAccountData.LoginAccount account, String commodityNo,
                                              double price) {
        // new BigDecimal(double) keeps the exact binary value of price. When the account has SASX
        // parameters for the commodity, the price is replaced by getSASXContractValue's result.
        BigDecimal priceObject = new BigDecimal(price);
        SASXParam sasxParam = EsDataApi.getSASXParam(account.getCompanyNo(),
                account.getUserNo(), account.getAddrTypeNo(),
                commodityNo);
        if (sasxParam != null) {
           priceObject = getSASXContractValue(priceObject,
                   sasxParam.getItemValue(), sasxParam.getItemNum(), sasxParam.getItemValueDouble());
        }
        return priceObject;
    }

    /**
     * 浮动盈亏算法
     */
    private static double getFloat(char direct, BigInteger positionQty, double tradeDot,
                                  BigDecimal positionPrice, BigDecimal profitCalcPrice) {
        BigDecimal bigPositionQty = new BigDecimal(positionQty);
        // Going through String.valueOf gives the decimal text of tradeDot, e.g. 0.1 rather than
        // its long binary expansion.
        BigDecimal bigTradeDot = new BigDecimal(String.valueOf(tradeDot));
        double bs = direct == 'B' ? 1 : -1;

        // Example: a buy of 2 lots with tradeDot 10, position price 100 and profit price 105 gives
        // (105 − 100) × 10 × 2 = 100.00, and a sell gives -100.00. Rounding to 2 places happens
        // before the sign is applied.
        return (profitCalcPrice.subtract(positionPrice)).
                multiply(bigTradeDot).multiply(bigPositionQty).
                setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * bs;
    }

    /**
     * 浮动盈亏算法时价格的跳跃
     */
    private static void getCalculatePrice(PositionData positionData, Contract contract) {
        // depositCalcPrice is always the pre-settlement price.
        double profitCalcPrice;
        double depositCalcPrice;

        QuoteBetData quoteData = new QuoteBetData(contract);
        double lastPrice = quoteData.getLastPrice();
        double preClosePrice = quoteData.getPreClosingPrice();
        double preSettlePrice = quoteData.getPreSettlePrice();

        // 有行情,同一个合约有时后台会发没有行情的合约，这种合约代表已失效，不用取
        if (quoteData.isValid()) {
            // Prices are written only when the quote is valid and at least one of its prices is
            // non-zero. Otherwise positionData keeps its earlier prices.
            if (lastPrice != 0 || preSettlePrice != 0 || preClosePrice != 0) {
                // 外盘 (1)最新价(2)昨收价(3)昨结价
                if (contract.isForeignContract()) {
                    if (lastPrice != 0) {
                        profitCalcPrice = lastPrice;
                        depositCalcPrice = preSettlePrice;
                    } else {
                        if (preClosePrice != 0) {
                            profitCalcPrice = preClosePrice;
                            depositCalcPrice = preSettlePrice;
                        } else {
                            profitCalcPrice = preSettlePrice;
                            depositCalcPrice = preSettlePrice;
                        }
                    }
                    // 内盘 (1)最新价(2)昨结价(3)昨收价
                } else {
                    if (lastPrice != 0) {
                        profitCalcPrice = lastPrice;
                        depositCalcPrice = preSettlePrice;
                    } else {
                        // 昨结为0时使用昨收
                        if (preSettlePrice == 0) {
                            profitCalcPrice = preClosePrice;
                            depositCalcPrice = preSettlePrice;
                        } else {
                            profitCalcPrice = preSettlePrice;
                            depositCalcPrice = preSettlePrice;
                        }
                    }
                }

                positionData.setProfitCalcPrice(profitCalcPrice);
                positionData.setDepositCalcPrice(depositCalcPrice);
            }
        }
    }

    /**
     * 保持和盈亏算法一致的精度控制
     */
    public static String getCalculateString(PositionData mPositionData, Contract contract) {
        // Selects the price the same way getCalculatePrice does but never writes to the position.
        // When the quote gives nothing, it falls back to the position's stored profit price, or to
        // its deposit price when that is 0. The result is formatted with the commodity's price
        // denominator.
        double calcPrice = 0;

        boolean isForeignContract = contract.isForeignContract();

        QuoteBetData quoteData = new QuoteBetData(contract);
        double lastPrice = quoteData.getLastPrice();
        double preClosePrice = quoteData.getPreClosingPrice();
        double preSettlePrice = quoteData.getPreSettlePrice();

        // 有行情,同一个合约有时后台会发没有行情的合约，这种合约代表已失效，不用取
        if (quoteData.isValid() && (lastPrice != 0 || preSettlePrice != 0 || preClosePrice != 0)) {
            // 外盘 (1)最新价(2)昨收价(3)昨结价
            if (isForeignContract) {
                if (lastPrice != 0) {
                    calcPrice = lastPrice;
                } else {
                    if (preClosePrice != 0) {
                        calcPrice = preClosePrice;
                    } else {
                        calcPrice = preSettlePrice;
                    }
                }
                // 内盘 (1)最新价(2)昨结价(3)昨收价
            } else {
                if (lastPrice != 0) {
                    calcPrice = lastPrice;
                } else {
                    // 昨结为0时使用昨收
                    if (preSettlePrice == 0) {
                        calcPrice = preClosePrice;
                    } else {
                        calcPrice = preSettlePrice;
                    }
                }
            }
        } else {
            calcPrice = mPositionData.getProfitCalcPrice();
            if (calcPrice != 0) {
                calcPrice = mPositionData.getProfitCalcPrice();
            } else {
                calcPrice = mPositionData.getDepositCalcPrice();
            }
        }
        int priceDeno = contract.getCommodity().getPriceDeno();
        return EsDataApi.getDoubleStrFromFractionStr(String.valueOf(calcPrice), priceDeno);
    }

    /**
     * 计算期货市场以外的合约值
     */
    private static BigDecimal getSASXContractValue(BigDecimal share, int item1, int itemNum, double item2) {
        // Each division here uses 20 decimal places with half-up rounding.
        BigDecimal bigItemNum = new BigDecimal(itemNum);
        BigDecimal bigItem2 = new BigDecimal(String.valueOf(item2));
        BigDecimal one = new BigDecimal(1);
        BigDecimal hundred = new BigDecimal(100);

        // 结算价为100时
        if (share.doubleValue() == 100) {
            return bigItem2.multiply(new BigDecimal(item1)).add(new BigDecimal(1));
        }

        // Ratio=100*ItemNumber/（100*ItemNumber+100-Share）
        BigDecimal ratio = hundred.multiply(bigItemNum).divide((hundred.multiply(bigItemNum).add(hundred)).subtract(share), 20, BigDecimal.ROUND_HALF_UP);

        // Z=Ratio^Item1
        BigDecimal z = ratio.pow(item1);

        // Result=Item2*Ratio*（1-Z）/（1-Ratio）+Z
        return (bigItem2.multiply(ratio)).multiply(one.subtract(z)).divide(one.subtract(ratio), 20, BigDecimal.ROUND_HALF_UP).add(z);
    }

    /**
     * 根据specialId来获取不同的价格
     */
    public static String getPriceBySpecialId(int specialId, int entrustType, QuoteBetData quoteData,
                                             long steps, boolean isAdd) {
        // Unknown special ids return an empty string. For id 6, so does an entrustType other than
        // 2, 3 or 4.
        String price = "";
        switch (specialId) {
            // Ids 3 and 4 mirror each other: 3 gives the buy price when isAdd is true and the sell
            // price otherwise, and 4 does the reverse. Id 5 gives the limit-up or limit-down
            // price.
            case 2:
                price = String.valueOf(quoteData.getLastPrice());
                break;
            case 3:
                price = isAdd ? String.valueOf(quoteData.getBuyPrice())
                        : String.valueOf(quoteData.getSellPrice());
                break;
            case 4:
                price = isAdd ? String.valueOf(quoteData.getSellPrice())
                        : String.valueOf(quoteData.getBuyPrice());
                break;
            case 5:
                price = isAdd ? String.valueOf(quoteData.getLimitUpPrice())
                        : String.valueOf(quoteData.getLimitDownPrice());
                break;
            case 6:
                // 按跳数偏移价格
                if (entrustType == 2) {
                    // The offset is tickPrice × steps applied to a base price. entrustType 2 uses
                    // the last price in both directions, 3 adds to the buy price or subtracts from
                    // the sell price, and 4 does the reverse. Example: tick 0.5, steps 3, last
                    // 100, entrustType 2 and isAdd give 101.5.
                    double newPrice = quoteData.getTickPrice() * steps;
                    price = isAdd ? String.valueOf(quoteData.getLastPrice() + newPrice)
                            : String.valueOf(quoteData.getLastPrice() - newPrice);
                } else if (entrustType == 3) {
                    double newPrice = quoteData.getTickPrice() * steps;
                    price = isAdd ? String.valueOf(quoteData.getBuyPrice() + newPrice)
                            : String.valueOf(quoteData.getSellPrice() - newPrice);
                } else if (entrustType == 4) {
                    double newPrice = quoteData.getTickPrice() * steps;
                    price = isAdd ? String.valueOf(quoteData.getSellPrice() + newPrice)
                            : String.valueOf(quoteData.getBuyPrice() - newPrice);
                }
                break;
            default:
                break;
        }
        return price;
    }
}
