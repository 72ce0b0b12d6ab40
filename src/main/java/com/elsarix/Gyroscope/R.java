package com.elsarix.Gyroscope;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher = 2131165316;

        private drawable() {
        }
    }
}
