/*
 * Describes a screen to navigate to by its screen name and place. It has three variants: one with
 * nothing extra, one with an optional source, and one with a button name.
 */
package ru.pelraro.cloud.ui.splash

import ru.pelraro.cloud.library.extensions.toLowerCaseUs

sealed class ScreenRoute(
    val screenName: String,
    val place: String,
) {

    /**
     * Computed from the runtime subclass's simple name, so every instance of one variant shares
     * the same key whatever its screenName or place.
     */
    val screenKey: String
        get() = this::class.java.simpleName.toLowerCaseUs()

    class PlainScreenRoute(
        screenName: String,
        place: String,
    ) : ScreenRoute(screenName, place)

    class SourceScreenRoute(
        screenName: String,
        place: String,
        val source: String? = null,
    ) : ScreenRoute(screenName, place)

    class ButtonScreenRoute(
        screenName: String,
        place: String,
        val buttonName: String = "main_button",
    ) : ScreenRoute(screenName, place)
}
