/*
 * Exposes color resource identifiers as int constants: colorOne from a literal, and
 * thumbBackground copied from R.color.
 */
package ru.pelraro.components.phonegallerybrowser;

import ru.pelraro.cloud.R;

public final class ColorIds {
    public static final int colorOne;

    private ColorIds() {
    }

    static {
        colorOne = 2131099974;
    }

    public static final int thumbBackground = R.color.thumbBackground;
}
