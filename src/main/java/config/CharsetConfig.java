package config;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charset that StringConverter turns bytes into text with. */
public class CharsetConfig {
    public static Charset charset = StandardCharsets.UTF_8;
}
