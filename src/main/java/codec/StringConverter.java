package codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringConverter {
    public static String bytesToString(byte[] bytes) {
        Charset charset = StandardCharsets.UTF_8;
        return new String(bytes, charset);
    }
}
