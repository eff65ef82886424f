/*
 * Holds one string resource identifier, assigned in the static initializer.
 */
package ru.pelraro.components.phonegallerybrowser;

public final class StringIds {
    public static final int stringOne;

    private StringIds() {
    }

    static {
        stringOne = 2131755009;
    }
}
