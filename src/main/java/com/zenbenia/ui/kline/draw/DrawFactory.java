/*
 * Builds the drawing object for a K-line indicator from its name and gives it the shared colour
 * and text style. createDraw matches the name against a fixed set of indicators and calls the
 * constructor each one needs. Some constructors take a Context for resources, some take a Contract
 * for price formatting, and some take nothing. The result then goes through setDrawStyle. Unknown
 * names yield null and get no style. The two-argument form passes no contract, which DKXDraw and
 * DMADraw, for example, replace with EsKLineData's contract.
 */
package com.zenbenia.ui.kline.draw;

import android.content.Context;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;

public class DrawFactory {

    /**
     * Shortcut for indicators drawn without a specific contract; it passes null.
     */
    public static IKLineDraw createDraw(Context context, String type) {
        return createDraw(context, type, null);
    }

    /**
     * 创建绘图对象</br>
     * 支持 CJL 绘制</br>
     * 支持  SAR、BOLL、EMA、MA、SMA、BBI、SP、HCL、MV绘制 </br>
     * 支持  BIAS、CCI、CDP、CR、KDJ、KD、OBV、Roc、PUBU、MTM、MIKE、BBIBOLL绘制 </br>
     * 支持  WR、EMA2、TRIX、ATR、MACD、RSI、SLOWKD、DDI绘制 </br>
     * 支持  DKX、DMI、DMA、PSY、ARBR、CCL绘制 </br>
     * @param context 上下文
     * @param type 指标名称
     * @param contract 合约，可为 null
     * @return 绘图对象，不支持的指标返回 null
     */
    public static IKLineDraw createDraw(Context context, String type, Contract contract) {

        IKLineDraw draw;
        // Matching is exact and case-sensitive, and a null type throws NullPointerException from
        // the String switch.
        switch(type) {
            case "MV":
                draw = new MVDraw(context);
                break;
            case "CJL":
                draw = new CJLDraw(context);
                break;

            case "SAR":
                draw = new SARDraw(context, contract);
                break;
            case "BOLL":
                draw = new BOLLDraw(contract);
                break;
            case "EMA":
                draw = new EMADraw(contract);
                break;
            case "MA":
                draw = new MADraw(contract);
                break;
            case "SMA":
                draw = new SMADraw(contract);
                break;
            case "BBI":
                draw = new BBIDraw(contract);
                break;
            case "SP":
                draw = new SPDraw(contract);
                break;
            case "HCL":
                draw = new HCLDraw(contract);
                break;
            case "BBIBOLL":
                draw = new BBIBOLLDraw(contract);
                break;

            case "BIAS":
                draw = new BIASDraw();
                break;
            case "CR":
                draw = new CRDraw(contract);
                break;
            case "CCI":
                draw = new CCIDraw();
                break;
            case "KDJ":
                draw = new KDJDraw();
                break;
            case "KD":
                draw = new KDDraw();
                break;
            case "CDP":
                draw = new CDPDraw();
                break;
            case "OBV":
                draw = new OBVDraw();
                break;
            case "ROC":
                draw = new ROCDraw(contract);
                break;


            case "WR":
                draw = new WRDraw();
                break;
            case "TRIX":
                draw = new TRIXDraw();
                break;
            case "ATR":
                draw = new ATRDraw(contract);
                break;
            case "MACD":
                draw = new MACDDraw(context, contract);
                break;
            case "EMA2":
                draw = new EMA2Draw(contract);
                break;
            case "RSI":
                draw = new RSIDraw();
                break;
            case "MTM":
                draw = new MTMDraw();
                break;
            case "PUBU":
                draw = new PUBUDraw(contract);
                break;
            case "SLOWKD":
                draw = new SLOWKDDraw();
                break;
            case "DDI":
                // DDIDraw takes the Context to read its bar stroke width from resources; it gets
                // no contract because its header uses fixed two-decimal formatting.
                draw = new DDIDraw(context);
                break;

            case "DKX":
                // DKXDraw and DMADraw receive the contract as given, possibly null, and fall back
                // to EsKLineData's contract themselves.
                draw = new DKXDraw(contract);
                break;
            case "DMI":
                // DMIDraw needs neither resources nor a contract, so it uses the no-argument
                // constructor.
                draw = new DMIDraw();
                break;
            case "DMA":
                draw = new DMADraw(contract);
                break;
            case "PSY":
                draw = new PSYDraw();
                break;
            case "ARBR":
                draw = new ARBRDraw();
                break;

             case "CCL":
                 draw = new CCLDraw(context);
                 break;
            case "MIKE":
                draw = new MIKEDraw(contract);
                break;

            default:
                // Unsupported names leave draw as null, so callers must check the result before
                // using it.
                draw = null;
        }

        // Style is applied only to objects that were created, after their constructor has run.
        if (null != draw) {
            setDrawStyle(context, draw);
        }

        return draw;
    }

    /**
     * Applies eight series colours from the current skin and the label text size; being public, it
     * can also restyle an existing draw object. DMIDraw's four lines, for example, use the paints
     * set by the min, mid, max and fourth colours.
     */
    public static void setDrawStyle(Context context, IKLineDraw draw) {
        draw.setMinColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaMin));
        draw.setMidColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaSecond));
        draw.setMaxColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaMax));
        draw.setFourthColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaFourth));
        draw.setFifthColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaFifth));
        draw.setSixthColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaSixth));
        draw.setSeventhColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaSeventh));
        draw.setEighthColor(EsSkinEngine.getInstance().getColor(R.color.es_klineMaEighth));
        // getDimension returns pixels for the current screen density, so the text size follows the
        // device.
        draw.setTextSize(context.getResources().getDimension(R.dimen.x34));
    }
}
