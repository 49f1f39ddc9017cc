// Stands in for libGkdNative (GkdNative.a, the Base64 public key that the formula request is sealed with): it holds no key, so it hands out none.
package org.veltarel.cIndicator;

class GkdNativeLib {
    static String a() {
        return "";
    }
}
