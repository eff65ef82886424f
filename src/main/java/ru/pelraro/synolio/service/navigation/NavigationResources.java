/*
 * Declares a final class holding nothing but a private constructor.
 */
package ru.pelraro.synolio.service.navigation;

public final class NavigationResources {
    private NavigationResources() {
    }
}
