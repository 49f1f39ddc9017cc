package com.zenbenia.ui.base;

/**
 * The notice page: the web page of the "url" extra under the "title" extra.
 */
public class EsNoticeActivity extends EsCommonWebActivity {
}
