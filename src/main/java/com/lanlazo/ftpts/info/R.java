package com.lanlazo.ftpts.info;

/** 常量类  */
public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131820578;

        private string() {
        }
    }
}
