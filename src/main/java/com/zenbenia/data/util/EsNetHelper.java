package com.zenbenia.data.util;

public class EsNetHelper {
}
