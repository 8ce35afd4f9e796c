package com.jalrilio.mdk.adele;

/**
 * @exclude
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886292;
    }
}
