package com.zenbenia.quote;

/**
 * Value type of each snapshot field id: 1 double, 2 long long, 8 string of 8 bytes, 0 unused.
 */
public final class FieldTypes {

    public static final byte[] types = new byte[127];

    static {
        // prices and other doubles
        int[] doubles = {0, 1, 3, 4, 5, 6, 7, 8, 9, 10, 13, 14, 15, 17, 19, 21, 23,
                27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37};
        // quantities
        int[] longs = {2, 11, 12, 16, 18, 20, 22, 24, 25, 26, 126};
        for (int id : doubles) {
            types[id] = 1;
        }
        for (int id : longs) {
            types[id] = 2;
        }
        // contract name
        types[38] = 8;
    }

    private FieldTypes() {
    }
}
