/*
 * Declares an empty public utility class with no fields or methods.
 */
package com.zenbenia.ui.kline.utils;

public class EsDrawUtil {
}
