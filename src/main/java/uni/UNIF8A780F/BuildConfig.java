package uni.UNIF8A780F;

public final class BuildConfig {
    public static final String APPLICATION_ID = "";
    public static final String OAK = "";
    public static final String UTSVersion = "";

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 205;

    public static final String VERSION_NAME = "2.0.5";

    public static final String BUILD_TYPE = "release";
}
