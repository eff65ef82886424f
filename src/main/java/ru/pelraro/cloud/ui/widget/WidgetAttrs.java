package ru.pelraro.cloud.ui.widget;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class WidgetAttrs {
    private WidgetAttrs() {
    }

    public static final class Styleable {
        private Styleable() {
        }

        public static final int[] CircleProgressBarNew = R.styleable.CircleProgressBarNew;
    }
}
