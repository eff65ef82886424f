/*
 * Holds one literal int theme id; the private constructor prevents instances.
 */
package app.resources;

public final class ThemeIdB {
    private ThemeIdB() {
    }

    public static final int themeB = 2132017152;
}
