package com.rd.pageindicatorview;

public final class R {

    private R() { }

    public static final class id {
        public static final int auto = 0x7f0b00b2;
        public static final int color = 0x7f0b011e;
        public static final int drop = 0x7f0b01a2;
        public static final int fill = 0x7f0b0206;
        public static final int horizontal = 0x7f0b02af;
        public static final int none = 0x7f0b03e7;
        public static final int off = 0x7f0b03f7;
        public static final int on = 0x7f0b03f9;
        public static final int scale = 0x7f0b048f;
        public static final int slide = 0x7f0b04ce;
        public static final int swap = 0x7f0b04f3;
        public static final int thinWorm = 0x7f0b0533;
        public static final int vertical = 0x7f0b059d;
        public static final int worm = 0x7f0b05c8;

        private id() { }
    }

    public static final class attr {
        public static final int piv_animationDuration = 0x7f040313;
        public static final int piv_animationType = 0x7f040314;
        public static final int piv_autoVisibility = 0x7f040315;
        public static final int piv_count = 0x7f040316;
        public static final int piv_dynamicCount = 0x7f040317;
        public static final int piv_interactiveAnimation = 0x7f040318;
        public static final int piv_orientation = 0x7f040319;
        public static final int piv_padding = 0x7f04031a;
        public static final int piv_radius = 0x7f04031b;
        public static final int piv_rtl_mode = 0x7f04031c;
        public static final int piv_scaleFactor = 0x7f04031d;
        public static final int piv_select = 0x7f04031e;
        public static final int piv_selectedColor = 0x7f04031f;
        public static final int piv_strokeWidth = 0x7f040320;
        public static final int piv_unselectedColor = 0x7f040321;
        public static final int piv_viewPager = 0x7f040322;

        private attr() { }
    }

    public static final class styleable {
        public static final int[] PageIndicatorView = {
                0x7f040313, 0x7f040314, 0x7f040315, 0x7f040316,
                0x7f040317, 0x7f040318, 0x7f040319, 0x7f04031a,
                0x7f04031b, 0x7f04031c, 0x7f04031d, 0x7f04031e,
                0x7f04031f, 0x7f040320, 0x7f040321, 0x7f040322
        };

        public static final int PageIndicatorView_piv_animationDuration = 0;
        public static final int PageIndicatorView_piv_animationType = 1;
        public static final int PageIndicatorView_piv_autoVisibility = 2;
        public static final int PageIndicatorView_piv_count = 3;
        public static final int PageIndicatorView_piv_dynamicCount = 4;
        public static final int PageIndicatorView_piv_interactiveAnimation = 5;
        public static final int PageIndicatorView_piv_orientation = 6;
        public static final int PageIndicatorView_piv_padding = 7;
        public static final int PageIndicatorView_piv_radius = 8;
        public static final int PageIndicatorView_piv_rtl_mode = 9;
        public static final int PageIndicatorView_piv_scaleFactor = 10;
        public static final int PageIndicatorView_piv_select = 11;
        public static final int PageIndicatorView_piv_selectedColor = 12;
        public static final int PageIndicatorView_piv_strokeWidth = 13;
        public static final int PageIndicatorView_piv_unselectedColor = 14;
        public static final int PageIndicatorView_piv_viewPager = 15;

        private styleable() { }
    }
}
