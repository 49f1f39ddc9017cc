package codec;

import config.CharsetConfig;

import java.nio.charset.Charset;

public class StringConverter {
    public static String bytesToString(byte[] bytes) {
        Charset charset = CharsetConfig.charset;
        return new String(bytes, charset);
    }
}
