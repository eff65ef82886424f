/*
 * Declares a final class with no members besides its private constructor.
 */
package ru.pelraro.synolio.ui.compose;

public final class ComposeResources {
    private ComposeResources() {}
}
