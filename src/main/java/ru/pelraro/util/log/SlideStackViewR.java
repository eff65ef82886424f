/*
 * Groups int constants into three nested classes that cannot be instantiated. attr gives each of
 * ten names a fixed int, and id holds a single constant. styleable.SlideStackView lists the same
 * ten attr values in ascending order. Each SlideStackView_ constant is its name's index in that
 * array, running from 0 for closedSlideVisibilityOffset to 9 for touchExtension.
 */
package ru.pelraro.util.log;

public final class SlideStackViewR {

    public static final class attr {
        public static final int closedSlideVisibilityOffset = 2130968906;
        public static final int drawShadowForFirstSlide = 2130969156;
        public static final int drawShadowForLastSlide = 2130969157;
        public static final int lastSlideTransition = 2130969508;
        public static final int leftOverScrollInFling = 2130969616;
        public static final int multipleClosedSlideVisibilityOffset = 2130970321;
        public static final int rightOverScrollInFling = 2130970697;
        public static final int shadow = 2130970770;
        public static final int shadowRight = 2130970771;
        public static final int touchExtension = 2130971174;

        private attr() {
        }
    }

    public static final class id {
        public static final int slide_stack_view_info = 2131430615;

        private id() {
        }
    }

    public static final class styleable {
        public static final int SlideStackView_closedSlideVisibilityOffset = 0;
        public static final int SlideStackView_drawShadowForFirstSlide = 1;
        public static final int SlideStackView_drawShadowForLastSlide = 2;
        public static final int SlideStackView_lastSlideTransition = 3;
        public static final int SlideStackView_leftOverScrollInFling = 4;
        public static final int SlideStackView_multipleClosedSlideVisibilityOffset = 5;
        public static final int SlideStackView_rightOverScrollInFling = 6;
        public static final int SlideStackView_shadow = 7;
        public static final int SlideStackView_shadowRight = 8;
        public static final int SlideStackView_touchExtension = 9;

        /**
         * The element order must match the index constants, e.g. SlideStackView_shadow is 7 and
         * element 7 equals attr.shadow.
         */
        public static final int[] SlideStackView = new int[]{2130968906, 2130969156, 2130969157, 2130969508, 2130969616, 2130970321, 2130970697, 2130970770, 2130970771, 2130971174};

        private styleable() {
        }
    }

    private SlideStackViewR() {
    }
}
