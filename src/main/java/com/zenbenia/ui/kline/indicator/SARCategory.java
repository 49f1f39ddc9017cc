/*
 * Computes a parabolic stop-and-reverse value per bar. The contract from the EsKLineData singleton
 * picks the route: arbitrage contracts go to calArbitrageIndicators, and all others go to the main
 * loop. Parameter 0 is the seed period, and parameters 1 and 2 are the acceleration step and its
 * cap, given as percentages. The main loop carries trend, acceleration and extreme prices in local
 * variables and stores a negative SAR in a falling trend. The arbitrage variant instead reads back
 * each previous entity's SAR.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.dm.EsKLineData;

import java.util.List;

/**
 * SAR
 *
 * CN:抛物转向
 */

public class SARCategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> data, KLineEntity[] entities, List<KLineParam> params) {
        // The contract check comes before the null checks, so the arbitrage route validates its
        // input itself.
        Contract contract = EsKLineData.getInstance().getContract();
        // 套利合约使用单独的算法
        if(contract != null && (contract.isArbitrageContract() || contract.isCloudArbitrageContract())){
            return calArbitrageIndicators(data,entities,params);
        }
        if (data == null || entities == null || params == null) {
            return -1;
        }

        int paramCount = params.size();
        int n = data.size();
        if (paramCount != 3 || n == 0) {
            return -2;
        }

        int period = Integer.parseInt(params.get(0).getValue());
        float aft = Float.parseFloat(params.get(1).getValue()) / 100;
        float afmax = Float.parseFloat(params.get(2).getValue()) / 100;


        boolean longTrend = false; // 是否处于上涨行情
        HisQuoteData hisQuoteData;
        double highEp = 0; // 上一周期记录的最高点
        double lowEp = 0; // 上一周期记录的最低点
        double af = 0;
        double sar = 0;

        // Bars before period get no SAR, and bar period only seeds the state. Because longTrend
        // starts false, the next bar is treated as falling.
        for (int i = period; i < n; i++) {
            hisQuoteData = data.get(i);
            double highPrice = hisQuoteData.getHighPrice();
            double lowPrice = hisQuoteData.getLowPrice();

            // The seed takes the highest high and lowest low of bars 0 through period - 1. The SAR
            // starts at that high, which also becomes highEp.
            if(i == period){
                //  SAR 用N 周期中的最高点来计算初始值，同时记录N 周期中的最低点
                highPrice = data.get(0).getHighPrice();
                lowEp = data.get(0).getLowPrice();
                for (int j = 1; j < period; j++) {
                    highPrice = Math.max(highPrice, data.get(j).getHighPrice());
                    lowEp = Math.min(lowEp, data.get(j).getLowPrice());
                }
                sar = highPrice;
            }else {
                double newLowEp = lowPrice;
                if(longTrend){ // 上涨
                    boolean keepTrend = false;
                    // The previous sar may carry a negative sign, hence Math.abs. The rise
                    // continues only if yesterday's SAR is at or below today's low and the new SAR
                    // stays at or below it; af grows by aft but never past afmax.
                    if(Math.abs(sar) <= lowPrice){ // 前一天的SAR不大于今日的最低价
                        double nextAf = af + aft;
                        if (nextAf <= afmax) {
                            af = nextAf;
                        }
                        // Example: SAR 100, previous high 110 and af 0.04 after the step give 100
                        // + 10 * 0.04 = 100.4.
                        sar = Math.abs(sar) + (data.get(i - 1).getHighPrice() - Math.abs(sar)) * af;
                        highEp = Math.max(highEp, highPrice);
                        if(!(sar > lowPrice)){ // 当前SAR不大于当天的最低价，维持行情
                            highPrice = highEp;
                            newLowEp = Math.min(lowEp, lowPrice);
                            keepTrend = true;
                        }
                    }
                    // On a reversal, the SAR jumps to the highest extreme and the acceleration
                    // resets to 0.
                    if (!keepTrend) {
                        longTrend = false;	// 改变行情
                        af = 0;				// 重设af参数
                        sar = highEp;
                    }
                }else if(Math.abs(sar) >= highPrice){ // 下跌，前一天的SAR不小于今日最高价
                    double nextAf = af + aft;
                    if (nextAf <= afmax) {
                        af = nextAf;
                    }
                    double nextSar = Math.abs(sar) + (data.get(i - 1).getLowPrice() - Math.abs(sar)) * af;
                    double nextHighEp = Math.max(highEp, highPrice);
                    sar = Math.min(lowEp, lowPrice);
                    if(!(nextSar < highPrice)){ // 当前SAR不小于当天的最高价，维持行情
                        highPrice = nextHighEp;
                        newLowEp = sar;
                        sar = nextSar;
                    }else {
                        longTrend = true; // 改变行情
                        af = 0;
                    }
                }else { // 下跌，前一天的SAR小于今日最高价
                    // Today's high crossed the falling SAR, so the trend turns up and the SAR
                    // starts from lowEp.
                    sar = lowEp;
                    longTrend = true; // 改变行情
                    af = 0;
                }

                // The sign of the stored value marks the trend direction.
                if (!longTrend) {
                    sar = -sar; // 下跌行情中把sar设置为负值
                }

                KLineEntity entity = entities[i];
                if (entity == null) {
                    entity = new KLineEntity();
                    entities[i] = entity;
                }
                entity.setSARIndex(sar);
                entity.setSARValid(true);
                lowEp = newLowEp;
            }
            highEp = highPrice;
        }

        return 0;
    }

    /**
     * Returns -3 when the series is shorter than period or period is below 2, because the seed
     * compares the closes of the last two seed bars to choose the starting direction.
     */
    public int calArbitrageIndicators(List<HisQuoteData> data, KLineEntity[] entities, List<KLineParam> params) {
        if (data == null || entities == null || params == null) {
            return -1;
        }

        int paramCount = params.size();
        int n = data.size();
        if (paramCount != 3 || n == 0) {
            return -2;
        }

        int period = Integer.parseInt(params.get(0).getValue());

        if (n < period || period < 2) {
            return -3;
        }

        float aft = Float.parseFloat(params.get(1).getValue()) / 100;
        float afmax = Float.parseFloat(params.get(2).getValue()) / 100;
        boolean longTrend;
        int i;
        double highestPrice;
        double lowestPrice;
        int preIndex;

        float afOld = aft;
        double trendHighestPrice;

        // Every slot is filled because the loop reads entities[i - 1]. Only newly created entities
        // get the valid flag.
        for (i = 0; i < entities.length; i++) {
            if (entities[i] == null) {
                entities[i] = new KLineEntity();
                entities[i].setSARValid(true);
            }
        }

        highestPrice = data.get(0).getHighPrice();
        lowestPrice = data.get(0).getLowPrice();

        for (i = 1; i < period; i++) {
            highestPrice = Math.max(highestPrice, data.get(i).getHighPrice());
            lowestPrice = Math.min(lowestPrice, data.get(i).getLowPrice());
        }
        // preIndex is period - 1, the last seed bar. It receives the starting SAR: the lowest low
        // when starting long, the highest high when starting short.
        preIndex = i - 1;
        if (highestPrice - data.get(preIndex).getClosePrice() < data.get(preIndex - 1).getClosePrice() - lowestPrice) {
            longTrend = true;
            entities[preIndex].setSARIndex(lowestPrice); // 看多
            trendHighestPrice = highestPrice;
        } else {
            longTrend = false;
            entities[preIndex].setSARIndex(highestPrice);
            // trendHighestPrice holds the current trend's extreme: the highest high when long, the
            // lowest low when short.
            trendHighestPrice = lowestPrice;
        }
        for (i = period; i < n; i++) {
            if (longTrend) { // 看多
                // A low below yesterday's SAR flips the trend to short. The SAR becomes the old
                // extreme, the extreme resets to today's low, and the acceleration returns to aft.
                if (entities[i - 1].getSARIndex() > data.get(i).getLowPrice()) { //break fault
                    longTrend = false;
                    entities[i].setSARIndex(trendHighestPrice);
                    trendHighestPrice = data.get(i).getLowPrice();
                    afOld = aft;
                } else {
                    // A new high extends the extreme and adds aft to the acceleration, capped at
                    // afmax. Example: SAR 100, extreme 110 and acceleration 0.02 give 100 + 0.02 *
                    // 10 = 100.2.
                    if (trendHighestPrice < data.get(i).getHighPrice()) {
                        trendHighestPrice = data.get(i).getHighPrice();
                        afOld = Math.min(afOld + aft, afmax);
                    }
                    entities[i].setSARIndex(entities[i - 1].getSARIndex() + afOld * (trendHighestPrice - entities[i - 1].getSARIndex()));
                    // The SAR is clamped to at most the lower of today's and yesterday's lows.
                    if (entities[i].getSARIndex() > data.get(i).getLowPrice() ||
                            entities[i].getSARIndex() > data.get(i - 1).getLowPrice()) {
                        entities[i].setSARIndex(Math.min(data.get(i).getLowPrice(), data.get(i - 1).getLowPrice()));
                    }
                }
            } else { // 看空
                // This mirrors the long case: a high above yesterday's SAR flips the trend to
                // long. Otherwise a new low extends the extreme, and the SAR is clamped to at
                // least the higher of the two highs.
                if (entities[i - 1].getSARIndex() < data.get(i).getHighPrice()) { //break fault
                    longTrend=true;
                    entities[i].setSARIndex(trendHighestPrice);
                    trendHighestPrice=data.get(i).getHighPrice();
                    afOld=aft;
                }else{
                    if(trendHighestPrice>data.get(i).getLowPrice()) {
                    trendHighestPrice = data.get(i).getLowPrice();
                    afOld = Math.min(afOld + aft, afmax);
                }

                    entities[i].setSARIndex(entities[i-1].getSARIndex()+afOld*(trendHighestPrice-entities[i-1].getSARIndex()));
                    if (entities[i].getSARIndex() < data.get(i).getHighPrice() ||
                            entities[i].getSARIndex() < data.get(i - 1).getHighPrice()) {
                        entities[i].setSARIndex(Math.max(data.get(i).getHighPrice(), data.get(i - 1).getHighPrice()));
                    }
                }
            }
        }
        return 0;
    }
}
