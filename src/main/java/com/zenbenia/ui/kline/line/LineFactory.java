/*
 * Maps an analysis line's group type to the tool object that draws and hit-tests it, so callers
 * deal only with EsILine.
 */
package com.zenbenia.ui.kline.line;

import com.zenbenia.ui.bean.kline.EsAnalysisLine;

/**
 * @描述：画分析线工厂类
 */

public class LineFactory {

    /**
     * Types 0 to 14 each build their own class around the same line object. Any other value
     * returns null, so callers must check the result. The line must not be null, because its group
     * type is read first.
     */
    public static EsILine createLine(EsAnalysisLine line) {
        EsILine eline = null;

        switch (line.getLineGroupType()) {
            case 0:
                eline = new HorizontalLine(line);
                break;
            case 1:
                eline = new TrendLine(line);                //趋势线
                break;
            case 2:
                eline = new ArrowLine(line);                 //箭头线
                break;
            case 3:
                eline = new ChannelLine(line);            //通道线
                break;
            case 4:
                eline = new FoldLine(line);
                break;
            case 5:
                eline = new RectangleLine(line);
                break;
            case 6:
                eline = new SineLine(line);
                break;
            case 7:
                eline = new GoldRatioLine(line);
                break;
            case 8:
                eline = new PercentLine(line);
                break;
            case 9:
                eline = new WaveLine(line);
                break;
            case 10:
                eline = new FibonacciLine(line);
                break;
            case 11:
                eline = new PeriodLine(line);
                break;
            case 12:
                eline = new TimeLine(line);
                break;
            case 13:
                eline = new PriceDiffLine(line);
                break;
            case 14:
                eline = new DimensionLine(line);
                break;
        }
        // Null here means the group type matched no case above.
        return eline;
    }
}
