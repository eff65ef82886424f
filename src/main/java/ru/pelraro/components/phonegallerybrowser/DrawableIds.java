package ru.pelraro.components.phonegallerybrowser;

/**
 * Holds drawable resource ids, assigned once when the class loads.
 */
public final class DrawableIds {
    public static final int drawableOne;

    public static final int drawableTwo;

    private DrawableIds() {
    }

    static {
        drawableOne = 2131232286;
        drawableTwo = 2131232674;
    }
}
