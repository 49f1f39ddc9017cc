package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;

import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.kline.view.EsKLineBaseView;

/**
 * 分析线统一操作接口
 *
 */
public interface EsILine {

    /**
     * 绘制选中点或文本框
     *
     * @param canvas 画布
     * @param esKLineBaseView K线view
     */
    void drawLinePic(Canvas canvas, EsKLineBaseView esKLineBaseView);

    /**
     * 绘制整体线图像
     *
     * @param canvas 画布
     * @param esKLineBaseView K线view
     */
    void drawLineDonePic(Canvas canvas, EsKLineBaseView esKLineBaseView);

    /**
     * 是否点击在线范围内
     *
     * @param x 点击点X
     * @param y 点击点Y
     * @return true代表判断为点击在画面内
     */
    boolean isClickPicInside(float x, float y);

    /**
     * 判断点击位置
     *
     * @param downX 点击点X
     * @param downY 点击点Y
     * @return >=0 线上绘图点的位置，-1 都不是
     */
    int isClickDot(float downX, float downY);

    /**
     * 设置线数据
     *
     * @param line 分析线数据
     */
    void setLine(EsAnalysisLine line);

    /**
     * 获取线数据
     */
    EsAnalysisLine getLine();
}
