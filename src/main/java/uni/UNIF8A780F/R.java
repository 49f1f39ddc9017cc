package uni.UNIF8A780F;

public final class R {

    private R() {}


    public static final class drawable {
        public static int icon = 0x7f0801c1;
        public static int push = 0x7f0801e8;
        public static int splash = 0x7f080201;
        public static int splash_for_android11 = 0x7f080202;

        private drawable() {}


    }

    public static final class string {
        public static int app_name = 0x7f110022;
        public static int dcloud_permission_read_phone_state_message = 0x7f110a73;
        public static int dcloud_permission_write_external_storage_message = 0x7f110a74;

        private string() {}


    }

    public static final class style {
        public static int DCloudActivityTheme = 0x7f1200aa;
        public static int DCloudActivityWithSPlashTheme = 0x7f1200ab;
        public static int DCloudSplashTheme = 0x7f1200ac;
        public static int DCloudTranslucentTheme = 0x7f1200af;

        private style() {
        }
    }
}
