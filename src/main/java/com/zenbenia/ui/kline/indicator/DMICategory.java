/*
 * Computes the directional movement indicator (PDI, MDI, ADX and ADXR) from high, low and close
 * prices. calculateDI fills PDI and MDI from bar vN, calculateADX averages DX from bar vN+vM-1,
 * and calculateADXR compares ADX with its value vM bars earlier from bar vN+2vM-1, so the calls
 * must run in that order. setDMIDataIntoEntity then stores all four values only from bar vN+2vM-1
 * and marks those entities valid.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

/**
 * act: DMI
 *
 */

public class DMICategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> klineList, KLineEntity[] indexList,
                             List<KLineParam> params) {

        // Returns -1 for a null argument and -2 for a parameter count other than two or an empty
        // bar list. indexList must hold at least as many slots as there are bars.
        if (klineList == null || indexList == null || params == null) return -1;

        if (params.size() != 2 || klineList.size() == 0) return -2;

        int vN = Integer.parseInt(params.get(0).getValue());
        int vM = Integer.parseInt(params.get(1).getValue());

        int size = klineList.size();
        double[] pdi = new double[size];//pdi
        double[] mdi = new double[size];//mdi
        double[] adx = new double[size];//adx
        double[] adxr = new double[size];//adxr

        //计算pdi 和mdi
        calculateDI(klineList, size, pdi, mdi, vN);
        //计算Adx
        calculateADX(size, pdi, mdi, adx, vN, vM);
        //计算ADXR
        calculateADXR(size, adx, adxr, vN, vM);
        //将PDI  MDI ADX  ADXR数据首先返回
        setDMIDataIntoEntity(indexList, size, pdi, mdi, adx, adxr, vN, vM);
        return 0;
    }

    private void setDMIDataIntoEntity(KLineEntity[] indexList, int size,
                                      double[] PDI,
                                      double[] MDI,
                                      double[] ADX,
                                      double[] ADXR,
                                      int N, int M)
    {
        // Example: N=14 and M=6 give begin 25, the first bar where ADXR has both of its ADX
        // values.
        int begin = N + 2 * M - 1;
        for (int i = 0; i < size; i++)
        {
            KLineEntity entity = indexList[i];
            if (entity == null)
            {
                entity = new KLineEntity();
                indexList[i] = entity;
            }

            // A fresh list replaces any earlier one on every call, so bars before begin end up
            // with an empty list.
            ArrayList<Double> dmiIndex = new ArrayList<>();
            entity.setDMIIndex(dmiIndex);

            if (i >= begin)
            {
                dmiIndex.add(PDI[i]);
                dmiIndex.add(MDI[i]);
                dmiIndex.add(ADX[i]);
                dmiIndex.add(ADXR[i]);
                if (!entity.isDMIValid())
                {
                    entity.setDMIValid(true);
                }
            }
        }
    }

    /**
     * 计算PDI 和MDI
     */
    private void calculateDI(List<HisQuoteData> klineList, int size,
                             double[] PDI, double[] MDI, int N)
    {
        double[] DMA = new double[size];//DMA
        double[] DMD = new double[size];//DMD
        double[] TRR = new double[size];//TR
        double DMA_sum = 0;//DMA累+和
        double DMD_sum = 0;//DMD累+和
        double TRR_sum = 0;//TR累+和
        //计算DMA和DMD值
        for (int i = 1; i < size; i++)
        {
            double ht = klineList.get(i).getHighPrice();
            double lt = klineList.get(i).getLowPrice();
            double hy = klineList.get(i - 1).getHighPrice();
            double ly = klineList.get(i - 1).getLowPrice();

            // An inside bar, with a lower high and a higher low, counts no movement in either
            // direction.
            if (ht < hy && lt > ly )
            {
                DMD[i] = 0;
                DMA[i] = 0;

            } else {
                DMA[i] = ht - hy;
                if (DMA[i] < 0)
                    DMA[i] = 0;

                DMD[i] = ly - lt;
                if (DMD[i] < 0)
                    DMD[i] = 0;

                // Only the larger of the up move DMA and the down move DMD is kept, and a tie
                // clears both. Example: a high that rose by 2 and a low that fell by 1 keep DMA=2
                // and DMD=0.
                if (DMA[i] > DMD[i])
                {
                    DMD[i] = 0;
                }
                else if (DMA[i] == DMD[i])
                {
                    DMD[i] = 0;
                    DMA[i] = 0;
                }
                else
                {
                    DMA[i] = 0;
                }
            }



            //计算TR
            double ht_lt = Math.abs(ht - lt);
            // True range is the largest of the bar's own span and the distances of its high and
            // low from the previous close.
            double ht_hy = Math.abs(ht - klineList.get(i - 1).getClosePrice());
            double lt_ly = Math.abs(lt - klineList.get(i - 1).getClosePrice());

            TRR[i] = Math.max(ht_lt, Math.max(ht_hy, lt_ly));

            //计算DMA 和 DMD 和TR的连续相加和
            DMA_sum += DMA[i];
            DMD_sum += DMD[i];
            TRR_sum += TRR[i];
            //计算DI值
            if (i >= N)
            {
                double TRR_div = TRR_sum;
                // Using 1 when the true-range sum is zero avoids dividing by zero.
                if (TRR_div == 0)
                {
                    TRR_div = 1;
                }
                PDI[i] = DMA_sum / TRR_div * 100;
                MDI[i] = DMD_sum / TRR_div * 100;
                //重置DMA和DMD连续相加和
                DMA_sum -= DMA[i - N + 1];
                DMD_sum -= DMD[i - N + 1];
                TRR_sum -= TRR[i - N + 1];
            }
        }
    }

    /**
     * 计算ADX
     */
    private void calculateADX(int size,
                              double[] PDI, double[] MDI,
                              double[] ADX, int N, int M)
    {
        // DX starts at N, where PDI and MDI first exist, so the first full M-bar window ends at
        // N+M-1.
        int begin = N + M - 1;
        double[] DX = new double[size];//DX
        double DX_sum = 0;
        for (int i =  N; i < size; i++)
        {
            double PDI_MDI_Abs = Math.abs(PDI[i] - MDI[i]);//PDI - MDI的绝对值
            double PDI_MDI = PDI[i] + MDI[i];//PDI + MDI的值
            // When PDI and MDI are both 0, the divisor 1 gives a DX of 0.
            if (PDI_MDI == 0)
            {
                PDI_MDI = 1;
            }

            DX[i] = PDI_MDI_Abs / PDI_MDI * 100;
            DX_sum += DX[i];
            // ADX is the mean of the last M DX values; subtracting DX[i-M+1] leaves M-1 terms for
            // the next bar.
            if (i >= begin)
            {
                //求ADX值
                ADX[i] =DX_sum / M;
                //重置DX的连续相加和
                DX_sum -= DX[i - M + 1];
            }
        }
    }

    /**
     * 计算ADXR
     */
    private void calculateADXR(int size, double[] ADX, double[] ADXR, int N, int M)
    {
        // ADX[i-M] exists only from N+M-1, so ADXR needs i of at least N+2M-1, and earlier entries
        // stay 0.
        int begin = N + M + M - 1;
        for (int i = N + M - 1; i < size; i++)
        {
            if (i >= begin)
            {
                ADXR[i]= (ADX[i] + ADX[i - M]) / 2;
            }

        }
    }
}
