package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130903200;
        public static final int keylines = 2130903312;
        public static final int layout_anchor = 2130903322;
        public static final int layout_anchorGravity = 2130903323;
        public static final int layout_behavior = 2130903324;
        public static final int layout_dodgeInsetEdges = 2130903371;
        public static final int layout_insetEdge = 2130903381;
        public static final int layout_keyline = 2130903382;
        public static final int statusBarBackground = 2130903532;

        private attr() {
        }
    }

    public static final class id {
        public static final int bottom = 2131230841;
        public static final int end = 2131230931;
        public static final int left = 2131230983;
        public static final int none = 2131231009;
        public static final int right = 2131231041;
        public static final int start = 2131231084;
        public static final int top = 2131231122;

        private id() {
        }
    }

    public static final class style {
        public static final int Widget_Support_CoordinatorLayout = 2131689838;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout = {2130903312, 2130903532};
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130903322, 2130903323, 2130903324, 2130903371, 2130903381, 2130903382};

        private styleable() {
        }
    }
}
