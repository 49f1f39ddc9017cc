/*
 * Computes a slow stochastic K and D series from historical bars and stores each bar's pair on the
 * matching chart entity. calIndicators checks the inputs and the four parameters, fills the K
 * array, derives D from it, then writes both into the entities from the first index where D is
 * defined. Status codes are 0 for success, -1 for null input, -2 for a wrong parameter count or no
 * bars, and -3 for a zero smoothing factor or fewer bars than the period.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *         KDJ(慢随机指标)：S  SLOW,K，D
 */
public class SLOWKDCategory implements ICategory{

    @Override
    public int calIndicators(List<HisQuoteData> originHisQuoteDataList, KLineEntity[] klineEntityList, List<KLineParam> slowkdParams) {

        if (originHisQuoteDataList == null || klineEntityList == null || slowkdParams == null) {
            return -1;
        }
        int slowkdParamsSize = slowkdParams.size();
        int originDataSize = originHisQuoteDataList.size();
        if (slowkdParamsSize != 4 || originDataSize == 0) {
            return -2;
        }

        int n = Integer.parseInt(slowkdParams.get(0).getValue());     //计算周期
        int am = Integer.parseInt(slowkdParams.get(1).getValue());    //平滑因子
        int ah = Integer.parseInt(slowkdParams.get(2).getValue());    //平滑因子
        int bm = Integer.parseInt(slowkdParams.get(3).getValue());    //平滑因子

        // am, ah and bm are divisors in the smoothing steps, so any of them being zero is rejected
        // here before the helpers run.
        if (am == 0 || ah == 0 || bm == 0 || originDataSize < n) {
            return -3;
        }

        double[] k = new double[originDataSize];
        double[] d = new double[originDataSize];

        calculateSlowK(originHisQuoteDataList, originDataSize, n, am, ah, k);
        calculateSlowD(originDataSize, n, bm, k, d);

        // Bars before index n + bm - 2 get no values; for example, n = 9 and bm = 3 leave the
        // first 10 entities with empty lists.
        setDataToEntity(originDataSize, n + bm - 2, klineEntityList, k, d);

        return 0;
    }

    //K(0)=50,K(i)=（A(i)1/d(i)+K(i-1)(d(i)-1)/d(i))
    private void calculateSlowK(List<HisQuoteData> originHisQuoteDataList, int originDataSize,
        int rsv, int ak, int ah, double[] slowK) {
        double k = 0;

        List lowest = new ArrayList();
        List highest = new ArrayList();
        for (int i = 0; i < originDataSize; i++) {
            double hisHighPrice = originHisQuoteDataList.get(i).getHighPrice();
            double hisLowPrice = originHisQuoteDataList.get(i).getLowPrice();
            double hisClosePrice = originHisQuoteDataList.get(i).getClosePrice();
            lowest.add(hisLowPrice);
            highest.add(hisHighPrice);
            // Once more than rsv bars have been seen, the oldest entry is dropped, so each window
            // holds at most the last rsv lows and highs.
            if (i > rsv -1) {
                lowest.subList(0,1).clear();
                highest.subList(0,1).clear();
            }
            double lmin  = (double) Collections.min(lowest);  // 取 list 中的最小值
            double lmax = (double) Collections.max(highest);

            // A flat window gives 0 instead of dividing by zero; otherwise low 8, high 12 and
            // close 11 give 75.
            double rsvi = lmax == lmin ? 0 : (hisClosePrice - lmin) / (lmax - lmin) * 100;

            k = i == 0? 50:k;
            // First smoothing uses factor ak and is seeded at 50: with ak = 3 and rsvi = 80 on bar
            // 0, k = (80 + 50*2)/3 = 60, and k carries over to the next bar.
            k = (rsvi + k *(ak - 1)) / ak;

            double a1 = i == 0 ? 50 : slowK[i - 1];
            // Second smoothing applies factor ah to the previous slowK, also seeded at 50: with ah
            // = 3 and k = 60, bar 0 stores (50*2 + 60)/3 ≈ 53.33.
            double d = (a1 *(ah - 1) + k) / ah;
            slowK[i] = d;

        }
    }

    //D(0)=50,D(i)=(B(i)1/d(i)+D(i-1)(d(i)-1)/d(i))
    private void calculateSlowD(int originDataSize, int rsv, int bd, double[] slowK, double[] slowD) {
        double d = 0;

        // D starts at index rsv - 1, and entries before it stay 0. Seeding d with slowK[rsv - 1]
        // makes the first D equal that K value; each later D then moves 1/bd of the way toward the
        // new K.
        for (int i = rsv - 1; i < originDataSize; i++) {
            d = i == rsv - 1 ? slowK[rsv - 1] : d;
            d = (slowK[i] + d *(bd - 1)) / bd;
            slowD[i] = d;
        }
    }

    private void setDataToEntity(int originDataSize, int index, KLineEntity[] klineEntityList, double[] slowK, double[] slowD) {
        for (int i = 0; i < originDataSize; i++) {
            KLineEntity kLineEntity = klineEntityList[i];
            if (null == kLineEntity) {
                kLineEntity = new KLineEntity();
                klineEntityList [i] = kLineEntity;
            }
            // Every entity gets a fresh list, so earlier SLOWKD values are replaced, and bars
            // before index end up with an empty list.
            ArrayList<Double> values = new ArrayList<>();
            kLineEntity.setSLOWKDIndex(values);

            if (i < index) {
                continue;
            }
            values.add(slowK[i]);   // 如果 slowK 为 null，则报空指针异常
            values.add(slowD[i]);

            //校验
            if (!kLineEntity.isSLOWKDValid()) {
                kLineEntity.setSLOWKDValid(true);
            }
        }
    }
}
