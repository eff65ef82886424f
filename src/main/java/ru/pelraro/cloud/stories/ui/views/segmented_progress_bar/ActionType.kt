/*
 * Enumerates no action, next and previous, each with a lowercase label.
 */
package ru.pelraro.cloud.stories.ui.views.segmented_progress_bar

enum class ActionType(name: String) {
    NONE("none"),
    NEXT("next"),
    PREV("prev");
}
