/*
 * Each test writes a setting through EsSettingApi's setters and reads it back through the getters
 * the rest of the app uses, after SettingTestHost.start() prepares the environment. Quantities are
 * kept per commodity number, with zero meaning unset. Colour and care-mode settings change what
 * other readers, such as EsUpAndDownColorManager and the text-size and language getters, return.
 */
package com.zenbenia.ui.setting;

import static org.junit.Assert.assertEquals;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What a settings screen saves is read back by the part of the app that uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class EsSettingApiTest {

    @Before
    public void setUp() throws Exception {
        SettingTestHost.start();
    }

    @Test
    public void defaultQuantityIsReadByTheOrderPanel() {
        EsSettingApi.setCommodityNum("DCE|F|M", 7L);

        assertEquals(7L, EsSettingApi.getCommodityNumByNo("DCE|F|M"));
    }

    @Test
    public void zeroQuantityMeansUnsetAndFallsBackToTheDefault() {
        // Zero is stored, but getCommodityNumByNo falls back to the default while
        // getCommodityNumShow returns the raw 0.
        EsSettingApi.setCommodityNum("DCE|F|Y", 0L);

        assertEquals(EsSettingApi.getDefaultCommodityNum(), EsSettingApi.getCommodityNumByNo("DCE|F|Y"));
        assertEquals(0L, EsSettingApi.getCommodityNumShow("DCE|F|Y"));
    }

    @Test
    public void brentSpreadSharesTheFuturesQuantity() {
        // Setting the futures commodity also serves the INE|B|SC number read below.
        EsSettingApi.setCommodityNum("INE|F|SC", 3L);

        assertEquals(3L, EsSettingApi.getCommodityNumByNo("INE|B|SC"));
    }

    @Test
    public void indexParameterIsReadBackForTheChart() {
        // Values come back in the order given, so index 1 is "20".
        EsSettingApi.setIndexParam(Arrays.asList("8", "20", "9"), "MACD");

        List<KLineParam> params = EsSettingApi.getIndexParamOrDefault("MACD");

        assertEquals(3, params.size());
        assertEquals("20", params.get(1).getValue());
    }

    @Test
    public void colourSchemeDecidesTheRiseColour() {
        EsSettingApi.setSystemChangeColorStyle(1);
        // refreshColorPattern is called after each change so the manager takes up the new style:
        // style 1 gives red for a rise, style 2 green.
        EsUpAndDownColorManager.getInstance().refreshColorPattern();
        assertEquals(R.color.es_theme_color_text_quote_red,
                EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));

        EsSettingApi.setSystemChangeColorStyle(2);
        EsUpAndDownColorManager.getInstance().refreshColorPattern();
        assertEquals(R.color.es_theme_color_text_quote_green,
                EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));
    }

    @Test
    public void careModeForcesExtraLargeTextAndChinese() {
        EsSettingApi.setQuoteTextSize(EsSettingApi.QUOTE_TEXT_SIZE_S);
        EsSettingApi.setSystemSettingLanguage(3);
        // While care mode is on, size XL and language 1 are returned; turning it off gives back
        // the S size and language 3 set before, so the stored choices are kept rather than
        // overwritten.
        EsSettingApi.setSystemElderlyOriented(1);

        assertEquals(EsSettingApi.QUOTE_TEXT_SIZE_XL, EsSettingApi.getQuoteTextSize());
        assertEquals(1, EsSettingApi.getSystemSettingLanguage());

        EsSettingApi.setSystemElderlyOriented(0);
        assertEquals(EsSettingApi.QUOTE_TEXT_SIZE_S, EsSettingApi.getQuoteTextSize());
        assertEquals(3, EsSettingApi.getSystemSettingLanguage());
    }
}
