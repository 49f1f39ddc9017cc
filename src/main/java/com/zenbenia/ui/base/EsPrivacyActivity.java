package com.zenbenia.ui.base;

/**
 * The privacy policy page: the web page of the "url" extra under the "title" extra.
 */
public class EsPrivacyActivity extends EsCommonWebActivity {
}
