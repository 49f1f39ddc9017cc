package com.zenbenia.ui.right;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenbenia.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The quote store: the store page of the logged-in quote account, on the host the setting points
 * to (the HTTP stand-in here).
 */
@RunWith(RobolectricTestRunner.class)
public class EsStarStoreActivityTest {

    @Test
    public void opensTheStoreOfTheQuoteAccountOnTheSetHost() throws Exception {
        RightTestHost.startConnected("ZCE|F|SR|2705");
        EsStarStoreActivity store = Robolectric.buildActivity(EsStarStoreActivity.class).setup().get();
        com.tencent.smtt.sdk.WebView web = store.findViewById(R.id.es_agreement_webview);
        String url = shadowOf((android.webkit.WebView) web.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://" + System.getProperty("estar.host") + "/phone/storeH5/?userNo=Q1001&"));
    }
}
