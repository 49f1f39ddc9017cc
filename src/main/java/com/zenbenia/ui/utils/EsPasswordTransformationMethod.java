/*
 * Masks a password field by giving the view a CharSequence wrapper that reports the source's
 * length but answers '*' for every character. The typed characters are therefore never displayed.
 * The transformation method itself is shared through one lazily created instance.
 */
package com.zenbenia.ui.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows every character of a password field as '*', the last typed one too.
 */
public class EsPasswordTransformationMethod extends PasswordTransformationMethod {
    private static EsPasswordTransformationMethod sInstance;

    public static EsPasswordTransformationMethod getInstance() {
        if (sInstance == null) {
            sInstance = new EsPasswordTransformationMethod();
        }
        return sInstance;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new Masked(source);
    }

    private static class Masked implements CharSequence {
        private final CharSequence mSource;

        Masked(CharSequence source) {
            mSource = source;
        }

        @Override
        public int length() {
            // Read from the source on each call, so the masked length follows the text as it
            // changes.
            return mSource.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Sub-sequences stay masked, so any slice the view reads shows stars too.
            return new Masked(mSource.subSequence(start, end));
        }

        @Override
        public String toString() {
            // toString builds its stars from length(), so a caller reading the text as a whole
            // also gets no typed characters.
            char[] chars = new char[length()];
            java.util.Arrays.fill(chars, '*');
            return new String(chars);
        }
    }
}
