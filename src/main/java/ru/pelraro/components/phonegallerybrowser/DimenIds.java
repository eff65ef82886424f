/*
 * Exposes dimension resource identifiers as int constants: three are set as literals in the static
 * initializer, and thumbnailSize is copied from R.dimen.
 */
package ru.pelraro.components.phonegallerybrowser;

import ru.pelraro.cloud.R;

public final class DimenIds {
    public static final int dimenOne;

    public static final int dimenTwo;

    public static final int dimenThree;

    private DimenIds() {
    }

    static {
        dimenOne = 2131165755;
        dimenTwo = 2131165764;
        dimenThree = 2131166355;
    }

    public static final int thumbnailSize = R.dimen.thumbnailSize;
}
