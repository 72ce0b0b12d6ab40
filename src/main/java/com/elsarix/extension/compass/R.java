package com.elsarix.extension.compass;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int compass_extensionid = 2131624005;

        private string() {
        }
    }
}
