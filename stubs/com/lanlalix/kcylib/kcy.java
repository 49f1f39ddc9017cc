// Stands in for the SWIG binding of the Kingstar kcy library (libkcy, libkcy_wrap): it holds no key, so it encodes without encrypting.
package com.lanlalix.kcylib;

import android.util.Base64;

public class kcy {
    public static SWIGTYPE_p_int copy_intp(int value) {
        SWIGTYPE_p_int p = new SWIGTYPE_p_int();
        p.value = value;
        return p;
    }

    public static int intp_value(SWIGTYPE_p_int p) {
        return p.value;
    }

    // Writes the Base64 of the first inLen bytes of in to out and its length to outLen (which holds
    // out's capacity on entry). Returns 0, or -1 when the text does not fit.
    public static int KCY_EncryptEncode2Comb(String type, byte[] in, int inLen, byte[] out, SWIGTYPE_p_int outLen) {
        byte[] encoded = Base64.encode(in, 0, Math.min(inLen, in.length), Base64.NO_WRAP);
        if (encoded.length > Math.min(outLen.value, out.length)) {
            return -1;
        }
        System.arraycopy(encoded, 0, out, 0, encoded.length);
        outLen.value = encoded.length;
        return 0;
    }
}
