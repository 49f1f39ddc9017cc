/*
 * Computes chart indicator series for a run of historical quote bars and writes the results into a
 * parallel array of KLineEntity objects. The main-chart key is always computed. After it comes
 * either one combined volume/child key or separate volume and child keys, all read from the
 * EsKLineData singleton. A boolean chooses between these, and the two-argument overload reads it
 * from the elderly-oriented system setting. Each key is mapped by a string switch to an ICategory,
 * wrapped in an Indicators holder, and run with the parameter list stored for that key. Only the
 * category's return code is logged; nothing is returned to the caller.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.List;

public class HisDataCalculate {

  /**
   * Log tag for the debug line written after each key is processed.
   */
  private static final String TAG = "HisDataCalculate";

  /**
   * Reads the elderly-oriented flag at call time: the value 1 selects the single combined
   * volume/child key, and any other value selects separate volume and child keys.
   */
  public static void calculateData(List<HisQuoteData> mData, KLineEntity[] entitys) {
    calculateData(mData, entitys, EsSettingApi.getSystemElderlyOriented() == 1);
  }

  /**
   * Every selected key runs over the whole data set with the same guards, so input that fails a
   * guard makes every key skip silently.
   */
  public static void calculateData(List<HisQuoteData> mData, KLineEntity[] entitys, boolean
      isOlder) {
    // The main key is fetched and computed before any lower-pane key.
    calculateData(mData, entitys, EsKLineData.getInstance().getMainParamsKey());

    // With isOlder true only getVolumeChildParamsKey is computed, giving two passes in all;
    // otherwise the volume key and the child key are computed in turn, giving three.
    if (isOlder) {
      calculateData(mData, entitys, EsKLineData.getInstance().getVolumeChildParamsKey());
    } else {
      String volumeKey = EsKLineData.getInstance().getVolumeParamsKey();
      String childKey = EsKLineData.getInstance().getChildParamsKey();
      calculateData(mData, entitys, volumeKey);
      calculateData(mData, entitys, childKey);
    }
  }

  public static void calculateData(List<HisQuoteData> mData, KLineEntity[] entitys, String
          indicatorKey) {
    // These guards return without logging: no bars, no target array, or a list and array of
    // different lengths. Every category indexes both by the same position i.
    if (mData == null || mData.size() == 0) {
      return;
    }

    if (entitys == null) {
      return;
    }

    if (mData.size() != entitys.length) {
      return;
    }

    // A fresh Indicators holder per call carries no category between keys.
    Indicators indicators = new Indicators();
    // ret stays 0 when the key matches no case. KD, KDJ, MACD and MIKE return 0 on success and
    // negative codes on rejected input, while MACategory returns the array length.
    int ret = 0;
    // A switch on a String calls indicatorKey.hashCode(), so a null key throws
    // NullPointerException before any case runs.
    switch (indicatorKey) {
      case "MA":
        indicators.setICategory(new MACategory());
        // Only this case passes indicatorKey to getParamsOfKey; the others pass a literal equal to
        // their own case label, which is the same value.
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey(indicatorKey));
        break;
      case "EMA":
        indicators.setICategory(new EMACategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("EMA"));
        break;
      case "MV":
        indicators.setICategory(new MVCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("MV"));
        break;
      case "HCL":
        indicators.setICategory(new HCLCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("HCL"));
        break;
      case "ARBR":
        indicators.setICategory(new ARBRCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("ARBR"));
        break;
      case "DMI":
        indicators.setICategory(new DMICategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("DMI"));
        break;
      case "CCI":
        indicators.setICategory(new CCICategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("CCI"));
        break;
      case "EMA2":
        indicators.setICategory(new EMA2Category());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("EMA2"));
        break;
      case "MACD":
        indicators.setICategory(new MACDCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("MACD"));
        break;
      case "PUBU":
        indicators.setICategory(new PUBUCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("PUBU"));
        break;
      case "PSY":
        indicators.setICategory(new PSYCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("PSY"));
        break;
      case "WR":
        indicators.setICategory(new WRCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("WR"));
        break;
      case "KDJ":
        indicators.setICategory(new KDJCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("KDJ"));
        break;
      case "MTM":
        indicators.setICategory(new MTMCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("MTM"));
        break;
      case "MIKE":
        indicators.setICategory(new MIKECategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("MIKE"));
        break;
      case "ROC":
        indicators.setICategory(new ROCCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("ROC"));
        break;
      case "BBI":
        indicators.setICategory(new BBICategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("BBI"));
        break;
      case "OBV":
        indicators.setICategory(new OBVCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("OBV"));
        break;
      case "TRIX":
        indicators.setICategory(new TRIXCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("TRIX"));
        break;
      case "ATR":
        indicators.setICategory(new ATRCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("ATR"));
        break;
      case "SAR":
        indicators.setICategory(new SARCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("SAR"));
        break;
      case "BIAS":
        indicators.setICategory(new BIASCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("BIAS"));
        break;
      case "CDP":
        indicators.setICategory(new CDPCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("CDP"));
        break;
      case "RSI":
        indicators.setICategory(new RSICategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("RSI"));
        break;
      case "CR":
        indicators.setICategory(new CRCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("CR"));
        break;
      case "BOLL":
        indicators.setICategory(new BOLLCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("BOLL"));
        break;
      case "SMA":
        indicators.setICategory(new SMACategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("SMA"));
        break;
      case "DMA":
        indicators.setICategory(new DMACategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("DMA"));
        break;
      case "DDI":
        indicators.setICategory(new DDICategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("DDI"));
        break;
      case "CCL":
        indicators.setICategory(new CCLCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("CCL"));
        break;
      case "BBIBOLL":
        indicators.setICategory(new BBIBOLLCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("BBIBOLL"));
        break;
      case "SLOWKD":
        indicators.setICategory(new SLOWKDCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("SLOWKD"));
        break;
      case "DKX":
        indicators.setICategory(new DKXCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("DKX"));
        break;
      case "KD":
        indicators.setICategory(new KDCategory());
        ret = indicators.calIndicator(mData, entitys, EsKLineData.getInstance().getParamsOfKey("KD"));
        break;
      // Keys with no matching case leave the entities untouched and are logged with ret = 0.
      default:
        break;
    }

    // This debug line is the only place the category's result code appears.
    EsLog.d(TAG, "data size = " + mData.size() + ", key = " + indicatorKey + ", ret = " + ret);
  }
}
