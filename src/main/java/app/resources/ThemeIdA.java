/*
 * Holds one literal int theme id; the private constructor prevents instances.
 */
package app.resources;

public final class ThemeIdA {
    private ThemeIdA() {
    }

    public static final int themeA = 2131951628;
}
