package com.zenbenia.trade.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import crypto.CryptoHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private final Map<String, CtSystemInfo> handed = new HashMap<>();

    private int collect(String tradeApi) {
        return new DeviceInfo(RuntimeEnvironment.getApplication()).getSystemInfo(tradeApi, (api, info) -> handed.put(api, info));
    }

    private String decoded(String api) {
        return new String(Base64.decode(handed.get(api).getInfo(), Base64.NO_WRAP));
    }

    @Test
    public void eachTradeApiGetsTheInfoOfItsOwnCollector() {
        for (String api : new String[]{"HundsunctTradeApi", "KingstarctTradeApi", "XOneTradeApi", "CtpTradeApi"}) {
            assertEquals(api, 1, collect(api));
            assertEquals(api, handed.get(api).getInfo().length(), handed.get(api).getInfoLen());
        }
        // Hundsun: KeyJniUtils holds no RSA key here, so the RSA step fails and the '@'-joined
        // records are not sent in plain: what is SM4-sealed (with its empty key) is empty.
        CryptoHelper sm4 = new CryptoHelper();
        sm4.setInput("");
        String hundsun = sm4.decrypt(handed.get("HundsunctTradeApi").getInfo()).trim();
        assertEquals("", hundsun);
        // Kingstar: platform "5" first, then the time.
        assertTrue(decoded("KingstarctTradeApi").matches("5@\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d@.*"));
        // Dfitc X-One: the outer package, with no RSA part and the error id of missing permissions.
        assertEquals("1@@4@5", decoded("XOneTradeApi"));
        // CTP: the UserApi record ends with its exception flag.
        assertTrue(decoded("CtpTradeApi").endsWith("@3"));
    }

    @Test
    public void ctpRecordCarriesTheAndroidVersionItRunsOn() {
        collect("CtpTradeApi");
        // SDK 35 is Android 15: the OS version is the record's last field before the flag
        assertTrue(decoded("CtpTradeApi").endsWith("@15@3"));
    }

    @Test
    public void anApiWithoutCollectorConnectsAtOnce() {
        assertEquals(0, collect("EstarTradeApi"));
        assertNull(handed.get("EstarTradeApi"));
    }
}
