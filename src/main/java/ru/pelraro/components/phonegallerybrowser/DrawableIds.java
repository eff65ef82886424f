/*
 * Exposes drawable resource identifiers as int constants: two are set as literals in the static
 * initializer and three are copied from R.drawable; instances cannot be made.
 */
package ru.pelraro.components.phonegallerybrowser;

import ru.pelraro.cloud.R;

public final class DrawableIds {
    public static final int drawableOne;

    public static final int drawableTwo;

    private DrawableIds() {
    }

    static {
        drawableOne = 2131232286;
        drawableTwo = 2131232674;
    }

    public static final int placeholder = R.drawable.placeholder;
    public static final int thumbPlaceholder = R.drawable.thumbPlaceholder;
    public static final int videoIcon = R.drawable.videoIcon;
}
