package org.apache.commons.lang3;

/**
 * Argument checks under the short name the builders call; each one delegates to {@link Validate}.
 */
public final class d_2 {

    private d_2() {
    }

    /**
     * Throws {@link IllegalArgumentException} with the formatted message when expression is false.
     */
    public static void b(final boolean expression, final String message, final Object... values) {
        Validate.isTrue(expression, message, values);
    }
}
