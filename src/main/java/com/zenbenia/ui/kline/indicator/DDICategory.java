/*
 * Computes the DDI direction-deviation indicator and two smoothed lines of it from high and low
 * prices, filling one entity per bar of indexList. calIndicators checks its inputs and then runs
 * calculateDDI, calculateADDI and calculateAD in that order, because each step reads the array the
 * previous step filled. setDDIDataIntoEntity then copies the three values into each entity. Bars
 * before index vN get an empty list and are not marked valid.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

/**
 * act: DDI
 */

public class DDICategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> klineList, KLineEntity[] indexList,
                             List<KLineParam> params) {

        // Returns -1 for any null argument, -2 for a parameter count other than four or an empty
        // bar list, and -3 when there are no more bars than vN. A result of 0 means every bar was
        // written, so indexList must hold at least as many slots as klineList.
        if (klineList == null || indexList == null || params == null) return -1;

        if (params.size() != 4 || klineList.size() == 0) return -2;

        // Values are parsed as integers, so a non-numeric parameter throws NumberFormatException.
        int vN = Integer.parseInt(params.get(0).getValue());//价格区间
        int vFast=Integer.parseInt(params.get(1).getValue());//快速平滑周期
        int vSlow =Integer.parseInt(params.get(2).getValue());//慢速平滑周期
        int vM = Integer.parseInt(params.get(3).getValue());//移动平均周期

        int size = klineList.size();
        double[] DDI = new double[size];//DDI
        double[] ADDI = new double[size];//ADDI
        double[] AD = new double[size];//AD

        if (size <= vN) return -3;
        //计算DDI
        calculateDDI(klineList, size, DDI, vN);
        //计算ADDI
        calculateADDI(DDI, ADDI, size, vN, vFast, vSlow);
        //计算AD
        calculateAD(ADDI, AD, size, vN, vFast, vM);

        //将DDI数据返回
        setDDIDataIntoEntity(indexList, size, DDI, ADDI, AD, vN);
        return 0;
    }



    /**
     * Averages ADDI over the last vM bars with a running sum that starts at vN. Until vM values
     * exist, it divides by the count so far. Example: with vN=13 and vM=5, AD[13] equals ADDI[13],
     * AD[15] is the mean of bars 13..15, and from bar 17 each value is the mean of the last five.
     */
    private void calculateAD(double[] ADDI, double[] AD, int size, int vN, int vFast, int vM) {
        double sum = 0;
        for (int i = vN; i < size; i++) {
            sum += ADDI[i];
            if (i >= vN + vM - 1) {
                AD[i] = sum / vM;
                // Drops the oldest term so the sum holds vM-1 values before the next bar is added.
                sum -= ADDI[i - vM + 1];
            } else {
                AD[i] = sum / (i - vN + 1);
            }
        }
    }

    private void calculateADDI(double[] DDI, double[] ADDI, int size, int vN, int vFast, int vSlow) {
        // Seeding with DDI[vN] makes ADDI[vN] equal DDI[vN], since (vFast*D +
        // (vSlow-vFast)*D)/vSlow = D.
        double ma2= DDI[vN];
        for (int i = vN; i < size; i++) {
            // The new DDI gets weight vFast/vSlow and the previous result gets the rest. For
            // example, vFast=1 and vSlow=2 give the plain mean of DDI[i] and the prior value.
            ma2 = (vFast * DDI[i] + (vSlow - vFast) * ma2) / vSlow;
            ADDI[i] = ma2;
        }
    }


    /**
     * DMZ records the larger of the high and low moves on bars whose high+low rose from the
     * previous bar, and DMF does the same where it fell; a bar with equal sums adds zero to both.
     * From bar N, the sliding sums give DDI = (DMZ_sum - DMF_sum)/(DMZ_sum + DMF_sum), which lies
     * between -1 and 1.
     */
    private void calculateDDI (List<HisQuoteData> klineList,int size,
                               double[]DDI,int N){
        double[] DMZ = new double[size];//DMZ
        double[] DMF = new double[size];//DMF
        double[] DIZ = new double[size];//DIZ
        double[] DIF = new double[size];//DIF
        double DMZ_sum = 0;//DMZ连续相加和
        double DMF_sum = 0;//DMF连续相加和
        //计算DMZ和DMF和
        for (int i = 1; i < size; i++) {
            double ht = klineList.get(i).getHighPrice();
            double lt = klineList.get(i).getLowPrice();
            double hy = klineList.get(i - 1).getHighPrice();
            double ly = klineList.get(i - 1).getLowPrice();

            //取高低波动幅度max
            double max = Math.max(Math.abs(ht - hy), Math.abs(lt - ly));
            //计算DMZ 和 DMF值
            if ((ht + lt) <= (hy + ly))
                DMZ[i] = 0;
            else
                DMZ[i] = max;
            if ((ht + lt) >= (hy + ly))
                DMF[i] = 0;
            else
                DMF[i] = max;
            //计算DMZ / DMF的连续相加和
            DMZ_sum += DMZ[i];
            DMF_sum += DMF[i];
            //计算DIZ,DIF,DDI
            if (i >= N) {
                double SUM = DMZ_sum + DMF_sum;//两项之和
                // A window with no movement would divide by zero, and dividing by 1 instead gives
                // a DDI of 0.
                if (SUM == 0) {
                    SUM = 1;
                }
                DIZ[i] = DMZ_sum / SUM;
                DIF[i] = DMF_sum / SUM;
                DDI[i] = DIZ[i] - DIF[i];
                //重置DMZ和DMF连续相加和
                DMZ_sum -= DMZ[i - N + 1];
                DMF_sum -= DMF[i - N + 1];
            }
        }

    }

    // 将DDI、ADDI和AD的数据实体返回
    private void setDDIDataIntoEntity(KLineEntity[] indexList, int size,
                                      double[] DDI,
                                      double[] ADDI,
                                      double[] AD,
                                      int N) {
        for (int i = 0; i < size; i++) {
            KLineEntity entity = indexList[i];
            if (entity == null) {
                entity = new KLineEntity();
                indexList[i] = entity;
            }

            // A new list replaces any previous one on every call, so bars before N end up with an
            // empty list.
            ArrayList<Double> ddiIndex = new ArrayList<>();
            entity.setDDIIndex(ddiIndex);

            if (i >= N) {
                ddiIndex.add(DDI[i]);
                ddiIndex.add(ADDI[i]);
                ddiIndex.add(AD[i]);
                // This method only sets the flag and never clears it.
                if (!entity.isDDIValid()) {
                    entity.setDDIValid(true);
                }
            }
        }
    }
}
