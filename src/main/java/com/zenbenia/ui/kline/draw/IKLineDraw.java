package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

/**
 * Description：K线图中绘制指标的接口
 */
public interface IKLineDraw {

    /**
     * 设置最小值曲线，即第一条曲线
     * @param minColor 最小值曲线颜色
     */
    void setMinColor(int minColor);

    /**
     * 设置最大值曲线值，即第三条曲线
     * @param maxColor 最大值曲线颜色
     */
    void setMaxColor(int maxColor);

    /**
     * 设置中间值曲线，即第二条曲线
     * @param colorId 中间值曲线颜色
     */
    void setMidColor(int colorId);

    /**
     * 设置第四条曲线颜色
     * @param colorId 第四条曲线颜色
     */
    void setFourthColor(int colorId);

    /**
     * 设置第五条曲线颜色
     * @param colorId 第五条曲线颜色
     */
    void setFifthColor(int colorId);

    /**
     * 设置第六条曲线颜色
     * @param colorId 第六条曲线颜色
     */
    void setSixthColor(int colorId);

    /**
     * 设置第七条曲线颜色
     * @param colorId 第七条曲线颜色
     */
    void setSeventhColor(int colorId);

    /**
     * 设置第八条曲线颜色
     * @param colorId 第八条曲线颜色
     */
    void setEighthColor(int colorId);

    /**
     * 设置字体大小
     * @param size 字体大小
     */
    void setTextSize(float size);

    /**
     * 设置曲线线宽
     * @param width 线宽
     */
    void setLineWidth(float width);

    /**
     * 绘制所属指标平移点
     * @param lastX   上个点的X坐标
     * @param curX    当前点的X坐标
     * @param canvas  画布
     * @param view    图表视图
     * @param position    点的位置
     */
    void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view, int position);

    /**
     * 绘制主图左上角区域的指标文案
     * @param canvas     画布
     * @param view       图表视图
     * @param position   点的位置
     * @param startX     文本起始位置
     * @param curY       文本垂直位置
     */
    void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float startX, float curY);

    /**
     * 是否需要显示双行指标选择
     */
    boolean isDoubleLine(EsKLineIndexBaseView view, int position, float startX);

    /**
     * This is a no-op by default, so only indicators that label the minute-chart sub area need to
     * override it.
     */
    default void  drawMinSubTopValue(Canvas canvas, EsKLineMinView view, int position, float startX, float curY) {};


    /**
     * 获取最大值
     * @param data      点的数据
     * @param point     点的指标数据
     * @return          返回最大值
     */
    double getMaxValue(HisQuoteData data, KLineEntity point);

    /**
     * 获取最小值
     * @param data      点的数据
     * @param point     点的指标数据
     * @return          返回最小值
     */
    double getMinValue(HisQuoteData data, KLineEntity point);

    /**
     * This gives the sub-chart range for one bar, kept separate from getMaxValue, which sizes the
     * main chart. There is no default, so each implementer or its base class must supply it.
     */
    double getSubMaxValue(HisQuoteData data, KLineEntity point);

    /**
     * This is the sub-chart counterpart of getMinValue. It likewise has no default and must be
     * supplied by each implementer or its base class.
     */
    double getSubMinValue(HisQuoteData data, KLineEntity point);
}
