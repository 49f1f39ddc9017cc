package text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charset of the plain text that the ciphers take and give back. */
public class AppCharsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
