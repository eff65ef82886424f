/*
 * Nests the Action enum in an object, so callers write TopBar.Action values.
 */
package ru.pelraro.cloud.mediafile.ui

object TopBar {

    enum class Action {
        BACK_CLICKED,
        SELECTION_MODE_ON,
        SELECTION_MODE_OFF,
        SELECT_ALL,
        AVATAR_CLICKED,
        SEARCH_CLICKED
    }
}
