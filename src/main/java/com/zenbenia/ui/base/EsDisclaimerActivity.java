package com.zenbenia.ui.base;

/**
 * The disclaimer page: the web page of the "url" extra under the "title" extra.
 */
public class EsDisclaimerActivity extends EsCommonWebActivity {
}
